package in.tank.corp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;

import butterknife.internal.DebouncingOnClickListener;

import in.tank.corp.datasource.DataSource;
import in.tank.corp.retrofit.YouTubeApiInterface;
import in.tank.corp.util.SharedPreferenceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import youtubeapi.YouTubeApiServer;

/**
 * What the host does before the app runs: the YouTube stand-in server on this machine with the
 * app pointed at it, Firebase's init provider created, and fresh singletons for each test's
 * application.
 */
public final class TestEnv {

    private static YouTubeApiServer server;

    private TestEnv() {
    }

    public static YouTubeApiServer setUp() {
        if (server == null) {
            server = YouTubeApiServer.start(0);
        }
        System.setProperty("videowale.youtubeBaseUrl", server.youtubeBaseUrl());
        System.setProperty("videowale.firebaseBaseUrl", server.firebaseBaseUrl());
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                "in.tank.corp.videowale.firebaseinitprovider");
        // A new process on Android: no singleton outlives the test's application.
        clear(DataSource.class, "dataSource");
        clear(SharedPreferenceUtil.class, "sharedPref");
        clear(com.google.firebase.remoteconfig.FirebaseRemoteConfig.class, "instance");
        // Butterknife's click debounce is re-enabled by a post that an ended test may never run.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    private static void clear(Class<?> type, String field) {
        try {
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts a handler in place of the app's YouTube service; it gets the real service to pass calls on to. */
    public static void replaceYouTubeApi(Function<YouTubeApiInterface, InvocationHandler> handler) {
        try {
            DataSource source = DataSource.getInstance(RuntimeEnvironment.getApplication());
            Field api = DataSource.class.getDeclaredField("youTubeApiInterface");
            api.setAccessible(true);
            YouTubeApiInterface real = (YouTubeApiInterface) api.get(source);
            api.set(source, Proxy.newProxyInstance(YouTubeApiInterface.class.getClassLoader(),
                    new Class<?>[]{YouTubeApiInterface.class}, handler.apply(real)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Where the stand-in's thumbnail URLs point. */
    public static String images() {
        return server.imageBaseUrl();
    }

    /** Whether the analytics stand-in logged this event. */
    public static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("event " + event + " ")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds, while background calls finish. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
