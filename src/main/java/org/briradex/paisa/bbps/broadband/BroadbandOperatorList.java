/*
 * Lists broadband billers from the BBPS operator API and opens BbpsBroadbandActivity for the one
 * tapped. When called with category "7", BroadbandPostpaidOperatorApi keeps that response in
 * mergeResponse and requests category "8" through the same loading dialog. The second response is
 * appended, and only then is the adapter created, attached and filtered with whatever is already
 * in the search box. The adapter keeps the full merged list and a filtered view of it; search text
 * goes through its Filter, which swaps the view and redraws. A tapped row passes the biller's
 * fields as intent extras.
 */
package org.briradex.paisa.bbps.broadband;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.BbpsOperatorBody;
import org.briradex.paisa.apiService.DataModel.GetBbpsOperatorModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.phoneRecharge.ListDataModel;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadbandOperatorList extends AppCompatActivity {

    public Context context = this;
    public ConnectivityReceiver receiver;
    public EditText DOEditText;
    public View cross;
    public ListView listView;
    public OperatorListAdapter adapter;
    public RelativeLayout ParentLayout;
    /**
     * Holds the first category's operators so the second response can be appended; null until that
     * first response succeeds.
     */
    public GetBbpsOperatorModel mergeResponse;
    /**
     * Static, so the highest row position already animated survives adapter rebuilds and new
     * instances of this screen; rows at or below it appear without animation.
     */
    public static int lastPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_operator);
        init();
        // The dialog created here is passed through both chained calls and is dismissed only when
        // the merged list is shown or an error is reported.
        BroadbandPostpaidOperatorApi(UiHelper.createDialog(this), getIntent().getStringExtra("categoryId"));
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DOEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // adapter is set only after both category responses arrive; typing before then
                // is applied once the list is loaded.
                if (adapter != null) {
                    adapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    private void init() {
        DOEditText = findViewById(R.id.OEditText);
        cross = findViewById(R.id.ObackButton);
        listView = findViewById(R.id.DOListView);
        ParentLayout = findViewById(R.id.parentLayout);
    }

    public void BroadbandPostpaidOperatorApi(Dialog dialog, String categoryID) {
        BbpsOperatorBody body = new BbpsOperatorBody();
        body.setSecurityKey("YOUR_SECURITY_KEY");
        body.setRequestby("YOUR_REQUESTER_ID");
        body.setCategoryId(categoryID);
        RetroClient.getApiService("https://bbps.example/BBPSMob/").getBbpsOperatorList(body).enqueue(new Callback<GetBbpsOperatorModel>() {
            @Override
            public void onResponse(@NonNull Call<GetBbpsOperatorModel> call, @NonNull Response<GetBbpsOperatorModel> response) {
                // A non-200 code, or any exception inside the try, falls through to the
                // server-error snackbar below; the return keeps handled responses from reaching
                // it.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null && response.body().getResponseCode().equalsIgnoreCase("000")) {
                            // Category "7" is loaded first, then category "8" is fetched and appended to it
                            if (categoryID.equalsIgnoreCase("7")) {
                                mergeResponse = new GetBbpsOperatorModel();
                                mergeResponse.setResponse(response.body().getResponse());
                                BroadbandPostpaidOperatorApi(dialog, "8");
                            } else {
                                for (GetBbpsOperatorModel.Response r : response.body().getResponse()) {
                                    mergeResponse.getResponse().add(r);
                                }
                                adapter = new OperatorListAdapter(BroadbandOperatorList.this, mergeResponse.getResponse());
                                listView.setAdapter(adapter);
                                // Reapplies text typed while loading; an empty box yields the full
                                // merged list.
                                adapter.getFilter().filter(DOEditText.getText());
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                            // If the body is null, reading its message throws, and the catch turns
                            // this into the server-error snackbar.
                            new util().snackBar(ParentLayout, "" + response.body().getResponseMessage(), R.color.snackBarColor);

                        }
                        return;
                    } catch (Exception e) {

                    }
                }
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
            }

            @Override
            public void onFailure(@NonNull Call<GetBbpsOperatorModel> call, @NonNull Throwable t) {
                // A network failure on either chained call ends the load here with the dialog
                // dismissed.
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the animation is overridden; super.onBackPressed already finishes the screen.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Backed by its own lists rather than ArrayAdapter's storage: it calls super with no items and
     * overrides getCount and getView to read temp. operators is the unfiltered list and temp is
     * what the list view shows; both start as the same list object.
     */
    public class OperatorListAdapter extends ArrayAdapter<ListDataModel> {
        public Activity mContext;
        public List<GetBbpsOperatorModel.Response> operators;
        public List<GetBbpsOperatorModel.Response> temp;

        public OperatorListAdapter(Activity context, List<GetBbpsOperatorModel.Response> operatorListDataModels) {
            super(context, 0);
            mContext = context;
            operators = operatorListDataModels;
            temp = operatorListDataModels;
        }

        @Override
        public int getCount() {
            return temp.size();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Row views are recycled, and the click listener is set again on every bind so it
            // captures this position's item rather than an earlier one.
            View listItemView = convertView;
            if (listItemView == null) {
                listItemView = LayoutInflater.from(mContext).inflate(R.layout.operator_list, parent, false);
            }
            final GetBbpsOperatorModel.Response item = temp.get(position);
            TextView OpName = listItemView.findViewById(R.id.OOpName);
            ImageView OpIcon = listItemView.findViewById(R.id.OOpIcon);
            OpName.setText(item.getBillerName());
            // The logo URL is built from the biller id, and a bundled placeholder drawable shows
            // until or unless it loads.
            Glide.with(BroadbandOperatorList.this.context)
                    .load("http://logos.example/operatorlogo/" + item.getBillerId() + ".png")
                    .apply(new RequestOptions().placeholder(R.drawable.bbps_operator_logo))
                    .into(OpIcon);
            listItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // BbpsBroadbandActivity reads BillerId to set up its second field, and
                    // BillerMode, BillerName and BillerId again when fetching the bill.
                    Intent intent = new Intent(mContext, BbpsBroadbandActivity.class);
                    intent.putExtra("Id", item.getId());
                    intent.putExtra("BillerCategory", item.getBillerCategory());
                    intent.putExtra("BillerCategoryDesc", item.getBillerCategoryDesc());
                    intent.putExtra("BillerMode", item.getBillerMode());
                    intent.putExtra("BillerId", item.getBillerId());
                    intent.putExtra("BillerName", item.getBillerName());
                    intent.putExtra("AcceptAdHocPayment", item.getAcceptAdHocPayment());
                    intent.putExtra("PaymentAmtExactness", item.getPaymentAmtExactness());
                    mContext.startActivity(intent);
                }
            });
            // Example: after scrolling down to row 12, scrolling back to row 5 shows no animation,
            // and row 13 is the next to animate.
            if (position > lastPosition) {
                Animation myAnim = new util().listAnim(mContext);
                listItemView.startAnimation(myAnim);
                lastPosition = position;
            }

            return listItemView;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults results = new FilterResults();
                    List<GetBbpsOperatorModel.Response> filterList = new ArrayList<>();
                    // Blank or whitespace-only text restores the full list; results.count stays 0
                    // there, which does not matter because publishResults checks only values.
                    if (charSequence == null || charSequence.toString().trim().length() == 0) {
                        results.values = operators;
                    } else {
                        // Matching is a case-insensitive substring test on the biller name with
                        // the query left untrimmed, so "NET" matches "Fibernet" but " net" with a
                        // leading space does not.
                        String charString = charSequence.toString().toLowerCase();
                        for (GetBbpsOperatorModel.Response row : operators) {
                            if (row.getBillerName().toLowerCase().contains(charString)) {
                                filterList.add(row);
                            }
                        }
                        results.count = filterList.size();
                        results.values = filterList;
                    }
                    return results;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults results) {
                    if (results.values != null) {
                        // The new list replaces temp, which getCount and getView read, while
                        // operators stays untouched for the next query.
                        temp = (List<GetBbpsOperatorModel.Response>) results.values;
                        notifyDataSetChanged();
                    }
                }
            };
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same receiver lifecycle as the other screens: released on pause and rebuilt on resume
        // only if absent.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
