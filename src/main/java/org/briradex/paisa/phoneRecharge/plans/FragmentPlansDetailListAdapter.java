/*
 * Binds each GetPlansModel to a plan row showing validity, detail and a price button. Tapping the
 * price returns that amount as the hosting activity's result and finishes it, so the Context given
 * must be an Activity.
 */
package org.briradex.paisa.phoneRecharge.plans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.DataModel.GetPlansModel;
import org.briradex.paisa.util;

public class FragmentPlansDetailListAdapter extends ArrayAdapter<GetPlansModel> {

	public Context context;
	public ArrayList<GetPlansModel> list;
	/**
	 * Highest row position animated so far. Only rows scrolled to for the first time animate; for
	 * example, after rows 0 to 5 have shown, scrolling back to row 2 does not animate it.
	 */
	public int lastPosition = -1;

	public FragmentPlansDetailListAdapter(@NonNull Context context, ArrayList<GetPlansModel> data) {
		super(context, 0, data);
		this.context = context;
		list = data;
	}

	@NonNull
	@Override
	public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		View listItemView = convertView;
		if(listItemView == null)
			listItemView = LayoutInflater.from(context).inflate(R.layout.plans_list_item, parent, false);
		// Read on every call, including recycled views, so reused rows always show the model at
		// their current position.
		final GetPlansModel model=list.get(position);
		TextView talkTime=listItemView.findViewById(R.id.PLTalktimeTextView);
		TextView validity=listItemView.findViewById(R.id.PLValidityTextView);
		TextView detail=listItemView.findViewById(R.id.PLDescTextView);
		Button amount=listItemView.findViewById(R.id.PLButton);
		validity.setText(model.getValidity());
		detail.setText(model.getDetail());
		// Prefixes the amount, so an amount of 199 shows as "Rs.199".
		amount.setText("Rs."+model.getAmount());
		amount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("Amount",model.getAmount());
				// Cast from the adapter's Context; a non-Activity Context would throw here when
				// clicked.
				Activity activity=(Activity)context;
				activity.setResult(Activity.RESULT_OK,intent);
				activity.finish();
			}
		});
		if(position > lastPosition) {
			listItemView.startAnimation(new util().listAnim(context));
			lastPosition = position;
		}
		return listItemView;
	}

}
