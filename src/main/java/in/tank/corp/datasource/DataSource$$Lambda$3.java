package in.tank.corp.datasource;

import d.c.e;

import in.tank.corp.model.playlist.PlayListVideoList;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

/**
 * Captures one DataSource and one List, which every call reuses by reference.
 */
final class DataSource$$Lambda$3 implements e {
    private final DataSource arg$1;
    private final List arg$2;

    private DataSource$$Lambda$3(DataSource dataSource, List list) {
        this.arg$1 = dataSource;
        this.arg$2 = list;
    }

    private static e get$Lambda(DataSource dataSource, List list) {
        return new DataSource$$Lambda$3(dataSource, list);
    }

    public static e lambdaFactory$(DataSource dataSource, List list) {
        return new DataSource$$Lambda$3(dataSource, list);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-PlayListVideoList argument throws ClassCastException before DataSource is reached.
        return this.arg$1._lambda$getPlayListSearch$3(this.arg$2, (PlayListVideoList) obj);
    }
}
