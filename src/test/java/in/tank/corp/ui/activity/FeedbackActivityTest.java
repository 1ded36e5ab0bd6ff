/*
 * Checks the feedback form. Sending checks the title and then the description, writes a Suggestion
 * under a key beginning "feedback/" in the Firebase database, and closes the screen with a
 * thank-you toast. FirebaseDatabase here exposes values() as a map from path to stored object, so
 * stored() diffs a snapshot taken before sending against the map afterwards. The FirebaseAuth
 * singleton is replaced through reflection to make anonymous sign-in fail, and tearDown sets it
 * back to null after each test.
 */
package in.tank.corp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import in.tank.corp.R;
import in.tank.corp.TestEnv;
import in.tank.corp.model.Suggestion;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() {
        TestEnv.setUp();
    }

    @After
    public void tearDown() throws Exception {
        auth(null);
    }

    /**
     * Sets the private static instance field directly; passing null clears it.
     */
    private static void auth(FirebaseAuth auth) throws ReflectiveOperationException {
        Field instance = FirebaseAuth.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, auth);
    }

    private static FeedbackActivity start() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Idling the looper lets the sign-in outcome reach the layout before visibilities are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void send(FeedbackActivity activity) {
        activity.findViewById(R.id.fab_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the send stored under "feedback" since the given snapshot. */
    private static Map<String, Object> stored(Map<String, Object> before) {
        // Copying into a new HashMap means removing keys leaves the map returned by values()
        // untouched.
        Map<String, Object> added = new HashMap<>(FirebaseDatabase.getInstance().values());
        // Removing the keys that existed before leaves only entries the send added; a changed
        // value at an existing key would not show up.
        added.keySet().removeAll(before.keySet());
        return added;
    }

    @Test
    public void formChecksFieldsThenStoresSuggestionWithDeviceDetails() {
        FeedbackActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.suggestion_rl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyLayout).getVisibility());
        EditText title = activity.findViewById(R.id.title_edittext);
        EditText description = activity.findViewById(R.id.description_edittext);
        Map<String, Object> before = FirebaseDatabase.getInstance().values();

        send(activity);
        // The title is checked first, and the description error stays null while the title is
        // empty.
        assertEquals("Please enter a title", title.getError().toString());
        assertNull(description.getError());

        title.setText("Dark mode");
        send(activity);
        assertEquals("Please enter a description", description.getError().toString());
        // A send that fails a check writes nothing.
        assertTrue(stored(before).isEmpty());

        description.setText("Please add a dark theme for night viewing.");
        send(activity);
        Map<String, Object> added = stored(before);
        // A successful send adds exactly one entry.
        assertEquals(1, added.size());
        assertTrue(added.keySet().iterator().next().startsWith("feedback/"));
        Suggestion suggestion = (Suggestion) added.values().iterator().next();
        assertEquals("Dark mode", suggestion.getTitle());
        assertEquals("Please add a dark theme for night viewing.", suggestion.getDescription());
        // Device details are one newline-separated string of Build fields, followed by the app's
        // version name and code, here 1.0 and 1.
        assertEquals("Manufacturer: " + Build.MANUFACTURER + "\nModel: " + Build.MODEL
                + "\nAndroid Version: " + Build.VERSION.RELEASE + "\nSDK: " + Build.VERSION.SDK_INT
                + "\nApp Version: 1.0 (1)", suggestion.getDeviceInfo());
        assertEquals("Thank you for the feedback!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void untickedBoxSendsNoDeviceDetailsAndFailedSignInShowsEmptyLayout() throws Exception {
        FeedbackActivity activity = start();
        Map<String, Object> before = FirebaseDatabase.getInstance().values();
        ((EditText) activity.findViewById(R.id.title_edittext)).setText("Crash");
        ((EditText) activity.findViewById(R.id.description_edittext)).setText("The player closes on rotate.");
        ((CheckBox) activity.findViewById(R.id.deviceInfo_checkbox)).setChecked(false);
        send(activity);
        Suggestion suggestion = (Suggestion) stored(before).values().iterator().next();
        assertEquals("Crash", suggestion.getTitle());
        // With the box unticked, the device info field is null rather than an empty string.
        assertNull(suggestion.getDeviceInfo());

        // Replacing the singleton before the next start hands that screen's anonymous sign-in a
        // Task built with false. After that, the form is hidden and the empty layout is shown.
        auth(new FirebaseAuth() {
            @Override
            public Task signInAnonymously() {
                return new Task(false);
            }
        });
        activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.suggestion_rl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyLayout).getVisibility());
    }
}
