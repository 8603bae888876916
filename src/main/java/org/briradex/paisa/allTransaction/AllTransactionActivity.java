/*
 * Shows the signed-in user's transaction history in a RecyclerView that can be filtered by
 * category and by status from a sliding bottom panel. onCreate wires up the views and asks for the
 * whole list once, through loadNextDataFromApi and fetchTransactions. show stores the response in
 * fullList and adds an "All" category in front. showNext then copies up to ten matching rows at a
 * time from fullList into tempList, which the adapter displays. The panel edits a temporary map,
 * and Apply copies it into the committed map before filterList rebuilds the adapter from index 0;
 * in every map the key "All" means that dimension is unrestricted.
 */
package org.briradex.paisa.allTransaction;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetListallTransaction;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllTransactionActivity extends AppCompatActivity {

    private static final String URL = "https://api.example/MobApi/";
    public RecyclerView rvItems;
    public View no_data_found;
    /**
     * Position in fullList where the next showNext scan resumes. It moves past every scanned row,
     * matched or not, and filterList sets it back to 0.
     */
    public int index = 0;
    public AllTransactionListAdapter allTransactionListAdapter;
    public LinearLayoutManager linearLayoutManager;
    public SwipeRefreshLayout TransactionRefreshLayout;
    public Scroll scrollListener;
    public RelativeLayout parent, CrossLayout;
    public ImageView ToTopButton;
    public LinearLayout ll_category, ll_filter;
    /**
     * fullList holds every row from the last successful response. tempList is the growing filtered
     * subset bound to the adapter; it is cleared and refilled rather than replaced, so the adapter
     * keeps the same list object.
     */
    public List<GetListallTransaction.Datum> fullList, tempList;
    /**
     * Categories from the response, with an "All" entry that show inserts at position 0.
     */
    public List<GetListallTransaction.Category> categoriesFilter;
    /**
     * Keys are the selected names and the values repeat them, so only presence matters. The
     * checked maps drive showNext, while the temp maps hold the edits made in the open panel until
     * Apply copies them over.
     */
    public HashMap<String, String> checkedFilterItem, checkedStatusItem, tempCheckedFilterItem, tempCheckedStatusItem;
    public View bottomView, cross;

    public FilterLayoutAdapter CatrgoryAdapter;
    public StatusFilterAdapter FilterAdapter;
    public ListView bottomSheetList = null;
    public SlidingUpPanelLayout mLayout;
    public LinearLayout dragView;
    public TextView tv_category, tv_filter, tv_headerName, ApplyTextView;
    public Button ApplyButton;
    public ImageView iv_close;
    /**
     * Array order is the row order of the status panel, and "All" is the key that means no status
     * restriction.
     */
    public String[] transStatusFilter = {"All", "Success", "Failed", "Pending"};
    /**
     * True while the status panel is open and false while the category panel is open. The Apply
     * handlers read it to decide which pair of maps to commit.
     */
    public boolean isStatus = false;

    public ConnectivityReceiver receiver;
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_transactions);
        init();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeActivity();
            }
        });
        // Both dimensions start unrestricted, so the first showNext copies rows in order without
        // testing them.
        checkedFilterItem.put("All", "All");
        checkedStatusItem.put("All", "All");

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvItems.setLayoutManager(linearLayoutManager);
        rvItems.setHasFixedSize(true);
        rvItems.setNestedScrollingEnabled(false);

        // loadNextDataFromApi does not use the page argument. The whole list arrives in one
        // response, and paging happens locally in showNext.
        loadNextDataFromApi(0);

        // Set Filter on Sliding

        ApplyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Commits only the dimension the panel was showing. checkStatusListOtherItem first
                // drops "All" if a specific status is also ticked. For example, {All, Failed}
                // becomes {Failed}, so the ticked status is not overridden by the unrestricted
                // case in showNext.
                if (isStatus) {
                    checkStatusListOtherItem(tempCheckedStatusItem);
                    checkedStatusItem.clear();
                    checkedStatusItem.putAll(tempCheckedStatusItem);

                } else {

                    checkFilterListOtherItem(tempCheckedFilterItem);
                    checkedFilterItem.clear();
                    checkedFilterItem.putAll(tempCheckedFilterItem);
                }
                // Hides the panel, then rebuilds with the new selection from the first row of
                // fullList.
                mLayout.setPanelState(PanelState.HIDDEN);
                filterList(true);
            }
        });
        // Does the same commit as the text label above. allowFilter makes this button unclickable
        // while the temp selection is empty.
        ApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStatus) {
                    checkStatusListOtherItem(tempCheckedStatusItem);
                    checkedStatusItem.clear();
                    checkedStatusItem.putAll(tempCheckedStatusItem);

                } else {
                    checkFilterListOtherItem(tempCheckedFilterItem);
                    checkedFilterItem.clear();
                    checkedFilterItem.putAll(tempCheckedFilterItem);
                }
                mLayout.setPanelState(PanelState.HIDDEN);
                filterList(true);
            }
        });
        mLayout.addPanelSlideListener(new PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {

            }
        });

        // Set filter on sliding

        slidingStateListSetup();

        // The status adapter can be built here because its options are fixed. The category adapter
        // has to wait for show, since the response supplies the categories.
        FilterAdapter = new AllTransactionActivity.StatusFilterAdapter(this, transStatusFilter);
        bottomSheetList.setAdapter(FilterAdapter);

        // When Scroll calls onLoadMore, the next batch of up to ten matches is appended after a
        // 1900 ms delay.
        scrollListener = new Scroll(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNext(true);
                    }
                }, 1900);
            }
        };
        rvItems.addOnScrollListener(scrollListener);

        new util().SlidePanelUpdate(this, bottomView, bottomSheetList, mLayout);


        // Pull-to-refresh resets both filters to "All" and pages through the fullList already
        // loaded, without a new network request. It passes false as the adapter's progress flag.
        TransactionRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkedFilterItem.clear();
                checkedStatusItem.clear();
                checkedFilterItem.put("All", "All");
                checkedStatusItem.put("All", "All");
                filterList(false);
            }
        });
        ToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvItems.post(new Runnable() {
                    @Override
                    public void run() {
                        rvItems.smoothScrollToPosition(0);

                    }
                });
            }
        });


        // Shows the back-to-top button once more than 5% of the scrollable distance is passed.
        // Example: offset 150 with range 3200 and extent 200 gives 150*100/3000 = 5, so the button
        // stays hidden; offset 180 gives 6, so it shows.
        rvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int vericalScrollExtent = recyclerView.computeVerticalScrollExtent();
                int vericalScrollRange = recyclerView.computeVerticalScrollRange();
                int percentageOfscroll = (int) (verticalOffset * 100.0 / (vericalScrollRange - vericalScrollExtent));

                if (percentageOfscroll > 5) {
                    ToTopButton.setVisibility(View.VISIBLE);
                } else {

                    ToTopButton.setVisibility(View.GONE);

                }
                String scroll = "scroll percentage: " + percentageOfscroll + "%";

            }
        });
    }

    /**
     * The adapters pass whether the temp selection has any key, and the panel openers pass false.
     * Clickability and background change together.
     */
    private void allowFilter(boolean val) {
        if (val) {
            ApplyButton.setClickable(true);
            ApplyButton.setBackground(getResources().getDrawable(R.drawable.round_corner));
        } else {
            ApplyButton.setClickable(false);
            ApplyButton.setBackground(getResources().getDrawable(R.drawable.round_corner_disable));

        }
    }

    /**
     * Removes "All" from tempCheckedFilterItem when the given map also holds a real category name,
     * and stops at the first one found. Callers pass tempCheckedFilterItem itself, so the check
     * and the removal use the same map. It does nothing until show has set categoriesFilter.
     */
    private void checkFilterListOtherItem(HashMap<String, String> map) {
        if (categoriesFilter == null) {
            return;
        }

        for (int i = 0; i < categoriesFilter.size(); i++) {
            if (!categoriesFilter.get(i).getAgencyname().equalsIgnoreCase("All")) {
                if (map.get(categoriesFilter.get(i).getAgencyname()) != null) {
                    tempCheckedFilterItem.remove("All");
                    break;
                }
            }

        }
    }

    /**
     * Applies the same rule to statuses, looping over the fixed transStatusFilter names, so no
     * null guard is needed.
     */
    private void checkStatusListOtherItem(HashMap<String, String> map) {

        for (int i = 0; i < transStatusFilter.length; i++) {
            if (!transStatusFilter[i].equalsIgnoreCase("All")) {
                if (map.get(transStatusFilter[i]) != null) {
                    tempCheckedStatusItem.remove("All");
                    break;
                }
            }

        }
    }


    /**
     * The transition is overridden after finish so the closing animations play instead of the
     * default.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Restarts paging: it clears tempList and index, binds a fresh adapter and replaces the scroll
     * listener, so the listener's own paging state starts over. Until a response has filled
     * fullList, the only effect is stopping the refresh spinner.
     */
    private void filterList(boolean showProgress) {

        if (fullList != null && !fullList.isEmpty()) {

            index = 0;
            tempList.clear();

            allTransactionListAdapter = null;

            rvItems.removeAllViews();
            rvItems.removeOnScrollListener(scrollListener);
            allTransactionListAdapter = new AllTransactionListAdapter(tempList, fullList.size(), index, AllTransactionActivity.this, showProgress);
            rvItems.setAdapter(allTransactionListAdapter);
            // The field is cleared after binding. The next showNext then takes its null branch and
            // binds another new adapter, built with the index that scan reached.
            allTransactionListAdapter = null;
            // The replacement listener uses this call's showProgress value and a 600 ms delay,
            // shorter than the delay of the listener set in onCreate.
            scrollListener = new Scroll(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            showNext(showProgress);

                        }
                    }, 600);
                }
            };
            rvItems.addOnScrollListener(scrollListener);
        } else {
            // With no data there is nothing to rebuild, so this only ends a running
            // pull-to-refresh.
            if (TransactionRefreshLayout.isRefreshing()) {
                TransactionRefreshLayout.setRefreshing(false);
            }
        }

    }

    /**
     * Looks up every view and creates tempList and the four selection maps. onCreate relies on
     * these before it puts "All" into the checked maps.
     */
    private void init() {
        TransactionRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.TransactionRefreshLayout);
        CrossLayout = (RelativeLayout) findViewById(R.id.CrossLayout);
        cross = findViewById(R.id.cross);
        parent = (RelativeLayout) findViewById(R.id.parentLayout);
        rvItems = (RecyclerView) findViewById(R.id.AllTransactionList);
        no_data_found = findViewById(R.id.no_result_found);
        tempList = new ArrayList<>();

        // Set Filter on Sliding
        ll_category = findViewById(R.id.ll_category);
        ll_filter = findViewById(R.id.ll_filter);
        bottomSheetList = findViewById(R.id.bottomSheetList);
        mLayout = findViewById(R.id.sliding_layout);
        dragView = findViewById(R.id.top);
        iv_close = findViewById(R.id.iv_close);
        tv_category = findViewById(R.id.tv_category);
        tv_filter = findViewById(R.id.tv_filter);
        tv_headerName = findViewById(R.id.tv_headerName);
        ApplyTextView = findViewById(R.id.ApplyTextView);
        checkedFilterItem = new HashMap<>();
        checkedStatusItem = new HashMap<>();
        tempCheckedFilterItem = new HashMap<>();
        tempCheckedStatusItem = new HashMap<>();
        ApplyButton = findViewById(R.id.ApplyButton);
        // Set Filter on Sliding
        bottomView = findViewById(R.id.bottomView);
        ToTopButton = (ImageView) findViewById(R.id.toTopButton);
        ToTopButton.setVisibility(View.GONE);
    }

    /**
     * Handles a 200 body in one of two ways. A non-null top-level message is shown in a snackbar
     * along with the empty-result view. Otherwise a non-empty data list becomes fullList and the
     * first batch is shown. Any exception, such as from a null body, is caught and printed, and an
     * empty data list with no message changes nothing.
     */
    private void show(Response<GetListallTransaction> response) {
        try {
            if (response.body().getMessage() != null) {
                rvItems.setVisibility(View.GONE);
                no_data_found.setVisibility(View.VISIBLE);
                new util().snackBar(parent, "" + response.body().getMessage(), R.color.snackBarColor);
            } else if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                rvItems.setVisibility(View.VISIBLE);
                no_data_found.setVisibility(View.GONE);
                fullList = response.body().getData();
                // Category is an inner class, so constructing one needs an enclosing
                // GetListallTransaction instance.
                GetListallTransaction.Category categoryModal = new GetListallTransaction().new Category();
                categoryModal.setAgencyname("All");
                categoriesFilter = response.body().getCategories();
                // Inserting at 0 changes the list taken from the response, so "All" is the first
                // row of the category panel.
                categoriesFilter.add(0, categoryModal);
                CatrgoryAdapter = new AllTransactionActivity.FilterLayoutAdapter(AllTransactionActivity.this, categoriesFilter);
                showNext(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans fullList from index, adding rows that pass the committed filters until ten are added
     * or the list ends. Example: status {Failed}, category "All", and only 3 failures among rows 0
     * to 24 gives 3 additions and ends with index 25. It then binds a new adapter or notifies the
     * existing one, and always stops the refresh spinner.
     */
    private void showNext(boolean showProgress) {
        if (fullList != null) {
            if (index < fullList.size()) {
                int i = index;
                int count = 0;
                String FilterStatus = "";
                String Filtercategory = "";

                String message = "Index: " + index + " Count: " + count;

                // Take up to 10 more items that match the selected category and status filters
                while (count != 10 && index < fullList.size()) {
                    // There are four cases. If both dimensions are unrestricted, every row is
                    // taken. If only the category is unrestricted, the row's status must be
                    // checked. If only the status is unrestricted, the row's agency name must be
                    // checked. Otherwise both must be. Matching is a case-sensitive HashMap
                    // lookup.
                    if (checkedFilterItem.get("All") != null && checkedStatusItem.get("All") != null) {
                        tempList.add(fullList.get(index));
                        count = count + 1;
                    } else if (checkedFilterItem.get("All") != null) {

                        FilterStatus = fullList.get(index).getStatus();
                        if (checkedStatusItem.get(FilterStatus) != null) {

                            tempList.add(fullList.get(index));
                            count = count + 1;
                        }
                    } else if (checkedStatusItem.get("All") != null) {
                        Filtercategory = fullList.get(index).getAgencyname();
                        if (checkedFilterItem.get(Filtercategory) != null) {

                            tempList.add(fullList.get(index));
                            count = count + 1;
                        }

                    } else {

                        FilterStatus = fullList.get(index).getStatus();
                        Filtercategory = fullList.get(index).getAgencyname();


                        if (checkedFilterItem.get(Filtercategory) != null && checkedStatusItem.get(FilterStatus) != null) {

                                tempList.add(fullList.get(index));
                                count = count + 1;

                        }

                    }


                    String indexMessage = "index: " + index;
                    // The index also advances for rejected rows, so a skipped row is not looked at
                    // again until filterList resets paging.
                    index = index + 1;

                }
                String sizeMessage = "size: " + tempList.size();
                // This is null on the first load and after filterList clears the field. The
                // adapter gets the total size of fullList and the current index along with
                // tempList.
                if (allTransactionListAdapter == null) {

                    if (fullList != null && !fullList.isEmpty()) {
                        allTransactionListAdapter = new AllTransactionListAdapter(tempList, fullList.size(), index, AllTransactionActivity.this, true);
                        rvItems.setAdapter(allTransactionListAdapter);
                    }
                } else {
                    allTransactionListAdapter.notifyDataSetChanged();
                }
                String countMessage = "Index: " + index + " Count: " + count;


            } else {

                // Once the scan has already reached the end of fullList, no rows are added; only
                // the final index is passed on and the adapter is refreshed.
                allTransactionListAdapter.setIndex(index);
                allTransactionListAdapter.notifyDataSetChanged();
            }
        }
        TransactionRefreshLayout.setRefreshing(false);
    }

    /**
     * Posts the request body to AllTransactionApi asynchronously, with a dialog from UiHelper that
     * both callbacks dismiss. A non-200 code or a transport failure each gets its own snackbar.
     */
    public void fetchTransactions(TextToDecrypt textToDecrypt) {
        Dialog dialog = UiHelper.createDialog(this);

        RetroClient.getApiService(URL).AllTransactionApi(textToDecrypt).enqueue(new Callback<GetListallTransaction>() {
            @Override
            public void onResponse(Call<GetListallTransaction> call, Response<GetListallTransaction> response) {


                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            // Only a null message on the first data row leads to show. A null or
                            // empty data list throws here, and the catch below turns that into the
                            // generic error snackbar.
                            if (response.body().getData().get(0).getMessage() == null) {
                                show(response);
                            } else {
                                new util().snackBar(parent, "No Transaction Found!", R.color.snackBarColor);
                            }

                        } else {
                            new util().snackBar(parent, "No Data Found!", R.color.snackBarColor);

                        }

                    } catch (Exception e) {
                        new util().snackBar(parent, "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }

                } else {
                    new util().snackBar(parent, "Server Error.Please try again later", R.color.snackBarColor);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetListallTransaction> call, Throwable t) {
                new util().snackBar(parent, "Connection Problem.Please try again later.", R.color.snackBarColor);
                dialog.dismiss();
            }
        });
    }

    /**
     * The request body carries the user id from ProfileSingleton, encrypted by util's Encrypt. If
     * building it throws, the exception is printed and no request is sent.
     */
    public void loadNextDataFromApi(int page) {
        try {

            TextToDecrypt textToDecrypt = new TextToDecrypt();
            String id = new util().Encrypt(ProfileSingleton.getInstance().getUserId(), "ENCRYPTION_KEY");

            textToDecrypt.setTextToDecrypt(id);

            fetchTransactions(textToDecrypt);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back first closes the panel when it is ANCHORED, EXPANDED or DRAGGING. Otherwise the
     * activity closes with the closing animation.
     */
    @Override
    public void onBackPressed() {

        if (mLayout != null && (mLayout.getPanelState() == PanelState.ANCHORED || mLayout.getPanelState() == PanelState.EXPANDED || mLayout.getPanelState() == PanelState.DRAGGING)) {
            mLayout.setPanelState(PanelState.HIDDEN);
        } else {
            super.onBackPressed();
            closeActivity();
        }
    }

    /**
     * Unregisters the receiver obtained in onResume and clears the field, so the next onResume
     * gets a fresh one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;

    }

    /**
     * Runs util's session check on every resume. A receiver is obtained only when the field is
     * null, which pairs with onPause clearing it.
     */
    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);

        super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }

    /**
     * Starts the panel hidden and wires it up. Either header row copies the committed selection
     * into its temp map, swaps in the matching adapter, sets the header text and opens the panel.
     * The fade area and the cross close it.
     */
    public void slidingStateListSetup() {

        if (mLayout != null) {
            mLayout.setPanelState(PanelState.HIDDEN);
        }


        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Apply starts disabled each time the panel opens and stays that way until a
                // checkbox changes the temp selection.
                isStatus = true;
                allowFilter(false);
                //Remove status list
                tempCheckedStatusItem.clear();
                //Ad all checked items
                tempCheckedStatusItem.putAll(checkedStatusItem);
                bottomSheetList.setAdapter(FilterAdapter);

                tv_headerName.setText("Filter");
                if (mLayout != null) {
                    mLayout.setPanelState(PanelState.COLLAPSED);
                    mLayout.setPanelState(PanelState.ANCHORED);
                }
            }
        });

        ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isStatus = false;
                allowFilter(false);
                //Remove category list
                tempCheckedFilterItem.clear();
                //Add all checked items
                tempCheckedFilterItem.putAll(checkedFilterItem);
                // CatrgoryAdapter stays null until show runs, so before data arrives the category
                // panel's list has no adapter.
                bottomSheetList.setAdapter(CatrgoryAdapter);

                tv_headerName.setText("Category");
                if (mLayout != null) {
                    mLayout.setPanelState(PanelState.COLLAPSED);
                    mLayout.setPanelState(PanelState.ANCHORED);
                }
            }
        });

        // Any text change on tv_filter rebuilds the list from the first row of fullList through
        // filterList.
        tv_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                filterList(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(PanelState.HIDDEN);
            }
        });
        CrossLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(PanelState.HIDDEN);
            }
        });
        // The empty listener makes the panel's top area clickable, so taps there are consumed by
        // it.
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Category rows for the bottom panel. Each checkbox shows and edits tempCheckedFilterItem,
     * keyed by agency name.
     */
    class FilterLayoutAdapter extends ArrayAdapter<GetListallTransaction.Category> {

        public Context filterContext;
        public List<GetListallTransaction.Category> categoryOptions;

        public FilterLayoutAdapter(@NonNull Context context, List<GetListallTransaction.Category> categories) {
            super(context, 0, categories);
            this.filterContext = context;
            this.categoryOptions = categories;
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            if (convertView == null) {

                convertView = LayoutInflater.from(filterContext).inflate(R.layout.filter_all_transaction_layout, parent, false);
            }

            final GetListallTransaction.Category category = categoryOptions.get(position);
            final CheckBox checkBox = convertView.findViewById(R.id.filter_checkbox);
            checkBox.setText(category.getAgencyname());

            boolean isChecked;
            // The checked state is worked out again from the map on every bind, because a recycled
            // row still carries its previous checkbox state.
            if (tempCheckedFilterItem.get(checkBox.getText().toString()) != null) {
                isChecked = true;
                String message = checkBox.getText() + " - true";
            } else {
                isChecked = false;
                String message = checkBox.getText() + " - false";
            }
            checkBox.setChecked(isChecked);

            // A new listener is set on each bind so it refers to this position's category. Ticking
            // a category keeps "All"; checkFilterListOtherItem drops it on Apply. Unticking the
            // last item empties the map and disables Apply.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (checkBox.isChecked()) {
                        String message = category.getAgencyname() + " - put";
                        tempCheckedFilterItem.put(category.getAgencyname(), category.getAgencyname());

                    } else {
                        String message = category.getAgencyname() + " - remove";
                        tempCheckedFilterItem.remove(category.getAgencyname());
                    }

                    allowFilter(tempCheckedFilterItem.size() != 0 ? true : false);
                }
            });
            return convertView;
        }

    }
    /**
     * Same row logic as FilterLayoutAdapter, applied to the fixed status names and editing
     * tempCheckedStatusItem.
     */
    class StatusFilterAdapter extends ArrayAdapter<String> {

        public Context filterContext;
        public String[] statusOptions;

        public StatusFilterAdapter(@NonNull Context context, String[] statusOptions) {
            super(context, 0, statusOptions);
            this.filterContext = context;
            this.statusOptions = statusOptions;
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            if (convertView == null) {

                convertView = LayoutInflater.from(filterContext).inflate(R.layout.filter_all_transaction_layout, parent, false);
            }

            final String category = statusOptions[position];
            final CheckBox checkBox = convertView.findViewById(R.id.filter_checkbox);
            checkBox.setText(category);

            boolean isChecked;
            // The checked state is rebuilt on every bind because the row view may be recycled from
            // another status.
            if (tempCheckedStatusItem.get(checkBox.getText().toString()) != null) {
                isChecked = true;
            } else {

                isChecked = false;
            }
            checkBox.setChecked(isChecked);


            // Toggling updates only the temp map, so nothing filters until Apply. An empty map
            // disables the Apply button.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (checkBox.isChecked()) {
                        tempCheckedStatusItem.put(category, category);

                    } else {
                        tempCheckedStatusItem.remove(category);

                    }

                    allowFilter(tempCheckedStatusItem.size() != 0 ? true : false);
                }
            });
            return convertView;
        }

    }
}
