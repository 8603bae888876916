/*
 * Shows a searchable list of states, one name per row, narrowed as the user types. The full list
 * is kept in stateList and the visible list in temp. The filter builds a new visible list from the
 * full one, and publishResults swaps it in, copies it to StateDistrictSingleton and refreshes the
 * rows. Rows are inflated through the activity, and the row animation uses the separate context
 * argument.
 */
package org.briradex.paisa.StateDistrictList;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.DataModel.GetStateListModel;
import org.briradex.paisa.singleton.StateDistrictSingleton;
import org.briradex.paisa.util;

public class StateListAdaptor extends ArrayAdapter<GetStateListModel> {

    /**
     * Static and shared by every instance. It records the highest position already animated, so
     * each position animates the first time it appears and not when scrolled back to.
     */
    public static int lastPosition = -1;
    public Activity activity;
    public ArrayList<GetStateListModel> stateList;
    public ArrayList<GetStateListModel> temp;
    public Context context;

    public StateListAdaptor(Activity activity1, @NonNull Context context, ArrayList<GetStateListModel> list) {
        super(context, 0, list);
        activity = activity1;
        this.context=context;
        stateList = list;
        // temp aliases the full list until the first filter result replaces it.
        temp = list;
        // The singleton is given the list that is shown now, and later each filtered list as it is
        // published.
        StateDistrictSingleton.ourInstance.setTempState(list);
    }

    @Override
    public int getCount() {
        // Uses the visible list so the row count matches what getView can index.
        return temp.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Recycled rows are reused as they are; only new rows are inflated from string_list.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.string_list, parent, false);

        }
        GetStateListModel currentItem = temp.get(position);
        TextView listName = (TextView) convertView.findViewById(R.id.circleNameTextView);
        listName.setText(currentItem.getStatename());
        if (position>lastPosition){
            convertView.startAnimation(new util().listAnim(context));
            lastPosition=position;
        }
        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<GetStateListModel> filterList = new ArrayList<>();

                // An empty or blank query publishes the full list; count is left 0 because only
                // values is read later.
                if (charSequence == null || charSequence.toString().trim().length() == 0) {
                    results.count=0;
                    results.values=stateList;
                } else {

                    // Case-insensitive substring match. For example, "pra" keeps "Uttar Pradesh"
                    // and "Andhra Pradesh".
                    String filterPattern = charSequence.toString().toLowerCase();
                    for (GetStateListModel item :
                            stateList) {
                        if (item.getStatename().toLowerCase().contains(filterPattern)) {
                            filterList.add(item);
                        }
                    }

                    results.count = filterList.size();
                    results.values = filterList;
                }
                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults results) {
                // values is always set by performFiltering, so this check passes for both the
                // full-list and the filtered branch.
                if (results.values != null) {
                    temp = (ArrayList<GetStateListModel>) results.values;
                    StateDistrictSingleton.ourInstance.setTempState(temp);
                    notifyDataSetChanged();
                }
            }
        };
    }
}
