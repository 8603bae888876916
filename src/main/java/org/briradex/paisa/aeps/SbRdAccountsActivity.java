/*
 * Collects a ten-character value in edit_panNo and enables the submit button only at that length.
 * On submit it upper-cases the text and checks it against five letters, four digits and one
 * letter. A match opens a full-screen dialog saying the service is not available on this terminal,
 * and closing that dialog finishes the activity; a mismatch shows a snackbar. The activity is its
 * own TextWatcher, so every edit runs isAllInputValid again.
 */
package org.briradex.paisa.aeps;

import app.text.helpers.UiHelper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class SbRdAccountsActivity extends AppCompatActivity implements TextWatcher {

    public View cross;
    public EditText edit_panNo;
    public Button btn_submit;
    public RelativeLayout ParentLayout;

    public ConnectivityReceiver receiver;
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_sb_rd_accounts_activity);
        init();
    }

    private void init() {

        cross = findViewById(R.id.cross);
        edit_panNo = findViewById(R.id.edit_panNo);
        btn_submit = findViewById(R.id.btn_submit);
        ParentLayout = findViewById(R.id.parentLayout);

        edit_panNo.addTextChangedListener(this);

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finishActivity(SbRdAccountsActivity.this);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Upper-casing first lets lower-case input pass: "abcde1234f" becomes "ABCDE1234F"
                // and matches, while "1234567890", though ten characters, fails and shows the
                // snackbar.
                String panNo = getPanNoEditText(SbRdAccountsActivity.this).getText().toString().toUpperCase();
                Pattern pattern_pan = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
                Matcher matcher_pan = pattern_pan.matcher(panNo);

                if (matcher_pan.matches()) {
                    displayNoService();
               } else {
                    new util().snackBar(getParentLayout(SbRdAccountsActivity.this), "Invalid Pancard Number!", R.color.snackBarColor);
                }
            }
        });
        // setOnClickListener makes the button clickable, so the length check runs after the
        // listeners are attached to put back the disabled state for an empty field.
        isAllInputValid();
    }

    public static void finishActivity(SbRdAccountsActivity activity){
        activity.closeActivity();
    }
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
    public static EditText getPanNoEditText(SbRdAccountsActivity activity){
        return activity.edit_panNo;
    }
    public static RelativeLayout getParentLayout(SbRdAccountsActivity activity){
        return activity.ParentLayout;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver built in onResume is unregistered and set to null here, so each resume
        // creates a new one.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }
    public void displayNoService() {
        // Back presses and outside touches cannot dismiss this dialog; only the close layout's
        // listener ends it, and that listener also finishes the activity without the close
        // animation that closeActivity adds.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black);
        View promptsView = LayoutInflater.from(context).inflate(R.layout.aeps_server_pending1, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transpD);
        dialog.setContentView(promptsView);
        final ImageView flashCloseImageView = promptsView.findViewById(R.id.flashCloseImageView);
        RelativeLayout flashCloseLayout = promptsView.findViewById(R.id.flashCloseLayout);
        ImageView img = promptsView.findViewById(R.id.imageView);
        TextView flash_title = promptsView.findViewById(R.id.flash_title);
        TextView flash_text_1 = promptsView.findViewById(R.id.flash_text_1);
        TextView flash_text_2 = promptsView.findViewById(R.id.flash_text_2);
        img.setImageDrawable(getResources().getDrawable(R.drawable.warning));
        flash_title.setText("");
        flash_text_1.setText("Sorry, this service is not available\n on this terminal.");
        flash_text_2.setVisibility(View.GONE);
        dialog.setCancelable(false);
        dialog.show();
        flashCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Exactly ten characters turns the button blue, makes it clickable and hides the keyboard. Any
     * other length, such as nine or eleven, sets it back to bitGreen and blocks taps, so taps
     * reach the pattern check only at length ten.
     */
    public void isAllInputValid() {
        if (UiHelper.getTextLength(edit_panNo) == 10) {
            new util().hideKeyBoard(edit_panNo, SbRdAccountsActivity.this);
            UiHelper.setButtonColor(this, R.color.blue, btn_submit);
            btn_submit.setClickable(true);
        } else {
            UiHelper.setButtonColor(this, R.color.bitGreen, btn_submit);
            btn_submit.setClickable(false);
        }
    }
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
}
