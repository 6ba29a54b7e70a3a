/*
 * Drives the home screen. It reads the signed-in user, the members, the patient's feature flags
 * and the cached theme from the local Realm store. It shows the selected member's e-card as front
 * and back images with an HTML overlay in a WebView, and builds a tile menu whose tiles depend on
 * the patient's flags. Network work runs as chains of Retrofit callbacks that end in a re-render,
 * for example sendRegistration to fetchMultiCards to updateCardDisplay to loadMenuItems, or
 * onResume's fetchUserInfo to fetchEcardList to uploadECards to saveMemberCards to loadMembers.
 * Fields such as memberList, members, patient, appTheme, language, currentMemberIndex and
 * selectedIndex carry state between these steps, and language must be loaded before any card or
 * menu is drawn. Tile taps return through onItemSelected, which dispatches on each tile's access
 * code to another fragment, a dropdown, the dialer, an OTP dialog or a member picker whose choice
 * comes back in onActivityResult.
 */
package com.cyvevia.medihub.View.Fragment;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Data.CardsListAdapter;
import com.cyvevia.medihub.Data.MainItemBuilder;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.IconsObj;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MainItem;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MultiCardReturnObj;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.Utils.CustomWebView;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.LocationTracker;
import com.cyvevia.medihub.Utils.MarkerInterface;

