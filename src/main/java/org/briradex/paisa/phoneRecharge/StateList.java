/*
 * Shows the state list layout. Like the other screens, it checks the session on each resume and
 * keeps a connectivity receiver only between onResume and onPause.
 */
package org.briradex.paisa.phoneRecharge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class StateList extends AppCompatActivity {

    /**
     * Holds the activity itself, cast back to Activity for the session check.
     */
    public Context context = this;
    public ConnectivityReceiver receiver;
    /**
     * Looks up the list view in the inflated layout, so it must run after setContentView.
     */
    private void init(){
        ListView stateList = (ListView)findViewById(R.id.SStateList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_list);
        init();
    }

    // Unregister the connectivity receiver when the activity pauses
    @Override
    public void onPause() {
        // Clearing the field after unregistering lets the next onResume obtain a fresh receiver.
        super.onPause();
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked each time the screen returns to the foreground.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }
}
