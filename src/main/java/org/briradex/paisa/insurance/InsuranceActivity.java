/*
 * Collects an insurance booking: the insurer's mobile number, name and email, a scheme chosen from
 * three radio buttons, a start date and a number of days from 1 to 365. Proceed first asks the
 * server whether the mobile number already has a policy. If it does, a bottom sheet shows the
 * policy's last day and can set the start date to the day after. Otherwise, or when a last date is
 * already known, the form is registered and the total is shown for confirmation. Confirming, when
 * the wallet balance covers the total, saves the booking and opens the receipt screen with the
 * returned policy data. The fields policyLastDate, numberOfDay and radioButtonText carry state
 * between these steps.
 */
package org.briradex.paisa.insurance;

import app.text.helpers.UiHelper;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.InsuranceRegistrationBody;
import org.briradex.paisa.apiService.Body.InsuranceSavePABody;
import org.briradex.paisa.apiService.DataModel.GetInsuranceExitingModel;
import org.briradex.paisa.apiService.DataModel.GetInsuranceRegisterModel;
import org.briradex.paisa.apiService.DataModel.GetInsuranceSavePAModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself is the click, check-change, text and date callback for the views wired in
 * init, so onClick and onCheckedChanged dispatch on the view id.
 */
public class InsuranceActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher, DatePickerDialog.OnDateSetListener {

