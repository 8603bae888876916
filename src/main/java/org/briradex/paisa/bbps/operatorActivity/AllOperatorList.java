/*
 * Shows a searchable list of billers for the category id passed in the launching intent, and opens
 * a bill screen when one is tapped. onCreate picks one of two Retrofit requests by that id, and
 * each successful response fills one of two inner ArrayAdapters. Rows from the first adapter open
 * a category-specific activity; rows from the second open the common biller form, with the
 * biller's input fields as extras. A text watcher sends typed text to whichever adapter holds
 * data, and each adapter narrows its shown list from its full list. A loading dialog is shown
 * before each request and dismissed in every callback path.
 */
package org.briradex.paisa.bbps.operatorActivity;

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
import org.briradex.paisa.apiService.DataModel.GetBbpsGetBillersByCategories;
import org.briradex.paisa.apiService.DataModel.GetBbpsOperatorModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.bbps.bbpsCommonLayout.BbpsCommonLayout;
import org.briradex.paisa.bbps.dth.BbpsDthActivity;
import org.briradex.paisa.bbps.electricity.BbpsElectricity;
import org.briradex.paisa.bbps.gas.BbpsGasActivity;
import org.briradex.paisa.bbps.landline.BbpsLandlineActivity;
import org.briradex.paisa.bbps.mobile.BbpsMobileActivity;
import org.briradex.paisa.bbps.water.BbpsWaterActivity;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.phoneRecharge.ListDataModel;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The views found in init() are read later by the network callbacks and the adapters, so init()
 * must run before any request starts or any row is bound.
 */
public class AllOperatorList extends AppCompatActivity {
    public View cross;
    public ListView listView;
    public RelativeLayout ParentLayout;
    public Context context=this;
    /**
     * Highest row position that has been animated so far. It is static, so both adapters and every
     * instance of this activity share it. A row animates only when its position is above this
     * value, so scrolling back up does not animate rows again.
     */
    public static int lastPosition = -1;
    /**
     * Full list from the categories request. It stays null while a list loaded through
     * getDthOperatorApi is shown.
     */
    public List<GetBbpsGetBillersByCategories.Response> opList;
    /**
     * Set only by getDthOperatorApi on success. It stays null otherwise, which the search watcher
     * checks before filtering.
     */
    public DTHOperatorListAdapter adapter;
    /**
     * Set only by getBbpsOperatorByCategories on success. It is used alongside opList.
     */
    public BbpsOperatorListadapter BbpsAdapter;
    public EditText DOEditText;
    /**
     * Created in onResume only when null, and cleared in onPause, so each resume after a pause
     * asks util for a new receiver.
     */
    public ConnectivityReceiver receiver;

    /**
     * Looks up the views from activity_bbps_operator. This must run after setContentView, or every
     * lookup returns null.
     */
    private void init() {
        DOEditText = findViewById(R.id.OEditText);

        cross = findViewById(R.id.ObackButton);
        listView = findViewById(R.id.DOListView);
        ParentLayout = findViewById(R.id.parentLayout);
    }

