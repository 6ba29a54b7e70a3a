/*
 * Shows one URL, passed as the "url" extra, in a WebView, with a progress bar visible while each
 * page loads. onCreate binds the views, titles the screen with the URL's last path segment,
 * configures the web view and loads the URL. Back steps through the web view's own history before
 * leaving, and onDestroy releases the web view.
 */
package com.cyvevia.medihub.View;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvevia.medihub.R;

/**
 * Opens the page or file given in the "url" extra (a chat file message's data URI) in an in-app
 * web view. The close button and Back leave it.
 */
public class WebViewActivity extends LocaleFontScaleActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = (WebView) findViewById(R.id.wv_content);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_view);
        TextView title = (TextView) findViewById(R.id.tv_web_view_title);
        ImageButton close = (ImageButton) findViewById(R.id.ib_web_view_close);

        String url = getIntent() != null ? getIntent().getStringExtra("url") : null;
        title.setText(url != null ? url.substring(url.lastIndexOf('/') + 1) : "");

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient());
        // The client's two callbacks drive the bar: shown as a page starts, hidden once it
        // finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // With no URL nothing is loaded, and the screen stays blank under an empty title.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Only when the web view has no earlier page does Back fall through to the activity and
        // finish it.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy frees the web view's resources before the activity goes; the null check covers
        // an onCreate that never reached the assignment.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
