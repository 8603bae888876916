/*
 * Shows the beneficiary bank list fetched from the server in a searchable one-column list and
 * opens RedeemBankDetailsActivity for the tapped bank. onCreate wires the back button and search
 * box and then calls bankListApi, which fills the activity-level bankList and installs
 * BankListAdaptorClass. Typing runs the adapter's filter against bankList and replaces the
 * adapter's temp list, which is what the rows display. When the details screen finishes with
 * RESULT_OK, this activity returns RESULT_OK and closes as well. A connectivity receiver is
 * created on resume and unregistered on pause.
 */
package org.briradex.paisa.aeps.walletRedeem;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.DataModel.GetBeneBankListModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankListRedeemActivity extends AppCompatActivity {
    public LinearLayout ParentLayout;
    public EditText OEditText;
    public View cross;
    public Context context = this;
    public ConnectivityReceiver receiver;
    /**
     * Highest row position animated so far. A row animates only when its position is above this
     * value. Being static, it is shared by every instance of this activity in the process.
     */
    public static int lastPosition = -1;
    public RecyclerView recycler_view;
    public BankListAdaptorClass adaptorClass = null;
    public ArrayList<GetBeneBankListModel> bankList = null;

    public class BankListAdaptorClass extends RecyclerView.Adapter<BankListAdaptorClass.MyViewHolder>
            implements Filterable {
        public ArrayList<GetBeneBankListModel> bankListData, temp;
        public Context contextData;
        public View itemView;

        public BankListAdaptorClass(Context context, ArrayList<GetBeneBankListModel> bankListData) {
            this.contextData = context;
            this.bankListData = bankListData;
            // temp starts as the same list object as bankListData. The filter later replaces it
            // with either the full bankList or a new filtered list, and binding and counting both
            // read temp.
            this.temp = bankListData;

        }

        @NonNull
        @Override
        public BankListAdaptorClass.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BankListAdaptorClass.MyViewHolder myViewHolder;
            // The adapter keeps only the most recently inflated view; the animation and click
            // listener set in onBindViewHolder go to the holder's own row.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_list, parent, false);
            myViewHolder = new BankListAdaptorClass.MyViewHolder(itemView);
            return myViewHolder;
        }

        public void onBindViewHolder(BankListAdaptorClass.MyViewHolder holder, final int position) {
            // Keeps the holder out of the recycled pool, so each bound row keeps its own image,
            // text and click listener.
            holder.setIsRecyclable(false);
            Glide.with(context).load(temp.get(position).getUrl()).apply(new RequestOptions().placeholder(R.drawable.icon_bank)).into(holder.OOpIcon);
            holder.tv_bankName.setText(temp.get(position).getBankname());
            // Rows animate only on first reach while scrolling down. For example, after positions
            // 0 to 5 are shown, lastPosition is 5, so re-binding position 3 does not animate but
            // position 6 does.
            if (position > lastPosition) {
                Animation animation = new util().listAnim(context);
                holder.itemView.startAnimation(animation);
                lastPosition = position; // save the last position
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(contextData, RedeemBankDetailsActivity.class);
                    // The text built from the bank id is cut at the first dot, so an id rendered
                    // as 12.0 is sent as 12.
                    intent.putExtra("BankId", "" + UiHelper.newBuilder("").append(temp.get(position).getBankid()).toString().split("\\.")[0]);
                    intent.putExtra("BankCode", temp.get(position).getBankcode());
                    intent.putExtra("BankName", temp.get(position).getBankname());
                    // Appending an empty string turns a null IFSC into the text null rather than a
                    // missing extra.
                    intent.putExtra("BankMasterIfsc", temp.get(position).getMasterifsc() + "");
                    intent.putExtra("BankUrl", temp.get(position).getUrl());
                    // Forwards the redeem type this activity was started with, so the details
                    // screen receives the same value.
                    intent.putExtra("AepsRedeemType", getIntent().getStringExtra("AepsRedeemType"));
                    // Request code 1 is the one onActivityResult checks to close this screen after
                    // a successful redeem.
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {

                    FilterResults filterResults = new FilterResults();
                    ArrayList<GetBeneBankListModel> tempList = new ArrayList<>();
                    // Empty or whitespace-only queries restore the full bankList. The non-empty
                    // query itself is used untrimmed.
                    if (charSequence == null || charSequence.toString().trim().length() == 0) {
                        filterResults.values = bankList;
                    } else {
                        String filterPattern = charSequence.toString().toLowerCase();
                        // The bankList after the colon is the activity's full list. The loop
                        // variable shadows that name only inside the loop body.
                        for (GetBeneBankListModel bankList : bankList) {
                            // A case-insensitive substring match. For example, the query Axis
                            // becomes axis and matches a bank named AXIS BANK.
                            if (bankList.getBankname().toLowerCase().contains(filterPattern)) {
                                tempList.add(bankList);
                            }
                        }
                        filterResults.count = tempList.size();
                        filterResults.values = tempList;
                    }
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {

                    // Each branch of performFiltering sets values, so every published result
                    // replaces temp and redraws the list.
                    if (filterResults.values != null) {
                        temp = (ArrayList) filterResults.values;
                        notifyDataSetChanged();
                    }
                }
            };
        }

        public int getItemCount() {
            return temp.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView OOpIcon;
            public TextView tv_bankName;

            public MyViewHolder(View itemView) {
                super(itemView);

                tv_bankName = itemView.findViewById(R.id.OOpName);
                OOpIcon = itemView.findViewById(R.id.OOpIcon);
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_bank_list);
        ParentLayout = findViewById(R.id.parentLayout);
        context = this;
        recycler_view = findViewById(R.id.recycler_view);
        cross = findViewById(R.id.ObackButton);
        OEditText = findViewById(R.id.OEditText);

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        // The search box doubles as the screen title prompt.
        OEditText.setHint("Select Bank");

        OEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The filter runs only once a non-empty list has loaded. By then bankListApi has
                // also created adaptorClass, so it is not null here.
                if (bankList != null && bankList.size() > 0) {
                    adaptorClass.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The dialog returned here is passed to bankListApi, which dismisses it on success, error
        // and failure alike.
        Dialog dialog = new util().showDialog(context);
        bankListApi(dialog);
    }

    public void bankListApi(final Dialog dialog) {
        Call<ArrayList<GetBeneBankListModel>> call = RetroClient.getApiService("https://service.example/DMT/").getBeneBankList(
        );
        call.enqueue(new Callback<ArrayList<GetBeneBankListModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<GetBeneBankListModel>> call, @NonNull Response<ArrayList<GetBeneBankListModel>> response) {

                // Only HTTP 200 is treated as success. Any other status shows the server error
                // message.
                if (response.code() == 200) {

                    try {
                        // A null or empty body leaves bankList null, so the search box stays
                        // inactive.
                        if (response.body() != null && !response.body().isEmpty()) {
                            bankList = new ArrayList<>();
                            for (GetBeneBankListModel data : response.body()) {
                                bankList.add(data);
                                adaptorClass = new BankListAdaptorClass(context, bankList);
                                GridLayoutManager manager = new GridLayoutManager(context, 1);
                                recycler_view.setLayoutManager(manager);
                                recycler_view.setItemAnimator(new DefaultItemAnimator());
                                recycler_view.setAdapter(adaptorClass);

                            }
                        } else {
                            new util().snackBar(ParentLayout, "Bank list not found!", R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        // Any exception while building the list is reported and shown as a generic
                        // message. The dialog is still dismissed below.
                        UiHelper.printError(e).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }

                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Runs after every branch of the status check, so the loading dialog closes once a
                // response arrives.
                dialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<GetBeneBankListModel>> call, @NonNull Throwable t) {
                // Network or parsing failures close the dialog and show a connection message.
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the details screen, started with request code 1, closes
        // this list too. The caller then also receives RESULT_OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, closeActivity applies the closing transition animation.
        closeActivity();
    }

    private void closeActivity() {
        finish();
        // Must follow finish so the close animation replaces the default exit transition.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null)
            unregisterReceiver(receiver);
        // Clearing the field lets onResume create and register a new receiver next time.
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the session check on every return to the foreground, before the connectivity
        // receiver is set up.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }
}
