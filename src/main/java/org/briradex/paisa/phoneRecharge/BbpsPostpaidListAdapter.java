/*
 * Backs a searchable list of bill-payment billers, where each row shows a biller name and a logo
 * fetched by biller id. It keeps two list references: operator holds every biller handed in, and
 * temp holds the rows on screen. Both start as the same list. The filter builds a new list from
 * operator, swaps it into temp, hands it to OpSingleton and refreshes the view, so getCount and
 * getView both read temp.
 */
package org.briradex.paisa.phoneRecharge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.DataModel.GetBbpsGetBillersByCategories;
import org.briradex.paisa.singleton.OpSingleton;

public class BbpsPostpaidListAdapter extends ArrayAdapter<GetBbpsGetBillersByCategories.Response> {
    public Context context;
    /**
     * Full, unfiltered list. The filter always searches this and never temp, so widening a query
     * after narrowing it still finds every match.
     */
    public List<GetBbpsGetBillersByCategories.Response> operator;
    /**
     * Rows currently displayed; each published filter result replaces this list.
     */
    public List<GetBbpsGetBillersByCategories.Response>  temp;

    public BbpsPostpaidListAdapter(@NonNull Context context, @NonNull List<GetBbpsGetBillersByCategories.Response> objects) {
        super(context, 0, objects);
        this.context = context;
        this.operator = objects;
        this.temp = objects;
    }

    @Override
    public int getCount() {
            // Counts temp rather than the superclass's list, so the row count follows the filter.
            return temp.size();

    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs on the main thread after performFiltering. A null values leaves the current
            // rows as they are; otherwise the new list is shown and also handed to OpSingleton.
            @Override
            public void publishResults(CharSequence charSequence, FilterResults results) {
                if (results.values != null) {
                    temp = (ArrayList<GetBbpsGetBillersByCategories.Response>) results.values;
                    OpSingleton.ourInstance.setTempBbpsOpList(temp);
                    notifyDataSetChanged();
                }
            }

            // Runs on a background thread and does a case-insensitive substring test on the biller
            // name. For example, typing "tel" keeps "Telco Power" and drops "Water Board". A null,
            // empty or whitespace-only query returns operator itself, which restores the full
            // list.
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                ArrayList<GetBbpsGetBillersByCategories.Response> mFilteredItems = new ArrayList<>();
                if (charSequence != null && charSequence.toString().trim().length() != 0) {
                    // Only the emptiness check trims, so the search text keeps its spaces: " tel"
                    // matches only names that have a space before "tel".
                    String searchedItem = charSequence.toString().toLowerCase();
                    for (GetBbpsGetBillersByCategories.Response object : operator) {
                        String text = object.getBillername().toLowerCase();
                        if (text.contains(searchedItem)) {
                            mFilteredItems.add(object);
                        }
                    }
                    filterResults.count = mFilteredItems.size();
                    filterResults.values = mFilteredItems;
                } else {
                    filterResults.values = operator;
                }
                return filterResults;
            }
        };
    }

    @NonNull
    @Override

    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.operator_list, parent, false);

        }
        // Reads from temp so the row matches the filtered count.
        GetBbpsGetBillersByCategories.Response data = temp.get(position);

        TextView opName = (TextView) convertView.findViewById(R.id.OOpName);
        ImageView opIcon = (ImageView) convertView.findViewById(R.id.OOpIcon);

        opName.setText(data.getBillername());

        // The placeholder is shown while the logo loads.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.bbps_operator_logo);
        // The logo address is the fixed prefix plus the biller id and ".png"; for id "AB12" it
        // ends in "/AB12.png".
        Glide.with(context).load("http://uat.billerlogos.example/operatorlogo/" + data.getBillerid() + ".png").apply(requestOptions).into(opIcon);
        return convertView;
    }
    

}
