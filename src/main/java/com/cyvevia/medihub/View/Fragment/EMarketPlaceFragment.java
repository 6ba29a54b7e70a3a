/*
 * Shows a marketplace web page in a WebView, loading the URL passed under "market_place_url",
 * inside MainActivity's shared toolbar. onCreateView binds the views and registers this fragment
 * as MainActivity.currentFragment. It then loads the translations and reconfigures toolbar views
 * on MainActivity.instance: the title and back button are shown, the other icons hidden and the
 * drawer locked. loadLanguage must run before setupToolbar, because the title comes from
 * languageData. onViewCreated sets up the WebView client, which shows the progress dialog while
 * pages load, hands tel: and mailto: links to other apps and loads every other link in place. The
 * back button asks for confirmation, then unlocks the drawer and replaces the frame with
 * HomeFragment.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import com.google.gson.Gson;

import timber.log.Timber;

public class EMarketPlaceFragment extends Fragment {
    @BindView(R.id.wv_marketplace)
    WebView wv_marketplace;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Null until setupWebView runs, which is why every client callback checks it first.
     */
    ProgressDialog progressDialog;
    String languageCode, languageJson;
    private LanguageRetunObj languageData;
    int languageResId;
    /**
     * These views live in MainActivity's layout, not this fragment's, so they are looked up
     * through MainActivity.instance.
     */
    View backButton, closeButton, filterButton, editButton, resetButton;
    Toolbar toolbar;

    public EMarketPlaceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View mView = inflater.inflate(R.layout.fragment_e_market_place, container, false);
        ButterKnife.bind(this, mView);
        MainActivity.currentFragment = this;
        loadLanguage();
        setupToolbar();
        return mView;
    }

    /**
     * Clears a dialog left showing when returning, for example from the dialer or mail chooser
     * opened by a link.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the WebView is never configured or loaded.
        if (getArguments() != null) {
            setupWebView(getArguments().getString("market_place_url"));
        }

    }

    /**
     * Undoes setupToolbar's drawer lock, then swaps in HomeFragment without a back stack entry, so
     * back cannot return to the marketplace.
     */
    private void navigateHome(DialogInterface dialog, int which) {
        MainActivity.instance.unlockDrawer();
        HomeFragment fragment = new HomeFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
        dialog.dismiss();
       }
    /**
     * Depends on MainActivity.instance pointing at the live activity hosting this fragment.
     */
    private void setupToolbar() {
        backButton = MainActivity.instance.findViewById(R.id.img_back);
        toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        closeButton = MainActivity.instance.findViewById(R.id.img_quite);
        filterButton = MainActivity.instance.findViewById(R.id.img_filter);
        editButton = MainActivity.instance.findViewById(R.id.img_edit);
        resetButton = MainActivity.instance.findViewById(R.id.txt_reset);
        ImageView img_logo = (ImageView)MainActivity.instance.findViewById(R.id.img_logo);
        img_logo.setVisibility(View.GONE);
        View txt_logo_title = MainActivity.instance.findViewById(R.id.txt_logo_title);
        txt_logo_title.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        // The toolbar's navigation icon is removed; the separate back button set up below takes
        // its role.
        toolbar.setNavigationIcon(null);
        MainActivity.instance.setupPlainToolbar(toolbar);
        MainActivity.instance.lockDrawer();
        ((MainActivity)getActivity()).setTitleText(languageData.getSidemenu().getMarketplace());

        // Back goes through a confirmation dialog instead of popping the fragment directly.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

             showExitConfirmation();
            }
        });

    }
    /**
     * imgData is the marketplace URL from the arguments; it is loaded only after the client is
     * installed, so the first page already triggers the dialog callbacks.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(String imgData){
        progressDialog = AppUtils.createProgressDialog(getContext());
            WebSettings webSettings = wv_marketplace.getSettings();
            wv_marketplace.getSettings().setJavaScriptEnabled(true);
            wv_marketplace.getSettings().setLoadWithOverviewMode(true);
            wv_marketplace.getSettings().setUseWideViewPort(true);
            wv_marketplace.getSettings().setDomStorageEnabled(true);
            wv_marketplace.getSettings().setCacheMode(-1);
            wv_marketplace.getSettings().setLoadsImagesAutomatically(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, compatibility mode lets a secure page load some insecure
                // subresources instead of blocking them all.
                wv_marketplace.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        wv_marketplace.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // onPageStarted shows the dialog and onPageFinished dismisses it, so the two
                // bracket each load.
                if(progressDialog != null) {
                    progressDialog.show();
                }
                super.onPageStarted(view, url, favicon);
            }

            // getDescription is only read on API 23 and above, where WebResourceError provides it.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Timber.d("check webrequest error %s", rerr.getDescription());
                }
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }

                super.onReceivedError(view,req,rerr);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Timber.d("check webview error %s", error.toString());
                handler.cancel();
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(progressDialog != null) {
                    progressDialog.show();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // ACTION_DIAL opens the dialer with the number filled in and places no call.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        view.getContext().startActivity(intent);
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        return true;
                    } else if (url.startsWith("mailto:")) {

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{url.substring(7)});

                        // With no app able to send, the chooser start throws
                        // ActivityNotFoundException and a toast is shown instead.
                        try {
                            startActivity(Intent.createChooser(intent, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getContext(),
                                    "There are no email clients installed.", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        return true;
                    } else {
                        // All other links load in the same WebView; onPageStarted then shows the
                        // dialog again.
                        view.loadUrl(url);
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
        wv_marketplace.loadUrl(imgData);

    }
    /**
     * Not cancelable, so the user must pick Proceed, which goes to navigateHome, or Cancel, which
     * simply closes it.
     */
    private void showExitConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setMessage("Are you sure you want to exit marketplace? you will go back to MediHub App homepage.")
                .setPositiveButton("Proceed", (dialog, which)->{
                    navigateHome(dialog,which);
                })
                .setNegativeButton("Cancel", null);
        builder.show();
    }
    /**
     * Same mapping as elsewhere: an unknown code falls back to lang_en.
     */
    private void loadLanguage() {
        languageCode = PrefUtils.getString(((getActivity()).getApplicationContext()), "LanguagePrefKey");

        if (languageCode.equals("SCN")) {
            languageResId = R.raw.lang_scn;
        } else if (languageCode.equals("TCN")) {
            languageResId = R.raw.lang_tcn;
        } else if (languageCode.equals("MAY")) {
            languageResId = R.raw.lang_may;
        } else if (languageCode.equals("TA")) {
            languageResId = R.raw.lang_ta;
        } else {
            languageResId = R.raw.lang_en;
        }

        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageResId));
        languageData = new Gson().fromJson(languageJson, LanguageRetunObj.class);
    }
}
