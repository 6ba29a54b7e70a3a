package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.w;

import butterknife.BindView;
import com.cyvevia.medihub.Data.MainItemBuilder;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LandPgParam;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MultiCardObj;
import com.cyvevia.medihub.Model.MultiCardReturnObj;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.Model.PatientItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.CallInitializer;
import com.cyvevia.medihub.Utils.LocationTracker;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import h.c.e.f;

import h0.r_2;

import i0.a.a;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This is the home screen fragment. It loads member cards, handles landing-page feature flags and
 * routes into the telemedicine screens through dialogs and fragment transactions.
 */
public class HomeFragment extends Fragment implements MainItemBuilder.OnItemClickListener, OTPFragment.OtpCallback {

    private LanguageRetunObj language;

    private MultiCardReturnObj multiCard;

    AppThemeObj appTheme;


    LocationTracker cardHelper;

    View footerView, rootView;


    @BindView(R.id.rl_tap_zoom)
    RelativeLayout rlt_tap_zoom;
    @BindView(R.id.rl_tap_flip)
    RelativeLayout rlt_tap_flip;

    @BindView(R.id.frm_card_list)
    RelativeLayout frm_card_list;


    @BindView(R.id.ln_copyright)
    LinearLayout ln_copyright;

    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    private String userName;

    ProgressDialog progressDialog, loadingDialog;

    Runnable pendingRefresh;

    Toolbar toolbar;

    private RealmDbHelper cardFlipHelper;

    private String cardNumber = "";

    Handler handler = new Handler();

    /**
     * These default to "first" and "tab".
     */
    String cardState = "first";
    String openedFrom = "tab";

    public interface PositionListener {
        void onCardSelected(final int position);
    }

    private String patientId, idType;
    private ArrayList<MemberList> memberList = new ArrayList<>();


    Patient patient = new Patient();

    private ArrayList<MultiCardReturnObj.Members> members = new ArrayList<>();


