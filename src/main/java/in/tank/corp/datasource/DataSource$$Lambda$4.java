package in.tank.corp.datasource;

import d.c.e;

import in.tank.corp.model.VideoLink;
import in.tank.corp.model.metadata.YouTubeVideoMetadata;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Captures a DataSource and one VideoLink; every call reuses that same VideoLink reference.
 */
final class DataSource$$Lambda$4 implements e {
    private final DataSource arg$1;
    private final VideoLink arg$2;

    private DataSource$$Lambda$4(DataSource dataSource, VideoLink videoLink) {
        this.arg$1 = dataSource;
        this.arg$2 = videoLink;
    }

    private static e get$Lambda(DataSource dataSource, VideoLink videoLink) {
        return new DataSource$$Lambda$4(dataSource, videoLink);
    }

    public static e lambdaFactory$(DataSource dataSource, VideoLink videoLink) {
        return new DataSource$$Lambda$4(dataSource, videoLink);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-YouTubeVideoMetadata argument throws ClassCastException before DataSource is
        // reached.
        return this.arg$1._lambda$getDynamicLinkVideo$4(this.arg$2, (YouTubeVideoMetadata) obj);
    }
}
