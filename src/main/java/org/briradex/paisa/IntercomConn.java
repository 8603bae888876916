/*
 * Keeps one process-wide Intercom session. It tracks which user is registered, switches users by
 * logging out before registering the new one, and pushes the device token and profile attributes
 * to Intercom. updateUser and logoutIntercom do nothing until loginIntercom has set isLogin.
 * Profile data comes from ProfileSingleton.
 */
package org.briradex.paisa;

import android.app.Application;

import com.google.firebase.iid.FirebaseInstanceId;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;
import io.intercom.android.sdk.push.IntercomPushClient;

import org.briradex.paisa.singleton.ProfileSingleton;

public class IntercomConn {

    /**
     * Created eagerly; getInstance only rebuilds it if this public field is set to null.
     */
    public static IntercomConn instance=new IntercomConn();
    public boolean isLogin=false;
    public String userId;

    public static IntercomConn getInstance(){
        if (instance == null) {
            instance = new IntercomConn();
        }
        return instance;

    }

    /**
     * Ignores null and the literal string "null" in any letter case. The same id again, compared
     * case-insensitively, does nothing, so "AB1" after "ab1" does not re-register; a different id
     * goes through loginAfter.
     */
    public synchronized void loginIntercom(String id){
        if(id!=null && !id.equalsIgnoreCase("null")) {
            if (!isLogin) {
                Registration registration = new Registration().withUserId(id);
                Intercom.client().registerIdentifiedUser(registration);
                String message = "login with: "+id;
                isLogin=true;
                userId=id;
            } else if (!id.equalsIgnoreCase(userId)) {
                String message = "user " + userId + " already login";
                loginAfter(id);
            }
        }

    }

    /**
     * Called while loginIntercom holds the lock. Java monitors are reentrant, so the nested
     * loginIntercom call proceeds and, with isLogin now false, registers the new id.
     */
    private void loginAfter(String id) {
        Intercom.client().logout();
        userId = null;
        isLogin = false;
        loginIntercom(id);
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void logoutIntercom(){
      if(isLogin){
          String message = "Logout: "+userId;
          Intercom.client().logout();
          userId=null;
          isLogin=false;
      }

    }

    /**
     * A missing token skips only the upload; handlePushMessage still runs, and any exception is
     * printed and swallowed.
     */
    public void setToken(Application application){
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            if (token!=null && !token.equalsIgnoreCase("null"))
                new IntercomPushClient().sendTokenToIntercom(application, token);
            Intercom.client().handlePushMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before login. Values joined with "" are sent as their string form among the
     * custom attributes.
     */
    public void updateUser(String appName){
        if(isLogin){
            String message = "user update: "+userId;
            Intercom.client().setUserHash(ProfileSingleton.getInstance().getEntityId());
            UserAttributes attributes = new UserAttributes.Builder()
                    .withEmail(ProfileSingleton.getInstance().getEmailId())
                    .withName(ProfileSingleton.getInstance().getUserName())
                    .withPhone(ProfileSingleton.getInstance().getMobileNo())
                    .withUserId(ProfileSingleton.getInstance().getUserId())
                    .withCustomAttribute("User Code",ProfileSingleton.getInstance().getUserCode())
                    .withCustomAttribute("User Type",ProfileSingleton.getInstance().getUserType())
                    .withCustomAttribute("Parent Code",ProfileSingleton.getInstance().getParentCode())
                    .withCustomAttribute("District",ProfileSingleton.getInstance().getDistrictname())
                    .withCustomAttribute("State",ProfileSingleton.getInstance().getStatename())
                    .withCustomAttribute("First Name",ProfileSingleton.getInstance().getFirstname())
                    .withCustomAttribute("Last Name",ProfileSingleton.getInstance().getLastname())
                    .withCustomAttribute("Address",ProfileSingleton.getInstance().getAddress())
                    .withCustomAttribute("Pin Code",ProfileSingleton.getInstance().getPincode())
                    .withCustomAttribute("ICICI Activation",ProfileSingleton.getInstance().getAepspipe2()+"")
                    .withCustomAttribute("Kotak Activation",ProfileSingleton.getInstance().getAepspipe3()+"")
                    .withCustomAttribute("App Name",appName)
                    .withCustomAttribute("Current Version",ProfileSingleton.getInstance().getAppServerVersion()+"")
                    .withCustomAttribute("App Version","1.0.8")
                    .build();
            Intercom.client().updateUser(attributes);
        }
    }
}
