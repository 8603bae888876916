/*
 * Binds each complaint history entry to a row that shows its transaction reference, complaint type
 * and disposition. Tapping a row opens CompHistoryReceiptActivity with that entry's details.
 */
package org.briradex.paisa.bbps.complaint;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.DataModel.GetBbpsGetComplaintHistoryModel;
import org.briradex.paisa.bbps.transactionReceipt.CompHistoryReceiptActivity;

public class ComplaintListAdapter extends ArrayAdapter<GetBbpsGetComplaintHistoryModel.ComplaintHistory> {
    public List<GetBbpsGetComplaintHistoryModel.ComplaintHistory> list;
    public Context context;

    /**
     * Static accessor used by the row click listener to reach the context given at construction.
     */
    public static Context getAdapterContext(ComplaintListAdapter complaintListAdapter) {
        return complaintListAdapter.context;
    }

    public ComplaintListAdapter(@NonNull Context context, List<GetBbpsGetComplaintHistoryModel.ComplaintHistory> list) {
        // Resource id 0 is passed because getView inflates its own row layout and does not use
        // ArrayAdapter's default view. The same list is kept in a field for position lookups.
        super(context, 0, list);
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Reuses a recycled row when the list view supplies one and inflates only when it does
        // not; attachToRoot is false because the list view attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bbps_complaint_listview, parent, false);
        }
        GetBbpsGetComplaintHistoryModel.ComplaintHistory model = list.get(position);
        TextView TxnRefIdTextView = (TextView) convertView.findViewById(R.id.TxnRefIdTextView);
        TextView ComplaintTypeTextView = (TextView) convertView.findViewById(R.id.ComplaintTypeTextView);
        TextView DispositionTextView = (TextView) convertView.findViewById(R.id.DispositionTextView);
        TxnRefIdTextView.setText(model.getTxnRefId());
        ComplaintTypeTextView.setText(model.getComplaintType());
        DispositionTextView.setText(model.getDisposition());
        // A new listener is set on every bind and replaces the old one, so a recycled row opens
        // the entry now at its position, not the entry it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the receipt screen from the adapter's context, which
                // ComplaintListActivity supplies when it builds the adapter.
                Intent CompHistoryReceiptIntent = new Intent(getAdapterContext(ComplaintListAdapter.this), CompHistoryReceiptActivity.class);
                CompHistoryReceiptIntent.putExtra("ComplaintType", model.getComplaintType());
                CompHistoryReceiptIntent.putExtra("TxnRefId", model.getTxnRefId());
                CompHistoryReceiptIntent.putExtra("ServiceReason", model.getServiceReason());
                CompHistoryReceiptIntent.putExtra("Description", model.getDescription());
                CompHistoryReceiptIntent.putExtra("ComplaintId", model.getComplaintId());
                CompHistoryReceiptIntent.putExtra("Status", model.getComplaintStatus());
                // Besides the entry's own fields, every row sends the fixed ManualType value
                // "History".
                CompHistoryReceiptIntent.putExtra("ManualType","History");
                getAdapterContext(ComplaintListAdapter.this).startActivity(CompHistoryReceiptIntent);
            }
        });
        return convertView;
    }
}
