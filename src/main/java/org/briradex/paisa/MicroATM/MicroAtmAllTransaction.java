/*
 * Shows the logged-in agent's Micro ATM transaction history as a scrolling list. onCreate binds
 * the views, shows a progress dialog and sends one asynchronous request, built from the agent id
 * in the profile singleton and the pipe passed by the launching intent. The callback dismisses the
 * dialog and hands a successful response to showDetails. showDetails either attaches the inner
 * adapter or shows the no-data panel with a reason. The adapter binds one record per row, colours
 * it by status, and opens a receipt screen with that record's fields when tapped.
 */
package org.briradex.paisa.MicroATM;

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

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AepsIciciBalanceBody;
import org.briradex.paisa.apiService.DataModel.GetMicroAtmTotalTxnModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MicroAtmAllTransaction extends AppCompatActivity {
    /**
     * Set when the activity object is constructed, so it refers to this activity and is used both
     * as the context for dialogs and resources and to start the receipt screen.
     */
    public Context context = MicroAtmAllTransaction.this;
    public RecyclerView aeps_recyclerView;
    /**
     * Null while the activity is paused; onResume fills it only when it is null and onPause clears
     * it again.
     */
    public ConnectivityReceiver receiver;
    public LinearLayout parentLayout;
    /**
     * NoDataFound and DataList are toggled as a pair: after showDetails runs, exactly one of them
     * is visible.
     */
    public View NoDataFound;
    public LinearLayout DataList;
    public View cross;
    public TextView ReasonTextView;
    //for list animation
    public static int lastPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_atm_all_transaction);

        aeps_recyclerView = findViewById(R.id.aeps_recyclerView);
        parentLayout = findViewById(R.id.parentLayout);

        NoDataFound = findViewById(R.id.no_result_found);
        DataList = findViewById(R.id.DataList);
        ReasonTextView = findViewById(R.id.Reason);
        cross = findViewById(R.id.cross);

        // The no-data panel stays hidden until the response decides which of the two panels to
        // show.
        NoDataFound.setVisibility(View.GONE);

        //close activity

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // The dialog is created here and passed into the request so that both the success and
        // failure callbacks can dismiss it.
        util helper = new util();
        Dialog dialog = helper
                .showDialog(context);
        getMicroAtmAllTransaction(dialog);
    }

    private void getMicroAtmAllTransaction(final Dialog dialog) {
        AepsIciciBalanceBody body = new AepsIciciBalanceBody();
        // The agent id comes from the shared profile singleton, so the profile must already be
        // loaded before this screen opens.
        body.setBcid(ProfileSingleton.getInstance().getAepsbcid());
        // getStringExtra returns null when the launching intent did not put "microAtmPipe", and
        // that null is sent as the pipe.
        body.setPipe(getIntent().getStringExtra("microAtmPipe"));
        Call<GetMicroAtmTotalTxnModel> call = RetroClient.getApiService("https://service.example/MicroATM/").getMicroAtmTotalTxnList(body);
        // enqueue returns at once; on Android, Retrofit delivers the callbacks on the main thread,
        // so they may touch views directly.
        call.enqueue(new Callback<GetMicroAtmTotalTxnModel>() {
            @Override
            public void onResponse(Call<GetMicroAtmTotalTxnModel> call, Response<GetMicroAtmTotalTxnModel> response) {
                // The dialog is dismissed before any branch, so it closes whatever the outcome.
                dialog.dismiss();
                // Only HTTP 200 counts as a reply. Any other code, such as 500, shows the
                // server-error snackbar. A 200 with a null body only dismisses the dialog and
                // leaves both panels as onCreate set them.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) showDetails(response);
                    } catch (Exception e) {
                        new util().snackBar(parentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else
                    new util().snackBar(parentLayout, "Server Error.Please try again later", R.color.snackBarColor);

            }

            @Override
            public void onFailure(Call<GetMicroAtmTotalTxnModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(parentLayout, "" +"Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });

    }

    private void showDetails(Response<GetMicroAtmTotalTxnModel> response) {
        try {
            // Status code "000", compared ignoring case, is the only success value; any other code
            // goes to the else branch. A null code throws and lands in the catch below.
            if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                DataList.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
                // A success with a null or empty list is shown as no data rather than as an empty
                // list.
                if (response.body().getData() == null || response.body().getData().isEmpty()) {
                    NoDataFound.setVisibility(View.VISIBLE);
                    DataList.setVisibility(View.GONE);
                    ReasonTextView.setText("Reason: No Data Found!");
                    new util().snackBar(parentLayout, "No Data Found!", R.color.snackBarColor);

                } else {
                    // The adapter keeps the whole response and reads getData on every bind, so the
                    // list must not be replaced while it is shown.
                    MicroAtmTxnListAdaptor adaptor = new MicroAtmTxnListAdaptor(context, response.body());
                    // A grid with span count 1 lays the rows out as a single column.
                    GridLayoutManager lLayout = new GridLayoutManager(context, 1);
                    aeps_recyclerView.setLayoutManager(lLayout);
                    aeps_recyclerView.setItemAnimator(new DefaultItemAnimator());
                    aeps_recyclerView.setAdapter(adaptor);
                }
            } else {
                NoDataFound.setVisibility(View.VISIBLE);
                DataList.setVisibility(View.GONE);
                // An empty message becomes "Unknown": for example, a message of "" shows
                // "Reason:Unknown" while the snackbar on the next line shows an empty text. A null
                // message throws and is handled by the catch.
                ReasonTextView.setText("Reason:" + (response.body().getMessage().equalsIgnoreCase("") ? "Unknown" : response.body().getMessage()));
                new util().snackBar(parentLayout, "" + response.body().getMessage(), R.color.snackBarColor);
            }
        } catch (Exception e) {
            // Any exception thrown while reading the body, such as from a null field, falls back
            // to the generic reason text.
            NoDataFound.setVisibility(View.VISIBLE);
            DataList.setVisibility(View.GONE);
            ReasonTextView.setText("Reason:Something went wrong.Please try again later.");
            e.printStackTrace();
        }
    }

    private class MicroAtmTxnListAdaptor extends RecyclerView.Adapter<MicroAtmTxnListAdaptor.MyViewHolder> {
        public Context mContext;
        public GetMicroAtmTotalTxnModel microAtmTxnListData;
        public View itemView;

        public MicroAtmTxnListAdaptor(Context mContext, GetMicroAtmTotalTxnModel microAtmTxnListData) {
            this.mContext = mContext;
            this.microAtmTxnListData = microAtmTxnListData;
        }

        @NonNull
        @Override
        public MicroAtmTxnListAdaptor.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The inflated row is also kept in the itemView field.
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.icici_aeps_list, viewGroup, false);
            return new MicroAtmTxnListAdaptor.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // The holder is marked as not recyclable, so RecyclerView does not reuse it for
            // another position.
            holder.setIsRecyclable(false);

            // The name field shows the record's bcid. Prefixing with "" turns a null value into
            // the text "null" instead of throwing.
            holder.customerName.setText("" + microAtmTxnListData.getData().get(position).getBcid());
            holder.refId.setText("Ref No.: " + microAtmTxnListData.getData().get(position).getRrn());
            holder.txnId.setText("Txn Id: " + microAtmTxnListData.getData().get(position).getId());
            holder.bankName.setText("MID: " + microAtmTxnListData.getData().get(position).getMid() + "");
            holder.txnDate.setText("" + microAtmTxnListData.getData().get(position).getCreatedate());
            holder.status.setText("" + microAtmTxnListData.getData().get(position).getStts());
            // Both type checks guard against null. "Balance Enquiry" is shown as "Balance Inquiry"
            // with a blank amount. "Cash Withdrawal" shows the amount after a rupee sign, so 500
            // becomes "₹500". Any other type leaves txnType and the amount as inflated from the
            // layout.
            if (microAtmTxnListData.getData().get(position).getTypeoftxn() != null && microAtmTxnListData.getData().get(position).getTypeoftxn().equalsIgnoreCase("Balance Enquiry")) {
                holder.txnType.setText("Balance Inquiry");
                holder.AmountTextView.setText("");
            }
            else if (microAtmTxnListData.getData().get(position).getTypeoftxn() != null && microAtmTxnListData.getData().get(position).getTypeoftxn().equalsIgnoreCase("Cash Withdrawal")) {
                holder.txnType.setText("Cash Withdrawal");
                holder.AmountTextView.setText("₹" + microAtmTxnListData.getData().get(position).getAmount());
            }
            // lastPosition is static, so it is shared by every instance and is not reset by
            // onCreate. Only positions above the highest one already animated get the animation:
            // binding 0, 1, 2 animates each, but scrolling back to 1 does not, and reopening the
            // screen skips rows up to the earlier maximum.
            if (position > lastPosition) {
                Animation animation = new util().listAnim(context);
                holder.itemView.startAnimation(animation);
                lastPosition = position;
            }

            Resources resources = context.getResources();
            // Status is matched ignoring case: Success is green, Failure red, Pending yellow, and
            // any other value falls to blue with the timeout colour.
            if (microAtmTxnListData.getData().get(position).getStts().equalsIgnoreCase("Success")) {
                holder.circleIco.setBackground(resources.getDrawable(R.drawable.circle_filled));
                holder.status.setTextColor(resources.getColor(R.color.darkGreen));
            } else if (microAtmTxnListData.getData().get(position).getStts().equalsIgnoreCase("Failure")) {
                holder.circleIco.setBackground(resources.getDrawable(R.drawable.circle_filled_red));
                holder.status.setTextColor(resources.getColor(R.color.red));
            } else if (microAtmTxnListData.getData().get(position).getStts().equalsIgnoreCase("Pending")) {
                holder.circleIco.setBackground(resources.getDrawable(R.drawable.circle_filled_yellow));
                holder.status.setTextColor(resources.getColor(R.color.yellow_dark));
            } else {
                holder.circleIco.setBackground(resources.getDrawable(R.drawable.circle_filled_blue));
                holder.status.setTextColor(resources.getColor(R.color.darkTimeout));
            }


            // The listener captures the final position parameter, so the tap opens the record that
            // was bound at that position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The receipt gets the response-level status code and message together with
                    // every field of the tapped record as string extras.
                    Intent intent = new Intent(mContext, AllTxnMicroReceiptActivity.class);
                    intent.putExtra("statuscode", microAtmTxnListData.getStatuscode());
                    intent.putExtra("message", microAtmTxnListData.getMessage());
                    intent.putExtra("id", microAtmTxnListData.getData().get(position).getId());
                    intent.putExtra("bcid", microAtmTxnListData.getData().get(position).getBcid());
                    intent.putExtra("cp_id", microAtmTxnListData.getData().get(position).getCpId());
                    intent.putExtra("invoice", microAtmTxnListData.getData().get(position).getInvoicenumber());
                    intent.putExtra("rrn", microAtmTxnListData.getData().get(position).getRrn());
                    intent.putExtra("batch", microAtmTxnListData.getData().get(position).getBatchno());
                    intent.putExtra("stan_no", microAtmTxnListData.getData().get(position).getStanno());
                    intent.putExtra("mid", microAtmTxnListData.getData().get(position).getMid());
                    intent.putExtra("pid", microAtmTxnListData.getData().get(position).getPid());
                    intent.putExtra("cardno", microAtmTxnListData.getData().get(position).getCardno());
                    intent.putExtra("trnx_date", microAtmTxnListData.getData().get(position).getCreatedate());
                    intent.putExtra("type", microAtmTxnListData.getData().get(position).getTypeoftxn());
                    intent.putExtra("amount", microAtmTxnListData.getData().get(position).getAmount());
                    intent.putExtra("bankmessage", microAtmTxnListData.getData().get(position).getBankmessage());
                    intent.putExtra("status", microAtmTxnListData.getData().get(position).getStts());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        }

        @Override
        public int getItemCount() {
            // showDetails attaches the adapter only when the list is non-null and non-empty, so
            // getData here is never null for a shown adapter.
            return microAtmTxnListData.getData().size();
        }

        /**
         * Looks up each row's child views once, when the row is inflated, so binding only sets
         * text and colours.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public LinearLayout circleIco;
            public TextView customerName, refId,txnId, bankName, AmountTextView, txnDate, status,txnType;

            public MyViewHolder(View view) {
                super(view);
                icon = view.findViewById(R.id.icon);
                circleIco = view.findViewById(R.id.ico);
                customerName = view.findViewById(R.id.customerName);
                refId = view.findViewById(R.id.refId);
                txnId = view.findViewById(R.id.txnId);
                bankName = view.findViewById(R.id.bankName);
                AmountTextView = view.findViewById(R.id.AmountTextView);
                txnDate = view.findViewById(R.id.txnDate);
                status = view.findViewById(R.id.status);
                txnType = view.findViewById(R.id.txnType);

            }
        }
    }

    private void closeActivity() {
        // finish is called first and the close animation is set right after it, so leaving the
        // screen uses that animation instead of the default one.
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void onBackPressed() {
        // The back key also goes through closeActivity, so it uses the same close animation as the
        // cross button.
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        util helper = new util();
        // The session is checked on every resume, including on the first start after onCreate.
        helper.checkSession(this);
        super.onResume();
        // onPause clears this field, so each resume obtains a fresh receiver from the helper.
        if (receiver == null)
            receiver = helper.getNoInternetReceiver(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check skips unregistering when onResume never stored a receiver, and the field
        // is cleared afterwards for the next resume.
        if (receiver != null) unregisterReceiver(receiver);
        receiver = null;
    }
}
