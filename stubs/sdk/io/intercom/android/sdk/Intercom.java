// Stands in for the Intercom chat SDK's io.intercom.android.sdk.Intercom. There is no Intercom
// service here: the client records what the app tells it (keys, user, hash, attributes, push
// token, pushes, messenger openings) and sends nothing.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

public class Intercom {
    private static final Intercom CLIENT = new Intercom();

    public String apiKey;
    public String appId;
    public String userId;
    public String userHash;
    public String pushToken;
    public Map<String, String> lastPush;
    public final Map<String, Object> attributes = new HashMap<>();
    public int messengerOpened;

    /**
     * This only records the keys, unlike the Intercom SDK, which sets up its service here.
     */
    public static void initialize(Application application, String apiKey, String appId) {
        CLIENT.apiKey = apiKey;
        CLIENT.appId = appId;
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void registerIdentifiedUser(Registration registration) {
        userId = registration.userId;
    }

    public void setUserHash(String hash) {
        userHash = hash;
    }

    public void updateUser(UserAttributes userAttributes) {
        attributes.putAll(userAttributes.attributes);
    }

    public void logout() {
        userId = null;
        userHash = null;
        attributes.clear();
    }

    public void displayMessenger() {
        messengerOpened++;
    }

    // Opens the conversation of a pending Intercom push; the stand-in receives no pushes.
    public void handlePushMessage() {
    }
}
