/*
 * Shows the "OTR" category of recharge plans for the operator and circle passed as fragment
 * arguments. The root view is created once and reused. Each time the fragment is visible with a
 * view and the shared list in tempFragData.ourInstance is empty, updateView sends a plans request.
 * A good reply is cached in that holder and listed through FragmentPlansDetailListAdapter. A
 * server message, a non-200 status, a null body or a failed call shows the no-data view with a
 * reason.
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

public class FragmentOther extends Fragment {

	/**
	 * The cached rootView keeps later onCreateView calls from inflating again. updateView reads
	 * its Context, so it must exist before a request.
	 */
	public View rootView,noDataView;
	public TextView reasonText;
	public ListView mListView;
	/**
	 * Holds the last setUserVisibleHint value for onCreateView, which may run after the hint.
	 */
	public boolean userVisible;
	public Bundle opAndCircle;

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (rootView == null) {
			rootView=inflater.inflate(R.layout.fragment_plans_detail_list, container,false);
			mListView=rootView.findViewById(R.id.PlansDetailList);
			reasonText=rootView.findViewById(R.id.Reason);
			noDataView=rootView.findViewById(R.id.NoDataFound);
			opAndCircle=getArguments();
		}

		// Covers a page that became visible before its view existed. With the shared list already
		// filled, no request is sent.
		if (userVisible&&tempFragData.ourInstance.getOtherList().size()==0) updateView(opAndCircle.getString("OpCode"),
				opAndCircle.getString("CircleCode"));

		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible=isVisibleToUser;
		// Until onCreateView sets rootView, the hint is only stored, because updateView needs the
		// view and the arguments.
		if (rootView!=null && userVisible&&tempFragData.ourInstance.getOtherList().size()==0)
			updateView(opAndCircle.getString("OpCode"), opAndCircle.getString("CircleCode"));

	}

	private void updateView(String opCode,String circleCode){
		if (tempFragData.ourInstance.getOtherList().size()==0){
			final Dialog dialog=new util().showDialog(rootView.getContext());
			PlansBody plansBody=new PlansBody();
			plansBody.setOperatorcode(opCode);
			plansBody.setCircle(circleCode);
			// "OTR" is this tab's plan type. The request body also carries the operator and circle
			// codes.
			plansBody.setType("OTR");

			Call<ArrayList<GetPlansModel>> call=RetroClient.getApiService("https://uat.plans-api.example/MobApi/").getPlansModelData(plansBody);
			call.enqueue(new Callback<ArrayList<GetPlansModel>>() {
				@Override
				public void onResponse(
						@NonNull Call<ArrayList<GetPlansModel>> call,
						@NonNull Response<ArrayList<GetPlansModel>> response) {
					if (response.code()==200){
						try {
							if (response.body()!=null) {
								// A non-null message on the first item marks a no-plans reply
								// carrying a reason. An empty list throws at get(0), and the catch
								// handles it.
								if (response.body().get(0).getMessage()!=null){
									noDataView.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
									reasonText.setText("Why: "+(response.body().get(0).getMessage() == null ?
											"Unknown" : response.body().get(0).getMessage()));
								}else {
									noDataView.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
									// The cache is filled only here. A failed load leaves it
									// empty, so the next visible hint retries.
									tempFragData.ourInstance.setOtherList(response.body());
									FragmentPlansDetailListAdapter fragmentPlansDetailListAdapter=
											new FragmentPlansDetailListAdapter(rootView.getContext(),
													tempFragData.ourInstance.getOtherList());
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
					// Closes the progress dialog after any status code has been handled.
					dialog.cancel();
				}

				@Override
				public void onFailure(@NonNull Call<ArrayList<GetPlansModel>> call,
									  @NonNull Throwable t) {
					// Network or parsing failure. The cache stays empty, so a later visit tries
					// again.
					noDataView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					reasonText.setText("Why: Connection Problem.Please try again later.");
					dialog.cancel();
				}
			});
		}else {
			FragmentPlansDetailListAdapter fragmentPlansDetailListAdapter=new FragmentPlansDetailListAdapter(rootView.getContext(),
					tempFragData.ourInstance.getOtherList());
			mListView.setAdapter(fragmentPlansDetailListAdapter);
		}
	}

}
