/*
 * Turns a list of GetStateListModel entries into rows that show each entry's state name, inflating
 * the circle_list layout and reusing recycled rows when given one.
 */
package org.briradex.paisa.aeps;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.DataModel.GetStateListModel;

public class StateAdaptorClass extends ArrayAdapter<GetStateListModel> {

    public Activity activity;
    public ArrayList<GetStateListModel> stateListModels;

    public StateAdaptorClass(Activity activity, ArrayList<GetStateListModel> stateListModels) {

        super(activity, 0, stateListModels);
        this.activity = activity;
        this.stateListModels = stateListModels;
    }

    @Override
    public int getCount() {

        // Counts the list held here, which is the same reference passed to the superclass
        // constructor.
        return stateListModels.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A row is inflated only when no recycled view is passed in; a reused row gets its text
        // replaced, so it always shows the name for the current position.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.circle_list, parent, false);
        }
        GetStateListModel getStateListModel = stateListModels.get(position);

        TextView circleNameTextView = convertView.findViewById(R.id.circleNameTextView);
        circleNameTextView.setText(getStateListModel.getStatename());


        return convertView;
    }
}
