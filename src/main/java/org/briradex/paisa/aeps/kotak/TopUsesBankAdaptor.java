/*
 * Adapter that shows a list of bank logos, one image per GetCommonBankListModel, and forwards row
 * taps to a RecyclerViewClickListener. The caller supplies the context, the list and the listener.
 * The list is used as given, so getItemCount and onBindViewHolder read it directly. Each view
 * holder registers itself as the row's click handler and reports the row back through the shared
 * listener field.
 */
package org.briradex.paisa.aeps.kotak;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;

public class TopUsesBankAdaptor extends RecyclerView.Adapter<TopUsesBankAdaptor.MyViewHolder> {
    public ArrayList<GetCommonBankListModel> bankListData;
    public RecyclerViewClickListener listener;
    public Context mContext;

    public TopUsesBankAdaptor(Context context, ArrayList<GetCommonBankListModel> bankListData,
                       RecyclerViewClickListener recyclerViewClickListener) {
        this.listener = recyclerViewClickListener;
        this.mContext = context;
        this.bankListData = bankListData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_banks_view, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Keeps this holder out of the recycled pool, so a bound row is not handed to another
        // position.
        holder.setIsRecyclable(false);
        GetCommonBankListModel model = bankListData.get(position);
        // Rows whose IIN is null get no Glide load and keep whatever image the inflated layout
        // shows.
        if (model.getIIN() != null) {
            // The ObjectKey built from the IIN becomes part of Glide's cache key, so the same URL
            // cached under a different IIN is loaded again rather than reused.
            Glide.with(mContext).load(model.getUrl()).apply(new RequestOptions().placeholder(R.drawable.icon_bank)
                    .dontAnimate().signature(new ObjectKey(model.getIIN()))).into(holder.iv_topBanks);
        }
    }

    @Override
    public int getItemCount() {
        return bankListData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_topBanks;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder handles its own row clicks and passes them on to the adapter's listener.
            itemView.setOnClickListener(this);

            iv_topBanks = itemView.findViewById(R.id.iv_topBanks);
        }

        @Override
        public void onClick(View v) {
            // Passes the whole row view and the adapter position at tap time, which may differ
            // from the position it was first bound at.
            listener.onClick(itemView, getAdapterPosition());
        }
    }
}
