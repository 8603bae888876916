/*
 * Shows recharge plans as list rows and hands the picked amount back to the screen that opened
 * this list. getView reuses or inflates a row, fills in the validity, the detail and an "Rs."
 * amount button, and slides in rows the list has not reached before. Tapping a row's button puts
 * that plan's amount in a result Intent, sets RESULT_OK on the adapter's context and finishes it,
 * so that context has to be an Activity.
 */
package org.briradex.paisa.phoneRecharge.plans2;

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

public class FragmentPlanListAdapter extends ArrayAdapter<GetPlansModel> {

    /**
     * Highest position animated so far; it starts at -1 so that row 0 animates the first time it
     * is shown.
     */
    public int lastPosition = -1;
    public ArrayList<GetPlansModel> list;
    public Context context;

    public FragmentPlanListAdapter(@NonNull Context context, ArrayList<GetPlansModel> list) {
        super(context, 0, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.plans_list_item, parent,
                    false);
        }
        final GetPlansModel plan = list.get(position);
        TextView PLTalktimeTextView = (TextView) convertView.findViewById(R.id.PLTalktimeTextView);
        TextView PLValidityTextView = (TextView) convertView.findViewById(R.id.PLValidityTextView);
        TextView PLDescTextView = (TextView) convertView.findViewById(R.id.PLDescTextView);
        Button PLButton = (Button) convertView.findViewById(R.id.PLButton);

        PLValidityTextView.setText(plan.getValidity());
        PLDescTextView.setText(plan.getDetail());
        PLButton.setText("Rs." + plan.getAmount());

        // The listener is set again on every bind because a recycled row still holds the listener
        // for its earlier plan; capturing plan makes the tap report this row's amount.
        PLButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("Amount", plan.getAmount());
                Activity activity = (Activity) getAdapterContext(FragmentPlanListAdapter.this);
                activity.setResult(Activity.RESULT_OK, intent);

                activity.finish();
            }
        });
        // Only rows past the furthest one seen animate: after rows 0 to 5 have shown, lastPosition
        // is 5, so row 3 shown again stays still and row 6 animates.
        if (position > lastPosition) {
            convertView.startAnimation(new util().listAnim(context));
            lastPosition = position;
        }
        return convertView;
    }

    public static Context getAdapterContext(FragmentPlanListAdapter adapter) {
        return adapter.context;
    }

}