import java.util.ArrayList;
import java.util.List;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import butterknife.ButterKnife;
import com.cyvevia.medihub.Dialogs.DAMemberListDialog;
import com.cyvevia.medihub.Dialogs.TelemedMemberListDialog;
import com.cyvevia.medihub.Model.AppThemeReturnObj;
import com.cyvevia.medihub.Model.DA.DACheckStatusObj;
import com.cyvevia.medihub.Model.DA.DACheckStatusReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientObj;
import com.cyvevia.medihub.Model.DA.DAJoinCallReturnObj;
import com.cyvevia.medihub.Model.DA.DASearchPatientObj;
import com.cyvevia.medihub.Model.DA.DASearchPatientReturnObj;
import com.cyvevia.medihub.Model.ECardListItem;
import com.cyvevia.medihub.Model.FulerUserReturnObj;
import com.cyvevia.medihub.Model.FullerUser;
import com.cyvevia.medihub.Model.LFMemberListReturnObj;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LandPgParam;
import com.cyvevia.medihub.Model.MemberBankListRequest;
import com.cyvevia.medihub.Model.MemberBankListResponse;
import com.cyvevia.medihub.Model.MemberListItem;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.MultiCardObj;
import com.cyvevia.medihub.Model.OnDemandWaitingReturnObj;
import com.cyvevia.medihub.Model.PatientItem;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.CallInitializer;
import com.cyvevia.medihub.Utils.ConversationManager;
import com.cyvevia.medihub.Utils.EncryptedPrefs;
import com.cyvevia.medihub.Utils.IconUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RecyclerItemClickListener;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.Utils.TapListener;
import com.cyvevia.medihub.View.FlipDialogActivity;
import com.cyvevia.medihub.View.Fragment.DA.DAJoinCallFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAPreUploadPhotoFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAServicesFragment;
import com.cyvevia.medihub.View.Fragment.consultcall.OnDemandWaitingFragment;
import com.cyvevia.medihub.View.LoginActivity;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.mikepenz.iconics.IconicsDrawable;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class HomeFragment extends Fragment implements  MainItemBuilder.OnItemClickListener, OTPFragment.OtpCallback {
    public static boolean homeFragment;
    @BindView(R.id.edit_home_search)
    EditText edit_home_search;
    @BindView(R.id.ln_copyright)
    LinearLayout ln_copyright;

       @BindView(R.id.fl_over_flow)
    FrameLayout fl_over_flow;

    @BindView(R.id.rlt_tap_flip)
    RelativeLayout rlt_tap_flip;
    @BindView(R.id.txt_company_name)
    TextView txt_company_name;
    @BindView(R.id.tv_tap_flip)
    TextView tv_tap_flip;
    @BindView(R.id.tv_tap_zoom)
    TextView tv_tap_zoom;
    @BindView(R.id.txt_patient_id)
    TextView txt_patient_id;

    @BindView(R.id.rlt_tap_zoom)
    RelativeLayout rlt_tap_zoom;

    @BindView(R.id.tv_patient_name)
    TextView tv_patient_name;
    @BindView(R.id.tv_member_list)
    TextView tv_member_list;
    @BindView(R.id.tv_patient_id)
    TextView tv_patient_id;
    @BindView(R.id.ln_fu_card)
    LinearLayout ln_fu_card;
    @BindView(R.id.rl_home_main)
    RelativeLayout rl_home_main;
    @BindView(R.id.rl_grid_lower)
    LinearLayout rl_grid_lower;


    /**
     * The TextClock is stored under the name txt_date; updateCardDisplay sets its 12-hour and
     * 24-hour formats and applyTheme colours it.
     */
    @BindView(R.id.txtClock)
    TextClock txt_date;
    @BindView(R.id.txt_client_name)
    TextView txt_client_name;
    @BindView(R.id.txt_patient_name)
    TextView txt_patient_name;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    @BindView(R.id.home_scroll)
    ScrollView home_scroll;


    /**
     * frm_card_list wraps the whole card area; refreshLayout, fetchMultiCards and
     * updateCardDisplay switch it between VISIBLE and GONE depending on whether there is a card to
     * show.
     */
    @BindView(R.id.frm_card_list)
    RelativeLayout frm_card_list;
    @BindView(R.id.img_up0)
    LinearLayout img_up0;
    @BindView(R.id.img_up1)
    LinearLayout img_up1;
    @BindView(R.id.img_up2)
    LinearLayout img_up2;
    @BindView(R.id.img_row_grid_0)
    ImageView img_row_grid_0;
    @BindView(R.id.img_row_grid_1)
    ImageView img_row_grid_1;
    @BindView(R.id.img_row_grid_2)
    ImageView img_row_grid_2;

    @BindView(R.id.ll_sub_1)
    LinearLayout ll_sub_1;
    @BindView(R.id.ll_sub_2)
    LinearLayout ll_sub_2;
    @BindView(R.id.ll_sub_4)
    LinearLayout ll_sub_4;
    @BindView(R.id.ll_sub_5)
    LinearLayout ll_sub_5;
    @BindView(R.id.ll_sub_grid_1)
    LinearLayout ll_sub_grid_1;
    @BindView(R.id.ll_sub_grid_2)
    LinearLayout ll_sub_grid_2;
    @BindView(R.id.ll_sub_grid_3)
    LinearLayout ll_sub_grid_3;
    @BindView(R.id.ll_sub_grid_4)
    LinearLayout ll_sub_grid_4;
    @BindView(R.id.ll_sub_grid_5)
    LinearLayout ll_sub_grid_5;
    @BindView(R.id.ll_sub_grid_4_1)
    LinearLayout ll_sub_grid_4_1;
    @BindView(R.id.ll_sub_grid_4_2)
    LinearLayout ll_sub_grid_4_2;
    @BindView(R.id.ll_sub_grid_5_1)
    LinearLayout ll_sub_grid_5_1;
    @BindView(R.id.ll_sub_grid_5_2)
    LinearLayout ll_sub_grid_5_2;

    @BindView(R.id.ll_sub_grid_6)
    LinearLayout ll_sub_grid_6;
    @BindView(R.id.ll_sub_grid_7)
    LinearLayout ll_sub_grid_7;
    /**
     * rl_card is the tappable front face of the card; taps on it and on web_card flip between
     * rl_card and rlt_card_back using the animators from loadCardAnimators.
     */
    @BindView(R.id.rl_card)
    FrameLayout rl_card;
    @BindView(R.id.ll_row_grid_1)
    LinearLayout ll_row_grid_1;
    @BindView(R.id.ll_row_grid_2)
    LinearLayout ll_row_grid_2;
    @BindView(R.id.ll_row_grid_3)
    LinearLayout ll_row_grid_3;
    @BindView(R.id.ll_row_grid_4)
    LinearLayout ll_row_grid_4;
    @BindView(R.id.ll_row_grid_5)
    LinearLayout ll_row_grid_5;
    @BindView(R.id.layoutCardList)
    RelativeLayout layoutCardList;
    @BindView(R.id.tx_card_remark)
    TextView tx_card_remark;
    @BindView(R.id.img_card_back)
    ImageView img_card_back;
    @BindView(R.id.img_card_front)
    ImageView img_card_front;
    @BindView(R.id.fm_search)
    FrameLayout fm_search;
    /**
     * web_card renders the member's HTML template over the card image; pages are loaded with the
     * asset base URL so that the relative stylesheet links resolve.
     */
    @BindView(R.id.web_card)
    CustomWebView web_card;
    @BindView(R.id.txt_empty)
    TextView txt_empty;
    @BindView(R.id.v_flip)
    View v_flip;
    @BindView(R.id.rlt_card_back)
    RelativeLayout rlt_card_back;
    @BindView(R.id.ll_row_grid_over)
    LinearLayout ll_row_grid_over;


    /**
     * userName, patientId and the identity fields further down are copied from the stored mobile
     * user in loadMembers and then reused as request parameters by most network calls.
     */
    private String userName;
    private String patientId;
    /**
     * Holds the raw "dialog" preference string; reloadMemberCards treats "true" as a request to
     * show the card picker and sets the field to "false" afterwards.
     */
    String patientNameValue;

    /**
     * Both flip animator sets stay null until loadCardAnimators runs, which refreshLayout does
     * only when at least one member exists.
     */
    private AnimatorSet flipOutAnimator;
    private AnimatorSet flipInAnimator;
    /**
     * Set in onAttach by casting the host context, so attaching to a host that does not implement
     * MarkerInterface throws ClassCastException.
     */
    private MarkerInterface hostCallbacks;
    /**
     * cardHelper is created lazily in updateCardDisplay for the country-based card flow, while
     * locationTracker is replaced with a new instance on every showCard call.
     */
    LocationTracker cardHelper;
    LocationTracker locationTracker;
    /**
     * The host activity seen as a PositionListener; onStart binds it, and restorePosition and
     * updateCardDisplay bind it again when it is still null.
     */
    private PositionListener cardListener;
    /**
     * The shared RealmDbHelper instance, assigned in onCreateView, that supplies members, mobile
     * users, the patient record and the cached theme.
     */
    private RealmDbHelper cardFlipHelper;
    /**
     * Rebuilt on every showCardDialog call so the picker reflects the current memberList, members
     * and selectedIndex.
     */
    private CardsListAdapter cardsAdapter;



    /**
     * Members read from the local store by loadMembers; currentMemberIndex indexes this list, and
     * loadMembers clears and refills it in place.
     */
    private ArrayList<MemberList> memberList = new ArrayList<>();
    private ArrayList<Patient> patientList = new ArrayList<>();
    /**
     * loadMenuItems replaces all four lists at the start of each call; gridItems holds the
     * top-level tiles, and the others hold the dropdown rows under Panel, Claims and e-Log.
     */
    private List<MainItem> gridItems = new ArrayList<>();
    private List<MainItem> clinicItems = new ArrayList<>();
    private List<MainItem> claimItems =  new ArrayList<>();
    private List<MainItem> eLogItems =  new ArrayList<>();

    /**
     * Icon lists filtered from the theme by loadIcons; an empty homeIcons list sends loadMenuItems
     * down its default-drawable branch.
     */
    private List<IconsObj> homeIcons = new ArrayList<>();
    private List<IconsObj> dropdownIcons = new ArrayList<>();
    private List<IconsObj> claimIcons = new ArrayList<>();


    /**
     * Preference and bundle keys: dialogKey and firstKey name stored flags, while tabKey and
     * typeKey are argument names handed to AllClinicsFragment.
     */
    String dialogKey = "dialog";
    String firstKey = "first";
    String tabKey = "tab";
    String typeKey = "type";

    /**
     * These are views of the host activity's toolbar, found through MainActivity.instance in
     * setupToolbar and hidden there, not the fragment's own root view.
     */
    View rootView, footerView;

    /**
     * Member type of the stored mobile user; onItemSelected compares it with "AHB" to pick the
     * hotline number.
     */
    private String idType;
    private MultiCardReturnObj multiCard;
    /**
     * Card entries returned by getMultiCard; selectedIndex indexes this list, and it is handed to
     * CardsListAdapter and the flip dialog.
     */
    private ArrayList<MultiCardReturnObj.Members> members = new ArrayList<>();
    /**
     * Position in memberList, saved as a string through PrefUtils.savePosition and restored in
     * restorePosition.
     */
    private int currentMemberIndex;
    /**
     * Family members parsed from the patient's stored JSON in loadMenuItems; telemedicine tiles,
     * dialogs and token refreshes all look members up here.
     */
    List<LFFamilyMemberList> familyMembers = new ArrayList<>();
    /**
     * Starts as an empty Patient, but loadMembers overwrites it with the stored record for
     * patientId, which may be null; onCreateView uses that null to choose between rendering from
     * cache and asking the server.
     */
    Patient patient = new Patient();

    /**
     * Holds the stored mobile user's OTPEnabled value; when it equals "yes" ignoring case, claim
     * and entitlement tiles ask for OTP verification unless cardRemark is "true".
     */
    private String cardNumber = "";
    /**
     * Re-read from the "otpVerified" preference on every tile tap, so a verification stored
     * elsewhere takes effect on the next tap.
     */
    private String cardRemark = "";
    /**
     * Country code picked by showCardForCountry; it stays empty unless that path ran, and it is
     * forwarded to the card picker and the flip dialog.
     */
    private String cardCountry = "";

    /**
     * Raw "hide_back" preference; when it is "true", reloadMemberCards opens the card picker with
     * its back area hidden.
     */
    String cardTypeValue;
    /**
     * The eligible family member last matched for telemedicine, either while building tiles or
     * from the member dialog result with request code 301.
     */
    private LFFamilyMemberList selectedFamilyMember = null;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; pendingRefresh is scheduled on it.
     */
    Handler handler = new Handler();
    /**
     * Company ID of the stored mobile user; buildFullerUser also uses it as the default company
     * GUID and code.
     */
    private String cardSubtitle;
    int languageRawResId;
    String languageJson,languageCode;
    /**
     * True while the back face is showing; both tap listeners in onClick flip the card and toggle
     * this flag together, so the next tap plays the opposite animation.
     */
    private boolean cardFlipped = false;

    public Dialog alertDialog;
    Dialog bankDialog;
    /**
     * progressDialog serves most calls, syncDialog the virtual-clinic calls, loadingDialog the
     * first load and the card HTML requests, and cardDialog the location-based card flow.
     */
    ProgressDialog progressDialog,syncDialog,loadingDialog,cardDialog;
    LanguageRetunObj language;
    /**
     * The delayed loadCardForMember posted by savePatientInfo; reloadMemberCards and onDestroyView
     * remove it so it does not fire after a reload or after the view is gone.
     */
    Runnable pendingRefresh;
    /**
     * Loaded from the local store in onCreateView and replaced by fetchAppTheme; when null,
     * applyTheme keeps default colours and checkBankInfo starts a theme fetch.
     */
    AppThemeObj appTheme;

    Toolbar toolbar;

    /**
     * Index into members of the card currently shown; resetPositionAndCancel sets it from the
     * tapped picker row.
     */
    int selectedIndex = 0;
    /**
     * homeIcon is the tint colour for every themed icon, selectCardLabel is replaced from the
     * language file by loadLanguage, and bankHint carries the primary colour into the bank confirm
     * dialog.
     */
    String homeIcon = "",selectCardLabel = "SELECT E-CARD",bankHint = "";
  private AnimatorSet rightOutAnimator,rightInAnimator;

    /**
     * The host activity must implement this; it is told which member index is current after
     * restorePosition and after each card render.
     */
    public interface PositionListener {
        void onCardSelected(int position);
    }

    /**
     * Callback for checkAndRequestPermissions: it runs at once when every permission is already
     * granted, or later from onRequestPermissionsResult for request code 100.
     */
    public  interface PermissionCallback {

        void onPermissionResult(int result_PERMISSION_ALL);
    }
    /**
     * Holds only the most recent callback; each checkAndRequestPermissions call overwrites it.
     */
    public PermissionCallback permissionCallback;

    /**
     * Rebuilds the four menu lists from the patient's flags and the theme's icons, then lays them
     * out as tile rows. There are three paths: home icons with a usable Panel icon give themed
     * tiles, home icons without one give a default Panel tile with themed Contact, Claims and
     * similar tiles, and no home icons give default drawables everywhere. The third MainItem
     * argument is the access code that onItemSelected switches on. The position argument only
     * picks the memberList entry whose UUID must match a family member for the telemedicine tile.
     */
    private void loadMenuItems(int position) {
        // Created once and reused, because several methods share this dialog field.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        // Fresh lists on every call, so tiles never pile up across repeated reloads.
        gridItems = new ArrayList<>();
        clinicItems = new ArrayList<>();
        claimItems = new ArrayList<>();
        eLogItems = new ArrayList<>();

        Gson gson = new Gson();
        // Cleared first so that a patient without family JSON leaves the list empty and no
        // telemedicine tile is matched.
        if (familyMembers.size() > 0) {
            familyMembers.clear();
        }

        // The patient keeps its family list as a JSON string, which Gson parses here;
        // familyMembers then points at the parsed list, which may itself be null.
        if (patient != null && patient.getLFFamilyMemberList() != null) {
            LFMemberListReturnObj f = gson.fromJson(patient.getLFFamilyMemberList(), LFMemberListReturnObj.class);
            List<LFFamilyMemberList> lf = f.getLFFamilyMemberList();
            familyMembers = lf;
        }

        if (homeIcons != null && homeIcons.size() > 0) {
            // The themed path needs both this Home Page icon and at least one of clinic search,
            // telemedicine DA or telemedicine LF; otherwise the outer else branch decides.
            IconsObj panelIcon = IconUtils.findIconByCategoryAndLabel("Home Page", "Panel ", homeIcons);
            if (panelIcon != null && patient != null && (patient.isHasSearchClinic() ||
                    patient.isHasTelemedDA() ||
                    patient.isHasTelemedLF())) {

                // When the icon cannot be built, this path adds no Panel tile at all, though the
                // dropdown rows below are still filled.
                IconicsDrawable icon = IconUtils.createColoredIcon(getContext(), panelIcon.getIconRef(), homeIcon, 20);
                if (icon != null) {
                    // Access code 1 makes onItemSelected toggle the clinic dropdown.
                    gridItems.add(new MainItem(language.getHome().getPanel(), R.drawable.ic_home_clinics, 1, icon));
                }

                // Without Panel Dropdown icons, the else branch below adds the same services with
                // their drawable resources only.
                if (dropdownIcons != null && dropdownIcons.size() > 0) {


                    // Each service follows one pattern: if the theme has its label and the patient
                    // has the flag, the item gets a themed icon, which stays null when the
                    // category lookup misses; if only the flag is set, the item uses its drawable
                    // resource. Hospital carries access code 19.
                    if (IconUtils.containsIconLabel(dropdownIcons, "GRH")  && patient != null && patient.isHasHospital()) {
                        IconsObj dropdownIcon = IconUtils.findIconByCategoryAndLabel("Panel Dropdown", "GRH", dropdownIcons);
                        IconicsDrawable drawable = null;

                        if (dropdownIcon != null) {
                            drawable = IconUtils.createColoredIcon(getContext(), dropdownIcon.getIconRef(), homeIcon, 20);
                        }

                        clinicItems.add(new MainItem(language.getHome().getHospital(), R.drawable.ic_hospital_white, 19, drawable));
                    } else if (patient != null && patient.isHasHospital()) {
                        clinicItems.add(new MainItem(language.getHome().getHospital(), R.drawable.ic_hospital_white, 19));
                    }

                    // The GP icon is looked up by label across all categories, while the other
                    // services also require the Panel Dropdown category.
                    if (IconUtils.containsIconLabel(dropdownIcons, "GP Clinics") && patient != null && patient.isHasGP()) {
                        IconsObj dropdownIcon = IconUtils.findIconByLabel("GP Clinics", dropdownIcons);
                        IconicsDrawable drawable = null;

                        if (dropdownIcon != null) {
                            drawable = IconUtils.createColoredIcon(getContext(), dropdownIcon.getIconRef(), homeIcon, 20);
                        }
                        clinicItems.add(new MainItem(language.getHome().getGp(), R.drawable.ic_gp_clinics_white, 8, drawable));
                    } else if (patient != null && patient.isHasGP()) {
                        clinicItems.add(new MainItem(language.getHome().getGp(), R.drawable.ic_gp_clinics_white, 8));
                    }

                    if (IconUtils.containsIconLabel(dropdownIcons, "TCM") && patient != null && patient.isHasTCM()) {
                        IconsObj dropdownIcon = IconUtils.findIconByCategoryAndLabel("Panel Dropdown", "TCM", dropdownIcons);
                        IconicsDrawable drawable = null;

                        if (dropdownIcon != null) {
                            drawable = IconUtils.createColoredIcon(getContext(), dropdownIcon.getIconRef(), homeIcon, 20);
                        }
                        clinicItems.add(new MainItem(language.getHome().getTcm(), R.drawable.ic_tcm_white, 9, drawable));
                    } else if (patient != null && patient.isHasTCM()) {
                        clinicItems.add(new MainItem(language.getHome().getTcm(), R.drawable.ic_tcm_white, 9));
                    }

                    if (IconUtils.containsIconLabel(dropdownIcons, "Dental") && patient != null && patient.isHasDental()) {

                        IconsObj dropdownIcon = IconUtils.findIconByCategoryAndLabel("Panel Dropdown", "Dental", dropdownIcons);
                        IconicsDrawable drawable = null;

                        if (dropdownIcon != null) {
                            drawable = IconUtils.createColoredIcon(getContext(), dropdownIcon.getIconRef(), homeIcon, 20);
                        }
                        clinicItems.add(new MainItem(language.getHome().getDental(), R.drawable.ic_dental_white, 10, drawable));
                    } else if (patient != null && patient.isHasDental()) {
                        clinicItems.add(new MainItem(language.getHome().getDental(), R.drawable.ic_dental_white, 10));
                    }

                    if (IconUtils.containsIconLabel(dropdownIcons, "Specialists") && patient != null && patient.isHasSP()) {

                        IconsObj dropdownIcon = IconUtils.findIconByCategoryAndLabel("Panel Dropdown", "Specialists", dropdownIcons);
                        IconicsDrawable drawable = null;

                        if (dropdownIcon != null) {
                            drawable = IconUtils.createColoredIcon(getContext(), dropdownIcon.getIconRef(), homeIcon, 20);
                        }
                        clinicItems.add(new MainItem(language.getHome().getSpecialist(), R.drawable.ic_specialist_white, 11, drawable));
                    } else if (patient != null && patient.isHasSP()) {
                        clinicItems.add(new MainItem(language.getHome().getSpecialist(), R.drawable.ic_specialist_white, 11));
                    }

                    if (IconUtils.containsIconLabel(dropdownIcons, "Physio") && patient != null && patient.isHasPhysio()) {

                        IconsObj dropdownIcon = IconUtils.findIconByCategoryAndLabel("Panel Dropdown", "Physio", dropdownIcons);
                        IconicsDrawable drawable = null;

                        if (dropdownIcon != null) {
                            drawable = IconUtils.createColoredIcon(getContext(), dropdownIcon.getIconRef(), homeIcon, 20);
                        }
                        clinicItems.add(new MainItem(language.getHome().getPhysio(), R.drawable.ic_physio, 12, drawable));
                    } else if (patient != null && patient.isHasPhysio()) {
                        clinicItems.add(new MainItem(language.getHome().getPhysio(), R.drawable.ic_physio, 12));
                    }

                    if (IconUtils.containsIconLabel(dropdownIcons, "Optical") && patient != null && patient.isHasOptical()) {

                        IconsObj dropdownIcon = IconUtils.findIconByCategoryAndLabel("Panel Dropdown", "Optical", dropdownIcons);
                        IconicsDrawable drawable = null;

                        if (dropdownIcon != null) {
                            drawable = IconUtils.createColoredIcon(getContext(), dropdownIcon.getIconRef(), homeIcon, 20);
                        }
                        clinicItems.add(new MainItem(language.getHome().getOptical(), R.drawable.ic_optical, 16, drawable));
                    } else if (patient != null && patient.isHasOptical()) {
                        clinicItems.add(new MainItem(language.getHome().getOptical(), R.drawable.ic_optical, 16));
                    }


                    // The themed Fitness item is added only when the icon lookup succeeds, so a
                    // label match with a failed lookup adds no Fitness item.
                    if (IconUtils.containsIconLabel(dropdownIcons, "Fitness") && patient != null && patient.isHasFitness()
                            ) {
                        IconsObj dropdownIcon = IconUtils.findIconByCategoryAndLabel("Panel Dropdown", "Fitness", dropdownIcons);
                        IconicsDrawable drawable = null;

                        if (dropdownIcon != null) {
                            drawable = IconUtils.createColoredIcon(getContext(), dropdownIcon.getIconRef(), homeIcon, 20);
                        }
                        if (dropdownIcon != null) {
                            clinicItems.add(new MainItem(language.getHome().getFitness(), R.drawable.ic_fitness, 26, drawable));
                        }
                    } else if (patient != null && patient.isHasFitness()){
                        clinicItems.add(new MainItem(language.getHome().getFitness(), R.drawable.ic_fitness, 26));
                    }


                    // The Telemedicine icon is searched in the full theme list under Home Page,
                    // and the tile needs a non-empty family JSON string on the patient; access
                    // code 17 opens the telemedicine member dialog.
                    IconsObj dropdownIcon = IconUtils.findIconByCategoryAndLabel("Home Page", "Telemedicine", appTheme.getIconsList());
                    if (dropdownIcon != null && patient != null && patient.isHasTelemedLF()) {
                        if (patient.getLFFamilyMemberList() != null && !patient.getLFFamilyMemberList().isEmpty()) {
                            IconicsDrawable drawable = IconUtils.createColoredIcon(getContext(), dropdownIcon.getIconRef(), homeIcon, 20);
                            clinicItems.add(new MainItem(language.getHome().getTelmed(), R.drawable.ic_telemed_white, 17, drawable));
                        }
                    } else if (patient != null && patient.isHasTelemedLF()) {
                        if (patient.getLFFamilyMemberList() != null && !patient.getLFFamilyMemberList().isEmpty()) {
                            clinicItems.add(new MainItem(language.getHome().getTelmed(), R.drawable.ic_telemed_white, 17));
                        }
                    }

                    // Access code 18 opens the member picker whose result comes back under request
                    // code 3.
                    if (patient != null && patient.isHasTelemedDA()) {
                        IconsObj dropdowns = IconUtils.findIconByCategoryAndLabel("Panel Dropdown", "Virtual clinic", appTheme.getIconsList());
                        if(dropdowns != null){
                            IconicsDrawable drawable = IconUtils.createColoredIcon(getContext(), dropdowns.getIconRef(), homeIcon, 20);
                            clinicItems.add(new MainItem(language.getHome().getVirtual(), R.drawable.ic_virtual_clinic_white, 18, drawable));
                        }else{
                            clinicItems.add(new MainItem(language.getHome().getVirtual(), R.drawable.ic_virtual_clinic_white, 18));
                        }
                    }

                    // Access code 20 falls into the same onItemSelected case as 26.
                    if (patient != null && patient.isHas24hr()) {
                        clinicItems.add(new MainItem(language.getHome().getTwentyFourhr(), R.drawable.clinics_24hr, 20));
                    }

                } else

                {
                    // Without dropdown icons every service uses its drawable resource.
                    if (patient !=null && patient.isHasHospital()){
                        clinicItems.add(new MainItem(language.getHome().getHospital(), R.drawable.ic_hospital_white, 19));
                    }

                    if (patient !=null && patient.isHasGP()){
                        clinicItems.add(new MainItem(language.getHome().getGp(), R.drawable.ic_gp_clinics_white, 8));
                    }

                    if (patient !=null && patient.isHasTCM()){
                        clinicItems.add(new MainItem(language.getHome().getTcm(), R.drawable.ic_tcm_white, 9));
                    }

                    if (patient !=null && patient.isHasDental()){
                        clinicItems.add(new MainItem(language.getHome().getDental(), R.drawable.ic_dental_white, 10));
                    }

                    if (patient !=null && patient.isHasSP()){
                        clinicItems.add(new MainItem(language.getHome().getSpecialist(), R.drawable.ic_specialist_white, 11));
                    }

                    if (patient !=null && patient.isHasPhysio()){
                        clinicItems.add(new MainItem(language.getHome().getPhysio(), R.drawable.ic_physio, 12));
                    }

                    if (patient !=null && patient.isHasOptical()){
                        clinicItems.add(new MainItem(language.getHome().getOptical(), R.drawable.ic_optical, 16));
                    }

                    // Each family member whose ID equals the UUID of memberList[position] and
                    // whose eligibility is exactly "Eligible" adds one telemedicine tile and
                    // becomes selectedFamilyMember, so the last match wins.
                    if (patient !=null && patient.isHasTelemedLF()){
                        if (familyMembers != null && familyMembers.size() > 0) {
                            for (LFFamilyMemberList lf : familyMembers) {
                                if (lf.getMemberID().equals(memberList.get(position).getMemberUUID())) {
                                    if (lf.getEligiblity().equals("Eligible")) {
                                        selectedFamilyMember = lf;
                                        clinicItems.add(new MainItem(language.getHome().getTelmed(), R.drawable.ic_telemed_white, 17));
                                    }
                                }
                            }
                        }
                    }

                    if (patient !=null && patient.isHasTelemedDA()){
                        clinicItems.add(new MainItem(language.getHome().getVirtual(), R.drawable.ic_virtual_clinic_white, 18));
                    }

                    if (patient !=null && patient.isHas24hr()){
                        clinicItems.add(new MainItem(language.getHome().getTwentyFourhr(), R.drawable.clinics_24hr, 20));
                    }

                    if (patient !=null && patient.isHasFitness()){
                        clinicItems.add(new MainItem(language.getHome().getFitness(), R.drawable.ic_fitness, 26));
                    }
                }
            }
            else {
                if (patient != null && (patient.isHasSearchClinic() ||
                        patient.isHasTelemedDA() ||
                        patient.isHasTelemedLF())) {
                    gridItems.add(new MainItem(language.getHome().getPanel(), R.drawable.ic_home_clinics, 1));

                    if (patient !=null && patient.isHasHospital()){
                        clinicItems.add(new MainItem(language.getHome().getHospital(), R.drawable.ic_hospital_white, 19));
                    }

                    if (patient !=null && patient.isHasGP()){
                        clinicItems.add(new MainItem(language.getHome().getGp(), R.drawable.ic_gp_clinics_white, 8));
                    }

                    if (patient !=null && patient.isHasTCM()){
                        clinicItems.add(new MainItem(language.getHome().getTcm(), R.drawable.ic_tcm_white, 9));
                    }

                    if (patient !=null && patient.isHasDental()){
                        clinicItems.add(new MainItem(language.getHome().getDental(), R.drawable.ic_dental_white, 10));
                    }

                    if (patient !=null && patient.isHasSP()){
                        clinicItems.add(new MainItem(language.getHome().getSpecialist(), R.drawable.ic_specialist_white, 11));
                    }

                    if (patient !=null && patient.isHasPhysio()){
                        clinicItems.add(new MainItem(language.getHome().getPhysio(), R.drawable.ic_physio, 12));
                    }

                    if (patient !=null && patient.isHasOptical()){
                        clinicItems.add(new MainItem(language.getHome().getOptical(), R.drawable.ic_optical, 16));
                    }

                    if (patient !=null && patient.isHasTelemedLF()){
                        if (familyMembers != null && familyMembers.size() > 0) {
                            for (LFFamilyMemberList lf : familyMembers) {
                                if (lf.getMemberID().equals(memberList.get(position).getMemberUUID())) {
                                    if (lf.getEligiblity().equals("Eligible")) {
                                        selectedFamilyMember = lf;
                                        clinicItems.add(new MainItem(language.getHome().getTelmed(), R.drawable.ic_telemed_white, 17));
                                    }
                                }
                            }
                        }
                    }

                    if (patient !=null && patient.isHasTelemedDA()){
                        clinicItems.add(new MainItem(language.getHome().getVirtual(), R.drawable.ic_virtual_clinic_white, 18));
                    }

                    if (patient !=null && patient.isHas24hr()){
                        clinicItems.add(new MainItem(language.getHome().getTwentyFourhr(), R.drawable.clinics_24hr, 20));
                    }
                }
            }

            // Contact us is added on every path; access code 2 dials the hotline.
            if (IconUtils.containsIconLabel(homeIcons,"Contact us")) {
                IconsObj panelIcons = IconUtils.findIconByLabel("Contact us", homeIcons);
                IconicsDrawable drawable = null;

                if (panelIcons != null) {
                    drawable = IconUtils.createColoredIcon(getContext(), panelIcons.getIconRef(), homeIcon, 20);
                }
                gridItems.add(new MainItem(language.getHome().getContact(), R.drawable.ic_home_contact_us, 2, drawable));
            } else {
                gridItems.add(new MainItem(language.getHome().getContact(), R.drawable.ic_home_contact_us, 2));
            }

            // The Claims tile needs the submit-claim flag; its dropdown always gets Submission
            // (13), Modification (15) and History (14), each themed only when claimIcons holds a
            // matching label.
            if (IconUtils.containsIconLabel(homeIcons,"Claims") && patient != null && patient.isHasSubmitClaimBtn()) {
                IconsObj panelIcons = IconUtils.findIconByLabel("Claims", homeIcons);
                IconicsDrawable drawable = null;

                if (panelIcons != null) {
                    drawable = IconUtils.createColoredIcon(getContext(), panelIcons.getIconRef(), homeIcon, 20);
                }
                gridItems.add(new MainItem(language.getHome().getClaims(), R.drawable.ic_home_claims, 3, drawable));


                // loadIcons fills claimIcons only when the home icons include Claims, so this list
                // may be empty and the plain item is used.
                if (IconUtils.containsIconLabel(claimIcons,"Claim Submission")) {
                    IconsObj cl = IconUtils.findIconByLabel("Claim Submission", claimIcons);
                    IconicsDrawable claimicon  = null;

                    if(cl != null){
                        claimicon = IconUtils.createColoredIcon(getContext(), cl.getIconRef(), homeIcon, 20);
                    }

                    claimItems.add(new MainItem(language.getHome().getClaimSubmission(), R.drawable.ic_claims_white, 13, claimicon));
                } else {
                    claimItems.add(new MainItem(language.getHome().getClaimSubmission(), R.drawable.ic_claims_white, 13));
                }
                if (IconUtils.containsIconLabel(claimIcons,"Claim Modification")) {
                    IconsObj cl = IconUtils.findIconByLabel("Claim Modification", claimIcons);
                    IconicsDrawable claimicon  = null;

                    if(cl != null){
                        claimicon = IconUtils.createColoredIcon(getContext(), cl.getIconRef(), homeIcon, 20);
                    }

                    claimItems.add(new MainItem(language.getHome().getClaimModification(), R.drawable.ic_claims_white, 15, claimicon));
                } else {
                    claimItems.add(new MainItem(language.getHome().getClaimModification(), R.drawable.ic_claims_white, 15));
                }
                if (IconUtils.containsIconLabel(claimIcons,"Claim History")) {
                    IconsObj cl = IconUtils.findIconByLabel("Claim History", claimIcons);
                    IconicsDrawable claimicon  = null;

                    if(cl != null){
                        claimicon = IconUtils.createColoredIcon(getContext(), cl.getIconRef(), homeIcon, 20);
                    }

                    claimItems.add(new MainItem(language.getHome().getClaimHistory(), R.drawable.ic_claims_white, 14, claimicon));
                } else {
                    claimItems.add(new MainItem(language.getHome().getClaimHistory(), R.drawable.ic_claims_white, 14));
                }
            } else if (patient != null && patient.isHasSubmitClaimBtn()) {
                gridItems.add(new MainItem(language.getHome().getClaims(), R.drawable.ic_home_claims, 3));

                if (patient != null && patient.isHasSubmitClaimBtn()) {
                    claimItems.add(new MainItem(language.getHome().getClaimSubmission(), R.drawable.ic_claims_white, 13));
                }
                if (patient != null && patient.isHasSubmitClaimBtn()) {
                    claimItems.add(new MainItem(language.getHome().getClaimModification(), R.drawable.ic_claim_modification_white, 15));
                }
                claimItems.add(new MainItem(language.getHome().getClaimHistory(), R.drawable.ic_claim_history_white, 14));
            }


            //Entitlement
            if (patient != null && patient.isHasSubmitClaimBtn()) {
                // The two branches add Entitlement, e-Log and Marketplace in different orders,
                // which matters because gridItems are laid out two per row in insertion order. The
                // Entitlement icon comes from the Menu category, and a failed lookup still adds
                // the plain tile when the flag is set.
                if (IconUtils.containsIconLabel(appTheme.getIconsList(),"Entitlement") && patient != null && patient.isHasEntitlement()) {
                    IconsObj panelIcons = IconUtils.findIconByCategoryAndLabel("Menu", "Entitlement", appTheme.getIconsList());
                    if(panelIcons != null) {
                        IconicsDrawable drawable = IconUtils.createColoredIcon(getContext(), panelIcons.getIconRef(), homeIcon, 20);
                        gridItems.add(new MainItem(language.getHome().getEntitlement(), R.drawable.ic_home_entitlement_table, 4, drawable));
                    } else {
                        if (patient != null && patient.isHasEntitlement()) {
                            gridItems.add(new MainItem(language.getHome().getEntitlement(), R.drawable.ic_home_entitlement_table, 4));
                        }
                    }
                } else {
                    if (patient != null && patient.isHasEntitlement()) {
                        gridItems.add(new MainItem(language.getHome().getEntitlement(), R.drawable.ic_home_entitlement_table, 4));
                    }
                }
                // e-Log adds one top tile (21) and two dropdown rows (22 and 23), which
                // buildSubGrid lays out.
                if (patient != null && patient.isHasELog()) {
                    gridItems.add(new MainItem(language.getHome().geteLog(), R.drawable.guarantee_letter, 21));
                    eLogItems.add(new MainItem(language.getHome().geteLogReq(), R.drawable.guarantee_letter_req, 22));
                    eLogItems.add(new MainItem(language.getHome().geteLogHis(), R.drawable.guarantee_letter_his, 23));
                }
                if (patient != null && patient.isHasMarket()) {
                    gridItems.add(new MainItem(language.getHome().getMarketplace(), R.drawable.ic_marketplace, 25));
                }
            } else {
                if (IconUtils.containsIconLabel(appTheme.getIconsList(),"Entitlement") && patient != null && patient.isHasEntitlement()) {
                    IconsObj panelIcons = IconUtils.findIconByCategoryAndLabel("Menu", "Entitlement", appTheme.getIconsList());
                    if(panelIcons != null) {
                        IconicsDrawable drawable = IconUtils.createColoredIcon(getContext(), panelIcons.getIconRef(), homeIcon, 20);
                        gridItems.add(new MainItem(language.getHome().getEntitlement(), R.drawable.ic_home_entitlement_table, 4, drawable));
                    } else {
                        if (patient != null && patient.isHasEntitlement()) {
                            gridItems.add(new MainItem(language.getHome().getEntitlement(), R.drawable.ic_home_entitlement_table, 4));
                        }
                    }
                } else {
                    if (patient != null && patient.isHasEntitlement()) {
                        gridItems.add(new MainItem(language.getHome().getEntitlement(), R.drawable.ic_home_entitlement_table, 4));
                    }
                }
                if (patient != null && patient.isHasMarket()) {
                    gridItems.add(new MainItem(language.getHome().getMarketplace(), R.drawable.ic_marketplace, 25));
                }
                if (patient != null && patient.isHasELog()) {
                    gridItems.add(new MainItem(language.getHome().geteLog(), R.drawable.guarantee_letter, 21));
                    eLogItems.add(new MainItem(language.getHome().geteLogReq(), R.drawable.guarantee_letter_req, 22));
                    eLogItems.add(new MainItem(language.getHome().geteLogHis(), R.drawable.guarantee_letter_his, 23));
                }
            }

            // The QR tile, access code 6, appears only with the patient's QR flag and is themed
            // when the Menu category holds a QR icon.
            if (IconUtils.containsIconLabel(appTheme.getIconsList(),"QR") && patient != null && patient.isHasQR()) {
                IconsObj panelIcons = IconUtils.findIconByCategoryAndLabel("Menu", "QR", appTheme.getIconsList());
                IconicsDrawable drawable = null;

                if (panelIcons != null) {
                    drawable = IconUtils.createColoredIcon(getContext(), panelIcons.getIconRef(), homeIcon, 20);
                }
                gridItems.add(new MainItem(language.getHome().getQrScanner(), R.drawable.ic_sidebar_qr_code, 6, drawable));
            } else {
                if (patient != null && patient.isHasQR()) {
                    gridItems.add(new MainItem(language.getHome().getQrScanner(), R.drawable.ic_sidebar_qr_code, 6));
                }
            }


            // The Logout label is checked in the full theme list but its icon is taken from
            // homeIcons, so the drawable is null when only another category holds it; the tile
            // itself is always added.
            if (IconUtils.containsIconLabel(appTheme.getIconsList(),"Logout")) {
                IconsObj panelIcons = IconUtils.findIconByLabel("Logout", homeIcons);
                IconicsDrawable drawable = null;

                if (panelIcons != null) {
                    drawable = IconUtils.createColoredIcon(getContext(), panelIcons.getIconRef(), homeIcon, 20);
                }
                gridItems.add(new MainItem(language.getHome().getLogout(), R.drawable.ic_sidebar_logout, 7, drawable));
            } else {
                gridItems.add(new MainItem(language.getHome().getLogout(), R.drawable.ic_sidebar_logout, 7));
            }
        } else {
            if (patient != null && (patient.isHasSearchClinic() ||
                    patient.isHasTelemedDA() ||
                    patient.isHasTelemedLF())) {
                gridItems.add(new MainItem(language.getHome().getPanel(), R.drawable.ic_home_clinics, 1));

                if (patient !=null && patient.isHasHospital()){
                    clinicItems.add(new MainItem(language.getHome().getHospital(), R.drawable.ic_hospital_white, 19));
                }

                if (patient !=null && patient.isHasGP()){
                    clinicItems.add(new MainItem(language.getHome().getGp(), R.drawable.ic_gp_clinics_white, 8));
                }

                if (patient !=null && patient.isHasTCM()){
                    clinicItems.add(new MainItem(language.getHome().getTcm(), R.drawable.ic_tcm_white, 9));
                }

                if (patient !=null && patient.isHasDental()){
                    clinicItems.add(new MainItem(language.getHome().getDental(), R.drawable.ic_dental_white, 10));
                }

                if (patient !=null && patient.isHasSP()){
                    clinicItems.add(new MainItem(language.getHome().getSpecialist(), R.drawable.ic_specialist_white, 11));
                }

                if (patient !=null && patient.isHasPhysio()){
                    clinicItems.add(new MainItem(language.getHome().getPhysio(), R.drawable.ic_physio, 12));
                }

                if (patient !=null && patient.isHasOptical()){
                    clinicItems.add(new MainItem(language.getHome().getOptical(), R.drawable.ic_optical, 16));
                }

                if (patient !=null && patient.isHasTelemedLF()){
                    if (familyMembers != null && familyMembers.size() > 0) {
                        for (LFFamilyMemberList lf : familyMembers) {
                            if (lf.getMemberID().equals(memberList.get(position).getMemberUUID())) {
                                if (lf.getEligiblity().equals("Eligible")) {
                                    selectedFamilyMember = lf;
                                    clinicItems.add(new MainItem(language.getHome().getTelmed(), R.drawable.ic_telemed_white, 17));
                                }
                            }
                        }
                    }
                }

                if (patient !=null && patient.isHasTelemedDA()){
                    clinicItems.add(new MainItem(language.getHome().getVirtual(), R.drawable.ic_virtual_clinic_white, 18));
                }

                if (patient !=null && patient.isHas24hr()){
                    clinicItems.add(new MainItem(language.getHome().getTwentyFourhr(), R.drawable.clinics_24hr, 20));
                }
            }
            gridItems.add(new MainItem(language.getHome().getContact(), R.drawable.ic_home_contact_us, 2));
            if (patient != null && patient.isHasSubmitClaimBtn()) {
                gridItems.add(new MainItem(language.getHome().getClaims(), R.drawable.ic_home_claims, 3));

                if (patient != null && patient.isHasSubmitClaimBtn()) {
                    claimItems.add(new MainItem(language.getHome().getClaimSubmission(), R.drawable.ic_claims_white, 13));
                }

                if (patient != null && patient.isHasSubmitClaimBtn()) {
                    claimItems.add(new MainItem(language.getHome().getClaimModification(), R.drawable.ic_claim_modification_white, 15));
                }

                claimItems.add(new MainItem(language.getHome().getClaimHistory(), R.drawable.ic_claim_history_white, 14));
                if (patient != null && patient.isHasEntitlement()) {
                    gridItems.add(new MainItem(language.getHome().getEntitlement(), R.drawable.ic_home_entitlement_table, 4));
                }
                if (patient != null && patient.isHasELog()) {
                    gridItems.add(new MainItem(language.getHome().geteLog(), R.drawable.guarantee_letter, 21));
                    eLogItems.add(new MainItem(language.getHome().geteLogReq(), R.drawable.guarantee_letter_req, 22));
                    eLogItems.add(new MainItem(language.getHome().geteLogHis(), R.drawable.guarantee_letter_his, 23));
                }
                if (patient != null && patient.isHasMarket()) {
                    gridItems.add(new MainItem(language.getHome().getMarketplace(), R.drawable.ic_marketplace, 25));
                }

            } else {
                if (patient != null && patient.isHasEntitlement()) {
                    gridItems.add(new MainItem(language.getHome().getEntitlement(), R.drawable.ic_home_entitlement_table, 4));
                }
                if (patient != null && patient.isHasMarket()) {
                    gridItems.add(new MainItem(language.getHome().getMarketplace(), R.drawable.ic_marketplace, 25));
                }
                if (patient != null && patient.isHasELog()) {
                    gridItems.add(new MainItem(language.getHome().geteLog(), R.drawable.guarantee_letter, 21));
                    eLogItems.add(new MainItem(language.getHome().geteLogReq(), R.drawable.guarantee_letter_req, 22));
                    eLogItems.add(new MainItem(language.getHome().geteLogHis(), R.drawable.guarantee_letter_his, 23));
                }
            }
            gridItems.add(new MainItem(language.getHome().getQrScanner(), R.drawable.ic_sidebar_qr_code, 6));
            gridItems.add(new MainItem(language.getHome().getLogout(), R.drawable.ic_sidebar_logout, 7));
        }


        for (int x= 0; gridItems.size()> x;x++){
            gridItems.get(x).setTitle(gridItems.get(x).getTitle());
        }

        if (gridItems != null) {

            rl_grid_lower.setVisibility(View.VISIBLE);

            // The top tiles go into up to five row lists that mirror the five row containers.
            ArrayList<MainItem> firstGridItems = new ArrayList<>();
            ArrayList<MainItem> secondGridItems = new ArrayList<>();
            ArrayList<MainItem> thirdGridItems = new ArrayList<>();
            ArrayList<MainItem> fourthGridItems = new ArrayList<>();
            ArrayList<MainItem> fifthGridItems = new ArrayList<>();

            // Two items per grid row; anything past the eighth item goes to the last row
            for (int x= 0; gridItems.size()> x;x++){
                // For example, nine tiles fill rows 1 to 4 with two each and put the ninth in row
                // 5.
                if (x < 2) {
                    firstGridItems.add(gridItems.get(x));
                } else if (x < 4) {
                    secondGridItems.add(gridItems.get(x));
                    ll_row_grid_2.setVisibility(View.VISIBLE);
                } else if (x < 6) {
                    thirdGridItems.add(gridItems.get(x));
                    ll_row_grid_3.setVisibility(View.VISIBLE);
                } else if (x < 8) {
                    fourthGridItems.add(gridItems.get(x));
                    ll_row_grid_4.setVisibility(View.VISIBLE);
                } else {
                    fifthGridItems.add(gridItems.get(x));
                    ll_row_grid_5.setVisibility(View.VISIBLE);
                }
            }


            // Old tile views are removed before the builders add new ones; otherwise each reload
            // would append a second copy of every tile.
            if (ll_row_grid_1.getChildCount() > 0) {
                ll_row_grid_1.removeAllViews();
            }
            if (ll_row_grid_2.getChildCount() > 0) {
                ll_row_grid_2.removeAllViews();
            }

            if (ll_row_grid_3.getChildCount() > 0) {
                ll_row_grid_3.removeAllViews();
            }

            if (ll_row_grid_4.getChildCount() > 0) {
                ll_row_grid_4.removeAllViews();
            }

            if (ll_row_grid_5.getChildCount() > 0) {
                ll_row_grid_5.removeAllViews();
            }


            AppUtils.getDisplayWidth(getActivity());
            AppUtils.dpToPx(getContext(), 30);
            AppUtils.dpToPx(getActivity(), 10);

            // The false flag is the builder argument that populateGridItems names fitToWidth, and
            // passing this makes every tile tap call onItemSelected.
            if (firstGridItems.size() > 0) {
                new MainItemBuilder(getContext(), firstGridItems, ll_row_grid_1, false, this, appTheme).addItemViews();
            }
            if (secondGridItems.size() > 0) {
                new MainItemBuilder(getContext(), secondGridItems, ll_row_grid_2, false, this, appTheme).addItemViews();
            }
            if (thirdGridItems.size() > 0) {
                new MainItemBuilder(getContext(), thirdGridItems, ll_row_grid_3, false, this, appTheme).addItemViews();
            }
            if (fourthGridItems.size() > 0) {
                new MainItemBuilder(getContext(), fourthGridItems, ll_row_grid_4, false,this, appTheme).addItemViews();
            }
            if (fifthGridItems.size() > 0) {
                new MainItemBuilder(getContext(), fifthGridItems, ll_row_grid_5, false,this, appTheme).addItemViews();
            }
        } else {

            rl_grid_lower.setVisibility(View.GONE);
        }

        // populateGridItems, buildMainGrid and buildSubGrid run in this order; the first two both
        // write into ll_sub_grid_1 and ll_sub_grid_2, so claim rows placed by buildMainGrid can
        // replace clinic rows there.
        if (clinicItems != null) {
            populateGridItems();
        } else {
            ll_sub_1.setVisibility(View.GONE);
        }

        if (claimItems != null) {
            buildMainGrid();
        } else {
            ll_sub_2.setVisibility(View.GONE);
        }

        if (eLogItems != null) {
            buildSubGrid();
        } else {
            ll_sub_4.setVisibility(View.GONE);
        }
        // This also closes the loading dialog that onCreateView opened.
        progressDialog.dismiss();

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only turns a stored "YES" into "NO"; onResume fetches the e-card list only while this flag
     * is not "YES". The write goes through the static MainActivity.instance rather than
     * getActivity().
     */
    private void clearFirstRunFlag() {
        if (PrefUtils.getString(getActivity(), firstKey).equals("YES"))
            PrefUtils.putString(MainActivity.instance, firstKey, "NO");
    }

    /**
     * Shows progress, signs the request with an HMAC-SHA256 of the date-stamped prefix keyed by
     * the stored encryption key, and fetches the app theme once the access token arrives;
     * fetchAppTheme's callbacks dismiss the progress dialog and continue the card reload.
     */
    final void loadCardForMember(String memberId, String value) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        String apiKey = PrefUtils.getConfigValue(getContext(), "API_KEY");
        String encryptionKey = PrefUtils.getConfigValue(getContext(), "API_ENCRYPTION_KEY");
        String signature = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(), encryptionKey);
        MediHubApiService apiService = ApiClients.getClient().create(MediHubApiService.class);
        // The token arrives asynchronously, so the theme request starts only inside this callback.
        AppUtils.getAccessToken(getContext(), memberId, token -> fetchAppTheme(apiService, memberId, value, apiKey, signature, token));
    }

    /**
     * Decides how cards reload after the theme step; a pending delayed reload is cancelled first
     * so loadCardForMember does not run a second time.
     */
    private void reloadMemberCards() {
        if (pendingRefresh != null) {
            handler.removeCallbacks(pendingRefresh);
        }
        // A stored "dialog" flag of "true" asks for the card picker; the field is set to "false"
        // in memory only, so the stored preference keeps its value.
        if (patientNameValue != null && patientNameValue.equals("true")) {
            boolean mTransient = cardTypeValue != null && cardTypeValue.equals("true");
            patientNameValue = "false";
            // With more than one member the user chooses a card; with one, the cards are requested
            // directly at index 0. The else path reads memberList.get(0), so it needs at least one
            // member.
            if (memberList.size() > 1) {
                showCardDialog(mTransient);
            } else {
                currentMemberIndex = 0;
                MemberList mL = memberList.get(0);
                sendRegistration(patientId, cardSubtitle, idType,"reload");
                Timber.d("Need to reload 2");
            }
        } else{
            // Without the picker flag, cards are requested only when at least one member exists.
            if (memberList.size() > 0) {
                sendRegistration(patientId, cardSubtitle, idType,"reload");
            }
            Timber.d("Need to reload 3");
        }
    }

    /**
     * Replaces the main frame with the given fragment, hides this one and records the step on the
     * back stack under this class name, so Back returns to the home screen.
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
        // Both flags are read here so that reloadMemberCards, which runs after this, sees their
        // current values.
        patientNameValue = PrefUtils.getString(getActivity(), dialogKey);
        cardTypeValue = PrefUtils.getString(getActivity(), "hide_back");
        Bundle arguments = getArguments();
        if (arguments != null) {
            String fromLogin = arguments.getString("from_login");
            // Arriving from login, a saved position counts only when it is non-empty, not
            // "defaultValue", and there is more than one member; for example a saved "2" with
            // three members gives index 2, while with one member it gives 0.
            if (fromLogin != null && fromLogin.equalsIgnoreCase("yes")) {
                if (!PrefUtils.getPosition(getActivity()).equals("") && !PrefUtils.getPosition(getActivity()).equals("defaultValue") && memberList.size() > 1) {
                    currentMemberIndex = Integer.parseInt(PrefUtils.getPosition(getActivity()));
                } else {
                    currentMemberIndex = 0;
                }
                // Clearing the arguments sends every later call down the else branch, and the
                // chosen index is saved so that branch reads it back.
                setArguments(null);
                PrefUtils.savePosition(getActivity(), "" + currentMemberIndex);
            }
            Timber.d("mPosition from_login %s", currentMemberIndex);
        } else {
            // Here any non-empty saved position is parsed directly, so it must hold a decimal
            // integer.
            if (!PrefUtils.getPosition(getActivity()).equals("")) {
                currentMemberIndex = Integer.parseInt(PrefUtils.getPosition(getActivity()));
            } else {
                currentMemberIndex = 0;
            }
            Timber.d("mPosition default %s", currentMemberIndex);
        }
        // Bound here as well because onCreateView calls this method before onStart has bound the
        // listener.
        if (cardListener == null) {
            try {
                cardListener = (PositionListener) getActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(getActivity().toString() + " must implement OnHeadlineSelectedListener");
            }
        }
        // The host is told the restored index every time this runs.
        cardListener.onCardSelected(currentMemberIndex);
    }

    /**
     * Uses request code 20, answered in onRequestPermissionsResult with a toast on denial; the
     * stored flag stops onCreateView from asking again on later visits.
     */
    private void requestLocationPermissions() {

        requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 20);
        PrefUtils.putString(getActivity().getApplicationContext(), "permission_dialog_shown", "true");
    }

    /**
     * Applies theme colours to the fragment and toolbar, then sets fonts. loadIcons runs first so
     * that loadMenuItems later sees the theme's icon lists, and homeIcon is set here for the same
     * reason. Each colour is applied only when its value is non-empty, and it goes through
     * Color.parseColor, so it needs a form that method accepts, such as "#RRGGBB".
     */
    private void applyTheme() {
        if (appTheme != null) {

            loadIcons();
            if( appTheme.getPrimaryColor()!=null &&!appTheme.getPrimaryColor().isEmpty()) {
                bankHint = appTheme.getPrimaryColor();
                // Errors while tinting the navigation icon are caught and logged, leaving the
                // toolbar as setupToolbar left it.
                try {
                    Drawable wrapDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_nav_icon));
                    DrawableCompat.setTint(wrapDrawable, Color.parseColor(appTheme.getPrimaryColor()));
                    toolbar.setNavigationIcon(wrapDrawable);
                    MainActivity.instance.setupToolbar(toolbar, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Set from the primary colour here, then overwritten by the body-top text colour
                // below when that one is present.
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

                // Fonts are applied whether or not a theme exists, but only while a context is
                // available.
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
     * Runs after the location settings check succeeds. With update true, the card is drawn 5000 ms
     * later on a new Handler, and only if members is non-empty at that moment; with update false
     * it is drawn at once, so selectedIndex must then be a valid index into members.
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
     * Needs language loaded; refreshLayout calls this after onCreateView has run loadLanguage.
     */
    private void applyLocalizedText() {
        tv_tap_zoom.setText(language.getEcard().getTaptozoom());
        tv_tap_flip.setText(language.getEcard().getTaptoflip());
        tv_member_list.setText(language.getEcard().getSelect());
        edit_home_search.setHint(language.getClinics().getSearchClinics());
    }

    // Loads the country's card images and renders the member's HTML template over them
    @SuppressLint("SetJavaScriptEnabled")
    private void showCardForCountry(String country, MultiCardReturnObj.Members member) {
        // HK is matched ignoring case and the other codes exactly; each known country fixes its
        // own card images, text colour, font size and the top offset passed as the last argument,
        // for example SG uses white 0.8rem text placed 40% down the card.
        if (country.equalsIgnoreCase("HK")) {
            cardCountry = "HK";
            web_card.setVisibility(View.VISIBLE);
            // RoundedCornersTransformation(30, 0) rounds the image corners with radius 30 and no
            // margin.
            RequestCreator frontRequest = Picasso.get().load("https://images.cardprovider.example/MobApp/images/HK_membership card_front.png");
            frontRequest.transform(new RoundedCornersTransformation(30, 0));
            frontRequest.into(img_card_front);
            RequestCreator backRequest = Picasso.get().load("https://images.cardprovider.example/MobApp/images/HK_membership card_back.png");
            backRequest.transform(new RoundedCornersTransformation(30, 0));
            backRequest.into(img_card_back);
            web_card.setWebViewClient(new WebViewClient());
            web_card.setVerticalScrollBarEnabled(true);
            web_card.getSettings().setJavaScriptEnabled(true);
            // A background of 0 is fully transparent, so the card image behind the WebView shows
            // through the text.
            web_card.setBackgroundColor(0);
            String html = buildCountryCardHtml(member.getFont(), "#00000", "0.75rem", member.getHtml_template(), "48%");
            // The asset base URL lets the page's relative index.css and bootstrap.min.css links
            // load from the app's assets.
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
            String html = buildCountryCardHtml(member.getFont(), "#ffffff", "0.8rem", member.getHtml_template(), "20%");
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
            // Any other code, including the empty one validateLocation passes when no address is
            // found, shows a warning and falls back to the member's own card images and template.
            AppUtils.showErrorDialog(getActivity(), "Warning", "There is a problem on getting your country location", "Ok", null);
            txt_empty.setVisibility(View.GONE);
            web_card.setVisibility(View.VISIBLE);
            RequestCreator frontRequest = Picasso.get().load(member.geteCardFrontURL());
            frontRequest.transform(new RoundedCornersTransformation(30, 0));
            frontRequest.into(img_card_front);
            // The back image URL is derived by replacing "front" with "back" in the member's back
            // URL.
            RequestCreator backRequest = Picasso.get().load(member.geteCardBackURL().replace("front", "back"));
            backRequest.transform(new RoundedCornersTransformation(30, 0));
            backRequest.into(img_card_back);
            web_card.setWebViewClient(new WebViewClient());
            web_card.setVerticalScrollBarEnabled(true);
            web_card.getSettings().setJavaScriptEnabled(true);
            web_card.setBackgroundColor(0);
            String style = "<head> <link href=\"index.css\" type=\"text/css\" rel=\"stylesheet\"/>\n<link href=\"bootstrap.min.css\" type=\"text/css\" rel=\"stylesheet\">\n<style>\n        .text-left {font-family:"
                    + member.getFont() + "; color: " + member.getFontcolor() + "; font-size: " + member.getFontsize()
                    + ";}\n        .label {font-family:" + member.getFont() + "; color:" + member.getFontcolor()
                    + "; font-size: " + member.getFontsize() + ";}\n        .value {font-family:" + member.getFont()
                    + "; color: " + member.getFontcolor() + "; font-size:" + member.getFontsize()
                    + ";}\n        body {background-color: transparent;}\n    </style></head><body>";
            String template = member.getHtml_template();
            Timber.d("HTML Temp" + (style + template + "</body></html>"));
            String html = buildCardHtml(member.getFont(), member.getFontcolor(), "0.8rem", member.getHtml_template());
            web_card.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        }
    }

    /**
     * Shows progress and, once the access token for patientId arrives, checks the stored bank
     * details.
     */
    private void requestPatientCards() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
        MediHubApiService apiService = ApiClients.getClient().create(MediHubApiService.class);
        AppUtils.getAccessToken(getContext(), patientId, token -> checkBankInfo(apiService, token));
    }

    /**
     * Splits the theme's icons into home, panel dropdown and claim groups. When the theme has no
     * icons the method returns before clearing anything, so the previous lists stay in place.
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
        // Claim icons are gathered only when the home icons include a Claims entry; otherwise
        // claimIcons stays empty after the clear above.
        if (homeIcons != null && homeIcons.size() > 0 && IconUtils.containsIconLabel(homeIcons, "Claims")) {
            claimIcons = IconUtils.findIconsByCategoryAndLabel(appTheme.getIconsList(), "Claim", "Menu");
        }
    }

    /**
     * Reloads the members and the stored mobile user's identity from the local store, then looks
     * up the patient record. With s true and a network connection it also requests the card HTML,
     * which leads on to the card details request.
     */
    private void loadMembers(boolean s) {
        memberList.clear();
        memberList.addAll(cardFlipHelper.getAllMembers());
        // When several mobile users are stored, the fields end up holding the values of the last
        // one returned.
        for (MobileUser u : cardFlipHelper.queryMobileUsers()) {
            patientId = u.getRegTo();
            cardSubtitle = u.getCompanyID();
            idType = u.getMembertype();
            userName = u.getName();
            cardNumber = u.getOTPEnabled();
        }
        // May be null when no patient is stored for this ID; onCreateView and loadMenuItems check
        // for that.
        patient = cardFlipHelper.getPatientByMemberId(patientId);

        // The server request needs both s true and a connection; onCreateView passes false and
        // makes its own decision.
        if (s && AppUtils.isNetworkAvailable(getContext())) {
            submitPatientRequest(patientId, cardSubtitle, idType, userName, cardNumber);
        }
        Timber.d("memberList1 size home %s", memberList.size());
        // Show the login success dialog once, when there is at least one member
        if (memberList.size() > 0 && !PrefUtils.getString(getContext(), "is_login_dialog_shown").equalsIgnoreCase("true"))
            showLoginSuccessDialog();
    }

    /**
     * Full-screen welcome dialog with the member name and stored user ID, coloured with the
     * primary theme colour when one is set.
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
        // The user ID shown comes from the "logged_in_user_id" preference, not from the member
        // record.
        txtMemId.setText("User ID:" + PrefUtils.getPref(getContext(), "logged_in_user_id"));

        if (appTheme != null) {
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

                // Both flags are saved before closing, so loadMembers does not show the dialog
                // again; bank details are then checked only for patients flagged as having them.
                PrefUtils.savePref(getContext().getApplicationContext(), "pdpaAccept", "true");
                PrefUtils.savePref(getContext().getApplicationContext(), "is_login_dialog_shown", "true"); // Save the flag
                dialog.dismiss();

                if (patient != null && patient.isHasbankDetails()) {
                    requestPatientCards();
                }

            }
        });

        dialog.show();
    }

    /**
     * Shows the telemedicine terms in a WebView; OK stays disabled until the checkbox is ticked,
     * and on OK the member is passed as JSON under "lfMember" to TelePersonalFragment.
     */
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

        btnOK.setEnabled(false);  // Button disabled initially
        btnOK.setBackgroundResource(R.drawable.bg_button_gray_round_corner);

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

        // loadData has no base URL, so this page relies only on its inline styles.
        webView.loadData(html, "text/html", "utf-8");

        cb_conf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking disables OK again, so the button state always follows the checkbox.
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
                // The member is passed as JSON because a Bundle carries it here as a string.
                Gson gson = new Gson();
                String lfMember = gson.toJson(member);

                Bundle bundle = new Bundle();
                bundle.putString("lfMember", lfMember);
                Fragment fragment = new TelePersonalFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                fragment.setArguments(bundle);
                ft.replace(R.id.frame, fragment);
                // Home is hidden and kept on the back stack, so Back from the personal details
                // screen returns here.
                ft.hide(HomeFragment.this);
                ft.addToBackStack(HomeFragment.class.getName());
                ft.commit();
            }
        });

        imgClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Requests the member's card list from the multi-card endpoint once a token for the registered
     * user arrives. Callers pass patientId, cardSubtitle and idType, which reach the MultiCardObj
     * constructor reordered as cardSubtitle, idType, patientId.
     */
    private void sendRegistration(String cardParamC, String cardParamA, String cardParamB, String tag) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        // The API key and encryption key come from the encrypted preferences here, while
        // loadCardForMember reads them through getConfigValue.
        String apiKey = PrefUtils.getEncryptedPref(getContext(), "API_KEY");
        String encryptionKey = PrefUtils.getEncryptedPref(getContext(), "API_ENCRYPTION_KEY");
        String signature = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(), encryptionKey);
        MultiCardObj obj = new MultiCardObj(cardParamA, cardParamB, cardParamC);
        MediHubApiService service = ApiClients.getApiClient().create(MediHubApiService.class);
        AppUtils.requestToken(getContext(), obj.getRegTo(),
                token -> fetchMultiCards(service, obj, apiKey, signature, tag, token));
    }

    /**
     * Entry point of the telemedicine flow for one family member, reached with the LF token. A
     * success with no user data opens the terms dialog; otherwise the user data and member go into
     * a bundle, and the emergency contact decides the next step. With emptyEmerContact false the
     * profile is first saved through buildFullerUser, which returns here with true, so the second
     * pass goes to checkOnDemandWaiting instead of saving again.
     */
    final void fetchUserInfo(String token, final LFFamilyMemberList member, boolean emptyEmerContact, String callFrom) {
        if (progressDialog == null && getActivity() != null) {
            progressDialog = AppUtils.createProgressDialog(getActivity());
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Uses the v2 client with the LF key from the encrypted preferences and a fixed data
        // source name.
        MediHubApiService services = ApiClients.getApiV2Client().create(MediHubApiService.class);
        String lf_token_key = PrefUtils.getEncryptedPref(getContext(), "LIVEFULLER_KEY");
        String dataSource = "CLIENT_MEDI_HUB";

        Call<LFUserInfoReturnObj> mCall = services.getLfUserInfo(lf_token_key, dataSource, token);
        mCall.enqueue(new Callback<LFUserInfoReturnObj>() {
            @Override
            public void onResponse(Call<LFUserInfoReturnObj> call, Response<LFUserInfoReturnObj> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String code = response.body().getCode();
                    // Only SUC_200 counts as success; every other code goes to the else branch
                    // below.
                    if (code.equals("SUC_200")) {
                        String strResponse = response.body().toString();
                        // Missing user data is detected from the text of the body's toString, so
                        // this depends on that method printing "data=null" when the data field is
                        // absent.
                        if (strResponse.contains("data=null")) {
                            showTermsDialog(getContext(), member);
                        } else {
                            Gson gson = new Gson();
                            String userData = gson.toJson(response.body().getData());
                            String lfMember = gson.toJson(member);
                            Bundle bundle = new Bundle();
                            bundle.putString("userData", userData);
                            bundle.putString("lfMember", lfMember);
                            // Without an emergency contact the user must fill one in first;
                            // Proceed opens TeleProfileFragment with the same bundle.
                            if (response.body().getData().getEmergencyContact() != null) {
                                if (emptyEmerContact) {
                                    checkOnDemandWaiting(bundle, callFrom);
                                } else {
                                    buildFullerUser(response.body().getData(), token, member, callFrom);
                                }
                            } else {
                                androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                                // The alert cannot be dismissed by tapping outside; the negative
                                // button closes it without further action.
                                alert.setCancelable(false);
                                alert.setMessage("Kindly fill up your Emergency contact details first");
                                alert.setPositiveButton("Proceed", (dialog, which) -> {
                                    Fragment fragment = new TeleProfileFragment();
                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                    fragment.setArguments(bundle);
                                    // add keeps the home fragment in the container, hidden, and
                                    // the back stack entry brings it back.
                                    ft.add(R.id.frame, fragment);
                                    ft.hide(HomeFragment.this);
                                    ft.addToBackStack(HomeFragment.class.getName());
                                    ft.commit();
                                });
                                alert.setNegativeButton(language.getCustomTranslation().getCancelLogout().toUpperCase(), null);
                                alert.show();
                            }
                        }

                    } else {
                        String strMsg = response.body().getMessage();
                        // AUTH_401 signs out of the call SDK and fetches a fresh token for
                        // this member. Any other code shows the server's code and message.
                        if (code.equals("AUTH_401")) {
                            CallInitializer.signOutOfCalls(getActivity());
                            fetchLfToken(member.getMemberID(), member);
                        } else {
                            AppUtils.showErrorDialog(getContext(), code, strMsg, language.getCustomTranslation().getOk(), null);
                        }
                    }
                } else {
                    // Any non-2xx response shows the generic no-server alert.
                    AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                }

            }

            @Override
            public void onFailure(Call<LFUserInfoReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();

            }
        });
    }

    /**
     * Shows the footer and the card area when members exist, loading the flip animators in that
     * case, and applies the localized labels. The host must be a MainActivity because of the cast.
     */
    private void refreshLayout() {
        ((MainActivity) getActivity()).showLogoState();
        ln_copyright.setVisibility(View.VISIBLE);
        txt_copyright.setText(language.getFooter().getCopyright());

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
     * Same transaction as replaceFragment; used for the claim, entitlement and QR screens and by
     * onOtpVerified.
     */
    private void replaceFragment2(Fragment fragment, Bundle bundle) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        transaction.replace(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(HomeFragment.class.getName());
        transaction.commit();

    }

    /**
     * Shows the OTP dialog on the UI thread; the string names the screen that onOtpVerified opens
     * after verification.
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
     * Parses server records into a Patient, saves it, and schedules a card reload. Both inputs are
     * lists of records joined by "$$", each record holding fields joined by "::".
     */
    final void savePatientInfo(String cardDetails, String landingData) {
        // Pattern.quote is needed because split takes a regular expression, in which "$" is an
        // anchor.
        String[] landingEntries = landingData.split(Pattern.quote("$$"));
        String[] detailEntries = cardDetails.split(Pattern.quote("$$"));
        String detailUrl;
        boolean hasDetailUrl;
        // The detail URL comes from field 9 of a card details record, with spaces encoded as %20;
        // when several records carry one, the last wins.
        if (detailEntries.length > 0) {
            detailUrl = "";
            hasDetailUrl = false;
            for (String entry : detailEntries) {
                String[] details = entry.split("::");
                Timber.d("details %s", details.length);
                // Records with ten or fewer fields, or an empty field 9, leave the URL unchanged.
                if (details.length > 9 && details[9] != null && !details[9].equals("")) {
                    Timber.d("detail[9] %s", details[9]);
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
            // Each landing record must have at least four fields. The field third from the end
            // becomes extraInfo unless it is empty or "undefined", and again the last record that
            // qualifies wins.
            for (String entry : landingEntries) {
                String[] values = entry.split("::");
                params.add(new LandPgParam(values[0], values[1], values[2], values[3]));
                if (!values[values.length - 3].equals("") && !values[values.length - 3].equals("undefined")) {
                    extraInfo = values[values.length - 3];
                }
            }
            // Feature flags come only from the first landing record.
            LandPgParam param = params.get(0);
            hotline = param.getHotline();
            claimSubmitE = param.getClaimSubmitE();
            claimSubmit = claimSubmitE.contains("Yes");
            String clinicTypeE = param.getClinicTypeE();
            // The flags are substring tests on the clinic type text; for example
            // "GP,Dental,TelemedDA" sets gp, dental and telemedDa and leaves the others false.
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
            // Clinic service is on when any of the eight in-person services is on; the two
            // telemedicine flags do not count here.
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
        // The stored OTPEnabled value becomes a boolean on the patient record.
        boolean isYes = cardNumber.equalsIgnoreCase("yes");
        Gson gson = new Gson();
        RealmDbHelper dbHelper = RealmDbHelper.getInstance();
        if (patient != null) {
            patient = null;
        }
        // The PatientItem becomes a Patient through a Gson JSON round trip, so fields copy across
        // by matching names, and the field is assigned the new object in the same expression that
        // saves it.
        dbHelper.savePatient(patient = gson.fromJson(gson.toJson(new PatientItem(patientId, gp, specialist, dental, tcm, claimSubmit,
                claimSubmitE, true, isYes, true, true, hasClinicService, true, hasDetailUrl, physio, telemedDa,
                telemedLf, detailUrl, extraInfo, hotline, null, wica, marketPlace, optical, fitness, multiLanguage,
                qr, editBankInfo)), Patient.class), patientId);
        // After 1000 ms the card and theme reload starts; the Runnable is kept in pendingRefresh
        // so that reloadMemberCards and onDestroyView can cancel it.
        handler.postDelayed(pendingRefresh = new Runnable() {
            @Override
            public void run() {
                loadCardForMember(patientId, idType);
            }
        }, 1000L);
    }

    /**
     * Sets up the host activity's toolbar for the home screen through the static
     * MainActivity.instance: the logo is shown, the navigation icon is set, and the back, quit,
     * filter, reset and edit controls are hidden.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setupToolbar() {
        View ic_back_w = MainActivity.instance.findViewById(R.id.img_back);
        toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        // setElevation exists only from Lollipop, so older devices skip it.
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
     * Wraps the member's detail HTML in a full page: the viewport meta disables zooming, the
     * stylesheets load relative to the base URL, and the given font and size apply to every
     * element, for example font "serif" and "0.8rem" give "*{font-family: serif; font-size:
     * 0.8rem}". The details block is pinned to the top of the card and uses the given text colour.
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

    /**
     * Builds the same page as buildCardHtml, except that the details block starts baseHeight from
     * the top, so a value such as "40%" pushes the text 40% down the card.
     */
    private String buildCountryCardHtml(
            String fontFamily,
            String color,
            String fontSize,
            String content,
            String baseHeight) {
        String cardHtml = "<!DOCTYPE html>\n" +
                "<html lang='en'>" +
                "<head> <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>\n" +
                "<link href=\"index.css\" type=\"text/css\" rel=\"stylesheet\"/>\n" +
                "<link href=\"bootstrap.min.css\" type=\"text/css\" rel=\"stylesheet\">\n" +
                " <style>\n" +
                "    \n" +
                "        *{font-family: "+fontFamily+"; font-size: "+fontSize+"}\n" +
                "        body{background-color:transparent}\n" +
                "        .row{display:-webkit-box;display:-webkit-flex;display:-ms-flexbox;display:flex;-webkit-flex-wrap:wrap;-ms-flex-wrap:wrap;flex-wrap:wrap}\n" +
                "        .label{font-size:"+fontSize+"}\n" +
                "        .value{font-size:"+fontSize+"}\n" +
                        "        .card-details{position:absolute;top:"+baseHeight+";left:0;height:100%;width:calc(100%-75px);padding:15px;touch-action:none!important;padding-top:2.2rem}\n" +
                "        .card-details .dynamic-card{height:100%;position:relative;overflow:scroll;}\n" +
                "        .card-details .dynamic-card\n" +
                "        .row{position:absolute;font-size:"+fontSize+";line-height:1.1;}\n" +
                "        .card-details \n" +
                "        .dynamic-card \n" +
                "        .label{padding-bottom:2px;}"+
                "</style>"+
                "</head><body>"+
                "<div class='card-details row' style='width:100% !important; align-items: flex-end;color:"+color+";'>\n";
        return cardHtml + content + "</body></html>";

    }

    /**
     * Registers IM SDK listeners with TIMManager: refreshed conversations go to
     * ConversationManager, a forced offline wipes every encrypted preference, and the other two
     * callbacks do nothing.
     */
    final void initTimConfig(){
        //【设置会话刷新监听器】，用于刷新会话列表
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                ConversationManager.getInstance().updateConversations(conversations);
            }
        });
        //【设置用户状态变更事件监听器】,用于监听用户状态变更事件
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                EncryptedPrefs.clearAll();
            }

            @Override
            public void onUserSigExpired() {
            }
        });

        TIMManager.getInstance().setUserConfig(userConfig);

    }

    /**
     * Picker row tap: resets the stored card and position to 0, makes the tapped row the selected
     * card and renders it before closing the dialog. The row index must be valid for members,
     * which the render reads directly.
     */
    private void resetPositionAndCancel(Dialog dialog, View childView, int position) {
        PrefUtils.setSelectedCard(getActivity(),"0");
        PrefUtils.putInt(getActivity(), "position", 0);
        currentMemberIndex = 0;
        selectedIndex = position;
        if (members.size() > 0) {
            updateCardDisplay("", members.get(selectedIndex));
        }
        dialog.cancel();
    }

    /**
     * Back area tap: resets the stored card and position to 0 but keeps selectedIndex, re-renders
     * the card already selected, and closes the picker.
     */
    private void cancelSelection(Dialog dialog, View childView) {
        PrefUtils.setSelectedCard(getActivity(), "0");
        PrefUtils.putInt(getActivity(), "position", 0);

        if (members.size() > 0) {
            updateCardDisplay("", members.get(selectedIndex));
        }

        dialog.cancel();
    }

    /**
     * Fetches the theme and, on success, stores it locally and applies it. Whether the request
     * succeeds, fails or returns no body, the flow then restores the position, refreshes the
     * layout and reloads the cards, so the screen carries on with whatever theme it already had.
     */
    private void fetchAppTheme(MediHubApiService  apiService, String userId,
                               String patientId, String cardSubtitle, String idType,String mobile) {
        apiService.getAppTheme(mobile, "004", userId, this.cardSubtitle, patientId, cardSubtitle, idType, "Howden")
                .enqueue(new Callback<AppThemeReturnObj>() {
                    @Override
                    public void onResponse(Call<AppThemeReturnObj> call, Response<AppThemeReturnObj> response) {
                        // The callback can arrive after the fragment is detached. The dialog is
                        // dismissed either way; the isAdded guard keeps view work from running
                        // without a context.
                        progressDialog.dismiss();
                        if (isAdded()) {
                            if (response.isSuccessful()) {
                                AppThemeReturnObj appThemeReturnObj = response.body();
                                if (appThemeReturnObj != null) {
                                    Gson gson = new Gson();
                                    String jsonObject = gson.toJson(appThemeReturnObj);
                                    // Serializing and parsing again converts the response type
                                    // into AppThemeObj by matching field names.
                                    appTheme = gson.fromJson(jsonObject, AppThemeObj.class);
                                    if (appTheme != null) {
                                        cardFlipHelper.saveAppTheme(appTheme);
                                        applyTheme();
                                    }

                                }
                            }
                            restorePosition();
                            refreshLayout();
                            reloadMemberCards();
                        }
                    }

                    @Override
                    public void onFailure(Call<AppThemeReturnObj> call, Throwable t) {
                        progressDialog.dismiss();
                        if (isAdded()) {
                            t.getMessage();
                            t.printStackTrace();

                            restorePosition();
                            refreshLayout();
                            reloadMemberCards();
                        }
                    }
                });
    }

    /**
     * Enqueues the card details request; PatientStringCallback handles the response and receives
     * this fragment and the request values.
     */
    private void fetchCardDetails(MediHubApiService  apiService, String patientId,
                                  String cardSubtitle, String idType, String userId,
                                  String memberName, String phoneNumber, String signature) {
        apiService.getCardDetails(signature, patientId, cardSubtitle, idType, "Current", userId, "Howden")
                .enqueue(new PatientStringCallback(this,memberName,patientId,cardSubtitle,idType,phoneNumber));
    }

    /**
     * Fetches the principal's e-card line and any dependents, then hands them to uploadECards.
     * Error bodies contain "MAI_ERR": MAI_ERR004 logs the user out after an alert, MAI_ERR005
     * uploads with no card data, and any other code shows the text after the first colon.
     */
    private void fetchEcardList(MediHubApiService  apiService, String signature) {
        apiService.getECardList(signature, patientId, cardSubtitle, idType,"Howden")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Nothing is done once the fragment is detached, since the handlers need a
                        // context and the language strings.
                        if (isAdded()) {
                            if (response.isSuccessful()) {

                                String userDataString = response.body();

                                if (userDataString != null) {

                                    if(userDataString.contains("MAI_ERR"))
                                    {
                                        // parts[1] is the text after the first colon, so an error
                                        // body needs at least one colon.
                                        String[] parts = userDataString.split(":");

                                        if(userDataString.contains("MAI_ERR004"))
                                        {
                                            AppUtils.showAlertDialog(getContext(), "Account Expired",
                                                    "Please note that your MediHub account has expired. For enquiries, please contact the MediHub hotline.",
                                                    language.getCustomTranslation().getOk(),
                                                    new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Clears the call state and login preferences, then
                                                    // restarts at the login screen with the task cleared
                                                    // and finishes the host.
                                                    CallInitializer.clear(getActivity());
                                                    PrefUtils.putString(getActivity().getApplicationContext(), "is_user_logged_in", "false");
                                                    PrefUtils.remove(getActivity().getApplicationContext(), "LanguagePrefKey");
                                                    PrefUtils.putString(getActivity().getApplicationContext(), "type", "defaultValue");
                                                    PrefUtils.remove(getActivity().getApplicationContext(), "is_notification_dialog_shown");
                                                    Intent loginIntent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(loginIntent);
                                                    getActivity().finish();
                                                }
                                            });
                                        }

                                        else if(userDataString.contains("MAI_ERR005"))
                                        {
                                            // A null list makes saveMemberCards store every member
                                            // as a "nocard" entry.
                                            uploadECards(null);
                                        }
                                        else
                                        {
                                            AppUtils.showAlertDialog(getContext(), "Error", parts[1],
                                                    language.getCustomTranslation().getOk(), null);
                                        }

                                    }
                                    else {
                                        ArrayList<ECardListItem> data = new ArrayList<>();
                                        // The -1 limit keeps trailing empty fields, so field
                                        // positions stay fixed. Fields 0, 1, 4, 5, 6, 7, 9 and 10
                                        // hold NRIC, name, card image URL, card type, remarks,
                                        // company name, dependent count and customer ID.
                                        String[] userDataArray = userDataString.split("::", -1);
                                        String nric = userDataArray[0];
                                        String name = userDataArray[1];
                                        String cardImgUrl = userDataArray[4];
                                        String cardType = userDataArray[5];
                                        String cardRemarks = userDataArray[6];
                                        String companyName = userDataArray[7];
                                        String totalDependents = userDataArray[9];
                                        String customerId = userDataArray[10];



                                        data.add(new ECardListItem(nric, name, cardImgUrl, cardType, cardRemarks, companyName));
                                        // The dependent count must be a decimal integer. For
                                        // example, 17 fields with 2 dependents start at index 17 -
                                        // 6 = 11 and read fields 11 and 12, then 14 and 15,
                                        // skipping the third field of each group.
                                        if (Integer.parseInt(totalDependents) >= 1) {
                                            for (int i = userDataArray.length - Integer.parseInt(totalDependents) * 3; i < userDataArray.length; i += 3) {
                                                // Dependents take three fields each at the end of the array
                                                String dependentNric = userDataArray[i];
                                                String dependentName = userDataArray[i + 1];
                                                ECardListItem dependent = new ECardListItem(nric, "", dependentNric, dependentName, cardRemarks, customerId);
                                                data.add(dependent);
                                            }
                                        }

                                        // The list always starts with the principal, followed by
                                        // one entry per dependent.
                                        uploadECards(data);
                                    }

                                }else
                                {
                                    AppUtils.showAlertDialog(getContext(),"","Server connection error. Please try again.",language.getCustomTranslation().getOk(),null);
                                }

                            }
                            else
                            {
                                AppUtils.showAlertDialog(getContext(),"","Server connection error. Please try again.",language.getCustomTranslation().getOk(),null);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (isAdded()) {
                            t.getMessage();
                            t.printStackTrace();
                            AppUtils.showAlertDialog(getContext(),"","Server connection error. Please try again.",language.getCustomTranslation().getOk(),null);
                        }
                    }
                });
    }

    /**
     * Requests the card HTML, sending the OneSignal device user ID, or an empty string when no
     * device state exists. A normal body is passed to submitForm; error bodies and failures make
     * the card and main views visible again and show an alert.
     */
    private void fetchCardHtml(MediHubApiService apiService, String userId, String patientId, String cardSubtitle, String idType, String phoneNumber, String signature ) {
        OSDeviceState userInfo = OneSignal.getDeviceState();
        apiService.getCardHtml(signature, userId,patientId,cardSubtitle,userInfo==null?"":userInfo.getUserId(),"Howden").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // loadingDialog is dismissed on every path of this callback; on the normal
                    // path submitForm shows it again for the next request.
                    loadingDialog.dismiss();
                    String userDataString = response.body();
                    if (userDataString != null) {
                        if(userDataString.contains("MAI_ERR"))
                        {
                            // The card and main views are made visible on every error path so the
                            // screen is not left blank.
                            rl_card.setVisibility(View.VISIBLE);
                            rl_home_main.setVisibility(View.VISIBLE);
                            String[] parts = userDataString.split(":");
                            if(userDataString.contains("MAI_ERR004"))
                            {
                                AppUtils.showAlertDialog(getContext(), "Account Expired",
                                        "Please note that your MediHub account has expired. For enquiries, please contact the MediHub hotline.",
                                        language.getCustomTranslation().getOk(),
                                        new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CallInitializer.clear(getActivity());
                                        PrefUtils.putString(getActivity().getApplicationContext(), "is_user_logged_in", "false");
                                        PrefUtils.remove(getActivity().getApplicationContext(), "LanguagePrefKey");
                                        PrefUtils.putString(getActivity().getApplicationContext(), "type", "defaultValue");
                                        PrefUtils.remove(getActivity().getApplicationContext(), "is_notification_dialog_shown");
                                        Intent loginIntent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(loginIntent);
                                        getActivity().finish();
                                    }
                                });
                            }
                            else
                            {
                                AppUtils.showAlertDialog(getContext(), "Error", parts[1],
                                        language.getCustomTranslation().getOk(), null);
                            }
                        }
                        else
                        {
                            submitForm(userId, patientId, cardSubtitle, idType, phoneNumber,userDataString );
                        }

                    }else
                    {
                        rl_card.setVisibility(View.VISIBLE);
                        rl_home_main.setVisibility(View.VISIBLE);
                        AppUtils.showAlertDialog(getContext(),"","Server connection error. Please try again.",language.getCustomTranslation().getOk(),null);
                    }
                }else
                {
                    loadingDialog.dismiss();
                    rl_card.setVisibility(View.VISIBLE);
                    rl_home_main.setVisibility(View.VISIBLE);
                    AppUtils.showAlertDialog(getContext(),"","Server connection error. Please try again.",language.getCustomTranslation().getOk(),null);
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadingDialog.dismiss();
                rl_card.setVisibility(View.VISIBLE);
                rl_home_main.setVisibility(View.VISIBLE);
                t.getMessage();
                t.printStackTrace();
                AppUtils.showAlertDialog(getContext(),"","Server connection error. Please try again.",language.getCustomTranslation().getOk(),null);
            }
        });
    }

    /**
     * Enqueues the family member request; FamilyMemberListCallback handles the response with the
     * values passed here.
     */
    private void fetchCardPrint(MediHubApiService apiService, String userId, String patientId,
                                    String cardSubtitle, String idType, String status, String mobile,
                                    String patientName, String signature) {

        apiService.getFamilyMembers(signature, "004", userId, patientId, cardSubtitle, PrefUtils.getString(getContext(),"API_KEY"),idType,"Howden")
                .enqueue(new FamilyMemberListCallback(this,status,mobile,patientName,userId,cardSubtitle));
    }

    /**
     * Checks whether the server holds the member's bank details. Only the failure and has-details
     * paths continue to loadCardForMember, and only when no theme is loaded; the missing-details
     * path offers the bank form instead.
     */
    private void checkBankInfo(MediHubApiService apiService, String token) {
        String apiKey = PrefUtils.getString(getContext(), "API_KEY");
        String encryptionKey = PrefUtils.getString(getContext(), "API_ENCRYPTION_KEY");
        // Request signature: the date-stamped prefix signed with the stored encryption key
        String iv = SignatureUtils.dateStampedPrefix();
        String signature = SignatureUtils.hmacSha256Base64(iv, encryptionKey);


        // The request body names the registered user, company and member type together with fixed
        // client values.
        Call<MemberBankListResponse> call = apiService.listMemberBanks(
                token, apiKey, signature,
                new MemberBankListRequest(patientId, cardSubtitle,idType, "Howden","004")
        );

        call.enqueue(new Callback<MemberBankListResponse>() {
            @Override
            public void onFailure(Call<MemberBankListResponse> call, Throwable t) {
                // getActivity() must still be non-null when the response arrives, since the UI
                // work is posted through it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(progressDialog!=null)
                            progressDialog.dismiss();
                        if(appTheme==null)
                            loadCardForMember(patientId,idType);

                    }
                });
            }

            @Override
            public void onResponse(Call<MemberBankListResponse> call, Response<MemberBankListResponse> response) {
                if(progressDialog!=null)
                    progressDialog.dismiss();
                if (response.isSuccessful()) {
                    MemberBankListResponse bankResponse = response.body();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bankResponse != null) {
                                // Details count as present only when the status is "ok" ignoring
                                // case and both the branch code and account number are non-empty.
                                if(bankResponse.getStatus().equalsIgnoreCase("ok")&&!bankResponse.getBankBranchCD().isEmpty()&&!bankResponse.getBankAcctNo().isEmpty())
                                {
                                    AppUtils.showInfoDialog(getContext(),"Bank Information",language.getBankdetails().getSystem_has_your_bank_info(),language.getBankdetails().getOk());

                                    if(appTheme==null)
                                        loadCardForMember(patientId,idType);
                                }
                                else {
                                    // bankHint tints the dialog with the primary colour; the
                                    // confirm button closes it, clears the field and opens
                                    // BankInfoFragment on the back stack.
                                    bankDialog =AppUtils.createConfirmDialog(getContext(),"Bank Information",language.getBankdetails().getSystem_do_not_have_bank_info(),bankHint,language.getBankdetails().getOk(),language.getBankdetails().getCancel(),new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            bankDialog.dismiss();
                                            bankDialog = null;
                                            replaceFragment(new BankInfoFragment(), null);
                                        }
                                    });
                                    bankDialog.show();
                                }
                            }
                        }
                    });

                }
                else
                {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.showAlertDialog(getContext(),"Bank Information","Failed to fetch bank details",language.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(appTheme==null)
                                        loadCardForMember(patientId,idType);
                                }
                            });
                        }
                    });

                }
            }


        });
    }

    /**
     * Fetches the member list and stores each member locally, then reloads members with a server
     * refresh. Records are joined by "$$", and their "::" fields are customer ID, document number,
     * name, status and an optional remarks field 4.
     */
    private void saveMemberCards(MediHubApiService apiService, ArrayList<ECardListItem> cardDetails, String signature) {
        apiService.getMemberList(signature, patientId,cardSubtitle, idType,"Howden")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (response.isSuccessful()) {

                            String userData = response.body();

                            if (userData != null) {

                                if(userData.contains("MAI_ERR"))
                                {
                                    // The text after the first colon of an error body is shown as
                                    // the message.
                                    String[] parts = userData.split(":");
                                    AppUtils.showAlertDialog(getContext(), "Error", parts[1],
                                            language.getCustomTranslation().getOk(), null);
                                }
                                else
                                {
                                    Gson gson = new Gson();
                                    RealmDbHelper dbHelper = RealmDbHelper.getInstance();

                                    int position = 0;



                                    // Same quoting of "$$" as in savePatientInfo, because split
                                    // takes a regular expression.
                                    String members[] = userData.split(Pattern.quote("$$"));
                                    for (String memberString : members) {
                                        String[] userDataString = memberString.split("::",-1);

                                        // Matching uses the last four characters of the document
                                        // number, for example "S1234567A" gives "567A", so a
                                        // document number shorter than four characters throws.
                                        String document=userDataString[1].substring(userDataString[1].length()-4);
                                        String name =userDataString[2];
                                        String remarks="";
                                        String customerId=userDataString[0];

                                        if (cardDetails!=null && cardDetails.size() > 0) {
                                            for (ECardListItem ecard: cardDetails) {
                                                String docNO1 = ecard.getNric().substring(ecard.getNric().length()-4) ;// Substring nric to last 4 characters
                                                String name1 = ecard.getName();

                                                // A member is saved once for each e-card whose NRIC
                                                // ends in the same four characters and whose name
                                                // matches ignoring case; members with no matching
                                                // e-card are not saved on this path.
                                                if (docNO1.equalsIgnoreCase(document) && name1.equalsIgnoreCase(name)) {
                                                    String status =userDataString[3];
                                                    if(userDataString.length>4)
                                                        if(userDataString[4]!=null&&!userDataString[4].isEmpty())
                                                            remarks=userDataString[4];
                                                    // The position is looked up from the store by
                                                    // document number and name before saving.
                                                    position = dbHelper.getMemberPosition(userDataString[1], name);

                                                    dbHelper.saveMember(gson.fromJson(gson.toJson(new MemberListItem(position, ecard.getCardImgUrl(), ecard.getCardType(), ecard.getNric(), userDataString[1], ecard.getName(), ecard.getCompanyName(), ecard.getCardRemarks(), status, remarks, customerId)), MemberList.class));


                                                }
                                            }
                                        } else {
                                            // Without e-card data each member is saved with card
                                            // type "nocard", which tap-to-zoom in onClick refuses
                                            // to open, and field 4 fills the slot that holds
                                            // remarks on the matched path.
                                            String docNO= userDataString[1]!=null?userDataString[1]:"";
                                            String name1 = "";
                                            if (userDataString[2]!=null&&!userDataString[2].isEmpty())
                                                name1=userDataString[2];
                                            String cardStatus="";
                                            if(userDataString.length>4)
                                                if(userDataString[4]!=null&&!userDataString[4].isEmpty())
                                                    cardStatus=userDataString[4];

                                            String customerId1 = "";
                                            if (userDataString[0]!=null&&!userDataString[0].isEmpty())
                                                customerId1=userDataString[0];
                                            position = dbHelper.getMemberPosition(userDataString[1], name);
                                            dbHelper.saveMember(gson.fromJson(gson.toJson(new MemberListItem(position, "", "nocard", "", docNO, name1, cardSubtitle, "","",cardStatus, customerId1)), MemberList.class));

                                        }
                                    }
                                    // true makes loadMembers request the card HTML again when a
                                    // connection is available.
                                    loadMembers(true);

                                }

                            }else
                            {
                                AppUtils.showAlertDialog(getContext(),"","Server connection error. Please try again.",language.getCustomTranslation().getOk(),null);
                            }

                        }
                        else
                        {
                            AppUtils.showAlertDialog(getContext(),"","Server connection error. Please try again.",language.getCustomTranslation().getOk(),null);
                        }

                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        t.getMessage();
                        t.printStackTrace();
                        AppUtils.showAlertDialog(getContext(),"","Server connection error. Please try again.",language.getCustomTranslation().getOk(),null);
                    }
                });
    }

    /**
     * Requests the multi-card list. Any parsed body replaces members, resets both stored indices
     * and renders the first card, whether or not its status is "OK"; a null body or HTTP error
     * hides the card area instead. The response must carry at least one member, since the first is
     * read directly.
     */
    private void fetchMultiCards(MediHubApiService apiService, MultiCardObj multiCardObj, String firstName, String lastName, String memberId, String s) {
        apiService.getMultiCard(s, "004", multiCardObj.getCompanyID(), multiCardObj.getMemberType(), multiCardObj.getRegTo(),
                        firstName, lastName, "Howden")
                .enqueue(new Callback<MultiCardReturnObj>() {
                    @Override
                    public void onResponse(Call<MultiCardReturnObj> call, Response<MultiCardReturnObj> response) {

                        if (isAdded()) {
                            if (response.isSuccessful()) {

                                progressDialog.dismiss();
                                multiCard = response.body();
                                if (multiCard != null) {
                                    if (multiCard.getStatus().equalsIgnoreCase("OK")) {
                                        if (getContext() != null) {
                                            // The stored indices are written only while a context
                                            // is still available.
                                            PrefUtils.setCardIndex(getContext(), "0");
                                            PrefUtils.putInt(getContext(), "position", 0);
                                        }
                                        currentMemberIndex = 0;
                                        members.clear();
                                        members.addAll(multiCard.getMembers());
                                        updateCardDisplay(memberId, members.get(0));

                                    } else {
                                        progressDialog.dismiss();
                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        currentMemberIndex = 0;
                                        members.clear();
                                        members.addAll(multiCard.getMembers());
                                        updateCardDisplay(memberId, members.get(0));
                                    }
                                } else {
                                    progressDialog.dismiss();
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    frm_card_list.setVisibility(View.GONE);
                                    ln_fu_card.setVisibility(View.GONE);
                                    web_card.setVisibility(View.GONE);
                                    tv_member_list.setVisibility(View.GONE);
                                    rlt_tap_zoom.setVisibility(View.GONE);
                                    rlt_tap_flip.setVisibility(View.GONE);
                                    tv_member_list.setVisibility(View.GONE);
                                }

                            } else {
                                progressDialog.dismiss();

                                frm_card_list.setVisibility(View.GONE);
                                ln_fu_card.setVisibility(View.GONE);
                                web_card.setVisibility(View.GONE);
                                tv_member_list.setVisibility(View.GONE);
                                rlt_tap_zoom.setVisibility(View.GONE);
                                rlt_tap_flip.setVisibility(View.GONE);
                                tv_member_list.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MultiCardReturnObj> call, Throwable t) {

                        if (isAdded()) {
                            progressDialog.dismiss();
                            Timber.d("check if fail data " + t.getMessage());
                        }
                    }

                });

    }

    /**
     * Wires the card, selector and search interactions. Tap-to-zoom opens the flip dialog unless
     * the current member has card type "nocard", and taps on the card image and on the WebView
     * share the same flip logic.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void onClick() {
        tv_tap_zoom.setOnTouchListener(new TapListener(getContext()) {
            @Override
            public void onTap() {
                // Handle the single tap event
                if (!memberList.get(currentMemberIndex).getCardType().equals("nocard")) {
                    openFlipDialog();
                }
            }
        });
        rl_card.setOnTouchListener(new TapListener(getContext()) {
            @Override
            public void onTap() {
                // The first tap shows the back with the right-side animations and the next one
                // hides it with the left-side ones; refreshLayout must have loaded the animators
                // before the first tap.
                if (!cardFlipped) {


                    rlt_card_back.setVisibility(View.VISIBLE);
                    rightInAnimator.setTarget(rlt_card_back);
                    rightOutAnimator.setTarget(rl_card);
                    rightInAnimator.start();
                    rightOutAnimator.start();
                    cardFlipped = true;
                } else {


                    // The back face is hidden before the return animation starts, so only the
                    // front remains once it ends.
                    rlt_card_back.setVisibility(View.GONE);
                    flipInAnimator.setTarget(rlt_card_back);
                    flipOutAnimator.setTarget(rl_card);
                    flipInAnimator.start();
                    flipOutAnimator.start();

                    cardFlipped = false;
                }
            }
        });
        web_card.setOnTouchListener(new TapListener(getContext()) {
            @Override
            public void onTap() {
                if (!cardFlipped) {


                    rlt_card_back.setVisibility(View.VISIBLE);
                    rightInAnimator.setTarget(rlt_card_back);
                    rightOutAnimator.setTarget(rl_card);
                    rightInAnimator.start();
                    rightOutAnimator.start();
                    cardFlipped = true;
                } else {

                    rlt_card_back.setVisibility(View.GONE);
                    flipInAnimator.setTarget(rlt_card_back);
                    flipOutAnimator.setTarget(rl_card);
                    flipInAnimator.start();
                    flipOutAnimator.start();

                    cardFlipped = false;
                }
            }
        });
        tv_member_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is offered only with two or more members.
                if (memberList.size() >= 2) {

                    showCardDialog(false);
                }
            }
        });
        edit_home_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    openSearchResults(edit_home_search.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        edit_home_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables() is the right drawable, so the layout must
                    // give the field one. A release counts as a search-icon tap when it lands
                    // within that icon's width of the right edge; with a right edge at 1000 and a
                    // 48-pixel icon, x from 952 on qualifies.
                    if (event.getRawX() >= (edit_home_search.getRight() - edit_home_search.getCompoundDrawables()[2].getBounds().width())) {

                        openSearchResults(edit_home_search.getText().toString());
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Saves the composed user profile and, whether the save succeeds or fails, returns to
     * fetchUserInfo with emptyEmerContact true. The parameter names shift along the chain but the
     * values keep their places: the LF token that fetchUserInfo received comes back as its first
     * argument, and the trigger point returns as its last.
     */
    private void fetchFullerUserThenOpen(FullerUser fullerUser, final String userId, final LFFamilyMemberList selectedMember, final String token) {


        // A local dialog shadows the field, so dismissing it here leaves progressDialog untouched.
        ProgressDialog progressDialog = null;
        if (getActivity() != null) {
            progressDialog = AppUtils.createProgressDialog(getActivity());
            progressDialog.show();
        }
        final ProgressDialog finalProgressDialog = progressDialog;

        ApiClients.getApiV2Client().create(MediHubApiService.class).saveUserInfo(fullerUser, "CLIENT_MEDI_HUB", PrefUtils.getSecret(getContext(), "LIVEFULLER_KEY"),
                        userId)
                .enqueue(new Callback<FulerUserReturnObj>() {
                    @Override
                    public void onResponse(Call<FulerUserReturnObj> call, Response<FulerUserReturnObj> response) {

                        if (finalProgressDialog != null) {
                            finalProgressDialog.dismiss();
                        }
                        // The save result is not inspected; both callbacks take the same next
                        // step.
                        fetchUserInfo(userId, selectedMember, true, token);

                    }

                    @Override
                    public void onFailure(Call<FulerUserReturnObj> call, Throwable t) {
                        if (finalProgressDialog != null) {
                            finalProgressDialog.dismiss();
                        }
                        fetchUserInfo(userId, selectedMember, true, token);
                        t.getMessage();
                        t.printStackTrace();
                    }
                });

    }

    /**
     * Loads the language JSON chosen by the stored code, falling back to English for unknown
     * codes. Everything that reads language, such as applyLocalizedText and the menu builder,
     * needs this to have run, which is why onCreateView calls it before the theme and members.
     */
    private void loadLanguage() {
        languageCode = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");

        if (languageCode.equals("SCN")) {
            languageRawResId = R.raw.lang_scn; // Your resource name for the SCN
        } else if (languageCode.equals("TCN")) {
            languageRawResId = R.raw.lang_tcn; // Your resource name for the TCN
        } else if (languageCode.equals("MAY")) {
            languageRawResId = R.raw.lang_may; // Your resource name for the MAY
        } else if (languageCode.equals("TA")) {
            languageRawResId = R.raw.lang_ta; // Your resource name for the TA
        } else {
            languageRawResId = R.raw.lang_en; // Default to English if no match
        }
        // The whole raw resource is read into one string and parsed with Gson into the language
        // object.
        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageRawResId));
        Gson gson = new Gson();
        language = gson.fromJson(languageJson, LanguageRetunObj.class);
        selectCardLabel = language.getEcard().getSelect();
    }

    /**
     * Shown through the child fragment manager with this fragment as OtpCallback, so verification
     * lands in onOtpVerified and cancelling in onCancelled.
     */
    private void showOtpDialog(String mobileNumber) {
        OTPFragment otpDialogFragment = new OTPFragment();
        otpDialogFragment.setOtpParams(this, mobileNumber, patientId, cardSubtitle, idType);
        otpDialogFragment.show(getChildFragmentManager(), "OTPDialog");
    }

    /**
     * Uses request code 100, whose result always calls the callback, so the location settings
     * check runs whether or not permission was granted.
     */
    private void requestLocationPermission() {
        String permissions[] = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        checkAndRequestPermissions(permissions, 100, new PermissionCallback() {
            @Override
            public void onPermissionResult(int requestCode) {

                requestLocationSettings();
            }
        });

    }

    /**
     * Signs out of calls, clears login state, the stored language, type and notification date,
     * then restarts at the login screen with the task cleared.
     */
    private void logout(DialogInterface dialog, int id) {
        CallInitializer.signOutOfCalls(getActivity());

        PrefUtils.putString(getActivity().getApplicationContext(), "is_user_logged_in", "false");
        PrefUtils.remove(getActivity().getApplicationContext(), "LanguagePrefKey");
        PrefUtils.putString(getActivity().getApplicationContext(), "type", "defaultValue");
        PrefUtils.remove(getActivity().getApplicationContext(), "is_notification_dialog_shown");

        Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
        // CLEAR_TOP with NEW_TASK starts the login screen on top of a cleared task, and finishing
        // the host removes the home screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    private void checkScreenLayout() {
        Configuration config = getResources().getConfiguration();
        int screenLayout = config.screenLayout;
    }

    /**
     * Decides where the telemedicine flow continues. Nothing happens without an activity or
     * network. A success with an active consultation opens the waiting screen for that
     * appointment; AUTH_401 refreshes the token; every other outcome opens the dashboard with the
     * bundle. The memberUUID parameter receives whatever fetchUserInfo got as callFrom.
     */
    private void checkOnDemandWaiting(Bundle bundle, String memberUUID) {
        if (getActivity() != null && AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDialog progressDialog = null;
            if (getActivity() != null) {
                progressDialog = AppUtils.createProgressDialog(getActivity());
            }

            // The account token comes from the "accountToken" preference, not from the member.
            String accountToken = PrefUtils.getString(getActivity(), "accountToken");
            ProgressDialog finalProgressDialog = progressDialog;
            ApiClients.getApiV2Client().create(MediHubApiService.class).getOnDemandWaiting("CLIENT_MEDI_HUB", PrefUtils.getSecret(getContext(), "LIVEFULLER_KEY"), accountToken).enqueue(new Callback<OnDemandWaitingReturnObj>() {

                @Override
                public void onResponse(Call<OnDemandWaitingReturnObj> call, Response<OnDemandWaitingReturnObj> response) {
                    if (finalProgressDialog != null && finalProgressDialog.isShowing()) {
                        finalProgressDialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        OnDemandWaitingReturnObj data = response.body();


                        if (data != null) {
                            String code = data.getCode();
                            // Only SUC_200 with data and an active consultation reaches the
                            // waiting screen; SUC_200 without them goes to the dashboard.
                            if (code != null && code.equalsIgnoreCase("SUC_200")) {
                                if (data.getData() != null) {
                                    OnDemandWaitingReturnObj.Data result = data.getData();
                                    if (result != null) {
                                        if (result.isHasConsultation()) {
                                            Bundle consultationBundle = new Bundle();
                                            consultationBundle.putString("appointmentId", result.getAppointmentId());
                                            consultationBundle.putString("memberUUID", memberUUID);
                                            Fragment onDemandWaitingFragment = new OnDemandWaitingFragment();
                                            if (getActivity() != null) {
                                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                                onDemandWaitingFragment.setArguments(consultationBundle);
                                                transaction.replace(R.id.frame, onDemandWaitingFragment);
                                                // The waiting screen goes on the back stack under a
                                                // null name.
                                                transaction.addToBackStack(null);
                                                transaction.commit();
                                            }
                                        } else {
                                            Fragment teleDashboardFragment = new TeleDashboardFragment();
                                            if (getActivity() != null) {
                                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                                teleDashboardFragment.setArguments(bundle);
                                                transaction.replace(R.id.frame, teleDashboardFragment);
                                                // The dashboard replaces home without a back stack
                                                // entry.
                                                transaction.commit();
                                            }
                                        }
                                    } else {
                                        Fragment teleDashboardFragment = new TeleDashboardFragment();
                                        if (getActivity() != null) {
                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                                            teleDashboardFragment.setArguments(bundle);
                                            transaction.replace(R.id.frame, teleDashboardFragment);
                                            transaction.commit();
                                        }
                                    }
                                } else {
                                    Fragment teleDashboardFragment = new TeleDashboardFragment();
                                    if (getActivity() != null) {
                                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                        teleDashboardFragment.setArguments(bundle);
                                        transaction.replace(R.id.frame, teleDashboardFragment);
                                        transaction.commit();
                                    }
                                }
                            } else if (code != null && code.equals("AUTH_401")) {
                                //get token again because of expired
                                LFFamilyMemberList memberUserId = null;
                                // The first eligible family member whose full name equals the
                                // stored user name is used for the new token.
                                if (familyMembers != null && familyMembers.size() > 0) {
                                    for (LFFamilyMemberList member : familyMembers) {
                                        if (userName.equals(member.getFullName())) {
                                            if (member.getEligiblity().equals("Eligible")) {
                                                memberUserId = member;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Calls are signed out even when no member matched, in which case
                                // no new token is requested.
                                CallInitializer.signOutOfCalls(getActivity());

                                LFFamilyMemberList finalMemberUserId = memberUserId;
                                if (finalMemberUserId != null) {
                                    fetchLfToken(finalMemberUserId.getMemberID(), finalMemberUserId);
                                }

                            }
                        } else {
                            Fragment teleDashboardFragment = new TeleDashboardFragment();
                            if (getActivity() != null) {
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                teleDashboardFragment.setArguments(bundle);
                                transaction.replace(R.id.frame, teleDashboardFragment);
                                transaction.commit();
                            }
                        }
                    } else {
                        Fragment teleDashboardFragment = new TeleDashboardFragment();
                        if (getActivity() != null) {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            teleDashboardFragment.setArguments(bundle);
                            transaction.replace(R.id.frame, teleDashboardFragment);
                            transaction.commit();
                        }
                    }
                }

                @Override
                public void onFailure(Call<OnDemandWaitingReturnObj> call, Throwable t) {
                    if (finalProgressDialog != null && finalProgressDialog.isShowing()) {
                        finalProgressDialog.dismiss();
                    }
                    t.printStackTrace();
                    Fragment teleDashboardFragment = new TeleDashboardFragment();
                    if (getActivity() != null) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        teleDashboardFragment.setArguments(bundle);
                        transaction.replace(R.id.frame, teleDashboardFragment);
                        transaction.commit();
                    }
                }
            });
        }
    }

    /**
     * Loads the four flip animator sets; refreshLayout calls this before the tap handlers need
     * them.
     */
    private void loadCardAnimators() {
        flipInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.left_out_animation);
        flipOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.left_in_animation);
        rightOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.right_out_animation);
        rightInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.right_in_animation);
    }

    /**
     * Renders one card and then rebuilds the menu. The greeting uses the card's name or, failing
     * that, the stored user name, and the card area is hidden when the card has no name or neither
     * image URL. Patients with the F1 flag get a country-specific card chosen from the device
     * location; others get the card's own images and template.
     */
    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
    private void updateCardDisplay(String callingState, MultiCardReturnObj.Members listSet) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();


        callingState.equals("reload");
        // Text for the empty-card state, taken from the language file.
        txt_empty.setText(language.getAlerts().getEmptycardMultipleAcc());

        if (listSet.getName() != null && !Objects.equals(listSet.getName(), "")) {
            txt_client_name.setText("HELLO " + listSet.getName().trim() + "!");
        } else {
            txt_client_name.setText("HELLO " + userName.trim() + "!");
        }

        // The same pattern is used for both modes, so the clock text does not change with the
        // device's 24-hour setting.
        txt_date.setFormat12Hour("EEE, d MMM yyyy 'at' HH:mm:ss a");
        txt_date.setFormat24Hour("EEE, d MMM yyyy 'at' HH:mm:ss a");


        // The search bar appears only for patients with clinic search.
        if (patient != null && patient.isHasSearchClinic()) {
            fm_search.setVisibility(View.VISIBLE);
        } else {
            fm_search.setVisibility(View.GONE);
        }

        // A card with no name, or with both image URLs empty, hides every card control instead of
        // drawing an empty card.
        if (listSet.getName() == null || listSet.getName().equals("") || (listSet.geteCardFrontURL().equals("") && listSet.geteCardBackURL().equals(""))) {
            frm_card_list.setVisibility(View.GONE);
            ln_fu_card.setVisibility(View.GONE);
            web_card.setVisibility(View.GONE);
            tv_member_list.setVisibility(View.GONE);
            rlt_tap_zoom.setVisibility(View.GONE);
            rlt_tap_flip.setVisibility(View.GONE);
            tv_member_list.setVisibility(View.GONE);
        } else {

            // The card selector appears only when there is more than one card, labelled with the
            // text loadLanguage set.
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

                // Closes the progress dialog that a previous startCardFlow opened, since this
                // render may be the one that flow led to.
                if (cardDialog != null && cardDialog.isShowing()) {
                    cardDialog.hide();
                    cardDialog.dismiss();
                }

                // With permission and a location fix the country comes from the geocoder;
                // otherwise startCardFlow asks for permission or for location settings, and the
                // card is drawn once that succeeds.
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
                // Cards without the F1 flag load the member's own images; an empty or null URL
                // leaves the previous image in place.
                if (listSet.geteCardFrontURL() != null && !listSet.geteCardFrontURL().equals("")) {
                    RequestCreator creator_front = Picasso.get().load(listSet.geteCardFrontURL());
                    creator_front.transform(new RoundedCornersTransformation(30, 0));
                    creator_front.into(img_card_front);
                }

                // Display the back card side

                if (listSet.geteCardBackURL() != null && !listSet.geteCardBackURL().equals("")) {
                    // Replace "front" with "back" in the URL to get the back card image
                    String backCardURL = listSet.geteCardBackURL().replace("front", "back");
                    RequestCreator creator_back = Picasso.get().load(backCardURL);
                    creator_back.transform(new RoundedCornersTransformation(30, 0));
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
                Timber.d("HTML Temp" + styles + htmlTemp + "</body></html>");

                String myTemplate = buildCardHtml(listSet.getFont(), listSet.getFontcolor(), "0.8rem", listSet.getHtml_template());

                web_card.setVisibility(View.VISIBLE);
                layoutCardList.setVisibility(View.VISIBLE);
                // The transparent background set here replaces the black one set above before the
                // page loads.
                web_card.setBackgroundColor(Color.parseColor("#00000000"));
                web_card.loadDataWithBaseURL("file:///android_asset/", myTemplate, "text/html", "UTF-8", null);
            }
        }


        // The first-run flag is cleared only with two or more members when the first one has a
        // real card.
        if (memberList.size() >= 2 && !memberList.get(0).getCardType().equals("nocard")) {
            clearFirstRunFlag();
        }
        // The menu is rebuilt after every render, always with member position 0.
        if (isAdded()) {
            loadMenuItems(0);
        }
        // This can run from callbacks before onStart has bound the listener, so it is bound here
        // when still null.
        if (cardListener == null) {
            try {
                cardListener = (PositionListener) getActivity();

            } catch (ClassCastException e) {
                throw new ClassCastException(getActivity().toString() + " must implement OnHeadlineSelectedListener");
            }
        }

        // The host is told index 0 on every render, whatever selectedIndex is.
        cardListener.onCardSelected(0);
        progressDialog.dismiss();

        // loadingDialog is created in onCreateView, so it exists by the time any card is rendered.
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

    }

    /**
     * Lays out the claim rows, two per row and four in total; items beyond the fourth are not
     * shown. With more than five top tiles they go into ll_sub_grid_4 and ll_sub_grid_5, otherwise
     * into ll_sub_grid_1 and ll_sub_grid_2, which populateGridItems also fills, so onItemSelected
     * rebuilds the claim or clinic rows before showing either dropdown.
     */
    private void buildMainGrid() {
        for (int index = 0; claimItems.size() > index; index++) {
            claimItems.get(index).setTitle(claimItems.get(index).getTitle());
        }
        ArrayList<MainItem> items_1 = new ArrayList<MainItem>();
        ArrayList<MainItem> items_2 = new ArrayList<MainItem>();
        if (null != claimItems && claimItems.size() > 0) {

            // For example, seven top tiles and three claims put two claims in ll_sub_grid_4 and
            // one in ll_sub_grid_5.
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
            // With no claims nothing is added, but ll_sub_grid_1 and ll_sub_grid_2 are still
            // emptied.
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

    /**
     * Builds the profile that fetchFullerUserThenOpen saves, merging the LF user data with the
     * selected dependant. Missing addresses, emergency contact fields, nationality and drug
     * allergy become empty strings.
     */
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
        if (data.getFullName() != null && !data.getFullName().isEmpty()) {
            fullName = data.getFullName();
        } else {
            if (dependant.getFullName() != null && !dependant.getFullName().isEmpty()) {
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

        // When both names exist and differ, the dependant's name replaces the one chosen above.
        if (data.getFullName() != null && dependant.getFullName() != null && !dependant.getFullName().isEmpty() && !data.getFullName().equals(dependant.getFullName())) {
            fullName = dependant.getFullName();
        }

        String nric = data.getCertificate();
        // The NRIC follows the same rule: a non-empty dependant NRIC replaces a different one from
        // the user data.
        if (null != data.getCertificate() && null != dependant.getNRIC() && !dependant.getNRIC().isEmpty() && !data.getCertificate().equals(dependant.getNRIC())) {
            nric = dependant.getNRIC();
        }

        String dobDate;
        // The date of birth is parsed with pattern dd-MMM-yyyy in English and sent as epoch
        // milliseconds in the device time zone; for example "05-Jan-1990" becomes the milliseconds
        // of that local midnight. If parsing fails the raw text is kept, and a null birthday
        // yields the current time.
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

        // A dependant without gender keeps the server's value; otherwise "Male" maps to "1",
        // "Female" to "2" and anything else to "0".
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
        // Without company data all three company fields stay empty; with it, missing parts fall
        // back to cardSubtitle and to the current member's company name.
        if (null != data.getCompany()) {
            if (null != data.getCompany().getCompanyId()) {
                guid = data.getCompany().getCompanyId();
            } else {
                guid = cardSubtitle;
            }

            if (null != data.getCompany().getCompanyName()) {
                cmpnyName = data.getCompany().getCompanyName();
            } else {
                // This fallback reads memberList at currentMemberIndex, so that index must be
                // valid.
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

    /**
     * Lays out the e-Log rows, sorted with MainItem.StuRollno, two per row and four in total. They
     * go into the ll_sub_grid_5 rows when clinic items exist and into the ll_sub_grid_4 rows
     * otherwise.
     */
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

    /**
     * Returns without logging in when the argument is empty. Callers pass a family member ID here,
     * and LFLoginCallback handles the login result together with the dependant.
     */
    private void fetchLfToken(String lfToken, LFFamilyMemberList dependant) {
        if (TextUtils.isEmpty(lfToken)) return;

        sdk.rtm.call.LFManager.getInstance().login(lfToken, new LFLoginCallback(this, dependant, lfToken));
    }

/**
 * Opens the full-screen card view with the member list as JSON, the current member index, the card
 * entries, the selected card and the country code. putParcelableArrayListExtra requires the card
 * entries to be Parcelable.
 */
private void openFlipDialog() {
    // Create an intent to launch the dialog activity
    Intent intent = new Intent(getActivity(), FlipDialogActivity.class);
    // The receiving activity reads the member list under this exact key.
    intent.putExtra("extraextra", new Gson().toJson(memberList));
   intent.putExtra("position",currentMemberIndex);
    intent.putParcelableArrayListExtra("multiEcard", members);
    intent.putExtra("selectedIndex", selectedIndex);
    intent.putExtra("f1CountryCode", cardCountry);

    startActivity(intent);
}

    /**
     * Lays out the clinic dropdown rows, sorted with MainItem.StuRollno, two per row across rows
     * 1, 2, 3, 6 and 7, so at most ten items show. For example, seven items fill rows 1 to 3 and
     * put one item in row 6.
     */
    private void populateGridItems() {

        // Sort menu type by Position
        Collections.sort(clinicItems, MainItem.StuRollno);
        for(int i=0; clinicItems.size()>i;i++){
            clinicItems.get(i).setTitle(clinicItems.get(i).getTitle());
        }
        ArrayList<MainItem> list1=new ArrayList<MainItem>();
        ArrayList<MainItem> list2=new ArrayList<MainItem>();
        ArrayList<MainItem> list3=new ArrayList<MainItem>();
        ArrayList<MainItem> list6=new ArrayList<MainItem>();
        ArrayList<MainItem> list7=new ArrayList<MainItem>();

        for(int i=0;clinicItems.size()>i;i++){
            if (i < 2) {
                list1.add(clinicItems.get(i));
            }
            else if (i < 4) {
                ll_sub_grid_2.setVisibility(View.VISIBLE);
                list2.add(clinicItems.get(i));
            }
            else if (i < 6) {
                ll_sub_grid_3.setVisibility(View.VISIBLE);
                list3.add(clinicItems.get(i));
            }
            else if (i < 8) {
                ll_sub_grid_6.setVisibility(View.VISIBLE);
                list6.add(clinicItems.get(i));
            }
            else if (i < 10) {
                ll_sub_grid_7.setVisibility(View.VISIBLE);
                list7.add(clinicItems.get(i));
            }
        }

        // Remove All views if already exists

        if (ll_sub_grid_1.getChildCount() > 0) {
            ll_sub_grid_1.removeAllViews();
        }
        if (ll_sub_grid_2.getChildCount() > 0) {
            ll_sub_grid_2.removeAllViews();
        }
        if (ll_sub_grid_3.getChildCount() > 0) {
            ll_sub_grid_3.removeAllViews();
        }
        if (ll_sub_grid_6.getChildCount() > 0) {
            ll_sub_grid_6.removeAllViews();
        }
        if (ll_sub_grid_7.getChildCount() > 0) {
            ll_sub_grid_7.removeAllViews();
        }
        // Limit 2 items per row
        AppUtils.getDisplayWidth(getActivity());
        AppUtils.dpToPx(getContext(),30);
        boolean fitToWidth;
        if (list1.size() > 0) {
            fitToWidth =  true;

            //Build menu having 2 items in a row
            new MainItemBuilder(getContext(),list1,ll_sub_grid_1,fitToWidth,this,appTheme).addItemViews();
        }

        if (list2.size() > 0) {
            fitToWidth =  true;

            // Build menu having 2 items in a row
            new MainItemBuilder(getContext(),list2,ll_sub_grid_2,fitToWidth,this,appTheme).addItemViews();
        }

        if (list3.size() > 0) {
            fitToWidth =  true;

            // Build menu having 2 items in a row
            new MainItemBuilder(getContext(),list3,ll_sub_grid_3,fitToWidth,this,appTheme).addItemViews();
        }

        if (list6.size() > 0) {
            fitToWidth =  true;

            // Build menu having 2 items in a row
            new MainItemBuilder(getContext(),list6,ll_sub_grid_6,fitToWidth,this,appTheme).addItemViews();
        }

        if (list7.size() > 0) {
            fitToWidth =  true;

            // Build menu having 2 items in a row
            new MainItemBuilder(getContext(),list7,ll_sub_grid_7,fitToWidth,this,appTheme).addItemViews();
        }

    }

    /**
     * Confirmation that cannot be dismissed by tapping outside; only the positive button logs out.
     */
    private void showLogoutDialog(){
        //prepare alert
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setCancelable(false);
        alert.setMessage(language.getCustomTranslation().getConfirmLogout());
        alert.setPositiveButton(language.getCustomTranslation().getTitleLogout().toUpperCase(),
                (di, which) -> logout(di,which));
        alert.setNegativeButton(language.getCustomTranslation().getCancelLogout().toUpperCase(),null);
        alert.show();
    }

    /**
     * Shows the loading dialog and, once the mobile token arrives, requests card details;
     * fetchCardHtml passes its response body in as the last argument.
     */
    public void submitForm(String patientId, String patientName, String clinicId, String appointmentNo, String templateId, String appntDate) {
        if(loadingDialog == null){
            loadingDialog = AppUtils.createProgressDialog(getContext());
        }
        loadingDialog.show();
        MediHubApiService apiService = ApiClients.getMainClient().create(MediHubApiService.class);

        AppUtils.fetchMobToken(getContext(), patientId,
                mobToken ->
                fetchCardDetails(apiService,patientId,patientName,clinicId,appointmentNo,appntDate,templateId,mobToken)
        );
    }

    /**
     * ContextCompat.checkSelfPermission returns 0 for granted and -1 for denied, so the sum is 0
     * only when every permission is granted; for two permissions with one denied the sum is -1 and
     * the request is made.
     */
    public void checkAndRequestPermissions(String[] permissions, int requestCode,PermissionCallback permcallback) {
        int permissionCheck = 0;
        for (String permission: permissions) {
            permissionCheck += ContextCompat.checkSelfPermission(getActivity(), permission);
        }
        permissionCallback=permcallback;
        // The callback is stored before either branch, so onRequestPermissionsResult can find it
        // when the request is answered.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
            requestPermissions(permissions, requestCode);
        else
            if (permissionCallback !=null)
                permissionCallback.onPermissionResult(requestCode);
    }

    /**
     * The no-argument overload, called from onResume, fetches the e-card list once the mobile
     * token for patientId arrives.
     */
    public void fetchUserInfo() {
        MediHubApiService apiService = ApiClients.getMainClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), patientId,
                mobToken ->
                fetchEcardList(apiService,mobToken)
        );
    }

    /**
     * Shows the loading dialog, which fetchCardHtml's callbacks dismiss, and requests the card
     * HTML once a mobile token for the first argument arrives. loadMembers and onCreateView pass
     * patientId, cardSubtitle, idType, userName and cardNumber in that order.
     */
    public void submitPatientRequest(String appntDate,String healthFacility, String srvcAdmin, String srvcItem, String serviceTx) {
        if(loadingDialog == null){
            loadingDialog = AppUtils.createProgressDialog(getContext());
        }
        loadingDialog.show();
        MediHubApiService apiService = ApiClients.getMainClient().create(MediHubApiService.class);

        AppUtils.fetchMobToken(getContext(), appntDate,
                mobToken ->
                fetchCardHtml(apiService, appntDate, healthFacility, srvcAdmin, srvcItem, serviceTx, mobToken)
        );

    }

    /**
     * Searches the virtual clinic for the patient. A body containing "patientExist" is saved under
     * "da_m_search"; an existing patient goes on to checkPatientProfile, and a new one goes to the
     * photo upload screen after "da_m_get" is cleared.
     */
    public void searchPatient(DASearchPatientObj params) {
        if(syncDialog == null){
            syncDialog = AppUtils.createProgressDialog(getContext());
        }
        syncDialog.show();
        MediHubApiService apiService = ApiClients.getDaClient().create(MediHubApiService.class);
        apiService.searchPatient(params).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    syncDialog.dismiss();
                    String postResponse = response.body();
                    if(postResponse != null) {
                        if (postResponse.contains("patientExist")) {
                            // The raw search response is stored so later virtual-clinic screens
                            // can read it.
                            AppUtils.savePreference(getActivity(), "da_m_search", postResponse);
                            DASearchPatientReturnObj searchRes = new Gson().fromJson(postResponse,DASearchPatientReturnObj.class);
                            if (searchRes.getPatientExist()) {
                                String patid = searchRes.getPatientDetails().getPatientId();
                                DAGetPatientObj.Params requestPatParams = new DAGetPatientObj.Params(patid,"MEDIHUB");
                                DAGetPatientObj getPatRequest = new DAGetPatientObj(requestPatParams,true,"/patient/getPatient");
                                checkPatientProfile(getPatRequest,searchRes);
                            }else{
                                AppUtils.savePreference(getActivity(), "da_m_get", "");
                                replaceFragment(new DAPreUploadPhotoFragment(),null);
                            }
                        } else {
                            AppUtils.showErrorDialog(getContext(), "Error",
                                    "Connection Error", language.getCustomTranslation().getOk(), null);
                        }
                    }else{
                        AppUtils.showErrorDialog(getContext(), "Error",
                                "Connection Error", language.getCustomTranslation().getOk(), null);
                    }
                }else{
                    syncDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error",
                            "Connection Error", language.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                syncDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error",
                        "Error", language.getCustomTranslation().getOk(), null);
            }
        });
    }

    /**
     * Shows the loading dialog, signs the date-stamped prefix with the stored encryption key and,
     * once the mobile token arrives, requests the family member list.
     */
    public void submitEncrypted(String icNumber, String authicationKey, String apiTxnId, String timestamp, String reqBodyStr,String refIdStr) {
        if(loadingDialog == null){
            loadingDialog = AppUtils.createProgressDialog(getContext());
        }
        loadingDialog.show();
        String signMsg = SignatureUtils.dateStampedPrefix();

        String encryptionKey = PrefUtils.getPreference(getContext(), "API_ENCRYPTION_KEY");

        String dateStamp = SignatureUtils.hmacSha256Base64(signMsg, encryptionKey);

        MediHubApiService apiService = ApiClients.getSvcClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), icNumber,
                mobToken ->
               fetchCardPrint(apiService,icNumber,authicationKey,apiTxnId,dateStamp,refIdStr,reqBodyStr,timestamp,mobToken)
        );
    }

    /**
     * Reverse-geocodes the location to at most one address and shows the card for its country
     * code, or for an empty code when no address is found. On IOException the error is only logged
     * and no card is drawn.
     */
    public void validateLocation(Context context,double latitude,double longitude, MultiCardReturnObj.Members members){
        Geocoder gcd = new Geocoder(context);
        try {
            List<Address> addresses = gcd.getFromLocation(latitude,longitude,1);
            if(addresses != null && !addresses.isEmpty()){
                showCardForCountry(addresses.get(0).getCountryCode(),members);
            }else{
                showCardForCountry("",members);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list stores members without card data; otherwise saveMemberCards matches members
     * against these e-cards.
     */
    public void uploadECards(ArrayList<ECardListItem> list) {
        MediHubApiService apiService = ApiClients.getMainClient().create(MediHubApiService.class);

        AppUtils.fetchMobToken(getContext(), patientId,
                mobToken ->
                saveMemberCards(apiService,list,mobToken)
        );
    }

    /**
     * Loads the virtual-clinic patient record and routes by profile state: an updated profile with
     * a current consult checks the call status, one without a consult opens the services screen,
     * and a profile not yet updated opens the photo upload screen.
     */
    public void checkPatientProfile(DAGetPatientObj requestPatParams, DASearchPatientReturnObj searchRes) {
        if(syncDialog == null){
            syncDialog = AppUtils.createProgressDialog(getContext());
        }
        syncDialog.show();
        MediHubApiService apiService = ApiClients.getDaClient().create(MediHubApiService.class);
        apiService.getPatient(requestPatParams).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    syncDialog.dismiss();
                    String postResponse = response.body();
                    if(postResponse != null) {
                        if (postResponse.contains("patientId")) {
                            AppUtils.savePreference(getActivity(), "da_m_get", postResponse);
                            // Only the exact value "YES" counts as an updated profile.
                            if(searchRes.getPatientDetails().getProfileUpdated().equals("YES")){
                                if(searchRes.getCurrentConsult()!=null){
                                    String patientId = searchRes.getPatientDetails().getPatientId();
                                    String consultId = searchRes.getCurrentConsult().getConsultId();
                                    DACheckStatusObj.Params params = new DACheckStatusObj.Params(patientId,consultId,"MEDIHUB");
                                    DACheckStatusObj appointMent = new DACheckStatusObj(params,true,"/consult/checkSearchStatus");
                                    checkCallStatus(appointMent,searchRes);
                                }else{
                                    replaceFragment(new DAServicesFragment(),null);
                                }
                            }else{
                                replaceFragment(new DAPreUploadPhotoFragment(),null);
                            }
                        } else {
                            AppUtils.showErrorDialog(getContext(), "Error",
                                    "Connection Error", language.getCustomTranslation().getOk(), null);
                        }
                    }else{
                        AppUtils.showErrorDialog(getContext(), "Error",
                                "Connection Error", language.getCustomTranslation().getOk(), null);
                    }
                }else{
                    syncDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error",
                            "Connection Error", language.getCustomTranslation().getOk(), null);
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                syncDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error",
                        "Error", language.getCustomTranslation().getOk(), null);
            }
        });
    }

    /**
     * Opens the clinic search on its All tab with an empty type and the typed text, keeping home
     * on the back stack.
     */
    public void openSearchResults(String searchText) {
        Bundle args = new Bundle();
        args.putString(tabKey,"All");
        args.putString("type","");
        args.putString("searchText",searchText);

        Fragment fragment = new AllClinicsFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(args);
        // The hide and back stack entry are recorded before the replace, all in one transaction,
        // so Back restores and shows the home screen.
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack( HomeFragment.class.getName());
        fragmentTransaction.replace(R.id.frame,fragment);
        fragmentTransaction.commit();
    }

