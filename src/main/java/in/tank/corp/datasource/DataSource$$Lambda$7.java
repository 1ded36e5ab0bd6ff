package in.tank.corp.datasource;

import d.c.e;

import in.tank.corp.model.search.SearchVideoList;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

/**
 * Captures one DataSource and one List, which every call reuses by reference.
 */
final class DataSource$$Lambda$7 implements e {
    private final DataSource arg$1;
    private final List arg$2;

    private DataSource$$Lambda$7(DataSource dataSource, List list) {
        this.arg$1 = dataSource;
        this.arg$2 = list;
    }

    private static e get$Lambda(DataSource dataSource, List list) {
        return new DataSource$$Lambda$7(dataSource, list);
    }

    public static e lambdaFactory$(DataSource dataSource, List list) {
        return new DataSource$$Lambda$7(dataSource, list);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-SearchVideoList argument throws ClassCastException before DataSource is reached.
        return this.arg$1._lambda$getSearchList$7(this.arg$2, (SearchVideoList) obj);
    }
}
