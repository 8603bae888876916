/*
 * Pager adapter that shows one OffersSliderModel image per page and opens a full-screen offer
 * dialog when a page is tapped. While oneTime is true, each new page sets SliderLayout's height to
 * 0; the first image that loads sets it back to wrap_content and clears the flag. The dialog shows
 * the image and the offer's HTML description in a WebView. Its proceed button posts the offer id
 * and user code to a log endpoint. A status of "000" opens the ad link with ACTION_VIEW; every
 * other result shows a snackbar on ParentLayout.
 */
package org.briradex.paisa.profile;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.briradex.paisa.OffersSliderModel;
import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.InsertadslogBody;
import org.briradex.paisa.apiService.DataModel.InsertadslogModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileSliderAdapter extends PagerAdapter {

    public RelativeLayout SliderLayout, ParentLayout;
    public ArrayList<OffersSliderModel> offerDiscountData;
    public Context context;
    /**
     * True until the first image finishes loading; after that, no page changes SliderLayout's
     * height again.
     */
    public boolean oneTime = true;

    public ProfileSliderAdapter(Context context, ArrayList<OffersSliderModel> data, RelativeLayout SliderLayout, RelativeLayout ParentLayout) {
        this.context = context;
        this.offerDiscountData = data;
        this.SliderLayout = SliderLayout;
        this.ParentLayout = ParentLayout;
        // Shows the slider as soon as an adapter is built, even if the caller had set it to GONE.
        SliderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCount() {
        // One page per list entry; the list is used as passed in, not copied.
        return offerDiscountData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its own root view, which instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout_ attributes are not applied; the
        // view is attached to the pager by the addView call below.
        View view = inflater.inflate(R.layout.offers_slider, null);
        final ImageView mImageView = view.findViewById(R.id.image_offers);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        final OffersSliderModel offer = offerDiscountData.get(position);
        if (oneTime) {
            // Collapses the slider to height 0 until an image loads, so if no image ever loads,
            // the bar stays collapsed.
            SliderLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener captures this page's offer, so a tap always opens the offer at this
                // position.
                showTermsAndConditions(offer.getImgdescription(), offer.getAdlink(), offer.getOfferItems(), offer.getId());
            }
        });
        // Concatenating with "" turns a null image URL into the string "null" rather than passing
        // a null model to Glide.
        String ImageUrl = "" + offer.getOfferItems();
        Glide.with(context).load(ImageUrl)
                .apply(new RequestOptions().error(R.drawable.image_not_found).signature(new ObjectKey("" + ProfileSingleton.getInstance().getSessionId())).dontAnimate())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // Only the first successful load restores the height; later loads find
                            // oneTime already false and skip this.
                            if (oneTime) {
                                SliderLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                oneTime = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning false lets Glide place the drawable into mImageView itself.
                        return false;
                    }
                }).into(mImageView);

        ((ViewPager) container).addView(view, 0);
        // The returned view is the key that isViewFromObject and destroyItem receive.
        return view;
    }

    /**
     * Builds a cancelable, full-screen dialog for one offer; any exception while building it is
     * only printed, so no dialog appears.
     */
    private void showTermsAndConditions(String AdsTerms, final String adLink, String ImageURL, final String offerId) {
        try {
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black);
            View row = LayoutInflater.from(context).inflate(R.layout.activity_ads_terms, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(row);
            final WebView AdsTermsWebView = row.findViewById(R.id.adsTermsWebView);
            final Button btn_proceed = row.findViewById(R.id.btn_proceed);
            ImageView adsImageView = row.findViewById(R.id.adsImageView);
            adsImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(ImageURL)
                    .apply(new RequestOptions().error(R.drawable.image_not_found)
                            .signature(new ObjectKey("" + ProfileSingleton.getInstance().getSessionId())).dontAnimate())
                    .into(adsImageView);
            // With a null base URL, the description is rendered as HTML; a null description is
            // shown as the text "null".
            AdsTermsWebView.loadDataWithBaseURL(null, "" + AdsTerms, "text/html", "utf-8", null);

            btn_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // This progress dialog is closed on every callback path; the offer dialog
                        // behind it stays open.
                        final Dialog progressDialog = new util().showDialog(context);
                        InsertadslogBody body = new InsertadslogBody();
                        // Both values are concatenated with "", so a null is sent as the text
                        // "null".
                        body.setOfferId("" + offerId);
                        body.setUserCode("" + ProfileSingleton.getInstance().getUserCode());
                        Call<InsertadslogModel> call = RetroClient.getApiService("https://hybrid.service.example/Common/")
                                .getInsertadslogModel(body);
                        call.enqueue(new Callback<InsertadslogModel>() {
                            @Override
                            public void onResponse(Call<InsertadslogModel> call, Response<InsertadslogModel> response) {
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    try {
                                        // Only the status code "000" opens the link; a null body,
                                        // or a failing parse or start of the link, falls into the
                                        // catch and shows a snackbar.
                                        if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                                            // ACTION_VIEW asks the system for an app that can open
                                            // the link, so it does not open in WebViewActivity.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adLink));
                                            context.startActivity(intent);
                                        } else {
                                            new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                                        }
                                    } catch (Exception e) {
                                        UiHelper.printError(e).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                                    }
                                } else {
                                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                                }
                                // Reached after both success and error branches, since the catch
                                // above does not rethrow.
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailure(Call<InsertadslogModel> call, Throwable t) {
                                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                                progressDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            // Cancelable means back or an outside tap closes the offer dialog.
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
