/*
 * Shows a list of transaction records in a RecyclerView, with one extra trailing row that is
 * either a progress footer or an end-of-list marker, and opens a detail screen when a row is
 * tapped. getItemCount, getItemViewType and onCreateViewHolder together decide that trailing row
 * from list.size(), fullSize and index. onBindViewHolder fills item rows from the current list,
 * which the Filter replaces with a status-matched subset of temp. temp keeps the list passed to
 * the constructor, so every new filter searches the full set rather than the previous result.
 */
package org.briradex.paisa.allTransaction;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.DataModel.GetListallTransaction;
import org.briradex.paisa.lastTransaction.LastFiveDetailActivity;

/**
 * ITEM rows come from list, and FOOTER or type 12 is used only for the single trailing row at
 * position list.size().
 */
public class AllTransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public static final int HEADER = 0;
    public static final int FOOTER = 1;
    public static final int ITEM = 2;
    /**
     * fullSize is compared with row positions and with index; when index equals fullSize, the
     * trailing row becomes the end marker instead of the loader.
     */
    public int fullSize,index;

    /**
     * Both start as the same reference; publishResults later points list at a filtered copy while
     * temp stays on the original.
     */
    public List<GetListallTransaction.Datum> list,temp;
    public Context context;

    /**
     * Read only when a footer holder is created, so changing it has no effect on a footer view
     * that already exists.
     */
    public Boolean showLoader;


    public AllTransactionListAdapter(List<GetListallTransaction.Datum> list,int fullSize, int index, Context context,boolean showLoader) {
        this.list = list;
        this.temp = list;
        this.fullSize = fullSize;
        this.index = index;
        this.context = context;
        this.showLoader = showLoader;
    }


    /**
     * Holds no child views; it serves for both the progress row and the end-marker row, which are
     * never bound.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView serviceNameText;
        public TextView txnIdText;
        public TextView amountText;
        public TextView statusText;
        public TextView reasonText;
        public TextView dateText;
        public ImageView iconImage;
        public LinearLayout icoContainer;

        /**
         * Looks up every child view once, so onBindViewHolder can set texts and icons without
         * searching the row again.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            icoContainer = (LinearLayout) itemView.findViewById(R.id.ico);
            nameText = (TextView) itemView.findViewById(R.id.LNameTextView);
            serviceNameText = (TextView) itemView.findViewById(R.id.LServiceNameTextView);
            amountText = (TextView) itemView.findViewById(R.id.LAmountTextView);
            dateText = (TextView) itemView.findViewById(R.id.Date);
            statusText = (TextView) itemView.findViewById(R.id.status);
            reasonText = (TextView) itemView.findViewById(R.id.tv_reasion);
            txnIdText = (TextView) itemView.findViewById(R.id.txnIdTextView);
            iconImage = (ImageView) itemView.findViewById(R.id.icon);

        }
    }

    @NonNull
    @Override
    public Filter getFilter() {

        // Filtering always starts from temp, so a filter such as "pend" after "success" still sees
        // every record.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                ArrayList<GetListallTransaction.Datum> result = new ArrayList<>();

                // A null or whitespace-only constraint restores the full list; count is left unset
                // in that case, and publishResults only uses values.
                if (constraint==null || constraint.toString().trim().length() == 0) {
                    results.values = temp;
                }else {

                    // Only the whole-blank case is trimmed; here the pattern is lower-cased but
                    // keeps surrounding spaces, so " success" does not match a status of
                    // "Success".
                    String filterPattern = constraint.toString().toLowerCase();
                    for (GetListallTransaction.Datum data : temp) {
                        // The match is a case-insensitive substring test on status only, so "pen"
                        // matches both "Pending" and "InProcess" only if it appears in them; here
                        // it matches just "Pending".
                        if (data.getStatus().toLowerCase().contains(filterPattern)) {
                            result.add(data);
                        }
                    }

                    results.count = result.size();
                    results.values = result;

                }


                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                Object res = results.values;
                if (res != null){

                    // Replacing list changes getItemCount and the trailing-row position, and
                    // notifyDataSetChanged redraws everything from the new list.
                    list = (ArrayList<GetListallTransaction.Datum>)res;
                    notifyDataSetChanged();

                }



            }
        };



    }
    @Override
    public int getItemCount() {
        // The +1 is the trailing row; with 20 records there are 21 rows, and position 20 is the
        // footer or end marker.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Type 12 selects the end-marker layout; with 20 loaded records, fullSize 50 and index 20,
        // position 20 is FOOTER, but once index reaches 50 the same position becomes type 12.
        if(position == fullSize || (index == fullSize && position == list.size())){
            return 12;
        } else if(position == list.size()){
            return FOOTER;
        }else{
            return ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Only item rows are bound; the position check keeps list.get within range.
        if(holder instanceof AllTransactionListAdapter.ItemViewHolder) {
            final AllTransactionListAdapter.ItemViewHolder itemHolder = (AllTransactionListAdapter.ItemViewHolder) holder;

            if(position < list.size()){

                Resources res = itemHolder.itemView.getContext().getResources();

                // The status picks both the icon background and the status text color; "Pending"
                // and "InProcess" share the yellow style.
                if (list.get(position).getStatus().equalsIgnoreCase("Success") ){
                    itemHolder.icoContainer.setBackground(res.getDrawable(R.drawable.circle_filled));
                    itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.darkGreen));
                } else if (list.get(position).getStatus().equalsIgnoreCase("Failed")){
                    itemHolder.icoContainer.setBackground(res.getDrawable(R.drawable.circle_filled_red));
                    itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.red));
                } else if(list.get(position).getStatus().equalsIgnoreCase("Pending") || list.get(position).getStatus().equalsIgnoreCase("InProcess")){
                    itemHolder.icoContainer.setBackground(res.getDrawable(R.drawable.circle_filled_yellow));
                    itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.yellow_dark));
                }

                final GetListallTransaction.Datum datum = list.get(position);
                // The label comes from getTransactionName, so AEPS and BBPS rows carry a sub-type
                // such as "AEPS (Mini Statement)".
                itemHolder.serviceNameText.setText(new StringBuilder().append("").append(getTransactionName(datum)).toString());

                // Icon selection compares the trimmed service name with CRLF removed, like the
                // label; a null name gets the default icon.
                String serviceName = datum.getServicename() == null ? "" : datum.getServicename().trim().replace("\r\n","");
                if (serviceName.equalsIgnoreCase("BBPS")) {
                    itemHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.bbps_white));
                } else if (serviceName.equalsIgnoreCase("AEPS")) {
                    itemHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.aeps_white));
                } else if (serviceName.equalsIgnoreCase("Money Transfer")) {
                    itemHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.imps_white));
                } else if (serviceName.equalsIgnoreCase("Airtel (DMT)")) {
                    itemHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.airtel_logo_white));
                }else {
                    itemHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_reports));
                }
                // An empty or null reference still shows the "Ref- " prefix with nothing after it.
                itemHolder.nameText.setText( new StringBuilder().append("Ref- ").append((datum.getReference() != null && !datum.getReference().equalsIgnoreCase(""))?datum.getReference():"").toString());
                itemHolder.amountText.setText(new StringBuilder().append("\u20B9 ").append(datum.getTxnamount()).toString());
                itemHolder.statusText.setText(datum.getStatus());
                itemHolder.reasonText.setText(datum.getInfo7() == null ? "" : datum.getInfo7());
                // The id is turned into text and cut at the first dot, so a value printed as
                // "12345.0" shows as "Txn Id-12345".
                itemHolder.txnIdText.setText(new StringBuilder().append("Txn Id-").append(new StringBuilder().append("").append(datum.getTransactionid()).toString().split("\\.")[0]).toString());
                // Only the part before the first 'T' is shown, so a timestamp in date-T-time form
                // displays just its date part; a null createddate would throw here.
                String date[] = datum.getCreateddate().split("T");
                itemHolder.dateText.setText(new StringBuilder().append("").append(date[0]).toString());

                // The listener captures this row's datum, so a recycled view gets a new listener
                // on each bind.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), LastFiveDetailActivity.class);
                        // Values appended through StringBuilder turn a null into the text "null",
                        // while the info fields and both references are sent as empty strings
                        // instead.
                        intent.putExtra("id", new StringBuilder().append("").append(datum.getTransactionid()).toString());
                        // The service extra has CRLF removed but is not trimmed, unlike the text
                        // used for the icon and label.
                        intent.putExtra("service", datum.getServicename() == null ? "" : datum.getServicename().replace("\r\n",""));
                        // Carries the same composed name as the row label, so the detail screen
                        // sees the AEPS or BBPS sub-type.
                        intent.putExtra("txnType", new StringBuilder().append("").append(transactionNameOf(datum)).toString());
                        intent.putExtra("TAmount", new StringBuilder().append("").append(datum.getTxnamount()).toString());
                        intent.putExtra("TFee", new StringBuilder().append("").append(datum.getTxnfee()).toString());
                        intent.putExtra("TDate", new StringBuilder().append("").append(datum.getCreateddate()).toString());
                        intent.putExtra("Status", new StringBuilder().append("").append(datum.getStatus()).toString());
                        intent.putExtra("reason", new StringBuilder().append("").append(datum.getReason()).toString());
                        intent.putExtra("Reference", datum.getRelatedreference() == null ? "" : datum.getRelatedreference());
                        intent.putExtra("referenceNew", datum.getReference() == null ? "" : datum.getReference());

                        intent.putExtra("bankName_info1", datum.getInfo1() == null ? "" : datum.getInfo1());
                        intent.putExtra("info2", new StringBuilder().append("").append(datum.getInfo2() == null ? "" : datum.getInfo2()).toString());
                        intent.putExtra("Amount_info3", datum.getInfo3() == null ? "" : datum.getInfo3());
                        intent.putExtra("custNo_info4", datum.getInfo4() == null ? "" : datum.getInfo4());
                        intent.putExtra("bc_loc_info5", datum.getInfo5() == null ? "" : datum.getInfo5());
                        intent.putExtra("bc_name_info6", datum.getInfo6() == null ? "" : datum.getInfo6());

                        intent.putExtra("error_msg_info7", datum.getInfo7() == null ? "" : datum.getInfo7());
                        intent.putExtra("txn_type_info8", datum.getInfo8() == null ? "" : datum.getInfo8());

                        getContext().startActivity(intent);

                    }
                });
            }
        }else if(holder instanceof AllTransactionListAdapter.FooterViewHolder) {
            //do nothing
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Each view type gets its own layout; ITEM uses the transaction row and FOOTER uses a
        // progress bar whose visibility follows showLoader.
        if(viewType == ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_five_list, parent, false);
            return new AllTransactionListAdapter.ItemViewHolder(view);
        }else if(viewType == FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            progressBar.setVisibility(showLoader ? View.VISIBLE : View.GONE);
            return new AllTransactionListAdapter.FooterViewHolder(view);
        }else if(viewType == 12){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reach_end_layout, parent, false);
            return new AllTransactionListAdapter.FooterViewHolder(view);
        }
        return null;

    }

    private Context getContext() {
        return context;
    }

    /**
     * Used from the click listener and returns exactly what getTransactionName returns.
     */
    private String transactionNameOf(GetListallTransaction.Datum dispute) {
        return getTransactionName(dispute);
    }

    private String getTransactionName(GetListallTransaction.Datum dispute) {
        // Trimming and CRLF removal happen before the comparisons, so "AEPS\r\n" is still treated
        // as AEPS; a missing name becomes "N/A".
        String name = dispute.getServicename() != null ? dispute.getServicename().trim().replace("\r\n","") : "N/A";

        // For AEPS, info8 picks the sub-type: "cw" gives "AEPS (Cash Withdraw)", "BE" gives "AEPS
        // (Balance Enquiry)", "MS" gives "AEPS (Mini Statement)", and any other or null value
        // leaves "AEPS".
        if (name.equalsIgnoreCase("AEPS")) {

            if (dispute.getInfo8() != null && dispute.getInfo8().equalsIgnoreCase("CW")) {
                name = new StringBuilder().append("").append(name).append(" (Cash Withdraw)").toString();
            }
            else if (dispute.getInfo8() != null && dispute.getInfo8().equalsIgnoreCase("BE")) {
                name = new StringBuilder().append("").append(name).append(" (Balance Enquiry)").toString();
            }
            else if (dispute.getInfo8() != null && dispute.getInfo8().equalsIgnoreCase("MS")) {
                name = new StringBuilder().append("").append(name).append(" (Mini Statement)").toString();
            } else {
                name = new StringBuilder().append("").append(name).toString();
            }

        } else if (name.equalsIgnoreCase("BBPS")) {
            // For BBPS the second comma-separated field of the related reference is appended, so
            // "x,Electricity" gives "BBPS (Electricity)"; a null related reference adds nothing.
            String[] names = dispute.getRelatedreference() != null ? dispute.getRelatedreference().split(",") : new String[0];
            // With "x,Electricity" the split gives two parts and names[1] is "Electricity"; a
            // reference without a comma gives one part and leaves plain "BBPS".
            if (names.length >= 2) {
                name = new StringBuilder().append("").append(name).append(" (").append(names[1]).append(")").toString();
            }else{
                name = new StringBuilder().append("").append(name).toString();
            }
        }else{
            name = new StringBuilder().append("").append(name).toString();
        }

        return name;
    }

    /**
     * Changes how getItemViewType picks the trailing row type, but does not notify, so the row
     * changes only when it is next rebound or the data set is refreshed.
     */
    public void  setIndex(int index){
        this.index = index;
    }

}
