/*
 * Starts HomeActivity under Robolectric with native graphics, waits until the Exclusive tab has
 * bound titles, prints the toolbar title and those titles, and draws the decor view into a PNG. It
 * is a runnable smoke check rather than an assertion-based test.
 */
package in.tank.corp.videowale;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import in.tank.corp.HomeTabs;
import in.tank.corp.TestEnv;
import in.tank.corp.videowale.ui.activity.HomeActivity;
import in.tank.corp.videowale.ui.fragment.ExclusiveFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way Android would, with Robolectric as the host: `mvn -B test -Dtest=StartApp`.
 * Prints the toolbar title and the Exclusive rows, and writes the window to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestEnv.setUp();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView exclusiveList = HomeTabs.list(HomeTabs.tab(activity, ExclusiveFragment.class));
        List<String> titles = new ArrayList<>();
        // Each poll clears the list and reads the visible children again, so titles holds only the
        // latest pass. Children without a video_name view, or with an empty one, are skipped, and
        // the wait ends once one title is found.
        TestEnv.waitUntil(() -> {
            titles.clear();
            for (int i = 0; i < exclusiveList.getChildCount(); i++) {
                TextView name = exclusiveList.getChildAt(i).findViewById(R.id.video_name);
                if (name != null && name.getText().length() > 0) {
                    titles.add(name.getText().toString());
                }
            }
            return !titles.isEmpty();
        });
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        for (String title : titles) {
            System.out.println("Row: " + title);
        }
        View window = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view. Native graphics mode makes draw produce
        // real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + png.getAbsolutePath());
    }
}
