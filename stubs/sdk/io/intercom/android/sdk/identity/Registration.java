// Stands in for the Intercom chat SDK's io.intercom.android.sdk.identity.Registration.
package io.intercom.android.sdk.identity;

public class Registration {
    public String userId;

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
