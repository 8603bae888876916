/*
 * Exercises the login flow end to end against the API server AppTest starts for each test, using
 * the seed agent and the seed users 9000000002 to 9000000006, whom the server refuses in different
 * ways. Each test drives screens by filling fields and clicking, then polls with waitFor, because
 * answers arrive on another thread and are delivered through the main looper. Outcomes are read
 * from snackbars, the latest dialog, toasts, the next started activity and the server's own
 * recorded data. Further cases cover the rooted-device check, password recovery, screens opened
 * without a session, the return from background and a lost network.
 */
package org.briradex.paisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.briradex.paisa.forget.ForgetPasswordActivity;
import org.briradex.paisa.profile.ProfileActivity;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {


    /**
     * Returns null both when no dialog has been shown and when the latest dialog has no view with
     * that id, so waitFor conditions can compare it without a null check.
     */
    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void agentLogsInAndSeesBalanceThatReloadsOnReturn() throws Exception {
        MainActivity main = dashboard();
        TextView balance = main.findViewById(R.id.walletBalanceTextView);
        // The balance loads after the dashboard opens, so it is polled rather than read at once.
        waitFor(() -> balance.getText().toString().contains("25000.00"));
        assertEquals("Ravi Kumar", ((TextView) main.findViewById(R.id.userNameTextView)).getText().toString());
        assertEquals("Business: 148250.00", ((TextView) main.findViewById(R.id.businessTextView)).getText().toString());
        assertEquals("BBPS1001", ProfileSingleton.getInstance().getBbpsId());
        // The login call stores the device position on the server; AppTest's last known GPS fix
        // gives this latitude,longitude pair.
        assertEquals("19.076,72.8777", server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().get("lastlocation").getAsString());

        // Changing the server's limit and then redelivering an intent with RefreshBalance true
        // shows whether the screen fetches the balance again rather than keeping the old one.
        server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().addProperty("availablelimit", "24500.00");
        Intent back = new Intent(main, MainActivity.class).putExtra("RefreshBalance", true);
        Robolectric.buildActivity(MainActivity.class).get();
        main.onNewIntent(back);
        waitFor(() -> balance.getText().toString().contains("24500.00"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = typeLogin(AGENT, "wrong");
        waitFor(() -> "Invalid mobile number or password.".equals(snack(login)));
        assertFalse(login.isFinishing());
        // After a refused login the button is expected to accept clicks again.
        assertTrue(login.findViewById(R.id.LLoginButton).isClickable());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() throws Exception {
        LoginActivity login = typeLogin("", "agent@123");
        waitFor(() -> "Please enter mobile number!".equals(snack(login)));
        // A password of a single space is expected to count as empty.
        LoginActivity login2 = typeLogin(AGENT, " ");
        waitFor(() -> "Please enter password!".equals(snack(login2)));
    }

    @Test
    public void loginGatesRefuseOtherUsers() throws Exception {
        LoginActivity blocked = typeLogin("9000000002", PASSWORD);
        waitFor(() -> "Your account is deactivated. Please contact your distributor.".equals(snack(blocked)));
        LoginActivity distributor = typeLogin("9000000003", PASSWORD);
        waitFor(() -> "Sorry, you are not authorized for this service!".equals(snack(distributor)));
        LoginActivity otherPortal = typeLogin("9000000004", PASSWORD);
        waitFor(() -> "Sorry, you are not authorized for this service!".equals(snack(otherPortal)));

        LoginActivity oldApp = typeLogin("9000000005", PASSWORD);
        // An outdated-app answer shows a dialog and keeps the login screen open.
        waitFor(() -> "Paisa app Update Required".equals(dialogText(R.id.tv_title)));
        assertFalse(oldApp.isFinishing());
        LoginActivity update = typeLogin("9000000006", PASSWORD);
        waitFor(() -> "Version 1.0.9 is out. Please update the app.".equals(dialogText(R.id.tv_success_message)));
        // The update answer is expected to end the session.
        assertTrue(ProfileSingleton.getInstance().isSessionEnd());
    }

    @Test
    public void rootedDeviceIsRefused() throws Exception {
        // The test-keys build tags trigger the app's security check, which refuses the login and
        // ends the session.
        ShadowBuild.setTags("test-keys");
        LoginActivity login = typeLogin(AGENT, PASSWORD);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Security Check", dialogText(R.id.tv_title));
        assertTrue(ProfileSingleton.getInstance().isSessionEnd());
    }

    @Test
    public void forgotPasswordSendsItAndReturnsToLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.LFrogetPasswordTextView).performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        EditText email = forget.findViewById(R.id.FEmailEditText);

        email.setText("nobody@example.com");
        forget.findViewById(R.id.FResetButton).performClick();
        // An unknown address gets the server's message in the dialog, and the screen stays for
        // another try.
        waitFor(() -> "No agent is registered with nobody@example.com.".equals(dialogText(R.id.tv_success_message)));

        email.setText("ravi.agent@example.com");
        forget.findViewById(R.id.FResetButton).performClick();
        // A known address gets a dialog with a login button, which leads back to the login screen.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.LLoginButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.LLoginButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenWithoutSessionGoesBackToLogin() {
        // With no profile loaded, opening a screen directly sends the user to login and shows a
        // toast.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Session Expired!", ShadowToast.getTextOfLatestToast());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningFromBackgroundAsksForLoginAgain() throws Exception {
        // ActivityController handles are kept so the test can drive the login and dashboard
        // lifecycles by hand.
        ActivityController<LoginActivity> login0 = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login0.get().findViewById(R.id.LUserIdEditText)).setText(AGENT);
        ((EditText) login0.get().findViewById(R.id.LPasswordEditText)).setText(PASSWORD);
        login0.get().findViewById(R.id.LLoginButton).performClick();
        waitFor(() -> login0.get().isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(login0.get()).getNextStartedActivity()).setup();
        login0.pause().stop().destroy();
        main.pause().stop();
        // The dashboard sits stopped for 800 ms of looper time before it comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Clears earlier launches, so the next started activity is the one caused by the return.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.restart().start().resume();
        Intent relogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        // The relaunch is marked as coming from background.
        assertTrue(relogin.getBooleanExtra("fromBackground", false));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
        login.onBackPressed();
        // Back on this login screen is expected not to finish it, so the app can't be re-entered
        // without logging in.
        assertFalse(login.isFinishing());
    }

    @Test
    public void lostConnectionShowsBanner() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the receiver.
        shadowOf(cm).setActiveNetworkInfo(null);
        // as Android delivers it: to the receiver the screen registered, with the screen as context
        LoginActivity.receiver.onReceive(login, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "No Internet Connection!".equals(snack(login)));
    }
}
