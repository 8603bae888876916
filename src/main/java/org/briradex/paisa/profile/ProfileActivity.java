/*
 * Shows the signed-in user's profile, read from ProfileSingleton, and sends taps on its rows to
 * other screens. The profile image is loaded with Glide, keyed by the session id. When the agent
 * domain matches one host, a progress dialog is shown and an ad list is fetched. A non-empty list
 * is handed to ProfileSliderAdapter, and a Timer then pages the slider every four seconds through
 * a main-thread Handler. Any failed, empty or non-200 result hides the slider instead. The
 * connectivity receiver is obtained in onResume and released in onPause, and onDestroy cancels the
 * timer.
 */
package org.briradex.paisa.profile;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import de.hdodenhof.circleimageview.CircleImageView;

import io.intercom.android.sdk.Intercom;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.briradex.paisa.BarChartActivity;
import org.briradex.paisa.OffersSliderModel;
import org.briradex.paisa.R;
import org.briradex.paisa.allTransaction.AllTransactionActivity;
import org.briradex.paisa.apiService.Body.AdsDataReportBody;
import org.briradex.paisa.apiService.DataModel.GetAdsGetDataReportModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Holds the activity itself so that anonymous listeners and callbacks can start intents and
     * cast it back to Activity without needing ProfileActivity.this.
     */
    public Context context = this;
    public CircleImageView circle_profile;
    public View cross;
    public TextView PName1, PPhoneNumber, PEmailId, PUserCode, BusinessAmountTextView, PWalletBalance;
    public ImageView share;
    public LinearLayout PChangePassword, PPolicy, ll_AllTransaction, helpLayout;

    // for slider
    public ViewPager SliderPager;
    public TabLayout SliderIndicator;
    /**
     * Index of the next slider page; only the auto-scroll Runnable in setSlider writes it.
     */
    public int currentPage = 0;
    /**
     * Created only in setSlider, after the ad list comes back non-empty; otherwise it stays null,
     * which is why onDestroy checks it.
     */
    public Timer timer;
    public RelativeLayout SliderLayout, ParentLayout;
    /**
     * Set in onResume and reset to null in onPause, so each resume after a pause obtains a fresh
     * receiver.
     */
    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() must run after setContentView, because findViewById only finds views once the
        // layout is inflated.
        setContentView(R.layout.activity_profile1);
        init();
        share.setImageResource(R.drawable.icon_graph);
        // INVISIBLE keeps the icon's space in the layout while hiding it; its click case still
        // routes to BarChartActivity.
        share.setVisibility(View.INVISIBLE);
        PName1.setText(ProfileSingleton.getInstance().getUserName());
        PPhoneNumber.setText(ProfileSingleton.getInstance().getMobileNo());
        PEmailId.setText(ProfileSingleton.getInstance().getEmailId());
        PUserCode.setText(ProfileSingleton.getInstance().getUserCode());
        // String concatenation turns a null balance into the text "null" rather than throwing.
        PWalletBalance.setText("₹ " + ProfileSingleton.getInstance().getWalletBalance());
        BusinessAmountTextView.setText("₹ " + ProfileSingleton.getInstance().getBusinessAmount());
        // Using the session id as the cache signature makes a new session fetch the image again,
        // rather than reuse a cached copy stored under the same URL.
        Glide.with(this)
                .load("http://login.service.example/profile_img/" + ProfileSingleton.getInstance().getFilename())
                .apply(new RequestOptions().placeholder(R.drawable.avatar)
                        .dontAnimate()
                        .signature(new ObjectKey("" + ProfileSingleton.getInstance().getSessionId())))
                .into(circle_profile);

        // The ad slider is requested only for this agent domain, compared ignoring case; for any
        // other domain SliderLayout keeps the visibility set in the layout XML.
        if ("login.service.example".equalsIgnoreCase(ProfileSingleton.getInstance().getDomainURLAgent())) {

            // Every branch of the request callback closes this dialog, whether by dialog.dismiss()
            // or by UiHelper.dismissDialog.
            Dialog dialog = UiHelper.createDialog(ProfileActivity.this);
            getAdsGetDataReport(dialog);

        }


    }

    @Override
    public void onBackPressed() {
        // Back uses the same exit path as the cross button, so both give the same closing
        // animation.
        closeActivity();
    }

    private void init() {
        circle_profile = findViewById(R.id.circle_profile);
        cross = findViewById(R.id.cross);
        PChangePassword = findViewById(R.id.PPassword);
        PPolicy = findViewById(R.id.PPolicy);
        PName1 = findViewById(R.id.PName);
        PPhoneNumber = findViewById(R.id.PPhoneNumber);
        PEmailId = findViewById(R.id.PEmailId);
        PUserCode = findViewById(R.id.PUserCode);
        PWalletBalance = findViewById(R.id.PWalletBalance);
        share = findViewById(R.id.share);
        BusinessAmountTextView = findViewById(R.id.BusinessAmountTextView);
        ParentLayout = findViewById(R.id.ParentLayout);
        helpLayout = findViewById(R.id.helpLayout);
        SliderPager = findViewById(R.id.sliderPager);
        SliderIndicator = findViewById(R.id.indicator);
        SliderLayout = findViewById(R.id.sliderLayout);
        ll_AllTransaction = findViewById(R.id.ll_AllTransaction);
        // Every clickable row registers this activity as its listener, and onClick tells them
        // apart by view id.
        ll_AllTransaction.setOnClickListener(this);
        cross.setOnClickListener(this);
        PChangePassword.setOnClickListener(this);
        PPolicy.setOnClickListener(this);
        share.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
    }

    public void onClick(View v) {
        Intent i;
        // Most cases open another screen with the slide animation; helpLayout opens the Intercom
        // messenger, and cross closes this screen.
        switch (v.getId()) {
            case R.id.PPassword:
                i = new Intent(this, ChangePasswordActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                break;
            case R.id.PPolicy:
                i = new Intent(this, PolicyActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.helpLayout:
                Intercom.client().displayMessenger();
                break;
            case R.id.share:
                startActivity(new Intent(ProfileActivity.this, BarChartActivity.class));
                break;
            case R.id.cross:
                closeActivity();
                break;
            case R.id.ll_AllTransaction:
                i = new Intent(context, AllTransactionActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    private void closeActivity() {
        finish();
        // Calling overridePendingTransition right after finish() applies the close animations to
        // this activity's exit.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    private void getAdsGetDataReport(Dialog dialog) {
        AdsDataReportBody adsDataReportBody = new AdsDataReportBody();
        // Only the status field carries a value; both dates and the id go out as empty strings.
        adsDataReportBody.setFromdate("");
        adsDataReportBody.setStatus("A");
        adsDataReportBody.setTodate("");
        adsDataReportBody.setId("");
        Call<GetAdsGetDataReportModel> call = RetroClient.getApiService("https://hybrid.service.example/Common/")
                .getAdsGetDataReport(adsDataReportBody);
        // The request is asynchronous; on Android, Retrofit delivers both callbacks on the main
        // thread, so views can be changed directly here.
        call.enqueue(new Callback<GetAdsGetDataReportModel>() {
            @Override
            public void onResponse(Call<GetAdsGetDataReportModel> call, Response<GetAdsGetDataReportModel> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // A null body or null status code throws inside this try, and the catch then
                    // hides the slider like any other failure.
                    try {
                        // Only the status code "000", compared ignoring case, leads to the slider;
                        // any other code hides it.
                        if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                // The slider is built only for a non-empty list; a null or empty
                                // list hides SliderLayout.
                                setSlider(response.body().getData());
                            } else {
                                SliderLayout.setVisibility(View.GONE);
                            }
                        } else {
                            SliderLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        SliderLayout.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    SliderLayout.setVisibility(View.GONE);
                    // A non-200 reply also shows a snackbar; the dialog is closed just after, once
                    // the branches rejoin.
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetAdsGetDataReportModel> call, Throwable t) {
                SliderLayout.setVisibility(View.GONE);
                // A network failure hides the slider too, and the dialog is closed through
                // UiHelper here, not with dialog.dismiss().
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }

        });
    }

    /**
     * Copies each item's image URL, link, description and id into an OffersSliderModel, binds the
     * pager and its indicator, then starts auto-scrolling.
     */
    private void setSlider(final List<GetAdsGetDataReportModel.Datum> sliderItem) {
        ArrayList<OffersSliderModel> offerSlider = new ArrayList<>();
        for (int i = 0; i < sliderItem.size(); i++) {

            OffersSliderModel adsData = new OffersSliderModel();
            adsData.setOfferItems(sliderItem.get(i).getImgurl());
            adsData.setAdlink(sliderItem.get(i).getAdlink());
            adsData.setImgdescription(sliderItem.get(i).getImgdescription());
            adsData.setId(sliderItem.get(i).getId());

            offerSlider.add(adsData);
        }
        // The adapter's constructor makes SliderLayout visible again.
        ProfileSliderAdapter profileSliderAdapter = new ProfileSliderAdapter(context, offerSlider, SliderLayout, ParentLayout);
        SliderPager.setAdapter(profileSliderAdapter);
        // Passing true makes the indicator tabs rebuild whenever the adapter's data changes.
        SliderIndicator.setupWithViewPager(SliderPager, true);

        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps to the first page: with 3 items, current page 2 gives 2 + 1 == 3, so the
                // pager goes back to 0; current page 0 moves to 1.
                if (SliderPager.getCurrentItem() + 1 == sliderItem.size()) {
                    currentPage = 0;
                } else {
                    currentPage = SliderPager.getCurrentItem() + 1;
                }
                SliderPager.setCurrentItem(currentPage, true);
            }
        };

        // Handler was created on the main thread, because setSlider is only called from
        // onResponse. The Timer's own thread therefore posts Update to it, since the ViewPager may
        // only be changed on the main thread.
        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 1000, 4000);
    }

    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        // A receiver is only requested when none is held; onPause clears the field, so every
        // resume after a pause gets a new one.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters only when a receiver is held, then clears the field so onResume obtains
        // another.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            // Cancelling stops further ticks from posting page changes after the activity is gone.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
