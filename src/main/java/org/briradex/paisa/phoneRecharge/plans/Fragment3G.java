/*
 * Lists the 3G plans for the operator and circle passed as fragment arguments, sharing its cache
 * with the other plan tabs through tempFragData.ourInstance. A request is sent only when the
 * cached 3G list is empty, the view has been inflated and the fragment is visible to the user.
 * Since onCreateView and setUserVisibleHint can arrive in either order, each one checks that
 * condition. A reply whose first element has a message is shown as a reason; otherwise the plans
 * are cached and bound through FragmentPlansDetailListAdapter.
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

public class Fragment3G extends Fragment {

    public ListView plansList;
    /**
     * The view is inflated once and kept, so later onCreateView calls return the same bound views.
     */
    public View rootView, noResultView;
    public TextView reasonText;
    /**
     * isVisible holds the last visibility hint and is read by onCreateView.
     */
    public boolean isVisible, isLoaded;
    /**
     * Fragment arguments providing OpCode and CircleCode.
     */
    public Bundle bundle;

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    // Fetches the plans only while the cached list is empty, otherwise reuses it
    private void updateView(String operatorCode, String circleCode) {
        // A request is made only for an empty 3G cache. Once it has been filled, the cached plans
        // are rebound instead.
        if (tempFragData.ourInstance.get_3GList().size() == 0) {
            // The progress dialog is shown for the duration of the request and closed in both
            // callbacks.
            final Dialog loader = new util().showDialog(rootView.getContext());
            PlansBody plansBody = new PlansBody();
            plansBody.setOperatorcode(operatorCode);
            plansBody.setCircle(circleCode);
            // The type string chooses the 3G plans. The other fields narrow them to one operator
            // and circle.
            plansBody.setType("3G");
            Call<ArrayList<GetPlansModel>> plansModelCall = RetroClient.getApiService("https://uat.recharge.example/MobApi/").getPlansModelData(plansBody);
            // The call runs asynchronously. Its callbacks are delivered on the main thread, where
            // they update the views.
            plansModelCall.enqueue(new Callback<ArrayList<GetPlansModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetPlansModel>> call, Response<ArrayList<GetPlansModel>> response) {
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        try {
                            if (response.body() != null) {
                                // A non-null message on the first element signals that there are
                                // no plans. A blank message becomes "Unknown". A reply array with
                                // no elements throws on get(0) and is handled by the catch.
                                if (response.body().get(0).getMessage() != null) {
                                    noResultView.setVisibility(View.VISIBLE);
                                    plansList.setVisibility(View.GONE);
                                    reasonText.setText("Why: " + (response.body().get(0).getMessage().equalsIgnoreCase("") ? "Unknown" : response.body().get(0).getMessage()));
                                } else {
                                    noResultView.setVisibility(View.GONE);
                                    plansList.setVisibility(View.VISIBLE);
                                    // The reply is cached before the adapter is built, so
                                    // returning to this tab reuses it without a request.
                                    tempFragData.ourInstance.set_3GList(response.body());
                                    FragmentPlansDetailListAdapter fragmentPlansDetailListAdapter = new FragmentPlansDetailListAdapter(rootView.getContext(), tempFragData.ourInstance.get_3GList());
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
                        // Any status other than 200 hides the list and shows a generic reason.
                        noResultView.setVisibility(View.VISIBLE);
                        plansList.setVisibility(View.GONE);
                        reasonText.setText("Why: Something went wrong.Please try again later.");
                    }
                    loader.cancel();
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
            // Cache hit: the stored list is bound directly, with no dialog and no request.
            FragmentPlansDetailListAdapter fragmentPlansDetailListAdapter = new FragmentPlansDetailListAdapter(rootView.getContext(), tempFragData.ourInstance.get_3GList());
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
            reasonText = rootView.findViewById(R.id.Reason);
            bundle = getArguments();
        }
        // Fetches here only when the hint already marked the tab visible, which covers a hint that
        // arrived before inflation.
        if (isVisible && tempFragData.ourInstance.get_3GList().size() == 0)
            updateView(bundle.getString("OpCode"), bundle.getString("CircleCode"));

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // The null check on rootView defers loading to onCreateView when the hint comes first.
        if (rootView != null && isVisible && tempFragData.ourInstance.get_3GList().size() == 0)
            updateView(bundle.getString("OpCode"), bundle.getString("CircleCode"));
    }
}
