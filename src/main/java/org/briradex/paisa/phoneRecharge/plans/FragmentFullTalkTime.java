/*
 * Shows the full-talk-time plans for the operator and circle given in the fragment arguments. The
 * layout is inflated once and kept in rootView. Both onCreateView and setUserVisibleHint call
 * updateView only when the page is visible and the shared list in tempFragData.ourInstance is
 * still empty. A good response is cached in that shared holder and shown through
 * FragmentPlansDetailListAdapter. An error reply or a failed call shows the no-data view with a
 * reason line instead.
 */
package org.briradex.paisa.phoneRecharge.plans;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class FragmentFullTalkTime extends Fragment {

    /**
     * Kept across onCreateView calls, so the lookups below run once per fragment instance.
     * updateView takes its Context from here, so this must be set before any request.
     */
    public View rootView;
    public ListView mListView;
    public View noDataView;
    public TextView reasonText;
    /**
     * Last hint passed to setUserVisibleHint. onCreateView reads it to load a page that was marked
     * visible before its view existed.
     */
    public boolean userVisible;
    /**
     * Fragment arguments, expected to hold the "OpCode" and "CircleCode" strings that each load
     * reads.
     */
    public Bundle opAndCircle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_plans_detail_list, container, false);
            mListView = rootView.findViewById(R.id.PlansDetailList);
            reasonText = rootView.findViewById(R.id.Reason);
            noDataView = rootView.findViewById(R.id.NoDataFound);
            opAndCircle = getArguments();

        }
        new StringBuilder().append("").append(isVisible()).toString();

        // Handles a visibility hint that arrived before the view was created, since
        // setUserVisibleHint could not load then.
        if (userVisible && tempFragData.ourInstance.getFullTalkTimeList().size() == 0) {
            updateView(opAndCircle.getString("OpCode"), opAndCircle.getString("CircleCode"));
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // The rootView check skips hints that come before onCreateView; in that case onCreateView
        // makes the load check itself.
        if (rootView != null && userVisible && tempFragData.ourInstance.getFullTalkTimeList().size() == 0) {
            updateView(opAndCircle.getString("OpCode"), opAndCircle.getString("CircleCode"));
        }
    }

    private void updateView(String opCode, String circleCode) {

        if (tempFragData.ourInstance.getFullTalkTimeList().size() == 0) {

            final Dialog dialog = new util().showDialog(rootView.getContext());
            PlansBody plansBody = new PlansBody();
            plansBody.setOperatorcode(opCode);
            plansBody.setCircle(circleCode);
            // "FTT" picks the plan category. The sibling fragments send "RMG", "OTR" and "SMS" on
            // the same call.
            plansBody.setType("FTT");
            Call<ArrayList<GetPlansModel>> call = RetroClient.getApiService("https://uat.plans-api.example/MobApi/").getPlansModelData(plansBody);
            call.enqueue(new Callback<ArrayList<GetPlansModel>>() {
                @Override
                public void onResponse(
                        @NonNull Call<ArrayList<GetPlansModel>> call,
                        @NonNull Response<ArrayList<GetPlansModel>> response) {
                    if (response.code() == 200) {
                        try {
                            if (response.body() != null ) {
                                // A non-null message on the first element is taken as the server's
                                // reason for having no plans, not as a plan. An empty list makes
                                // get(0) throw, and the catch below handles it.
                                if (response.body().get(0).getMessage() != null) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);

                                    reasonText.setText("Why: " + (response.body().get(0).getMessage() == null ? "Unknown" : response.body().get(0).getMessage()));
                                } else {

                                    noDataView.setVisibility(View.GONE);
                                    mListView.setVisibility(View.VISIBLE);
                                    // The list is cached only on success. After an error or
                                    // failure it stays empty, so the next visible hint sends the
                                    // request again.
                                    tempFragData.ourInstance.setFullTalkTimeList(response.body());

                                    FragmentPlansDetailListAdapter fragmentPlansDetailListAdapter = new FragmentPlansDetailListAdapter(rootView.getContext(), tempFragData.ourInstance.getFullTalkTimeList());
                                    mListView.setAdapter(fragmentPlansDetailListAdapter);
                                }
                            } else {

                                noDataView.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                                reasonText.setText("Why: Something went wrong.Please try again later.");
                            }
                        } catch (Exception ex) {
                            dialog.dismiss();
                            ex.printStackTrace();
                        }
                    } else {

                        noDataView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        reasonText.setText("Why: Something went wrong.Please try again later.");
                    }
                    // Reached on every onResponse path, so the progress dialog closes whatever the
                    // status code.
                    dialog.cancel();
                }

                @Override
                public void onFailure(@NonNull Call<ArrayList<GetPlansModel>> call, @NonNull Throwable t) {

                    // Called for network or conversion failures. The cache stays empty, so a later
                    // visible hint retries.
                    noDataView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    reasonText.setText("Why: Connection Problem.Please try again later.");
                    dialog.cancel();
                }
            });
        } else {

            FragmentPlansDetailListAdapter fragmentPlansDetailListAdapter = new FragmentPlansDetailListAdapter(rootView.getContext(), tempFragData.ourInstance.getFullTalkTimeList());
            mListView.setAdapter(fragmentPlansDetailListAdapter);
        }

    }

}
