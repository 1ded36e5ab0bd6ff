package in.tank.corp.datasource;

import d.c.e;

import in.tank.corp.model.playlist.PlayListVideoList;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

/**
 * Captures a DataSource, an int and a List; each call passes the int first, then the List, then
 * the argument.
 */
final class DataSource$$Lambda$13 implements e {
    private final DataSource arg$1;
    private final int arg$2;
    private final List arg$3;

    private DataSource$$Lambda$13(DataSource dataSource, int i, List list) {
        this.arg$1 = dataSource;
        this.arg$2 = i;
        this.arg$3 = list;
    }

    private static e get$Lambda(DataSource dataSource, int i, List list) {
        return new DataSource$$Lambda$13(dataSource, i, list);
    }

    public static e lambdaFactory$(DataSource dataSource, int i, List list) {
        return new DataSource$$Lambda$13(dataSource, i, list);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-PlayListVideoList argument throws ClassCastException before DataSource is reached.
        return this.arg$1._lambda$getPlayList$13(this.arg$2, this.arg$3, (PlayListVideoList) obj);
    }
}
