/*
 * Shows the result screen after a transaction. The activity reads status, amount, name, account
 * number, transaction name and date from the launching intent's extras into the layout's views. It
 * picks an icon and headline by status, then bounces the status block using MyInterpolator. The
 * cross button and the back key both return to MainActivity with a balance-refresh flag. Share
 * passes the scroll view and title bar to ScreenNShare.sendImage, checking storage permission
 * first on Android 6.0 and later. On each resume the session is checked and a connectivity
 * receiver is obtained; it is unregistered on pause.
 */
package org.briradex.paisa.afterTransaction;

import app.text.helpers.UiHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.ScreenNShare;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class AfterActivity extends AppCompatActivity implements View.OnClickListener {
	public Context         context = this;
	public Bundle          bundle;
	public TextView        AmountTextView, StatusTextView, DateTimeTextView, TransactionNameTextView,
			AgentIdTextView, OperatorTextView, StatusText, DateTimeTitleTextView;
	public LinearLayout    StatusLayout;
	public ImageView       Share, StatusImage;
	public ConnectivityReceiver receiver;
	public View                 cross, titlebar;
	public ScrollView           scrollView;
	public LinearLayout         parentLayout;
	/**
	 * Request code sent by requestPermissions in onClick and matched again in
	 * onRequestPermissionsResult.
	 */
	public final int PERMISSION_CODE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after_transaction);
		// Must run before anything below, because it fills bundle and every view field that the
		// rest of onCreate reads.
		init();
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
		// A small amplitude (0.2) makes the swing die out fast, and a frequency of 20 gives
		// several quick wobbles before it settles.
		MyInterpolator interpolator = new MyInterpolator(0.2, 20);
		animation.setInterpolator(interpolator);
		// Status is compared case-insensitively, so "SUCCESS" and "success" both match; any other
		// value leaves the icon and headline as the layout defines them.
		if (bundle.getString("status").equalsIgnoreCase("Success")) {
			StatusImage.setImageResource(R.drawable.hotel_booked_success);
			// For example, TransactionName "Recharge" with status "success" gives the headline
			// "Recharge Successful".
			StatusText.setText(bundle.getString("TransactionName") + " " + "Successful");
		}
		else if (bundle.getString("status").equalsIgnoreCase("Failed")) {
			StatusImage.setImageResource(R.drawable.icon_wrong);
			StatusText.setText(bundle.getString("TransactionName") + " " + "Unsuccessful");
		}
		else if (bundle.getString("status").equalsIgnoreCase("Pending")) {
			StatusImage.setImageResource(R.mipmap.pause_ico_w);
			StatusText.setText(bundle.getString("TransactionName") + " " + "Pending");
		}
		// The builder starts with the rupee sign and is handed to UiHelper together with the "amt"
		// key and the target view.
		StringBuilder amountBuilder = UiHelper.newBuilder("₹");
		UiHelper.setBundleTextView(bundle, "amt", amountBuilder, AmountTextView);
		StatusTextView.setText(bundle.getString("status"));
		OperatorTextView.setText(bundle.getString("Name"));
		AgentIdTextView.setText(bundle.getString("AccountNumber"));
		TransactionNameTextView.setText(bundle.getString("TransactionName"));
		// For money transfers, the row title that otherwise labels the date reads "Name", but its
		// value still comes from the "Date" extra.
		if (bundle.getString("TransactionName").equalsIgnoreCase("Money Transfer")) {
			DateTimeTitleTextView.setText("Name");
		}
		DateTimeTextView.setText(bundle.getString("Date"));
		// Posting the start with a 1 ms delay runs it after onCreate returns, not during creation.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getStatusLayout(AfterActivity.this).startAnimation(animation);
			}
		}, 1);
	}

	/**
	 * Static accessor that the posted runnable uses to reach this instance's status layout.
	 */
	public static LinearLayout getStatusLayout(AfterActivity after) {
		return after.StatusLayout;
	}

	private void init() {
		bundle = getIntent().getExtras();
		StatusLayout = (LinearLayout)findViewById(R.id.StatusLayout);
		TransactionNameTextView = (TextView)findViewById(R.id.tv_transactionName);
		OperatorTextView = (TextView)findViewById(R.id.tv_operator);
		AgentIdTextView = (TextView)findViewById(R.id.tv_agentId);
		AmountTextView = (TextView)findViewById(R.id.tv_amount);
		DateTimeTextView = (TextView)findViewById(R.id.tv_dateTime);
		StatusTextView = (TextView)findViewById(R.id.tv_status);
		StatusText = (TextView)findViewById(R.id.StatusText);
		StatusImage = (ImageView)findViewById(R.id.StatusImage);
		cross = findViewById(R.id.cross);
		Share = (ImageView)findViewById(R.id.share);
		parentLayout = (LinearLayout)findViewById(R.id.parentLayout);
		DateTimeTitleTextView = (TextView)findViewById(R.id.DateTimeTitleTextView);
		scrollView = (ScrollView)findViewById(R.id.screen);
		titlebar = findViewById(R.id.titlebar);
		// Both clicks go to onClick, which switches on the view id.
		cross.setOnClickListener(this);
		Share.setOnClickListener(this);
	}

	private void toMain() {
		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and finishes the
		// activities above it, instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("RefreshBalance", true);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity, and toMain then brings MainActivity forward with the
		// refresh flag.
		super.onBackPressed();
		toMain();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cross:
				toMain();
				break;
			case R.id.share:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// The request is only made when both write and read are denied; if either one
					// is granted, the share goes ahead directly. Only write permission is
					// requested.
					if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
					}
					else {
						new ScreenNShare().sendImage(scrollView, titlebar, this);
					}
				}
				else {
					new ScreenNShare().sendImage(scrollView, titlebar, this);
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case PERMISSION_CODE:
				// An empty grantResults, as when the request is cancelled, counts as a denial and
				// shows the snackbar.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					new ScreenNShare().sendImage(scrollView, titlebar, this);
				}
				else {
					new util().snackBar(parentLayout, "Permission Denied", R.color.snackBarColor);
				}
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check avoids unregistering when nothing is held, and clearing the field lets
		// onResume obtain a fresh receiver.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		receiver = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		new util().checkSession(((Activity)context));
		super.onResume();
		// A receiver is only obtained when none is held, so each pause and resume pairs one
		// release with one creation.
		if (receiver == null)
			receiver = new util().getNoInternetReceiver(context);
	}
}
