/*
 * Shows the web page whose URL comes in the "adlink" intent extra, in a full-screen WebView with
 * JavaScript enabled and the action bar hidden; MyBrowser keeps followed links inside that same
 * WebView.
 */
package org.briradex.paisa.profile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.briradex.paisa.R;

public class WebViewActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        WebView webview = findViewById(R.id.webview);
        webview.setWebViewClient(new MyBrowser());
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The URL comes only from the starting intent's "adlink" extra.
        webview.loadUrl(getIntent().getStringExtra("adlink"));

    }

    /**
     * Loading each requested URL in the same view and returning true keeps link navigation inside
     * this activity rather than passing it to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
