/*
 * Covers the profile screen and the features opened from it or from the dashboard. These include
 * agent details and the ad slider, password change followed by a fresh login, the per-service bar
 * chart, the offer and web-link tiles, and the support chat set up at login. Push-token refresh
 * and notification display are also tested. Most tests open the dashboard, tap a tile, follow the
 * screens with next, and assert on views and on the server's profile data. The chat tests read the
 * fields that Intercom.client() exposes: user hash, id, attributes, push token and messenger
 * opens.
 */
package org.briradex.paisa.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.google.firebase.iid.FirebaseInstanceId;

import io.intercom.android.sdk.Intercom;

import java.time.Duration;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.BarChartActivity;
import org.briradex.paisa.IntercomConn;
import org.briradex.paisa.IntercomDummyActivity;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.firebase.MyFirebaseInstanceIDService;
import org.briradex.paisa.firebase.NotificationActivity;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class ProfileTest extends AppTest {


    ProfileActivity profile() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.profileTile).performClick();
        return next(main, ProfileActivity.class);
    }

    /**
     * Opens password change from the profile, fills all three fields and submits. The outcome is
     * left to the caller: refusals show as a snackbar, success as a dialog.
     */
    ChangePasswordActivity typePasswords(String old, String fresh, String confirm) throws Exception {
        ProfileActivity profile = profile();
        profile.findViewById(R.id.PPassword).performClick();
        ChangePasswordActivity change = next(profile, ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.COldPasswordEditText)).setText(old);
        ((EditText) change.findViewById(R.id.CNewPasswordEditText)).setText(fresh);
        ((EditText) change.findViewById(R.id.CConfirmPasswordEditText)).setText(confirm);
        change.findViewById(R.id.CChangePasswordButton).performClick();
        return change;
    }

    @Test
    public void profileShowsTheAgentAndTheAdsThatOpenTheirLink() throws Exception {
        // login admits only aeps.agent.example agents, so the ads' domain is set after it
        MainActivity main = dashboard();
        // Set after the dashboard has opened; the ads are requested and their link is built on
        // this domain.
        ProfileSingleton.getInstance().setDomainURLAgent("login.service.example");
        main.findViewById(R.id.profileTile).performClick();
        ProfileActivity profile = next(main, ProfileActivity.class);
        assertEquals("Ravi Kumar", ((TextView) profile.findViewById(R.id.PName)).getText().toString());
        assertEquals("AG1001", ((TextView) profile.findViewById(R.id.PUserCode)).getText().toString());
        profile.findViewById(R.id.PPolicy).performClick();
        PolicyActivity policy = next(profile, PolicyActivity.class);
        assertTrue(((TextView) policy.findViewById(R.id.aboutUsText)).getText().toString().startsWith("About "));
        ViewPager pager = profile.findViewById(R.id.sliderPager);
        // The slider gets its adapter once the ads reply arrives; two ads are seeded, and the
        // slider becomes visible.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.sliderLayout).getVisibility());

        // instantiateItem builds the first ad's page directly, so its image can be clicked without
        // a layout pass.
        View ad = (View) pager.getAdapter().instantiateItem(pager, 0);
        ad.findViewById(R.id.image_offers).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        // Proceeding on the terms dialog logs the click in the server's adsLog, then opens the
        // ad's link with ACTION_VIEW on the domain set above.
        terms.findViewById(R.id.btn_proceed).performClick();
        waitFor(() -> server.data("profile").getAsJsonArray("adsLog").size() == 1);
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://login.service.example/offers/insurance", open.getDataString());
    }

    @Test
    public void adsAreOnlyAskedForOnTheirDomain() throws Exception {
        ProfileActivity profile = profile();
        // Without that domain, two seconds of main-looper time pass, the slider never gets an
        // adapter, and it stays GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, ((ViewPager) profile.findViewById(R.id.sliderPager)).getAdapter());
        assertEquals(View.GONE, profile.findViewById(R.id.sliderLayout).getVisibility());
    }

    @Test
    public void changedPasswordThenLogsIn() throws Exception {
        // PASSWORD and AGENT come from AppTest. After the success dialog, the new password logs in
        // and reaches the dashboard.
        typePasswords(PASSWORD, "newpass@1", "newpass@1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_success_message) != null);
        assertEquals("Your password has been changed successfully.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_success_message)).getText().toString());
        org.briradex.paisa.LoginActivity login = typeLogin(AGENT, "newpass@1");
        waitFor(() -> login.isFinishing());
        next(login, MainActivity.class);
    }

    @Test
    public void changePasswordChecks() throws Exception {
        // Three cases give three different snackbars: old equal to new, a mismatched confirmation,
        // and a wrong old password. The first message ends with a space, and the assertion matches
        // it exactly.
        ChangePasswordActivity same = typePasswords(PASSWORD, PASSWORD, PASSWORD);
        waitFor(() -> snack(same) != null);
        assertEquals("Old password and new password should not be same! ", snack(same));

        ChangePasswordActivity mismatch = typePasswords(PASSWORD, "newpass@1", "newpass@2");
        waitFor(() -> snack(mismatch) != null);
        assertEquals("New password and Confirm password should be same!", snack(mismatch));

        ChangePasswordActivity wrongOld = typePasswords("wrong", "newpass@1", "newpass@1");
        waitFor(() -> snack(wrongOld) != null);
        assertEquals("Old password is incorrect.", snack(wrongOld));
    }

    @Test
    public void barChartSumsTheAgentsTransactionsPerService() throws Exception {
        ProfileActivity profile = profile();
        profile.findViewById(R.id.share).performClick();
        BarChartActivity chart = next(profile, BarChartActivity.class);
        ViewGroup content = chart.findViewById(android.R.id.content);
        // The chart is added as the content's first child once its data loads, and its data field
        // is read by reflection.
        waitFor(() -> content.getChildAt(0) instanceof BarChart);
        BarData data = ReflectionHelpers.getField(content.getChildAt(0), "data");
        int aeps = data.getXVals().indexOf("AEPS");
        // The AEPS bar in the first data set holds 2500, and five services appear on the x axis.
        assertEquals(2500f, data.getDataSetByIndex(0).getYVals().get(aeps).getVal(), 0.001);
        assertEquals(5, data.getXVals().size());
    }

    @Test
    public void offerAndAdTilesOpenTheirScreens() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.offerTile).performClick();
        OfferDetailActivity offer = next(main, OfferDetailActivity.class);
        // The offer screen shows the offer's number; the ad-link tile loads the domain's root page
        // in a WebView.
        assertEquals("Offer Number: 1", ((TextView) offer.findViewById(R.id.offerDetail)).getText().toString());
        main.findViewById(R.id.adLinkTile).performClick();
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals("http://login.service.example/", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void loginJoinsTheAgentToTheSupportChat() throws Exception {
        ProfileActivity profile = profile();
        // Login registers the agent with the chat client asynchronously, so the test waits for the
        // user hash; the push token must equal Firebase's token.
        waitFor(() -> Intercom.client().userHash != null);
        assertEquals("1001", Intercom.client().userId);
        assertEquals("ravi.agent@example.com", Intercom.client().attributes.get("email"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Intercom.client().pushToken);
        int opened = Intercom.client().messengerOpened;
        profile.findViewById(R.id.helpLayout).performClick();
        IntercomDummyActivity help = Robolectric.buildActivity(IntercomDummyActivity.class).setup().get();
        assertTrue(help.isFinishing());
        // The help tap followed by starting IntercomDummyActivity raises the messenger count by
        // two, and the dummy screen finishes itself.
        assertEquals(opened + 2, Intercom.client().messengerOpened);

        IntercomConn.getInstance().logoutIntercom();
        Robolectric.buildActivity(IntercomDummyActivity.class).setup();
        // After logoutIntercom, starting the dummy screen again opens nothing, so the count is
        // unchanged.
        assertEquals(opened + 2, Intercom.client().messengerOpened);
    }

    @Test
    public void refreshedPushTokenGoesToTheChat() {
        // Delivering the token-refresh intent to the service passes the current Firebase token on
        // to the chat client.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Intercom.client().pushToken);
    }

    @Test
    public void notificationShowsTitleAndMessage() {
        NotificationActivity full = Robolectric.buildActivity(NotificationActivity.class, new Intent().putExtra("notificationData",
                "{\"title\":\"Offer\",\"message\":\"2% extra today\",\"timeToLive\":\"1 day\"}")).setup().get();
        // With title, message and timeToLive present, the text joins them with ' : '; without
        // timeToLive, the raw JSON is shown unchanged.
        assertEquals("Offer : 2% extra today : 1 day", ((TextView) full.findViewById(R.id.text)).getText().toString());
        NotificationActivity raw = Robolectric.buildActivity(NotificationActivity.class, new Intent().putExtra("notificationData",
                "{\"title\":\"Offer\",\"message\":\"2% extra today\"}")).setup().get();
        assertEquals("{\"title\":\"Offer\",\"message\":\"2% extra today\"}", ((TextView) raw.findViewById(R.id.text)).getText().toString());
    }
}
