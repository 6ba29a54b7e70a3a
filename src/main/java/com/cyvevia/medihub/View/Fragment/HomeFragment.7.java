package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.cyvevia.medihub.Data.MainItemBuilder;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.FullerUser;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MainItem;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MultiCardReturnObj;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.CustomWebView;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.LocationTracker;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.View.FlipDialogActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import h.c.e.f;

import i0.a.a;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class HomeFragment extends Fragment  implements MainItemBuilder.OnItemClickListener, OTPFragment.OtpCallback {
    private String userName;
    @BindView(R.id.frm_card_list)
    RelativeLayout frm_card_list;
    @BindView(R.id.txt_empty)
    TextView txt_empty;
    @BindView(R.id.tv_member_list)
    TextView tv_member_list;
    @BindView(R.id.txt_client_name)
    TextView txt_client_name;
    @BindView(R.id.txt_date)
    TextClock txt_date;
    @BindView(R.id.fm_search)
    FrameLayout fm_search;
    @BindView(R.id.web_card)
    CustomWebView web_card;
    @BindView(R.id.layout_card_list)
    RelativeLayout layoutCardList;
    @BindView(R.id.ll_sub_grid_1)
    LinearLayout ll_sub_grid_1;
    @BindView(R.id.ll_sub_grid_2)
    LinearLayout ll_sub_grid_2;
    @BindView(R.id.ll_sub_grid_4)
    LinearLayout ll_sub_grid_4;
    @BindView(R.id.ll_sub_grid_4_1)
    LinearLayout ll_sub_grid_4_1;
    @BindView(R.id.ll_sub_grid_4_2)
    LinearLayout ll_sub_grid_4_2;
    @BindView(R.id.ll_sub_grid_5)
    LinearLayout ll_sub_grid_5;
    @BindView(R.id.ll_sub_grid_5_1)
    LinearLayout ll_sub_grid_5_1;
    @BindView(R.id.ll_sub_grid_5_2)
    LinearLayout ll_sub_grid_5_2;
    @BindView(R.id.rlt_tap_zoom)
    RelativeLayout rlt_tap_zoom;
    @BindView(R.id.rlt_tap_flip)
    RelativeLayout rlt_tap_flip;
    @BindView(R.id.img_card_front)
    ImageView img_card_front;
    @BindView(R.id.img_card_back)
    ImageView img_card_back;
    @BindView(R.id.ln_fu_card)
    LinearLayout ln_fu_card;
    View rootView;
    ProgressDialog progressDialog;
    ProgressDialog cardDialog;
    ProgressDialog loadingDialog;
    ProgressDialog syncDialog;
    AppThemeObj appTheme;
    LanguageRetunObj language;
    private ArrayList<MultiCardReturnObj.Members> members = new ArrayList<>();
    String firstKey = "first";
    private ArrayList<MemberList> memberList = new ArrayList<>();
    private RealmDbHelper cardFlipHelper;
    private List<MainItem> gridItems = new ArrayList<>();
    private int currentMemberIndex;
    private List<MainItem> clinicItems = new ArrayList<>();
    private List<MainItem> claimItems = new ArrayList<>();
    private List<MainItem> eLogItems = new ArrayList<>();
    Patient patient = new Patient();
    private PositionListener cardListener;
    private String cardSubtitle;
    private String cardCountry = "";
    int selectedIndex = 0;
    String selectCardLabel = "SELECT E-CARD";
    LocationTracker cardHelper;


    public interface PositionListener {
        void onCardSelected(int selectedIndex);
    }


    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
    private void updateCardDisplay(String callingState, MultiCardReturnObj.Members listSet) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();


        callingState.equals("reload");
        txt_empty.setText(language.getAlerts().getEmptycardMultipleAcc());

        if (listSet.getName() != null && !Objects.equals(listSet.getName(), "")) {
            txt_client_name.setText("HELLO " + listSet.getName().trim() + "!");
        } else {
            txt_client_name.setText("HELLO " + userName.trim() + "!");
        }

        txt_date.setFormat12Hour("EEE, d MMM yyyy 'at' HH:mm:ss a");
        txt_date.setFormat24Hour("EEE, d MMM yyyy 'at' HH:mm:ss a");


        if (patient != null && patient.isHasSearchClinic()) {
            fm_search.setVisibility(View.VISIBLE);
        } else {
            fm_search.setVisibility(View.GONE);
        }

        if (listSet.getName().equals("") || (listSet.geteCardFrontURL().equals("") && listSet.geteCardBackURL().equals(""))) {
            frm_card_list.setVisibility(View.GONE);
            ln_fu_card.setVisibility(View.GONE);
            web_card.setVisibility(View.GONE);
            tv_member_list.setVisibility(View.GONE);
            rlt_tap_zoom.setVisibility(View.GONE);
            rlt_tap_flip.setVisibility(View.GONE);
            tv_member_list.setVisibility(View.GONE);
        } else {

            if (members.size() > 1) {
                tv_member_list.setVisibility(View.VISIBLE);
                tv_member_list.setText(selectCardLabel);
            } else {
                tv_member_list.setVisibility(View.GONE);
            }

            frm_card_list.setVisibility(View.VISIBLE);
            img_card_front.setVisibility(View.VISIBLE);
            rlt_tap_zoom.setVisibility(View.VISIBLE);
            rlt_tap_flip.setVisibility(View.VISIBLE);
            layoutCardList.setVisibility(View.VISIBLE);


            if (patient != null && patient.isF1Enabled()) {
                txt_empty.setVisibility(View.GONE);
                if (cardHelper == null) {
                    cardHelper = new LocationTracker(getContext());
                }

                if (cardDialog != null && cardDialog.isShowing()) {
                    cardDialog.hide();
                    cardDialog.dismiss();
                }

                if (AppUtils.hasLocationPermission(getContext())) {
                    if (cardHelper.isLocationAvailable()) {
                        validateLocation(getActivity(), cardHelper.getLatitude(), cardHelper.getLongitude(), listSet);
                    } else {
                        startCardFlow(cardHelper, callingState, listSet);
                    }
                } else {
                    startCardFlow(cardHelper, callingState, listSet);
                }
            } else {
                txt_empty.setVisibility(View.GONE);
                web_card.setVisibility(View.VISIBLE);
                if (listSet.geteCardFrontURL() != null && !listSet.geteCardFrontURL().equals("")) {
                    RequestCreator creator_front = Picasso.get().load(listSet.geteCardFrontURL());
                    creator_front.transform(new s.a.a.a.a(30, 0));
                    creator_front.into(img_card_front);
                }

                // Display the back card side

                if (listSet.geteCardBackURL() != null && !listSet.geteCardBackURL().equals("")) {
                    // Replace "front" with "back" in the URL to get the back card image
                    String backCardURL = listSet.geteCardBackURL().replace("front", "back");
                    RequestCreator creator_back = Picasso.get().load(backCardURL);
                    creator_back.transform(new s.a.a.a.a(30, 0));
                    creator_back.into(img_card_back);
                }


                web_card.setWebViewClient(new WebViewClient());
                web_card.setVerticalScrollBarEnabled(true);
                web_card.getSettings().setJavaScriptEnabled(true);
                web_card.setBackgroundColor(Color.BLACK);

                String styles = "<head> <link href=\"index.css\" type=\"text/css\" rel=\"stylesheet\"/>\n" +
                        "<link href=\"bootstrap.min.css\" type=\"text/css\" rel=\"stylesheet\">\n" +
                        "<style>\n" +
                        "        .text-left {" +
                        "font-family:" + listSet.getFont() + "; color: " + listSet.getFontcolor() + "; font-size: " + listSet.getFontsize() + ";}\n" +
                        "        .label {font-family:" + listSet.getFont() + "; color:" + listSet.getFontcolor() + "; font-size: " + listSet.getFontsize() + ";}\n" +
                        "        .value {font-family:" + listSet.getFont() + "; color: " + listSet.getFontcolor() + "; font-size:" + listSet.getFontsize() + ";}\n" +
                        "        body {background-color: transparent;}\n" +
                        "    </style></head><body>";


                String htmlTemp = listSet.getHtml_template();
                a.a("HTML Temp" + styles + htmlTemp + "</body></html>");

                String myTemplate = buildCardHtml(listSet.getFont(), listSet.getFontcolor(), "0.8rem", listSet.getHtml_template());

                web_card.setVisibility(View.VISIBLE);
                layoutCardList.setVisibility(View.VISIBLE);
                web_card.setBackgroundColor(Color.parseColor("#00000000"));
                web_card.loadDataWithBaseURL("file:///android_asset/", myTemplate, "text/html", "UTF-8", null);
            }
        }


        if (memberList.size() >= 2 && !memberList.get(0).getCardType().equals("nocard")) {
            clearFirstRunFlag();
        }
        if (isAdded()) {
            loadMenuItems(0);
        }
        if (cardListener == null) {
            try {
                cardListener = (PositionListener) getActivity();

            } catch (ClassCastException e) {
                throw new ClassCastException(getActivity().toString() + " must implement OnHeadlineSelectedListener");
            }
        }

        cardListener.onCardSelected(0);
        progressDialog.dismiss();

        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

    }


    private void buildMainGrid() {
        for (int index = 0; claimItems.size() > index; index++) {
            claimItems.get(index).setTitle(claimItems.get(index).getTitle());
        }
        ArrayList<MainItem> items_1 = new ArrayList<MainItem>();
        ArrayList<MainItem> items_2 = new ArrayList<MainItem>();
        if (null != claimItems && claimItems.size() > 0) {

            if (gridItems.size() > 5) {
                for (int index = 0; claimItems.size() > index; index++) {
                    if (index < 2) {
                        items_1.add(claimItems.get(index));
                    } else if (index < 4) {
                        items_2.add(claimItems.get(index));
                        ll_sub_grid_5.setVisibility(View.VISIBLE);
                    }
                }


                if (ll_sub_grid_4.getChildCount() > 0) {
                    ll_sub_grid_4.removeAllViews();
                }

                if (ll_sub_grid_5.getChildCount() > 0) {
                    ll_sub_grid_5.removeAllViews();
                }

                AppUtils.getDisplayWidth(getActivity());
                AppUtils.dpToPx(getContext(), 30);

                if (items_1.size() > 0) {
                    MainItemBuilder b1 = new MainItemBuilder(getContext(), items_1, ll_sub_grid_4, true, HomeFragment.this, appTheme);
                    b1.addItemViews();
                }
                if (items_2.size() > 0) {
                    MainItemBuilder b2 = new MainItemBuilder(getContext(), items_2, ll_sub_grid_5, true, HomeFragment.this, appTheme);
                    b2.addItemViews();
                }


            } else {
                for (int index = 0; claimItems.size() > index; index++) {
                    if (index < 2) {
                        items_1.add(claimItems.get(index));
                    } else if (index < 4) {
                        items_2.add(claimItems.get(index));
                        ll_sub_grid_2.setVisibility(View.VISIBLE);
                    }
                }

                if (ll_sub_grid_1.getChildCount() > 0) {
                    ll_sub_grid_1.removeAllViews();
                }

                if (ll_sub_grid_2.getChildCount() > 0) {
                    ll_sub_grid_2.removeAllViews();
                }

                AppUtils.getDisplayWidth(getActivity());
                AppUtils.dpToPx(getContext(), 30);

                if (items_1.size() > 0) {
                    MainItemBuilder b1 = new MainItemBuilder(getContext(), items_1, ll_sub_grid_1, true, HomeFragment.this, appTheme);
                    b1.addItemViews();
                }
                if (items_2.size() > 0) {
                    MainItemBuilder b2 = new MainItemBuilder(getContext(), items_2, ll_sub_grid_2, true, HomeFragment.this, appTheme);
                    b2.addItemViews();
                }
            }
        } else {
            for (int index = 0; claimItems.size() > index; index++) {
                if (index < 2) {
                    items_1.add(claimItems.get(index));
                } else if (index < 4) {
                    items_2.add(claimItems.get(index));
                    ll_sub_grid_2.setVisibility(View.VISIBLE);
                }
            }

            if (ll_sub_grid_1.getChildCount() > 0) {
                ll_sub_grid_1.removeAllViews();
            }

            if (ll_sub_grid_2.getChildCount() > 0) {
                ll_sub_grid_2.removeAllViews();
            }

            AppUtils.getDisplayWidth(getActivity());
            AppUtils.dpToPx(getContext(), 30);

            if (items_1.size() > 0) {
                MainItemBuilder b1 = new MainItemBuilder(getContext(), items_1, ll_sub_grid_1, true, HomeFragment.this, appTheme);
                b1.addItemViews();
            }
            if (items_2.size() > 0) {
                MainItemBuilder b2 = new MainItemBuilder(getContext(), items_2, ll_sub_grid_2, true, HomeFragment.this, appTheme);
                b2.addItemViews();
            }
        }


    }



    private void buildFullerUser(LFUserInfoReturnObj.Data data, String memberId, LFFamilyMemberList dependant, String triggerPoint) {
        FullerUser.Address address;
        FullerUser.DeliveryAddress deliveryAddress;
        FullerUser.Company company;
        FullerUser.EmergencyContact emergencyContact;
        String gender;
        String fullName = "";

        LFUserInfoReturnObj.Data.DeliveryAddress apiDeliveryAddress = data.getDeliveryAddress();
        String line1 = "", line2 = "", line3 = "", postcode = "";
        if (apiDeliveryAddress != null) {
            LFUserInfoReturnObj.Data.DeliveryAddress hasDeliveryAddress = data.getDeliveryAddress();
            line1 = hasDeliveryAddress.getAddressLine1();
            line2 = hasDeliveryAddress.getAddressLine2();
            line3 = hasDeliveryAddress.getAddressLine3();
            postcode = hasDeliveryAddress.getAddressPostalCode();
        }
        deliveryAddress = new FullerUser.DeliveryAddress(line1, line2, line3, postcode);


        LFUserInfoReturnObj.Data.Address apiAddress = data.getAddress();
        String addrLine1 = "", addrLine2 = "", addrLine3 = "", addrPostal = "";
        if (apiAddress != null) {
            LFUserInfoReturnObj.Data.Address hasAddress = data.getAddress();
            addrLine1 = hasAddress.getAddressLine1();
            addrLine2 = hasAddress.getAddressLine2();
            addrLine3 = hasAddress.getAddressLine3();
            addrPostal = hasAddress.getAddressPostalCode();
        }
        address = new FullerUser.Address(addrLine1, addrLine2, addrLine3, addrPostal);

        // Falls back to the dependant's name, then to the matching member's name
        if (data.getFullName() == null || !data.getFullName().isEmpty()) {
            fullName = data.getFullName();
        } else {
            if (dependant.getFullName() == null || !dependant.getFullName().isEmpty()) {
                fullName = dependant.getFullName();
            } else {
                if (memberList != null && memberList.size() > 0) {
                    for (MemberList item : memberList) {
                        if (item.getMemberUUID().equals(dependant.getMemberID())) {
                            if (item.getName() != null && !item.getName().isEmpty()) {
                                fullName = item.getName();
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (data.getFullName() != null && dependant.getFullName() != null && !dependant.getFullName().isEmpty() && !data.getFullName().equals(dependant.getFullName())) {
            fullName = dependant.getFullName();
        }

        String nric = data.getCertificate();
        if (null != data.getCertificate() && null != dependant.getNRIC() && !dependant.getNRIC().isEmpty() && !data.getCertificate().equals(dependant.getNRIC())) {
            nric = dependant.getNRIC();
        }

        String dobDate;
        if (dependant.getDOB() == null || dependant.getDOB().isEmpty()) {
            dobDate = data.getBirthday();

            SimpleDateFormat sf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date tempDate = new Date();
            try {
                if(data.getBirthday() != null){
                    tempDate = sf.parse(data.getBirthday());
                }
                dobDate = String.valueOf(tempDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            dobDate = dependant.getDOB();
            SimpleDateFormat sf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date tempDate = new Date();
            try {
                if(dependant.getDOB() != null){
                    tempDate = sf.parse(dependant.getDOB());
                }
                dobDate = String.valueOf(tempDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (dependant.getGender() == null) {
            gender = data.getGender();
        } else {
            String tempGender = dependant.getGender();
            if (tempGender.equals("Male")) {
                gender = "1";
            } else if (tempGender.equals("Female")) {
                gender = "2";
            } else {
                gender = "0";
            }
        }

        String countryCode = data.getCountryCode();

        String mobile = data.getMobile();
        String email = data.getEmail();

        String eConCountryCode = "", eConMobile = "", eConName = "", eConRel = "";
        if (null != data.getEmergencyContact()) {
            if (null != data.getEmergencyContact().getCountryCode()) {
                eConCountryCode = data.getEmergencyContact().getCountryCode();
            } else {
                eConCountryCode = "";
            }

            if (null != data.getEmergencyContact().getMobile()) {
                eConMobile = data.getEmergencyContact().getMobile();
            } else {
                eConMobile = "";
            }

            if (null != data.getEmergencyContact().getName()) {
                eConName = data.getEmergencyContact().getName();
            } else {
                eConName = "";
            }

            if (null != data.getEmergencyContact().getRelationship()) {
                eConRel = data.getEmergencyContact().getRelationship();
            } else {
                eConRel = "";
            }
        }

        String guid = "";
        String cmpnyName = "";
        String cmpnyCode = "";
        if (null != data.getCompany()) {
            if (null != data.getCompany().getCompanyId()) {
                guid = data.getCompany().getCompanyId();
            } else {
                guid = cardSubtitle;
            }

            if (null != data.getCompany().getCompanyName()) {
                cmpnyName = data.getCompany().getCompanyName();
            } else {
                cmpnyName = memberList.get(currentMemberIndex).getCompanyName();
            }

            if (null != data.getCompany().getCompanyCode() && (!data.getCompany().getCompanyCode().isEmpty())) {
                cmpnyCode = data.getCompany().getCompanyCode();
            } else {
                cmpnyCode = cardSubtitle;
            }
        }

        String nationality = data.getNationality() != null ? data.getNationality() : "";
        String drugAllergy = data.getDrugAllergy() != null ? data.getDrugAllergy() : "";

        company = new FullerUser.Company(guid, cmpnyName, cmpnyCode);
        emergencyContact = new FullerUser.EmergencyContact(eConName, eConRel, eConCountryCode, eConMobile);

        String dataSrc = "sync";

        FullerUser fullerUser = new FullerUser(fullName, "1", nric, dobDate, gender, countryCode, mobile, email, address, deliveryAddress, emergencyContact, company, dataSrc, drugAllergy, nationality);

        fetchFullerUserThenOpen(fullerUser, memberId, dependant, triggerPoint);
    }

    private void buildSubGrid() {

        Collections.sort(eLogItems, MainItem.StuRollno);

        for (int index = 0; eLogItems.size() > index; index++) {
            eLogItems.get(index).setTitle(eLogItems.get(index).getTitle());
        }


        ArrayList<MainItem> items_1 = new ArrayList<MainItem>();
        ArrayList<MainItem> items_2 = new ArrayList<MainItem>();
        if (null != clinicItems && clinicItems.size() > 0) {

            for (int index = 0; eLogItems.size() > index; index++) {
                if (index < 2) {
                    items_1.add(eLogItems.get(index));
                } else if (index < 4) {
                    items_2.add(eLogItems.get(index));
                    ll_sub_grid_5_2.setVisibility(View.VISIBLE);
                }
            }


            if (ll_sub_grid_5_1.getChildCount() > 0) {
                ll_sub_grid_5_1.removeAllViews();
            }

            if (ll_sub_grid_5_2.getChildCount() > 0) {
                ll_sub_grid_5_2.removeAllViews();
            }

            AppUtils.getDisplayWidth(getActivity());
            AppUtils.dpToPx(getContext(), 30);

            if (items_1.size() > 0) {
                MainItemBuilder b1 = new MainItemBuilder(getContext(), items_1, ll_sub_grid_5_1, true, HomeFragment.this, appTheme);
                b1.addItemViews();
            }
            if (items_2.size() > 0) {
                MainItemBuilder b2 = new MainItemBuilder(getContext(), items_2, ll_sub_grid_5_2, true, HomeFragment.this, appTheme);
                b2.addItemViews();
            }
        } else {
            for (int index = 0; eLogItems.size() > index; index++) {
                if (index < 2) {
                    items_1.add(eLogItems.get(index));
                } else if (index < 4) {
                    items_2.add(eLogItems.get(index));
                    ll_sub_grid_4_2.setVisibility(View.VISIBLE);
                }
            }
            if (ll_sub_grid_4_1.getChildCount() > 0) {
                ll_sub_grid_4_1.removeAllViews();
            }

            if (ll_sub_grid_4_2.getChildCount() > 0) {
                ll_sub_grid_4_2.removeAllViews();
            }

            AppUtils.getDisplayWidth(getActivity());
            AppUtils.dpToPx(getContext(), 30);

            if (items_1.size() > 0) {
                MainItemBuilder b1 = new MainItemBuilder(getContext(), items_1, ll_sub_grid_4_1, true, HomeFragment.this, appTheme);
                b1.addItemViews();
            }
            if (items_2.size() > 0) {
                MainItemBuilder b2 = new MainItemBuilder(getContext(), items_2, ll_sub_grid_4_2, true, HomeFragment.this, appTheme);
                b2.addItemViews();
            }
        }
    }




    private void fetchLfToken(String lfToken, LFFamilyMemberList dependant) {
        if (TextUtils.isEmpty(lfToken)) return;

        h.f.a.a.e().h(lfToken, new LFLoginCallback(this, dependant, lfToken));
    }



private void openFlipDialog() {
    // Create an intent to launch the dialog activity
    Intent intent = new Intent(getActivity(), FlipDialogActivity.class);
    intent.putExtra("extraextra", new f().r(memberList));
   intent.putExtra("position",currentMemberIndex);
    intent.putParcelableArrayListExtra("multiEcard", members);
    intent.putExtra("selectedIndex", selectedIndex);
    intent.putExtra("f1CountryCode", cardCountry);

    startActivity(intent);
}


}
