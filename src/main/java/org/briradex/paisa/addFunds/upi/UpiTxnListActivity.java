/*
 * Shows the signed-in user's UPI transactions in a searchable list and opens a confirmation screen
 * for the one tapped. onCreate shows a progress dialog and starts an asynchronous fetch, which
 * fills txnUpiList and attaches an adapter when the server returns records. Typing in the search
 * box filters the adapter by receiver UPI id. The adapter shows the list held in temp, which the
 * filter replaces. Each row passes its record's fields as intent extras.
 */
package org.briradex.paisa.addFunds.upi;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.UpiTxnListBody;
import org.briradex.paisa.apiService.DataModel.GetUpiTxnListModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpiTxnListActivity extends AppCompatActivity {

    /**
     * Both stay null until a fetch returns at least one record, so callers must check them before
     * use.
     */
    public UpiTxnListAdaptorClass upiAdaptorClass=null;
    public ArrayList<GetUpiTxnListModel.Datum> txnUpiList=null;

    public EditText OEditText;

    public View cross;
    public RecyclerView recycler_view;
    public Context context=this;
    public LinearLayout parentLayout;
    public ConnectivityReceiver receiver;
    /**
     * Static, so the highest animated row index outlives this activity instance and carries over
     * to the next one in the same process.
     */
    public static int lastPosition=-1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs finish and the close animation after the default back handling.
        closeActivity();
    }
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_bank_list);
        parentLayout = findViewById(R.id.parentLayout);
        recycler_view = findViewById(R.id.recycler_view);

        cross =  findViewById(R.id.ObackButton);
        OEditText =  findViewById(R.id.OEditText);
         // The back button leaves through the same path as the system back key, so both use the
         // same exit animation.
         cross.setOnClickListener((View v) -> closeActivity());
        OEditText.setHint("Search by upi id...");

        OEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering only after data has arrived also ensures upiAdaptorClass has been
                // created before getFilter is called.
                if (txnUpiList != null && txnUpiList.size() > 0) {
                    upiAdaptorClass.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The dialog is handed to the request so it can be dismissed on every response or failure
        // path.
        Dialog dialog = new util().showDialog(context);
        transactionListApi(dialog);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The session is checked each time the screen comes to the foreground.
        new util().checkSession((Activity) context);
        super.onResume();

        // The null check keeps a second onResume from replacing a receiver that is still held.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // onPause unregisters the receiver and clears the field, so the next onResume obtains a
        // fresh one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }



    /**
     * Keeps the full list in upiTxnListData and the list on screen in temp. All binding, counting
     * and clicks read temp.
     */
    public class UpiTxnListAdaptorClass extends RecyclerView.Adapter<UpiTxnListAdaptorClass.MyViewHolder> implements Filterable {
        public View itemView;
        public Context contextData;
        public ArrayList<GetUpiTxnListModel.Datum> upiTxnListData;
        public ArrayList<GetUpiTxnListModel.Datum> temp;


        public UpiTxnListAdaptorClass(Context c, ArrayList<GetUpiTxnListModel.Datum> listData) {//Constructor
            contextData=c;
            upiTxnListData = listData;
            // temp starts as the same list object as the full list, so every record shows before
            // any search.
            temp=upiTxnListData;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_receiverUpi,tv_rrn,tv_message,tv_amount,tv_date,tv_status;
            public LinearLayout ll_icon;
            public ImageView iv_icon;

            public MyViewHolder(View v) {
                super(v);
                tv_receiverUpi=(TextView)v.findViewById(R.id.tv_receiverUpi);
                tv_rrn=(TextView)v.findViewById(R.id.tv_rrn);
                tv_message=(TextView)v.findViewById(R.id.tv_message);
                tv_amount=(TextView)v.findViewById(R.id.tv_amount);
                tv_date=(TextView)v.findViewById(R.id.tv_date);
                tv_status=(TextView)v.findViewById(R.id.tv_status);
                ll_icon=(LinearLayout)v.findViewById(R.id.ll_icon);
                iv_icon=(ImageView)v.findViewById(R.id.iv_icon);
            }
        }

        @Override
        public UpiTxnListAdaptorClass.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType /** aap milawat viewtype ke hisab se view return kar sakte ho*/) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.upi_txn_view, parent, false);
            UpiTxnListAdaptorClass.MyViewHolder viewHolder = new UpiTxnListAdaptorClass.MyViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final UpiTxnListAdaptorClass.MyViewHolder holder, final int position) {
            // Holders are not recycled, so a bound row's views and animation are not carried into
            // another position.
            holder.setIsRecyclable(false);

             holder.tv_receiverUpi.setText(temp.get(position).getReceiverupid());
            holder.tv_rrn.setText(temp.get(position).getRrn());
            holder.tv_message.setText(temp.get(position).getResponsemessage());
            // The amount is shown with a rupee sign in front, for example 250 becomes ₹250.
            holder.tv_amount.setText(UiHelper.newBuilder("₹").append(temp.get(position).getAmount()).toString());
            holder.tv_date.setText(temp.get(position).getTxndate());
            holder.tv_status.setText(temp.get(position).getStatus());
            // Only rows past the highest index animated so far are animated. With rows 0 to 5
            // shown, lastPosition is 5. Scrolling to row 7 animates rows 6 and 7, and scrolling
            // back to row 3 animates nothing.
            if (position>lastPosition) {
                Animation animation = new util().listAnim(context);
                holder.itemView.startAnimation(animation);
                lastPosition=position;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each extra copies one field of the record at this row, under a key named
                    // after that field.
                    Intent i=new Intent(contextData,UpiConfirmationActivity.class);
                    i.putExtra("id",temp.get(position).getId());
                    i.putExtra("receiverupid",temp.get(position).getReceiverupid());
                    i.putExtra("senderupid",temp.get(position).getSenderupid());
                    i.putExtra("userid",temp.get(position).getUserid());
                    i.putExtra("status",temp.get(position).getStatus());
                    i.putExtra("txndate",temp.get(position).getTxndate());
                    i.putExtra("remarks",temp.get(position).getRemarks());
                    i.putExtra("amount",temp.get(position).getAmount());
                    i.putExtra("rrn",temp.get(position).getRrn());
                    i.putExtra("responsecode",temp.get(position).getResponsecode());
                    i.putExtra("responsemessage",temp.get(position).getResponsemessage());
                    i.putExtra("validate_txnid",temp.get(position).getValidateTxnid());
                    i.putExtra("collect_txnid",temp.get(position).getCollectTxnid());
                    i.putExtra("mhtxnid",temp.get(position).getMhtxnid());

                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });


        }

        // return total item from List

        @Override
        public int getItemCount() {
            // Counts temp, so after a search the list length matches the matching records.
            return temp.size();

        }

        @NonNull
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<GetUpiTxnListModel.Datum> filteredList = new ArrayList<>();
                    // An empty or whitespace-only query restores the full list without setting
                    // count.
                    if (constraint == null || constraint.toString().trim().length() == 0) {
                        results.values = upiTxnListData;
                    } else {
                        // A non-blank query is lowercased but not trimmed, and each receiver id is
                        // lowercased before a substring test. So "ABC" matches "xabc@bank", while
                        // " abc" with a leading space matches only ids containing a space before
                        // abc.
                        String filterPattern = constraint.toString().toLowerCase();
                        for (GetUpiTxnListModel.Datum item : upiTxnListData) {
                            if (item.getReceiverupid().toLowerCase().contains(filterPattern)) {
                                filteredList.add(item);
                            }
                        }
                        results.count = filteredList.size();
                        results.values = filteredList;
                    }
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Each result here puts a list in values, which then becomes the list on
                    // screen and triggers a full redraw.
                    if (results.values != null) {
                        temp = (ArrayList<GetUpiTxnListModel.Datum>) results.values;
                        notifyDataSetChanged();
                    }
                }
            };
        }

    }


    /**
     * Sends the stored user id in a request body. The server's answer fills the list or shows a
     * message in a snackbar, and the dialog is then dismissed.
     */
    public void transactionListApi(Dialog dialog) {

        UpiTxnListBody body=new UpiTxnListBody();
        body.setUserid(ProfileSingleton.getInstance().getUserId());

        Call<GetUpiTxnListModel> objectCall = RetroClient.getApiService("https://uat.upi-service.example/UPI/").getUpiTxnListModel(body);
        objectCall.enqueue(new Callback<GetUpiTxnListModel>() {
            @Override
            public void onResponse(Call<GetUpiTxnListModel> call, Response<GetUpiTxnListModel> response) {
                // Only HTTP 200 is parsed. Any other code gets a generic server-error message.
                if (response.code() == 200) {
                    try {

                        // Success is a status code of "001", compared without regard to case.
                        // Otherwise the server's own message is shown.
                        if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("001")) {

                            // A null or empty data array is reported as no transactions, and the
                            // adapter stays unset.
                            if (response.body().getData()==null || response.body().getData().isEmpty()){
                                new util().snackBar(parentLayout, "Transaction list not found!",R.color.snackBarColor);
                            }else {
                                txnUpiList=new ArrayList<>();

                                // Each pass adds one record and sets a new adapter on the growing
                                // list, so the adapter set on the final pass wraps every record.
                                for (GetUpiTxnListModel.Datum data : response.body().getData()) {
                                    txnUpiList.add(data);
                                    upiAdaptorClass = new UpiTxnListAdaptorClass(context, txnUpiList);
                                    RecyclerView.LayoutManager aepsLayoutManager = new GridLayoutManager(context, 1);
                                    recycler_view.setLayoutManager(aepsLayoutManager);
                                    recycler_view.setItemAnimator(new DefaultItemAnimator());
                                    recycler_view.setAdapter(upiAdaptorClass);
                                }

                            }


                        } else {
                            new util().snackBar(parentLayout, response.body().getMessage(),R.color.snackBarColor);

                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body, is logged and
                        // shown as a generic message rather than closing the screen.
                        UiHelper.printError(e).snackBar(parentLayout, "Something went wrong.Please try again later.",R.color.snackBarColor);
                    }

                } else {
                    new util().snackBar(parentLayout, "Server Error.Please try again later",R.color.snackBarColor);
                }
                // Placed after every branch, so the dialog closes whatever the outcome of a
                // received response.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetUpiTxnListModel> call, Throwable t) {
                // Network or conversion failures never reach onResponse, so the dialog is also
                // dismissed here.
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.",R.color.snackBarColor);
                dialog.dismiss();
            }
        });
    }

}