    /**
     * Loads billers for the intent's category and binds them to a BbpsOperatorListadapter. The
     * dialog passed in is dismissed once the call either returns or fails.
     */
    public void getBbpsOperatorByCategories(final Dialog dialog)
    {
        BbpsOperatorBody body=new BbpsOperatorBody();
        body.setRequestby("YOUR_REQUEST_ID");
        body.setSecurityKey("YOUR_SECURITY_KEY");
        // The category id comes from the intent that started this activity. The same id also
        // decides in onCreate which request runs.
        body.setCategoryId(getIntent().getStringExtra("categoryId"));
        Call<GetBbpsGetBillersByCategories> call=RetroClient.getApiService("https://hybrid.payments.example/BBPSMob/").getBbpsGetBillersByCategories(body);

        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread. That makes it legal to set the adapter and show
        // snackbars inside them.
        call.enqueue(new Callback<GetBbpsGetBillersByCategories>() {
            @Override
            public void onResponse(Call<GetBbpsGetBillersByCategories> call, retrofit2.Response<GetBbpsGetBillersByCategories> response) {
                // Only HTTP 200 is parsed. Any other status skips straight to the server-error
                // snackbar.
                if (response.code()==200){
                    try {
                        // Success means the first entry of getData() has response code "000",
                        // compared without case. If the body is null or getData() is null or
                        // empty, an exception is thrown and the catch block below reports a
                        // generic error.
                        if (response.body().getData().get(0).getResponsecode().equalsIgnoreCase("000")){

                            // opList is kept so the search watcher can tell whether a list has
                            // loaded. Until this line runs, the search box does not filter this list.
                            opList =response.body().getResponse();
                            BbpsAdapter=new BbpsOperatorListadapter(AllOperatorList.this,response.body().getResponse());
                            listView.setAdapter(BbpsAdapter);
                        }else {
                            // Shows the server's own message. Concatenating with an empty string
                            // turns a null message into the text "null" instead of throwing.
                            new util().snackBar(ParentLayout,""+response.body().getData().get(0).getResponsemessage(),R.color.snackBarColor);
                        }
                    }
                    catch (Exception e)
                    {
                        new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                        e.printStackTrace();
                    }

                }
                else {
                    new util().snackBar(ParentLayout,"Server Error.Please try again later",R.color.snackBarColor);
                }
                // Runs after every branch of onResponse, so the loading dialog closes whether the
                // list loaded, the server refused, or parsing threw.
                dialog.dismiss();
            }
            @Override
            public void onFailure(Call<GetBbpsGetBillersByCategories> call, Throwable t) {
                new util().snackBar(ParentLayout,"Connection Problem.Please try again later.",R.color.snackBarColor);
                dialog.dismiss();
            }
        });

    }

