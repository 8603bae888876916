/*
 * Lists the 2G plans for the operator and circle given in the fragment arguments. Results are
 * cached in the shared tempFragData.ourInstance, so a network request is made only while the
 * cached 2G list is empty. Loading needs both an inflated view and visibility to the user, and
 * either onCreateView or setUserVisibleHint can come last, so both check the condition. A reply
 * whose first element carries a message is shown as a reason in the no-result view; otherwise the
 * list is cached and bound to the ListView.
 */
package org.briradex.paisa.phoneRecharge.plans;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.PlansBody;
import org.briradex.paisa.apiService.DataModel.GetPlansModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment2G extends Fragment {

    public ListView plansList;
    /**
     * rootView is inflated only once and returned again on later onCreateView calls, so the bound
     * views and adapter survive view recreation.
     */
    public View rootView, noResultView;
    public TextView reasonText;
    /**
     * Last value passed to setUserVisibleHint, which onCreateView reads when the hint arrives
     * before the view exists.
     */
    public boolean userVisible;
    /**
     * Fragment arguments that supply OpCode and CircleCode for the request.
     */
    public Bundle fetchOperator;

    // Fetches the plans only while the cached list is empty, otherwise reuses it
    private void updateView(String operatorCode, String circleCode) {
        // An empty cache triggers a request. A filled cache is simply rebound to the list without
        // using the network.
        if (tempFragData.ourInstance.get_2GList().size() == 0) {
            // The loader stays up while the request runs. It is dismissed at the end of onResponse
            // and cancelled in onFailure.
            final Dialog loader = new util().showDialog(rootView.getContext());
            PlansBody plansBody = new PlansBody();
            plansBody.setOperatorcode(operatorCode);
            plansBody.setCircle(circleCode);
            plansBody.setType("2G");
            // The request body selects plans by operator code, circle and type, and is sent to a
            // base URL fixed in this class.
            Call<ArrayList<GetPlansModel>> plansModelCall = RetroClient.getApiService("https://uat.recharge.example/MobApi/").getPlansModelData(plansBody);
            // enqueue returns at once. Retrofit delivers the callbacks on the Android main thread,
            // so they may update the views directly.
            plansModelCall.enqueue(new Callback<ArrayList<GetPlansModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetPlansModel>> call, Response<ArrayList<GetPlansModel>> response) {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        try {
                            if (response.body() != null) {
                                // A message on the first element means there are no plans. An
                                // empty message is shown as "Unknown", so "" gives "Why: Unknown".
                                // An empty array makes get(0) throw, and that exception is caught
                                // below.
                                if (response.body().get(0).getMessage() != null) {
                                    noResultView.setVisibility(View.VISIBLE);
                                    plansList.setVisibility(View.GONE);
                                    reasonText.setText("Why: " + (response.body().get(0).getMessage().equalsIgnoreCase("") ? "Unknown" : response.body().get(0).getMessage()));
                                } else {
                                    noResultView.setVisibility(View.GONE);
                                    plansList.setVisibility(View.VISIBLE);
                                    // The reply is stored in the shared cache before binding, so
                                    // later visits take the cached branch without a request.
                                    tempFragData.ourInstance.set_2GList(response.body());
                                    FragmentPlansDetailListAdapter fragmentPlansDetailListAdapter = new FragmentPlansDetailListAdapter(rootView.getContext(), tempFragData.ourInstance.get_2GList());
                                    plansList.setAdapter(fragmentPlansDetailListAdapter);
                                }
                            } else {
                                noResultView.setVisibility(View.VISIBLE);
                                plansList.setVisibility(View.GONE);
                                reasonText.setText("Why: Something went wrong.Please try again later.");
                            }
                        } catch (Exception e) {
                            loader.dismiss();
                            e.printStackTrace();
                        }
                    } else {
                        // Any HTTP status other than 200 shows the generic reason.
                        noResultView.setVisibility(View.VISIBLE);
                        plansList.setVisibility(View.GONE);
                        reasonText.setText("Why: Something went wrong.Please try again later.");
                    }
                    loader.dismiss();
                }

                @Override
                public void onFailure(Call<ArrayList<GetPlansModel>> call, Throwable t) {
                    noResultView.setVisibility(View.VISIBLE);
                    plansList.setVisibility(View.GONE);
                    reasonText.setText("Why: Connection Problem.Please try again later.");
                    loader.cancel();
                }
            });
        } else {
            // The cached list is bound with a new adapter, so the rows appear without a request.
            FragmentPlansDetailListAdapter fragmentPlansDetailListAdapter = new FragmentPlansDetailListAdapter(rootView.getContext(), tempFragData.ourInstance.get_2GList());
            plansList.setAdapter(fragmentPlansDetailListAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_plans_detail_list, container, false);
            plansList = (ListView) rootView.findViewById(R.id.PlansDetailList);
            noResultView = rootView.findViewById(R.id.no_result_found);
            reasonText = (TextView) rootView.findViewById(R.id.Reason);
            fetchOperator = getArguments();
        }
        // A request is made here only when the visibility hint already said visible and nothing is
        // cached. This covers a hint that arrived before the view existed.
        if (userVisible && tempFragData.ourInstance.get_2GList().size() == 0)
            updateView(fetchOperator.getString("OpCode"), fetchOperator.getString("CircleCode"));
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // rootView is checked because the hint can arrive before onCreateView. In that case the
        // fetch happens later, in onCreateView.
        if (rootView != null && userVisible && tempFragData.ourInstance.get_2GList().size() == 0)
            updateView(fetchOperator.getString("OpCode"), fetchOperator.getString("CircleCode"));
    }
}
