package in.tank.corp.datasource;

import d.c.b_2;
import d.h.a_2;

import in.tank.corp.model.playlist.PlayListVideoList;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

/**
 * Implements b_2 rather than e, so call returns nothing; it captures a DataSource, a List and an
 * a_2 value.
 */
final class DataSource$$Lambda$26 implements b_2 {
    private final DataSource arg$1;
    private final List arg$2;
    private final a_2 arg$3;

    private DataSource$$Lambda$26(DataSource dataSource, List list, a_2 observer) {
        this.arg$1 = dataSource;
        this.arg$2 = list;
        this.arg$3 = observer;
    }

    private static b_2 get$Lambda(DataSource dataSource, List list, a_2 observer) {
        return new DataSource$$Lambda$26(dataSource, list, observer);
    }

    public static b_2 lambdaFactory$(DataSource dataSource, List list, a_2 observer) {
        return new DataSource$$Lambda$26(dataSource, list, observer);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A non-PlayListVideoList argument throws ClassCastException before DataSource is reached.
        this.arg$1._lambda$null$0(this.arg$2, this.arg$3, (PlayListVideoList) obj);
    }
}
