/*
 * Collects a bank beneficiary's account number, IFSC, holder name and mobile, optionally checks
 * the account with a remote verify call, then registers the beneficiary with a second call. The
 * bank logo, name, IFSC and id arrive as intent extras from the starting screen, while agent and
 * customer details are read from ProfileSingleton and AirtelSingleton. Each edit to the four
 * watched fields reruns isAllInputValid, which enables or greys the IFSC, verify and add buttons.
 * A successful verify fills in the holder name. A successful add copies the returned beneficiary
 * into AirtelSingleton and finishes with RESULT_OK.
 */
package org.briradex.paisa.airtel;

import app.text.helpers.UiHelper;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AirtelBeneAddBody;
import org.briradex.paisa.apiService.Body.AirtelVerifyAccountBody;
import org.briradex.paisa.apiService.DataModel.AirtelBeneAddModel;
import org.briradex.paisa.apiService.DataModel.GetAirtelVerifyAccountModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AirtelSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the TextWatcher for the account, IFSC, name and mobile fields, so one set of callbacks
 * serves all four; ABankName is not watched.
 */
public class AddBeneficiary extends AppCompatActivity implements TextWatcher {
	/**
	 * Kept so the no-internet receiver can be built from onResume with this activity as its
	 * context.
	 */
	public Context context = this;
	//	tool bar
	public Toolbar toolbar;
	public TextView ABankNameTextView;
	//	input fields
	public EditText ABankName, AAcountNumber, AIfsc, AHolderName, AMobileNumber;
	public View cross;
	public Button AVerifyAccountButton, BCButton, AGetIfscButton;
	public RelativeLayout ParentLayout;
	//	Image Views
	public ImageView bankIconImageView;
	//	network check
	public ConnectivityReceiver receiver;
	public Dialog dialog;
	//Data;
	public String accountNumber, ifscCode, dataCode;
	public String body;


	/**
	 * Calls closeActivity after the default back handling so the custom closing animation is
	 * applied.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeActivity();
	}

	/**
	 * Must run right after setContentView in onCreate, because every later listener and validation
	 * step reads these view fields.
	 */
	private void init() {
		ABankName = findViewById(R.id.ABankName);
		AAcountNumber = findViewById(R.id.AAccountNumber);
		AIfsc = findViewById(R.id.AIfsc);
		AHolderName = findViewById(R.id.AHolderName);
		AMobileNumber = findViewById(R.id.AHolderMobile);
		cross = findViewById(R.id.cross);
		AVerifyAccountButton = findViewById(R.id.AVerifyAccount);
		BCButton = findViewById(R.id.BCButton);
		AGetIfscButton = findViewById(R.id.AGetIfscButton);
		ParentLayout = findViewById(R.id.activity_add_beneficiary);

		bankIconImageView = findViewById(R.id.bankIconImageView);

		ABankNameTextView = findViewById(R.id.ABankNameTextView);
	}

