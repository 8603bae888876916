// Stands in for Firebase's com.google.firebase.iid.FirebaseInstanceId. There is no Firebase
// server here: the instance gets a random token of its own, kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        // Never null here; Firebase may give null.
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
