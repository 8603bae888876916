/*
 * Builds a per-agency bar chart of the signed-in user's transactions. onCreate encrypts the user
 * id from ProfileSingleton, posts it in a TextToDecrypt body, and waits for the asynchronous reply
 * behind a progress dialog. A successful reply either shows the server's message in the no-result
 * view or sums transaction amounts per trimmed agency name into agencyTotals, which getData then
 * turns into bars. onResume and onPause pair up to create and release the connectivity receiver
 * around the time the screen is visible.
 */
package org.briradex.paisa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.HashMap;

import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetListallTransaction;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//this class is used to show the graphical report of transaction

public class BarChartActivity extends AppCompatActivity {

    /**
     * Held so onResume can cast it to Activity for the session check and pass it when building the
     * receiver.
     */
    Context context = this;

    private BarChart barChart;
    private RelativeLayout ParentLayout;
        /**
         * Maps trimmed agency name to its summed transaction amount; onResponse fills it and
         * getData reads it.
         */
        HashMap<String, Float> agencyTotals;
    protected ConnectivityReceiver receiver;
    private View no_result_found;
    private TextView Reason;

    private void init() {
        ParentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        agencyTotals = new HashMap<>();
        barChart=(BarChart)findViewById(R.id.barChart);
        no_result_found = findViewById(R.id.no_result_found);
        Reason = (TextView) findViewById(R.id.Reason);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_chart);
        init();

        barChart.setNoDataText("");
        // The dialog stays up while the request is in flight and is dismissed in onResponse,
        // onFailure or getData.
        final Dialog progressDialog = new util().showDialog(this);

        TextToDecrypt textToDecrypt = new TextToDecrypt();

        try {
            // The encrypted user id, not the plain one, becomes the body's text.
            String encryptData = new util().Encrypt(ProfileSingleton.getInstance().getUserId(), "ENCRYPTION_KEY");
            textToDecrypt.setTextToDecrypt(encryptData);

            //  Call here api for getting data for graph Implementation
            Call<GetListallTransaction> uploadTrn = RetroClient.getApiService("https://api.example/MobApi/").AllTransactionApi(textToDecrypt);
            // enqueue runs the request off the main thread; Retrofit on Android delivers these
            // callbacks back on the main thread, so they can touch views directly.
            uploadTrn.enqueue(new Callback<GetListallTransaction>() {
                @Override
                public void onResponse(Call<GetListallTransaction> call, Response<GetListallTransaction> response) {
                    // Any status other than 200 changes no views and only dismisses the dialog
                    // below.
                    if (response.code() == 200) {

                        try {
                            // A message on the first record stands for a server-side reason and
                            // replaces the chart. An empty list, a missing body or a null agency
                            // name throws and lands in the catch below.
                            if ((response.body().getData().get(0).getMessage()) != null) {
                                no_result_found.setVisibility(View.VISIBLE);
                                Reason.setText("Why: " + response.body().getData().get(0).getMessage());
                                barChart.setVisibility(View.GONE);
                                new util().snackBar(ParentLayout, "" + response.body().getData().get(0).getMessage(), R.color.snackBarColor);
                            } else {
                                barChart.setVisibility(View.VISIBLE);
                                no_result_found.setVisibility(View.GONE);

                                // Seeding every name with zero first means the lookup in the
                                // summing loop never returns null, so unboxing it cannot throw.
                                for (GetListallTransaction.Datum datum : response.body().getData()) {
                                    if (!agencyTotals.containsKey(datum.getAgencyname().trim())) {
                                        agencyTotals.put(datum.getAgencyname().trim(), Float.valueOf(0));
                                    }
                                }

                                // Example: records A 10.5, " A" 4 and B 2 trim to A and B, giving
                                // A 14.5 and B 2. A non-numeric amount throws
                                // NumberFormatException and shows the no-data view instead.
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    String agencyName = response.body().getData().get(i).getAgencyname().trim();
                                    float total = agencyTotals.get(agencyName) + Float.parseFloat(response.body().getData().get(i).getTxnamount().trim());
                                    // Replaces the running total for this agency with the new sum.
                                    agencyTotals.remove(agencyName);
                                    agencyTotals.put(agencyName, total);
                                }

                                getData(progressDialog);
                            }
                        } catch (Exception e) {
                            // Any failure while reading or summing the reply shows a generic
                            // reason and hides the chart.
                            no_result_found.setVisibility(View.VISIBLE);
                            Reason.setText("Why: " + "No Data Found!!");
                            barChart.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                    progressDialog.dismiss();

                }

                @Override
                public void onFailure(Call<GetListallTransaction> call, Throwable t) {
                    progressDialog.dismiss();
                    new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters only a receiver that exists, then clears the field so onResume builds a new
        // one next time.
        if (this.receiver != null)
            unregisterReceiver(this.receiver);
        this.receiver = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        // A receiver is built only when none is held, so repeated resumes without a pause do not
        // create a second one.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

   /*  Method to load data on screen
    *   @Params:
    *   Dialog progressDialog: the progress dialog to dismiss */
    private void getData(Dialog progressDialog) {
        progressDialog.dismiss();
        // Data set
        ArrayList<BarEntry> values = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<String>();
        int index = 0;
        for (String key : agencyTotals.keySet()) {
            // The same index goes to the entry and the label, so bar i is drawn over label i.
            values.add(new BarEntry(agencyTotals.get(key), index));
            labels.add(key);
            index++;
        }

        //   Label for bar
        BarDataSet barDataSet = new BarDataSet(values, "# " + ProfileSingleton.getInstance().getUserCode());

        // This new chart becomes the whole content view and replaces the inflated layout. The
        // views found in init are not shown after this call.
        BarChart barChart = new BarChart(this);
        setContentView(barChart);
        BarData data = new BarData(labels, barDataSet);
        barChart.setData(data);
        barChart.getXAxis().setLabelRotationAngle(90);


        // Bar Colors
        barDataSet.setColors(new int[]{Color.parseColor("#F6DDCC"),Color.parseColor("#F4ECF7"),Color.parseColor("#82E0AA"),
                Color.parseColor("#D5D8DC"),Color.parseColor("#5D6D7E"),Color.parseColor("#45B39D"),
                Color.parseColor("#D0D3D4"),Color.parseColor("#424949"),Color.parseColor("#85C1E9"),
                Color.parseColor("#FEF5E7"),Color.parseColor("#E8F6F3"),Color.GREEN, Color.GRAY, Color.BLACK, Color.BLUE, Color.CYAN, Color.DKGRAY, Color.LTGRAY, Color.MAGENTA, Color.YELLOW, Color.GREEN});
        barChart.setDescription("Acme Finance Co.");
        barChart.animateY(3000);
        // Zero skipped labels means every agency name is drawn; the 90-degree rotation keeps long
        // names from overlapping.
        barChart.getXAxis().setLabelsToSkip(0);
        barChart.getLegend().setTextColor(Color.RED);
    }
}
