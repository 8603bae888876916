/*
 * Shows the Local/STD/ISD call plans tab of the plans pager. When the shared tempFragData StdList
 * has items it serves them from there; otherwise it fetches them with a Retrofit call of type LSC.
 * A fetch starts from onCreateView or from setUserVisibleHint, whichever finds the tab visible
 * with its view built, and only while the cached list is empty. The async callback either stores
 * the response in the cache and binds it to the list, or hides the list and shows the no-data view
 * with a reason. PlansActivity supplies the operator and circle codes as arguments and clears the
 * cache on stop or when those codes change.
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

public class FragmentStd extends Fragment {

    /**
     * Built once and then kept, so later onCreateView calls reuse these same views and the
     * arguments read along with them.
     */
    public View rootView;
    public View noDataView;
    public ListView plansListView;
    public TextView reasonView;
    public Bundle arguments;
    /**
     * Last value given to setUserVisibleHint; lets onCreateView start the load when the hint
     * arrived before the view existed.
     */
    public boolean userVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_plans_detail_list, container, false);
            plansListView = (ListView) rootView.findViewById(R.id.PlansDetailList);
            noDataView = rootView.findViewById(R.id.NoDataFound);
            reasonView = (TextView) rootView.findViewById(R.id.Reason);
            arguments = getArguments();
        }

        if (userVisible) {
            if (tempFragData.getInstance().getStdList().size() == 0)
                updateView(arguments.getString("OpCode"),
                        arguments.getString("CircleCode"));
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // The rootView check skips hints that arrive before onCreateView, which then starts the
        // load itself.
        if (rootView != null && userVisible) {
            if (tempFragData.getInstance().getStdList().size() == 0)
                updateView(arguments.getString("OpCode"),
                        arguments.getString("CircleCode"));
        }
    }

    /**
     * Both callers invoke this only when StdList is empty, so from them it takes the network
     * branch; the first branch binds cached items directly without a request.
     */
    private void updateView(String OpCode, String CircleCode) {
        if (tempFragData.getInstance().getStdList().size() != 0) {

            FragmentPlansDetailListAdapter adapter = new FragmentPlansDetailListAdapter
                    (rootView.getContext(), tempFragData.getInstance().getStdList());
            plansListView.setAdapter(adapter);

        } else {

            final Dialog progressDialog = new util().showDialog(rootView.getContext());
            PlansBody plansBody = new PlansBody();
            plansBody.setOperatorcode(OpCode);
            plansBody.setCircle(CircleCode);
            plansBody.setType("LSC");

            Call<ArrayList<GetPlansModel>> plansCall = RetroClient.getApiService("https://uat.plans.example/MobApi/").getPlansModelData(plansBody);
            // enqueue runs the request asynchronously and Retrofit delivers these callbacks on the
            // main thread; the progress dialog is cancelled at the end of both callbacks.
            plansCall.enqueue(new Callback<ArrayList<GetPlansModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetPlansModel>> call, Response<ArrayList<GetPlansModel>> response) {
                    if (response.code() == 200) {
                        // Any exception here, such as get(0) on an empty list, lands in the catch,
                        // which dismisses the dialog and leaves the views as they were.
                        try {
                            if (response.body() != null) {
                                // A non-null message on the first item means the server sent an
                                // explanation instead of plans; for example a message "No plans"
                                // is shown as "Why: No plans".
                                if (response.body().get(0).getMessage() != null) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    plansListView.setVisibility(View.GONE);
                                    reasonView.setText("Why: " + (response.body().get(0).getMessage() == null ? "Unknown" : response.body().get(0).getMessage()));
                                } else {
                                    noDataView.setVisibility(View.GONE);
                                    plansListView.setVisibility(View.VISIBLE);
                                    // Storing the body here makes later visits to this tab skip
                                    // the request until the cache is cleared.
                                    tempFragData.getInstance().setStdList(response.body());

                                    FragmentPlansDetailListAdapter adapter = new FragmentPlansDetailListAdapter
                                            (rootView.getContext(), tempFragData.getInstance().getStdList());
                                    plansListView.setAdapter(adapter);
                                }
                            } else {
                                noDataView.setVisibility(View.VISIBLE);
                                plansListView.setVisibility(View.GONE);
                                reasonView.setText("Why: Something went wrong.Please try again later.");
                            }
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        plansListView.setVisibility(View.GONE);
                        reasonView.setText("Why: Something went wrong.Please try again later.");
                    }
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<ArrayList<GetPlansModel>> call, Throwable t) {
                    noDataView.setVisibility(View.VISIBLE);
                    plansListView.setVisibility(View.GONE);
                    reasonView.setText("Why: Connection Problem.Please try again later.");
                    progressDialog.cancel();
                }
            });
        }
    }
}
