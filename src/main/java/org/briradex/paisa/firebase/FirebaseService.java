/*
 * Each incoming FCM message's data map is checked by the Intercom client. For other messages the
 * map is turned into a JSON string, and getNotificationActivity reads its "title" and "message"
 * keys and posts a notification that opens NotificationActivity with that same string.
 * notification_id is not changed here, so every notification uses id 0 and replaces the one before
 * it.
 */
package org.briradex.paisa.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Map;

import org.briradex.paisa.R;
import org.json.JSONObject;

/**
 * Receives FCM messages: passes Intercom's data to Intercom and shows any other as a notification.
 */
public class FirebaseService extends FirebaseMessagingService {
    /**
     * One client is shared across all messages this service receives.
     */
    public final IntercomPushClient intercomPushClient = new IntercomPushClient();
    public int notification_id = 0;
    public Context context = this;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // Intercom messages go to Intercom; any other message is shown as a notification.
        if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(getApplication(), data);
        } else {
            // The JSON form lets the notification read its keys and pass the whole payload on as
            // one string extra.
            getNotificationActivity(new JSONObject(data).toString());
        }

    }

    private void getNotificationActivity(String msg) {

        try {

            JSONObject jsonData = new JSONObject(msg);

            Intent intent = new Intent(context, NotificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("notificationData", msg);

            PendingIntent contentIntent;
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            contentIntent = PendingIntent.getActivity(this, notification_id, intent, PendingIntent.FLAG_ONE_SHOT);

            Uri RingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // get("title") or get("message") throws if the key is missing, so such a message shows
            // no notification and is only logged below.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "default")
                            .setSmallIcon(R.drawable.change_device_icon)
                            .setContentTitle(jsonData.get("title").toString())
                            .setContentText(jsonData.get("message").toString())
                            .setAutoCancel(true)
                            .setSound(RingtoneUri)
                            .setContentIntent(contentIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O a notification needs a channel; the "default" id here must match the
            // one given to the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.createNotificationChannel(new NotificationChannel("default", "App Notify", NotificationManager.IMPORTANCE_DEFAULT));
            }
            mNotificationManager.notify(notification_id, mBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


}
