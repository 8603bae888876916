/*
 * Suppresses or restores layout on a ViewGroup, choosing between two mechanisms by SDK level. On
 * API 18 and later it calls the suppressLayout Method held by ViewGroupUtilsApi18. Below that,
 * suppressing swaps in one shared LayoutTransition with no animators and keeps the group's own
 * transition in a view tag. Lifting clears the reflected mLayoutSuppressed flag, requests layout
 * if that flag was set, and puts the saved transition back. The reflection handles and the empty
 * transition are static fields on the helper classes, so once built they are reused across calls
 * and across view groups.
 */
package android.support.transition;

import android.animation.LayoutTransition;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewGroupUtils
{
    /**
     * suppress true suppresses layout on viewGroup and false lifts it. From API 18 this uses the
     * reflected suppressLayout method and does nothing when that cannot be found or invoked.
     */
    public static void suppressLayout(@NonNull final ViewGroup viewGroup, final boolean suppress) {
        if (Build.VERSION.SDK_INT >= 18) {
            // sSuppressLayoutMethod is read only after this fetch, and a null value turns the
            // whole call into a no-op.
            ViewGroupUtilsApi18.fetchSuppressLayoutMethod();
            Method suppressLayoutMethod = ViewGroupUtilsApi18.sSuppressLayoutMethod;
            if (suppressLayoutMethod != null) {
                try {
                    // The boolean is boxed to match invoke's Object varargs.
                    suppressLayoutMethod.invoke(viewGroup, suppress);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // reflection failure is ignored
                }
            }
        }
        else {
            // Older platforms: emulate layout suppression with an empty layout transition
            if (ViewGroupUtilsApi14.sEmptyLayoutTransition == null) {
                // One shared transition with null animators for all five types, so changes apply
                // without animation.
                ViewGroupUtilsApi14.sEmptyLayoutTransition = new ViewGroupUtilsApi14$1();
                ViewGroupUtilsApi14.sEmptyLayoutTransition.setAnimator(LayoutTransition.APPEARING, null);
                ViewGroupUtilsApi14.sEmptyLayoutTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, null);
                ViewGroupUtilsApi14.sEmptyLayoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
                ViewGroupUtilsApi14.sEmptyLayoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
                ViewGroupUtilsApi14.sEmptyLayoutTransition.setAnimator(LayoutTransition.CHANGING, null);
            }
            LayoutTransition transition;
            if (suppress) {
                LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
                if (layoutTransition != null) {
                    // A running transition is cancelled before it is replaced, so it does not keep
                    // going once the empty transition is installed.
                    if (layoutTransition.isRunning()) {
                        ViewGroupUtilsApi14.cancelLayoutTransition(layoutTransition);
                    }
                    // The shared empty transition is never saved: a second suppress call would
                    // otherwise overwrite the group's real transition in the tag, and lifting
                    // would then leave animations disabled.
                    if (layoutTransition != ViewGroupUtilsApi14.sEmptyLayoutTransition) {
                        viewGroup.setTag(R.id.transition_layout_save, layoutTransition);
                    }
                }
                transition = ViewGroupUtilsApi14.sEmptyLayoutTransition;
            }
            else {
                viewGroup.setLayoutTransition(null);
                // A separate fetched flag is needed because a null field alone cannot tell "not
                // looked up yet" from "looked up and not found", and the lookup should run only
                // once.
                if (!ViewGroupUtilsApi14.sLayoutSuppressedFieldFetched) {
                    try {
                        ViewGroupUtilsApi14.sLayoutSuppressedField = ViewGroup.class
                                .getDeclaredField("mLayoutSuppressed");
                        ViewGroupUtilsApi14.sLayoutSuppressedField.setAccessible(true);
                    } catch (NoSuchFieldException e) {
                        // field not present on this platform
                    }
                    ViewGroupUtilsApi14.sLayoutSuppressedFieldFetched = true;
                }
                Field layoutSuppressedField = ViewGroupUtilsApi14.sLayoutSuppressedField;
                boolean wasSuppressed = false;
                if (layoutSuppressedField != null) {
                    try {
                        wasSuppressed = layoutSuppressedField.getBoolean(viewGroup);
                        // The flag is reset and a layout requested only when it was actually set,
                        // so any layout skipped while suppressed is run again.
                        if (wasSuppressed) {
                            ViewGroupUtilsApi14.sLayoutSuppressedField.setBoolean(viewGroup, false);
                        }
                    } catch (IllegalAccessException e) {
                        // reflection failure is ignored
                    }
                }
                if (wasSuppressed) {
                    viewGroup.requestLayout();
                }
                transition = (LayoutTransition) viewGroup.getTag(R.id.transition_layout_save);
                // With no saved transition the group is left with the null transition set above.
                if (transition == null) {
                    return;
                }
                // The tag is cleared so a later lift cannot restore a stale transition.
                viewGroup.setTag(R.id.transition_layout_save, null);
            }
            viewGroup.setLayoutTransition(transition);
        }
    }
}
