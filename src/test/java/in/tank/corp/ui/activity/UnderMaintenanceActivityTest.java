/*
 * Robolectric tests for the maintenance check that HomeActivity runs on startup, driven by
 * Firebase Remote Config. setUp uses reflection to replace the static FirebaseRemoteConfig
 * instance with a subclass. The subclass answers from the remote map when a key is present and
 * from its own lookup otherwise; tearDown sets the field back to null. Each test fills the map
 * before building HomeActivity. It then checks whether the maintenance screen was started, what
 * message it shows, and whether home finished.
 */
package in.tank.corp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import in.tank.corp.R;
import in.tank.corp.TestEnv;
import in.tank.corp.videowale.ui.activity.HomeActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnderMaintenanceActivityTest {

    /** Values the remote side would send, over the XML defaults. */
    private final Map<String, String> remote = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        // Keys not in remote fall through to super, so any value a test does not set keeps its
        // normal value.
        remoteConfig(new FirebaseRemoteConfig() {
            @Override
            public String getString(String key) {
                return remote.containsKey(key) ? remote.get(key) : super.getString(key);
            }

            @Override
            public boolean getBoolean(String key) {
                // Booleans are stored as strings and parsed with Boolean.parseBoolean, so "true"
                // in any case reads as true and any other text reads as false.
                return remote.containsKey(key) ? Boolean.parseBoolean(remote.get(key)) : super.getBoolean(key);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Setting the static field back to null keeps this stub out of tests that run later in the
        // same process.
        remoteConfig(null);
    }

    private static void remoteConfig(FirebaseRemoteConfig config) throws ReflectiveOperationException {
        // Reaches the private static field named instance; a ReflectiveOperationException, such as
        // a missing field, fails setUp or tearDown.
        Field instance = FirebaseRemoteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, config);
    }

    @Test
    public void homeOpensMaintenanceScreenWithConfiguredMessage() {
        remote.put("under_maintenance_status", "true");
        remote.put("under_maintenance_message", "Back at 6 pm after the upgrade.");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(UnderMaintenanceActivity.class.getName(), started.getComponent().getClassName());
        // With maintenance on and is_app_usable left at its normal value, home stays open behind
        // the maintenance screen.
        assertFalse(home.isFinishing());

        // The maintenance screen is built from the intent home started, so the message it shows is
        // the one carried there.
        UnderMaintenanceActivity maintenance = Robolectric.buildActivity(UnderMaintenanceActivity.class, started).setup().get();
        assertEquals("Back at 6 pm after the upgrade.",
                ((TextView) maintenance.findViewById(R.id.tv_maintenance_message)).getText().toString());
    }

    @Test
    public void homeFinishesOnlyWhenAppUnusableAndStaysWithoutMaintenance() {
        remote.put("under_maintenance_status", "true");
        // Maintenance with the app marked unusable: home starts the maintenance screen and also
        // finishes itself.
        remote.put("is_app_usable", "false");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(UnderMaintenanceActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // With the map empty, every key has its normal value; under those values no screen is
        // started and home stays open.
        remote.clear();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }
}
