/*
 * Lets the user request money into the wallet from a UPI ID. Typing in the ID field clears the
 * shown payer name, cancels any pending lookup and restarts a short countdown. When the countdown
 * runs out with a non-empty ID, verifyUpiId asks the gateway for the account holder's name and
 * marks the result with a success or error icon. The submit button opens a dialog and sends the
 * amount, the ID, the name currently shown and the user ID, then dismisses the dialog once the
 * request returns or fails.
 */
package org.briradex.paisa.addFunds.addFundFragments;

import app.text.helpers.UiHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AmountRequestBody;
import org.briradex.paisa.apiService.Body.ValidateUpiAddressBody;
import org.briradex.paisa.apiService.DataModel.AmountRequestModel;
import org.briradex.paisa.apiService.DataModel.ValidateUpiAddressModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpiFragment extends Fragment {

    public View FragmentView;

    public EditText upiIdEditText;
    public EditText amountEditText;
    public TextView customerNameTextView;
    public ImageView statusImageView;
    public Button submitButton;
    public LinearLayout parentLayout;
    public View progressBar;
    public TextInputLayout til_amountEditText;
    public CountDownTimer timer;
    public boolean isTimerStart = false;

    /**
     * Latest lookup request, kept here so resetTimer can cancel it when the ID changes.
     */
    public Call<ValidateUpiAddressModel> call = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused later; init still binds every view again and builds a new timer
        // each time.
        if (FragmentView == null) {
            FragmentView = inflater.inflate(R.layout.fragment_upi, container, false);
        }

        init(FragmentView);

        upiIdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The old name no longer matches the edited ID, and addMoneyRequest reads this
                // view as the payer name.
                customerNameTextView.setText("");

                resetTimer();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog from showDialog is passed in so the request callbacks can dismiss it.
                addMoneyRequest(new util().showDialog(getContext()));
            }
        });

        return FragmentView;
    }

    private void init(View view) {
        upiIdEditText = view.findViewById(R.id.upiIdEditText);
        amountEditText = view.findViewById(R.id.amountEditText);
        customerNameTextView = view.findViewById(R.id.customerNameTextView);
        submitButton = view.findViewById(R.id.submitButton);
        parentLayout = view.findViewById(R.id.parentLayout);
        statusImageView = view.findViewById(R.id.statusImageView);
        progressBar = view.findViewById(R.id.progressBar);
        til_amountEditText = view.findViewById(R.id.til_amountEditText);

        progressBar.setVisibility(View.GONE);
        statusImageView.setVisibility(View.GONE);

        initTimer();
    }

    private void initTimer() {
        // Works as a debounce: onTick does nothing, so only onFinish matters, and each keystroke
        // restarts the countdown, so a lookup fires 1.5 s after the last keystroke.
        timer = new CountDownTimer(1500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Clearing the ID also restarts the timer, but an empty field sends no lookup.
                if (!TextUtils.isEmpty(upiIdEditText.getText().toString())) {
                    progressBar.setVisibility(View.VISIBLE);
                    verifyUpiId();
                }
            }
        };
    }

    private void resetTimer() {

        // Cancelling makes Retrofit report the old call through onFailure rather than onResponse.
        if (call != null) {
            UiHelper.newBuilder("exec: ").append(call.isExecuted()).append("\ncanc: ").append(call.isCanceled()).toString();
            call.cancel();
        }
        // Cancelling before starting keeps only one countdown running.
        timer.cancel();
        timer.start();
        statusImageView.setVisibility(View.GONE);
    }

    private void verifyUpiId() {

        ValidateUpiAddressBody body = new ValidateUpiAddressBody();
        body.setUpiid(upiIdEditText.getText().toString());
        body.setUserid(ProfileSingleton.getInstance().getUserId());

        // Stored in the field before enqueueing so resetTimer can reach it.
        call = RetroClient
                .getApiService("https://uat.upi-gateway.example/UPI/")
                .getValidateUpiAddressModel(body);

        call.enqueue(new Callback<ValidateUpiAddressModel>() {
            @Override
            public void onResponse(Call<ValidateUpiAddressModel> call, Response<ValidateUpiAddressModel> response) {
                statusImageView.setVisibility(View.VISIBLE);
                if (response.code() == 200) {

                    try {
                        // A success value of 0 means the ID was found; any other value gets the
                        // error icon.
                        if (response.body().getSuccess() == 0) {
                            // Only the first whitespace-separated word goes into the hint, so a
                            // two-word name gives the first word followed by ", enter amount",
                            // while the full name is shown in the name view.
                            String name = response.body().getResult().getCustomerName().split("\\s+")[0];

                            til_amountEditText.setHint(name + ", enter amount");
                            customerNameTextView.setText(response.body().getResult().getCustomerName());
                            statusImageView.setImageResource(R.drawable.hotel_booked_success);
                        } else
                            statusImageView.setImageResource(R.drawable.icon_wrong);
                    } catch (Exception e) {
                        statusImageView.setImageResource(R.drawable.icon_wrong);
                        e.printStackTrace();

                        Toast.makeText(getContext(), "Something went wrong.Please try again later.", Toast.LENGTH_LONG).show();
                    }

                } else {
                    statusImageView.setImageResource(R.drawable.icon_wrong);

                    Toast.makeText(getContext(), "Server Error.Please try again later", Toast.LENGTH_LONG).show();
                }
                // Runs after the try/catch as well, so the progress bar hides on every reply.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ValidateUpiAddressModel> call, Throwable t) {

                // Also the path taken by network errors and by calls cancelled in resetTimer.
                statusImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                statusImageView.setImageResource(R.drawable.icon_wrong);

            }
        });
    }

    private void addMoneyRequest(final Dialog dialog) {

        AmountRequestBody body = new AmountRequestBody();
        // Amount and name are sent as they stand with no check here; the name is blank if the ID
        // was edited and not yet looked up again.
        body.setAmount(amountEditText.getText().toString());
        body.setPayername(customerNameTextView.getText().toString());
        body.setPayerupiid(upiIdEditText.getText().toString());
        body.setUserid(ProfileSingleton.getInstance().getUserId());

        RetroClient.getApiService("https://uat.upi-gateway.example/UPI/")
                .getAmountRequestModel(body)
                .enqueue(new Callback<AmountRequestModel>() {
                    @Override
                    public void onResponse(Call<AmountRequestModel> call, Response<AmountRequestModel> response) {
                        // An accepted request (success 0) closes the dialog silently.
                        if (response.code() != 200) {
                            new util().snackBar(parentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                        } else if (!Integer.valueOf(0).equals(response.body().getSuccess())) {
                            new util().snackBar(parentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                        }
                        // Runs for every reply code, so the dialog closes whatever the outcome.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<AmountRequestModel> call, Throwable t) {
                        new util().snackBar(parentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                        dialog.dismiss();
                    }
                });
    }

}
