/*
 * Shows a searchable list of banks fetched from a remote endpoint and passes the chosen bank on to
 * AddBeneficiary. onCreate wires the views and then calls bankListApi with a progress dialog. The
 * response fills bankList and attaches BankListAdaptorClass to the RecyclerView. Typing in
 * OEditText runs the adapter's Filter, which reads the shared bankList and swaps the adapter's
 * temp list, and both binding and clicks read from temp. A tapped row starts AddBeneficiary with
 * request code 1; an OK result from it closes this screen with OK too.
 */
package org.briradex.paisa.mobileRecharge;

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

public class BankListActivity extends AppCompatActivity {
    public RecyclerView recycler_view;
    public BankListAdaptorClass adaptorClass = null;
    public View cross;
    /**
     * Stays null until the first non-empty response arrives, and the text watcher checks it before
     * touching the adapter.
     */
    public ArrayList<GetBeneBankListModel> bankList = null;
    public LinearLayout ParentLayout;
    public Context context = this;
    public ConnectivityReceiver receiver;
    /**
     * Highest adapter position animated so far; it is static, so its value carries over to later
     * instances of this activity.
     */
    public static int lastPosition = -1;

    public EditText OEditText;

    private void closeActivity()
    {
        this.finish();
        // Applies the closing transition after finish so that leaving by the cross button or by
        // back looks the same.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Loads the bank list asynchronously; the caller passes an already shown dialog that every
     * outcome closes.
     */
    public void bankListApi(final Dialog dialog)
    {
        Call<ArrayList<GetBeneBankListModel>> call = RetroClient.getApiService("https://api.remit.example/DMT/").getBeneBankList();
        call.enqueue(new Callback<ArrayList<GetBeneBankListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBeneBankListModel>> call, Response<ArrayList<GetBeneBankListModel>> response) {
                if (response.code() == 200)
                {
                    try
                    {
                        if(response.body() != null && !response.body().isEmpty())
                        {
                            // A fresh list replaces any earlier one, so the filter always searches
                            // the latest response.
                            bankList = new ArrayList<>();
                            for (GetBeneBankListModel modelData : response.body())
                            {
                                bankList.add(modelData);
                                // The adapter is rebuilt and reattached on each pass, so after the
                                // last pass it holds the complete list.
                                adaptorClass = new BankListAdaptorClass(context, bankList);
                                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 1);
                                recycler_view.setLayoutManager(mLayoutManager);
                                recycler_view.setItemAnimator(new DefaultItemAnimator());
                                recycler_view.setAdapter(adaptorClass);
                            }
                        } else{
                            // An empty or null body shows a message and leaves bankList as it was.
                            new util().snackBar(ParentLayout,
                                    "Bank list not found!", R.color.snackBarColor);
                        }
                    } catch (Exception e){
                        UiHelper.printError(e).snackBar(ParentLayout,
                                "Something went wrong.Please try again later.",
                                R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout,
                            "Server Error.Please try again later",
                            R.color.snackBarColor);
                }
                // Runs on every 200 and non-200 path; only onFailure dismisses through UiHelper
                // instead.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetBeneBankListModel>> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout,
                        "Connection Problem.Please try again later.",
                        R.color.snackBarColor);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_bank_list);
        ParentLayout = findViewById(R.id.parentLayout);
        context = this;
        recycler_view = findViewById(R.id.recycler_view);
        cross = findViewById(R.id.ObackButton);
        OEditText = (EditText) findViewById(R.id.OEditText);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The adapter exists only after a non-empty load, so typing before then does
                // nothing.
                if(bankList != null && bankList.size() > 0)
                {
                    adaptorClass.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The dialog from showDialog stays up until bankListApi's callback dismisses it.
        bankListApi(new util().showDialog(context));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(receiver != null)
        {
            // Drops the receiver reference so that onResume fetches a new one.
            receiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the session check on every resume, before the receiver is restored.
        new util().checkSession((Activity)context);
        super.onResume();
        if (receiver == null)
        {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    /**
     * Binds banks from temp, which starts as the same list object as bankListData and is swapped
     * by the filter; positions therefore refer to the filtered view.
     */
    public class BankListAdaptorClass extends RecyclerView.Adapter<BankListAdaptorClass.MyViewHolder> implements Filterable {

        public Context contextData;
        /**
         * Holds only the most recently inflated row view.
         */
        public View itemView;
        public ArrayList<GetBeneBankListModel> bankListData,temp;

        public BankListAdaptorClass(Context contextData, ArrayList<GetBeneBankListModel> bankListData) {
            this.contextData = contextData;
            this.bankListData = bankListData;
            temp = bankListData;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bank_list, parent, false);

            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Stops this holder from being recycled, so each bound row keeps its own views.
            holder.setIsRecyclable(false);
            Glide.with(context).load(temp.get(position).getUrl()).apply(new RequestOptions()
                    .placeholder(R.drawable.icon_bank)).into(holder.OOpIcon);
            holder.tv_bankName.setText(temp.get(position).getBankname());
            int lastP = position;
            // Animates a row only the first time a higher position appears. For example, after
            // rows 0 to 5 have animated, scrolling back to row 3 shows it without animation.
            if (lastP > lastPosition)
            {
                Animation animation = new util().listAnim(context);
                holder.itemView.startAnimation(animation);
                lastPosition = lastP;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(BankListAdaptorClass.this.contextData, AddBeneficiary.class);
                    // Reads temp at click time, so after a search the extras describe the bank
                    // actually shown in that row.
                    i.putExtra("BankId",temp.get(position).getBankid());
                    i.putExtra("BankCode",temp.get(position).getBankcode());
                    i.putExtra("BankName",temp.get(position).getBankname());
                    // Concatenating with an empty string always sends a String; a null IFSC
                    // arrives as the text "null".
                    i.putExtra("BankMasterIfsc",""+temp.get(position).getMasterifsc());
                    i.putExtra("BankUrl",temp.get(position).getUrl());
                    // Request code 1 is matched in onActivityResult.
                    startActivityForResult(i,1);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        }

        @Override
        public int getItemCount() {
            return temp.size();
        }

        @Override
        @NonNull
        public Filter getFilter() {
            return new Filter() {

                //Automatic on background thread
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    //Filtering
                    FilterResults filterResults = new FilterResults();
                    ArrayList<GetBeneBankListModel> filteredList = new ArrayList<>();
                    // A blank or whitespace-only query restores the full bankList; count is not
                    // set here, and publishResults checks only values.
                    if (charSequence == null || charSequence.toString().trim().length() == 0){
                        filterResults.values = bankList;
                    } else {
                        // Matching is case-insensitive on the bank name. For example, typing "Sta"
                        // lowercases to "sta" and matches a bank named "State Bank".
                        String filterPattern = charSequence.toString().toLowerCase();
                        for (GetBeneBankListModel bankListModelData : bankList)
                        {
                            if (bankListModelData.getBankname().toLowerCase().contains(filterPattern))
                            {
                                filteredList.add(bankListModelData);
                            }
                        }
                        filterResults.count = filteredList.size();
                        filterResults.values = filteredList;
                    }
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    //Automatic on UI thread
                    if (filterResults.values != null)
                    {
                        // Replaces the list that getItemCount and onBindViewHolder read, then
                        // redraws every row.
                        temp = (ArrayList<GetBeneBankListModel>) filterResults.values;
                        notifyDataSetChanged();
                    }
                }
            };
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_bankName;
            public ImageView OOpIcon;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_bankName = (TextView) itemView.findViewById(R.id.OOpName);
                OOpIcon = (ImageView) itemView.findViewById(R.id.OOpIcon);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the AddBeneficiary request closes this list and passes OK to
        // whoever opened it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
