package in.tank.corp.datasource;

import d.c.e;
import d.h.a_2;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

/**
 * Holds a DataSource, an int, a List and an a_2 value fixed at creation; each call forwards all
 * four, in that order, with the Boolean argument.
 */
final class DataSource$$Lambda$1 implements e {
    private final DataSource arg$1;
    private final int arg$2;
    private final List arg$3;
    private final a_2 arg$4;

    private DataSource$$Lambda$1(DataSource dataSource, int i, List list, a_2 observer) {
        this.arg$1 = dataSource;
        this.arg$2 = i;
        this.arg$3 = list;
        this.arg$4 = observer;
    }

    private static e get$Lambda(DataSource dataSource, int i, List list, a_2 observer) {
        return new DataSource$$Lambda$1(dataSource, i, list, observer);
    }

    public static e lambdaFactory$(DataSource dataSource, int i, List list, a_2 observer) {
        return new DataSource$$Lambda$1(dataSource, i, list, observer);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-Boolean argument throws ClassCastException here; null still passes the cast.
        return this.arg$1._lambda$getPlayListSearch$1(this.arg$2, this.arg$3, this.arg$4, (Boolean) obj);
    }
}
