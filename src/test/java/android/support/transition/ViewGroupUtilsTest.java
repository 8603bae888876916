/*
 * Checks that ViewGroupUtils.suppressLayout switches a FrameLayout's layout suppression on and
 * back off, read through isLayoutSuppressed.
 */
package android.support.transition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies Android framework classes on the JVM, so a real FrameLayout can be built
 * from the application context.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewGroupUtilsTest {

    @Test
    public void suppressesAndRestoresLayout() {
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        ViewGroupUtils.suppressLayout(group, true);
        assertTrue(group.isLayoutSuppressed());
        ViewGroupUtils.suppressLayout(group, false);
        // Asserting after both calls shows the flag switches in each direction, not only that it
        // gets set once.
        assertFalse(group.isLayoutSuppressed());
    }
}
