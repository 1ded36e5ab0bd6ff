package in.tank.corp.datasource;

import d.c.e;

import in.tank.corp.model.VideoLink;
import in.tank.corp.model.channel.ChannelData;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds no DataSource, because the target method is static; only the VideoLink is kept.
 */
final class DataSource$$Lambda$5 implements e {
    private final VideoLink arg$1;

    private DataSource$$Lambda$5(VideoLink videoLink) {
        this.arg$1 = videoLink;
    }

    private static e get$Lambda(VideoLink videoLink) {
        return new DataSource$$Lambda$5(videoLink);
    }

    public static e lambdaFactory$(VideoLink videoLink) {
        return new DataSource$$Lambda$5(videoLink);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A non-ChannelData argument throws ClassCastException here.
        return DataSource._lambda$getDynamicLinkVideo$5(this.arg$1, (ChannelData) obj);
    }
}
