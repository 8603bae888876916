/*
 * Shows a web page whose address comes from the launching intent's "url" extra, in a WebView with
 * JavaScript turned on, and keeps every link the page follows inside that same view. A nested
 * WebViewClient opens a progress dialog from util when a page starts loading and closes it when
 * the page finishes. The two share the progressDialog field, so at most one such dialog is open at
 * a time. Pressing back opens BluetoothMacSearchActivity, passes on the account and device extras
 * this screen was given, and then finishes this screen.
 */
package org.briradex.paisa.MicroATM;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.briradex.paisa.R;
import org.briradex.paisa.util;

public class AllWeb extends AppCompatActivity {
    public WebView webView ;
    /**
     * The loading dialog for the current page. Each page start replaces it, and each page finish
     * dismisses it.
     */
    public Dialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is replaced right away when OpenPage calls setContentView with the WebView.
        setContentView(R.layout.activity_all_web);
        OpenPage();

    }

  private void OpenPage(){
          webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new myWebClient());
        // The "" prefix turns a missing extra into the text "null" instead of passing null to
        // loadUrl.
        webView.loadUrl("" +getIntent().getStringExtra("url"));
        setContentView(webView);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(AllWeb.this, BluetoothMacSearchActivity.class);
        intent.putExtra("url" ,"http://www.microatm-info.example/pages/micro-atm-mini-atm");
        // Every forwarded extra uses the same "" prefix, so a missing value arrives as the text
        // "null".
        intent.putExtra("username" ,"" +getIntent().getStringExtra("username" ));
        intent.putExtra("password" ,"" +getIntent().getStringExtra("password" ));
        intent.putExtra("cpid" ,"" +getIntent().getStringExtra("cpid" ));
        intent.putExtra("bcid" ,"" +getIntent().getStringExtra("bcid" ));
        intent.putExtra("refcompany" ,"" +getIntent().getStringExtra("refcompany" ));
        intent.putExtra("mid" ,"" +getIntent().getStringExtra("mid" ));
        intent.putExtra("tid" ,"" +getIntent().getStringExtra("tid" ));
        intent.putExtra("serialNo" ,"" +getIntent().getStringExtra("serialNo" ));
        intent.putExtra("pipe" ,"" +getIntent().getStringExtra("pipe" ));
        intent.putExtra("status" ,"" +getIntent().getStringExtra("status" ));
        intent.putExtra("miniamt" ,"" +getIntent().getStringExtra("miniamt" ));
        intent.putExtra("maxamt" ,"" +getIntent().getStringExtra("maxamt" ));
        intent.putExtra("ActivityName" ,"MicroAtmActivity");
        startActivity(intent);
        AllWeb.this.finish();
    }


    public class myWebClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this WebView rather than
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Closing the previous dialog first stops dialogs from stacking when several page
            // starts come in before a finish, such as during redirects.
            if(progressDialog != null)
                progressDialog.dismiss();
            progressDialog = new util().showDialog(AllWeb.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            // hide the viewer's toolbar button on the loaded page
            webView.loadUrl("javascript:(function() { " +
                    "document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; })()");
            // The dialog is closed only after the script is queued, so the hidden element is out
            // of sight before the page is shown.
            if(progressDialog != null)
                progressDialog.dismiss();

        }
    }//class ends here
}//Mainclass ends here
