/*
 * Shows a searchable list of districts, one name per row, narrowed by a case-insensitive substring
 * filter. The adapter holds the full list and a current list. getCount and getView read only the
 * current list, the filter rebuilds it from the full list, and each new current list is also
 * stored in StateDistrictSingleton.
 */
package org.briradex.paisa.StateDistrictList;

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
import org.briradex.paisa.apiService.DataModel.GetDistrictModel;
import org.briradex.paisa.singleton.StateDistrictSingleton;
import org.briradex.paisa.util;

public class DistrictListAdaptor extends ArrayAdapter<GetDistrictModel> {

    /**
     * Static, so every instance of this adapter shares it. A row animates only when its position
     * is past the highest position already animated, so scrolling back up does not replay the
     * animation.
     */
    public static int lastPosition = -1;
    public ArrayList<GetDistrictModel> districtListData;
    public ArrayList<GetDistrictModel> temp;
    public Context mContext;

    public DistrictListAdaptor(@NonNull Context context, ArrayList<GetDistrictModel> list) {
        super(context, 0, list);
        mContext = context;
        districtListData = list;
        // Both fields start as the same list object; filtering later replaces temp with a new
        // list, while districtListData keeps the full set.
        temp = list;
        StateDistrictSingleton.ourInstance.setTempDistrict(list);
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered, list rather than the list passed to the
        // superclass, so the row count follows the filter.
        return temp.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.string_list, parent, false);

        }
        GetDistrictModel currentItem = temp.get(position);
        TextView listName = (TextView) convertView.findViewById(R.id.circleNameTextView);
        listName.setText(currentItem.getDistrictname());
        if (position>lastPosition){
            convertView.startAnimation(new util().listAnim(mContext));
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
                ArrayList<GetDistrictModel> filterList = new ArrayList<>();

                // Null or whitespace-only text restores the full list. count stays 0 here, but
                // publishResults reads only values.
                if (charSequence == null || charSequence.toString().trim().length() == 0) {
                    results.count=0;
                    results.values=districtListData;
                } else {

                    // The query is lowercased but not trimmed. For example, "pur" keeps both
                    // "Jaipur" and "Purnia".
                    String filterPattern = charSequence.toString().toLowerCase();
                    for (GetDistrictModel item :
                            districtListData) {
                        if (item.getDistrictname().toLowerCase().contains(filterPattern)) {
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
                if (results.values != null) {
                    // Runs on the UI thread after performFiltering, so the swap, the singleton
                    // update and the refresh happen together.
                    temp = (ArrayList<GetDistrictModel>) results.values;
                    StateDistrictSingleton.ourInstance.setTempDistrict(temp);
                    notifyDataSetChanged();
                }
            }
        };
    }
}
