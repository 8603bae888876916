/*
 * Shows a heading made of "About" and the app name, and closes with the close1/close2 exit
 * animations from either the cross view or the back key. Each resume checks the session through
 * util and gets a connectivity receiver, which the next pause unregisters and clears.
 */
package org.briradex.paisa.profile;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class PolicyActivity extends AppCompatActivity {

    /**
     * Holds this activity; onResume casts it to Activity for checkSession.
     */
    public Context context = this;
    public View cross;
    public TextView aboutUsText;
    public ConnectivityReceiver receiver;

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        closeActivity();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        cross = findViewById(R.id.cross);
        aboutUsText = (TextView) findViewById(R.id.aboutUsText);
        // The app name comes from the string resource, so the heading follows its localized value.
        aboutUsText.setText(UiHelper.newBuilder("About ").append(getResources().getString(R.string.app_name)).toString());
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen(PolicyActivity.this);
            }
        });
    }

    /**
     * Static bridge that lets the anonymous click listener call the private closeActivity.
     */
    public static void closeScreen(PolicyActivity policyActivity) {
        policyActivity.closeActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Cleared even when nothing was registered, so onResume creates a new receiver after every
        // pause.
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            receiver= new util().getNoInternetReceiver(this);
        }
    }
}
