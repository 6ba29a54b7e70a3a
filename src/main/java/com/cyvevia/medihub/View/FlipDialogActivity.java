/*
 * Shows a member's card full screen in landscape, with a front and a back face that flip in 3D.
 * onCreate loads the stored members and the language JSON, then reads the position, multi-card
 * list, selected index and country code from the intent. It shows either a member card built from
 * the stored member or a multi-card whose artwork depends on the country code, with HTML drawn
 * over it in a WebView. Both display paths inflate the four flip animators, set the camera
 * distance and wire the flip button. The flip handlers toggle isFlipped and run one face out while
 * the other runs in, and a text button closes the screen.
 */
package com.cyvevia.medihub.View;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MultiCardReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class FlipDialogActivity extends LocaleFontScaleActivity {

    @BindView(R.id.txt_close)
    TextView txt_close;
    @BindView(R.id.img_flip)
    ImageView img_flip;
    @BindView(R.id.card_back)
    FrameLayout mCardBackLayout;
    @BindView(R.id.card_front)
    FrameLayout mCardFrontLayout;
    @BindView(R.id.img_front_card)
    ImageView mImg_front;
    @BindView(R.id.img_back_card)       ImageView mImg_back;
    @BindView(R.id.txt_company_name)   TextView txt_company_name;
    @BindView(R.id.tv_patient_name)
    TextView tv_patient_name;
    @BindView(R.id.txt_patient_name)
    TextView txt_patient_name;
    @BindView(R.id.tv_patient_id)
    TextView tv_patient_id;
    @BindView(R.id.txt_patient_id)
    TextView txt_patient_id;
    @BindView(R.id.tx_card_remark)
    TextView tx_card_remark;
    @BindView(R.id.web_card)
    WebView web_card;
    @BindView(R.id.ln_fu_card)
    LinearLayout  rl_info_detail;
    /**
     * Set by loadLanguage: the preference key, the raw resource it maps to and that resource's
     * JSON text.
     */
    String languageKey;
    int languageResId;
    String languageJson;
    private LanguageRetunObj languageData;
    /**
     * Filled from RealmDbHelper in onCreate and indexed by the "position" intent extra, so that
     * extra must be a valid index into it.
     */
    List<MemberList> members = new ArrayList<>();

    /**
     * Replaced by the "multiEcard" parcelable list from the intent, which may be null when the
     * extra is absent.
     */
    List<MultiCardReturnObj.Members> multiCardMembers = new ArrayList<>();
    /**
     * Index into multiCardMembers of the card to show, taken from the "selectedIndex" extra
     * (default 0).
     */
    int selectedIndex=0;
    /**
     * False while the front face shows. Each flip toggles it, so the next tap runs the opposite
     * animator pair.
     */
    private boolean isFlipped = false;
    /**
     * The four flip animators are inflated by loadAnimators and used in pairs: backIn with
     * frontOut turns to the back, and backOut with frontIn turns to the front.
     */
    private AnimatorSet frontOutAnimator;
    private AnimatorSet backOutAnimator;
    private AnimatorSet frontInAnimator;
    private AnimatorSet backInAnimator;
    private int position =0;
    /**
     * Filled from the "f1CountryCode" extra; showMultiCard compares it to pick fixed card artwork.
     */
    private String countryCode="";

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to landscape, matching a card's wide shape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.card_dialog_display);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this);
        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        // The member list is loaded before the position lookup, which indexes into it.
        members.addAll(realmDbHelper.getAllMembers());
        // Status bar colouring needs API 21 or later, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black_transparent));
        }
        // Must run before the close label is set, since that reads languageData.
        loadLanguage();
        position = getIntent().getIntExtra("position",0);
        multiCardMembers = getIntent().getParcelableArrayListExtra("multiEcard");
        selectedIndex = getIntent().getIntExtra("selectedIndex",0);
        countryCode = getIntent().getStringExtra("f1CountryCode");
        // Throws if position is outside the member list, because the lookup happens before the
        // null check.
        String uuid=members.get(position).getMemberUUID();
        MemberList member  = members.get(position);
        if(member!=null) {
            // For a nonzero position, a non-null multi-card list is enough to pick the multi-card
            // path. At position 0 the list must also be non-empty, otherwise the member card is
            // shown.
            if (position != 0) {
                if(multiCardMembers!=null){
                    showMultiCard(multiCardMembers.get(selectedIndex));
                }else {
                    showMemberCard(position,uuid,member);
                }
            } else {
                if (multiCardMembers!=null&& multiCardMembers.size() > 0) {
                    showMultiCard(multiCardMembers.get(selectedIndex));
                } else {
                    showMemberCard(position,uuid,member);
                }
            }
        }else{
            // finish() only schedules closing: onCreate keeps running, and the close label and
            // listener are still set.
            finish();
        }

        // The close button text comes from the loaded language JSON, for example the English file
        // when no other key matches.
        txt_close.setText(languageData.getVisitDetails().getBackBtn());
        bindCloseListener();
    }

    /**
     * Shows the stored member's own card. A member with a card type gets remote images and the
     * info panel; one without gets the bundled sample front and back images.
     */
    private void showMemberCard(int position,String uuid,  MemberList member){
        if(members.get(position).getCardType()!=null) {
        RequestCreator imgFront =
                    Picasso.get().load(member.getCardImgUrl());

            // RoundedCornersTransformation(30, 0) rounds the corners with a radius of 30 and a
            // margin of 0 before Picasso puts the image into the view.
            imgFront.transform(new RoundedCornersTransformation(30,0)).into(mImg_front);

            RequestCreator imgBack =
                    Picasso.get().load(member.getCardImgUrl().replace("front","back"));
            imgBack.transform(new RoundedCornersTransformation(30,0)).into(mImg_back);
            // The text panel is made visible only on this branch; the sample-image branch leaves
            // it as the layout defines.
            rl_info_detail.setVisibility(View.VISIBLE);
            // Each text is set only when present, so a missing value keeps whatever the layout
            // already shows.
            if(member.getCompanyName()!=null){
                  txt_company_name.setText(member.getCompanyName());
            }
            if(member.getName()!=null){
                txt_patient_name.setText(member.getName());
            }
            if(member.getNric()!=null){
                txt_patient_id.setText(member.getNric());
            }
            if(member.getCardRemarks()!=null){
                // A "~" in the remarks marks a line break, so "Plan A~Valid 2 yrs" shows on two
                // lines.
                tx_card_remark.setText(member.getCardRemarks().replace("~","\n"));
            }
        }else{

            mImg_front.setImageResource(R.drawable.front_sample);
            mImg_back.setImageResource(R.drawable.back_sample);
        }
        // Animators are inflated before the flip listener is set, because flipCard calls setTarget
        // on them.
        loadAnimators();
        img_flip.setOnClickListener(view -> flipCard(view));
        // Change the camera distance
        float scale = getResources().getDisplayMetrics().density * 8000;
        mCardFrontLayout.setCameraDistance(scale);
        mCardBackLayout.setCameraDistance(scale);


    }

    /**
     * Shows a multi-card entry. For HK, SG, MY, ID and PH it loads fixed front and back artwork
     * and draws the member's HTML template over it with a country-specific top offset. Any other
     * country uses the member's own image URLs and font colour.
     */
    private void showMultiCard(MultiCardReturnObj.Members member){
        // A null entry skips all loading, but the animators and flip button below are still set
        // up.
        if(member!=null){
            // Only HK is matched ignoring case; the other countries must match in upper case
            // exactly, or they fall through to the generic branch.
            if(countryCode.equalsIgnoreCase("HK")){
                RequestCreator imgFront =
                        Picasso.get().load("https://cards.example/assets/images/HK_membership card_front.png");
                imgFront.transform(new RoundedCornersTransformation(30, 0)).into(mImg_front);
                RequestCreator imgBack =
                        Picasso.get().load("https://cards.example/assets/images/HK_membership card_back.png");

                imgBack.transform(new RoundedCornersTransformation(30, 0)).into(mImg_back);
                // A plain WebViewClient keeps page loads inside this WebView.
                web_card.setWebViewClient(new WebViewClient());
                web_card.setVerticalScrollBarEnabled(true);
                web_card.getSettings().setJavaScriptEnabled(true);
                // 0x00000000 is fully transparent ARGB, so the card artwork behind the WebView
                // shows through around the HTML.
                web_card.setBackgroundColor(0x00000000);
                // The last argument is the top offset passed to AppUtils.buildHtmlCardWithTop: 60%
                // for HK, 40% for SG and PH, and 20% for MY and ID.
                String htmlCard = AppUtils.buildHtmlCardWithTop(member.getFont(), "#00000", "0.8rem", member.getHtml_template(),"60%");
                // Loading with the asset base URL lets relative paths in the built HTML resolve
                // against the app's assets.
                web_card.loadDataWithBaseURL("file:///android_asset/", htmlCard,"text/html", "UTF-8",null);
            }else if(countryCode.equals("SG")){
                RequestCreator imgFront =
                        Picasso.get().load("https://cards.example/assets/images/SG_membership card_front.PNG");
                imgFront.transform(new RoundedCornersTransformation(30, 0)).into(mImg_front);
                RequestCreator imgBack =
                        Picasso.get().load("https://cards.example/assets/images/SG_membership card_back.png");
                imgBack.transform(new RoundedCornersTransformation(30, 0)).into(mImg_back);
                web_card.setWebViewClient(new WebViewClient());
                web_card.setVerticalScrollBarEnabled(true);
                web_card.getSettings().setJavaScriptEnabled(true);
                web_card.setBackgroundColor(0x00000000);
                String htmlCard = AppUtils.buildHtmlCardWithTop(member.getFont(), "#ffffff", "0.8rem", member.getHtml_template(),"40%");
                web_card.loadDataWithBaseURL("file:///android_asset/", htmlCard,"text/html", "UTF-8",null);
            }else if(countryCode.equals("MY")){
                RequestCreator imgFront =
                        Picasso.get().load("https://cards.example/assets/images/MS_membership card_front.png");
                imgFront.transform(new RoundedCornersTransformation(30, 0)).into(mImg_front);
                RequestCreator imgBack =
                        Picasso.get().load("https://cards.example/assets/images/MS_membership card_back.png");
                imgBack.transform(new RoundedCornersTransformation(30, 0)).into(mImg_back);
                web_card.setWebViewClient(new WebViewClient());
                web_card.setVerticalScrollBarEnabled(true);
                web_card.getSettings().setJavaScriptEnabled(true);
                web_card.setBackgroundColor(0x00000000);
                String htmlCard = AppUtils.buildHtmlCardWithTop(member.getFont(), "#ffffff", "0.8rem", member.getHtml_template(),"20%");
                web_card.loadDataWithBaseURL("file:///android_asset/", htmlCard,"text/html", "UTF-8",null);
            }else if(countryCode.equals("ID")){
                // Only this branch sets the WebView visible here; the other branches keep the
                // layout's visibility.
                web_card.setVisibility(View.VISIBLE);
                RequestCreator imgFront =
                        Picasso.get().load("https://cards.example/assets/images/ID_membership card_front.png");
                imgFront.transform(new RoundedCornersTransformation(30, 0)).into(mImg_front);
                RequestCreator imgBack =
                        Picasso.get().load("https://cards.example/assets/images/ID_membership card_back.png");
                imgBack.transform(new RoundedCornersTransformation(30, 0)).into(mImg_back);
                web_card.setWebViewClient(new WebViewClient());
                web_card.setVerticalScrollBarEnabled(true);
                web_card.getSettings().setJavaScriptEnabled(true);
                web_card.setBackgroundColor(0x00000000);
                String htmlCard = AppUtils.buildHtmlCardWithTop(member.getFont(), "#00000", "0.8rem", member.getHtml_template(),"20%");
                web_card.loadDataWithBaseURL("file:///android_asset/", htmlCard,"text/html", "UTF-8",null);
            }else if(countryCode.equals("PH")){
                RequestCreator imgFront =
                        Picasso.get().load("https://cards.example/assets/images/PH_membership card_front.png");
                imgFront.transform(new RoundedCornersTransformation(30, 0)).into(mImg_front);
                RequestCreator imgBack =
                        Picasso.get().load("https://cards.example/assets/images/PH_membership card_back.png");
                imgBack.transform(new RoundedCornersTransformation(30, 0)).into(mImg_back);
                web_card.setWebViewClient(new WebViewClient());
                web_card.setVerticalScrollBarEnabled(true);
                web_card.getSettings().setJavaScriptEnabled(true);
                web_card.setBackgroundColor(0x00000000);
                String htmlCard = AppUtils.buildHtmlCardWithTop(member.getFont(), "#00000", "0.8rem", member.getHtml_template(),"40%");
                web_card.loadDataWithBaseURL("file:///android_asset/", htmlCard,"text/html", "UTF-8",null);
            }else{
                if (member.geteCardFrontURL() != null&&!member.geteCardFrontURL().isEmpty()) {
                    RequestCreator imgFront =
                            Picasso.get().load(member.geteCardFrontURL());

                    imgFront.transform(new RoundedCornersTransformation(30, 0)).into(mImg_front);
                }
                if (member.geteCardBackURL()!= null&&!member.geteCardBackURL().isEmpty()) {
                    RequestCreator imgBack =
                            Picasso.get().load(member.geteCardBackURL().replace("front","back"));
                    imgBack.transform(new RoundedCornersTransformation(30, 0)).into(mImg_back);
                }
                // The HTML is drawn only when a template exists. It uses the member's own font
                // colour, no top offset, and hidden scrollbars.
                if(member.getHtml_template()!=null&&!member.getHtml_template().isEmpty()){
                    web_card.getSettings().setJavaScriptEnabled(true);
                    web_card.setBackgroundColor(0x00000000);
                    web_card.setVerticalScrollBarEnabled(false);
                    web_card.setHorizontalScrollBarEnabled(false);
                    String htmlCard = AppUtils.buildHtmlCard(member.getFont(), member.getFontcolor(), "0.8rem", member.getHtml_template());
                    web_card.loadDataWithBaseURL("file:///android_asset/", htmlCard, "text/html", "UTF-8", null);
                }

            }

        }

        // This tail runs on every call, whatever branch ran above, so the flip always works even
        // with no images loaded.
        loadAnimators();
        img_flip.setOnClickListener(view -> flipCardOnClick(view));
        // Change the camera distance
        float scale = getResources().getDisplayMetrics().density * 8000;
        mCardFrontLayout.setCameraDistance(scale);
        mCardBackLayout.setCameraDistance(scale);

    }


    /**
     * Maps the stored language key to a raw JSON resource: "SCN", "TCN", "MAY" and "TA" each have
     * their own file, and any other key gets English. The key must not be null, since equals is
     * called on it.
     */
    private void loadLanguage(){
        languageKey = PrefUtils.getString(getApplicationContext(),"LanguagePrefKey");

        if (languageKey.equals("SCN"))
            languageResId = R.raw.lang_scn;
        else if (languageKey.equals("TCN"))
            languageResId = R.raw.lang_tcn;
        else if (languageKey.equals("MAY"))
            languageResId = R.raw.lang_may;
        else if(languageKey.equals("TA")){
            languageResId = R.raw.lang_ta;
        }else
            languageResId = R.raw.lang_en;
        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageResId));
        // Gson parses the whole file into LanguageRetunObj, which onCreate then reads for the
        // close label.
        languageData = new Gson().fromJson(languageJson , LanguageRetunObj.class);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Flips the card. Both animators of a pair start together so one face turns out while the
     * other turns in, and each is given its target just before it starts.
     */
    private void flipCard(View view) {
        if (!isFlipped) {


            backInAnimator.setTarget(mCardBackLayout);
            frontOutAnimator.setTarget(mCardFrontLayout);
            backInAnimator.start();
            frontOutAnimator.start();
            isFlipped = true;
        } else {


            backOutAnimator.setTarget(mCardBackLayout);
            frontInAnimator.setTarget(mCardFrontLayout);
            backOutAnimator.start();
            frontInAnimator.start();
            isFlipped = false;
        }
    }

    /**
     * Same toggle as flipCard; the multi-card path uses this one as its flip handler.
     */
    private void flipCardOnClick(View view) {
        if (!isFlipped) {


            backInAnimator.setTarget(mCardBackLayout);
            frontOutAnimator.setTarget(mCardFrontLayout);
            backInAnimator.start();
            frontOutAnimator.start();
            isFlipped = true;
        } else {


            backOutAnimator.setTarget(mCardBackLayout);
            frontInAnimator.setTarget(mCardFrontLayout);
            backOutAnimator.start();
            frontInAnimator.start();
            isFlipped = false;
        }
    }
    private void closeDialog(View view) {
        finish();
    }

    /**
     * Inflates fresh AnimatorSets each call. The left animations serve the flip back to the front,
     * and the right ones the flip to the back.
     */
    private void loadAnimators() {
        backOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.left_out_animation);

        frontInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.left_in_animation);

        frontOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.right_out_animation);

        backInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.right_in_animation);
    }

    /**
     * The close text finishes the activity, which returns to the screen that started it.
     */
    private void bindCloseListener() {
        txt_close.setOnClickListener(view -> closeDialog(view));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so its inflation interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


}
