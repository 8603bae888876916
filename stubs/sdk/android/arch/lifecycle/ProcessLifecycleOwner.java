// Stands in for android.arch.lifecycle:extensions' ProcessLifecycleOwner, whose sInstance is
// private there. The lifecycle of the whole app: STARTED/RESUMED while any activity is, and
// paused/stopped 700 ms after the last one, so a configuration change does not count as leaving.
// It follows the activities of the current Application, found when getLifecycle() is first
// called (or called under a new Application).
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class ProcessLifecycleOwner implements LifecycleOwner {
    public static final ProcessLifecycleOwner sInstance = new ProcessLifecycleOwner();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private LifecycleRegistry registry = new LifecycleRegistry(this);
    // Activities are tracked by identity, so one started before the first call is never counted.
    private final Set<Activity> started = new HashSet<>();
    private final Set<Activity> resumed = new HashSet<>();
    private boolean pauseSent = true;
    private boolean stopSent = true;

    private final Runnable delayedPause = new Runnable() {
        @Override
        public void run() {
            if (resumed.isEmpty()) {
                pauseSent = true;
                registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }
            if (started.isEmpty() && pauseSent) {
                stopSent = true;
                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }
        }
    };

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            if (started.add(activity) && started.size() == 1 && stopSent) {
                stopSent = false;
                registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (resumed.add(activity) && resumed.size() == 1) {
                if (pauseSent) {
                    pauseSent = false;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                } else {
                    handler.removeCallbacks(delayedPause);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumed.remove(activity) && resumed.isEmpty()) {
                handler.postDelayed(delayedPause, 700);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started.remove(activity) && started.isEmpty() && pauseSent) {
                stopSent = true;
                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    public Lifecycle getLifecycle() {
        Application app = currentApplication();
        if (app != null && app != application) {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(callbacks);
            }
            handler.removeCallbacks(delayedPause);
            application = app;
            // A new Application gets a fresh registry, so observers of the previous one are
            // dropped; the library creates one owner per process.
            registry = new LifecycleRegistry(this);
            registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            started.clear();
            resumed.clear();
            pauseSent = true;
            stopSent = true;
            app.registerActivityLifecycleCallbacks(callbacks);
        }
        return registry;
    }

    // The framework's own handle on the running Application (what the extensions library gets
    // from its content provider).
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
