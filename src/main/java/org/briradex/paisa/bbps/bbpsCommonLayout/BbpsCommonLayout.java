/*
 * Shows a bill-payment form whose up to four input fields take their hint, lengths and input type
 * from intent extras under keys ending _1 to _4. onCreate binds the views through init and
 * configures each field through setBbpsGUI. It then uses the billermode extra to choose between a
 * quick-pay form with an amount field and a fetch-bill form. Every text change re-runs validate,
 * which decides whether the final button is enabled. A click sends the field values joined by
 * makeCrno to util, either to pay or to fetch the bill.
 */
package org.briradex.paisa.bbps.bbpsCommonLayout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class BbpsCommonLayout extends AppCompatActivity implements TextWatcher {


    /**
     * Refers to this activity. It is used for Glide, for the util calls and for the Activity cast
     * in onResume.
     */
    public Context context = BbpsCommonLayout.this;
    public EditText MobileNumberEditText, editText1, editText2, editText3, editText4, amountEditText;
    public TextInputLayout textInputLayout1, textInputLayout2, textInputLayout3, textInputLayout4, amountInputLayout;
    public Button finalButton;
    public View cross;
    public ImageView operatorLogo;
    public Bundle bundle;
    public RelativeLayout ParentLayout;
    public ConnectivityReceiver receiver;


    private void init() {
        MobileNumberEditText = findViewById(R.id.MobileNumberEditText);
        editText1 = findViewById(R.id.editText1);
        editText2 = findViewById(R.id.editText2);
        editText3 = findViewById(R.id.editText3);
        editText4 = findViewById(R.id.editText4);
        amountEditText = findViewById(R.id.amountEditText);
        textInputLayout1 = findViewById(R.id.textInput1);
        textInputLayout2 = findViewById(R.id.textInput2);
        textInputLayout3 = findViewById(R.id.textInput3);
        textInputLayout4 = findViewById(R.id.textInput4);
        amountInputLayout = findViewById(R.id.amountInputLayout);
        finalButton = findViewById(R.id.FinalButton);
        cross = findViewById(R.id.cross);
        operatorLogo = findViewById(R.id.operatorLogo);
        ParentLayout = findViewById(R.id.parentLayout);


        // Every later bundle.getString call in onCreate and validate reads from this object, so
        // the intent must carry extras.
        bundle = getIntent().getExtras();



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_common_layout);

        init();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });


        // This activity is the watcher for all six fields, so an edit in any of them reaches
        // onTextChanged and re-runs validate.
        editText1.addTextChangedListener(this);
        editText2.addTextChangedListener(this);
        editText3.addTextChangedListener(this);
        editText4.addTextChangedListener(this);
        amountEditText.addTextChangedListener(this);
        MobileNumberEditText.addTextChangedListener(this);


        RequestOptions options = new RequestOptions();
        // The bundled operator logo drawable shows while the URL from the operatorLogo extra
        // loads.
        options.placeholder(R.drawable.bbps_operator_logo);

        Glide.with(context)
                .load(getIntent().getStringExtra("operatorLogo"))
                .apply(options)
                .into(operatorLogo);



        // Each call shows or hides one field, pairing editText1 to editText4 with the extras
        // suffixed _1 to _4.
        setBbpsGUI(textInputLayout1, editText1, bundle.getString("name_1") , bundle.getString("minlength_1"), bundle.getString("maxlength_1"), bundle.getString("feildtype_1"), bundle.getString("ismandatory_1"));
        setBbpsGUI(textInputLayout2, editText2, bundle.getString("name_2") , bundle.getString("minlength_2"), bundle.getString("maxlength_2"), bundle.getString("feildtype_2"), bundle.getString("ismandatory_2"));
        setBbpsGUI(textInputLayout3, editText3, bundle.getString("name_3") , bundle.getString("minlength_3"), bundle.getString("maxlength_3"), bundle.getString("feildtype_3"), bundle.getString("ismandatory_3"));
        setBbpsGUI(textInputLayout4, editText4, bundle.getString("name_4") , bundle.getString("minlength_4"), bundle.getString("maxlength_4"), bundle.getString("feildtype_4"), bundle.getString("ismandatory_4"));



        // Mode "2" shows the amount field and a Quick Pay label. Any other value, including "1",
        // hides it and shows Fetch Bill.
        if ("2".equalsIgnoreCase(bundle.getString("billermode"))) {
            amountInputLayout.setVisibility(View.VISIBLE);
            finalButton.setText("Quick Pay");
        } else {
            amountInputLayout.setVisibility(View.GONE);
            finalButton.setText("Fetch Bill");
        }


        finalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equalsIgnoreCase(bundle.getString("billermode"))) {
                    // Passes an empty first argument, the amount text, "billerid,billername"
                    // joined by a comma, the trimmed mobile number and the joined field values.
                    // Appending "" turns a missing billerCategory into the text "null".
                    new util().payBill(context, "", amountEditText.getText().toString(), bundle.getString("billerid") + "," + bundle.getString("billername"), MobileNumberEditText.getText().toString().trim(), makeCrno(), getIntent().getStringExtra("billerCategory") + "");


                } else if ("1".equalsIgnoreCase(bundle.getString("billermode"))) {
                    // In mode "1" no amount is sent; the operator logo URL and the category go to
                    // the fetch call.
                    new util().bbpsFetchBill(context, bundle.getString("billername"), bundle.getString("billerid"), MobileNumberEditText.getText().toString().trim(), makeCrno(), getIntent().getStringExtra("operatorLogo"), getIntent().getStringExtra("billerCategory") + "");

                } else {
                    // Reached only when billermode is neither "1" nor "2".
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);

                }

            }
        });

        // Runs once before any typing so the button starts in the state that matches the empty
        // fields.
        validate();
    }

    // Joins the values of the visible input fields with '|'
    private String makeCrno() {

        // Only visible fields contribute, each later one prefixed by '|'. With fields 1 and 3
        // visible holding "AB12" and "77", the result is "AB12|77". If field 1 is hidden and field
        // 2 holds "X", the result is "|X".
        String crno ="";
        if(textInputLayout1.getVisibility() == View.VISIBLE)
        {
            crno = crno+editText1.getText().toString();
        }
        if(textInputLayout2.getVisibility() == View.VISIBLE)
        {
            crno = crno+"|"+ editText2.getText().toString();
        }
        if(textInputLayout3.getVisibility() == View.VISIBLE)
        {
            crno = crno+"|"+ editText3.getText().toString();
        }
        if(textInputLayout4.getVisibility() == View.VISIBLE)
        {
            crno = crno+"|"+ editText4.getText().toString();
        }

        return crno;
    }


    /**
     * A hint of "null" in any case, or an empty or blank hint, hides the field. For any other
     * hint, maxLength must parse as an integer or parseInt throws, and isMandatory and minLegth
     * are not read here.
     */
    public void setBbpsGUI(TextInputLayout textInputLayout, EditText editText, String hint, String minLegth, String maxLength, String inputType, String isMandatory) {

        if (hint.equalsIgnoreCase("null") || hint.trim().isEmpty() || hint.isEmpty()) {
            textInputLayout.setVisibility(View.GONE);
        } else {
            textInputLayout.setVisibility(View.VISIBLE);
            textInputLayout.setHint(hint + "");

            // Replaces any filters already on the field with this single length cap.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(maxLength));
            editText.setFilters(FilterArray);

            // "NUMERIC" in any case gives a number keyboard; every other type gets plain text
            // input.
            if (inputType.equalsIgnoreCase("NUMERIC")) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);

            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);

            }

        }
    }


    private void closeActivity() {
        // The override comes right after finish so the closing animation plays instead of the
        // default one.
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);


    }

    private void validate() {

        // A field's minlength extra is parsed only when that field is visible, because && stops at
        // the visibility test. The amount must be non-empty only when visible. Example: mobile
        // "9876543210" (10 chars) with field 1 visible, minlength_1 "6" and four characters typed
        // keeps the button disabled.
        if (MobileNumberEditText.getText().length() == 10 && !(textInputLayout1.getVisibility() == View.VISIBLE && editText1.getText().length() < Integer.parseInt(bundle.getString("minlength_1"))) && !(textInputLayout2.getVisibility() == View.VISIBLE && editText2.getText().length() < Integer.parseInt(bundle.getString("minlength_2"))) && !(textInputLayout3.getVisibility() == View.VISIBLE && editText3.getText().length() < Integer.parseInt(bundle.getString("minlength_3"))) && !(textInputLayout4.getVisibility() == View.VISIBLE && editText4.getText().length() < Integer.parseInt(bundle.getString("minlength_4"))) && !(amountInputLayout.getVisibility() == View.VISIBLE && amountEditText.getText().length() < 1)) {
            // The button is enabled and turned blue. The else branch disables it and sets the
            // bitGreen colour.
            finalButton.setClickable(true);
            finalButton.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            finalButton.setClickable(false);
            finalButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same closing animation used by the cross button.
        overridePendingTransition(R.anim.close1, R.anim.close2);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the session on every resume, before the connectivity receiver is set up.
        new util().checkSession((Activity) context);
        super.onResume();
        // Obtained only when none is held. onPause clears it, so each resume gets a new one from
        // util.
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        //unregister receiver
        if (receiver != null)
            unregisterReceiver(receiver);
        // Cleared so the next onResume obtains a fresh receiver.
        receiver = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-checks the button state on every keystroke in any watched field.
        validate();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
