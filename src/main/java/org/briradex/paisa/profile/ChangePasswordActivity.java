/*
 * Lets the signed-in user change their password through an encrypted API call. The three fields
 * share this activity as their TextWatcher, so every edit reruns isAllValid, which recolours the
 * button and sets its activated state. A tap checks that the old and new passwords differ and that
 * the new and confirm passwords match. It then shows a progress dialog from util and calls
 * changePasswordApi, which joins the user id, the three passwords and the user code, encrypts the
 * result and posts it with Retrofit. The response either opens changePasswordSuccessDialog or
 * shows a snackbar message.
 */
package org.briradex.paisa.profile;

import app.text.helpers.UiHelper;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetChangePasswordModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity implements TextWatcher{

    public EditText OldPassword, NewPassword, ConfirmPassword;
    public Button ChangePasswordButton;
    /**
     * Set to this and set again in onCreate; it serves as the context for the Dialog and the
     * inflater, and is cast to Activity for the session check.
     */
    public Context context=this;
    public RelativeLayout ParentLayout;
    public View cross;
    public Toolbar toolbar;
    public ConnectivityReceiver receiver;
    private void init(){
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        cross=findViewById(R.id.cross);
        OldPassword= (EditText) findViewById(R.id.COldPasswordEditText);
        NewPassword= (EditText) findViewById(R.id.CNewPasswordEditText);
        ConfirmPassword= (EditText) findViewById(R.id.CConfirmPasswordEditText);
        ChangePasswordButton=(Button) findViewById(R.id.CChangePasswordButton);
        ParentLayout=(RelativeLayout)findViewById(R.id.activity_change_password);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    private void closeActivity(){
        finish();
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        context=this;
        init();
        setSupportActionBar(toolbar);

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen(ChangePasswordActivity.this);
            }
        });

        // Registered after init so that the fields exist; each keystroke in any of the three
        // fields calls onTextChanged.
        NewPassword.addTextChangedListener(this);
        OldPassword.addTextChangedListener(this);
        ConfirmPassword.addTextChangedListener(this);
        ChangePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sides are trimmed and compared ignoring case, so an old "Secret1" and a new
                // " secret1 " count as equal: only the snackbar is shown and no request is sent.
                if (getNewPassword(ChangePasswordActivity.this).getText().toString().trim().equalsIgnoreCase(getOldPassword(ChangePasswordActivity.this).getText().toString().trim())) {
                    new util().snackBar(getParentLayout(ChangePasswordActivity.this), "Old password and new password should not be same! ", R.color.snackBarColor);
                } else if (!(getNewPassword(ChangePasswordActivity.this).getText().toString().trim().equalsIgnoreCase(getConfirmPassword(ChangePasswordActivity.this).getText().toString().trim())))
                    new util().snackBar(getParentLayout(ChangePasswordActivity.this), "New password and Confirm password should be same!", R.color.snackBarColor);
                else {
                    // Reached only when the new password differs from the old one and equals the
                    // confirm entry; the dialog from showDialog is passed on so each outcome of
                    // the request can dismiss it.
                    changePasswordApi(new util().showDialog(getActivityContext(ChangePasswordActivity.this)));
                }
            }
        });
        // Runs once at start so the button begins in the empty-field state, because no text change
        // has fired yet.
        isAllValid();
    }

    /**
     * This static helper and the ones below let the anonymous listeners reach members through the
     * activity passed in.
     */
    public static void closeScreen(ChangePasswordActivity changePasswordActivity){
        changePasswordActivity.closeActivity();
    }

    public static EditText getOldPassword(ChangePasswordActivity changePasswordActivity){
        return changePasswordActivity.OldPassword;
    }

    public static EditText getNewPassword(ChangePasswordActivity changePasswordActivity) {
        return changePasswordActivity.NewPassword;
    }

    public static EditText getConfirmPassword(ChangePasswordActivity changePasswordActivity) {
        return changePasswordActivity.ConfirmPassword;
    }

    public static RelativeLayout getParentLayout(ChangePasswordActivity changePasswordActivity) {
        return changePasswordActivity.ParentLayout;
    }

    public static Context getActivityContext(ChangePasswordActivity changePasswordActivity){ return changePasswordActivity.context; }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Reset so that the next onResume builds a new receiver.
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            receiver= new util().getNoInternetReceiver(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isAllValid();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Checks only for empty fields, not their content: with "a", "" and "b" the flag is false and
     * the button turns bitGreen and inactive, while three non-empty fields turn it blue and
     * active. The click listener makes the content checks.
     */
    public void isAllValid(){
        boolean flag;
        if(OldPassword.getText().length()==0 || NewPassword.getText().length()==0 || ConfirmPassword.getText().length()==0)
            flag=false;
        else
            flag=true;
        if(flag){
            ChangePasswordButton.setActivated(true);
            ChangePasswordButton.setBackgroundColor( getResources().getColor(R.color.blue));
        }
        else{
            ChangePasswordButton.setActivated(false);
            ChangePasswordButton.setBackgroundColor( getResources().getColor(R.color.bitGreen));
        }
    }

    public void changePasswordApi(final Dialog dialog){
        TextToDecrypt txt = new TextToDecrypt();
        try {
            util util = new util();
            // Fields are joined with commas in this fixed order: user id, old, new, confirm, user
            // code, with each password trimmed as in the click checks.
            String raw = ProfileSingleton.getInstance().getUserId() + "," + OldPassword.getText().toString().trim() + "," + NewPassword.getText().toString().trim() + "," + ConfirmPassword.getText().toString().trim() + "," + ProfileSingleton.getInstance().getUserCode();
            String password = "ENCRYPTION_KEY_PLACEHOLDER";
            // util.Encrypt uses the key string above, and the encrypted text is sent as the
            // TextToDecrypt body field.
            String encrypted = util.Encrypt(raw, password);
            txt.setTextToDecrypt(encrypted);
            // enqueue returns at once and the callbacks run later, so the progress dialog stays up
            // until one of them dismisses it.
            RetroClient.getApiService("https://mobile.example/MobApi/").getChangePassword(txt).enqueue(new Callback<ArrayList<GetChangePasswordModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetChangePasswordModel>> call, Response<ArrayList<GetChangePasswordModel>> response) {
                    // Dismissed before the response is read, so the progress dialog closes in
                    // every branch of onResponse.
                    dialog.dismiss();
                    if (response.code() == 200) {
                            // Only the first list element is read. A status code of "1" opens the
                            // success dialog; any other or null status shows the server's message
                            // as a snackbar.
                            if (response.body().get(0).getStatusCode() != null && response.body().get(0).getStatusCode().equalsIgnoreCase("1"))
                                changePasswordSuccessDialog(UiHelper.newBuilder("").append(response.body().get(0).getStatusCode()).toString(),UiHelper.newBuilder("").append(response.body().get(0).getMessage()).toString());
                            else
                                new util().snackBar(getParentLayout(ChangePasswordActivity.this), response.body().get(0).getMessage(), R.color.snackBarColor);
                        } else {
                            // Any HTTP code other than 200 ends here without the body being read.
                            new util().snackBar(getParentLayout(ChangePasswordActivity.this), "Server Error.Please try again later", R.color.snackBarColor);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<GetChangePasswordModel>> call, Throwable t) {
                        UiHelper.dismissDialog(dialog).snackBar(getParentLayout(ChangePasswordActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
                    }
                });
        }catch (Exception e){
            // Catches exceptions raised while building, encrypting or enqueueing the request;
            // errors inside the callbacks do not reach this block because the callbacks run after
            // this method returns.
            new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
            dialog.dismiss();
            e.printStackTrace();
        }
    }

    public void changePasswordSuccessDialog(final String status, String message) {
        // Not cancelable, so the back key and taps outside do not close it; only tv_button does.
        final Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        LayoutInflater inflater = LayoutInflater.from(context);

        final View ChangePasswordSuccessDialogView = inflater.inflate(R.layout.change_pass_dialog2, null);
        dialog.setContentView(ChangePasswordSuccessDialogView);

        final TextView success_message_textView = (TextView) UiHelper.setBackgroundAndFind(0,dialog.getWindow(),dialog,R.id.tv_success_message);
        final ImageView statusImage = (ImageView) dialog.findViewById(R.id.iv_statusImage);
        final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_button = (TextView) dialog.findViewById(R.id.btn_verify);
        tv_title.setText("Change password!");

        // The status decides both the icon and the button's action: with "1" the button dismisses
        // the dialog and finishes the activity, otherwise it only dismisses the dialog.
        if (status.equalsIgnoreCase("1")) {
            statusImage.setImageResource(R.drawable.hotel_booked_success);
        } else {
            statusImage.setImageResource(R.drawable.icon_wrong);
            message = "" + message;
        }
        success_message_textView.setText(message);

        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status.equalsIgnoreCase("1")) {
                    dialog.dismiss();
                    ChangePasswordActivity.this.finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
        // The flip animator is loaded and started after show, targeting the inflated content view.
        dialog.show();
        AnimatorSet mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_anim);
        mSetRightOut.setTarget(ChangePasswordSuccessDialogView);
        mSetRightOut.start();

    }
}