//-------------------------------------------- Implements ------------------------------------------------
    @Override
    public void onItemSelected(int position, Object itemKey) {
        // Handles every tile tap by the tile's access code. The OTP flag is read on every tap so a
        // verification stored by the OTP flow counts immediately.
        cardRemark= PrefUtils.getStoredValue(getActivity().getApplicationContext(),"otpVerified");
        if (itemKey != null)    {
            // The access code picks the action. Codes with no case here, such as 5, 21 to 24 and
            // anything above 26, are ignored.
            switch (((MainItem)itemKey).getAccess()) {
                case 0:
                    // Access code 0 routes by title, so such tiles need titles equal to these
                    // exact English strings.
                    switch (((MainItem) itemKey).getTitle()) {
                        case "Claim Modification":
                            // OTP is required when the stored user has OTP enabled and no
                            // verification is stored; the string names the screen that
                            // onOtpVerified opens.
                            if(cardNumber.equalsIgnoreCase("yes") && !cardRemark.equalsIgnoreCase("true")){
                                runOnUi("ClaimMod");
                            }else{
                                replaceFragment2(new ClaimModificationFragment(),null);
                            }
                            break;
                        case "Claim History":
                            if(cardNumber.equalsIgnoreCase("yes") && !cardRemark.equalsIgnoreCase("true")){
                                runOnUi("ClaimHistory");
                            }else{
                                replaceFragment2(new ClaimHistoryFragment(),null);
                            }
                            break;
                        case "Claim Submission":
                            if(cardNumber.equalsIgnoreCase("yes") && !cardRemark.equalsIgnoreCase("true")){
                                runOnUi("ClaimSubmission");
                            }else{
                                replaceFragment2(new ClaimSubmissionFragment(),null);
                            }
                            break;
                    }
                    break;
                case 1:
                    // Opening the clinic dropdown first closes the claim dropdown and rebuilds the
                    // clinic rows, because the two share row containers.
                    if (clinicItems != null ) {
                        if (ll_sub_1.getVisibility() != View.VISIBLE) {
                            if (ll_sub_2.getVisibility() == View.VISIBLE) {
                                ll_sub_2.setVisibility(View.GONE);
                                img_up2.setVisibility(View.GONE);
                            }
                            populateGridItems();
                            // TransitionManager is called only on KitKat and later. Older devices
                            // change visibility without it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                TransitionManager.beginDelayedTransition(ll_row_grid_1);
                            }
                            ll_sub_1.setVisibility(View.VISIBLE);
                            img_up1.setVisibility(View.VISIBLE);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                TransitionManager.beginDelayedTransition(ll_row_grid_1);
                            }
                            ll_sub_1.setVisibility(View.GONE);
                            img_up1.setVisibility(View.GONE);
                        }

                    }
                    break;

                case 2:
                    // The AHB member type dials a fixed number; other types dial "+65" followed by
                    // the patient's hotline, and with neither an empty number is passed to the
                    // dialer.
                    String telNo="";
                    if(idType.equals("AHB")){
                        telNo="+6560000000";
                    }else if(patient!=null && patient.getHotlineNo()!=null){
                        telNo="+65"+patient.getHotlineNo();
                    }
                    AppUtils.dialPhoneNumber(getActivity(),telNo);
                    break;

                case 3:
                    if (claimItems!=null) {
                        // With panel features the claims open in their own dropdown ll_sub_2;
                        // without them they appear in ll_sub_1 under a separate arrow.
                        if (this.patient != null && (this.patient.isHasSearchClinic() || this.patient.isHasTelemedDA() || this.patient.isHasTelemedLF()) && clinicItems != null) {
                            if (ll_sub_2.getVisibility() != View.VISIBLE) {
                                if (ll_sub_1.getVisibility() == View.VISIBLE) {
                                    ll_sub_1.setVisibility(View.GONE);
                                    img_up1.setVisibility(View.GONE);
                                }
                                buildMainGrid();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    TransitionManager.beginDelayedTransition(ll_row_grid_1);
                                }

                                ll_sub_2.setVisibility(View.VISIBLE);
                                img_up2.setVisibility(View.VISIBLE);
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    TransitionManager.beginDelayedTransition(ll_row_grid_2);
                                }
                                ll_sub_2.setVisibility(View.GONE);
                                img_up2.setVisibility(View.GONE);
                            }
                        }else {
                            if (ll_sub_1.getVisibility() != View.VISIBLE) {
                            if (ll_sub_2.getVisibility() == View.VISIBLE) {
                                ll_sub_2.setVisibility(View.GONE);
                                img_up2.setVisibility(View.GONE);
                            }
                            buildMainGrid();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                TransitionManager.beginDelayedTransition(ll_row_grid_1);
                            }
                            ll_sub_1.setVisibility(View.VISIBLE);
                            // img_up0 is the arrow for claims shown in ll_sub_1, kept apart from
                            // img_up1, which marks the clinic dropdown.
                            img_up0.setVisibility(View.VISIBLE);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                TransitionManager.beginDelayedTransition(ll_row_grid_1);
                            }
                            ll_sub_1.setVisibility(View.GONE);
                            img_up0.setVisibility(View.GONE);
                        }
                        }
                    }
                    break;

                case 4:
                    if(cardNumber.equalsIgnoreCase("yes") && !cardRemark.equalsIgnoreCase("true")){
                        runOnUi("Entitlement");
                    }else{
                        replaceFragment2(new EntitlementFragment(),null);
                    }
                    break;
                case 6:
                    replaceFragment2(new QRCodeScannerFragment(),null);
                    break;
                case 7:
                    showLogoutDialog();
                    break;
                case 8:
                    Bundle args = new Bundle();
                    args.putString(tabKey,"Nearby");
                    args.putString(typeKey,"Gp");
                    args.putString("searchText","");
                    replaceFragment(new AllClinicsFragment(),args);
                    break;
                case 9:
                    Bundle args1 = new Bundle();
                    args1.putString(tabKey,"Nearby");
                    args1.putString(typeKey,"Tcm");
                    args1.putString("searchText","");
                    replaceFragment(new AllClinicsFragment(),args1);
                    break;
                case 10:
                    Bundle args2 = new Bundle();
                    args2.putString(tabKey,"Nearby");
                    args2.putString(typeKey,"Dental");
                    args2.putString("searchText","");
                    replaceFragment(new AllClinicsFragment(),args2);
                    break;
                case 11:
                    Bundle args3 = new Bundle();
                    args3.putString(tabKey,"Nearby");
                    args3.putString(typeKey,"Specialist");
                    args3.putString("searchText","");
                    replaceFragment(new AllClinicsFragment(),args3);
                    break;
                case 12:
                    Bundle args4 = new Bundle();
                    args4.putString(tabKey,"Nearby");
                    args4.putString(typeKey,"Physio");
                    args4.putString("searchText","");
                    replaceFragment(new AllClinicsFragment(),args4);
                    break;

                case 13:
                    if(cardNumber.equalsIgnoreCase("yes") && !cardRemark.equalsIgnoreCase("true")){
                        runOnUi("ClaimSubmission");
                    }else{
                        replaceFragment2(new ClaimSubmissionFragment(),null);
                    }
                    break;

                case 14:
                    if(cardNumber.equalsIgnoreCase("yes") && !cardRemark.equalsIgnoreCase("true")){
                        runOnUi("ClaimHistory");
                    }else{
                        replaceFragment2(new ClaimHistoryFragment(),null);
                    }
                    break;

                case 15:
                    if(cardNumber.equalsIgnoreCase("yes") && !cardRemark.equalsIgnoreCase("true")){
                        runOnUi("ClaimMod");
                    }else{
                        replaceFragment2(new ClaimModificationFragment(),null);
                    }
                    break;

                case 16:
                    Bundle args5 = new Bundle();
                    args5.putString(tabKey,"Nearby");
                    args5.putString(typeKey,"Optical");
                    args5.putString("searchText","");
                    replaceFragment(new AllClinicsFragment(),args5);
                    break;

                case 25:
                    // The marketplace address carries the current member's UUID as the id
                    // parameter when any member exists.
                    StringBuilder url=new StringBuilder("https://marketplace.example/authenticate?");
                    if (memberList.size()>0){
                        url.append("id=");
                        url.append(memberList.get(currentMemberIndex).getMemberUUID());
                    }
                    Bundle args6 = new Bundle();
                    args6.putString("market_place_url",url.toString());
                    replaceFragment(new EMarketPlaceFragment(),args6);
                    break;

                case 17:
                    if (familyMembers!=null && familyMembers.size()>0){
                        // The dialog reports the chosen member back to this fragment under request
                        // code 301.
                        TelemedMemberListDialog dialog = TelemedMemberListDialog.newInstance(familyMembers,0);
                        dialog.setTargetFragment(this,301);
                        dialog.show(getFragmentManager(), TelemedMemberListDialog.TAG);
                    }
                    break;

                case 18:
                    // The member chosen in the dialog is searched for in onActivityResult (request
                    // code 3).
                    DAMemberListDialog daMemberListDialog = DAMemberListDialog.newInstance(memberList);
                    daMemberListDialog.setTargetFragment(this,3);
                    daMemberListDialog.show(getFragmentManager(), DAMemberListDialog.class.getSimpleName());
                    break;

                case 19:
                    Bundle args8 = new Bundle();
                    args8.putString(tabKey,"Nearby");
                    args8.putString(typeKey,"Hospital");
                    args8.putString("searchText","");
                    replaceFragment(new AllClinicsFragment(),args8);
                    break;

                case 26:
                case 20:
                    Bundle args9 = new Bundle();
                    args9.putString(tabKey,"Nearby");
                    args9.putString(typeKey,"Fitness");
                    args9.putString("searchText","");
                    replaceFragment(new AllClinicsFragment(),args9);
                    break;

            }
        }
    }

    /**
     * Handles the results of the member dialogs and the card registration screen by request code.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // The "provider_code" preference holds the chosen member's index into
                    // memberList as text, so it must be a valid index.
                    String providerKey = AppUtils.getPreference(getContext(), "provider_code");
                    String idType = AppUtils.getPreference(getContext(), "id_type");

                    MemberList p = memberList.get(Integer.parseInt(providerKey));
                    // The date of birth is converted from dd/MM/yyyy to yyyy-MM-dd, for example
                    // "05/01/1990" becomes "1990-01-05".
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = null;
                    try {
                        date = format.parse(p.getDob());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String DOBdate = format1.format(date);

                    DASearchPatientObj.Params params = new DASearchPatientObj.Params(idType, p.getFullNRIC(), DOBdate, "MEDIHUB");
                    DASearchPatientObj daSearchPatientObj = new DASearchPatientObj(params,true, "/patient/searchPatient");

                    searchPatient(daSearchPatientObj);
                }
                break;

            // Request code 1 reloads the card list after a successful result.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    sendRegistration(patientId, cardSubtitle, idType, "reload");
                    Timber.d("Need to reload 1");
                }
                break;
            case 301:
                // The chosen ID is matched against the family members; the first eligible match
                // becomes selectedFamilyMember and is handed to the host activity.
                if(data != null) {
                    String selectedMemberId = data.getStringExtra("selectedLFMember");
                    if(familyMembers != null && familyMembers.size()>0) {
                        for (LFFamilyMemberList member : familyMembers) {
                            if (member.getMemberID().equals(selectedMemberId)) {
                                if (member.getEligiblity().equals("Eligible")) {
                                    selectedFamilyMember = member;
                                    // The host must be a MainActivity for the selection to reach
                                    // it; a null activity skips that step.
                                    MainActivity mainActivity = (MainActivity) getActivity();
                                    if (mainActivity != null) {
                                        mainActivity.setSelectedMember(selectedFamilyMember);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // This sign-out runs whenever result data is present, even when no member
                    // qualified.
                    CallInitializer.signOutOfCalls(getActivity());
                    // Uses selectedFamilyMember, which may still hold an earlier selection when no
                    // member matched this time.
                    if (selectedFamilyMember != null) {
                        fetchLfToken(selectedFamilyMember.getMemberID(), selectedFamilyMember);
                    }
                }
                break;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to hosts that implement MarkerInterface.
        hostCallbacks = (MarkerInterface) context;
    }

    /**
     * Inflates and binds the layout, then runs start-up in a fixed order: loading dialog, cached
     * theme, the once-a-day notification prompt, language, toolbar, theme, members, and finally
     * either a render from the stored patient or a server request. Listeners are wired afterwards,
     * and location permission is asked for once, on the first visit without it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);


        // Registers this fragment as the host's current fragment through a static field.
        MainActivity.currentFragment = this;
        // Opened here and closed when the menu build or a card render completes, or when
        // fetchCardHtml answers.
        loadingDialog = AppUtils.createProgressDialog(getContext());
        loadingDialog.show();
        cardFlipHelper = RealmDbHelper.getInstance();

        // The cached theme is used until fetchAppTheme replaces it.
        appTheme = cardFlipHelper.getAppTheme();

        if (!AppUtils.areNotificationsEnabled(getContext())) {
            // Locale.US keeps the stored yyyy-MM-dd date independent of the device language.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            try {
                String lastShownDate = PrefUtils.getString(getActivity().getApplicationContext(), "is_notification_dialog_shown");

                // "defaultValue" means the prompt was never shown; otherwise the stored date is
                // compared with today, so the prompt appears at most once per calendar day.
                if (lastShownDate.equals("defaultValue")) {
                    Date today = new Date();
                    Calendar presentDate = Calendar.getInstance();
                    presentDate.setTime(today);

                    try {
                        String presentDateString = sdf.format(presentDate.getTime());
                        PrefUtils.putString(getActivity().getApplicationContext(), "is_notification_dialog_shown", presentDateString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppUtils.showNotificationPermissionDialog(getContext());
                } else {
                    // A stored date that fails to parse is caught by the outer try, and the prompt
                    // is skipped.
                    Date saveDate = sdf.parse(lastShownDate);
                    Date today = new Date();

                    if (!DateUtils.isToday(saveDate.getTime())) {
                        Calendar presentDate = Calendar.getInstance();
                        presentDate.setTime(today);

                        try {
                            String presentDateString = sdf.format(presentDate.getTime());
                            PrefUtils.putString(getActivity().getApplicationContext(), "is_notification_dialog_shown", presentDateString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppUtils.showNotificationPermissionDialog(getContext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        checkScreenLayout();

        loadLanguage();

        setupToolbar();

        applyTheme();

        // false skips the server request inside loadMembers; the branch below decides whether to
        // make it.
        loadMembers(false);

        Timber.d("Check PDPA value "+ PrefUtils.getString(requireContext(),"pdpaAccept"));

        // A stored patient lets the screen render from cached data; without one, nothing is drawn
        // until the card HTML request succeeds, and nothing is requested while offline.
        if (patient != null) {
            restorePosition();
            refreshLayout();
            reloadMemberCards();
        } else {
            if (AppUtils.isNetworkAvailable(getContext())) {
               submitPatientRequest(patientId, cardSubtitle, idType, userName, cardNumber);
            }
        }

        // Listeners are wired after the first render request; the flip animators they use come
        // from refreshLayout.
        onClick();

        // Permission is requested only while the stored flag is unset; already having the
        // permission also sets the flag.
        if(!AppUtils.hasLocationPermission(getContext())){
            if(!PrefUtils.getString(getActivity().getApplicationContext(),"permission_dialog_shown").equals("true")){
                requestLocationPermissions();
            }
        }else{
            PrefUtils.putString(getActivity().getApplicationContext(),"permission_dialog_shown","true");
        }

        return view;
    }

    /**
     * Closes every dialog still showing so none outlives the view, and cancels the delayed reload
     * so it cannot run against views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (syncDialog != null && syncDialog.isShowing()) {
            syncDialog.dismiss();
        }

        // Removing the delayed reload here covers the case where savePatientInfo posted it shortly
        // before the view went away.
        handler.removeCallbacks(pendingRefresh);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults) {

        // Code 20 only warns on denial; code 100 hands control to the stored callback whatever the
        // outcome.
        switch (requestCode) {
            case 20:

                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToast("Please Check Your Permission!");
                }
                break;
            case 100:
                if (permissionCallback != null)
                    permissionCallback.onPermissionResult(requestCode);
                break;
        }
    }

    /**
     * Every resume refreshes the e-card and member data unless the first-run flag is "YES".
     */
    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume Homepage");
        if (isAdded()) {
            String first = PrefUtils.getString(getActivity(), firstKey);
            if(!first.equals("YES")) {
                fetchUserInfo();
            }
        }
    }

    /**
     * Rebinds the host as PositionListener on every start; a host that does not implement it makes
     * this throw.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            cardListener = (PositionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnHeadlineSelectedListener");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Starts the location-based card flow with its own progress dialog, which updateCardDisplay
     * closes. Missing both location permissions triggers a request, a missing location fix
     * triggers the settings check, and otherwise the card is drawn at once. The cardNumber
     * parameter carries the calling state, not the field of the same name.
     */
    public void startCardFlow(LocationTracker cardHelper,String cardNumber,MultiCardReturnObj.Members member) {

        cardDialog = AppUtils.createProgressDialog(getActivity());
        cardDialog.show();

        // The request is made only when both fine and coarse location are missing; either one
        // alone lets the flow continue.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else {
            if (!cardHelper.isLocationAvailable()) {
                requestLocationSettings();
            } else {
                updateCardDisplay(cardNumber,member);
            }
        }

    }

    /**
     * Opens the screen named by the tag given to runOnUi, keeping home on the back stack.
     */
    @Override
    public void onOtpVerified(String tabName) {

        Fragment fragment = null;

        switch(tabName){
            case "Entitlement":
                fragment = new EntitlementFragment();
                break;

            case "ClaimMod":
                fragment = new ClaimModificationFragment();
                break;

            case "ClaimSubmission":
                fragment = new ClaimSubmissionFragment();
                break;

            case "ClaimHistory":
                fragment = new ClaimHistoryFragment();
                break;

        }

        // The tag decides which claim or entitlement screen opens, so it must be one of the four
        // names above.
        replaceFragment2(fragment,null);

    }

    @Override
    public void onCancelled() {

    }

    /**
     * Checks that device settings allow a high-accuracy request every 1000 ms; priority 100 is
     * LocationRequest.PRIORITY_HIGH_ACCURACY. Success shows the card after the delay in showCard,
     * and a resolvable failure opens the system dialog.
     */
    protected void requestLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(100);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(getActivity()).checkLocationSettings(builder.build());
        result.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                showCard(true);
            }
        });
        result.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvableException = (ResolvableApiException) e;
                        // The resolution result goes to the activity with request code 1001; with
                        // any other failure no card is drawn.
                        resolvableException.startResolutionForResult(getActivity(), 1001);
                    } catch (IntentSender.SendIntentException sendIntentException) {
                    }
                }
            }
        });
    }

    /**
     * Opens the full-screen card picker over the current lists; isRegistered hides the back area
     * so the user must pick a row. The progress and loading dialogs are closed before it shows.
     */
    public void showCardDialog(boolean isRegistered) {

        if(progressDialog == null){
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        // The adapter gets the same members list, the current selectedIndex and the country code,
        // so it reflects the card shown now.
        cardsAdapter = new CardsListAdapter(getContext(), memberList, patientList, language, members, selectedIndex, cardCountry);

        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.setContentView(R.layout.fragment_card);

        progressDialog.dismiss();
        // loadingDialog was created in onCreateView, so only its showing state needs checking
        // here.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        dialog.show();

        TextView headerTxt = dialog.findViewById(R.id.tv_ecard_title);
        TextView backTxt = dialog.findViewById(R.id.txt_back);
        RecyclerView cardRv = dialog.findViewById(R.id.rv_cards);
        FrameLayout backLay = dialog.findViewById(R.id.fm_back);
        ImageView popupbg = dialog.findViewById(R.id.img_popup_bg);

        cardRv.setHasFixedSize(true);
        cardRv.setLayoutManager(new LinearLayoutManager(getContext()));
        cardRv.setNestedScrollingEnabled(false);
        cardRv.setAdapter(cardsAdapter);

        // The popup background is tinted with the primary colour only when the theme defines one.
        if (appTheme != null && appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()) {


            Drawable wrappedDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(getActivity(), R.drawable.bg_popup));
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(appTheme.getPrimaryColor()));

            popupbg.setBackground(wrappedDrawable);

        }

        Typeface montserratLightTypeFace = AppUtils.loadMontserratLight(getContext());
        backTxt.setTypeface(montserratLightTypeFace);

        headerTxt.setText(language.getEcard().getChoose());
        backTxt.setText(language.getEcard().getTaptoexit());

        // A row tap selects that card index and closes the picker.
        cardRv.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, i) -> resetPositionAndCancel(dialog, view, i)));

        // Hiding the back area removes the way to close the picker without a choice through its
        // back control.
        if (isRegistered) {
            backLay.setVisibility(View.GONE);
        } else {
            backLay.setVisibility(View.VISIBLE);
        }

        backLay.setOnClickListener(view -> cancelSelection(dialog, view));

    }

    /**
     * Replaces any sync dialog still showing with a new one, then checks the consult status.
     * Provider info in the response opens DAJoinCallFragment with the status JSON and the session
     * details from the search result's current consult; every other outcome opens the services
     * screen.
     */
    public void checkCallStatus(DACheckStatusObj daCheckStatusObj, DASearchPatientReturnObj daSearchPatientReturnObj) {

        if (syncDialog != null && syncDialog.isShowing()) {
            syncDialog.dismiss();
        }
        syncDialog = AppUtils.createProgressDialog(getActivity());
        syncDialog.show();

        MediHubApiService sSrevice = ApiClients.getIhpdaClient().create(MediHubApiService.class);
        Call<String> call = sSrevice.checkStatus(daCheckStatusObj);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    syncDialog.dismiss();
                    String setResponse = response.body();
                    Gson gson = new Gson();

                    DACheckStatusReturnObj daCheckStatusReturnObj = gson.fromJson(setResponse, DACheckStatusReturnObj.class);

                    if (daCheckStatusReturnObj.getProviderInfo() != null) {
                        DAJoinCallReturnObj daJoinCallReturnObj = new DAJoinCallReturnObj(daSearchPatientReturnObj.getCurrentConsult().getApiKey(), daSearchPatientReturnObj.getCurrentConsult().getSessionId(),
                                daSearchPatientReturnObj.getCurrentConsult().getToken());
                        Bundle bundle = new Bundle();
                        bundle.putString("checkStatus", setResponse);

                        String joincallObj = gson.toJson(daJoinCallReturnObj);
                        bundle.putString("joinCall", joincallObj);
                        DAJoinCallFragment daJoinCallFragment = new DAJoinCallFragment();
                        // replaceFragment hides home and adds the step to the back stack, so Back
                        // from the call screen returns here.
                        replaceFragment(daJoinCallFragment, bundle);
                    } else {
                        DAServicesFragment daServicesFragment = new DAServicesFragment();
                        replaceFragment(daServicesFragment, null);
                    }

                } else {
                    syncDialog.dismiss();
                    DAServicesFragment daServicesFragment = new DAServicesFragment();
                    replaceFragment(daServicesFragment, null);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                syncDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                DAServicesFragment daServicesFragment = new DAServicesFragment();
                replaceFragment(daServicesFragment, null);
            }
        });
    }

}
