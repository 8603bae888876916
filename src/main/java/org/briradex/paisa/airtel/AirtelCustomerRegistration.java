/*
 * Shows a registration form for a mobile customer, prefilled from a shared singleton, and asks a
 * remote service to send that customer an OTP before handing the entered details to the OTP
 * screen. onCreate binds the views and fills them. Every text change reruns isAllInputValid, which
 * recolours the register button and sets whether it is clickable. A click on the register button
 * runs two name checks, then sendAirtelCustomerOtp, whose asynchronous callback either opens
 * OtpTestingActivity with the form values as extras or shows a snackbar. The date field opens a
 * spinner date picker that writes back through onDateSet.
 */
package org.briradex.paisa.airtel;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AirtelOTPBody;
import org.briradex.paisa.apiService.DataModel.GetAirtelOTPModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.autoSmsReceiver.OtpTestingActivity;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AirtelSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirtelCustomerRegistration extends AppCompatActivity implements TextWatcher, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Each of these five fields has this activity as its text watcher, so any edit to them
     * re-evaluates the register button.
     */
    public EditText edit_firstName,edit_lastName, edit_dob, edit_address,PinCodeEditText;
    public TextView PhoneNumberTextView;
    public Button RegisterButton;
    public RelativeLayout ParentLayout;
    public View cross;
    public SimpleDateFormat simpleDateFormat;
    public Calendar newDate;
    public TextView BalanceTextView;
    /**
     * Set from the launching intent's extras in init; onCreate reads its "statusCode" entry, so
     * the activity must be started with that extra present.
     */
    public Bundle bundle;


    /**
     * Obtained in onResume and released in onPause, so a receiver is only held while the activity
     * is in the foreground.
     */
    public ConnectivityReceiver receiver;
    /**
     * Always this activity; the dialog builder, the session check and the receiver factory take it
     * as their Context.
     */
    public Context context = this;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_mobile_reg);
        init();
        // Prefixes the rupee sign to the wallet balance held by the profile singleton.
        BalanceTextView.setText(UiHelper.newBuilder("\u20B9").append(ProfileSingleton.getInstance().getWalletBalance()).toString());
        PhoneNumberTextView.setText(AirtelSingleton.ourInstance.getCustmobile());
        // The singleton can hold the literal text "null" for missing values; this and the next
        // four lines show such values as an empty field.
        edit_firstName.setText(AirtelSingleton.ourInstance.getCustFirstName().equalsIgnoreCase("null")?"": AirtelSingleton.ourInstance.getCustFirstName());
        edit_lastName.setText(AirtelSingleton.ourInstance.getCustLastName().equalsIgnoreCase("null")?"": AirtelSingleton.ourInstance.getCustLastName());
        edit_dob.setText(AirtelSingleton.ourInstance.getDOB().equalsIgnoreCase("null")?"": AirtelSingleton.ourInstance.getDOB());
        edit_address.setText(AirtelSingleton.ourInstance.getAddress().equalsIgnoreCase("null")?"": AirtelSingleton.ourInstance.getAddress());
        PinCodeEditText.setText(AirtelSingleton.ourInstance.getPincode().equalsIgnoreCase("null")?"": AirtelSingleton.ourInstance.getPincode());
        // The pincode can only be edited when the "statusCode" extra equals "002", ignoring case;
        // otherwise the prefilled value is kept as it is.
        PinCodeEditText.setEnabled(bundle.getString("statusCode").equalsIgnoreCase("002"));
        // Runs once after prefilling, because setText calls made before the watchers were attached
        // in init do not reach onTextChanged.
        isAllInputValid();
    }


    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null)
        {
            receiver = new util().getNoInternetReceiver(context);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            // Setting the field to null right after this makes the next onResume obtain a fresh
            // receiver rather than reuse the unregistered one.
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    private void init()
    {
        ParentLayout = findViewById(R.id.activity_mobile_reg);
        edit_firstName = findViewById(R.id.edit_firstName);
        edit_lastName = findViewById(R.id.edit_lastName);
        edit_dob = findViewById(R.id.edit_dob);
        edit_address = findViewById(R.id.edit_address);
        PinCodeEditText = findViewById(R.id.RPinCodeEditText);
        RegisterButton = findViewById(R.id.RRegisterButton);
        cross = findViewById(R.id.cross);
        BalanceTextView = findViewById(R.id.AFWalletBalance);
        bundle = getIntent().getExtras();

        PhoneNumberTextView = findViewById(R.id.PhoneNumberTextView);
        edit_firstName.addTextChangedListener(this);
        edit_lastName.addTextChangedListener(this);
        edit_dob.addTextChangedListener(this);
        edit_address.addTextChangedListener(this);
        PinCodeEditText.addTextChangedListener(this);
        cross.setOnClickListener(this);
        edit_dob.setOnClickListener(this);
        RegisterButton.setOnClickListener(this);


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Revalidates on every keystroke, so the button state always reflects the current contents
        // of all five fields.
        isAllInputValid();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View view)
    {

        switch (view.getId())
        {
            case R.id.cross:
                closeActivity();
                break;

            case R.id.edit_dob:
                // Month values are zero-based in Calendar, so 1980, 0, 1 opens the picker on 1
                // January 1980.
                showDate(1980, 0, 1, R.style.NumberPickerStyle);
                break;

            case R.id.RRegisterButton:
                // This check and the next one accept only letters, spaces, '.' and '?';
                // sendAirtelCustomerOtp then applies a second, stricter test before anything is
                // sent.
                if (!edit_firstName.getText().toString().matches("[a-zA-Z.? ]*") ) {
                    new util().snackBar(ParentLayout, "Special character not allowed in first name", R.color.snackBarColor);
                    break;
                }
                if (!edit_lastName.getText().toString().matches("[a-zA-Z.? ]*") ) {
                    new util().snackBar(ParentLayout, "Special character not allowed in last name", R.color.snackBarColor);
                    break;
                }
             sendAirtelCustomerOtp();


             break;
        }

    }

    private void closeActivity() {
        finish();

        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // Locale.US keeps the digits ASCII; for example, year 1980, month 0 and day 1 produce
        // "01-01-1980". Writing into edit_dob fires its text watcher, which revalidates the form.
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        newDate = Calendar.getInstance();
        newDate.set(year, monthOfYear, dayOfMonth);
        edit_dob.setText(simpleDateFormat.format(newDate.getTime()));
    }

    public void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        newDate = Calendar.getInstance();
        // Today's year, month and day become the upper bound, so no birth date after today can be
        // picked.
        int max_year = newDate.get(Calendar.YEAR);
        int max_month = newDate.get(Calendar.MONTH);
        int max_date = newDate.get(Calendar.DATE);
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(context)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .defaultDate(year, monthOfYear, dayOfMonth)
                .maxDate(max_year, max_month, max_date);
        builder.build().show();
    }


    private void isAllInputValid()
    {
        // Requires the phone number text to be exactly ten characters long.
        boolean valid_name = PhoneNumberTextView.getText().toString().length() == 10;
        boolean valid_firstName = UiHelper.getTrimmedLength(edit_firstName) > 0;
        boolean valid_lastname = UiHelper.getTrimmedLength(edit_lastName) > 0;
        boolean valid_dob = UiHelper.getTrimmedLength(edit_dob) > 0;
        boolean valid_address = UiHelper.getTrimmedLength(edit_address) > 0;
        // Pincode length is taken untrimmed and must be exactly 6, while the other text fields
        // only need some non-blank content.
        boolean valid_pincode = UiHelper.getTextLength(PinCodeEditText) == 6;


        // Hides the keyboard as soon as the sixth pincode digit is typed, but only while the
        // pincode field has focus.
        if (UiHelper.getTextLength(PinCodeEditText) == 6 && PinCodeEditText.isFocused())
        {
            new util().hideKeyBoard(PinCodeEditText,this);
        }

        if ((valid_name) && (valid_firstName) && (valid_lastname) && (valid_dob) && (valid_address) && (valid_pincode)) {
            RegisterButton.setClickable(true);
            RegisterButton.setBackgroundColor(getResources().getColor(R.color.blue));
        }
        else
            {
            RegisterButton.setClickable(false);
            RegisterButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }

    }


    private void sendAirtelCustomerOtp()
    {

        // Matches any character that is neither a letter nor whitespace. Spaces are removed first,
        // so "Anil Kumar" passes, while a name such as "Ram." fails here even though it passed the
        // check in onClick.
        Pattern p = Pattern.compile("[^a-z \\s]", Pattern.CASE_INSENSITIVE);
        Matcher firstName = p.matcher(edit_firstName.getText().toString().replace(" ",""));
        Matcher lastName = p.matcher(edit_lastName.getText().toString().replace(" ",""));
        if (firstName.find() || lastName.find()) {
            new util().snackBar(ParentLayout, "Invalid name format!", R.color.snackBarColor);
            return;
        }


        // The dialog returned here is dismissed in every branch of onResponse and also in
        // onFailure.
        final Dialog dialog = UiHelper.createDialog(this);
        AirtelOTPBody body = new AirtelOTPBody();
        body.setCustno(PhoneNumberTextView.getText().toString());
        body.setBc_id(ProfileSingleton.getInstance().getAepsbcid());
        RetroClient.getApiService("https://api.paymentshub.example/Airtel/").getAirtelOTPModel(body).enqueue(new Callback<ArrayList<GetAirtelOTPModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAirtelOTPModel>> call, Response<ArrayList<GetAirtelOTPModel>> response) {

                // A non-200 response gets a generic server message; the body is read only for a
                // 200 response.
                if (response.code() == 200) {
                    try
                    {
                        // Only the first element of the returned list is read; "001" leads to the
                        // OTP screen, and any other code shows that element's message.
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001"))
                        {

                            Intent intent = new Intent(getContext(AirtelCustomerRegistration.this),OtpTestingActivity.class);
                            intent.putExtra("Activity","AirtelOtp");
                            intent.putExtra("custno",getPhoneNumberTextView(AirtelCustomerRegistration.this).getText().toString().trim());
                            // Spaces are removed from both names ("Anil Kumar" becomes
                            // "AnilKumar"), while the phone number, date of birth, address and
                            // pincode are only trimmed.
                            intent.putExtra("custFirstName",getFirstNameEditText(AirtelCustomerRegistration.this).getText().toString().replace(" ",""));
                            intent.putExtra("custLastName",getLastNameEditText(AirtelCustomerRegistration.this).getText().toString().replace(" ",""));
                            intent.putExtra("dob",getDobEditText(AirtelCustomerRegistration.this).getText().toString().trim());
                            intent.putExtra("address",getAddressEditText(AirtelCustomerRegistration.this).getText().toString().trim());
                            intent.putExtra("pincode",getPinCodeEditText(AirtelCustomerRegistration.this).getText().toString().trim());
                            startActivity(intent);
                            // Finishing here removes the form from the back stack, so going back
                            // from the OTP screen does not return to it.
                            finish();
                            new util().OpenActivityAnimation(AirtelCustomerRegistration.this);
                        } else {
                            new util().snackBar(getParentLayout(AirtelCustomerRegistration.this), response.body().get(0).getMessage(), R.color.snackBarColor);

                        }
                    } catch (Exception e) {
                        // Also catches a null body or an empty list, since body().get(0) then
                        // throws, and shows a generic retry message.
                        UiHelper.printError(e).snackBar(getParentLayout(AirtelCustomerRegistration.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(getParentLayout(AirtelCustomerRegistration.this), "Server Error.Please try again later", R.color.snackBarColor);
                }
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<GetAirtelOTPModel>> call, Throwable t) {

                UiHelper.dismissDialog(dialog).snackBar(getParentLayout(AirtelCustomerRegistration.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });


    }


    /**
     * This accessor and the ones below return the activity's fields as they are when called; the
     * anonymous Retrofit callback reads the views through them.
     */
    public static Context getContext(AirtelCustomerRegistration activity)
    {
        return activity.context;
    }

    public static TextView getPhoneNumberTextView(AirtelCustomerRegistration activity)
    {
        return activity.PhoneNumberTextView;
    }

    public static EditText getFirstNameEditText(AirtelCustomerRegistration activity)
    {
        return activity.edit_firstName;
    }

    public static EditText getLastNameEditText(AirtelCustomerRegistration activity)
    {
        return activity.edit_lastName;
    }

    public static EditText getDobEditText(AirtelCustomerRegistration activity)
    {
        return activity.edit_dob;
    }

    public static EditText getAddressEditText(AirtelCustomerRegistration activity)
    {
        return activity.edit_address;
    }

    public static EditText getPinCodeEditText(AirtelCustomerRegistration activity)
    {
        return activity.PinCodeEditText;
    }

    public static RelativeLayout getParentLayout(AirtelCustomerRegistration activity)
    {
        return activity.ParentLayout;
    }
}
