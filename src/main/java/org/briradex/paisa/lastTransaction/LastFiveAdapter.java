/*
 * Binds each transaction row of the recent-transactions list to its views and opens a detail
 * screen with the row's fields as Intent extras when the row is tapped. getView fills the row on
 * every bind and rebuilds the click listener around the current item. getServiceName builds the
 * label shared by the row text and the "txnType" extra, so both always read the same.
 */
package org.briradex.paisa.lastTransaction;

import app.text.helpers.UiHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.DataModel.ListFiveTransaction;

/**
 * The backing list is kept in lastFive, and getView reads rows from this field rather than through
 * ArrayAdapter.getItem. Resource id 0 goes to the super constructor because getView inflates its
 * own layout.
 */
public class LastFiveAdapter extends ArrayAdapter<ListFiveTransaction> {
    public Context context;
    public ArrayList<ListFiveTransaction> lastFive;

    public LastFiveAdapter(Context context, ArrayList<ListFiveTransaction> lastFive) {
        super(context, 0, lastFive);
        this.lastFive = lastFive;
        this.context = context;
    }



    /**
     * Cleans the service name by trimming it and removing "\r\n"; a null name becomes "N/A". The
     * info8 codes CW, BE and MS are checked before BBPS, so a BBPS row with info8 "BE" gets the
     * Balance Enquiry suffix and not the bracketed reference field. For example, a service name of
     * " AEPS\r\n" with info8 "cw" gives "AEPS" with " (Cash Withdraw)" appended, since the code
     * match ignores case.
     */
    private String getServiceName(final ListFiveTransaction data) {
        String str = "N/A";
        if (data.getServicename() != null) {
            str = data.getServicename().trim().replace("\r\n", "");
        }
        String serviceName;
        if (data.getInfo8() != null && data.getInfo8().equalsIgnoreCase("CW")) {
            serviceName = UiHelper.concatThree("", str, " (Cash Withdraw)");
        }
        else if (data.getInfo8() != null && data.getInfo8().equalsIgnoreCase("BE")) {
            serviceName = UiHelper.concatThree("", str, " (Balance Enquiry)");
        }
        else if (data.getInfo8() != null && data.getInfo8().equalsIgnoreCase("MS")) {
            serviceName = UiHelper.concatThree("", str, " (Mini Statement)");
        }
        else if (str.equalsIgnoreCase("BBPS")) {
            // For BBPS the second comma-separated field of the related reference goes in brackets,
            // e.g. "x,Electricity" gives "BBPS (Electricity)". A null related reference gives
            // the plain label.
            String[] bbps = data.getRelatedreference() == null ? new String[0] : data.getRelatedreference().split(",");
            // A reference with no comma splits into one element, so it falls through to the plain
            // label.
            if (bbps.length >= 2) {
                serviceName = UiHelper.concatThree(UiHelper.concatThree("", str, " ("), bbps[1], ")");
            }
            else serviceName = UiHelper.concatTwo("", str);
        }
        else serviceName = UiHelper.concatTwo("", str);
        return serviceName;
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back recycled rows, so every view below is set again on each call, and
        // the listener is replaced, so a reused row opens the item now at this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.last_five_list, parent, false);
        }
        final ListFiveTransaction data = lastFive.get(position);
        LinearLayout ico = convertView.findViewById(R.id.ico);
        TextView name = convertView.findViewById(R.id.LNameTextView);
        TextView serviceName = convertView.findViewById(R.id.LServiceNameTextView);
        TextView amount = convertView.findViewById(R.id.LAmountTextView);
        TextView date = convertView.findViewById(R.id.Date);
        TextView status = convertView.findViewById(R.id.status);
        TextView tv_reason = convertView.findViewById(R.id.tv_reasion);
        TextView txnIdTextView = convertView.findViewById(R.id.txnIdTextView);
        ImageView ServiceTypeIcon = convertView.findViewById(R.id.icon);



