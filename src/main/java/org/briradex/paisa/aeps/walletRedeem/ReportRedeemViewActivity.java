/*
 * Shows a list of redeem and settlement transactions for a date range, fetched from a remote
 * service. onCreate binds the views and picks a logo from the report type in the intent extras. It
 * then wires the close button, shows a progress dialog and enqueues a Retrofit call. The callback
 * dismisses the dialog and passes a 200 response to showDetails, which either fills the
 * RecyclerView through the inner adapter or shows the no-result panel with a reason. The extras
 * bundle is shared state read by initialView and the request, so it must be set first; a
 * connectivity receiver is obtained on resume and dropped on pause.
 */
package org.briradex.paisa.aeps.walletRedeem;

import app.text.helpers.UiHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AepsRedeemReportBody;
import org.briradex.paisa.apiService.DataModel.GetRedeemReportViewModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportRedeemViewActivity extends AppCompatActivity {
    public Context context = this;
    public LinearLayout parentLayout, DataList;
    public RecyclerView recyclerView;
    public Bundle bundle;
    public View NoDataFound, cross;
    public TextView ReasonTextView;
    public ImageView imageLogo;

    /**
     * Highest adapter position already animated, so a row animates only the first time it appears
     * while scrolling down: binding positions 0, 1 and 2 animates each, and scrolling back to 1
     * does not, since 1 > 2 is false. Being static, the value is kept across instances of this
     * activity in the same process.
     */
    public static int lastPosition = -1;


    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_redeem_view_activity);
        // The launching intent must carry extras with RedeemReportType, FromDate, ToDate and
        // statusType, because initialView and the request dereference them.
        bundle = getIntent().getExtras();
        // Views must be bound before the next calls touch them, and the request starts last so its
        // callback finds every view ready.
        initialView();
        hideErrorLayout();
        setAdaptor();
        getDialog();
    }

    /**
     * The dialog is handed to the request method, whose success and failure callbacks both dismiss
     * it.
     */
    private void getDialog() {
        Dialog dialog = new util().showDialog(this);
        AepsRedeemReportViewApi(dialog);
    }

    /**
     * Only wires the cross view to close the screen; the adapter is attached later in showDetails,
     * once data arrives.
     */
    private void setAdaptor() {
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    /**
     * The no-result panel stays hidden until showDetails decides whether there is anything to
     * list.
     */
    private void hideErrorLayout() {
        NoDataFound.setVisibility(View.GONE);

    }

    private void initialView() {
        recyclerView = findViewById(R.id.recyclerView);
        parentLayout = findViewById(R.id.parentLayout);
        NoDataFound = findViewById(R.id.no_result_found);
        DataList = findViewById(R.id.DataList);
        ReasonTextView = findViewById(R.id.Reason);
        cross = findViewById(R.id.cross);
        imageLogo = findViewById(R.id.imageLogo);

        // Report type "2", "3" or "1" selects the logo; any other value keeps the image set in the
        // layout.
        if (bundle.getString("RedeemReportType").equalsIgnoreCase("2")) {
            imageLogo.setImageResource(R.drawable.icici_bank_logo);
        } else if (bundle.getString("RedeemReportType").equalsIgnoreCase("3")) {
            imageLogo.setImageResource(R.drawable.kotak_bank_logo);
        } else if (bundle.getString("RedeemReportType").equalsIgnoreCase("1")) {
            imageLogo.setImageResource(R.drawable.micro_atm_asset8);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super already finishes the activity; calling closeActivity as well applies the custom
        // close transition to this exit.
        closeActivity();
    }

    private void closeActivity() {
        finish();
        // overridePendingTransition must follow finish to replace the default exit animation.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Builds the request body from the profile singleton's bc id and the date range, status and
     * report type passed in the extras, with the report type sent as the pipe value.
     */
    private void AepsRedeemReportViewApi(final Dialog dialog) {
        AepsRedeemReportBody aepsRedeemReportBody = new AepsRedeemReportBody();
        aepsRedeemReportBody.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        aepsRedeemReportBody.setFromdate(bundle.getString("FromDate"));
        aepsRedeemReportBody.setTodate(bundle.getString("ToDate"));
        aepsRedeemReportBody.setStts(bundle.getString("statusType"));
        aepsRedeemReportBody.setPipe(bundle.getString("RedeemReportType"));
        // Report type "1" is served by the Micro ATM service, the others by the AEPS service
        Call<GetRedeemReportViewModel> call;
        if (bundle.getString("RedeemReportType").equalsIgnoreCase("1")) {
            call = RetroClient.getApiService("https://api.wallet-service.example/MicroATM/").getMicroAtmRedeemReportApi(aepsRedeemReportBody);
        } else {
            call = RetroClient.getApiService("https://api.wallet-service.example/AEPS/").getRedeemReportViewModelApi(aepsRedeemReportBody);
        }
        // The call runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread, so they can update views directly.
        call.enqueue(new Callback<GetRedeemReportViewModel>() {
            @Override
            public void onResponse(Call<GetRedeemReportViewModel> call, Response<GetRedeemReportViewModel> response) {
                // Dismissing before checking the code closes the dialog for every response,
                // successful or not.
                dialog.dismiss();
                // Only HTTP 200 is parsed; any other code, such as 500, just shows the
                // server-error snackbar, and a 200 with a null body changes nothing on screen.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            showDetails(response);
                        }
                    } catch (Exception e) {
                        new util().snackBar(getParentLayout(), "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else
                    new util().snackBar(getParentLayout(), "Server Error.Please try again later", R.color.snackBarColor);

            }

            @Override
            public void onFailure(Call<GetRedeemReportViewModel> call, Throwable t) {
                // onFailure covers calls that got no HTTP response at all, such as a network error
                // or a timeout.
                UiHelper.dismissDialog(dialog).snackBar(getParentLayout(), "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    private void showDetails(Response<GetRedeemReportViewModel> response) {
        try {
            // Status code "000" is success. Even then the list is shown only for non-empty data;
            // an empty list falls through to the no-data panel with "Reason: No Data Found!".
            if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                DataList.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
                if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                    RedeemReportTxnListAdaptor redeemReportTxnListAdaptor = new RedeemReportTxnListAdaptor(context, response.body());
                    // A grid with a span count of 1 lays rows out as a single-column list.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(redeemReportTxnListAdaptor);
                } else {
                    NoDataFound.setVisibility(View.VISIBLE);
                    DataList.setVisibility(View.GONE);
                    ReasonTextView.setText("Reason: No Data Found!");
                    new util().snackBar(getParentLayout(), "No Data Found!", R.color.snackBarColor);
                }

            } else {
                NoDataFound.setVisibility(View.VISIBLE);
                DataList.setVisibility(View.GONE);
                // An empty message shows "Reason:Unknown", while "Invalid BC" shows
                // "Reason:Invalid BC"; the snackbar always shows the raw message.
                ReasonTextView.setText("Reason:" + (response.body().getMessage().equalsIgnoreCase("") ? "Unknown" : response.body().getMessage()));
                new util().snackBar(getParentLayout(), "" + response.body().getMessage(), R.color.snackBarColor);
            }
        } catch (Exception e) {
            // A null status code or message throws inside the checks above and lands here, so the
            // user still sees the panel with a generic reason.
            NoDataFound.setVisibility(View.VISIBLE);
            DataList.setVisibility(View.GONE);
            ReasonTextView.setText("Reason:Something went wrong.Please try again later.");
            e.printStackTrace();
        }
    }

    /**
     * Binds each entry of the response data list to a row inflated from redeem_report_view.
     */
    private class RedeemReportTxnListAdaptor extends RecyclerView.Adapter<RedeemReportTxnListAdaptor.MyViewHolder> {
        /**
         * Holds only the most recently inflated row; each row's own views are kept in its holder.
         */
        public View itemView;
        public Context mContext;
        public GetRedeemReportViewModel reportViewList;

        public RedeemReportTxnListAdaptor(Context mContext, GetRedeemReportViewModel reportViewList) {
            this.mContext = mContext;
            this.reportViewList = reportViewList;
        }

        @Override
        public int getItemCount() {
            // showDetails creates this adapter only when the data list is non-empty, so the count
            // is at least 1.
            return reportViewList.getData().size();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.redeem_report_view, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
            // Holders are never reused, so each bind starts from a freshly inflated row. Without
            // this, a row that earlier hid settleFee could be reused for a bank settlement and
            // keep it hidden, since nothing sets it back to visible.
            myViewHolder.setIsRecyclable(false);
            myViewHolder.bcID.setText(reportViewList.getData().get(position).getBcId());
            myViewHolder.refId.setText(UiHelper.newBuilder("Txn Id : ")
                    .append(reportViewList.getData().get(position).getRefernceid()).toString());
            myViewHolder.redeemType.setText(reportViewList.getData().get(position).getRedeemtype());
            myViewHolder.settleAmount.setText(UiHelper.newBuilder("\u20B9")
                    .append(reportViewList.getData().get(position).getTxnAmt()).toString());
            myViewHolder.settleDate.setText(reportViewList.getData().get(position).getTxndate());
            myViewHolder.status.setText(reportViewList.getData().get(position).getStatus());
            myViewHolder.availLimit.setText(UiHelper.newBuilder("Limit: \u20B9")
                    .append(reportViewList.getData().get(position).getAvailLimt()).toString());


            // The redeem type, compared ignoring case, picks the reference label. Wallet
            // settlements show the reference number and hide the fee, bank settlements show the
            // settlement reference and the fee, and any other type leaves both fields as inflated.
            if (reportViewList.getData().get(position).getRedeemtype().equalsIgnoreCase("Aeps Wallet Settlement") || reportViewList.getData().get(position).getRedeemtype().equalsIgnoreCase("MICRO ATM Wallet Settlement")) {
                myViewHolder.settleRefID.setText(UiHelper.newBuilder("Ref No.: ").append(reportViewList.getData().get(position).getRefernceno()).toString());
                myViewHolder.settleFee.setVisibility(View.GONE);
            } else if (reportViewList.getData().get(position).getRedeemtype().equalsIgnoreCase("Aeps Bank Settlement") || reportViewList.getData().get(position).getRedeemtype().equalsIgnoreCase("MICRO ATM Bank Settlement")) {
                myViewHolder.settleRefID.setText(UiHelper.newBuilder("Stt Ref No.: ").append(reportViewList.getData().get(position).getSettlementreferid()).toString());
                myViewHolder.settleFee.setText(UiHelper.newBuilder("Fee: ").append(reportViewList.getData().get(position).getTxnfee()).toString());
            }

            // Only positions beyond the furthest one animated so far get the list animation, and
            // the marker then moves up to this position.
            if (position > lastPosition) {
                Animation anim = new util().listAnim(getHostContext());
                myViewHolder.itemView.startAnimation(anim);
                lastPosition = position;
            }
            Resources resources = getHostContext().getResources();
            // "Settlement Done" gives green, "Settlement InProgress" gives yellow, and every other
            // status, including unexpected text, gives red.
            if (reportViewList.getData().get(position).getStatus().equalsIgnoreCase("Settlement Done")) {
                myViewHolder.circleIco.setBackground(resources.getDrawable(R.drawable.circle_filled));
                myViewHolder.status.setTextColor(resources.getColor(R.color.darkGreen));
            } else if (reportViewList.getData().get(position).getStatus().equalsIgnoreCase("Settlement InProgress")) {
                myViewHolder.circleIco.setBackground(resources.getDrawable(R.drawable.circle_filled_yellow));
                myViewHolder.status.setTextColor(resources.getColor(R.color.yellow_dark));
            } else {
                myViewHolder.circleIco.setBackground(resources.getDrawable(R.drawable.circle_filled_red));
                myViewHolder.status.setTextColor(resources.getColor(R.color.red));
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout circleIco;
            public TextView bcID, refId, redeemType, settleAmount, settleDate, status, availLimit, settleRefID, settleFee;

            /**
             * Looks the row's views up once, so binding only sets their text and colours.
             */
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                circleIco = itemView.findViewById(R.id.ico);
                bcID = itemView.findViewById(R.id.bcID);
                refId = itemView.findViewById(R.id.refId);
                settleRefID = itemView.findViewById(R.id.settleRefID);
                redeemType = itemView.findViewById(R.id.redeemType);
                settleAmount = itemView.findViewById(R.id.settleAmount);
                settleDate = itemView.findViewById(R.id.settleDate);
                status = itemView.findViewById(R.id.status);
                settleFee = itemView.findViewById(R.id.settleFee);
                availLimit = itemView.findViewById(R.id.availLimit);
            }
        }
    }

    /*---- Util Methods ----*/
    private Context getHostContext() {
        // The activity itself, giving the inner adapter a context for the animation and resources.
        return this.context;
    }

    private LinearLayout getParentLayout() {
        // Anchor view for every snackbar shown by this screen.
        return this.parentLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is released and its reference cleared on every pause, so onResume knows to
        // obtain a fresh one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs util's session check each time the activity returns to the foreground.
        new util().checkSession(this);
        super.onResume();
        // The reference is null after any pause or on first start, so a new receiver is obtained
        // from util on each resume, paired with the release in onPause.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(this);
        }
    }
}
