/*
 * Lets a user move money out of one of three balances held in AepsSingleton, either into the main
 * wallet or to a bank account by NEFT or IMPS. onCreate reads the AepsRedeemType extra to choose
 * the balance and the pipe code. Two radio groups set radioString and radioMode, and a text
 * watcher enables the redeem button only while an amount is typed. A redeem click checks the
 * amount against fixed limits and the shown balance, then posts through Retrofit to the AEPS or
 * Micro ATM endpoint. The reply shows a success dialog, opens the bank list screen, re-sends the
 * request or shows a snackbar.
 */
package org.briradex.paisa.aeps.walletRedeem;

import app.text.helpers.UiHelper;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AepsWalletRedeemBody;
import org.briradex.paisa.apiService.Body.MicroAtmRedeemBody;
import org.briradex.paisa.apiService.DataModel.GetAepsWalletRedeemModel;
import org.briradex.paisa.apiService.DataModel.GetMicroAtmRedeemModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for both the cross view and the redeem button through onClick, which tells them
 * apart by view id.
 */
public class WalletRedeemActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Always this activity; used as the context for intents, dialogs and the util helpers.
   */
  public Context context = this;
  public View cross;
  public RelativeLayout ParentLayout;
  public Button btnRedeem;
  public EditText edit_redeemAmount;
  public RadioGroup radioGroup, radioGroupMode;
  public TextView walletBalance, onlyWalletBalTV, HeaderTextView, toBankChargeText;
  public Bundle bundle;
  /**
   * "1" means settle to the main wallet and "2" means settle to a bank account; it starts at "1"
   * so the wallet option is assumed until a radio changes it. It is sent as redeemtype and also
   * picks the success message.
   */
  public String radioString = "1";
  /**
   * 1 means NEFT and 2 means IMPS; it stays 0 until the bank option is picked, so a wallet
   * settlement sends mode "0". It also decides which charge onClick adds to the amount.
   */
  public int radioMode;
  public LinearLayout cutOffLayout;
  /**
   * Pipe code set in onCreate and sent with the request and to the report screen; it stays null if
   * the extra matches no known type.
   */
  public String redeemTypeString;
  public ConnectivityReceiver receiver;

  public WalletRedeemActivity() {
  }

  /**
   * Must run after setContentView, because findViewById needs the inflated layout; it also loads
   * bundle, which onCreate reads right after. The cut-off and charge views start hidden to match
   * the default wallet option.
   */
  private void init() {
    bundle = getIntent().getExtras();
    ParentLayout = findViewById(R.id.ParentLayout);
    walletBalance = findViewById(R.id.walletBalance);
    cross = findViewById(R.id.cross);
    btnRedeem = findViewById(R.id.btnRedeem);
    edit_redeemAmount = findViewById(R.id.edit_redeemAmount);
    HeaderTextView = findViewById(R.id.HeaderTextView);
    radioGroup = findViewById(R.id.radioGroup);
    radioGroupMode = findViewById(R.id.radioGroupMode);
    cutOffLayout = findViewById(R.id.cutOffLayout);
    toBankChargeText = findViewById(R.id.toBankChargeText);
    onlyWalletBalTV = findViewById(R.id.onlyWalletBalTV);
    cutOffLayout.setVisibility(View.GONE);
    toBankChargeText.setVisibility(View.GONE);

    cross.setOnClickListener(this);
    btnRedeem.setOnClickListener(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wallet_redeem_activity);
    init();

    // Each branch sets the header, the pipe code and the balance text. onClick later parses that
    // balance text as a double, so it must hold a plain number. A type that matches no branch
    // leaves the header and balance as the layout defines them.
    if (bundle.getString("AepsRedeemType").equalsIgnoreCase("Icici")){
      HeaderTextView.setText("ICICI Bank - On-demand settlement");
      redeemTypeString = "2";
      walletBalance.setText(AepsSingleton.getAepsInstance().getIciciBusiness());
      onlyWalletBalTV.setText("ICICI Wallet : ");
    }
    else if (bundle.getString("AepsRedeemType").equalsIgnoreCase("Kotak")){
      HeaderTextView.setText("Kotak Bank - On-demand settlement");
      redeemTypeString = "3";
      walletBalance.setText(AepsSingleton.getAepsInstance().getKotakBusiness());
      onlyWalletBalTV.setText("Kotak Wallet : ");
    }
    else if (bundle.getString("AepsRedeemType").equalsIgnoreCase("MicroATM")){
      HeaderTextView.setText("Micro ATM - On-demand settlement");
      redeemTypeString = "1";
      walletBalance.setText(AepsSingleton.getAepsInstance().getPipe1MicroAtmTxnAmt());
      onlyWalletBalTV.setText("Micro ATM Wallet : ");
    }

    // Options are matched by their visible label text, so changing the radio labels in the layout
    // stops these branches from firing.
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
    {
      @SuppressLint("ResourceType")
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId)
      {
        RadioButton radiochecked = group.findViewById(checkedId);
        // A checkedId of -1 means the group was cleared, which leaves no button to read.
        if(null!=radiochecked && checkedId > -1)
        {
          if (radiochecked.getText().toString().equalsIgnoreCase("I want to settle in wallet")){
            radioString = "1";
            cutOffLayout.setVisibility(View.GONE);
            toBankChargeText.setVisibility(View.GONE);
            // Clearing the amount fires the text watcher, which disables the redeem button, so the
            // user must re-enter the amount after every switch.
            edit_redeemAmount.setText("");
          }

          else if (radiochecked.getText().toString().equalsIgnoreCase("I want to settle in bank account")){
            radioString = "2";
            edit_redeemAmount.setText("");
            cutOffLayout.setVisibility(View.VISIBLE);
            toBankChargeText.setVisibility(View.VISIBLE);
            // Checking NEFT also fires radioGroupMode's listener, and the assignments below set
            // the same text and mode directly. For example, a NEFT charge of "5" shows "₹5 would
            // be charged as per request".
            radioGroupMode.check(R.id.radioNeftMode);
            toBankChargeText.setText(UiHelper.newBuilder("₹").append(AepsSingleton.getAepsInstance().getNeftCharges()).append(" would be charged as per request").toString());
            radioMode = 1;
          }
        }
      }
    });

    // Keeps radioMode and the charge text in step with the chosen transfer mode; these only matter
    // once the bank option is chosen.
    radioGroupMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
    {
      @SuppressLint("ResourceType")
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId)
      {
        RadioButton radiochecked = group.findViewById(checkedId);
        if(null!=radiochecked && checkedId > -1)
        {
          if (radiochecked.getText().toString().equalsIgnoreCase("By NEFT")){
            toBankChargeText.setText(UiHelper.newBuilder("₹").append(AepsSingleton.getAepsInstance().getNeftCharges()).append(" would be charged as per request").toString());
            radioMode = 1;
          }

          else if (radiochecked.getText().toString().equalsIgnoreCase("By IMPS")){
            toBankChargeText.setText(UiHelper.newBuilder("₹").append(AepsSingleton.getAepsInstance().getImpsCharges()).append(" would be charged as per request").toString());
            radioMode = 2;
          }
        }
      }
    });

    edit_redeemAmount.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        isAllInputValid();
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // Runs once at start so the button shows its disabled state for the empty field.
    isAllInputValid();

  }

  /**
   * Hides the keyboard when the focused field reaches 7 characters, for example "1234567". It then
   * enables the button only while the field is non-empty. Numeric parsing and the limits are
   * handled in onClick, not here.
   */
  private void isAllInputValid() {

    if (UiHelper.getTextLength(edit_redeemAmount) == 7 && edit_redeemAmount.isFocused()) {
      new util().hideKeyBoard(edit_redeemAmount, this);
    }

    if (!UiHelper.isTextEmpty(edit_redeemAmount)) {
      btnRedeem.setClickable(true);
      btnRedeem.setBackgroundColor(getResources().getColor(R.color.blue));
    } else {
      btnRedeem.setClickable(false);
      btnRedeem.setBackgroundColor(getResources().getColor(R.color.bitGreen));
    }

  }

  /**
   * Checks the session on every resume. A receiver is created only when none is held, and onPause
   * clears it, so each resume gets a fresh one.
   */
  @Override
  public void onResume() {
    super.onResume();
    new util().checkSession((Activity) context);
    super.onResume();
    if (receiver == null) {
      receiver = new util().getNoInternetReceiver(context);
    }
  }

  @Override
  public void onPause() {
    // Unregisters and then nulls the receiver, so the null check in onResume builds a new one next
    // time.
    super.onPause();
    if (receiver != null)
      unregisterReceiver(receiver);
    receiver = null;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    closeActivity();
  }

  /**
   * Finishes with the closing animation pair; used by the cross view and by the back key.
   */
  private void closeActivity() {
    finish();
    overridePendingTransition(R.anim.close1, R.anim.close2);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cross:
        closeActivity();
        break;

      case R.id.btnRedeem:
      {
        try {
          // For a bank settlement, the amount plus the charge for the chosen mode is what must fit
          // in the balance. For example, 500 with an IMPS charge of "10" gives 510. It stays 0
          // when radioMode is 0 and is read only in the bank branch.
          double totExpenses = 0;
          if (radioMode == 1){
            totExpenses = Double.parseDouble(edit_redeemAmount.getText().toString().trim()) + Double.parseDouble(AepsSingleton.getAepsInstance().getNeftCharges());
          }else if (radioMode == 2){
            totExpenses = Double.parseDouble(edit_redeemAmount.getText().toString().trim()) + Double.parseDouble(AepsSingleton.getAepsInstance().getImpsCharges());
          }

          // The limits apply to the raw amount and are inclusive: 9.5 is rejected, while 10 and
          // 2500000 pass.
          if (Double.parseDouble(edit_redeemAmount.getText().toString().trim()) < 10)
            new util().snackBar(ParentLayout, "Amount should be equal to or more than ₹10!", R.color.snackBarColor);
          else if (Double.parseDouble(edit_redeemAmount.getText().toString().trim()) > 2500000)
            new util().snackBar(ParentLayout, "Amount should be equal to or less than ₹2500000!", R.color.snackBarColor);
          else {
            // Wallet settlement compares the amount alone with the balance; bank settlement
            // compares amount plus charge. With a balance of 505, an amount of 500 and a NEFT
            // charge of 5, 505 is not greater than 505, so the request goes ahead; with a charge
            // of 6 it is refused.
            if (radioString.equalsIgnoreCase("1")){
              if (Double.parseDouble(edit_redeemAmount.getText().toString().trim()) > Double.parseDouble(walletBalance.getText().toString()))
                new util().snackBar(ParentLayout, "Insufficient balance in wallet!", R.color.snackBarColor);
              else {

                // Micro ATM uses its own endpoint and body, and every other type uses the AEPS
                // one. The dialog from showDialog is handed over and dismissed by the callback
                // branches.
                if (bundle.getString("AepsRedeemType").equalsIgnoreCase("MicroATM")){
                  MicroAtmWalletRedeemApi(new util().showDialog(this));
                }else {
                  AepsWalletRedeemApi(new util().showDialog(this));
                }
              }
            }else if (radioString.equalsIgnoreCase("2")){
              if (totExpenses > Double.parseDouble(walletBalance.getText().toString()))
                new util().snackBar(ParentLayout, "Insufficient balance in wallet!", R.color.snackBarColor);
              else {

                if (bundle.getString("AepsRedeemType").equalsIgnoreCase("MicroATM")){
                  MicroAtmWalletRedeemApi(new util().showDialog(this));
                }else {
                  AepsWalletRedeemApi(new util().showDialog(this));
                }
              }
            }

          }
        }catch (Exception e){
          new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
        }
       }
    }
  }


  /**
   * Builds the request from the profile ids, the pipe code, the settlement choice, the trimmed
   * amount and the mode. It then enqueues the request asynchronously; Retrofit on Android calls
   * back on the main thread, so the callbacks touch views directly. The passed dialog stays open
   * until a branch dismisses it.
   */
  private void AepsWalletRedeemApi(final Dialog dialog) {

    String BaseUrl = "https://api.service.example/AEPS/";
    AepsWalletRedeemBody aepsWalletRedeemBody = new AepsWalletRedeemBody();
    aepsWalletRedeemBody.setBcid(ProfileSingleton.getInstance().getAepsbcid());
    aepsWalletRedeemBody.setPipe(redeemTypeString);
    aepsWalletRedeemBody.setRedeemtype(radioString);
    aepsWalletRedeemBody.setAmt(edit_redeemAmount.getText().toString().trim());
    aepsWalletRedeemBody.setUserid(ProfileSingleton.getInstance().getUserId());
    aepsWalletRedeemBody.setMode(""+radioMode);

    Call<GetAepsWalletRedeemModel> call = RetroClient.getApiService(BaseUrl).getAepsWalletRedeemApi(aepsWalletRedeemBody);
    call.enqueue(new Callback<GetAepsWalletRedeemModel>() {
      @Override
      public void onResponse(Call<GetAepsWalletRedeemModel> call, Response<GetAepsWalletRedeemModel> response) {

        // Only an HTTP 200 reply is read for a status code; any other code is reported as a server
        // error.
        if (response.code() == 200) {
          try {
            if (null != response.body() && null != response.body().getStatuscode()) {
              if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                dialog.dismiss();
                walletRedeemDialog(response.body().getMessage());
              } else if (response.body().getStatuscode().equalsIgnoreCase("007")) {
                dialog.dismiss();

                Intent intent = new Intent(context, BankListRedeemActivity.class);
                intent.putExtra("AepsRedeemType",bundle.getString("AepsRedeemType"));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

              }else if (response.body().getStatuscode().equalsIgnoreCase("015")){
                AepsWalletRedeemApi(dialog);
              }else {
                dialog.dismiss();
                new util().snackBar(ParentLayout, ""+response.body().getMessage(), R.color.snackBarColor);
              }
            } else {
              dialog.dismiss();
              new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);

            }
          } catch (Exception e) {
            UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);

          }
        } else {
          UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
        }
      }

      // Network failure or an unreadable response ends here.
      @Override
      public void onFailure(Call<GetAepsWalletRedeemModel> call, Throwable t) {
        UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
      }
    });
  }

  /**
   * Same flow as AepsWalletRedeemApi except for the base path and the body and model types, so the
   * status handling in both must be kept in step.
   */
  private void MicroAtmWalletRedeemApi(final Dialog dialog) {

    String BaseUrl = "https://api.service.example/MicroATM/";
    MicroAtmRedeemBody microAtmRedeemBody = new MicroAtmRedeemBody();
    microAtmRedeemBody.setBcid(ProfileSingleton.getInstance().getAepsbcid());
    microAtmRedeemBody.setPipe(redeemTypeString);
    microAtmRedeemBody.setRedeemtype(radioString);
    microAtmRedeemBody.setAmt(edit_redeemAmount.getText().toString().trim());
    microAtmRedeemBody.setUserid(ProfileSingleton.getInstance().getUserId());
    microAtmRedeemBody.setMode(""+radioMode);

    Call<GetMicroAtmRedeemModel> call = RetroClient.getApiService(BaseUrl).getMicroAtmRedeemApi(microAtmRedeemBody);
    call.enqueue(new Callback<GetMicroAtmRedeemModel>() {
      @Override
      public void onResponse(Call<GetMicroAtmRedeemModel> call, Response<GetMicroAtmRedeemModel> response) {

        if (response.code() == 200) {
          try {
            if (null != response.body() && null != response.body().getStatuscode()) {
              if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                dialog.dismiss();
                walletRedeemDialog(response.body().getMessage());
              } else if (response.body().getStatuscode().equalsIgnoreCase("007")) {
                dialog.dismiss();

                Intent intent = new Intent(context, BankListRedeemActivity.class);
                intent.putExtra("AepsRedeemType",bundle.getString("AepsRedeemType"));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

              }else if (response.body().getStatuscode().equalsIgnoreCase("015")){
                MicroAtmWalletRedeemApi(dialog);
              }else {
                dialog.dismiss();
                new util().snackBar(ParentLayout, ""+response.body().getMessage(), R.color.snackBarColor);
              }
            } else {
              dialog.dismiss();
              new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);

            }
          } catch (Exception e) {
            UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);

          }
        } else {
          UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
        }
      }

      @Override
      public void onFailure(Call<GetMicroAtmRedeemModel> call, Throwable t) {
        UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
      }
    });
  }

  /**
   * Success dialog that cannot be cancelled, so its button is the only way out. requestFeature has
   * to come before setContentView, because Android throws once content has been added.
   */
  private void walletRedeemDialog(String message) {

    Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
    dialog.setCancelable(false);

    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

    LayoutInflater inflater = LayoutInflater.from(context);
    View myView = inflater.inflate(R.layout.change_pass_dialog2, null);
    dialog.setContentView(myView);

    TextView tv_title = (TextView) UiHelper.setBackgroundAndFind(0, dialog.getWindow(), dialog, R.id.tv_title);
    TextView tv_success_message = dialog.findViewById(R.id.tv_success_message);
    TextView btn_verify = dialog.findViewById(R.id.btn_verify);
    ImageView iv_statusImage = dialog.findViewById(R.id.iv_statusImage);
    iv_statusImage.setImageResource(R.drawable.hotel_booked_success);

    tv_title.setVisibility(View.GONE);
    tv_success_message.setTextSize(14);

    // The wallet option reports the exact settled amount, while the bank option only confirms that
    // the request was submitted.
    if(radioString.equalsIgnoreCase("1")){
      tv_success_message.setText(UiHelper.newBuilder("₹").append(edit_redeemAmount.getText().toString().trim()).append(" has been settled/moved to your main wallet").toString());
    }else if (radioString.equalsIgnoreCase("2")){
      tv_success_message.setText("Your request for On-Demand settlement has been submitted successfully");
    }

    btn_verify.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        dialog.dismiss();

        // Each recognized type opens the report screen with its pipe code; the activity then
        // finishes either way, so going back from the report skips this screen.
        if (bundle.getString("AepsRedeemType").equalsIgnoreCase("Icici")) {
          Intent intent = new Intent(context, ReportRedeemActivity.class);
          intent.putExtra("RedeemReportType",redeemTypeString);
          startActivity(intent);
        } else if (bundle.getString("AepsRedeemType").equalsIgnoreCase("Kotak")) {
          Intent intent = new Intent(context, ReportRedeemActivity.class);
          intent.putExtra("RedeemReportType",redeemTypeString);
          startActivity(intent);
        }
        else if (bundle.getString("AepsRedeemType").equalsIgnoreCase("MicroATM")) {
          Intent intent = new Intent(context, ReportRedeemActivity.class);
          intent.putExtra("RedeemReportType",redeemTypeString);
          startActivity(intent);
        }

        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
      }
    });

    // The flip animation starts after show, so the view is already attached to the dialog window.
    dialog.show();
    AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_anim);
    set.setTarget(myView);
    set.start();
  }
}
