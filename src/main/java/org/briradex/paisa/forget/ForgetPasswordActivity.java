/*
 * Lets a user request a password reset by email. onCreate wires the views. The reset button is
 * enabled only while the email field has text. A click checks the address against a regex, then
 * shows a loading dialog and calls forgetPasswordApi. That method encrypts the email and posts it
 * through Retrofit; the asynchronous callback dismisses the loading dialog and shows either the
 * confirmation dialog leading back to LoginActivity or a status dialog with the server message.
 * Errors end in a snackbar on ParentLayout. init must run right after setContentView, because
 * every other method reads the view fields it fills.
 */
package org.briradex.paisa.forget;

import app.text.helpers.UiHelper;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.briradex.paisa.LoginActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetChangePasswordModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends AppCompatActivity {

    public View cross;
    public EditText FEmail;
    public Button FButton;
    /**
     * Holds the activity itself; dialogs use it as their Context, and showDialog casts it back to
     * Activity to start the login screen.
     */
    public Context context = this;
    public RelativeLayout ParentLayout;
    /**
     * Filled in onResume and reset to null in onPause, so each resume asks util for a new one.
     */
    public ConnectivityReceiver receiver;

    /**
     * Static entry point used from the Retrofit callback to show the confirmation dialog on a
     * given instance; it forwards to the private showDialog.
     */
    static void displayDialog(ForgetPasswordActivity context1) {
        context1.showDialog();
    }


    static void finishActivity(ForgetPasswordActivity context1) {
        context1.closeActivity();
    }

    private void closeActivity() {
        // overridePendingTransition comes right after finish so the close animations replace the
        // default exit transition.
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    private void init() {
        FEmail = findViewById(R.id.FEmailEditText);
        FButton = findViewById(R.id.FResetButton);
        cross = findViewById(R.id.cross);
        ParentLayout = findViewById(R.id.activity_forget_password);
    }

    private void showDialog() {
        // Confirmation dialog with a button leading back to the login screen
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black);
        LayoutInflater li = LayoutInflater.from(context);
        View deleteDialogView = li.inflate(R.layout.after_forget_password_layout, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transpD);
        dialog.setContentView(deleteDialogView);
        Button LLoginButton = (Button) deleteDialogView.findViewById(R.id.LLoginButton);
        // Not cancelable, so back or an outside tap cannot close it; the login button is the only
        // way out.
        dialog.setCancelable(false);
        dialog.show();
        LLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetPasswordActivity.this, LoginActivity.class);
                // CLEAR_TOP with SINGLE_TOP removes any activities above an existing LoginActivity
                // in the task and delivers this intent to that instance instead of creating a new
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ((Activity) context).startActivity(intent);
                dialog.dismiss();
            }
        });


    }


    /**
     * Shows a non-cancelable status dialog. For status "1" it shows the success image, and its
     * button also finishes this activity. Any other status gets the error image, and the button
     * only closes the dialog so the user can retry on the form.
     */
    public void changePasswordSuccessDialog(final String status, String otpMessage) {
        final Dialog changePasswordDialog = new Dialog(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        changePasswordDialog.setCancelable(false);
        // Window features have to be requested before setContentView, which follows below.
        changePasswordDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        changePasswordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View view = LayoutInflater.from(context).inflate(R.layout.change_pass_dialog2, null);
        changePasswordDialog.setContentView(view);
        TextView message = (TextView) UiHelper.setBackgroundAndFind(0, changePasswordDialog.getWindow(), changePasswordDialog, R.id.tv_success_message);

        ImageView imageView = (ImageView) changePasswordDialog.findViewById(R.id.iv_statusImage);
        TextView title = (TextView) changePasswordDialog.findViewById(R.id.tv_title);
        TextView verifyButton = (TextView) changePasswordDialog.findViewById(R.id.btn_verify);
        title.setText("Forget password!");


        if (status.equalsIgnoreCase("1")) {
            imageView.setImageResource(R.drawable.hotel_booked_success);

        } else {
            imageView.setImageResource(R.drawable.icon_wrong);
            otpMessage = "" + otpMessage;
        }

        message.setText(otpMessage);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equalsIgnoreCase("1")) {
                    changePasswordDialog.dismiss();
                    finish();

                } else {
                    changePasswordDialog.dismiss();
                }

            }
        });
        changePasswordDialog.show();
        // The flip animator starts after show so it runs on the inflated content view that is
        // already on screen.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.animator.flip_anim);
        set.setTarget(view);
        set.start();


    }

    /**
     * Sends the trimmed email to the reset endpoint without blocking. The loading dialog passed in
     * is dismissed in onResponse, handed to UiHelper in onFailure, or dismissed in the outer catch
     * when the request could not be built.
     */
    public void forgetPasswordApi(final Dialog dialog) {
        final TextToDecrypt textToDecrypt = new TextToDecrypt();

        try {
            String text = FEmail.getText().toString().trim();
            // The payload is the trimmed email, then a comma, then a fixed suffix, joined before
            // encryption so both travel in one encrypted field.
            text = text + ",aeps.portal.example";
            util util = new util();
            String data = util.Encrypt(text, "ENCRYPTION_KEY_PLACEHOLDER");
            textToDecrypt.setTextToDecrypt(data);

            // enqueue runs the request in the background; Retrofit on Android delivers onResponse
            // and onFailure on the main thread, so both callbacks can touch views.
            Call<ArrayList<GetChangePasswordModel>> result = RetroClient.getApiService("https://hybrid.service.example/MobApi/").getForgetPassword(textToDecrypt);
            result.enqueue(new Callback<ArrayList<GetChangePasswordModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetChangePasswordModel>> call, Response<ArrayList<GetChangePasswordModel>> response) {
                    dialog.dismiss();
                    // Only HTTP 200 is read as an answer; any other code, such as 201 or 500,
                    // shows the server-error snackbar.
                    if (response.code() == 200) {
                        try {
                            // Only the first element of the body is read. A null body or an empty
                            // list throws here and lands in the catch below, which shows the
                            // generic error snackbar.
                            if (response.body().get(0).getStatusCode() != null && response.body().get(0).getStatusCode().equalsIgnoreCase("1")) {
                                displayDialog(ForgetPasswordActivity.this);

                            } else {
                                // Reached for a missing status or any code other than "1".
                                // Concatenation turns a null code into the text "null", so the
                                // dialog shows the error image and keeps this screen open after
                                // closing.
                                changePasswordSuccessDialog(response.body().get(0).getStatusCode() + "", response.body().get(0).getMessage() + "");

                            }

                        } catch (Exception e) {
                            new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                            e.printStackTrace();
                        }
                    } else {
                        new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);

                    }
                }

                @Override
                public void onFailure(Call<ArrayList<GetChangePasswordModel>> call, Throwable t) {
                    UiHelper.dismissDialog(dialog).
                            snackBar(ParentLayout, "Connection Problem.Please try again later."
                                    , R.color.snackBarColor);
                }
            });
        } catch (Exception e) {
            // Reached when building or encrypting the request throws before enqueue; no callback
            // will run, so the loading dialog is dismissed here.
            new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
            dialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity; closeActivity then finishes again and swaps
        // in the close animation.
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        init();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(ForgetPasswordActivity.this);
            }
        });
        FEmail.addTextChangedListener(new TextWatcher() {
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
        FButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().hideKeyBoard(FEmail, ForgetPasswordActivity.this);
                Pattern emailPattern = Pattern.compile("^[\\w-\\+]+(\\.[\\w]+)*@[\\w-]+(\\.[\\w]+)*(\\.[a-z]{2,})$", Pattern.CASE_INSENSITIVE);
                if (emailPattern.matcher(FEmail.getText().toString()).matches()) {
                    Dialog dialog = new util().showDialog(ForgetPasswordActivity.this);
                    forgetPasswordApi(dialog);

                } else {
                    new util().snackBar(ParentLayout, "Please enter valid email address!", R.color.snackBarColor);

                }
            }
        });
        // Runs after setOnClickListener, which marks a view clickable, so an empty field starts
        // with the button disabled again.
        isAllInputValid();

    }

    /**
     * Colors and enables the reset button from the field length alone; the email format is checked
     * only on click.
     */
    public void isAllInputValid() {

        if (UiHelper.getTextLength(FEmail) > 0) {
            UiHelper.setButtonColor(this, R.color.blue, FButton);
            FButton.setClickable(true);
        } else {
            UiHelper.setButtonColor(this, R.color.bitGreen, FButton);
            FButton.setClickable(false);


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered and cleared so onResume asks util for a new receiver each time the activity
        // returns.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
