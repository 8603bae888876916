/*
 * Renders a remitter's beneficiaries in a list and decides what a tap does from each item's
 * status. Status "1" rows are drawn in full colour, and a tap opens BeneficiarySendMoney with the
 * beneficiary details. Status "0" rows are drawn dimmed, and a tap sends an encrypted resend-OTP
 * request through ApiCall; on a TXN status code it starts OtpTestingActivity for a result. The
 * context must be an Activity, because getView looks up the snackbar anchor in it and ApiCall
 * starts an activity from it.
 */
package org.briradex.paisa.mobileRecharge;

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

import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetDmtRemitterDetails;
import org.briradex.paisa.apiService.DataModel.GetDmtResendOTPValidateBeneficiary;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.autoSmsReceiver.OtpTestingActivity;
import org.briradex.paisa.singleton.BeneficiarySingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiaryAdapter extends ArrayAdapter<GetDmtRemitterDetails.Item> {
    public RelativeLayout listLayout;
    public Context context;

    public BeneficiaryAdapter(Context context, List<GetDmtRemitterDetails.Item> users, Activity activity) {
        // The resource id is 0 because getView always inflates its own row layout.
        super(context, 0, users);
        this.context = context;
    }

    @Override
    public @NonNull
    View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.beneficiary_list, parent, false);
        }
        // Looks up the host activity's root layout on every bind; ApiCall uses it as the anchor
        // for its snackbar messages.
        listLayout = (RelativeLayout) ((Activity) context).findViewById(R.id.activity_beneficiary_list);
        // Get the data item for this position
        final GetDmtRemitterDetails.Item benData = getItem(position);
        TextView tv_beneficiaryName = (TextView) convertView.findViewById(R.id.beneficiaryNameTextView);
        TextView tv_beneficiaryBankName = (TextView) convertView.findViewById(R.id.beneficiaryBankNameTextView);
        TextView tv_beneficiaryAccount = (TextView) convertView.findViewById(R.id.beneficiaryAccountTextView);
        ImageView detailButton = (ImageView) convertView.findViewById(R.id.detailButton);
        ImageView pp = (ImageView) convertView.findViewById(R.id.pp);
        tv_beneficiaryName.setText(benData.getName());
        tv_beneficiaryBankName.setText(benData.getBank());
        tv_beneficiaryAccount.setText(new util().getAccountNumberFormat(benData.getAccount()));
        // Any status other than "1" gets the dimmed look, but only "0" and "1" react to a tap;
        // other values leave the row inert.
        if (benData.getStatus().equalsIgnoreCase("1"))
        {
            pp.setImageResource(R.drawable.icon_profile);
            tv_beneficiaryName.setTextColor(context.getResources().getColor(R.color.black));
            tv_beneficiaryBankName.setTextColor(context.getResources().getColor(R.color.black));
            tv_beneficiaryAccount.setTextColor(context.getResources().getColor(R.color.black));
            detailButton.setImageResource(R.drawable.doticon);
        } else {
            pp.setImageResource(R.drawable.icon_profile_light);
            tv_beneficiaryName.setTextColor(context.getResources().getColor(R.color.transpD));
            tv_beneficiaryBankName.setTextColor(context.getResources().getColor(R.color.transpD));
            tv_beneficiaryAccount.setTextColor(context.getResources().getColor(R.color.transpD));
            detailButton.setImageResource(R.drawable.doticon_light);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (benData.getStatus().equalsIgnoreCase("0"))
                {
                    // resend otp to validate bene
                    TextToDecrypt encBody = new TextToDecrypt();
                    try {
                        // The plaintext joins the remitter id and the beneficiary id with a comma,
                        // for example "R12,B7", before util().Encrypt wraps it.
                        encBody.setTextToDecrypt(new util().Encrypt(BeneficiarySingleton.ourInstance.getRemitterId()+","+benData.getId(),"ENCRYPTION_KEY_PLACEHOLDER"));
                        ApiCall(encBody,benData.getId(),position);
                    } catch (Exception e) {
                        // An encryption failure is only logged, so no request is sent and no
                        // message is shown.
                        e.printStackTrace();
                    }
                } else if (benData.getStatus().equalsIgnoreCase("1"))
                {
                    toSendMoney(benData.getName(),benData.getAccount(),benData.getIfsc(),benData.getBank(),benData.getId());
                }
            }
        });
        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Sends the resend-OTP request with its own progress dialog; benId and pos are passed along
     * only so that the OTP screen receives them.
     */
    private void ApiCall(final TextToDecrypt encBody, final String benId, final int pos)
    {
        final Dialog dialog = new util().showDialog(context);
        Call<GetDmtResendOTPValidateBeneficiary> call = RetroClient.getApiService("https://api.remit.example/DMT/").getDmtResendOTPValidateBeneficiary(encBody);
        call.enqueue(new Callback<GetDmtResendOTPValidateBeneficiary>() {
            @Override
            public void onResponse(Call<GetDmtResendOTPValidateBeneficiary> call, Response<GetDmtResendOTPValidateBeneficiary> response) {
                if (response.code() == 200)
                {
                    try
                    {
                        // A non-null message takes priority: it is shown and the TXN status is
                        // never checked.
                        if(response.body().getMessage() != null)
                        {
                            new util().snackBar(listLayout,response.body().getMessage(),R.color.snackBarColor);
                        }
                        else if (response.body().getStatuscode()!=null && response.body().getStatuscode().equalsIgnoreCase("TXN"))
                        {
                            dialog.dismiss();
                            Intent in_b = new Intent(context, OtpTestingActivity.class);
                            in_b.putExtra("RemitterId", BeneficiarySingleton.ourInstance.getRemitterId());
                            in_b.putExtra("Id", benId);
                            // The position is sent as a string, for example "3", so the receiving
                            // screen reads it as a String extra.
                            in_b.putExtra("position", "" + pos);
                            in_b.putExtra("Activity", "BeneOtp");
                            ((Activity) context).startActivityForResult(in_b, 23);
                        } else{
                            // Falls back to a generic message when the response has no status
                            // text.
                            new util().snackBar(listLayout,response.body().getStatus()==null?"Something went wrong.Please try again later.":response.body().getStatus(),R.color.snackBarColor);
                        }
                    } catch (Exception e){
                        UiHelper.dismissDialog(dialog).snackBar(listLayout, "Something went wrong.Please try again later.",R.color.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(listLayout,"Server Error.Please try again later",R.color.snackBarColor);
                }
                // Also reached after the TXN branch has already dismissed the dialog.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetDmtResendOTPValidateBeneficiary> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(listLayout, "Connection Problem.Please try again later.",R.color.snackBarColor);
            }
        });
    }

    private void toSendMoney(String beneName,String beneAccount,String beneIfsc,String beneBankName,String beneId)
    {
        // Started without a result, so this list is not told when the transfer screen closes.
        Intent i = new Intent(context, BeneficiarySendMoney.class);
        i.putExtra("BeneficiaryName", beneName);
        i.putExtra("BeneficiaryAccountNumber", beneAccount);
        i.putExtra("BeneficiaryIfsc", beneIfsc);
        i.putExtra("BankName", beneBankName);
        i.putExtra("BeneId", beneId);
        context.startActivity(i);
    }
}
