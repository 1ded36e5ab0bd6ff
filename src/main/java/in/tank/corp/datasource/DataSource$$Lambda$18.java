package in.tank.corp.datasource;

import d.c.e;

import in.tank.corp.model.search.SearchVideoList;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Captures only the DataSource; nothing else carries over between calls.
 */
final class DataSource$$Lambda$18 implements e {
    private final DataSource arg$1;

    private DataSource$$Lambda$18(DataSource dataSource) {
        this.arg$1 = dataSource;
    }

    private static e get$Lambda(DataSource dataSource) {
        return new DataSource$$Lambda$18(dataSource);
    }

    public static e lambdaFactory$(DataSource dataSource) {
        return new DataSource$$Lambda$18(dataSource);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-SearchVideoList argument throws ClassCastException before DataSource is reached.
        return this.arg$1._lambda$getSearchData$18((SearchVideoList) obj);
    }
}
