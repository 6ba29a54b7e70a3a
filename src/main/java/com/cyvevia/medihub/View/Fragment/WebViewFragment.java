/*
 * Shows a web page full-screen in a dialog fragment hosted by MainActivity. onCreateView reads the
 * "urlView" and "urlType" arguments, resets the main toolbar and stores this fragment in
 * MainActivity.currentFragment. onViewCreated runs afterwards and passes url to setupWebView, so
 * the arguments must be read first. setupWebView configures the WebView, keeps every navigation
 * inside it and shows a progress dialog while pages load. For a "PDF" type, it picks a loading
 * path by API level and hands downloads to an external viewer.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import timber.log.Timber;

import java.io.InputStream;

public class WebViewFragment extends DialogFragment {

    private View backButtonView;
    @BindView(R.id.webViewFG)
    WebView webViewFG;
    @BindView(R.id.iconCloseT)
    TextView iconCloseT;

    /**
     * Both default to empty, so setupWebView gets a string even without arguments.
     */
    private String url  = "";
    private String urlType = "";


    /**
     * Same selection as in the waiting room: "CN" chooses the Chinese raw JSON, and any other
     * value chooses the English one.
     */
    private void loadLanguage(){

        int language;

        String lang =  PrefUtils.getString(getActivity().getApplicationContext(),"LanguagePrefKey");

        if(lang.equals("CN")){
            language = R.raw.lang_cn;
        }else{
            language = R.raw.lang_en;
        }

        Resources rs = getResources();
        InputStream jsonRawResource = rs.openRawResource(language);
        String jsonStr = StreamUtils.readStreamToString(jsonRawResource);
        Gson gsonLang = new Gson();
        LanguageRetunObj languageObjs = gsonLang.fromJson(jsonStr, LanguageRetunObj.class);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen dialog theme. onStart then stretches the window to match the parent in both
        // directions.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragView =  inflater.inflate(R.layout.fragment_forgot_company_id, container, false);
        ButterKnife.bind(this, fragView);
        MainActivity.currentFragment = this;
        loadLanguage();

        backButtonView = (View) MainActivity.instance.findViewById(R.id.img_back);
        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);

        resetToolbar();

        Bundle bundle=getArguments();
        if (bundle !=null){
            if (bundle.getString("urlView")!=null){
                url = bundle.getString("urlView");
            }

            if (bundle.getString("urlType")!=null){
                urlType = bundle.getString("urlType");
            }
        }


        iconCloseT.setVisibility(View.GONE);


        requestInputFocus(fragView);


        return fragView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume WbView");
    }

    @OnClick(R.id.iconCloseT)
    public void closeForgot(){
        webViewFG.clearHistory();
        dismiss();
    }

    /**
     * When the root view takes focus, the activity window switches to adjust-resize, so the soft
     * keyboard shrinks the layout rather than covering fields in the page.
     */
    private void requestInputFocus(final View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        setupWebView(url);
    }

    @SuppressLint({"SetJavaScriptEnabled",  "ClickableViewAccessibility"})
    private void setupWebView(String url) {
        webViewFG.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewFG.setFocusable(true);
        webViewFG.setFocusableInTouchMode(true);
        // Pages run with JavaScript and DOM storage enabled, while the WebView stores no passwords
        // or form data.
        webViewFG.getSettings().setSavePassword(false);
        webViewFG.getSettings().setSaveFormData(false);
        webViewFG.getSettings().setJavaScriptEnabled(true);
        webViewFG.getSettings().setSupportZoom(false);
        webViewFG.getSettings().setUseWideViewPort(false);
        webViewFG.getSettings().setDomStorageEnabled(true);
        webViewFG.requestFocus(View.FOCUS_DOWN);

        // Down and up events pull focus into the WebView so text fields in the page can receive
        // keyboard input. Returning false leaves the event for the WebView's own handling.
        webViewFG.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!view.hasFocus()) {
                            view.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        webViewFG.setWebViewClient(new WebViewClient(){

            // One ProgressDialog is made per client when setupWebView runs, and it is reused for
            // every page load.
            ProgressDialog progressDialog = new ProgressDialog(getContext());

            @Override
            public void onPageFinished(WebView view, String url) {

                try {
                    if (progressDialog != null) {
                        // cancel is wrapped in a try, so a failure while closing the dialog is
                        // only printed.
                        progressDialog.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                //Showing a progress dialog while page is loading
                if (progressDialog != null) {

                    progressDialog.setMessage("Loading...");
                    progressDialog.setIndeterminate(true);
                    // Cancelable lets the user dismiss the spinner with back; nothing here stops
                    // the page load when that happens.
                    progressDialog.setCancelable(true);
                    //Displaying the progress bar
                    progressDialog.show();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }

            //Overriding webview URLs
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView. Returning true stops the system from
                // handling it elsewhere.
                view.loadUrl(url);
                return true;
            }
        });

        webViewFG.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {

            }

        });

        // Only urlType "PDF" takes this branch. Other types, including the empty default, load url
        // directly.
        if (!urlType.equals("") && urlType.equals("PDF")){
            // On API 23 (M) and later, url is loaded as is. Earlier versions load it through an
            // external document viewer, with url percent-encoded as its query parameter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                webViewFG.loadUrl(url);
            }
            else{
                webViewFG.loadUrl("http://docs.google.com/viewerng/viewer?url=" + Uri.encode(url));
            }
            // Downloads are handed to openDownloadUrl only in this branch; other types set no
            // download listener.
            webViewFG.setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) -> openDownloadUrl(url1, userAgent, contentDisposition, mimetype, contentLength));
        }else{
            webViewFG.loadUrl(url);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is resized only when getDialog() returns a dialog.
        Dialog dialog = getDialog();
        // setLayout with MATCH_PARENT for both width and height makes the dialog window fill the
        // screen.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    private void openDownloadUrl(String url, String userAgent, String contentDisposition, String mimetypeL, long contentLength) {
        // Opens url with ACTION_VIEW so the system chooses an app to view or fetch it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Needs a MainActivity host. It puts the toolbar in its logo state and hides the back button
     * if that view was found.
     */
    void resetToolbar() {

        MainActivity activity = (MainActivity) getActivity();
        if (activity!=null) {

            activity.showLogoState();
            if (backButtonView!=null)
                backButtonView.setVisibility(View.GONE);

        }

    }

}
