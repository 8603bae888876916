/*
 * Forwards each refreshed FCM registration token to Intercom so its pushes keep reaching this
 * device; Android calls onTokenRefresh when the token changes.
 */
package org.briradex.paisa.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import io.intercom.android.sdk.push.IntercomPushClient;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh()
    {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        new IntercomPushClient().sendTokenToIntercom(this.getApplication(), refreshedToken);
    }
}