        // The listener captures the final data of this bind. The detail screen gets each optional
        // field as "" in place of null, while the amount, fee, date, status and reason are built
        // by string concatenation and would read "null".
        convertView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LastFiveDetailActivity.class);
                // The transaction id is sent as the text of its double value, not cut at the dot
                // the way the row's Txn Id text is.
                intent.putExtra("id", UiHelper.newBuilder("").append(data.getTransactionid().doubleValue()).toString());
                // Only "\r\n" is removed here, with no trim, so this extra can differ from the
                // label sent as "txnType".
                intent.putExtra("service", data.getServicename() == null ? "" : data.getServicename().replace("\r\n", ""));
                intent.putExtra("txnType", "" + getServiceName(data));
                intent.putExtra("TAmount", "" + data.getTxnamount());
                intent.putExtra("TFee", "" + data.getTxnfee());
                intent.putExtra("TDate", "" + data.getCreateddate());
                intent.putExtra("Status", "" + data.getStatus());
                intent.putExtra("reason", "" + data.getReason());
                intent.putExtra("Reference", data.getRelatedreference() == null ? "" : data.getRelatedreference());
                intent.putExtra("referenceNew", data.getReference() == null ? "" : data.getReference());

                intent.putExtra("bankName_info1", data.getInfo1() == null ? "" : data.getInfo1());
                intent.putExtra("info2", "" + (data.getInfo2() == null ? "" : data.getInfo2()));
                intent.putExtra("Amount_info3", data.getInfo3() == null ? "" : data.getInfo3());
                intent.putExtra("custNo_info4", data.getInfo4() == null ? "" : data.getInfo4());
                intent.putExtra("bc_loc_info5", data.getInfo5() == null ? "" : data.getInfo5());
                intent.putExtra("bc_name_info6", data.getInfo6() == null ? "" : data.getInfo6());
                intent.putExtra("error_msg_info7", data.getInfo7() == null ? "" : data.getInfo7());
                intent.putExtra("txn_type_info8", data.getInfo8() == null ? "" : data.getInfo8());

                context.startActivity(intent);
            }
        });

        Resources resources = context.getResources();
        // A status other than Success, Failed, Pending or InProcess (case ignored) changes neither
        // the background nor the colour, so a recycled row keeps the look of the item it showed
        // before.
        if (data.getStatus().equalsIgnoreCase("Success")) {
            ico.setBackground(resources.getDrawable(R.drawable.circle_filled));
            status.setTextColor(resources.getColor(R.color.darkGreen));
        } else if (data.getStatus().equalsIgnoreCase("Failed")) {
            ico.setBackground(resources.getDrawable(R.drawable.circle_filled_red));
            status.setTextColor(resources.getColor(R.color.red));
        } else if (data.getStatus().equalsIgnoreCase("Pending") || data.getStatus().equalsIgnoreCase("InProcess")) {
            ico.setBackground(resources.getDrawable(R.drawable.circle_filled_yellow));
            status.setTextColor(resources.getColor(R.color.yellow_dark));
        }

        serviceName.setText(UiHelper.newBuilder("").append(getServiceName(data)).toString());
        // The icon is matched against the raw service name, so a name with surrounding spaces or
        // "\r\n" falls back to icon_reports. Calling equalsIgnoreCase on the literal lets a null
        // name reach that fallback too.
        if ("BBPS".equalsIgnoreCase(data.getServicename()))
            ServiceTypeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.bbps_white));
        else if ("AEPS".equalsIgnoreCase(data.getServicename()))
            ServiceTypeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.aeps_white));
        else if ("Money Transfer".equalsIgnoreCase(data.getServicename()))
            ServiceTypeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.imps_white));
        else if ("Airtel (DMT)".equalsIgnoreCase(data.getServicename()))
            ServiceTypeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.airtel_logo_white));
        else ServiceTypeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_reports));
        tv_reason.setText(data.getInfo7() == null ? "" : data.getInfo7());
        name.setText("Ref- " + (data.getReference() == null ? "" : data.getReference()));
        amount.setText("₹ " + data.getTxnamount());
        // the transaction id arrives as a number; only its integer part is shown
        txnIdTextView.setText("Txn Id-" + UiHelper.newBuilder("").append(data.getTransactionid()).toString().split("\\.")[0]);
        status.setText(data.getStatus());
        // Only the part before the first "T" is shown, so a value like yyyy-MM-ddTHH:mm:ss shows
        // yyyy-MM-dd. A value without a "T" is shown whole.
        String[] str = data.getCreateddate().split("T");
        date.setText(UiHelper.newBuilder("").append(str[0]).toString());
        return convertView;
    }

}
