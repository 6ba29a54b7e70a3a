/*
 * Shows a full-screen dialog whose WebView loads a URL passed in the arguments under "urlForgot",
 * with a close control that pops the back stack and dismisses the dialog. onCreateView inflates
 * the layout, binds the views, reads a language resource, stores the URL and sets the activity's
 * soft input mode. onResume then configures the WebView and loads the stored URL, so the page is
 * set up and loaded again on every resume. The WebViewClient keeps every navigation inside the
 * WebView, shows a progress dialog from page start to page finish, and shows a toast on load
 * errors.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import timber.log.Timber;

public class ForgotCompanyIDFragment extends DialogFragment {

    /**
     * Filled by the binding class, which assigns the fields directly, so they stay package-visible
     * rather than private.
     */
    @BindView(R.id.webViewFG)
    WebView webViewFG;
    @BindView(R.id.iconCloseT)
    TextView iconCloseT;

    /**
     * Stays empty when the fragment has no arguments; onResume loads whatever value is here.
     */
    private String forgotUrl = "";

    /**
     * Maps the language preference code to a raw JSON resource and parses it with Gson; any code
     * other than the four listed falls back to English, e.g. "TA" picks lang_ta and "XX" picks
     * lang_en.
     */
    private void loadLanguage() {

        String languagePref = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int langFileResId;
        if (languagePref.equals("SCN")) {
            langFileResId = R.raw.lang_scn;
        } else if (languagePref.equals("TCN")) {
            langFileResId = R.raw.lang_tcn;
        } else if (languagePref.equals("MAY")) {
            langFileResId = R.raw.lang_may;
        } else if (languagePref.equals("TA")) {
            langFileResId = R.raw.lang_ta;
        } else {
            langFileResId = R.raw.lang_en;
        }

        String langFileString = StreamUtils.readStreamToString(getResources().openRawResource(langFileResId));
        LanguageRetunObj languageObj = new Gson().fromJson(langFileString, LanguageRetunObj.class);
    }

    /**
     * Fragments are recreated by the framework through this empty constructor, so the URL has to
     * come from the arguments bundle, not from constructor parameters.
     */
    public ForgotCompanyIDFragment () {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the theme is changed, to the slide animation.
        setStyle(STYLE_NORMAL, R.style.DialogSlideAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forgot_company_id, container, false);
        // Must run before onResume, because setUpWebView uses webViewFG and the binding also
        // attaches closeForgot to the close view.
        ButterKnife.bind(this, view);
        loadLanguage();
        Bundle bundle = this.getArguments();
        if(bundle != null){
            // Bundle.getString returns null when the key is missing, which replaces the empty
            // default.
            forgotUrl = bundle.getString("urlForgot");
        }

        focusAndShowKeyboard(view);
        return view;
    }

    @Override
    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume Forgot Company ID");
        // Runs on every resume, so the clients and listeners are replaced and the URL reloads each
        // time the fragment comes back to the front.
        setUpWebView(forgotUrl);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is used as a plain embedded fragment; after
        // super.onStart has shown the dialog, its window is stretched to fill the screen.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    private void popLastBackStackEntry() {
        // Index count minus one selects the newest entry, e.g. with 3 entries it takes index 2;
        // POP_BACK_STACK_INCLUSIVE pops that entry together with anything above it. At least one
        // back stack entry has to exist.
        FragmentManager fragmentManager = getFragmentManager();

        // pop the most recent back stack entry, inclusive
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The generated binding attaches this handler to iconCloseT.
     */
    @OnClick(R.id.iconCloseT)
    public void closeForgot() {
        // The back stack is popped first, then the WebView history is cleared, then the dialog is
        // dismissed.
        popLastBackStackEntry();
        webViewFG.clearHistory();
        dismiss();
    }

    /**
     * Only changes the activity window to SOFT_INPUT_ADJUST_RESIZE when the root view accepts
     * focus, so the layout shrinks to fit above the keyboard; no call here opens the keyboard.
     */
    private void focusAndShowKeyboard(View view) {
        //see if focus is successful
        if( view.requestFocus()) {
            //get the window of your activity
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void setUpWebView(final String url) {

        webViewFG.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewFG.setFocusable(true);
        webViewFG.setFocusableInTouchMode(true);
        // Form data and passwords are not stored, JavaScript runs for the loaded page, and zoom
        // and wide viewport are off.
        webViewFG.getSettings().setSavePassword(false);
        webViewFG.getSettings().setSaveFormData(false);
        webViewFG.getSettings().setJavaScriptEnabled(true);
        webViewFG.getSettings().setSupportZoom(false);
        webViewFG.getSettings().setUseWideViewPort(false);
        webViewFG.requestFocus(View.FOCUS_DOWN);
        // Pulls focus onto the WebView on touch down and up so that typing reaches fields in the
        // page.
        webViewFG.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                // Returning false leaves the event to the WebView's own handling, so scrolling and
                // taps still work.
                return false;
            }
        });
        webViewFG.setWebViewClient(new WebViewClient() {

            // Created once per client, so one progress dialog is shared by every page load until
            // setUpWebView runs again.
            private final ProgressDialog progressDialog = new ProgressDialog(getContext());

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // Falls back to a generic message when the error description is null or empty.
                if (description != null && !description.equals("")) {
                    Toast.makeText(getContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Oh no! Something Wrong!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Any exception from cancel is only printed, so finishing a page never breaks the
                // WebView callbacks.
                try {
                    progressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //use a progress dialog to show the user a background task is happening inside the web view
                progressDialog.setMessage("Loading...");
                progressDialog.setIndeterminate(true);
                // Cancelable, so the user can dismiss the loading dialog with back while the page
                // keeps loading.
                progressDialog.setCancelable(true);
                progressDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //load the requested URL in this web view
                view.loadUrl(url);

                //return true to indicate that the URL has been handled here
                return true;
            }

            });
        webViewFG.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Loads the URL stored from the arguments.
        webViewFG.loadUrl(url);

    }

}
