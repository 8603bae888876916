/*
 * Shows an animated waiting screen while it takes one device location fix and posts it to the AEPS
 * lat/long endpoint. Depending on the reply, it opens mobile verification, or it first asks for a
 * BC OTP and opens the OTP screen. onCreate reads BcId, PhoneNumber and ActivityName from the
 * launching intent and hands them to LocationByNetwork. The location listener feeds bcLatLongApi,
 * which may chain into sendOtp. gotResponse and isBackPressed are shared between the network
 * callbacks and onBackPressed, so a back press can cancel pending work only while no reply has
 * arrived. Each network reply either chains to the OTP request or closes the screen with finish().
 */
package org.briradex.paisa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.briradex.paisa.aeps.MobileVerifyActivity;
import org.briradex.paisa.apiService.Body.AepsBcOtpBody;
import org.briradex.paisa.apiService.Body.AepsLatLongBody;
import org.briradex.paisa.apiService.DataModel.GetBcOtpModel;
import org.briradex.paisa.apiService.DataModel.GetLatLongModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.autoSmsReceiver.OtpTestingActivity;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AepsSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GettingLocationActivity extends AppCompatActivity{

    /**
     * Assigned here and again in init(); the callbacks use it for toasts and for building intents.
     */
    public Context context=this;
    public LocationManager locationManager;
    /**
     * Held so that onLocationChanged, onProviderDisabled and onBackPressed can stop updates; it
     * stays null until a permission is granted and LocationByNetwork builds it.
     */
    public android.location.LocationListener AepsLocationListener=null;
    /**
     * Sent with each permission request and matched in onRequestPermissionsResult; results
     * carrying any other request code are ignored there.
     */
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    public ConnectivityReceiver receiver;
    public ImageView imageView;
    public Bundle bundle;
    /**
     * isBackPressed suppresses the connection toast after a user cancel. Once a reply sets
     * gotResponse, onBackPressed does nothing; the flag is cleared again before the OTP call.
     */
    public boolean isBackPressed=false,gotResponse=false;

    /**
     * Kept as fields so onBackPressed can cancel whichever request is still in flight.
     */
    public Call<ArrayList<GetLatLongModel>> locationCall;
    public Call<ArrayList<GetBcOtpModel>> otpCall;

    /**
     * Must run after setContentView so findViewById can find the image view. The launching intent
     * must carry extras, because bundle.getString is later called on this field directly.
     */
    private void init(){
        context=this;
        bundle=getIntent().getExtras();
        imageView=(ImageView) findViewById(R.id.locationImageView);
    }


    /**
     * Runs the session check on every resume and creates the no-internet receiver only when
     * onPause has cleared it, so there is one receiver per resumed period.
     */
    @Override
    public void onResume() {
        super.onResume();
        util capp = new util();
        capp.checkSession((Activity)context);
        super.onResume();
        if(receiver==null){
            receiver=new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        // Cleared after unregistering so the next onResume builds a fresh receiver instead of
        // keeping an unregistered one.
        receiver=null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getting_location);
        init();

        // Disk caching is turned off for the animated drawable, which is loaded straight from app
        // resources.
        Glide.with(context)
                .load(R.drawable.location_gif)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);

        // ActivityName later decides whether the fix is sent at all; BcId and PhoneNumber travel
        // on only to the OTP path.
        LocationByNetwork(bundle.getString("BcId"),bundle.getString("PhoneNumber"),bundle.getString("ActivityName"));
    }

    /**
     * Starts updates from the best enabled provider. If neither location permission is granted, it
     * asks for them and returns without listening. Listening starts once the user grants one of
     * them.
     */
    public void LocationByNetwork(final String bcId, final String phoneNumber, final String activityName){
        final PackageManager packageManager = context.getPackageManager();
        String hasGpsString = " " + packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);

        // The field is what the listener and onBackPressed use; the local service is the same
        // system service and only picks the provider.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        LocationManager service = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        if(locationManager!=null){
            // With enabledOnly true and an empty Criteria, the result can be null when no provider
            // is on. The flow then ends before requesting updates.
            String provider = service.getBestProvider(criteria, true);
            final String message = "Best Provider: " + provider;

            // Work continues only if fine or coarse location is granted. With both missing, the
            // permission flow takes over and onRequestPermissionsResult re-enters this method.
            if (ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions();
                return;
            }

            AepsLocationListener = new android.location.LocationListener() {
                public void onLocationChanged(Location location) {
                    final String message = "Accuracy: " + location.getAccuracy() +
                            "\nLat:" + location.getLatitude()+
                            "\nLong:" + location.getLongitude()+
                            "\nProvider:" + location.getProvider();
                    // Updates are removed on the first fix, so one listener sends at most one
                    // lat/long request.
                    locationManager.removeUpdates(AepsLocationListener);

                    // Only these four names send the fix, each with the same call; coordinates
                    // become strings through concatenation, e.g. 28.6139 becomes "28.6139". Any
                    // other name returns with updates already stopped and the screen left open.
                    if(activityName.equalsIgnoreCase("CashWithdrawActivity")){
                        bcLatLongApi(activityName,""+location.getLatitude(),location.getLongitude()+"",bcId,phoneNumber);
                    }else if(activityName.equalsIgnoreCase("CashDepositActivity")){
                        bcLatLongApi(activityName,""+location.getLatitude(),location.getLongitude()+"",bcId,phoneNumber);
                    }else if(activityName.equalsIgnoreCase("BalanceInquiryActivity")){
                        bcLatLongApi(activityName,""+location.getLatitude(),location.getLongitude()+"",bcId,phoneNumber);
                    }else if(activityName.equalsIgnoreCase("MiniStatementActivity")){
                        bcLatLongApi(activityName,""+location.getLatitude(),location.getLongitude()+"",bcId,phoneNumber);
                    }else {
                        return;
                    }

                }

                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                public void onProviderEnabled(String provider) {
                }

                // Turning the provider off mid-wait stops listening and closes the screen with the
                // same message as having no provider at all.
                public void onProviderDisabled(String provider) {
                    Toast.makeText(context,"Location Disabled.",Toast.LENGTH_SHORT).show();
                    locationManager.removeUpdates(this);
                    finish();
                }

            };

            // Checked after the listener is built but before requesting updates, so a missing
            // provider closes the screen instead of reaching requestLocationUpdates.
            if (provider == null) {
                Toast.makeText(context,"Location Disabled.",Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // A zero minimum time and distance asks for fixes as fast as the provider delivers
            // them; the listener stops after the first.
            locationManager.requestLocationUpdates(provider, 0, 0, AepsLocationListener);

        }


    }

    /**
     * Restarts location with the same extras as soon as any entry in grantResults is granted, so
     * [DENIED, GRANTED] still restarts. If none is granted, or the results are empty after a
     * cancelled dialog, nothing happens and the screen stays open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    LocationByNetwork(bundle.getString("BcId"),bundle.getString("PhoneNumber"),bundle.getString("ActivityName"));
                    return;
                }
            }
        }
    }

    /**
     * Both permissions are requested together under one code; the rationale path waits for the
     * Snackbar OK tap before asking.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION);
        boolean shouldProvideRationale2 =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't click the Don't Ask again check box.
        if (shouldProvideRationale||shouldProvideRationale2) {
            showSnackbar(R.string.permission_rationale,
                    android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission.
                            ActivityCompat.requestPermissions(GettingLocationActivity.this,
                                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION},REQUEST_PERMISSIONS_REQUEST_CODE);

                        }
                    });
        }
        else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION},REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }


    /**
     * Asks the server for a BC OTP for the given id and phone. A 200 reply opens
     * OtpTestingActivity with Activity set to BcOtp, plus the original ActivityName, BcId and
     * PhoneNumber.
     */
    private void sendOtp(final String activityName, final String bcId, final String phoneNumber){
       AepsBcOtpBody body=new AepsBcOtpBody();
       body.setBcId(bcId);
       body.setPhone1(phoneNumber);
       body.setSaltkey("YOUR_API_KEY");
       body.setSecretkey("YOUR_API_KEY");
        otpCall = RetroClient.getApiService("https://api.backend.example/AEPS/").getBcOtp(body);
        otpCall.enqueue(new Callback<ArrayList<GetBcOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBcOtpModel>> call, Response<ArrayList<GetBcOtpModel>> response) {
                // Set first so that a back press arriving during the rest of this callback is
                // ignored.
                gotResponse=true;
                if (response.code() == 200) {
                    try {
                        Intent lireason = new Intent(context, OtpTestingActivity.class);
                        lireason.putExtra("Activity", "BcOtp");
                        lireason.putExtra("ActivityName",activityName);
                        lireason.putExtra("BcId",bcId);
                        lireason.putExtra("PhoneNumber",phoneNumber);
                        startActivity(lireason);
                    } catch (Exception e) {
                        Toast.makeText(context, "Something went wrong.Please try again later.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {

                    Toast.makeText(context, "Server Error.Please try again later", Toast.LENGTH_SHORT).show();
                }
                // Reached after the intent start or the error toast, so this screen closes on
                // every reply.
                finish();
            }

            @Override
            public void onFailure(Call<ArrayList<GetBcOtpModel>> call, Throwable t) {

                // Retrofit also calls onFailure when onBackPressed cancels the call, which is why
                // the toast is skipped once isBackPressed is set.
                finish();
                if(!isBackPressed) Toast.makeText(context, "Connection Problem.Please try again later.", Toast.LENGTH_SHORT).show();

            }
        });
    }



    /**
     * Shows a Snackbar.
     *
     * @param mainTextStringId The id for the string resource for the Snackbar text.
     * @param actionStringId   The text of the action item.
     * @param listener         The listener associated with the Snackbar action.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        // Indefinite length keeps the rationale on screen until the user taps the action or it is
        // replaced.
        Snackbar.make(
                findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    /**
     * Sends the fix to the server. Status "A" goes on to mobile verify, "P" needs a BC OTP first.
     * Any other status with "Success" shows an error and closes the screen.
     */
    private void bcLatLongApi(final String activityName, String latitude, String longitude, final String bcId, final String phoneNumber) {
                // The body takes the BC id and phone from AepsSingleton; the bcId and phoneNumber
                // arguments are used only if the reply leads to sendOtp.
                final AepsLatLongBody body = new AepsLatLongBody();
                body.setSecretkey("YOUR_API_KEY");
                body.setSaltkey("YOUR_API_KEY");
                body.setBcId(AepsSingleton.getAepsInstance().getBcId());
                body.setPhone1(AepsSingleton.getAepsInstance().getBcPhone1());
                body.setLatitude(latitude);
                body.setLongitude(longitude);
                locationCall = RetroClient.getApiService("https://api.backend.example/AEPS/").getAepsLatLong(body);
                locationCall.enqueue(new Callback<ArrayList<GetLatLongModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<GetLatLongModel>> call, Response<ArrayList<GetLatLongModel>> response) {
                        // Marks that a reply arrived, so onBackPressed stops cancelling and
                        // closing while the next screen is started.
                        gotResponse=true;
                        if (response.code() == 200) {

                            try {
                                // Only the first list element is read. A null or empty body throws
                                // and is caught below, which ends in the generic toast and
                                // finish().
                                if (response.body().get(0).getMessage() != null && response.body().get(0).getMessage().equalsIgnoreCase("Success")) {

                                    // A null status likewise throws into the catch block.
                                    if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                        // Each known name opens MobileVerifyActivity with that
                                        // same name as AepsIntent; an unknown name shows an error
                                        // but still reaches finish().
                                        if (activityName.equalsIgnoreCase("CashWithdrawActivity")) {

                                            Intent lireason = new Intent(context, MobileVerifyActivity.class);
                                            lireason.putExtra("AepsIntent","CashWithdrawActivity");
                                            startActivity(lireason);
                                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                        }else if (activityName.equalsIgnoreCase("CashDepositActivity")) {

                                            Intent lireason = new Intent(context, MobileVerifyActivity.class);
                                            lireason.putExtra("AepsIntent","CashDepositActivity");
                                            startActivity(lireason);
                                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                        }else if (activityName.equalsIgnoreCase("BalanceInquiryActivity")) {

                                            Intent lireason = new Intent(context, MobileVerifyActivity.class);
                                            lireason.putExtra("AepsIntent","BalanceInquiryActivity");
                                            startActivity(lireason);
                                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                        }else if(activityName.equalsIgnoreCase("MiniStatementActivity")){
                                            Intent lireason = new Intent(context, MobileVerifyActivity.class);
                                            lireason.putExtra("AepsIntent","MiniStatementActivity");
                                            startActivity(lireason);
                                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                        }else {
                                            Toast.makeText(context,"Server Error.Please try again later", Toast.LENGTH_SHORT).show();
                                        }
                                        finish();
                                    } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                        // Cleared so that a back press during the OTP request can
                                        // still cancel it and close the screen.
                                        gotResponse=false;
                                        sendOtp(activityName,bcId,phoneNumber);
                                    } else {
                                        Toast.makeText(context, "Server Error.Please try again later", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } else {
                                    // Shows the server's message as is; a null message is shown as
                                    // the text "null", since concatenating it with "" turns null
                                    // into "null".
                                    Toast.makeText(context, "" + response.body().get(0).getMessage(), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "Something went wrong.Please try again later.", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            Toast.makeText(context, "Server Error.Please try again later", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<GetLatLongModel>> call, Throwable t) {
                        finish();
                        if(!isBackPressed) Toast.makeText(context, "Connection Problem.Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
            }

    /**
     * Once any reply has arrived, a back press is swallowed entirely, so the user cannot leave
     * while the next screen is being opened. Before that, it stops location updates, cancels both
     * calls and closes the screen.
     */
    @Override
    public void onBackPressed() {
        // Set before cancelling so the onFailure callbacks that the cancel triggers skip their
        // toast.
        isBackPressed=true;
        if(!gotResponse){
            if(locationManager!=null&&AepsLocationListener!=null) locationManager.removeUpdates(AepsLocationListener);
            if(locationCall!=null) locationCall.cancel();
            if(otpCall!=null) otpCall.cancel();
            finish();
        }

    }

}