    /**
     * Shows a full-screen confirmation after login with the user name and stored user ID. userName
     * and language must be set before this is called.
     */
    @SuppressLint("SetTextI18n")
    private void showLoginSuccessDialog() {
        Dialog dialog = new Dialog(getContext(),
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.buttonTransparent);
        dialog.setContentView(R.layout.dialog_registation_alert);
        RelativeLayout okParent = dialog.findViewById(R.id.rl_confirm_ok);
        TextView txtMemName = dialog.findViewById(R.id.tv_m_name);
        TextView txtMemId = dialog.findViewById(R.id.tv_m_id);
        TextView txtTitle = dialog.findViewById(R.id.tv_ok_title);
        TextView tvOK = dialog.findViewById(R.id.tvOK);
        ImageView imgProfile = dialog.findViewById(R.id.ic_doctor_profile);
        dialog.findViewById(R.id.view_info);
        txtTitle.setText(language.getSuccess_login().getSuccess());
        tvOK.setText(language.getSuccess_login().getOk());
        txtMemName.setText(userName.trim());
        txtMemId.setText("User ID:" + PrefUtils.getPref(getContext(), "logged_in_user_id"));

        if (appTheme != null) {
            // Theme colours apply only when a primary colour is present. Color.parseColor throws
            // IllegalArgumentException for text that isn't a valid colour such as "#RRGGBB".
            if (appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()) {
                txtMemName.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txtMemId.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                txtTitle.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                tvOK.setBackgroundColor(Color.parseColor(appTheme.getPrimaryColor()));
                tvOK.setTextColor(Color.WHITE);
            }
        }
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are stored as the string "true", not as booleans.
                PrefUtils.savePref(getContext().getApplicationContext(), "pdpaAccept", "true");
                PrefUtils.savePref(getContext().getApplicationContext(), "is_login_dialog_shown", "true"); // Save the flag
                dialog.dismiss();

                // Member details load only when the saved patient has bank details.
                if (patient != null && patient.isHasbankDetails()) {
                    loadMemberDetails();
                }

            }
        });

        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void showTermsDialog(Context mContext, LFFamilyMemberList member) {
        Dialog dialog = new Dialog(mContext,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.buttonTransparent);
        dialog.setContentView(R.layout.dialog_tele_webview);
        WebView webView = dialog.findViewById(R.id.webView);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        CheckBox cb_conf = dialog.findViewById(R.id.cb_term_cond);
        Button btnOK = dialog.findViewById(R.id.btnOK);
        txtTitle.setText("Terms & Conditions");

        // OK stays disabled, with a gray background, until the checkbox is ticked. Unticking
        // disables it again.
        btnOK.setEnabled(false);  // Button disabled initially
        btnOK.setBackgroundResource(R.drawable.bg_button_gray_round_corner);

        // A value of 0 is fully transparent, so the dialog background shows through the WebView.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        String html = "<div dir=\"auto\" style=\"position: relative; display: inline; flex-grow: 0; flex-shrink: 0; overflow: visible; white-space: pre-wrap; overflow-wrap: break-word; font-size: 14px; line-height: 22px; letter-spacing: -0.2px; font-family: &quot;SF Regular&quot;, &quot;Segoe System UI Regular&quot;, &quot;Segoe UI Regular&quot;, sans-serif; color: rgb(0, 0, 0); align-self: stretch; font-weight: 400; user-select: text; cursor: text;\">\n" +
                "By using this telemedicine service, you agree and acknowledge to the following: \n" +
                "\n" +
                "<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">1. Limitations of Telemedicine</span> \n" +
                "While doctors will endeavour to provide the same quality and standard of care as in-person medical care, there are limitations to telemedicine. These include\n" +
                "<span style=\"color: rgb(124,224,211);\">I</span> The inability to conduct a physical examination (eg. auscultation with a stethoscope)\n" +
                "<span style=\"color: rgb(124,224,211);\">II</span> Technological limitations (video image quality, transmission lag)\n" +
                "\n" +
                "<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">2. You will be referred to a doctor for a physical consultation if:</span>\n" +
                "<span style=\"color: rgb(124,224,211);\">I</span> You have red-flag symptoms, which are not suitable for telemedicine consultation\n" +
                "<span style=\"color: rgb(124,224,211);\">II</span> Your condition is an emergency\n" +
                "<span style=\"color: rgb(124,224,211);\">III</span> The video or audio quality is consistently poor \n" +
                "\n" +
                "<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">3. Red flag symptoms indicate a condition that is not suitable for telemedicine. These include, but are not limited to the following:</span>\n" +
                "<span style=\"color: rgb(124,224,211);\">I</span> Chest pain \n" +
                "<span style=\"color: rgb(124,224,211);\">II</span> Breathing difficulties \n" +
                "<span style=\"color: rgb(124,224,211);\">III</span> Recurrent vomiting\n" +
                "<span style=\"color: rgb(124,224,211);\">IV</span> Neurological symptoms e.g. visual disturbances, dizziness and imbalance, weakness or numbness of face or limbs, bladder or bowel incontinence \n" +
                "<span style=\"color: rgb(124,224,211);\">V</span> Pregnancy related complications \n" +
                "<span style=\"color: rgb(124,224,211);\">VI</span> Severe and persistent abdominal pain\n" +
                "<span style=\"color: rgb(124,224,211);\">VII</span> Prolonged fever of more than 3 days \n" +
                "<span style=\"color: rgb(124,224,211);\">VIII</span> Severe injuries \n" +
                "\n" +
                "<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">4. All minors under the age of 16 should be seen together with their parent/guardian. All patients without agency will need to be seen with their caregiver.</span>\n" +
                "\n" +
                "<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">5. We will need to know your current location so that emergency services can be directed to you should there be a need to during the consultation.</span>\n" +
                "\n" +
                "<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">6. We take data protection seriously. Your telemedicine consultation is conducted in accordance with stringent PDPA (Personal Data Protection Act) and medical confidentiality requirements. Personal identifiable data will be used solely for the purpose of delivery and coordination of patient care.</span></div>";

        webView.loadData(html, "text/html", "utf-8");

        cb_conf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnOK.setEnabled(true);
                    btnOK.setBackgroundResource(R.drawable.bg_tele_button_round_corner);
                } else {
                    btnOK.setEnabled(false);
                    btnOK.setBackgroundResource(R.drawable.bg_button_gray_round_corner);
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                f gson = new f();
                String lfMember = gson.r(member);

                Bundle bundle = new Bundle();
                // The member goes to TelePersonalFragment as a string under "lfMember". The
                // transaction is named with HomeFragment's class name.
                bundle.putString("lfMember", lfMember);
                Fragment fragment = new TelePersonalFragment();
                w ft = getActivity().getSupportFragmentManager().m();
                fragment.setArguments(bundle);
                ft.p(R.id.frame, fragment);
                ft.n(HomeFragment.this);
                ft.g(HomeFragment.class.getName());
                ft.h();
            }
        });

        imgClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * The parameter order differs from MultiCardObj's constructor, which takes (A, B, C). Swapping
     * them at a call site changes the request.
     */
    private void requestMultiCards(String cardParamC, String cardParamA, String cardParamB, String tag) {
        if (progressDialog == null) {
            // A single progress dialog is created lazily and reused across requests.
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        String apiKey = PrefUtils.getEncryptedPref(getContext(), "API_KEY");
        String encryptionKey = PrefUtils.getEncryptedPref(getContext(), "API_ENCRYPTION_KEY");
        // The signature is built before the token request, so the callback reuses the keys read
        // here.
        String signature = SignatureUtils.encrypt(SignatureUtils.encode("Examplecorp"), encryptionKey);
        MultiCardObj obj = new MultiCardObj(cardParamA, cardParamB, cardParamC);
        MediHubApiService service = ApiClients.getApiClient().b(MediHubApiService.class);
        // The card fetch runs only inside the token callback, after a token for obj's registration
        // value arrives.
        AppUtils.requestToken(getContext(), obj.getRegTo(),
                token -> fetchMultiCards(service, obj, apiKey, signature, tag, token));
    }

    final void fetchUserInfo(String token, final LFFamilyMemberList member, boolean emptyEmerContact, String callFrom) {
        if (progressDialog == null && getActivity() != null) {
            progressDialog = AppUtils.createProgressDialog(getActivity());
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
        MediHubApiService services = ApiClients.getApiV2Client().b(MediHubApiService.class);
        String lf_token_key = PrefUtils.getEncryptedPref(getContext(), "LIVEFULLER_KEY");
        String dataSource = "CLIENT_MEDI_HUB";

        // Every callback below dismisses progressDialog, which is only created when an activity is
        // attached at call time.
        h0.b_2<LFUserInfoReturnObj> mCall = services.getLfUserInfo(lf_token_key, dataSource, token);
        mCall.x(new h0.d_2<LFUserInfoReturnObj>() {
            @Override
            public void b(h0.b_2<LFUserInfoReturnObj> call, r_2<LFUserInfoReturnObj> response) {
                progressDialog.dismiss();
                if (response.e()) {
                    String code = response.a().getCode();
                    if (code.equals("SUC_200")) {
                        String strResponse = response.a().toString();
                        // An empty data payload is detected from the response's toString text. It
                        // leads to the terms dialog instead of the user-data flow.
                        if (strResponse.contains("data=null")) {
                            showTermsDialog(getContext(), member);
                        } else {
                            f gson = new f();
                            String userData = gson.r(response.a().getData());
                            String lfMember = gson.r(member);
                            Bundle bundle = new Bundle();
                            bundle.putString("userData", userData);
                            bundle.putString("lfMember", lfMember);
                            // Both outcomes need a non-null emergency contact. The
                            // emptyEmerContact argument then chooses between checkOnDemandWaiting
                            // and buildFullerUser.
                            if (response.a().getData().getEmergencyContact() != null) {
                                if (emptyEmerContact) {
                                    checkOnDemandWaiting(bundle, callFrom);
                                } else {
                                    buildFullerUser(response.a().getData(), token, member, callFrom);
                                }
                            } else {
                                // This alert cannot be cancelled. It offers only Proceed, which
                                // opens TeleProfileFragment with the same bundle, or the localized
                                // cancel label.
                                androidx.appcompat.app.d_2.a alert = new androidx.appcompat.app.d_2.a(getContext());
                                alert.d(false);
                                alert.i("Kindly fill up your Emergency contact details first");
                                alert.o("Proceed", (dialog, which) -> {
                                    Fragment fragment = new TeleProfileFragment();
                                    w ft = getActivity().getSupportFragmentManager().m();
                                    fragment.setArguments(bundle);
                                    ft.b(R.id.frame, fragment);
                                    ft.n(HomeFragment.this);
                                    ft.g(HomeFragment.class.getName());
                                    ft.h();
                                });
                                alert.k(language.getCustomTranslation().getCancelLogout().toUpperCase(), null);
                                alert.t();
                            }
                        }

                    } else {
                        String strMsg = response.a().getMessage();
                        // AUTH_401 re-registers the call listener and fetches a fresh token for
                        // this member. Any other code shows the server's code and message.
                        if (code.equals("AUTH_401")) {
                            CallInitializer.registerCallListener(getActivity());
                            fetchLfToken(member.getMemberID(), member);
                        } else {
                            AppUtils.showErrorDialog(getContext(), code, strMsg, language.getCustomTranslation().getOk(), null);
                        }
                    }
                } else {
                    // A non-successful HTTP response and a transport failure both show the same
                    // generic no-server alert.
                    AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                }

            }

            @Override
            public void a(h0.b_2<LFUserInfoReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();

            }
        });
    }

    private void refreshLayout() {
        ((MainActivity) getActivity()).showLogoState();
        ln_copyright.setVisibility(View.VISIBLE);
        txt_copyright.setText(language.getFooter().getCopyright());

        // The card area, tap hints and animators appear only when there is at least one member.
        if (memberList.size() > 0) {
            frm_card_list.setVisibility(View.VISIBLE);
            rlt_tap_zoom.setVisibility(View.VISIBLE);
            rlt_tap_flip.setVisibility(View.VISIBLE);
            loadCardAnimators();
        } else {
            frm_card_list.setVisibility(View.GONE);
            rlt_tap_zoom.setVisibility(View.GONE);
            rlt_tap_flip.setVisibility(View.GONE);
        }

        applyLocalizedText();
    }

    /**
     * A null bundle leaves any existing arguments on the fragment unchanged.
     */
    private void replaceFragment2(Fragment fragment, Bundle bundle) {
        w transaction = getActivity().getSupportFragmentManager().m();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        transaction.p(R.id.frame, fragment);
        transaction.n(this);
        transaction.g(HomeFragment.class.getName());
        transaction.h();

    }

    /**
     * Posts the OTP dialog to the UI thread, so callers on background callbacks can use it.
     */
    private void runOnUi(String mfireBase) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showOtpDialog(mfireBase);
            }
        });
    }

    /**
     * Splits two "$$"-separated lists whose entries are "::"-separated fields, derives the
     * patient's service flags, saves the Patient and schedules a card reload. Pattern.quote is
     * needed because "$" is a regex metacharacter, so an unquoted "$$" would match positions
     * rather than the literal text.
     */
    final void handleLandingData(String cardDetails, String landingData) {
        String[] landingEntries = landingData.split(Pattern.quote("$$"));
        String[] detailEntries = cardDetails.split(Pattern.quote("$$"));
        String detailUrl;
        boolean hasDetailUrl;
        if (detailEntries.length > 0) {
            detailUrl = "";
            hasDetailUrl = false;
            // Field 10 (index 9) of a detail entry holds the URL, and the last entry with a
            // non-empty one wins. Spaces become %20, so "my card.pdf" turns into "my%20card.pdf".
            for (String entry : detailEntries) {
                String[] details = entry.split("::");
                a.a("details %s", details.length);
                if (details.length > 9 && details[9] != null && !details[9].equals("")) {
                    a.a("detail[9] %s", details[9]);
                    detailUrl = details[9].replace(" ", "%20");
                    hasDetailUrl = true;
                }
            }
        } else {
            detailUrl = "";
            hasDetailUrl = false;
        }
        List<LandPgParam> params = new ArrayList<>();
        boolean claimSubmit;
        boolean editBankInfo;
        boolean fitness;
        String hotline;
        boolean optical;
        String extraInfo;
        boolean telemedLf;
        boolean telemedDa;
        boolean physio;
        boolean wica;
        boolean marketPlace;
        boolean multiLanguage;
        boolean qr;
        boolean hasClinicService;
        boolean gp;
        boolean specialist;
        boolean dental;
        String claimSubmitE;
        boolean tcm;
        if (landingEntries.length > 0) {
            extraInfo = "";
            // Each landing entry must have at least four "::" fields, or the LandPgParam
            // constructor indexes past the array. The third-from-last field is extra info, skipped
            // when empty or the literal "undefined", with the last usable entry winning. For
            // "a::b::c::d::info::x::y", values.length is 7 and index 4 gives "info".
            for (String entry : landingEntries) {
                String[] values = entry.split("::");
                params.add(new LandPgParam(values[0], values[1], values[2], values[3]));
                if (!values[values.length - 3].equals("") && !values[values.length - 3].equals("undefined")) {
                    extraInfo = values[values.length - 3];
                }
            }
            // Only the first landing entry drives the flags below. The entries added after it
            // affect nothing but extraInfo.
            LandPgParam param = params.get(0);
            hotline = param.getHotline();
            claimSubmitE = param.getClaimSubmitE();
            claimSubmit = claimSubmitE.contains("Yes");
            String clinicTypeE = param.getClinicTypeE();
            // These are substring tests, so the order of the tokens in clinicTypeE and the
            // separators between them don't matter. A token that is a substring of another token
            // would also match.
            gp = clinicTypeE.contains("GP");
            specialist = clinicTypeE.contains("Specialist");
            dental = clinicTypeE.contains("Dental");
            tcm = clinicTypeE.contains("TCM");
            telemedLf = clinicTypeE.contains("TelemedLF");
            telemedDa = clinicTypeE.contains("TelemedDA");
            physio = clinicTypeE.contains("Physio");
            wica = clinicTypeE.contains("WICA");
            marketPlace = clinicTypeE.contains("MarketPlace");
            optical = clinicTypeE.contains("Optical");
            fitness = clinicTypeE.contains("Fitness");
            multiLanguage = clinicTypeE.contains("MultiLanguage");
            qr = clinicTypeE.contains("QR");
            editBankInfo = clinicTypeE.contains("EditBankInfo");
            // Only the eight in-clinic types count as a clinic service. Telemed, MarketPlace,
            // MultiLanguage, QR and EditBankInfo alone leave it false.
            if (!gp && !dental && !tcm && !specialist && !physio && !wica && !optical && !fitness) {
                hasClinicService = false;
            } else {
                hasClinicService = true;
            }
        } else {
            claimSubmitE = "";
            extraInfo = "";
            hotline = "";
            gp = false;
            specialist = false;
            dental = false;
            tcm = false;
            claimSubmit = false;
            // With no landing entries every feature flag is false, but hasClinicService is still
            // true.
            hasClinicService = true;
            physio = false;
            telemedDa = false;
            telemedLf = false;
            wica = false;
            marketPlace = false;
            optical = false;
            fitness = false;
            multiLanguage = false;
            qr = false;
            editBankInfo = false;
        }
        // This is a case-insensitive text comparison, so "YES" and "Yes" both set the flag.
        boolean isYes = cardNumber.equalsIgnoreCase("yes");
        f gson = new f();
        RealmDbHelper dbHelper = RealmDbHelper.getInstance();
        if (patient != null) {
            patient = null;
        }
        // The PatientItem is converted to a Patient through its serialized string. The patient
        // field and the saved record are then the same new instance.
        dbHelper.savePatient(patient = gson.i(gson.r(new PatientItem(patientId, gp, specialist, dental, tcm, claimSubmit,
                claimSubmitE, true, isYes, true, true, hasClinicService, true, hasDetailUrl, physio, telemedDa,
                telemedLf, detailUrl, extraInfo, hotline, null, wica, marketPlace, optical, fitness, multiLanguage,
                qr, editBankInfo)), Patient.class), patientId);
        // The card reload runs one second after the save. It runs on the thread whose looper the
        // handler field was created with.
        handler.postDelayed(pendingRefresh = new Runnable() {
            @Override
            public void run() {
                loadCardForMember(patientId, idType);
            }
        }, 1000L);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setupToolbar() {
        // This relies on MainActivity.instance being set, and all views here belong to the
        // activity's toolbar. rootView and footerView are reassigned to toolbar children.
        View ic_back_w = MainActivity.instance.findViewById(R.id.img_back);
        toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        // setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        View ic_quite_w = MainActivity.instance.findViewById(R.id.img_quite);
        rootView = MainActivity.instance.findViewById(R.id.img_filter);
        footerView = MainActivity.instance.findViewById(R.id.txt_reset);
        View txt_logo_title = MainActivity.instance.findViewById(R.id.txt_logo_title);
        ImageView img_logo = MainActivity.instance.findViewById(R.id.img_logo);
        ImageView txt_edit_w = MainActivity.instance.findViewById(R.id.img_edit);

        toolbar.setVisibility(View.VISIBLE);


        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_nav_icon));

        MainActivity.instance.setupToolbar(toolbar, 0);

        txt_logo_title.setVisibility(View.GONE);
        img_logo.setVisibility(View.VISIBLE);
        ic_quite_w.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        ic_back_w.setVisibility(View.GONE);
        txt_edit_w.setVisibility(View.GONE);

    }

    private void showToast(String mesg) {
        Toast.makeText(getContext(), mesg, Toast.LENGTH_SHORT).show();
    }

    /**
     * font, fontColor and fontSize are inserted into CSS as given, so fontSize needs its unit, for
     * example "12px". The stylesheet links are relative and resolve only against the base URL the
     * page is loaded with.
     */
    private String buildCardHtml(String font, String fontColor, String fontSize, String detailsHtml) {
        String StyleSizecode = "<!DOCTYPE html>\n" +
                "<html lang='en'><head> <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>\n" +
                "<link href=\"index.css\" type=\"text/css\" rel=\"stylesheet\"/>\n" +
                "<link href=\"bootstrap.min.css\" type=\"text/css\" rel=\"stylesheet\">\n" +
                " <style>\n" +
                "    \n" +
                "        *{font-family: " + font + "; font-size: " + fontSize + "}\n" +
                "        body{background-color:transparent}\n" +
                "        .row{display:-webkit-box;display:-webkit-flex;display:-ms-flexbox;display:flex;-webkit-flex-wrap:wrap;-ms-flex-wrap:wrap;flex-wrap:wrap}\n" +
                "        .label{font-size:" + fontSize + "}\n" +
                "        .value{font-size:" + fontSize + "}\n" +
                "        .card-details{position:absolute;top:0;left:0;height:100%;width:calc(100%-75px);padding:15px;touch-action:none!important;padding-top:2.2rem}\n" +
                "        .card-details .dynamic-card{height:100%;position:relative;overflow:scroll;}\n" +
                "        .card-details .dynamic-card\n" +
                "        .row{position:absolute;font-size:" + fontSize + ";line-height:1.1;}\n" +
                "        .card-details \n" +
                "        .dynamic-card \n" +
                "        .label{padding-bottom:2px;}" +
                "</style></head><body><div class='card-details row' style='width:100% !important; align-items: flex-end;color:" + fontColor + ";'>\n";


        return StyleSizecode +
                detailsHtml +
                "</body></html>";
    }

}
