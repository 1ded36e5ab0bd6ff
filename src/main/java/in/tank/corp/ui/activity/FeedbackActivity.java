/*
 * Collects a feedback title and description, plus device details when the checkbox is ticked, and
 * pushes them as a new entry under the "feedback" node of the Firebase Realtime Database before
 * closing. The form is only revealed after an anonymous Firebase sign-in started in onCreate
 * completes. Until then the swipe layout's spinner serves as a loading indicator, and a failed
 * sign-in swaps the form for emptyLayout. Views are injected through ButterKnife, so the bind call
 * in onCreate has to run before any handler touches them.
 */
package in.tank.corp.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import in.tank.corp.R;
import in.tank.corp.model.DeviceInfo;
import in.tank.corp.model.Suggestion;

public class FeedbackActivity extends AppCompatActivity {

    @BindView(R.id.title_edittext)
    TextInputEditText titleEditText;

    @BindView(R.id.description_edittext)
    TextInputEditText descriptionEditText;

    @BindView(R.id.deviceInfo_checkbox)
    CheckBox deviceInfoCheckbox;

    @BindView(R.id.suggestion_rl)
    RelativeLayout suggestionViewRl;

    @BindView(R.id.suggestion_refresh)
    SwipeRefreshLayout pullToRefreshLayout;

    @BindView(R.id.emptyLayout)
    RelativeLayout emptyLayout;

    private FirebaseAnalytics mFirebaseAnalytics;

    @OnClick(R.id.fab_send)
    public void addSuggestedLink() {

        // Title is checked before description, so when both are empty only the title shows an
        // error. Text made only of spaces has a nonzero length and passes.
        if (titleEditText.getText().length() == 0) {
            titleEditText.setError(getString(R.string.please_enter_title));
        } else if (descriptionEditText.getText().length() == 0) {
            descriptionEditText.setError(getString(R.string.please_enter_description));
        } else {
            Suggestion suggestion = new Suggestion();
            suggestion.setTitle(titleEditText.getText().toString());
            suggestion.setDescription(descriptionEditText.getText().toString());

            // Device details are stored as one string from DeviceInfo.toString. The box starts
            // ticked in onCreate, so they are sent unless the user opts out.
            if (deviceInfoCheckbox.isChecked()) {

                DeviceInfo deviceInfo = new DeviceInfo(this);
                suggestion.setDeviceInfo(deviceInfo.toString());
            }

            // push creates a child with a fresh generated key, so each submission becomes its own
            // entry. The outcome of the write is not observed, and the toast and finish follow at
            // once.
            FirebaseDatabase.getInstance().getReference("feedback")
                    .push().setValue(suggestion);

            Toast.makeText(this, R.string.thank_you_for_the_feedback, Toast.LENGTH_SHORT).show();
            feedbackSend();
            finish();
        }
    }

    /**
     * Depends on mFirebaseAnalytics having been assigned in onCreate.
     */
    private void feedbackSend() {

        Bundle params = new Bundle();
        params.putBoolean("feedback_send", true);
        mFirebaseAnalytics.logEvent("feedbackSend", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setTitle(R.string.activity_title_feedback);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseAnalytics.setCurrentScreen(this, "FeedbackActivity", null);

        pullToRefreshLayout.setColorSchemeResources(R.color.accent);
        // Pull-to-refresh is disabled so the user cannot start it; the spinner is driven only by
        // startRefreshAnimation and stopRefreshAnimation.
        pullToRefreshLayout.setEnabled(false);

        deviceInfoCheckbox.setChecked(true);

        startRefreshAnimation();

        // Passing the activity scopes the listener to it, so the callback is not delivered after
        // the activity stops. Both branches end the spinner.
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener() {
            @Override
            public void onComplete(Task task) {

                if (!task.isSuccessful()) {

                    suggestionViewRl.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    stopRefreshAnimation();
                } else {

                    emptyLayout.setVisibility(View.GONE);
                    suggestionViewRl.setVisibility(View.VISIBLE);
                    stopRefreshAnimation();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating anything, so the bar shows no items beyond the Up arrow
        // handled below.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Posting queues setRefreshing on the view's message queue instead of calling it right away,
     * so it still takes effect when invoked from onCreate before layout. The null check skips the
     * call if the field is unbound.
     */
    public void startRefreshAnimation() {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.post(new Runnable() {
                @Override
                public void run()
                {
                    pullToRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    public void stopRefreshAnimation() {

        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.post(new Runnable() {
                @Override
                public void run()
                {
                    pullToRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
}
