/*
 * Binds payment-history entries to transaction_listview rows, showing biller name, RRN, payment
 * date, amount and response code for each. A tap on a row opens CompHistoryReceiptActivity with
 * that entry's details as intent extras, with ManualType fixed to "Transaction".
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
import org.briradex.paisa.apiService.DataModel.GetBbpsGetTransactionHistoryModel;
import org.briradex.paisa.bbps.transactionReceipt.CompHistoryReceiptActivity;

public class TransactionListAdapter extends ArrayAdapter<GetBbpsGetTransactionHistoryModel.PaymentHistory> {
    public List<GetBbpsGetTransactionHistoryModel.PaymentHistory> list;
    public Context context;

    public TransactionListAdapter(@NonNull Context context, List<GetBbpsGetTransactionHistoryModel.PaymentHistory> list) {
        // getView inflates its own layout, so the resource id 0 passed here is not used for rows;
        // the same list backs both the base adapter and the list field.
        super(context, 0, list);
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        View listView = convertView;
        // A recycled row is reused as is; only a null convertView is inflated, with attachToRoot
        // false so the ListView attaches it.
        if (listView == null) {
            listView = LayoutInflater.from(context).inflate(R.layout.transaction_listview, parent, false);
        }
        // The listener below captures this entry, so a reused row is always bound to the item at
        // its current position.
        final GetBbpsGetTransactionHistoryModel.PaymentHistory paymentHistory = list.get(position);
        TextView BillerName = listView.findViewById(R.id.BillerNameTextView);
        TextView RRN = listView.findViewById(R.id.RrnTextView);
        TextView PaymentDate = listView.findViewById(R.id.PaymentDate);
        TextView Amount = listView.findViewById(R.id.AmountTextView);
        TextView ResponseCode = listView.findViewById(R.id.ResponseCodeTextView);


        BillerName.setText(paymentHistory.getBillerName());
        RRN.setText(paymentHistory.getRrn());
        PaymentDate.setText(paymentHistory.getPaymentDate());
        // The rupee sign is prepended to the amount's text, e.g. 150 shows as "₹150".
        Amount.setText("₹" + paymentHistory.getAmount());
        ResponseCode.setText(paymentHistory.getResponseCode());
        listView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompHistoryReceiptActivity.class);
                // Biller and payment mode are combined as "name (mode)", e.g. biller A and mode B
                // give "A (B)".
                intent.putExtra("BillerName", paymentHistory.getBillerName() + " (" + paymentHistory.getPaymentMode() + ")");
                intent.putExtra("TxnRefId", paymentHistory.getTxnRefId());
                intent.putExtra("Rrn", paymentHistory.getRrn());
                intent.putExtra("Amount", paymentHistory.getAmount());
                intent.putExtra("PaymentDate", paymentHistory.getPaymentDate());
                // The receipt's Status extra carries the entry's response code.
                intent.putExtra("Status", paymentHistory.getResponseCode());
                intent.putExtra("ManualType","Transaction");
                context.startActivity(intent);
            }
        });

        return listView;
    }

}
