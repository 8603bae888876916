/*
 * Shows the JSON string FirebaseService put under "notificationData". The raw text is shown first;
 * if it parses and has "title", "message" and "timeToLive", it is replaced by a "title : message :
 * timeToLive" line.
 */
package org.briradex.paisa.firebase;

import app.text.helpers.UiHelper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.briradex.paisa.R;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {
    public String notificationData;
    public TextView text;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notificaton_activity);
        text=(TextView) findViewById(R.id.text);
      notificationData= getIntent().getStringExtra("notificationData");
        UiHelper.newBuilder("").append(notificationData).toString();
        text.setText(notificationData);
        try {
            JSONObject jsonObject=new JSONObject(notificationData);
            String title=jsonObject.getString("title");
            String message=jsonObject.getString("message");
            // FirebaseService requires only title and message, so a payload without timeToLive
            // throws here and the raw JSON stays on screen.
            String timeToLive=jsonObject.getString("timeToLive");
            String t=title+" : "+message+" : "+timeToLive;
            text.setText(title+" : "+message+" : "+timeToLive);

        } catch (JSONException e) {
            e.printStackTrace();
        }



    }
}
