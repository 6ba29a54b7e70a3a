package com.cyvevia.medihub.View.Fragment;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.cyvevia.medihub.Data.MainItemBuilder;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.IconsObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.MultiCardReturnObj;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.CustomWebView;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.LocationTracker;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.IconUtils;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.MediHubApiService;
import com.cyvevia.medihub.api.ApiClients;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import i0.a.a;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class HomeFragment extends Fragment implements  MainItemBuilder.OnItemClickListener, OTPFragment.OtpCallback {

    private ArrayList<MultiCardReturnObj.Members> members = new ArrayList<>();
    View rootView;
    View childView;

    Toolbar toolbar;
    private PositionListener cardListener;
    /**
     * Restored from the saved position preference and reported to the host through
     * PositionListener.
     */
    private int currentMemberIndex;
    LocationTracker locationTracker;
    LanguageRetunObj language;
    AppThemeObj appTheme;
    ProgressDialog  syncDialog;
    ProgressDialog progressDialog;
    @BindView(R.id.fm_search)
    FrameLayout fm_search;
    @BindView(R.id.edit_home_search)
    EditText edit_home_search;
    @BindView(R.id.txt_client_name)
    TextView txt_client_name;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.tv_member_list)
    TextView tv_member_list;
    @BindView(R.id.tv_tap_zoom)
    TextView tv_tap_zoom;
    @BindView(R.id.txt_date)
    TextClock txt_date;
    @BindView(R.id.txt_empty)
    TextView txt_empty;

    @BindView(R.id.img_card_back)
    ImageView img_card_back;
    @BindView(R.id.img_card_front)
    ImageView img_card_front;

    @BindView(R.id.tv_tap_flip)
    TextView tv_tap_flip;
    @BindView(R.id.v_flip)
    View v_flip;
    @BindView(R.id.web_card)
    CustomWebView web_card;

    @BindView(R.id.img_row_grid_0) ImageView img_row_grid_0;
    @BindView(R.id.img_row_grid_1) ImageView img_row_grid_1;

    @BindView(R.id.ln_copyright)
    LinearLayout  ln_copyright;
    @BindView(R.id.rl_grid_lower)
    LinearLayout  rl_grid_lower;
    @BindView(R.id.rl_home_main)
    RelativeLayout rl_home_main;



    @BindView(R.id.ll_sub_1)
    LinearLayout  ll_sub_1;
    @BindView(R.id.ll_sub_2)
    LinearLayout  ll_sub_2;

    private ArrayList<MemberList> memberList = new ArrayList<MemberList>();


    private List<IconsObj> homeIcons = new ArrayList<>();
    private List<IconsObj> dropdownIcons = new ArrayList<>();
    private List<IconsObj> claimIcons = new ArrayList<>();
    // Holds multi-profile card info
    private MultiCardReturnObj multiCard;
    Patient patient = new Patient();


        private RealmDbHelper realmDbHelper;
        private String patientId;
        private String cardSubtitle;
        private String idType;

        private String userName;
        /**
         * Set in loadMembers from the mobile user's getOTPEnabled() value.
         */
        private String cardNumber = "";
        private String cardCountry = "";

    // Preference values read in restorePosition()
    String patientNameValue;
    /**
     * Holds the "hide_back" preference value; "true" opens the card picker in transient mode.
     */
    String cardTypeValue;

    /**
     * The hosting activity must implement this interface; restorePosition casts the activity to
     * it.
     */
    public interface PositionListener {
        void onCardSelected(int position);
    }

    /**
     * Only a "YES" value is changed to "NO"; any other value is left as it is.
     */
    private void clearFirstRunFlag() {
        if (PrefUtils.getString(getActivity(), firstKey).equals("YES"))
            PrefUtils.putString(MainActivity.instance, firstKey, "NO");
    }


    /**
     * Preference key for the card picker flag read in restorePosition.
     */
    String dialogKey = "dialog";
    /**
     * Preference key cleared by clearFirstRunFlag.
     */
    String firstKey = "first";

    /**
     * The signature is computed once before the token is fetched. The request itself goes out in
     * the token callback. The progress dialog is created on first use and reused after that.
     */
    final void requestWithSignature(String memberId, String value) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        String apiKey = PrefUtils.getConfigValue(getContext(), "API_KEY");
        String encryptionKey = PrefUtils.getConfigValue(getContext(), "API_ENCRYPTION_KEY");
        String signature = SignatureUtils.sign(SignatureUtils.encode("Acme"), encryptionKey);
        MediHubApiService apiService = ApiClients.getClient().create(MediHubApiService.class);
        AppUtils.getAccessToken(getContext(), memberId, token -> callSignedRequest(apiService, memberId, value, apiKey, signature, token));
    }

    /**
     * Any queued pendingRefresh is removed first so it cannot run alongside this reload. A "true"
     * dialog flag is set to "false" here, so the card picker shows once per restorePosition read.
     * With more than one member the picker opens, and hide_back decides its transient mode.
     */
    private void reloadMemberCards() {
        if (pendingRefresh != null) {
            handler.removeCallbacks(pendingRefresh);
        }
        if (patientNameValue != null && patientNameValue.equals("true")) {
            boolean mTransient = cardTypeValue != null && cardTypeValue.equals("true");
            patientNameValue = "false";
            if (memberList.size() > 1) {
                showCardDialog(mTransient);
            } else {
                currentMemberIndex = 0;
                MemberList mL = memberList.get(0);
                sendRegistration(patientId, cardSubtitle, idType,"reload");
                a.a("Need to reload 2");
            }
        } else{
            // Without the dialog flag, a reload is sent only when there is at least one member.
            if (memberList.size() > 0) {
                sendRegistration(patientId, cardSubtitle, idType,"reload");
            }
            a.a("Need to reload 3");
        }
    }

    /**
     * This fragment is hidden rather than removed and the transaction goes on the back stack, so
     * Back shows it again without rebuilding it. Existing arguments are replaced only when a
     * bundle is given.
     */
    private void replaceFragment(Fragment fragment, Bundle bundle) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        transaction.replace(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(HomeFragment.class.getName());
        transaction.commit();
    }

    // Restores the selected card position and reports it to the hosting activity
    private void restorePosition() {
        patientNameValue = PrefUtils.getString(getActivity(), dialogKey);
        cardTypeValue = PrefUtils.getString(getActivity(), "hide_back");
        Bundle arguments = getArguments();
        if (arguments != null) {
            String fromLogin = arguments.getString("from_login");
            if (fromLogin != null && fromLogin.equalsIgnoreCase("yes")) {
                if (!PrefUtils.getPosition(getActivity()).equals("") && !PrefUtils.getPosition(getActivity()).equals("defaultValue") && memberList.size() > 1) {
                    currentMemberIndex = Integer.parseInt(PrefUtils.getPosition(getActivity()));
                } else {
                    currentMemberIndex = 0;
                }
                setArguments(null);
                PrefUtils.savePosition(getActivity(), "" + currentMemberIndex);
            }
            a.a("mPosition from_login %s", currentMemberIndex);
        } else {
            if (!PrefUtils.getPosition(getActivity()).equals("")) {
                currentMemberIndex = Integer.parseInt(PrefUtils.getPosition(getActivity()));
            } else {
                currentMemberIndex = 0;
            }
            a.a("mPosition default %s", currentMemberIndex);
        }
        // The host activity is cast once and kept. A host that does not implement PositionListener
        // fails here with ClassCastException.
        if (cardListener == null) {
            try {
                cardListener = (PositionListener) getActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(getActivity().toString() + " must implement OnHeadlineSelectedListener");
            }
        }
        cardListener.onCardSelected(currentMemberIndex);
    }

    private void requestLocationPermissions() {

        // Request code 20 identifies this request in the permission result callback. The
        // shown-flag is saved as soon as the request is made, not when the user answers.
        requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 20);
        PrefUtils.putString(getActivity().getApplicationContext(), "permission_dialog_shown", "true");
    }

    /**
     * loadIcons runs before any colour is parsed. Each colour is applied only when it is non-null
     * and non-empty. Only the toolbar icon tint is inside the try; Color.parseColor throws
     * IllegalArgumentException for an unparsable string anywhere else.
     */
    private void applyTheme() {
        if (appTheme != null) {

            loadIcons();
            if( appTheme.getPrimaryColor()!=null &&!appTheme.getPrimaryColor().isEmpty()) {
                bankHint = appTheme.getPrimaryColor();
                try {
                    Drawable wrapDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_nav_icon));
                    DrawableCompat.setTint(wrapDrawable, Color.parseColor(appTheme.getPrimaryColor()));
                    toolbar.setNavigationIcon(wrapDrawable);
                    MainActivity.instance.setupToolbar(toolbar, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }

                tv_member_list.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
            }
            if(appTheme.getFooterBG()!=null && !appTheme.getFooterBG().isEmpty()) {
                ln_copyright.setBackgroundColor(Color.parseColor(appTheme.getFooterBG()));
            }
            if(appTheme.getFooterTxt()!=null &&!appTheme.getFooterTxt().isEmpty()) {
                txt_copyright.setTextColor(Color.parseColor(appTheme.getFooterTxt()));
            }
            if(appTheme.getHOME_bodyBG()!=null && !appTheme.getHOME_bodyBG().isEmpty()) {
                rl_home_main.setBackgroundColor(Color.parseColor(appTheme.getHOME_bodyBG()));
                rl_grid_lower.setBackgroundColor(Color.parseColor(appTheme.getHOME_bodyBG()));
            }
            if(appTheme.getSecondaryColor()!=null &&!appTheme.getSecondaryColor().isEmpty()) {
                fm_search.setBackgroundColor(Color.parseColor(appTheme.getSecondaryColor()));
            }
            if(appTheme.getHOME_bodyTopTxt()!=null &&!appTheme.getHOME_bodyTopTxt().isEmpty()) {
                txt_client_name.setTextColor(Color.parseColor(appTheme.getHOME_bodyTopTxt()));
                txt_date.setTextColor(Color.parseColor(appTheme.getHOME_bodyTopTxt()));
                tv_tap_zoom.setTextColor(Color.parseColor(appTheme.getHOME_bodyTopTxt()));
                TextViewCompat.setCompoundDrawableTintList(tv_tap_zoom, ColorStateList.valueOf(Color.parseColor(appTheme.getHOME_bodyTopTxt())));
                // This runs after the primary colour step, so the body top text colour wins for
                // tv_member_list when both are set.
                tv_member_list.setTextColor(Color.parseColor(appTheme.getHOME_bodyTopTxt()));
                tv_member_list.getBackground().setColorFilter(Color.parseColor(appTheme.getHOME_bodyTopTxt()), PorterDuff.Mode.SRC_ATOP);
                tv_tap_flip.setTextColor(Color.parseColor(appTheme.getHOME_bodyTopTxt()));
                v_flip.setBackgroundColor(Color.parseColor(appTheme.getHOME_bodyTopTxt()));
            }
            if(appTheme.getHOME_expBG()!=null &&!appTheme.getHOME_expBG().isEmpty()) {
                ll_sub_1.setBackgroundColor(Color.parseColor(appTheme.getHOME_expBG()));
                ll_sub_2.setBackgroundColor(Color.parseColor(appTheme.getHOME_expBG()));
                  ImageViewCompat.setImageTintList(img_row_grid_0, android.content.res.ColorStateList.valueOf(Color.parseColor(appTheme.getHOME_expBG())));
                ImageViewCompat.setImageTintList(img_row_grid_1, android.content.res.ColorStateList.valueOf(Color.parseColor(appTheme.getHOME_expBG())));
            }
            if(appTheme.getHOME_icon() !=null && !appTheme.getHOME_icon().isEmpty()) {
                homeIcon = appTheme.getHOME_icon();
            }

        }

                // Fonts are applied even without a theme, but only while the fragment has a
                // context.
                Context ctx = getContext();
                if (ctx != null) {
                edit_home_search.setTypeface(AppUtils.loadAktivRegular(ctx));
                    txt_client_name.setTypeface(AppUtils.loadAktivRegular(ctx));
                    txt_date.setTypeface(AppUtils.loadAktivRegular(ctx));
                    tv_tap_zoom.setTypeface(AppUtils.loadAktivRegular(ctx));
                    txt_empty.setTypeface(AppUtils.loadAktivLight(ctx));
                    tv_member_list.setTypeface(AppUtils.loadAktivBold(ctx));
                    tv_tap_flip.setTypeface(AppUtils.loadAktivRegular(ctx));
                   txt_copyright.setTypeface(AppUtils.loadAktivRegular(ctx));
                   txt_powered_by.setTypeface(AppUtils.loadAktivRegular(ctx));
                }
    }

    /**
     * With update set, the card is redrawn 5000 ms later through a new Handler rather than the
     * handler field, so removing pendingRefresh does not cancel it. The delayed path checks that
     * members is not empty; the immediate path does not.
     */
    private void showCard(boolean update) {

        locationTracker = new LocationTracker(getActivity(), update);
        if(update) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (members != null && members.size() > 0) {
                        updateCardDisplay("", members.get(selectedIndex));
                    }
                }
            }, 5000L);
        }else{
            updateCardDisplay("",members.get(selectedIndex));
        }
    }

    /**
     * language must be non-null and hold ecard and clinics texts before this is called.
     */
    private void applyLocalizedText() {
        tv_tap_zoom.setText(language.getEcard().getTaptozoom());
        tv_tap_flip.setText(language.getEcard().getTaptoflip());
        tv_member_list.setText(language.getEcard().getSelect());
        edit_home_search.setHint(language.getClinics().getSearchClinics());
    }

    // Loads the country's card images and renders the member's HTML template over them
    @SuppressLint("SetJavaScriptEnabled")
    private void loadCountryCard(String country, MultiCardReturnObj.Members member) {
        if (country.equalsIgnoreCase("HK")) {
            cardCountry = "HK";
            web_card.setVisibility(View.VISIBLE);
            RequestCreator frontRequest = Picasso.get().load("https://images.cardprovider.example/MobApp/images/HK_membership card_front.png");
            frontRequest.transform(new RoundedCornersTransformation(30, 0));
            frontRequest.into(img_card_front);
            RequestCreator backRequest = Picasso.get().load("https://images.cardprovider.example/MobApp/images/HK_membership card_back.png");
            backRequest.transform(new RoundedCornersTransformation(30, 0));
            backRequest.into(img_card_back);
            web_card.setWebViewClient(new WebViewClient());
            web_card.setVerticalScrollBarEnabled(true);
            web_card.getSettings().setJavaScriptEnabled(true);
            web_card.setBackgroundColor(0);
            String html = buildCountryCardHtml(member.getFont(), "#00000", "0.75rem", member.getHtml_template(), "48%");
            web_card.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        } else if (country.equals("SG")) {
            cardCountry = "SG";
            web_card.setVisibility(View.VISIBLE);
            RequestCreator frontRequest = Picasso.get().load("https://images.cardprovider.example/MobApp/images/SG_membership card_front.PNG");
            frontRequest.transform(new RoundedCornersTransformation(30, 0));
            frontRequest.into(img_card_front);
            RequestCreator backRequest = Picasso.get().load("https://images.cardprovider.example/MobApp/images/SG_membership card_back.png");
            backRequest.transform(new RoundedCornersTransformation(30, 0));
            backRequest.into(img_card_back);
            web_card.setWebViewClient(new WebViewClient());
            web_card.setVerticalScrollBarEnabled(true);
            web_card.getSettings().setJavaScriptEnabled(true);
            web_card.setBackgroundColor(0);
            String html = buildCountryCardHtml(member.getFont(), "#ffffff", "0.8rem", member.getHtml_template(), "40%");
            web_card.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        } else if (country.equals("MY")) {
            cardCountry = "MY";
            web_card.setVisibility(View.VISIBLE);
            RequestCreator frontRequest = Picasso.get().load("https://images.cardprovider.example/MobApp/images/MS_membership card_front.png");
            frontRequest.transform(new RoundedCornersTransformation(30, 0));
            frontRequest.into(img_card_front);
            RequestCreator backRequest = Picasso.get().load("https://images.cardprovider.example/MobApp/images/MS_membership card_back.png");
            backRequest.transform(new RoundedCornersTransformation(30, 0));
            backRequest.into(img_card_back);
            web_card.setWebViewClient(new WebViewClient());
            web_card.setVerticalScrollBarEnabled(true);
            web_card.getSettings().setJavaScriptEnabled(true);
            web_card.setBackgroundColor(0);
            String html = buildCountryCardHtml(member.getFont(), "#fffff", "0.8rem", member.getHtml_template(), "20%");
            web_card.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        } else if (country.equals("ID")) {
            cardCountry = "ID";
            web_card.setVisibility(View.VISIBLE);
            RequestCreator frontRequest = Picasso.get().load("https://images.cardprovider.example/MobApp/images/ID_membership card_front.png");
            frontRequest.transform(new RoundedCornersTransformation(30, 0));
            frontRequest.into(img_card_front);
            RequestCreator backRequest = Picasso.get().load("https://images.cardprovider.example/MobApp/images/ID_membership card_back.png");
            backRequest.transform(new RoundedCornersTransformation(30, 0));
            backRequest.into(img_card_back);
            web_card.setWebViewClient(new WebViewClient());
            web_card.setVerticalScrollBarEnabled(true);
            web_card.getSettings().setJavaScriptEnabled(true);
            web_card.setBackgroundColor(0);
            String html = buildCountryCardHtml(member.getFont(), "#00000", "0.8rem", member.getHtml_template(), "20%");
            web_card.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        } else if (country.equals("PH")) {
            cardCountry = "PH";
            web_card.setVisibility(View.VISIBLE);
            RequestCreator frontRequest = Picasso.get().load("https://images.cardprovider.example/MobApp/images/PH_membership card_front.png");
            frontRequest.transform(new RoundedCornersTransformation(30, 0));
            frontRequest.into(img_card_front);
            RequestCreator backRequest = Picasso.get().load("https://images.cardprovider.example/MobApp/images/PH_membership card_back.png");
            backRequest.transform(new RoundedCornersTransformation(30, 0));
            backRequest.into(img_card_back);
            web_card.setWebViewClient(new WebViewClient());
            web_card.setVerticalScrollBarEnabled(true);
            web_card.getSettings().setJavaScriptEnabled(true);
            web_card.setBackgroundColor(0);
            String html = buildCountryCardHtml(member.getFont(), "#00000", "0.8rem", member.getHtml_template(), "40%");
            web_card.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        } else {
            AppUtils.showErrorDialog(getActivity(), "Warning", "There is a problem on getting your country location", "Ok", null);
            txt_empty.setVisibility(View.GONE);
            web_card.setVisibility(View.VISIBLE);
            RequestCreator frontRequest = Picasso.get().load(member.geteCardFrontURL());
            frontRequest.transform(new RoundedCornersTransformation(30, 0));
            frontRequest.into(img_card_front);
            // Every occurrence of "front" in the back URL is replaced with "back", so a
            // front-image URL also works here.
            RequestCreator backRequest = Picasso.get().load(member.geteCardBackURL().replace("front", "back"));
            backRequest.transform(new RoundedCornersTransformation(30, 0));
            backRequest.into(img_card_back);
            web_card.setWebViewClient(new WebViewClient());
            web_card.setVerticalScrollBarEnabled(true);
            web_card.getSettings().setJavaScriptEnabled(true);
            web_card.setBackgroundColor(0);
            // This style string is only written to the log; the page actually loaded is built by
            // buildCardHtml below.
            String style = "<head> <link href=\"index.css\" type=\"text/css\" rel=\"stylesheet\"/>\n<link href=\"bootstrap.min.css\" type=\"text/css\" rel=\"stylesheet\">\n<style>\n        .text-left {font-family:"
                    + member.getFont() + "; color: " + member.getFontcolor() + "; font-size: " + member.getFontsize()
                    + ";}\n        .label {font-family:" + member.getFont() + "; color:" + member.getFontcolor()
                    + "; font-size: " + member.getFontsize() + ";}\n        .value {font-family:" + member.getFont()
                    + "; color: " + member.getFontcolor() + "; font-size:" + member.getFontsize()
                    + ";}\n        body {background-color: transparent;}\n    </style></head><body>";
            String template = member.getHtml_template();
            a.a("HTML Temp" + (style + template + "</body></html>"));
            String html = buildCardHtml(member.getFont(), member.getFontcolor(), "0.8rem", member.getHtml_template());
            web_card.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        }
    }

    private void requestPatientCards() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
        MediHubApiService apiService = ApiClients.getClient().create(MediHubApiService.class);
        AppUtils.getAccessToken(getContext(), patientId, token -> loadPatientCards(apiService, token));
    }

    String homeIcon = "";
    String bankHint = "";
    /**
     * With no theme or no icons the lists keep their previous contents. Otherwise each list is
     * emptied and then replaced by a freshly filtered list.
     */
    private void loadIcons() {

        if (appTheme == null || appTheme.getIconsList() == null || appTheme.getIconsList().size() <= 0)
            return;

        // -- Home icons --
        homeIcons.clear();
        homeIcons = IconUtils.filterIconsByCategory(appTheme.getIconsList(), "Home Page");

        // -- Dropdown icons --
        dropdownIcons.clear();
        dropdownIcons = IconUtils.filterIconsByCategory(appTheme.getIconsList(), "Panel Dropdown");

        // -- Claim icons (conditional) --
        claimIcons.clear();
        // Claim icons are filled only when a Home Page icon is labelled "Claims"; otherwise
        // claimIcons stays empty.
        if (homeIcons != null && homeIcons.size() > 0 && IconUtils.containsIconLabel(homeIcons, "Claims")) {
            claimIcons = IconUtils.findIconsByCategoryAndLabel(appTheme.getIconsList(), "Claim", "Menu");
        }
    }

    /**
     * memberList is rebuilt from the database. When several mobile users exist, the last one in
     * the query wins for patientId and the other fields. With none, those fields keep their
     * earlier values.
     */
    private void loadMembers(boolean s) {
        memberList.clear();
        memberList.addAll(realmDbHelper.getAllMembers());
        for (MobileUser u : realmDbHelper.queryMobileUsers()) {
            patientId = u.getRegTo();
            cardSubtitle = u.getCompanyID();
            idType = u.getMembertype();
            userName = u.getName();
            cardNumber = u.getOTPEnabled();
        }
        patient = realmDbHelper.getPatientByMemberId(patientId);

        // The patient request is sent only when s is true and a network is available.
        if (s && AppUtils.isNetworkAvailable(getContext())) {
            submitPatientRequest(patientId, cardSubtitle, idType, userName, cardNumber);
        }
        a.a("memberList1 size home %s", memberList.size());
        // Show the login success dialog once, when there is at least one member
        if (memberList.size() > 0 && !PrefUtils.getString(getContext(), "is_login_dialog_shown").equalsIgnoreCase("true"))
            showLoginSuccessDialog();
    }

    /**
     * A Handler created with no argument uses the looper of the thread that constructs this
     * fragment.
     */
    android.os.Handler handler = new android.os.Handler();
    /**
     * This is removed at the start of reloadMemberCards.
     */
    Runnable pendingRefresh;
    /**
     * Index into members used by showCard, separate from currentMemberIndex.
     */
    int selectedIndex = 0;

}
