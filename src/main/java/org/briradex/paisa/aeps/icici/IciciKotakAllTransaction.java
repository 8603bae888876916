/*
 * Loads a list of AEPS transactions from a Retrofit service and shows it either as a single-column
 * list or as a "no data" panel with a reason. onCreate binds the views, shows a progress dialog
 * and starts the request. The response callback dismisses the dialog and passes the body to
 * showDetails, which picks the list or the panel. The inner adapter binds each record, colours it
 * by status and, on tap, passes the record's fields to IciciKotakAllTxnReceiptActivity. The static
 * lastPosition is shared by all instances, and the receiver field is set in onResume and cleared
 * in onPause.
 */
package org.briradex.paisa.aeps.icici;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AepsIciciBalanceBody;
import org.briradex.paisa.apiService.DataModel.GetIciciTotalTxnModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IciciKotakAllTransaction extends AppCompatActivity {

    /**
     * The activity itself. It is used for the dialog, the adapter and resources, and onResume
     * casts it back to Activity.
     */
    public Context context = this;
    public RecyclerView aeps_recyclerView;
    public IciciAllTxnListAdaptor listAdaptor = null;

    public LinearLayout parentLayout;
    /**
     * Because it is static, this value outlives any one activity instance. A row animates only
     * when its position is higher than this value, so after rows 0 to 9 have shown, scrolling back
     * to them does not animate them again.
     */
    public static int lastPosition = -1;
    public View NoDataFound;
    public LinearLayout DataList;
    public TextView ReasonTextView;
    public ArrayList<GetIciciTotalTxnModel.Datum> txnList = null;
    /**
     * Set in onResume only while null and cleared in onPause, so each resume gets a new receiver.
     */
    public ConnectivityReceiver receiver;
    public View cross;


    @Override
    public void onBackPressed() {
        // closeActivity runs after super so that the custom close animation pair is applied when
        // leaving.
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icici_kotak_all_transaction_activity);

        //inflate view from id
        aeps_recyclerView = (RecyclerView) findViewById(R.id.aeps_recyclerView);
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        NoDataFound = findViewById(R.id.no_result_found);
        DataList = (LinearLayout) findViewById(R.id.DataList);
        ReasonTextView = (TextView) findViewById(R.id.Reason);
        cross = findViewById(R.id.cross);

        // The panel stays hidden until a response decides between list and panel.
        NoDataFound.setVisibility(View.GONE);

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });


        // The dialog is passed into the request so that both callbacks can dismiss it.
        Dialog p_bar = new util().showDialog(context);
        getIciciAllTransaction(p_bar);

    }


    /**
     * Builds the request body from the profile's bcid and the "AepsTopTxn" extra; if that extra is
     * absent, getStringExtra gives null for the pipe. enqueue is asynchronous, and Retrofit on
     * Android delivers the callbacks on the main thread, so views can be touched inside them.
     */
    private void getIciciAllTransaction(final Dialog dialog) {

        AepsIciciBalanceBody getIciciTransactionListBody = new AepsIciciBalanceBody();
        getIciciTransactionListBody.setBcid(ProfileSingleton.getInstance().getAepsbcid());
        getIciciTransactionListBody.setPipe(getIntent().getStringExtra("AepsTopTxn"));

        Call<GetIciciTotalTxnModel> call = RetroClient.getApiService("https://api.example/AEPS/").getIciciTotalTxnList(getIciciTransactionListBody);

        call.enqueue(new Callback<GetIciciTotalTxnModel>() {
            @Override
            public void onResponse(Call<GetIciciTotalTxnModel> call, Response<GetIciciTotalTxnModel> response) {
                // The dialog is dismissed before any branch, so it closes whatever the HTTP
                // outcome.
                dialog.dismiss();
                // Only HTTP 200 reaches showDetails; any other code, for example 500, shows the
                // server-error snackbar. A 200 with a null body only dismisses the dialog and
                // leaves the screen empty.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            showDetails(response);
                        }

                    } catch (Exception e) {
                        new util().snackBar(parentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }

                } else {
                    new util().snackBar(parentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<GetIciciTotalTxnModel> call, Throwable t) {
                // Transport-level failures come here rather than onResponse, so they get the
                // connection message instead of the server-error one.
                UiHelper.dismissDialog(dialog).snackBar(parentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);

            }
        });
    }

    /**
     * There are three outcomes: list shown, empty-data panel, or a panel with the server's
     * message. Any exception falls to a generic reason.
     */
    private void showDetails(Response<GetIciciTotalTxnModel> response) {
        try {
            // Only a status code equal to "000", compared ignoring case, shows data. A null status
            // code throws here and ends in the catch below.
            if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                DataList.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);

                // A new adapter is built on every non-empty response. A GridLayoutManager with one
                // column lays rows out like a vertical list.
                if (response.body().getData() != null && !response.body().getData().isEmpty()) {

                    listAdaptor = new IciciAllTxnListAdaptor(context, response.body());
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 1);
                    aeps_recyclerView.setLayoutManager(mLayoutManager);
                    aeps_recyclerView.setItemAnimator(new DefaultItemAnimator());
                    aeps_recyclerView.setAdapter(listAdaptor);
                } else {
                    // Null or empty data under a "000" status still counts as no data and gets a
                    // fixed reason.
                    NoDataFound.setVisibility(View.VISIBLE);
                    DataList.setVisibility(View.GONE);
                    ReasonTextView.setText("Reason: No Data Found!");
                    new util().snackBar(parentLayout, "No Data Found!", R.color.snackBarColor);


                }
            } else {
                NoDataFound.setVisibility(View.VISIBLE);
                DataList.setVisibility(View.GONE);
                // An empty message gives "Reason:Unknown", otherwise "Reason:" plus the message
                // with no space. A null message throws and ends in the catch below.
                ReasonTextView.setText("Reason:" + (response.body().getMessage().equalsIgnoreCase("") ? "Unknown" : response.body().getMessage()));
                new util().snackBar(parentLayout, "" + response.body().getMessage(), R.color.snackBarColor);

            }
        } catch (Exception e) {
            // Nothing here shows a snackbar; only the panel and the generic reason text tell the
            // user.
            NoDataFound.setVisibility(View.VISIBLE);
            DataList.setVisibility(View.GONE);
            ReasonTextView.setText("Reason:Something went wrong.Please try again later.");
            e.printStackTrace();

        }


    }

    /**
     * The transition is overridden right after finish so the close1/close2 animations replace the
     * default.
     */
    private void closeActivity() {

        IciciKotakAllTransaction.this.finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        // Guarded so that a receiver already held is not replaced.
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregisters only when a receiver is held, then clears the field so the next onResume
        // obtains a new one.
        if (receiver != null) {
            this.unregisterReceiver(this.receiver);
        }
        receiver = null;
    }


    /**
     * Holds the whole response model and reads rows by position on every bind. It is constructed
     * only after showDetails has checked that the data list is non-null and non-empty.
     */
    private class IciciAllTxnListAdaptor extends RecyclerView.Adapter<IciciAllTxnListAdaptor.MyViewHolder> {
        public Context mContext;

        public GetIciciTotalTxnModel iciciTxnListData;
        public View itemView;

        public IciciAllTxnListAdaptor(Context mContext, GetIciciTotalTxnModel getTransactionList) {
            this.mContext = mContext;
            this.iciciTxnListData = getTransactionList;

        }

        @Override
        public int getItemCount() {
            // Safe from null here because showDetails builds the adapter only when the data list
            // is non-null.
            return iciciTxnListData.getData().size();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            // The itemView field is overwritten on every inflate, so it only refers to the most
            // recently created row.
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.icici_aeps_list, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
            // Holders marked non-recyclable are not reused, so every bind starts from a freshly
            // inflated row. A type that matches neither branch below therefore shows the layout's
            // default text rather than a previous row's.
            myViewHolder.setIsRecyclable(false);

            // String concatenation turns a null field into the text "null" rather than throwing.
            myViewHolder.customerName.setText("" + iciciTxnListData.getData().get(position).getBcname());
            myViewHolder.refId.setText("Ref No.: " + iciciTxnListData.getData().get(position).getRrn());
            myViewHolder.txnId.setText("Txn Id: " + iciciTxnListData.getData().get(position).getId());
            myViewHolder.bankName.setText("" + iciciTxnListData.getData().get(position).getBankname());
            myViewHolder.txnDate.setText("" + iciciTxnListData.getData().get(position).getTrnxDate());
            myViewHolder.status.setText("" + iciciTxnListData.getData().get(position).getStatus());

            // "BE" shows Balance Inquiry with no amount, and "CW" shows Cash Withdrawal with a
            // rupee sign before the amount, for example "500" becomes "₹500". A null or any other
            // type leaves both views unchanged.
            if (iciciTxnListData.getData().get(position).getTypeoftxn() != null && iciciTxnListData.getData().get(position).getTypeoftxn().equalsIgnoreCase("BE")) {
                myViewHolder.txnType.setText("Balance Inquiry");
                myViewHolder.AmountTextView.setText("");
            } else if (iciciTxnListData.getData().get(position).getTypeoftxn() != null && iciciTxnListData.getData().get(position).getTypeoftxn().equalsIgnoreCase("CW")) {
                myViewHolder.txnType.setText("Cash Withdrawal");
                myViewHolder.AmountTextView.setText("\u20B9" + iciciTxnListData.getData().get(position).getAmount());

            }

            // Only rows beyond the highest position animated so far animate, and that position is
            // then recorded.
            if (position > lastPosition) {
                Animation animation = new util().listAnim(context);
                myViewHolder.itemView.startAnimation(animation);
                lastPosition = position;
            }

            // status icon and colour
            Resources res = context.getResources();
            // The constant is placed first so that a null status falls through to the last branch
            // instead of throwing. Statuses are matched ignoring case.
            if ("Success".equalsIgnoreCase(iciciTxnListData.getData().get(position).getStatus())) {
                myViewHolder.circleIco.setBackground(res.getDrawable(R.drawable.circle_filled));
                myViewHolder.status.setTextColor(res.getColor(R.color.darkGreen));
            } else if ("Failure".equalsIgnoreCase(iciciTxnListData.getData().get(position).getStatus())) {
                myViewHolder.circleIco.setBackground(res.getDrawable(R.drawable.circle_filled_red));
                myViewHolder.status.setTextColor(res.getColor(R.color.red));
            } else if ("Pending".equalsIgnoreCase(iciciTxnListData.getData().get(position).getStatus())) {
                myViewHolder.circleIco.setBackground(res.getDrawable(R.drawable.circle_filled_yellow));
                myViewHolder.status.setTextColor(res.getColor(R.color.yellow_dark));
            } else {
                // Any status other than the three named ones, null included, gets the blue icon
                // and timeout colour.
                myViewHolder.circleIco.setBackground(res.getDrawable(R.drawable.circle_filled_blue));
                myViewHolder.status.setTextColor(res.getColor(R.color.darkTimeout));
            }


            // The listener captures the bind-time position, which stays valid because holders are
            // not recycled.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, IciciKotakAllTxnReceiptActivity.class);
                    // Statuscode and message come from the whole response, so every row sends the
                    // same values.
                    intent.putExtra("statuscode", iciciTxnListData.getStatuscode());
                    intent.putExtra("message", iciciTxnListData.getMessage());
                    intent.putExtra("id", iciciTxnListData.getData().get(position).getId());
                    intent.putExtra("bcname", iciciTxnListData.getData().get(position).getBcname());
                    intent.putExtra("cp_id", iciciTxnListData.getData().get(position).getCpId());
                    intent.putExtra("custmobile", iciciTxnListData.getData().get(position).getCustmobile());
                    intent.putExtra("rrn", iciciTxnListData.getData().get(position).getRrn());
                    intent.putExtra("stan_no", iciciTxnListData.getData().get(position).getStanNo());
                    intent.putExtra("tid", iciciTxnListData.getData().get(position).getTid());
                    intent.putExtra("amount", iciciTxnListData.getData().get(position).getAmount());
                    intent.putExtra("typeoftxn", iciciTxnListData.getData().get(position).getTypeoftxn());
                    intent.putExtra("trnx_date", iciciTxnListData.getData().get(position).getTrnxDate());
                    intent.putExtra("status", iciciTxnListData.getData().get(position).getStatus());
                    intent.putExtra("bc_id", iciciTxnListData.getData().get(position).getBcId());
                    intent.putExtra("emailid", iciciTxnListData.getData().get(position).getEmailid());
                    intent.putExtra("phone1", iciciTxnListData.getData().get(position).getPhone1());
                    intent.putExtra("bc_loc", iciciTxnListData.getData().get(position).getBcLoc());
                    intent.putExtra("bankname", iciciTxnListData.getData().get(position).getBankname());
                    intent.putExtra("remarks", iciciTxnListData.getData().get(position).getRemarks());
                    intent.putExtra("Aadhar", iciciTxnListData.getData().get(position).getAadhar());
                    // The pipe extra is passed on from this activity's own intent, not taken from
                    // the record.
                    intent.putExtra("AepsTopTxn", getIntent().getStringExtra("AepsTopTxn"));
                    intent.putExtra("customerName", iciciTxnListData.getData().get(position).getCustName());
                    intent.putExtra("mhRefId", iciciTxnListData.getData().get(position).getMhReferId());

                    IciciKotakAllTransaction.this.startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });


        }

        /**
         * Finds each child view once when the holder is created, so binding only sets text and
         * colours.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public LinearLayout circleIco;
            public TextView customerName;
            public TextView refId;
            public TextView txnId;
            public TextView bankName;
            public TextView AmountTextView;
            public TextView txnDate;
            public TextView status;
            public TextView txnType;

            public MyViewHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.icon);
                circleIco = (LinearLayout) view.findViewById(R.id.ico);
                customerName = (TextView) view.findViewById(R.id.customerName);
                refId = (TextView) view.findViewById(R.id.refId);
                txnId = (TextView) view.findViewById(R.id.txnId);
                bankName = (TextView) view.findViewById(R.id.bankName);
                AmountTextView = (TextView) view.findViewById(R.id.AmountTextView);
                txnDate = (TextView) view.findViewById(R.id.txnDate);
                status = (TextView) view.findViewById(R.id.status);
                txnType = (TextView) view.findViewById(R.id.txnType);

            }
        }
    }
}