    //Display DTH operator using this api.
    public void getDthOperatorApi(final Dialog dialog){
        // Builds the same request body as getBbpsOperatorByCategories but calls a different
        // endpoint. The response model differs: the response code sits on the body itself rather
        // than inside a data list.
        BbpsOperatorBody body=new BbpsOperatorBody();
        body.setRequestby("YOUR_REQUEST_ID");
        body.setSecurityKey("YOUR_SECURITY_KEY");
        body.setCategoryId(getIntent().getStringExtra("categoryId"));

        Call<GetBbpsOperatorModel> call=RetroClient.getApiService("https://hybrid.payments.example/BBPSMob/").getBbpsOperatorList(body);

        call.enqueue(new Callback<GetBbpsOperatorModel>() {
            @Override
            public void onResponse(Call<GetBbpsOperatorModel> call, retrofit2.Response<GetBbpsOperatorModel> response) {
                if (response.code()==200){
                    try {
                        // The null check on the body runs before getResponseCode. A null response
                        // code still throws and lands in the catch block.
                        if (response.body()!=null && response.body().getResponseCode().equalsIgnoreCase("000")){
                            adapter=new DTHOperatorListAdapter(AllOperatorList.this,response.body().getResponse());
                            listView.setAdapter(adapter);
                        }else {
                            // This branch also runs when the body is null. Reading the message
                            // then throws, and the catch block shows the server-error text
                            // instead.
                            new util().snackBar(ParentLayout,""+response.body().getResponseMessage(),R.color.snackBarColor);
                        }
                    }
                    catch (Exception e)
                    {
                        new util().snackBar(ParentLayout,"Server Error.Please try again later",R.color.snackBarColor);
                    }

                }
                else {
                    new util().snackBar(ParentLayout,"Connection Problem.Please try again later.",R.color.snackBarColor);
                }
                // Dismissal sits outside the try block, so it runs even when parsing failed.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetBbpsOperatorModel> call, Throwable t) {
                // On transport failure the dialog is dismissed before the snackbar is shown, so
                // the message is not shown under the dialog.
                dialog.dismiss();
                new util().snackBar(ParentLayout,"Server Error.Please try again later",R.color.snackBarColor);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed() so the close animation replaces the default transition
        // of the finishing activity.
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), which looks up views inside it.
        setContentView(R.layout.activity_bbps_operator);

        init();
                    // The list request starts only after init(), because its callbacks use
                    // listView and ParentLayout.
                    // Categories with their own bill screen (see DTHOperatorListAdapter) list
                    // through getDthOperatorApi; the rest open the common biller form.
                    if (java.util.Arrays.asList("2", "3", "4", "5", "6", "9").contains(getIntent().getStringExtra("categoryId"))) {
                        getDthOperatorApi(new util().showDialog(this));
                    } else {
                    getBbpsOperatorByCategories(new util().showDialog(this));
                    }

        // The back button in the layout finishes the activity directly, without the close
        // animation that onBackPressed applies.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //Filters the operator list as the user types.
        DOEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The filter runs only once a non-empty biller list has loaded. Before that, or on
                // an empty list, BbpsAdapter may be null or have nothing to filter. Lists loaded
                // through getDthOperatorApi are filtered through their own adapter.
                if (opList != null && opList.size() > 0){
                    // Only one list is ever loaded in an instance, because onCreate sends just one
                    // request. Because of that, at most one of these branches has data.
                    BbpsAdapter.getFilter().filter(s);
                } else if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Adapter for categories 2, 3, 4, 5, 6 and 9. It overrides getCount and getView to read from
     * its own lists, so the ArrayAdapter's built-in item storage is never filled.
     */
    public class DTHOperatorListAdapter extends ArrayAdapter<ListDataModel>{
        public Activity mContext;
        public List<GetBbpsOperatorModel.Response> operators;
        /**
         * The list currently shown. It starts as the same list object as operators, and the filter
         * later replaces it with a narrowed copy or with operators again.
         */
        public List<GetBbpsOperatorModel.Response> temp;
        public DTHOperatorListAdapter(Activity mContext, List<GetBbpsOperatorModel.Response> operators) {
            super(mContext, 0);
            this.mContext = mContext;
            this.operators = operators;
            temp=operators;
        }

        @Override
        public int getCount() {
            // The count follows temp, so after filtering the ListView shows only the matching
            // rows.
            return temp.size();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View listItem = convertView;
            // Recycled rows are reused as they are. Every field below is therefore rebound on each
            // call, including the click listener, so a reused row never keeps the previous item's
            // text, logo or action.
            if (listItem == null)
                listItem = LayoutInflater.from(mContext).inflate(R.layout.operator_list, parent, false);
            TextView opName =  listItem.findViewById(R.id.OOpName);
            ImageView opIcon =  listItem.findViewById(R.id.OOpIcon);
            final GetBbpsOperatorModel.Response item = temp.get(position);
            opName.setText(item.getBillerName());

            // The logo address is built from the biller id plus ".png". Glide shows the
            // placeholder drawable while the image loads into the row.
            String path = "http://uat.operators.example/operatorlogo/" + item.getBillerId() + ".png";
            Glide.with(context).load(path).apply(new RequestOptions().placeholder(R.drawable.bbps_operator_logo)).into(opIcon);

            // Opens the bill screen matching the selected category id
            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 // The category is read from the intent again on each click. Each id maps to one
                 // screen and one fixed billerCategory label, for example id "3" opens
                 // BbpsElectricity with the label "electricity".
                 if (getIntent().getStringExtra("categoryId").equals("2")) {
                        Intent intent = new Intent(mContext, BbpsGasActivity.class);
                        intent.putExtra("Id", item.getId());
                        intent.putExtra("BillerCategory", item.getBillerCategory());
                        intent.putExtra("BillerCategoryDesc", item.getBillerCategoryDesc());
                        // Appending an empty string stores BillerMode as a String extra, whatever
                        // type the getter returns, so the receiving screen must read it with
                        // getStringExtra.
                        intent.putExtra("BillerMode", item.getBillerMode()+"");
                        intent.putExtra("BillerId", item.getBillerId());
                        intent.putExtra("BillerName", item.getBillerName());
                        intent.putExtra("AcceptAdHocPayment", item.getAcceptAdHocPayment());
                        intent.putExtra("PaymentAmtExactness", item.getPaymentAmtExactness());
                        intent.putExtra("billerCategory", "Gas");
                     mContext.startActivity(intent);
                    }
                else if (getIntent().getStringExtra("categoryId").equals("3")) {
                         Intent intent = new Intent(mContext, BbpsElectricity.class);
                         intent.putExtra("Id", item.getId());
                         intent.putExtra("BillerCategory", item.getBillerCategory());
                         intent.putExtra("BillerCategoryDesc", item.getBillerCategoryDesc());
                         intent.putExtra("BillerMode", item.getBillerMode()+"");
                         intent.putExtra("BillerId", item.getBillerId());
                         intent.putExtra("BillerName", item.getBillerName());
                         intent.putExtra("AcceptAdHocPayment", item.getAcceptAdHocPayment());
                         intent.putExtra("PaymentAmtExactness", item.getPaymentAmtExactness());
                         intent.putExtra("billerCategory", "electricity");
                         mContext.startActivity(intent);
                     }
                else if (getIntent().getStringExtra("categoryId").equals("4")) {
                     Intent intent = new Intent(mContext, BbpsDthActivity.class);
                     intent.putExtra("Id", item.getId());
                     intent.putExtra("BillerCategory", item.getBillerCategory());
                     intent.putExtra("BillerCategoryDesc", item.getBillerCategoryDesc());
                     intent.putExtra("BillerMode", item.getBillerMode()+"");
                     intent.putExtra("BillerId", item.getBillerId());
                     intent.putExtra("BillerName", item.getBillerName());
                     intent.putExtra("AcceptAdHocPayment", item.getAcceptAdHocPayment());
                     intent.putExtra("PaymentAmtExactness", item.getPaymentAmtExactness());
                     intent.putExtra("billerCategory", "Tv");
                     mContext.startActivity(intent);
                        }
                 else if (getIntent().getStringExtra("categoryId").equals("5")) {
                     Intent intent = new Intent(mContext, BbpsLandlineActivity.class);
                     intent.putExtra("Id", item.getId());
                     intent.putExtra("BillerCategory", item.getBillerCategory());
                     intent.putExtra("BillerCategoryDesc", item.getBillerCategoryDesc());
                     intent.putExtra("BillerMode", item.getBillerMode()+"");
                     intent.putExtra("BillerId", item.getBillerId());
                     intent.putExtra("BillerName", item.getBillerName());
                     intent.putExtra("AcceptAdHocPayment", item.getAcceptAdHocPayment());
                     intent.putExtra("PaymentAmtExactness", item.getPaymentAmtExactness());

                     intent.putExtra("billerCategory", "Landline");
                     mContext.startActivity(intent);
                        }
                 else if (getIntent().getStringExtra("categoryId").equals("6")) {
                     Intent intent = new Intent(mContext, BbpsMobileActivity.class);
                     intent.putExtra("Id", item.getId());
                     intent.putExtra("BillerCategory", item.getBillerCategory());
                     intent.putExtra("BillerCategoryDesc", item.getBillerCategoryDesc());
                     intent.putExtra("BillerMode", item.getBillerMode()+"");
                     intent.putExtra("BillerId", item.getBillerId());
                     intent.putExtra("BillerName", item.getBillerName());
                     intent.putExtra("AcceptAdHocPayment", item.getAcceptAdHocPayment());
                     intent.putExtra("PaymentAmtExactness", item.getPaymentAmtExactness());

                     intent.putExtra("billerCategory", "Mobile");
                     mContext.startActivity(intent);

                        }
                 else if (getIntent().getStringExtra("categoryId").equals("9")) {
                     Intent intent = new Intent(mContext, BbpsWaterActivity.class);
                     intent.putExtra("Id", item.getId());
                     intent.putExtra("BillerCategory", item.getBillerCategory());
                     intent.putExtra("BillerCategoryDesc", item.getBillerCategoryDesc());
                     intent.putExtra("BillerMode", item.getBillerMode()+"");
                     intent.putExtra("BillerId", item.getBillerId());
                     intent.putExtra("BillerName", item.getBillerName());
                     intent.putExtra("AcceptAdHocPayment", item.getAcceptAdHocPayment());
                     intent.putExtra("PaymentAmtExactness", item.getPaymentAmtExactness());

                     intent.putExtra("billerCategory", "Water");
                     mContext.startActivity(intent);

                        }
                 else
                 {
                     // Reached for any category id not in the six handled above. No screen opens
                     // in that case.
                     new util().snackBar(ParentLayout, "Wrong selection", R.color.snackBarColor);
                 }
                }
            });

            // Here you apply the animation when the view is bound
            if (position > lastPosition) {
                // Example: on first load rows 0 to 7 bind and each animates, leaving lastPosition
                // at 7. Scrolling down to row 8 animates it, while rebinding row 3 later does not.
                listItem.startAnimation(new util().listAnim(mContext));
                lastPosition = position;
            }
            return listItem;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<GetBbpsOperatorModel.Response> FilterList = new ArrayList<>();
                    // A null, empty or whitespace-only constraint restores the full list. Any
                    // other text is matched as it was typed, lowercased but not trimmed.
                    if (constraint != null && constraint.toString().trim().length() != 0) {
                        String filterPattern = constraint.toString().toLowerCase();
                        // The search always runs over the full operators list, not temp, so
                        // deleting characters widens the results again. Example: "ga" keeps a
                        // biller named "Metro Gas", because its lowercased name contains "ga".
                        for (GetBbpsOperatorModel.Response mWords : operators) {
                            if (mWords.getBillerName().toLowerCase().contains(filterPattern)) {
                                FilterList.add(mWords);
                            }
                        }
                        results.count = FilterList.size();
                        results.values = FilterList;
                    } else {
                        // The count is left at zero here. publishResults reads only values, so the
                        // full list is still shown.
                        results.values = operators;
                    }
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    if (results.values != null) {
                        // publishResults runs on the main thread after performFiltering, so
                        // swapping temp and notifying the ListView here is done on the UI thread.
                        temp = (List<GetBbpsOperatorModel.Response>) results.values;

                        notifyDataSetChanged();
                    }
                }
            };
        }
    }

    //BbpsOPerator List Adapter And its click functioning
    public class BbpsOperatorListadapter extends ArrayAdapter<GetBbpsGetBillersByCategories.Response>
    {
        /**
         * Same structure as DTHOperatorListAdapter: operators holds the full response, temp holds
         * what is shown, and getCount and getView read only temp.
         */
        public Activity mContext;
        public List<GetBbpsGetBillersByCategories.Response> operators;
        public List<GetBbpsGetBillersByCategories.Response> temp;

        /**
         * Both lists start as the same object that the activity stored in opList.
         */
        public BbpsOperatorListadapter(Activity mContext, List<GetBbpsGetBillersByCategories.Response> operators) {
            super(mContext, 0);
            this.mContext = mContext;
            this.operators = operators;
            temp=operators;
        }

        @Override
        public int getCount() {

            return temp.size();

        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View listItem = convertView;
            if (listItem == null)
                listItem = LayoutInflater.from(mContext).inflate(R.layout.operator_list, parent, false);
            TextView opName =  listItem.findViewById(R.id.OOpName);
            ImageView opIcon =  listItem.findViewById(R.id.OOpIcon);
            // The item is final so that the click listener created below can capture the row's own
            // biller.
            final GetBbpsGetBillersByCategories.Response item = temp.get(position);
            item. getBillername();
            opName.setText(item.getBillername());

            String path = "http://uat.operators.example/operatorlogo/" + item.getBillerid() + ".png";
            Glide.with(context).load(path).apply(new RequestOptions().placeholder(R.drawable.bbps_operator_logo)).into(opIcon);

            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a status of "A", compared without case, opens the form. Any other
                    // status shows a snackbar and nothing opens. A null status throws here.
                    if (item.getStatus().equalsIgnoreCase("A")) {
                        String operatorName="";
                        operatorName = operatorName + item.getBillername();
                        Intent intent=new Intent(mContext,BbpsCommonLayout.class);
                        // Rebuilds the same logo address used for the row, so the form can show
                        // the matching logo.
                        String path = "http://uat.operators.example/operatorlogo/" + item.getBillerid() + ".png";
                        intent.putExtra("operatorLogo",path);
                        intent.putExtra("id",item.getId());
                        intent.putExtra("service",item.getService());
                        intent.putExtra("billername",item.getBillername());
                        intent.putExtra("billermode",item.getBillermode());
                        intent.putExtra("billerid",item.getBillerid());
                        intent.putExtra("paymentamtexactness",item.getPaymentamtexactness());
                        // The biller describes up to four input fields, each with a name, min and
                        // max length, type and mandatory flag. Each field goes out as extras
                        // numbered 1 to 4 for BbpsCommonLayout to build its form.
                        intent.putExtra("name_1",item.getName1());
                        intent.putExtra("minlength_1",item.getMinlength1());
                        intent.putExtra("maxlength_1",item.getMaxlength1());
                        intent.putExtra("feildtype_1",item.getFeildtype1());
                        intent.putExtra("ismandatory_1",item.getIsmandatory1());
                        intent.putExtra("name_2",item.getName2());
                        intent.putExtra("minlength_2",item.getMinlength2());
                        intent.putExtra("maxlength_2",item.getMaxlength2());
                        intent.putExtra("feildtype_2",item.getFeildtype2());
                        intent.putExtra("ismandatory_2",item.getIsmandatory2());
                        intent.putExtra("name_3",item.getName3());
                        intent.putExtra("minlength_3",item.getMinlength3());
                        intent.putExtra("maxlength_3",item.getMaxlength3());
                        intent.putExtra("feildtype_3",item.getFeildtype3());
                        intent.putExtra("ismandatory_3",item.getIsmandatory3());
                        intent.putExtra("name_4",item.getName4());
                        intent.putExtra("minlength_4",item.getMinlength4());
                        intent.putExtra("maxlength_4",item.getMaxlength4());
                        intent.putExtra("feildtype_4",item.getFeildtype4());
                        intent.putExtra("ismandatory_4",item.getIsmandatory4());
                        intent.putExtra("createddate",item.getCreateddate());
                        intent.putExtra("status",item.getStatus());


                        // billerCategory is copied from this activity's own launching intent, not
                        // from the item, so every biller in this list carries the same category.
                        intent.putExtra("billerCategory", getIntent().getStringExtra("billerCategory"));
                        mContext.startActivity(intent);
                    }
                    else {
                        new util().snackBar(ParentLayout,"Sorry, this operator is not available right now!",R.color.snackBarColor);
                    }
                }
            });
            // Here you apply the animation when the view is bound
            if (position > lastPosition) {
                // Uses the same shared lastPosition as the other adapter, so whichever adapter
                // binds the furthest row sets the threshold for both.
                listItem.startAnimation(new util().listAnim(mContext));
                lastPosition = position;
            }
            return listItem;
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<GetBbpsGetBillersByCategories.Response> FilterList = new ArrayList<>();
                    if (constraint != null && constraint.toString().trim().length() != 0) {
                        String filterPattern = constraint.toString().toLowerCase();
                        // Matching is a case-insensitive substring test on getBillername over the
                        // full list. A biller whose name is null throws at this point.
                        for (GetBbpsGetBillersByCategories.Response mWords : operators) {
                            if (mWords.getBillername().toLowerCase().contains(filterPattern)) {
                                FilterList.add(mWords);
                            }
                        }
                        results.count = FilterList.size();
                        results.values = FilterList;
                    } else {
                        results.values = operators;
                    }
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    if (results.values != null) {
                        temp = (List<GetBbpsGetBillersByCategories.Response>) results.values;

                        notifyDataSetChanged();
                    }
                }
            };
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session check runs on every resume, before the internet-receiver setup below.
        new util().checkSession((Activity) context);
        //Checking  for Internet connection....
        super.onResume();
        // The receiver is requested only when none is held. onPause sets it to null, so the next
        // resume asks util for one again.
        if (receiver==null) {
            receiver=new util().getNoInternetReceiver(context);
        }
    }
    //When activity is paused.
    @Override
    public void onPause() {
        super.onPause();
        if (receiver!=null) {
            // The receiver is unregistered here and then dropped, so the next onResume obtains a
            // fresh one.
            unregisterReceiver(receiver);
        }
        receiver=null;
    }
}
