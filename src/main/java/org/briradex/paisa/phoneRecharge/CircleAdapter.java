/*
 * Lists telecom circles by state name and turns a tap into the next step of a recharge. Tapping a
 * circle whose status is "A" (in any case) opens PlansActivity with the circle's code and the
 * operator code given to the constructor, then finishes the hosting activity. Any other status
 * shows a snackbar and leaves the screen as it is.
 */
package org.briradex.paisa.phoneRecharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.DataModel.GetCircleListModel;
import org.briradex.paisa.phoneRecharge.plans.PlansActivity;
import org.briradex.paisa.util;

public class CircleAdapter extends ArrayAdapter<GetCircleListModel> {

    public Context context;
    public ArrayList<GetCircleListModel> list;
    /**
     * Operator chosen earlier; it is passed through unchanged as the OperatorCode extra.
     */
    public String OpCode;

    public CircleAdapter(@NonNull Context context, ArrayList<GetCircleListModel> getCircleListModelArrayList, String opcode) {
        super(context, 0, getCircleListModelArrayList);
        this.context = context;
        list = getCircleListModelArrayList;
        OpCode = opcode;
    }

    @NonNull
    @Override
    public View getView(int position,@Nullable View convertView,@NonNull ViewGroup parent) {
        if(convertView==null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.circle_list,parent,false);
        }

        GetCircleListModel model = list.get(position);

        TextView circleText = (TextView)convertView.findViewById(R.id.circleNameTextView);
        // Trims the state name for display only; the code sent on tap is not trimmed.
        circleText.setText(model.getStatename().trim());
        // A new listener is set on every bind, so a recycled row always acts on the model for its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.getStatus().equalsIgnoreCase("A")) {
                    String str = "Circle Name and code: " + model.getStatename() + " " + model.getCode();


                    Intent intent = new Intent(context, PlansActivity.class);
                    intent.putExtra("CircleCode", model.getCode());
                    intent.putExtra("OperatorCode", OpCode);
                    // FORWARD_RESULT sends any result set by PlansActivity to whichever activity
                    // started the host, which fits with the host finishing right after.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    // context must be an Activity, because the next line casts it and finishes it,
                    // which takes the circle list off the back stack.
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                    new util().snackBar(view, "Sorry, this operator is not available right now!", R.color.snackBarColor);
                }
            }
        });



        return convertView;
    }

}
