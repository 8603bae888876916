/*
 * Walks the app from whatever activity the manifest marks as launcher, through sign-in, to the
 * dashboard, and screenshots each screen on the way. The launcher class is found through the
 * package manager, not named in advance. The agent's credentials come from AppTest. The test waits
 * for the login screen to finish and for the wallet balance text to load before it takes the
 * second capture.
 */
package org.briradex.paisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher activity of the manifest against the API stand-in, as screenshots under target/start/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    /**
     * Draws the window's decor view at its current size into an ARGB_8888 bitmap and writes it out
     * as a PNG. The view must already be laid out, because a zero width or height makes
     * createBitmap throw. Real pixels need the native graphics mode set on the class.
     */
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screen of " + activity.getClass().getSimpleName() + " -> " + png.getAbsolutePath());
    }

    @Test
    public void launcherLogsTheAgentIntoTheDashboard() throws Exception {
        // Limiting the query to the app's own package returns only this manifest's launcher
        // entries. get(0) takes the first of them and throws if there is none.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> first = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity login = Robolectric.buildActivity(first, launch).setup().get();
        screenshot(login, "login");

        ((EditText) login.findViewById(R.id.LUserIdEditText)).setText(AGENT);
        ((EditText) login.findViewById(R.id.LPasswordEditText)).setText(PASSWORD);
        login.findViewById(R.id.LLoginButton).performClick();
        // The login screen finishing is the sign that it started the next screen, so the test
        // reads the dashboard only after that.
        waitFor(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        TextView balance = main.findViewById(R.id.walletBalanceTextView);
        waitFor(() -> balance.getText().toString().contains("25000.00"));
        screenshot(main, "dashboard");
        // The launcher class is checked only after the flow through it has run.
        assertEquals(LoginActivity.class, first);
    }
}
