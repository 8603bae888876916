/*
 * A searchable list of prepaid operators, where each row shows an operator name and a logo loaded
 * from the item's own URL. The full list is kept in OpList and the shown rows in temp. The filter
 * matches against OpList, publishes its result into temp, saves it with
 * OpSingleton.setTempPrepaidOpList and refreshes the view. getCount and getView both read temp, so
 * the screen follows the latest filter.
 */
package org.briradex.paisa.phoneRecharge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.singleton.OpSingleton;

public class ListAdapter extends ArrayAdapter<ListDataModel> {

    public Context context;

    public ArrayList<ListDataModel> OpList;
    public ArrayList<ListDataModel> temp;

    /**
     * Overwritten on each getView call, so it holds the icon of the last row bound, not of any
     * selected row.
     */
    public ImageView OperatorIcon;

    public ListAdapter(@NonNull Context context, @NonNull ArrayList<ListDataModel> objects) {
        super(context, 0, objects);
        this.context = context;
        this.OpList = objects;
        this.temp = objects;

    }

    @Override
    public int getCount() {
        // A null OpList gives zero rows; otherwise the count comes from temp, the filtered list.
        if (OpList != null)
            return temp.size();
        else
            return 0;
    }

    @NonNull
    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            public void publishResults(CharSequence charSequence, FilterResults results) {
                // A null values keeps the current rows; otherwise the result becomes temp and is
                // stored in OpSingleton before the refresh.
                if (results.values != null) {
                    temp = (ArrayList<ListDataModel>) results.values;
                    OpSingleton.ourInstance.setTempPrepaidOpList(temp);
                    notifyDataSetChanged();
                }
            }

            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // Case-insensitive substring search: the query "ai" keeps "Airtel" and "Aircel".
                // Only the emptiness check trims, so a leading space in the query must also appear
                // in the name.
                FilterResults filterResults = new FilterResults();
                ArrayList<ListDataModel> mFilteredItems = new ArrayList<>();
                if (charSequence != null && charSequence.toString().trim().length() != 0) {
                    String searchedItem = charSequence.toString().toLowerCase();
                    // The search reads getOperatorName, which returns OpName, so every item needs
                    // OpName set because toLowerCase is called on it.
                    for (ListDataModel object : OpList) {
                        String text = object.getOperatorName().toLowerCase();
                        if (text.contains(searchedItem)) {
                            mFilteredItems.add(object);
                        }
                    }
                    filterResults.count = mFilteredItems.size();
                    filterResults.values = mFilteredItems;
                } else {
                    // An empty or whitespace-only query hands back the full list, which undoes any
                    // earlier filter.
                    filterResults.values = OpList;
                }
                return filterResults;
            }
        };
    }

    @NonNull
    @Override

    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.phone_recharge_op_list, null);
        }
        // Reads from temp so the rows match the filtered count.
        ListDataModel data = temp.get(position);
        OperatorIcon = convertView.findViewById(R.id.opIcon);
        TextView opName = convertView.findViewById(R.id.opName);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.placeholder);
        // The logo URL comes from getOpUrl, and the placeholder shows while it loads.
        Glide.with(context).load(data.getOpUrl()).apply(requestOptions).into(OperatorIcon);
        opName.setText(data.getOperatorName());
        return convertView;
    }
}
