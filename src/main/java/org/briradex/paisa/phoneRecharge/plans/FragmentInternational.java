/*
 * Shows the international roaming-type plans ("RMG") for the operator and circle in the fragment
 * arguments. It uses the same flow as the other plan tabs. The view is inflated once and kept, and
 * loading starts from onCreateView or setUserVisibleHint, whichever finds the page visible with a
 * view ready. Loading only happens while tempFragData.ourInstance holds no international plans. A
 * good response fills that shared list and binds it to FragmentPlansDetailListAdapter, and other
 * outcomes show a reason in the no-data view.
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

public class FragmentInternational extends Fragment {

	/**
	 * rootView is reused on later onCreateView calls, and updateView needs it for its Context.
	 * noDataView is swapped with the list to show failures.
	 */
	public View rootView,noDataView;
	public TextView reasonText;
	public ListView mListView;
	/**
	 * Stores the latest visibility hint, so onCreateView can start a load that was asked for
	 * before the view existed.
	 */
	public boolean userVisible;
	public Bundle opAndCircle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (rootView == null) {
			rootView=inflater.inflate(R.layout.fragment_plans_detail_list, container, false);
			mListView=rootView.findViewById(R.id.PlansDetailList);
			noDataView=rootView.findViewById(R.id.no_result_found);
			reasonText=rootView.findViewById(R.id.Reason);
			opAndCircle=getArguments();
			String opAndCircleCode=opAndCircle.getString("OpCode")+" "
					+opAndCircle.getString("CircleCode");
		}

		// Loads only when visible and nothing is cached yet. Once the shared list is filled, later
		// visits keep the views as they are.
		if (userVisible&&tempFragData.ourInstance.getInternationalList().size()==0) updateView(opAndCircle.getString("OpCode"),
				opAndCircle.getString("CircleCode"));

		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible=isVisibleToUser;
		// A hint before onCreateView leaves rootView null, so it is only recorded, and
		// onCreateView acts on it later.
		if (rootView!=null && userVisible && tempFragData.ourInstance.getInternationalList().size()==0)
			updateView(opAndCircle.getString("OpCode"), opAndCircle.getString("CircleCode"));
	}

	private void updateView(String opCode,String circleCode){

		if (tempFragData.ourInstance.getInternationalList().size()==0) {

			final Dialog dialog=new util().showDialog(rootView.getContext());
			PlansBody plansBody=new PlansBody();
			plansBody.setOperatorcode(opCode);
			plansBody.setCircle(circleCode);
			// "RMG" is the type code this tab requests. The rest of the body is the operator and
			// circle from the arguments.
			plansBody.setType("RMG");

			Call<ArrayList<GetPlansModel>> call=RetroClient.getApiService("https://uat.plans-api.example/MobApi/").getPlansModelData(plansBody);
			call.enqueue(new Callback<ArrayList<GetPlansModel>>() {
				@Override
				public void onResponse(
						@NonNull Call<ArrayList<GetPlansModel>> call,
						@NonNull Response<ArrayList<GetPlansModel>> response) {
					if (response.code()==200){
						try {
							if (response.body()!=null) {
								// A message on the first element means the server returned an
								// explanation instead of plans. An empty body list throws at
								// get(0), and the catch closes the dialog.
								if (response.body().get(0).getMessage()!=null){
									noDataView.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
									reasonText.setText("Why: "+(response.body().get(0).getMessage() == null ?
											"Unknown" : response.body().get(0).getMessage()));
								}else {
									noDataView.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
									// Stored in the shared holder only on this path, so failed
									// attempts leave the list empty for a retry.
									tempFragData.ourInstance.setInternationalList(response.body());
									FragmentPlansDetailListAdapter fragmentPlansDetailListAdapter=
											new FragmentPlansDetailListAdapter(rootView.getContext(),
													tempFragData.ourInstance.getInternationalList());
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
					// Runs after every status-code branch, so the progress dialog is closed once
					// the reply is handled.
					dialog.cancel();
				}

				@Override
				public void onFailure(@NonNull Call<ArrayList<GetPlansModel>> call,
									  @NonNull Throwable t) {
					// Transport failure. No list is cached, so becoming visible again triggers a
					// new request.
					noDataView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					reasonText.setText("Why: Connection Problem.Please try again later.");
					dialog.cancel();
				}
			});
		}else {
			FragmentPlansDetailListAdapter fragmentPlansDetailListAdapter=new FragmentPlansDetailListAdapter(rootView.getContext(),
					tempFragData.ourInstance.getInternationalList());
			mListView.setAdapter(fragmentPlansDetailListAdapter);
		}

	}

}
