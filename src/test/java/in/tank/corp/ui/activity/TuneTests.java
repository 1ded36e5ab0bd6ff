package in.tank.corp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import in.tank.corp.HomeTabs;
import in.tank.corp.R;
import in.tank.corp.TestEnv;
import in.tank.corp.videowale.ui.activity.HomeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import rx.Observable;

/** What the filter-screen tests share: a fresh start, the tune menu of a tab, dialogs, rows, data. */
final class TuneTests {

    private TuneTests() {
    }

    /** Runs the check with every YouTube request failing, as when the service cannot be reached. */
    static void withServiceFailing(Runnable check) {
        TestEnv.setUp();
        TestEnv.replaceYouTubeApi(real -> (proxy, method, args) -> Observable.error(new IOException("connection refused")));
        check.run();
    }

    /** Shows the tab at the position and taps its tune item; returns what it started. */
    static ShadowActivity.IntentForResult tapTune(HomeActivity home, int tab) {
        ViewPager pager = home.findViewById(R.id.container);
        pager.setCurrentItem(tab, false);
        shadowOf(home).clickMenuItem(R.id.action_tune);
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /** The titles of the video rows on screen, ad and message rows left out. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.video_name);
            if (name != null && name.getText().length() > 0) {
                titles.add(name.getText().toString());
            }
        }
        return titles;
    }

    /** Waits until the rows on screen are the first of the expected titles. */
    static void waitForRows(RecyclerView list, List<String> expected) {
        TestEnv.waitUntil(() -> {
            List<String> shown = titles(list);
            return !shown.isEmpty() && shown.size() <= expected.size()
                    && shown.equals(expected.subList(0, shown.size()));
        });
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The list of the latest single-choice dialog. */
    static ListView choices() {
        return ((AlertDialog) latestDialog()).getListView();
    }

    /** Taps a row of the latest single-choice dialog. */
    static void choose(int which) {
        ListView list = choices();
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
    }

    /** The titles of the data file's videos with these ids, in order. */
    static List<String> videoTitles(List<String> videoIds) {
        List<String> titles = new ArrayList<>();
        for (String id : videoIds) {
            titles.add(HomeTabs.video(id).get("title").getAsString());
        }
        return titles;
    }
}
