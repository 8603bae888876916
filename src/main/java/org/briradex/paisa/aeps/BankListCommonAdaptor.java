/*
 * Shows a list of bank records in a ListView and narrows it by a typed name. It keeps two lists:
 * bankList stays as given, and temp is what getCount and getView read. The filter builds a new
 * temp from bankList, passes it to the CommonBankList singleton and refreshes the view. Each row
 * shows the bank name and a logo loaded by Glide.
 */
package org.briradex.paisa.aeps;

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

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;
import org.briradex.paisa.singleton.CommonBankList;

public class BankListCommonAdaptor extends ArrayAdapter<GetCommonBankListModel> {
    public Context context;
    public ArrayList<GetCommonBankListModel> bankList;

    public BankListCommonAdaptor(@NonNull Context context, ArrayList<GetCommonBankListModel> bankList) {
        super(context, 0, bankList);
        this.context = context;
        this.bankList = bankList;
        // Both references start on the same list object, so the full list is shown until a filter
        // result is published.
        this.temp=bankList;
    }
    public ArrayList<GetCommonBankListModel>temp;

    /**
     * The row count comes from temp, not from the list passed to the superclass, so it follows
     * each filter result.
     */
    @Override
    public int getCount() {
        return temp.size();
    }


    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public Filter.FilterResults performFiltering(CharSequence constraint) {
                FilterResults results=new FilterResults();
                ArrayList<GetCommonBankListModel>flittedList = new ArrayList<>();
                // A blank or whitespace-only query such as "  " brings back the whole bankList.
                // The count is left unset here because publishResults checks only values.
                if (constraint == null || constraint.toString().trim().length() == 0) {
                    results.values = bankList;
                } else {
                    // The match is a case-insensitive substring test on the name, and only the
                    // blank check trims. So "rur" matches a name such as "Rural Bank", but " rur"
                    // with a leading space needs that space in the name.
                    String filterPattern = constraint.toString().toLowerCase();
                    for (GetCommonBankListModel n : bankList) {
                        if (n.getNAME().toLowerCase().contains(filterPattern)) {
                            flittedList.add(n);
                        }
                    }
                    results.count=flittedList.size();
                    results.values=flittedList;
                }
                return results;
            }


            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    // temp is replaced, not edited in place, so bankList keeps every entry for the
                    // next query.
                    temp = (ArrayList<GetCommonBankListModel>) results.values;
                    CommonBankList.getInstance().setTempList(temp);
                    notifyDataSetChanged();
                }

            }
        };
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A row is inflated only when no recycled view is offered.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.bank_list, parent, false);
        }
        GetCommonBankListModel data = temp.get(position);
        TextView BankName = (TextView) convertView.findViewById(R.id.OOpName);
        ImageView BankIcon = (ImageView) convertView.findViewById(R.id.OOpIcon);

        // The name and logo are set only for records with an IIN. The bank placeholder icon shows
        // until the image at the record's URL loads.
        if (data.getIIN() != null) {
            BankName.setText(data.getNAME());
            Glide.with(context)
                    .load(data.getUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.icon_bank))
                    .into(BankIcon);

        }
        return convertView;
    }
}
