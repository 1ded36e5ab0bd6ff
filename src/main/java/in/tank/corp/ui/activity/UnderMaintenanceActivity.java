/*
 * Shows the maintenance screen: it binds the message view, reports the screen to analytics under
 * the class's simple name, and fills the text with the maintenance message from RemoteConfigUtil.
 */
package in.tank.corp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.tank.corp.R;
import in.tank.corp.util.RemoteConfigUtil;

public class UnderMaintenanceActivity extends AppCompatActivity {

  @BindView(R.id.tv_maintenance_message)
  TextView emptyText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_maintenance);
    // Binding must come before setText, or emptyText is still null.
    ButterKnife.bind(this);
    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    mFirebaseAnalytics.setCurrentScreen(this, UnderMaintenanceActivity.class.getSimpleName(), null);

    RemoteConfigUtil remoteConfigUtil = new RemoteConfigUtil(this);
    emptyText.setText(remoteConfigUtil.getUnderMaintenanceMessage());

  }
}
