package android.support.transition;

import android.util.Log;
import android.view.ViewGroup;

import java.lang.reflect.Method;

/**
 * The project's copy of the support library's class, with the members ViewGroupUtils reads
 * open to the package.
 */
class ViewGroupUtilsApi18 {

    private static final String TAG = "ViewUtilsApi18";

    static Method sSuppressLayoutMethod;
    private static boolean sSuppressLayoutMethodFetched;

    // ViewGroup.suppressLayout(boolean) is hidden before API 29, so it is looked up once
    static void fetchSuppressLayoutMethod() {
        // The lookup runs at most once. After a failure sSuppressLayoutMethod stays null, so every
        // caller must check it before invoking.
        if (!sSuppressLayoutMethodFetched) {
            try {
                sSuppressLayoutMethod = ViewGroup.class.getDeclaredMethod("suppressLayout", boolean.class);
                sSuppressLayoutMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i(TAG, "Failed to retrieve suppressLayout method", e);
            }
            // Set even on failure, so a missing method is only logged once.
            sSuppressLayoutMethodFetched = true;
        }
    }

    private ViewGroupUtilsApi18() {
    }
}
