/*
 * Lets the user pick a beneficiary bank from a list fetched through Retrofit, filter it by name
 * with a search box, and open AddBeneficiary for the chosen bank. onCreate wires the back button
 * and the text watcher, shows a progress dialog and starts bankListApi, whose callback fills
 * bankList, attaches the inner adapter and dismisses the dialog. The adapter draws from its temp
 * list, which the filter replaces, while the filter always searches the full bankList held by the
 * activity. When AddBeneficiary returns RESULT_OK, this screen passes RESULT_OK on to its own
 * caller and closes.
 */
package org.briradex.paisa.airtel;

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

public class BankListActivity extends AppCompatActivity {
    public LinearLayout ParentLayout;
    /**
     * Stays null until a non-empty response arrives; the text watcher reaches it only after
     * checking bankList, which is filled at the same moment.
     */
    public BankListAdaptorClass adaptorClass = null;
    public RecyclerView recycler_view;
    /**
     * Full, unfiltered list from the server; it stays null when the response is empty, fails or is
     * not HTTP 200.
     */
    public ArrayList<GetBeneBankListModel> bankList = null;
    public Context context = this;
    public EditText OEditText;
    public View cross;
    /**
     * Highest row position already animated, so a row animates only the first time scrolling
     * reaches it; being static it is shared by every instance and is not reset here, so a later
     * visit animates only positions beyond the highest one reached before.
     */
    public static int lastPosition = -1;
    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_bank_list);
        ParentLayout = (LinearLayout)findViewById(R.id.parentLayout);
        context = BankListActivity.this;
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        cross = findViewById(R.id.ObackButton);
        OEditText = (EditText) findViewById(R.id.OEditText);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

       OEditText.setHint("Select Bank");

        OEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the list has loaded does nothing, since there is nothing to
                // filter.
                if (bankList != null && bankList.size() > 0) {
                    adaptorClass.getFilter().filter(s);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The dialog is created before the call and dismissed in both callback paths.
        final Dialog dialog = new  util().showDialog(context);
        bankListApi(dialog);
    }

    private void closeActivity() {
        BankListActivity.this.finish();
        // Called after finish so that the closing animation replaces the default transition.
        overridePendingTransition(R.anim.close1,R.anim.close2);

    }



    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity; closeActivity then applies the
        // closing transition.
        super.onBackPressed();
        closeActivity();
    }

    //----- method to get API and perform task
    public  void bankListApi(final Dialog dialog) {
        // Asynchronous Retrofit call; on Android its callbacks are delivered on the main thread,
        // so they may update views directly.
        Call<ArrayList<GetBeneBankListModel>> getBeneBankList = RetroClient.getApiService("https://hybrid.service.example/DMT/").getBeneBankList();
        getBeneBankList.enqueue(new Callback<ArrayList<GetBeneBankListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBeneBankListModel>> call, Response<ArrayList<GetBeneBankListModel>> response) {
                // Only HTTP 200 is parsed; any other status shows the server error snackbar.
                if (response.code() == 200) {
                    try {
                        if(response.body() != null && !response.body().isEmpty()) {
                            bankList = new ArrayList<>();
                            // The adapter is set up inside the loop over the same list object, so
                            // the adapter in place once the loop ends sees every bank.
                            for (GetBeneBankListModel getBeneficiaryListModel: response.body()){
                                bankList.add(getBeneficiaryListModel);

                                adaptorClass = new BankListAdaptorClass(context, bankList);
                                // A grid with a span count of 1 lays the banks out as a single
                                // column.
                                GridLayoutManager verticalLayoutManager = new GridLayoutManager(context, 1);
                                recycler_view.setLayoutManager(verticalLayoutManager);
                                recycler_view.setItemAnimator(new DefaultItemAnimator());
                                recycler_view.setAdapter(adaptorClass);
                            }

                        }else {
                            new util().snackBar(ParentLayout,"Bank list not found!",R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                       e.printStackTrace();
                       new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout,"Server Error.Please try again later",R.color.snackBarColor);

                }

                // Reached after every branch, including a caught exception, so the dialog never
                // stays on screen after a response.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetBeneBankListModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout,"Connection Problem.Please try again later.",R.color.snackBarColor);
            }
        });
    }

    /**
     * Adapter over the bank list that also acts as its own name filter; clicking a row opens
     * AddBeneficiary for that bank.
     */
    public class BankListAdaptorClass extends RecyclerView.Adapter<BankListAdaptorClass.MyViewHolder> implements Filterable {

        public Context contextData;
        public View itemView;
        public ArrayList<GetBeneBankListModel> bankListData;
        /**
         * Rows currently shown; it starts as the same object as bankListData and is replaced by
         * each filter result.
         */
        public ArrayList<GetBeneBankListModel> temp;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_bankName;
            public ImageView OOpIcon;

            public MyViewHolder(View view) {
                super(view);
                tv_bankName = (TextView) view.findViewById(R.id.OOpName);
                OOpIcon = (ImageView) view.findViewById(R.id.OOpIcon);

            }
        }

        public BankListAdaptorClass(Context contextData, ArrayList<GetBeneBankListModel> bankListData) {
            this.contextData = contextData;
            this.bankListData = bankListData;
            this.temp = bankListData;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The holder is kept out of recycling, so its views are never reused for another
            // position.
            holder.setIsRecyclable(false);
            // Glide loads the bank logo from its URL and shows the default bank icon until the
            // image arrives.
            Glide.with(context).load(temp.get(position).getUrl()).apply(new RequestOptions().placeholder(R.drawable.icon_bank)).into(holder.OOpIcon);
            holder.tv_bankName.setText(temp.get(position).getBankname());
            // After rows 0 to 7 have appeared lastPosition is 7, so scrolling back to row 3 plays
            // no animation while row 8 animates on its first appearance.
            if (position > lastPosition) {
                Animation animation = new util().listAnim(context);
                holder.itemView.startAnimation(animation);
                lastPosition = position;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(contextData, AddBeneficiary.class);

                    // The id is turned into text and cut at the first dot, so an id that prints as
                    // "12.0" is passed on as "12".
                    intent.putExtra("BankId", "" + (temp.get(position).getBankid() + "").split("\\.")[0]);
                    intent.putExtra("BankCode", temp.get(position).getBankcode());
                    intent.putExtra("BankName", temp.get(position).getBankname());
                    // Concatenating with "" turns a null master IFSC into the text "null".
                    intent.putExtra("BankMasterIfsc", temp.get(position).getMasterifsc() + "");
                    intent.putExtra("BankUrl", temp.get(position).getUrl());

                    // Request code 1 is matched in onActivityResult to learn whether the
                    // beneficiary was added.
                    startActivityForResult(intent,1);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        }


        @Override
        public int getItemCount() {
            // The count follows the filtered list, so the RecyclerView shows only matching banks.
            return temp.size();
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults filterResults = new FilterResults();
                    // A null, empty or whitespace-only query restores the full list; count is left
                    // unset here because publishResults looks only at values.
                    if (charSequence == null || charSequence.toString().trim().length() == 0) {
                        filterResults.values = bankList;
                    } else {
                        ArrayList<GetBeneBankListModel> filteredList = new ArrayList<>();
                        // Matching is a case-insensitive substring test: the query "ban" keeps
                        // every name that contains "Bank".
                        String constraint = charSequence.toString().toLowerCase();
                        for (GetBeneBankListModel bank : bankList) {
                            if (bank.getBankname().toLowerCase().contains(constraint)) {
                                filteredList.add(bank);
                            }
                        }
                        filterResults.count = filteredList.size();
                        filterResults.values = filteredList;
                    }
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    if (filterResults.values != null) {
                        // performFiltering runs on a worker thread and this method runs on the UI
                        // thread, so swapping temp and notifying the adapter happens here.
                        temp = (ArrayList<GetBeneBankListModel>) filterResults.values;
                        notifyDataSetChanged();
                    }
                }

            };
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a success from AddBeneficiary under request code 1 is passed up; cancelling it
        // leaves the list open for another choice.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering only when a receiver exists avoids acting on a null; clearing the field
        // afterwards lets the next onResume create a fresh one.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The session check runs on every return to this screen, before the connectivity receiver
        // is set up.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            // The receiver is kept in the field so that onPause can unregister it.
            receiver = new  util().getNoInternetReceiver(context);
        }
    }
}