	/**
	 * Recomputes the enabled state of all three buttons from the current field contents; it is
	 * called once at the end of onCreate and again on every text change.
	 */
	private void isAllInputValid() {
		// Acts as a flag: it becomes 1 only when every condition of the next check holds.
		int length = 0;
		// Account, IFSC and name only need some non-blank text, but the mobile must trim to
		// exactly ten characters, so nine or eleven digits keep the add button disabled.
		if (UiHelper.getTrimmedLength(AAcountNumber) != 0 && UiHelper.getTrimmedLength(AIfsc) != 0 && UiHelper.getTrimmedLength(AHolderName) != 0 && UiHelper.getTrimmedLength(AMobileNumber) == 10) {
			length = 1;
		}
		//hide key board on full length
		if (UiHelper.getTextLength(AIfsc) == 11 && AIfsc.isFocused())
			new util().hideKeyBoard(AIfsc,AddBeneficiary.this);
		if (UiHelper.getTextLength(AMobileNumber) == 10 && AMobileNumber.isFocused())
			new util().hideKeyBoard(AIfsc,AddBeneficiary.this);
//		ifsc btn State change
		if (UiHelper.getTrimmedLength(AAcountNumber) >= 5) {
			// Five trimmed characters is the threshold: an account of "1234" keeps the IFSC button
			// disabled, "12345" enables it.
			AGetIfscButton.setClickable(true);
			AGetIfscButton.setBackground(getResources().getDrawable(R.drawable.round_corner_green));
		} else {
			AGetIfscButton.setClickable(false);
			AGetIfscButton.setBackground(getResources().getDrawable(R.drawable.round_corner_green_disable));
		}
//		verify button state change
		if (UiHelper.getTextLength(AIfsc) == 11) {
			// Uses the untrimmed length, so exactly eleven characters, spaces included, enable
			// verification; ten or twelve disable it.
			AVerifyAccountButton.setClickable(true);
			AVerifyAccountButton.setBackground(getResources().getDrawable(R.drawable.round_corner));
		} else {
			AVerifyAccountButton.setClickable(false);
			AVerifyAccountButton.setBackground(getResources().getDrawable(R.drawable.round_corner_disable));
		}
//		bene btn state change
		if (length != 0) {
			// Only the flag from the combined check decides this, and the click handler still
			// validates each field again before calling the add service.
			UiHelper.setButtonColor(AddBeneficiary.this, R.color.blue, BCButton);
			BCButton.setClickable(true);
		} else {
			UiHelper.setButtonColor(AddBeneficiary.this, R.color.bitGreen, BCButton);
			BCButton.setClickable(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_beneficiary);
		init();
		// The bank icon placeholder shows while the logo URL loads, or in its place if the URL
		// fails to load.
		Glide.with(this).load(getIntent().getStringExtra("BankUrl")).apply(new RequestOptions().placeholder(R.drawable.icon_bank)).into(bankIconImageView);
		cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
		// From API 23 the theme-aware getColor overload is used; older versions fall back to the
		// single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ABankName.setHintTextColor(getResources().getColor(R.color.littleMoreBlack, null));
			AAcountNumber.setHintTextColor(getResources().getColor(R.color.littleMoreBlack, null));
			AIfsc.setHintTextColor(getResources().getColor(R.color.littleMoreBlack, null));
			AHolderName.setHintTextColor(getResources().getColor(R.color.littleMoreBlack, null));
			AMobileNumber.setHintTextColor(getResources().getColor(R.color.littleMoreBlack, null));
		} else {
			ABankName.setHintTextColor(getResources().getColor(R.color.littleMoreBlack));
			AAcountNumber.setHintTextColor(getResources().getColor(R.color.littleMoreBlack));
			AIfsc.setHintTextColor(getResources().getColor(R.color.littleMoreBlack));
			AHolderName.setHintTextColor(getResources().getColor(R.color.littleMoreBlack));
			AMobileNumber.setHintTextColor(getResources().getColor(R.color.littleMoreBlack));
		}
		AVerifyAccountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: the wallet balance string
				// must parse as a number above zero, then account and IFSC must be non-empty.
				if (Double.parseDouble(ProfileSingleton.getInstance().getWalletBalance()) <= 0) {
					new util().snackBar(ParentLayout, "Insufficient balance in wallet!", R.color.snackBarColor);
				} else if (AAcountNumber.getText().toString().length() == 0) {
					new util().snackBar(ParentLayout, "Please fill account number first!", R.color.snackBarColor);
				} else if (AIfsc.getText().length() == 0)
					new util().snackBar(ParentLayout, "Please fill IFSC first!", R.color.snackBarColor);
				else {
					getVerifyBeneAccountApi();
				}
			}
		});
		BCButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Matches any character that is not a letter, space or whitespace, so "Ann Lee"
				// passes while "Ann Lee2" or "Ann-Lee" is rejected before the emptiness checks
				// run.
				Pattern pattern = Pattern.compile("[^a-z \\s]", Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(AHolderName.getText().toString());
				if (matcher.find()) {
					new util().snackBar(ParentLayout, "Invalid name format!", R.color.snackBarColor);
				} else if (AAcountNumber.getText().toString().length() == 0) {
					new util().snackBar(ParentLayout, "Please fill account number first!", R.color.snackBarColor);
				} else if (AIfsc.getText().length() == 0)
					new util().snackBar(ParentLayout, "Please fill IFSC first!", R.color.snackBarColor);
				else if (TextUtils.isEmpty(AHolderName.getText().toString().trim())) {
					new util().snackBar(ParentLayout, "Please enter bene name!", R.color.snackBarColor);
				} else if (AMobileNumber.getText().toString().length() < 10) {
					// Only a length below ten is rejected here; longer input is blocked earlier
					// because the add button stays disabled unless the mobile trims to exactly ten
					// characters.
					new util().snackBar(ParentLayout, "Please enter bene mobile number!", R.color.snackBarColor);
				} else {
					getBeneAddApi();
				}
			}
		});
		// Set before the text watchers are attached, so this prefill does not trigger validation;
		// the isAllInputValid call at the end of onCreate covers it.
		AIfsc.setText(getIntent().getStringExtra("BankCode"));
		AGetIfscButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fills the IFSC from the BankMasterIfsc extra, or clears the field when the
				// helper reports that extra as the string "null".
				AIfsc.setText(UiHelper.intentExtraEquals(AddBeneficiary.this, "BankMasterIfsc", "null") ? ("") : (getIntent().getStringExtra("BankMasterIfsc")));
			}
		});
		UiHelper.setIntentExtraText(AddBeneficiary.this, "BankName", ABankNameTextView);

		AAcountNumber.addTextChangedListener(this);
		AIfsc.addTextChangedListener(this);
		AHolderName.addTextChangedListener(this);
		AMobileNumber.addTextChangedListener(this);
		// Sets the initial button states, since none of the watchers fired for the prefilled IFSC.
		isAllInputValid();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The receiver is cleared after unregistering so onResume creates a fresh one.
		if (receiver != null)
			unregisterReceiver(receiver);
		receiver = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs the session check on every return to this screen before the receiver is rebuilt.
		new util().checkSession(AddBeneficiary.this);
		super.onResume();
		if (receiver == null)
			receiver = new util().getNoInternetReceiver(context);
	}

	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.close1, R.anim.close2);
	}

	/**
	 * Builds a client reference of "MAH" plus six random characters from the alphabet string, e.g.
	 * "MAH" and "k3Pq7z" give "MAHk3Pq7z"; letters that look alike, such as "i" and "l", are
	 * absent from that string.
	 */
	private String CustRefNo()
	{
		StringBuilder builder =new StringBuilder();
		Random rnd = new Random();
		String alphaString ="abcdefghjkmnopqrstuvwxyzABCEFGHJKMOPQRSTUVWXYZ0123456789";
		int index;
		for(int i=0;i<6;i++)
		{
			index=rnd.nextInt(alphaString.length()-1);
			builder.append(alphaString.charAt(index));
		}
		StringBuilder  CreatedID=new StringBuilder();
		CreatedID.append("MAH");
		CreatedID.append(builder.toString());
		return CreatedID.toString();
	}

	/**
	 * Sends the account and IFSC to the verify service and, on success, writes the returned holder
	 * name into the name field; the loading dialog stays up until a response or failure arrives.
	 */
	private void getVerifyBeneAccountApi() {
		final Dialog loadingDialog = UiHelper.createDialog(this);
		AirtelVerifyAccountBody body = new AirtelVerifyAccountBody();
		body.setAgentcode(ProfileSingleton.getInstance().getUserCode());
		body.setBankname(getIntent().getStringExtra("BankId"));
		body.setIfsc(AIfsc.getText().toString().trim());
		body.setBenename("");
		body.setBeneaccno(AAcountNumber.getText().toString().trim());
		// The name goes empty and the mobile is a fixed value, since this call only needs the
		// account and IFSC to find the holder name.
		body.setBenemobile("0000000000");
		body.setCustno(AirtelSingleton.ourInstance.getCustmobile());
		body.setUserid(ProfileSingleton.getInstance().getUserId());
		// A new random reference is generated for each verify attempt.
		body.setClientrefno(CustRefNo());
		body.setBcId(ProfileSingleton.getInstance().getAepsbcid());
		retrofit2.Call<GetAirtelVerifyAccountModel> call = RetroClient.getApiService("https://api.payments.example/Airtel/").getAirtelVerifyAccountApi(body);
		call.enqueue(new Callback<GetAirtelVerifyAccountModel>() {
			@Override
			public void onResponse(Call<GetAirtelVerifyAccountModel> call, Response<GetAirtelVerifyAccountModel> response) {
				try {
					if (response.code() == 200) {
						// Status "001" with an error code of "0" on the first data entry fills the
						// name and moves focus to the mobile; any other error code leaves the name
						// for manual entry and focuses it.
						if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("001")) {
							if (!response.body().getData().get(0).getErrorcode().equalsIgnoreCase("0")) {
								new util().snackBar(ParentLayout, "Beneficiary Name Not Found!", R.color.snackBarColor);
								AHolderName.requestFocus();
							} else {
								AHolderName.setText("" + response.body().getData().get(0).getBenename());
								AMobileNumber.requestFocus();
							}
						} else if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("111")) {
							new util().snackBar(ParentLayout, response.body().getMessage(), R.color.snackBarColor);
						} else {
							new util().snackBar(ParentLayout, response.body().getMessage(), R.color.snackBarColor);
						}
						// The available limit replaces the stored wallet balance whatever the
						// status code, unless it is null, the text "null" or blank.
						if (response.body().getAvaillimit() != null && !response.body().getAvaillimit().equalsIgnoreCase("null") && !response.body().getAvaillimit().trim().equalsIgnoreCase("")) {
							ProfileSingleton.getInstance().setWalletBalance("" + response.body().getAvaillimit().trim());
						}
					} else {
						new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
					}
				} catch (Exception e) {
					// Catches failures such as a missing body or an empty data list, so the dialog
					// is still dismissed below.
					new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
				}
				// Dismissed after both success and error paths; onFailure dismisses through the
				// helper instead.
				loadingDialog.dismiss();
			}

			@Override
			public void onFailure(Call<GetAirtelVerifyAccountModel> call, Throwable t) {
				UiHelper.dismissDialog(loadingDialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
			}
		});
	}

	/**
	 * Submits the beneficiary to the add service; on status "001" the first returned record
	 * becomes the selected beneficiary and the screen closes.
	 */
	private void getBeneAddApi() {
		final Dialog loadingDialog = UiHelper.createDialog(this);
		AirtelBeneAddBody body = new AirtelBeneAddBody();
		body.setCustno(AirtelSingleton.ourInstance.getCustmobile());
		body.setBankname(getIntent().getStringExtra("BankId"));
		body.setBeneaccno(AAcountNumber.getText().toString().trim());
		body.setBenemobile(AMobileNumber.getText().toString().trim());
		body.setIfsc(AIfsc.getText().toString().trim());
		// Trims the name and collapses runs of spaces, so "Ann   Lee " is sent as "Ann Lee".
		body.setBenename(AHolderName.getText().toString().trim().replaceAll(" +", " "));
		retrofit2.Call<AirtelBeneAddModel> call = RetroClient.getApiService("https://api.payments.example/Airtel/").getAirtelBeneAddApi(body);
		call.enqueue(new Callback<AirtelBeneAddModel>() {
			@Override
			public void onResponse(Call<AirtelBeneAddModel> call, Response<AirtelBeneAddModel> response) {
				try {
					if (response.code() == 200) {
						if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("001")) {
							// The caller reads the new beneficiary from AirtelSingleton, so these
							// fields must be set before the result is returned.
							AirtelSingleton.ourInstance.setId(response.body().getData().get(0).getId());
							AirtelSingleton.ourInstance.setBenemobile(response.body().getData().get(0).getBenemobile());
							AirtelSingleton.ourInstance.setBeneaccno(response.body().getData().get(0).getBeneaccno());
							AirtelSingleton.ourInstance.setBenename(response.body().getData().get(0).getBenename());
							AirtelSingleton.ourInstance.setBankname(response.body().getData().get(0).getBankname());
							AirtelSingleton.ourInstance.setIfsc(response.body().getData().get(0).getIfsc());
							// The result is set before finish so the starting screen receives
							// RESULT_OK; the dismiss after the try block still runs once finish
							// returns.
							setResult(RESULT_OK);
							finish();
						} else {
							new util().snackBar(ParentLayout, response.body().getMessage(), R.color.snackBarColor);
						}
					} else {
						new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
					}
				} catch (Exception e) {
					UiHelper.printError(e).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
				}
				loadingDialog.dismiss();
			}

			@Override
			public void onFailure(Call<AirtelBeneAddModel> call, Throwable t) {
				UiHelper.dismissDialog(loadingDialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every keystroke in any of the four watched fields refreshes the button states.
		isAllInputValid();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
