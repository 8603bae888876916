// Stands in for the Intercom chat SDK's io.intercom.android.sdk.push.IntercomPushClient.
package io.intercom.android.sdk.push;

import android.app.Application;

import io.intercom.android.sdk.Intercom;

import java.util.Map;

public class IntercomPushClient {

    // Intercom marks its pushes with receiver=intercom_sdk in the message data.
    public boolean isIntercomPush(Map<String, String> data) {
        return "intercom_sdk".equals(data.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> data) {
        Intercom.client().lastPush = data;
    }

    /**
     * The token is only stored; the SDK sends it.
     */
    public void sendTokenToIntercom(Application application, String token) {
        Intercom.client().pushToken = token;
    }
}
