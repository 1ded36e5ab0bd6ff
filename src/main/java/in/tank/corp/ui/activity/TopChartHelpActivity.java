/*
 * Shows a static help page in its own activity, with a white-titled toolbar whose Up arrow closes
 * it; the menu handler consumes only the home item and passes every other item to the superclass.
 */
package in.tank.corp.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import in.tank.corp.R;

/**
 * Help screen opened from the help menu of TuneTopChartActivity: explains the top chart filters.
 */
public class TopChartHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_chart_help);

        // The toolbar has to be installed with setSupportActionBar before getSupportActionBar can
        // return it, so the Up arrow setup comes after that call.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setTitle(R.string.activity_title_top_chart_help);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        switch (item.getItemId()) {
            // The Up arrow finishes this screen, returning to the filters.
            case android.R.id.home:
                finish();
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        // True marks the item as handled; for any other item the superclass gives the answer.
        return retVal;
    }
}