    public Context context = InsuranceActivity.this;
    /**
     * Label of the checked scheme button, set by checkRadio and onCheckedChanged and sent as the
     * scheme; it stays null until a button is checked.
     */
    public String radioButtonText;
    public ImageView iv_arrow_plus, iv_arrow_minus;
    public EditText edit_insuranceDays, edit_insurerEmail, edit_insurerMobile, edit_insurerName;
    public RadioButton rb_platinum, rb_silver, rb_gold;
    public TextView edit_insuranceDate;
    public Button btn_learnMore, btn_proceed;
    public View cross;
    public RelativeLayout ParentLayout;
    public LinearLayout dateLayout;
    /**
     * Empty means no existing policy end date is known. The validation response fills it and the
     * cross icons clear it. onClick reads it to choose between validating first or registering
     * directly, and to choose the date picker's default day.
     */
    public String policyLastDate = "";
    /**
     * Mirrors the days field; the watcher added in onCreate keeps it within 1 to 365 and the plus
     * and minus arrows step it by one.
     */
    public int numberOfDay = 1;
    /**
     * One pattern is used both to parse dates from the server and to format the booking and start
     * dates that are sent.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Shows the registration result and its total. Submit acts only on status "000". It compares
     * the wallet balance with the total as doubles: a balance of 150 against a total of 199 shows
     * a toast and keeps the sheet open. Otherwise it starts the save call and closes the sheet.
     * The cross clears the known end date and the start date and resets the days to one.
     */
    private void bottomSheetConfirmation(final GetInsuranceRegisterModel model) {

        final BottomSheetDialog dialog = new BottomSheetDialog(context, 0);
        dialog.setCancelable(false);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the content being set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.bottomsheet_dialog, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView tv_message_title = (TextView) dialog.findViewById(R.id.messageTitle);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_success_message);
        ImageView ivCrossIcon = (ImageView) dialog.findViewById(R.id.ivCrossIcon);
        Button submitButton = (Button) dialog.findViewById(R.id.submitButton);
        tv_message_title.setText(model.getMessage());
        // Reads only the first entry of the data list; the amount text comes from the server
        // string as it stands.
        tv_message.setText("Total amount to be paid for Insurance is ₹" + model.getData().get(0).getTotalamount());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (model.getStatuscode().equalsIgnoreCase("000")) {
                    // Both the profile balance and the total must parse as numbers for the
                    // comparison to run.
                    if (Double.parseDouble(ProfileSingleton.getInstance().getWalletBalance()) < Double.parseDouble(model.getData().get(0).getTotalamount())) {
                        Toast.makeText(context, "Insufficient balance in wallet!", Toast.LENGTH_SHORT).show();
                    } else {
                        insuranceSavePAApi(new util().showDialog(InsuranceActivity.this), model);
                        dialog.dismiss();
                    }
                }
            }
        });

        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                policyLastDate = "";
                edit_insuranceDate.setText(policyLastDate);
                ((TextView) (edit_insuranceDays)).setText("1");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown when the mobile number already has a policy. OK parses the policy's last day, adds one
     * day and writes the result into the start date. That write runs the shared text watcher, so
     * Proceed can become enabled. If parsing fails, a snackbar asks for a manual date and the
     * sheet still closes. The cross clears policyLastDate, so the next Proceed checks for an
     * existing policy again.
     */
    private void bottomSheetValidateExiting(final GetInsuranceExitingModel model) {

        final BottomSheetDialog dialog = new BottomSheetDialog(context, 0);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.bottomsheet_dialog, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView tv_message_title = (TextView) dialog.findViewById(R.id.messageTitle);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_success_message);
        ImageView ivCrossIcon = (ImageView) dialog.findViewById(R.id.ivCrossIcon);
        Button submitButton = (Button) dialog.findViewById(R.id.submitButton);
        tv_message_title.setText(model.getMessage() + "");
        tv_message.setText("Insurer mobile number is "
                + model.getData().get(0).getMobileno() + ", name is "
                + model.getData().get(0).getCustomername() + " and last day of policy is "
                + model.getData().get(0).getInsurancelastdate() + "\nFor extend your policy click below!");
        submitButton.setText("OK");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Calendar c = Calendar.getInstance();
                    c.setTime(simpleDateFormat.parse(model.getData().get(0).getInsurancelastdate()));
                    // Calendar.add rolls over month and year ends, so a last day at the end of a
                    // month gives the first of the next month.
                    c.add(Calendar.DATE, 1);
                    edit_insuranceDate.setText(simpleDateFormat.format(c.getTime()));
                } catch (Exception e) {
                    UiHelper.printError(e).snackBar(ParentLayout, "Please set policy date manually!", R.color.snackBarColor);
                }
                dialog.dismiss();
            }
        });

        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                policyLastDate = "";
                edit_insuranceDate.setText(policyLastDate);
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    /**
     * Copies the label of the first checked button, tried in the order platinum, gold, silver. It
     * leaves radioButtonText unchanged when none is checked. onCreate calls it to pick up a button
     * the layout already checks.
     */
    private void checkRadio() {
        if (rb_platinum.isChecked()) radioButtonText = rb_platinum.getText().toString();
        else if (rb_gold.isChecked()) radioButtonText = rb_gold.getText().toString();
        else if (rb_silver.isChecked()) radioButtonText = rb_silver.getText().toString();
    }

    private void closeActivity() {
        // overridePendingTransition applies to the transition started by finish, so it comes right
        // after it.
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Binds the views and registers this activity as their listener. It must run after
     * setContentView, or findViewById has nothing to find. The days field is not given the shared
     * watcher here; onCreate gives it its own.
     */
    private void init() {
        cross = findViewById(R.id.cross);
        edit_insurerEmail = findViewById(R.id.edit_insurerEmail);
        rb_platinum = findViewById(R.id.rb_platinum);
        rb_gold = findViewById(R.id.rb_gold);
        rb_silver = findViewById(R.id.rb_silver);
        iv_arrow_plus = findViewById(R.id.iv_arrow_plus);
        iv_arrow_minus = findViewById(R.id.iv_arrow_minus);
        edit_insuranceDays = findViewById(R.id.edit_insuranceDays);
        btn_learnMore = findViewById(R.id.btn_learnMore);
        btn_proceed = findViewById(R.id.btn_proceed);
        edit_insuranceDate = findViewById(R.id.edit_insuranceDate);
        edit_insurerMobile = findViewById(R.id.edit_insurerMobile);
        edit_insurerName = findViewById(R.id.edit_insurerName);
        ParentLayout = findViewById(R.id.parentLayout);
        dateLayout = findViewById(R.id.dateLayout);

        cross.setOnClickListener(this);
        rb_platinum.setOnCheckedChangeListener(this);
        rb_gold.setOnCheckedChangeListener(this);
        rb_silver.setOnCheckedChangeListener(this);
        iv_arrow_plus.setOnClickListener(this);
        iv_arrow_minus.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        btn_proceed.setOnClickListener(this);
        btn_learnMore.setOnClickListener(this);
        // Each change to these four fields re-runs isAllInputValid through onTextChanged.
        edit_insurerMobile.addTextChangedListener(this);
        edit_insurerName.addTextChangedListener(this);
        edit_insuranceDate.addTextChangedListener(this);
        edit_insurerEmail.addTextChangedListener(this);
    }

    /**
     * Builds the registration body from the profile singleton and the form, with today as the
     * booking date, and posts it asynchronously. On status "000" it shows the confirmation sheet;
     * otherwise it shows the server message. The progress dialog passed in is dismissed on every
     * response and on failure.
     */
    private void insuranceRegistrationFirstApi(final Dialog dialog) throws ParseException {

        Calendar c = Calendar.getInstance();
        InsuranceRegistrationBody insuranceRegistrationBody = new InsuranceRegistrationBody();
        insuranceRegistrationBody.setAgentCode(ProfileSingleton.getInstance().getUserCode());
        insuranceRegistrationBody.setAgentUserId(ProfileSingleton.getInstance().getUserId());
        insuranceRegistrationBody.setMobileNo(ProfileSingleton.getInstance().getMobileNo());
        // The reference number reuses the agent's own mobile number, the same value as MobileNo.
        insuranceRegistrationBody.setRefNo(ProfileSingleton.getInstance().getMobileNo());
        insuranceRegistrationBody.setUserType(ProfileSingleton.getInstance().getUserType());
        insuranceRegistrationBody.setInsureMobileNo(edit_insurerMobile.getText().toString());
        insuranceRegistrationBody.setBookingDate(simpleDateFormat.format(c.getTime()));
        insuranceRegistrationBody.setPAstartDate(edit_insuranceDate.getText().toString().trim());
        insuranceRegistrationBody.setNoofDays(edit_insuranceDays.getText().toString());
        insuranceRegistrationBody.setUserName(edit_insurerName.getText().toString() + "");
        insuranceRegistrationBody.setUserEmail(edit_insurerEmail.getText().toString() + "");
        insuranceRegistrationBody.setScheme(radioButtonText + "");
        insuranceRegistrationBody.setRouteType("1");
        Call<GetInsuranceRegisterModel> modelCall = RetroClient.getApiService("https://203.0.113.10/Carrier/MobInsurance/").getInsurancePostModel(insuranceRegistrationBody);
        modelCall.enqueue(new Callback<GetInsuranceRegisterModel>() {
            @Override
            public void onResponse(Call<GetInsuranceRegisterModel> call, Response<GetInsuranceRegisterModel> response) {

                // Only HTTP 200 is read. A missing body throws inside the try and ends in the
                // generic snackbar.
                if (response.code() == 200) {
                    try {
                        if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("000")) {
                            bottomSheetConfirmation(response.body());
                        }
                        else new util().snackBar(ParentLayout, response.body().getMessage(), R.color.snackBarColor);
                    } catch (Exception e) {
                        UiHelper.printError(e).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                // Runs after every branch above, including the catch, so the spinner never
                // outlives the response.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetInsuranceRegisterModel> call, Throwable t) {

                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                dialog.dismiss();
            }
        });
    }

    /**
     * Takes the batch id, insurance id and total from the first entry of the registration result
     * and posts them. On "000" every returned field goes to the receipt screen as a string extra;
     * appending "" turns a null into the text "null". Any other status opens the failure dialog
     * with the server message.
     */
    private void insuranceSavePAApi(final Dialog dialog, final GetInsuranceRegisterModel model) {

        InsuranceSavePABody insuranceSavePABody = new InsuranceSavePABody();
        insuranceSavePABody.setAgentcode(ProfileSingleton.getInstance().getUserCode());
        insuranceSavePABody.setUserId(ProfileSingleton.getInstance().getUserId());
        insuranceSavePABody.setBatchid(model.getData().get(0).getBatchid());
        insuranceSavePABody.setInsuranceId(model.getData().get(0).getInsurnceid());
        insuranceSavePABody.setTotalValue(model.getData().get(0).getTotalamount());
        insuranceSavePABody.setRouteType("1");
        Call<GetInsuranceSavePAModel> modelCall = RetroClient.getApiService("https://203.0.113.10/Carrier/MobInsurance/").getInsuranceSavePAApi(insuranceSavePABody);
        modelCall.enqueue(new Callback<GetInsuranceSavePAModel>() {
            @Override
            public void onResponse(Call<GetInsuranceSavePAModel> call, Response<GetInsuranceSavePAModel> response) {

                if (response.code() == 200) {
                    try {
                        if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("000")) {

                            Intent intent = new Intent(context, InsuranceReceiptActivity.class);
                            intent.putExtra("date", response.body().getData().get(0).getBookingdate() + "");
                            intent.putExtra("RRN", response.body().getData().get(0).getCoino() + "");
                            intent.putExtra("agentCode", ProfileSingleton.getInstance().getUserCode() + "");
                            intent.putExtra("agentPhoneNo", ProfileSingleton.getInstance().getMobileNo() + "");
                            intent.putExtra("policyNo", response.body().getData().get(0).getPolicyno() + "");
                            intent.putExtra("startDate", response.body().getData().get(0).getPastartdate() + "");
                            intent.putExtra("endDate", response.body().getData().get(0).getEnddate() + "");
                            // The amount comes from the save response; when that is null or empty,
                            // the total from the registration step is used instead.
                            if (response.body().getData().get(0).getTotalamount() == null || response.body().getData().get(0).getTotalamount().equals("")) {
                                intent.putExtra("txnAmount", model.getData().get(0).getTotalamount() + "");
                            } else {
                                intent.putExtra("txnAmount", response.body().getData().get(0).getTotalamount() + "");
                            }

                            intent.putExtra("insurerNumber", response.body().getData().get(0).getMobileno() + "");
                            intent.putExtra("insurerName", response.body().getData().get(0).getCustomername() + "");
                            intent.putExtra("url", response.body().getData().get(0).getCoiurl() + "");
                            intent.putExtra("message", response.body().getData().get(0).getStatusmessage() + "");
                            intent.putExtra("mhreferid", response.body().getData().get(0).getMhreferid() + "");
                            startActivity(intent);
                            // Finishing here means Back on the receipt screen does not return to
                            // this filled form.
                            finish();
                            new util().OpenActivityAnimation(InsuranceActivity.this);
                        } else insuranceSuccessDialog(response.body().getMessage() + "");
                    } catch (Exception e) {
                        UiHelper.printError(e).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetInsuranceSavePAModel> call, Throwable t) {

                // Dismisses the progress dialog and shows the connection message in one chained
                // call.
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Shows a failure-styled dialog, with the wrong icon and the title "Failed", holding the given
     * message. After show, the flip animator is set on the inflated content view and started.
     */
    private void insuranceSuccessDialog(String message) {

        final Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        final View view = LayoutInflater.from(context).inflate(R.layout.change_pass_dialog2, null);
        dialog.setContentView(view);
        final ImageView iv_statusImage = (ImageView) UiHelper.setBackgroundAndFind(0, dialog.getWindow(), dialog, R.id.iv_statusImage);
        final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_success_message);
        TextView tv_verify = (TextView) dialog.findViewById(R.id.btn_verify);
        iv_statusImage.setImageResource(R.drawable.icon_wrong);
        tv_title.setText("Failed");
        tv_message.setText(message);
        tv_verify.setText("OK");
        tv_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(InsuranceActivity.this, R.animator.flip_anim);
        set.setTarget(view);
        set.start();
    }

    /**
     * Sends the same body as registration, but to the validate endpoint, under a progress dialog
     * it creates itself. Status "000" means a policy exists: it closes the dialog, stores the last
     * day and shows that policy's sheet. Any other status passes the still-open dialog to
     * registration, which dismisses it, so a new policy chains two requests under one spinner.
     */
    private void insuranceValidateExitingApi() throws ParseException {

        final Calendar c = Calendar.getInstance();
        final Dialog dialog = UiHelper.createDialog(this);
        InsuranceRegistrationBody insuranceRegistrationBody = new InsuranceRegistrationBody();
        insuranceRegistrationBody.setAgentCode(ProfileSingleton.getInstance().getUserCode());
        insuranceRegistrationBody.setAgentUserId(ProfileSingleton.getInstance().getUserId());
        insuranceRegistrationBody.setMobileNo(ProfileSingleton.getInstance().getMobileNo());
        insuranceRegistrationBody.setRefNo(ProfileSingleton.getInstance().getMobileNo());
        insuranceRegistrationBody.setUserType(ProfileSingleton.getInstance().getUserType());
        insuranceRegistrationBody.setInsureMobileNo(edit_insurerMobile.getText().toString());
        insuranceRegistrationBody.setBookingDate(simpleDateFormat.format(c.getTime()));
        insuranceRegistrationBody.setPAstartDate(edit_insuranceDate.getText().toString().trim());
        insuranceRegistrationBody.setNoofDays(edit_insuranceDays.getText().toString());
        insuranceRegistrationBody.setUserName(edit_insurerName.getText().toString() + "");
        insuranceRegistrationBody.setUserEmail(edit_insurerEmail.getText().toString() + "");
        insuranceRegistrationBody.setScheme(radioButtonText + "");
        insuranceRegistrationBody.setRouteType("1");
        Call<GetInsuranceExitingModel> modelCall = RetroClient.getApiService("https://203.0.113.10/Carrier/MobInsurance/").getInsuranceValidateExitingApi(insuranceRegistrationBody);
        modelCall.enqueue(new Callback<GetInsuranceExitingModel>() {
            @Override
            public void onResponse(Call<GetInsuranceExitingModel> call, Response<GetInsuranceExitingModel> response) {

                if (response.code() == 200) {
                    try {
                        if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("000")) {
                            dialog.dismiss();
                            // With this set, the next Proceed skips validation and the date picker
                            // defaults to the day after it.
                            policyLastDate = response.body().getData().get(0).getInsurancelastdate() + "";
                            bottomSheetValidateExiting(response.body());
                        } else {
                            insuranceRegistrationFirstApi(dialog);
                        }
                    } catch (Exception e) {
                        // Closes the dialog before the snackbar, because a throw from the
                        // registration call would otherwise leave the spinner open.
                        dialog.dismiss();
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else
                    UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
            }

            @Override
            public void onFailure(Call<GetInsuranceExitingModel> call, Throwable t) {

                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Enables Proceed only when the mobile number has exactly 10 characters, the name and email
     * are non-empty and a start date is set. For example, a 9-digit number keeps it disabled. The
     * days and the scheme are not checked here, and the email format is checked only on click.
     */
    private void isAllInputValid() {
        boolean isAllInputValid = false;
        if (UiHelper.getTextLength(edit_insurerMobile) == 10
                && UiHelper.getTextLength(edit_insurerName) != 0
                && UiHelper.getTextLength(edit_insurerEmail) != 0
                && !edit_insuranceDate.getText().toString().equals("")) {
            isAllInputValid = true;
        }

        // Moves focus to the name once the mobile number reaches 10 characters while it still has
        // focus.
        if (UiHelper.getTextLength(edit_insurerMobile) == 10 && edit_insurerMobile.isFocused())
            edit_insurerName.requestFocus();

        if (isAllInputValid) {
            // Clickability and background are switched together, so the button's look matches
            // whether taps reach onClick.
            btn_proceed.setClickable(true);
            btn_proceed.setBackground(getResources().getDrawable(R.drawable.round_corner_logo_orange));
        } else {
            btn_proceed.setClickable(false);
            btn_proceed.setBackground(getResources().getDrawable(R.drawable.round_corner_logo_orange_disable));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, int start,
                                  int count, int after) {
    }

    /**
     * Hides the minus arrow at one day or fewer, so the arrow cannot take the count below one.
     * INVISIBLE keeps the arrow's space in the layout.
     */
    public void minusDays() {
        if (numberOfDay <= 1) iv_arrow_minus.setVisibility(View.INVISIBLE);
        else iv_arrow_minus.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super already finishes the activity; closeActivity adds the custom exit animation.
        closeActivity();
    }

    /**
     * Keeps the three scheme buttons mutually exclusive by hand. Unchecking the others calls back
     * with isChecked false, which is ignored. Setting the tapped button to true again does not
     * call back, because CompoundButton notifies only when the state changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            RadioButton radioButton;
            if (buttonView.getId() == R.id.rb_platinum) {
                rb_platinum.setChecked(true);
                rb_gold.setChecked(false);
                rb_silver.setChecked(false);
                radioButton = rb_platinum;
            } else if (buttonView.getId() == R.id.rb_gold) {
                rb_platinum.setChecked(false);
                rb_gold.setChecked(true);
                rb_silver.setChecked(false);
                radioButton = rb_gold;
            } else if (buttonView.getId() == R.id.rb_silver) {
                rb_platinum.setChecked(false);
                rb_gold.setChecked(false);
                rb_silver.setChecked(true);
                radioButton = rb_silver;
            } else {
                return;
            }
            radioButtonText = radioButton.getText().toString();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cross:
                closeActivity();
                break;

            case R.id.iv_arrow_plus:
                // Increments and writes the days. The days watcher then clamps the value, so 365
                // plus one becomes 366 and is reset to 365.
                numberOfDay++;
                edit_insuranceDays.setText(numberOfDay + "");
                break;

            case R.id.iv_arrow_minus:
                // Decrements and writes the days. If the value reaches 0, the watcher sets it back
                // to 1; the hidden minus arrow normally stops this at 1.
                numberOfDay--;
                edit_insuranceDays.setText(numberOfDay + "");
                break;

            case R.id.dateLayout:
                try {

                    // With no known end date, the picker opens on today's day plus one and allows
                    // no earlier date.
                    if (TextUtils.isEmpty(policyLastDate)) {

                        Calendar calendar = Calendar.getInstance();
                        int monthOfYear = calendar.get(Calendar.MONTH);
                        int dayOfMonth = calendar.get(Calendar.DATE) + 1;
                        int year = calendar.get(Calendar.YEAR);
                        showDate(year, monthOfYear, dayOfMonth, R.style.NumberPickerStyle);

                    } else {
                        // With a known end date, the day after it is formatted as year-month-day
                        // text and split on "-" into three numeric parts for the picker.
                        Calendar c = Calendar.getInstance();
                        c.setTime(simpleDateFormat.parse(policyLastDate));
                        c.add(Calendar.DATE, 1);
                        String tomorrowAsString = simpleDateFormat.format(c.getTime());
                        int year = Integer.parseInt(tomorrowAsString.split("-")[0]);
                        // The picker takes zero-based months
                        int monthOfYear = Integer.parseInt(tomorrowAsString.split("-")[1]) - 1;
                        int dayOfMonth = Integer.parseInt(tomorrowAsString.split("-")[2]);

                        showDate(year, monthOfYear, dayOfMonth, R.style.NumberPickerStyle);
                    }
                } catch (Exception e) {
                    // A last day that cannot be parsed lands here, and the picker does not open.
                    new util().snackBar(ParentLayout, "Please set policy date manually!", R.color.snackBarColor);
                    e.printStackTrace();
                }
                break;

            case R.id.btn_proceed:
                if (!Pattern.compile("^[\\w-\\+]+(\\.[\\w]+)*@[\\w-]+(\\.[\\w]+)*(\\.[a-z]{2,})$", Pattern.CASE_INSENSITIVE).matcher(edit_insurerEmail.getText().toString()).matches())
                    new util().snackBar(ParentLayout, "Please enter valid email address!", R.color.snackBarColor);
                else {

                    try {
                        // No known policy end date yet: check for an existing policy first
                        if (TextUtils.isEmpty(policyLastDate)) {
                            insuranceValidateExitingApi();
                        } else {
                            // An end date is already known, so the existing-policy check is
                            // skipped and registration runs under a new progress dialog.
                            insuranceRegistrationFirstApi(new util().showDialog(InsuranceActivity.this));
                        }
                    } catch (Exception e) {
                        UiHelper.printError(e).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                }
                break;

            case R.id.btn_learnMore:
                btn_learnMore.setMovementMethod(LinkMovementMethod.getInstance());
                // ACTION_VIEW with the fixed address hands it to whatever app handles viewing that
                // URI.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://login.insurance.example"));
                startActivity(intent);
                break;
        }
    }

    /**
     * The order matters. Views are bound and the days text is set to "1" before the days watcher
     * is attached, so that first write skips it. The arrows and the scheme label are then synced
     * by hand, and isAllInputValid starts Proceed disabled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);

        init();
        edit_insuranceDays.setText("1");

        edit_insuranceDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(edit_insuranceDays.getText().toString())) {

                    // Clamps the typed count: "400" becomes 365 and is rewritten, "0" becomes 1,
                    // any value from 1 to 365 is kept, and an empty field becomes 1.
                    int days = Integer.parseInt(edit_insuranceDays.getText().toString());
                    // The watcher removes itself before any rewrite, so setText does not re-enter
                    // onTextChanged; it is re-added at the end.
                    edit_insuranceDays.removeTextChangedListener(this);
                    if (days > 365) {
                        numberOfDay = 365;
                        edit_insuranceDays.setText(numberOfDay + "");
                    } else if (days >= 1) numberOfDay = Integer.parseInt(edit_insuranceDays.getText().toString());
                    else {
                        numberOfDay = 1;
                        edit_insuranceDays.setText(numberOfDay + "");
                    }
                } else {
                    numberOfDay = 1;
                    edit_insuranceDays.setText(numberOfDay + "");
                }
                // Refreshes both arrows after every edit, so the plus arrow hides at 365 and the
                // minus arrow hides at 1.
                plusDays();
                minusDays();
                edit_insuranceDays.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        checkRadio();
        minusDays();
        plusDays();
        isAllInputValid();
    }

    /**
     * The picker's month is zero-based, as Calendar.set expects. Formatting writes year-month-day
     * into the date field, and that write runs the Proceed check.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        edit_insuranceDate.setText("" + simpleDateFormat.format(calendar.getTime()));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Shared by the mobile, name, date and email fields; any edit re-checks whether Proceed
        // may be enabled.
        isAllInputValid();
    }

    /**
     * Hides the plus arrow at 365 days, the same ceiling the days watcher enforces.
     */
    public void plusDays() {
        if (numberOfDay < 365) iv_arrow_plus.setVisibility(View.VISIBLE);
        else iv_arrow_plus.setVisibility(View.INVISIBLE);
    }

    /**
     * The default and the minimum are the same date, so the user cannot choose a day before it.
     * The chosen date comes back through onDateSet.
     */
    public void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        new SpinnerDatePickerDialogBuilder()
                .context(InsuranceActivity.this)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .defaultDate(year, monthOfYear, dayOfMonth)
                .minDate(year, monthOfYear, dayOfMonth)
                .build()
                .show();
    }
}
