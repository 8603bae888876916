/*
 * Shows the SMS plan category ("SMS") for the operator and circle passed as fragment arguments.
 * The layout is inflated once. A load starts from onCreateView or setUserVisibleHint once the page
 * is visible with a view and the SMS list in tempFragData.ourInstance is still empty. The request
 * runs asynchronously behind a progress dialog. On success the shared list is filled and bound to
 * FragmentPlansDetailListAdapter, and other replies and failures show a reason in the no-data
 * view.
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

public class FragmentSms extends Fragment {

	/**
	 * rootView survives later onCreateView calls and gives updateView its Context. noDataView is
	 * shown in place of the list when no plans can be displayed.
	 */
	public View rootView,noDataView;
	public TextView reasonText;
	public ListView mListView;
	/**
	 * Records the last hint, so onCreateView can start a load requested before the view existed.
	 */
	public boolean userVisible;
	public Bundle opAndCircle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_plans_detail_list, container, false);
			mListView = rootView.findViewById(R.id.PlansDetailList);
			noDataView=rootView.findViewById(R.id.no_result_found);
			reasonText=rootView.findViewById(R.id.Reason);
			opAndCircle=getArguments();
		}
		// Loads only while nothing is cached. After a good reply, returning to this page sends no
		// new request.
		if (userVisible && tempFragData.ourInstance.getSmsList().size() == 0) updateView(opAndCircle.getString("OpCode"),
				opAndCircle.getString("CircleCode"));


		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible=isVisibleToUser;
		// Before onCreateView runs, rootView is null, so the hint is just kept for onCreateView to
		// act on.
		if (rootView!=null && userVisible && tempFragData.ourInstance.getSmsList().size()==0)
			updateView(opAndCircle.getString("OpCode"), opAndCircle.getString("CircleCode"));
	}

	private void updateView(String opCode,String circleCode)
	{
		if (tempFragData.ourInstance.getSmsList().size()==0){
			final Dialog dialog=new util().showDialog(rootView.getContext());
			PlansBody plansBody=new PlansBody();
			plansBody.setOperatorcode(opCode);
			plansBody.setCircle(circleCode);
			// "SMS" picks this tab's plan type for the shared plans call.
			plansBody.setType("SMS");
			Call<ArrayList<GetPlansModel>> call = RetroClient.getApiService("https://uat.plans-api.example/MobApi/").getPlansModelData(plansBody);
			call.enqueue(new Callback<ArrayList<GetPlansModel>>() {
				@Override
				public void onResponse(@NonNull Call<ArrayList<GetPlansModel>> call,
									   @NonNull Response<ArrayList<GetPlansModel>> response) {
					if (response.code()==200){
						try {
							if (response.body()!=null) {
								// A message on the first element means the server sent a reason
								// instead of plans. An empty list throws at get(0), and the catch
								// takes that path.
								if (response.body().get(0).getMessage()!=null){
									noDataView.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
									reasonText.setText("Why: "+(response.body().get(0).getMessage() == null ?
											"Unknown" : response.body().get(0).getMessage()));
								}else {
									noDataView.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
									// Cached only on success, so errors leave the list empty and a
									// later visible hint retries.
									tempFragData.ourInstance.setSmsList(response.body());
									FragmentPlansDetailListAdapter fragmentPlansDetailListAdapter=
											new FragmentPlansDetailListAdapter(rootView.getContext(),
													tempFragData.ourInstance.getSmsList());
									mListView.setAdapter(fragmentPlansDetailListAdapter);
								}
							}else {
								noDataView.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
								reasonText.setText("Why: Something went wrong.Please try again later.");
							}
						} catch (Exception err) {
							dialog.dismiss();
							err.printStackTrace();
						}
					}else {
						noDataView.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						reasonText.setText("Why: Something went wrong.Please try again later.");
					}
					// Runs after every status branch, so the dialog never stays open once a reply
					// arrives.
					dialog.cancel();
				}

				@Override
				public void onFailure(@NonNull Call<ArrayList<GetPlansModel>> call,
									  @NonNull Throwable t) {

					// Connection or conversion failure. Nothing is cached, so the request runs
					// again on the next visible hint.
					noDataView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					reasonText.setText("Why: Connection Problem.Please try again later.");
					dialog.cancel();
				}
			});
		}else {
			FragmentPlansDetailListAdapter fragmentPlansDetailListAdapter=
					new FragmentPlansDetailListAdapter(rootView.getContext(),
							tempFragData.ourInstance.getSmsList());
			mListView.setAdapter(fragmentPlansDetailListAdapter);
		}

	}

}
