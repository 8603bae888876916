package org.briradex.paisa;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;

import org.briradex.paisa.singleton.ProfileSingleton;

/**
 * The application. LoginActivity adds it as an observer of the whole process's lifecycle: when
 * the app comes back from the background while a session is open, the agent logs in again
 * (LoginActivity with fromBackground, which disables Back).
 */
public class appLifeCycle extends Application implements LifecycleObserver {

    /**
     * Set in onCreate, so it is null only before the Application has been created.
     */
    public static appLifeCycle aepsInstance;
    public boolean wasInBackground = false;

    public static appLifeCycle getAepsInstance() {
        return aepsInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        aepsInstance = this;
    }

    /**
     * A process-level ON_STOP fires when the whole app leaves the foreground, not on each screen
     * change.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackground() {
        wasInBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForeground() {
        // Login is reopened only on a return from the background while the session is still open.
        if (wasInBackground && !ProfileSingleton.getInstance().isSessionEnd()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("fromBackground", true);
            // NEW_TASK is required when an activity is started from the Application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Always cleared, so a later ON_START with no ON_STOP before it does not prompt again.
        wasInBackground = false;
    }
}
