package android.support.transition;

import android.animation.LayoutTransition;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The project's copy of the support library's class, with the members ViewGroupUtils reads
 * open to the package.
 */
class ViewGroupUtilsApi14 {

    private static final String TAG = "ViewGroupUtilsApi14";

    static LayoutTransition sEmptyLayoutTransition;

    static Field sLayoutSuppressedField;
    static boolean sLayoutSuppressedFieldFetched;

    private static Method sCancelMethod;
    private static boolean sCancelMethodFetched;

    // LayoutTransition.cancel() is hidden, so it is looked up once by reflection
    static void cancelLayoutTransition(LayoutTransition t) {
        // The flag, not a null check, marks the lookup as done, so a failed lookup is not retried
        // on every call; sCancelMethod then stays null.
        if (!sCancelMethodFetched) {
            try {
                sCancelMethod = LayoutTransition.class.getDeclaredMethod("cancel");
                sCancelMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i(TAG, "Failed to access cancel method by reflection");
            }
            sCancelMethodFetched = true;
        }
        // Where the platform has no such method, cancelling does nothing and the transition runs
        // on.
        if (sCancelMethod != null) {
            try {
                sCancelMethod.invoke(t);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Log.i(TAG, "Failed to invoke cancel method by reflection");
            }
        }
    }

    private ViewGroupUtilsApi14() {
    }
}

/**
 * The shared empty transition ViewGroupUtils creates under this name; it reports a layout change
 * in progress, as the library's does.
 */
final class ViewGroupUtilsApi14$1 extends LayoutTransition {
    @Override
    public boolean isChangingLayout() {
        return true;
    }
}
