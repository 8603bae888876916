/*
 * Binds each beneficiary record into a list row that shows the name, the bank, the formatted
 * account number and a bank logo loaded with Glide, and greys the row out unless its status is "V"
 * (any case). Tapping a "V" row opens BeneficiarySendMoney with the beneficiary's details as
 * extras. Tapping any other row posts an OTP request, and when the reply's first element has
 * status code "001" it starts OtpTestingActivity for a result, which the host Activity receives
 * under BeneficiaryList.BENE_OTP. The Context must be an Activity whose layout contains
 * activity_beneficiary_list, because that view anchors every snackbar.
 */
package org.briradex.paisa.airtel;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AirtelOTPBody;
import org.briradex.paisa.apiService.DataModel.GetAirtelBeneDetailsModel;
import org.briradex.paisa.apiService.DataModel.GetAirtelOTPModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.autoSmsReceiver.OtpTestingActivity;
import org.briradex.paisa.singleton.AirtelSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiaryAdapter extends ArrayAdapter<GetAirtelBeneDetailsModel.Datum> {
    /**
     * Kept as a field because it is cast to Activity for findViewById and startActivityForResult,
     * so passing a non-Activity Context would throw ClassCastException.
     */
    public Context context;
    /**
     * Looked up again from the host Activity on every getView call, so it is set once any row has
     * been bound, and clicks only come from bound rows.
     */
    public RelativeLayout listLayout;

    public BeneficiaryAdapter(Context context, List<GetAirtelBeneDetailsModel.Datum> arrayList) {
        // A resource id of 0 is passed because getView inflates and fills its own row layout
        // instead of using ArrayAdapter's default TextView binding.
        super(context, 0, arrayList);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the text, colours and icon below are set in both status branches;
        // otherwise a reused row would keep the styling of its previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.beneficiary_list, parent, false);
        }
        listLayout=( (Activity)context).findViewById(R.id.activity_beneficiary_list);
        final GetAirtelBeneDetailsModel.Datum beneficiary = getItem(position);
        TextView beneficiaryName = (TextView) convertView.findViewById(R.id.beneficiaryNameTextView);
        TextView beneficiaryBankName = (TextView) convertView.findViewById(R.id.beneficiaryBankNameTextView);
        TextView beneficiaryAccountTextView = (TextView) convertView.findViewById(R.id.beneficiaryAccountTextView);
        ImageView detailButton = (ImageView) convertView.findViewById(R.id.detailButton);
        ImageView pp=(ImageView) convertView.findViewById(R.id.pp);

        // Appending "" makes a null field display as the text "null" instead of passing null to
        // setText.
        beneficiaryName.setText(beneficiary.getBenename()+"");
        beneficiaryBankName.setText(beneficiary.getBankname()+"");

        beneficiaryAccountTextView.setText(new util().getAccountNumberFormat(beneficiary.getBeneaccno())+"");

        // The bank icon shows while the logo loads or if it has no image, and dontAnimate makes
        // Glide swap the image in without a transition.
        RequestOptions options=new RequestOptions()
                .placeholder(R.drawable.icon_bank)
                .dontAnimate();

        Glide.with(context).load(UiHelper.newBuilder("").append(beneficiary.getUrl()).toString()).apply(options).into(pp);

        // The status must not be null, or binding throws NullPointerException here.
        if (beneficiary.getStatus().equalsIgnoreCase("V")) {
            beneficiaryName.setTextColor(context.getResources().getColor(R.color.black));
            beneficiaryBankName.setTextColor(context.getResources().getColor(R.color.black));
            beneficiaryAccountTextView.setTextColor(context.getResources().getColor(R.color.black));
            detailButton.setImageResource(R.drawable.doticon);
        } else {
            beneficiaryName.setTextColor(context.getResources().getColor(R.color.transpD));
            beneficiaryBankName.setTextColor(context.getResources().getColor(R.color.transpD));
            beneficiaryAccountTextView.setTextColor(context.getResources().getColor(R.color.transpD));
            detailButton.setImageResource(R.drawable.doticon_light);
        }

        // A new listener is set on each bind and replaces the one from the row's earlier item; it
        // captures this bind's beneficiary and position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again at click time, so a status that BeneficiaryList changes
                // on the same shared object after OTP takes effect on the next tap.
                if (beneficiary.getStatus().equalsIgnoreCase("V")) {
                    // These extra keys must match what BeneficiarySendMoney reads, and
                    // BeneficiaryList.toSendMoney uses the same keys.
                    Intent i = new Intent(context, BeneficiarySendMoney.class);
                    i.putExtra("BeneficiaryName", beneficiary.getBenename());
                    i.putExtra("BeneficiaryAccountNumber", beneficiary.getBeneaccno());
                    i.putExtra("BeneficiaryIfsc", beneficiary.getIfsc());
                    i.putExtra("BankName", beneficiary.getBankname());
                    i.putExtra("BeneId", beneficiary.getId());
                    i.putExtra("BeneMobileNo", beneficiary.getBenemobile());
                    i.putExtra("BankId", beneficiary.getBankid());
                    context.startActivity(i);
                } else {
                    sendOtpApi(beneficiary.getBenemobile(), beneficiary.getBeneaccno(), AirtelSingleton.ourInstance.getCustmobile(), position);
                }
            }
        });
        return convertView;
    }

    /**
     * The request body carries only the customer mobile and the bc id. The beneficiary mobile and
     * account are passed only as extras to the OTP screen, along with the row position.
     */
    private void sendOtpApi(String benemobile, String beneaccount, String custno, int position) {
        Dialog dialog = new util().showDialog(context);
        AirtelOTPBody body = new AirtelOTPBody();
        body.setCustno(AirtelSingleton.ourInstance.getCustmobile());
        body.setBc_id(ProfileSingleton.getInstance().getAepsbcid());

        Call<ArrayList<GetAirtelOTPModel>> call = RetroClient.getApiService("https://hybrid.service.example/Airtel/").getAirtelOTPModel(body);
        call.enqueue(new Callback<ArrayList<GetAirtelOTPModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAirtelOTPModel>> call, Response<ArrayList<GetAirtelOTPModel>> response) {
                if (response.code() == 200) {
                    // Catches a null body, an empty list or a null status code and reports each
                    // with the same generic snackbar.
                    try {
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            Intent i = new Intent(context, OtpTestingActivity.class);
                            i.putExtra("benemobile", benemobile);
                            i.putExtra("beneaccount", beneaccount);
                            i.putExtra("custno", custno);
                            i.putExtra("Activity", "AirtelBeneOtp");
                            i.putExtra("bc_id", ProfileSingleton.getInstance().getAepsbcid());
                            // The position is sent as a String under the key "pos". The result
                            // comes back to the host Activity's onActivityResult under the request
                            // code BENE_OTP.
                            i.putExtra("pos", position+"");
                            ((Activity) context).startActivityForResult(i, BeneficiaryList.BENE_OTP);
                        } else {
                            new util().snackBar(listLayout, response.body().get(0).getMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        UiHelper.printError(e).snackBar(listLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(listLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Reached after every branch above, including a caught exception, so the progress
                // dialog always closes. onFailure closes it through UiHelper.dismissDialog
                // instead.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<GetAirtelOTPModel>> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(listLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });

    }
}
