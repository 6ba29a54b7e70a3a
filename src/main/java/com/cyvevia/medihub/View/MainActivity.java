/*
 * Hosts the signed-in user's main screen: a drawer whose rows come from the stored patient's
 * feature flags and theme icons, a toolbar, a bottom bar, and one frame that screen changes
 * replace or add to. onCreate loads translations and the stored user, applies the theme, then
 * routes to push handling, a waiting-room resume or an on-demand check. Push extras arrive through
 * the launch intent, onNewIntent and a local broadcast, and reach handlePushNotification for claim
 * and consult pushes or handleTelemedNotification for telemedicine ones. Chained Retrofit
 * callbacks end in fragment swaps or dialogs, sharing selectedMember, selectedMemberIndex, the
 * static currentFragment and waiting-room preferences.
 */
package com.cyvevia.medihub.View;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.mikepenz.iconics.IconicsDrawable;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.cyvevia.medihub.Data.ExpandableMenuAdapter;
import com.cyvevia.medihub.Data.TelemedLFAdapter;
import com.cyvevia.medihub.Dialogs.AddressDialogFragment;
import com.cyvevia.medihub.Model.APIError;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.DA.DACheckStatusObj;
import com.cyvevia.medihub.Model.DA.DAClaimPaymentReturnObj;
import com.cyvevia.medihub.Model.DA.DAConsultSummaryReturnObj;
import com.cyvevia.medihub.Model.DA.DAErrorReturn;
import com.cyvevia.medihub.Model.DA.DAForGPObj;
import com.cyvevia.medihub.Model.DA.DAGetConsultDetailObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.ExpandedMenuModel;
import com.cyvevia.medihub.Model.FulerUserReturnObj;
import com.cyvevia.medihub.Model.FullerUser;
import com.cyvevia.medihub.Model.Home;
import com.cyvevia.medihub.Model.IconsObj;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LFMemberListReturnObj;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.NotificationsObj;
import com.cyvevia.medihub.Model.OnDemandWaitingReturnObj;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppContextHolder;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.CallInitializer;
import com.cyvevia.medihub.Utils.ConversationManager;
import com.cyvevia.medihub.Utils.EncryptedPrefs;
import com.cyvevia.medihub.Utils.IconUtils;
import com.cyvevia.medihub.Utils.MarkerInterface;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.Fragment.AboutHowdenFragment;
import com.cyvevia.medihub.View.Fragment.AllClinicsFragment;
import com.cyvevia.medihub.View.Fragment.BankInfoFragment;
import com.cyvevia.medihub.View.Fragment.ChangePasswordFragment;
import com.cyvevia.medihub.View.Fragment.ClaimDetailsFragment;
import com.cyvevia.medihub.View.Fragment.ClaimHistoryFragment;
import com.cyvevia.medihub.View.Fragment.ClaimModificationFragment;
import com.cyvevia.medihub.View.Fragment.ClaimSubmissionFragment;
import com.cyvevia.medihub.View.Fragment.ClinicDetailFragment;
import com.cyvevia.medihub.View.Fragment.ConsultationDetailFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAConsultDetailFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAGeneralPractitionerFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAHistoryFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAJoinCallFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAPreUploadPhotoFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAProfileFragment;
import com.cyvevia.medihub.View.Fragment.DA.DARatingFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAServicesFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAUpAppointmentFragment;
import com.cyvevia.medihub.View.Fragment.EMarketPlaceFragment;
import com.cyvevia.medihub.View.Fragment.EntitlementFragment;
import com.cyvevia.medihub.View.Fragment.HomeFragment;
import com.cyvevia.medihub.View.Fragment.LanguageFragment;
import com.cyvevia.medihub.View.Fragment.OTPFragment;
import com.cyvevia.medihub.View.Fragment.PDPAFragment;
import com.cyvevia.medihub.View.Fragment.PanelFragment;
import com.cyvevia.medihub.View.Fragment.PersonalDocumentFragment;
import com.cyvevia.medihub.View.Fragment.QRCodeScannerFragment;
import com.cyvevia.medihub.View.Fragment.SettingFragment;
import com.cyvevia.medihub.View.Fragment.TeleDashboardFragment;
import com.cyvevia.medihub.View.Fragment.TelePersonalFragment;
import com.cyvevia.medihub.View.Fragment.TeleProfileFragment;
import com.cyvevia.medihub.View.Fragment.TeleReceiveCallFragment;
import com.cyvevia.medihub.View.Fragment.TeleReviewFragment;
import com.cyvevia.medihub.View.Fragment.TeleVideoFragment;
import com.cyvevia.medihub.View.Fragment.TeleWaitingRoomFragment;
import com.cyvevia.medihub.View.Fragment.WebViewFragment;
import com.cyvevia.medihub.View.Fragment.consultcall.OnDemandWaitingFragment;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Besides the activity lifecycle, this class receives home card selection through onCardSelected,
 * OTP results through onOtpVerified and onCancelled, and chooser taps through onMemberSelected.
 * Each of these only updates fields or swaps the frame's fragment, so their effects show up
 * through the shared fields below rather than through return values.
 */
public class MainActivity extends LocaleFontScaleActivity implements HomeFragment.PositionListener, MarkerInterface, OTPFragment.OtpCallback, TelemedLFAdapter.MemberSelectionListener {
    /**
     * Static handle to the live activity. onCreate sets it and onDestroy sets it back to null, so
     * any code reading it must null-check. The lint suppression is there because a static Activity
     * reference keeps the whole activity reachable until onDestroy clears it.
     */
    @SuppressLint("StaticFieldLeak")
    public static MainActivity instance;
    public static boolean isActive = false;
    /**
     * Static, so every instance shares one value; onCreate resets it to null. Back handling,
     * side-menu navigation, replaceFragment and the notification handlers all branch on its type.
     * Inside this class it only changes by being cleared to null when returning home, or by
     * stepping to a parent screen in onBackPressed.
     */
    public static Fragment currentFragment = null;
    /**
     * Public so other screens can store their dialogs here. This class only dismisses the two
     * dialogs in onDestroy, and only when they are still showing.
     */
    public Dialog alertDialog;
    public Dialog loadingDialog;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_quite)
    ImageView img_quite;
    @BindView(R.id.img_filter)
    ImageView img_filter;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.txt_reset)
    TextView txt_reset;
    /**
     * Raw resource id of the translation JSON. loadLanguage chooses it from the stored language
     * code and then reads it.
     */
    int languageRawRes;
    /**
     * Theme read from the local store by applyAppTheme. It is also read by applySecondaryLogo,
     * filterIcons and buildSideMenu, and it stays null when the store has no theme.
     */
    AppThemeObj appTheme;
    /**
     * Expandable list inside the drawer. buildSideMenu gives it a new adapter on every rebuild,
     * and setupSideMenuClick attaches the group click handler once at the end of onCreate.
     */
    ExpandableListView navMenuList;
    RelativeLayout navHeaderLayout;
    ExpandableMenuAdapter sideMenuAdapter;
    /**
     * Drawer rows in display order. onSideMenuGroupClick looks up the clicked row by groupPosition
     * and matches it by its translated name. For that reason the list must be rebuilt whenever
     * languageStrings changes, which the language receiver does.
     */
    List<ExpandedMenuModel> sideMenuItems;
    Toolbar toolbar;
    TextView titleView;
    ImageView logoView, secondaryLogoView;
    DrawerLayout drawerLayout;
    BottomNavigationView bottomNavView;
    String languageCode;
    String languageJson;
    /**
     * Parsed translations used by every menu label, dialog text and button label. loadLanguage
     * must run before any of these are built, which is why onCreate calls it straight after
     * binding the views.
     */
    LanguageRetunObj languageStrings;
    /**
     * Preference and bundle keys shared with other screens. dialogKey is written "false" whenever
     * a home screen is set up, tabKey and typeKey carry the clinic list parameters, and touchKey
     * decides whether the Touch ID row appears.
     */
    String fragmentKey = "fragment";
    String tabKey = "tab";
    String typeKey = "type";
    String dialogKey = "dialog";
    String touchKey = "isTouch";
    /**
     * Index into memberList of the active member card. onCardSelected sets it, and so does
     * onCreate from stored preferences. Several telemedicine paths read
     * memberList.get(selectedMemberIndex) directly, so it must stay below memberList.size().
     */
    int selectedMemberIndex;
    /**
     * Member cards for the account. onCreate first parses the "extraextra" intent JSON into this
     * field, then replaces it with the members from the local store. From that point on, the
     * store's list is the one every path indexes.
     */
    ArrayList<MemberList> memberList = new ArrayList<>();
    /**
     * Holds the "from_noti" extra of the latest launch intent, new intent or broadcast; "yes"
     * marks a push. onCreate clears it after routing. A later telemedicine login callback treats a
     * remaining "yes" as a push that still has to be replayed.
     */
    private String notificationFrom;
    /**
     * Telemedicine push extras for a family member other than the selected one. The broadcast
     * receiver parks them here instead of showing them. The login callback replays them with
     * handleTelemedNotification and sets the flag to true when it does.
     */
    private Bundle pendingExtras;
    private boolean hasPendingExtras;
    /**
     * Local database helper, obtained in onCreate. It supplies the mobile user, the member cards,
     * the patient feature flags and the app theme.
     */
    private RealmDbHelper userStore;
    /**
     * Feature flags of the current registration. onCardSelected replaces this object with the
     * store's patient, and that result can be null. buildSideMenu checks it for null before
     * reading each flag.
     */
    private Patient patient = new Patient();
    /**
     * Telemedicine family members parsed from the patient's JSON list. While it is empty, both the
     * broadcast receiver and handleTelemedNotification ignore telemedicine pushes.
     */
    private List<LFFamilyMemberList> lfFamilyMembers = new ArrayList<>();
    /**
     * Telemedicine member currently acted for. It is set by card selection, the chooser dialog, an
     * incoming push naming a family member, or setSelectedMember. Screens opened from here receive
     * its id as the "memberUUID" argument.
     */
    private LFFamilyMemberList selectedMember = null;
    /**
     * Copied from the stored mobile users in onCreate. If the store holds several users, the loop
     * overwrites these fields on each pass, so the last user's values win.
     */
    private String registrationTo = "";
    private String companyId = "";
    private String memberType = "";
    private String otpEnabled = "";
    private String otpVerified = "";
    private String userFullName = "";
    private String notificationType = "";
    private String mobileCaptured = "";
    /**
     * Runs on the "BROADCAST_LANG_CHANGE" local broadcast. Translations are reloaded first, then
     * the menu is rebuilt, so row names and the click handler's name matching both use the new
     * language.
     */
    private BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadLanguage();
            buildSideMenu(selectedMemberIndex);
        }
    };
    /**
     * Receives the push broadcast registered in onCreate while the activity is alive. It runs two
     * independent blocks on the same extras: telemedicine routing, which needs family members, and
     * claim routing, which needs member cards.
     */
    private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            timber.log.Timber.d("notificationsReceiver");
            Bundle extras = intent.getExtras();
            // Telemedicine routing needs at least one family member and "from_noti" set to "yes".
            // With more than one family member, a "telemed" push for someone other than the
            // selected member is parked. A push of any other type, or any push when there is a
            // single family member, is handled straight away with isFail false, so nothing falls
            // back to home.
            if (lfFamilyMembers != null && lfFamilyMembers.size() > 0) {
                if (extras != null) {
                    notificationFrom = extras.getString("from_noti");
                    if (notificationFrom != null && notificationFrom.equalsIgnoreCase("yes")) {
                        if (lfFamilyMembers.size() > 1) {
                            String type = (String) extras.get("type");
                            String memberUUID = (String) extras.get("memberUUID");
                            if (type != null && type.equals("telemed")) {
                                // When no telemedicine member is selected yet, a telemed push in
                                // the multi-member case is neither handled nor parked.
                                if (selectedMember != null) {
                                    if (memberUUID != null && memberUUID.equals(selectedMember.getMemberID())) {
                                        handleTelemedNotification(extras, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        // Parked for a later replay by the login callback. The
                                        // flag stays false because no replay has started yet.
                                        pendingExtras = extras;
                                        hasPendingExtras = false;
                                    }
                                }
                            } else {
                                handleTelemedNotification(extras, Boolean.FALSE, Boolean.FALSE);
                            }
                        } else {
                            handleTelemedNotification(extras, Boolean.FALSE, Boolean.FALSE);
                        }
                        timber.log.Timber.d("handle 3 foreground");
                    }
                }
            }
            // Both blocks run for every broadcast. Each handler ignores types it does not own:
            // handleTelemedNotification acts only on "telemed", and this block passes only "claim"
            // to handlePushNotification.
            if (memberList != null && memberList.size() > 0) {
                if (extras != null) {
                    notificationType = extras.getString("type");
                    timber.log.Timber.d("noti_type1111 %s", notificationType);
                    if (notificationType != null && notificationType.equals("claim")) {
                        handlePushNotification(extras, Boolean.FALSE);
                    }
                }
            }
        }
    };
    /**
     * Theme icons split by category in filterIcons. A non-empty "Menu" list makes buildSideMenu
     * take its themed branch and supplies most row icons. The "Panel Dropdown" list supplies the
     * clinic-type rows.
     */
    List<IconsObj> menuIcons = new ArrayList<>();
    List<IconsObj> panelIcons = new ArrayList<>();
    /**
     * Tint for themed icons, taken from the theme's side-bar icon colour. It stays "" when the
     * theme has no such colour.
     */
    String iconColor = "";
    /**
     * Member id picked in the chooser. It is cleared when the chooser opens and when it is closed,
     * and it is matched against eligible members when the user confirms.
     */
    String selectedMemberId = "";
    /**
     * Claim reference from the last claim push. replaceFragment hands it to a claim history screen
     * opened after OTP, but only when it is not empty.
     */
    String rocNumber = "";
    /**
     * Main-thread handler used to delay the incoming-call screen by 1000 ms when no account token
     * is stored yet.
     */
    private Handler handler = new Handler();
    /**
     * The telemedicine notification dialog currently shown. An incoming call in onNewIntent uses
     * it to dismiss that dialog, and dismissTeleDialog clears it only when it still refers to the
     * dialog being closed.
     */
    private androidx.appcompat.app.AlertDialog activeDialog = null;

    /**
     * Applies the shared title and label typefaces to the toolbar title and the language label. It
     * runs last in onCreate, after every view it touches has been found.
     */
    private void setupFonts() {
        Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.ttf");
        titleView.setTypeface(AppUtils.getTitleTypeface(getApplicationContext()));
        tv_language.setTypeface(AppUtils.getLabelTypeface(getApplicationContext()));
    }

    /**
     * Wires the quit icon to the logout prompt, the bottom bar to the appointment, history,
     * services and profile screens, and the language label to the language screen.
     */
    private void setupListeners() {
        img_quite.setOnClickListener(view -> onQuitClicked(view));
        bottomNavView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each tab builds a new screen. An unknown item id leaves fragment null, so
                // nothing changes, yet the method still returns true and the item is shown as
                // selected.
                Fragment fragment = null;

                switch (item.getItemId()) {
                    case R.id.nav_appointments:
                        fragment = new DAUpAppointmentFragment();
                        break;
                    case R.id.nav_history:
                        fragment = new DAHistoryFragment();
                        break;
                    case R.id.nav_services:
                        fragment = new DAServicesFragment();
                        break;
                    case R.id.nav_profile:
                        fragment = new DAProfileFragment();
                        break;
                }
                if (fragment != null) {
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.hide(currentFragment);
                    // The transaction replaces the frame, hides the tracked screen and is recorded
                    // on the back stack under the Home class name. popBackStack can therefore
                    // return from a tab to the screen before it.
                    transaction.addToBackStack(Home.class.getName());
                    transaction.commit();
                }
                return true;
            }
        });

        tv_language.setOnClickListener(view -> onLanguageClicked(view));
    }

    /**
     * Cancelling the OTP dialog needs no action: no screen was opened, so the current one stays.
     */
    @Override
    public void onCancelled() {

    }

    /**
     * Opens the OTP dialog with the account's registration, company and member type. flag names
     * the screen that onOtpVerified opens once the code is accepted.
     */
    private void showOtpDialog(String flag) {
        OTPFragment fragment = new OTPFragment();
        fragment.setOtpParams(this, flag, registrationTo, companyId, memberType);
        fragment.show(getSupportFragmentManager(), "OTPDialog");
    }

    /**
     * Non-cancellable confirmation. Only the positive button runs logout; the negative button just
     * closes the dialog. Both button labels are upper-cased translations, so languageStrings must
     * be loaded.
     */
    private void showLogoutDialog() {
        PrefUtils.getString(this, "prov");
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(languageStrings.getCustomTranslation().getConfirmLogout());
        alertDialog.setPositiveButton(languageStrings.getCustomTranslation().getTitleLogout().toUpperCase(), (dialog, which) -> logout(dialog, which));
        alertDialog.setNegativeButton(languageStrings.getCustomTranslation().getCancelLogout().toUpperCase(), null);

        alertDialog.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar home item calls the base class's back handling directly. It skips this class's
     * onBackPressed and therefore its currentFragment routing and logout prompt.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Configures the IM SDK user session. Refreshed conversations are passed to
     * ConversationManager, and a forced offline event clears the encrypted preferences. The login
     * callback calls it after storing a new telemedicine token.
     */
    final void setupImUserConfig() {
        // create the TIMUserConfig object
        TIMUserConfig userConfig = new TIMUserConfig();
        // set refresh listener
        userConfig.setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                // update conversations
                ConversationManager.getInstance().refresh(conversations);
            }
        });

        // set a user status listener
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                // offline
                EncryptedPrefs.clearAll();
            }

            @Override
            public void onUserSigExpired() {
                // userSig is out of date
            }
        });

        // set user config
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    /**
     * First step of joining an appointment call. It asks the consult service for the search status
     * and passes the raw body on to joinCall. Transport failures and non-2xx responses show an
     * error dialog and end the chain.
     */
    private void checkSearchStatus(String consultID, String fkPatientId) {
        ProgressDialog progress = AppUtils.createProgressDialog(MainActivity.this);
        DACheckStatusObj.Params params = new DACheckStatusObj.Params(fkPatientId, consultID, "MEDIHUB");
        DACheckStatusObj obj = new DACheckStatusObj(params, true, "/consult/checkSearchStatus");

        // In both callbacks the progress dialog is dismissed on every branch before any dialog or
        // follow-up request, so it does not stay up once the request ends.
        ApiClients.getConsultClient().create(MediHubApiService.class).checkStatus(obj).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(MainActivity.this, "Error", "Error", languageStrings.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    String searchStatus = response.body();
                    // The status body is forwarded unparsed; joinCall puts it in the screen's
                    // bundle under "checkStatus".
                    joinCall(consultID, fkPatientId, searchStatus);
                } else {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    AppUtils.showErrorDialog(MainActivity.this, "Error", "Connection Error", languageStrings.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Second step after checkSearchStatus. It fetches the join details and opens the join-call
     * screen with both raw JSON strings and "page" set to "push".
     */
    private void joinCall(String consultID, String fkPatientId, String checkStatus) {
        ProgressDialog progress = AppUtils.createProgressDialog(MainActivity.this);
        DAForGPObj.Params params = new DAForGPObj.Params(fkPatientId, consultID, "MEDIHUB");
        DAForGPObj obj = new DAForGPObj(params, true, "/consult/joinCall");

        ApiClients.getConsultClient().create(MediHubApiService.class).requestGpInfo(obj).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(MainActivity.this, "Error", "Error", languageStrings.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    String joinCallList = response.body();
                    Bundle bundle = new Bundle();
                    bundle.putString("joinCall", joinCallList);
                    bundle.putString("checkStatus", checkStatus);
                    bundle.putString("page", "push");
                    Fragment fragment = new DAJoinCallFragment();
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    fragment.setArguments(bundle);
                    // No back-stack entry is added, so back from the join screen goes through
                    // onBackPressed, which treats it as a top-level screen and returns home.
                    transaction.replace(R.id.frame, fragment);
                    transaction.commit();
                } else {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    AppUtils.showErrorDialog(MainActivity.this, "Error", "Connection Error", languageStrings.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Loads an appointment by id, using the telemedicine client key and the given token. On
     * "SUC_200" the appointment data is turned back into JSON and passed to fetchUserInfo together
     * with obj. Other codes show the server message, and transport or HTTP failures show the
     * no-server alert.
     */
    private void fetchAppointmentInfo(String lfToken, String appointmentId, NotificationsObj obj) {
        ProgressDialog progress = AppUtils.createProgressDialog(MainActivity.this);

        ApiClients.getTelemedClient().create(MediHubApiService.class).queryAppointment(appointmentId, "CLIENT_MEDI_HUB", PrefUtils.getApiKey(MainActivity.this, "LIVEFULLER_KEY"), lfToken).enqueue(new retrofit2.Callback<AppointmentInfoReturnObj>() {
            @Override
            public void onFailure(Call<AppointmentInfoReturnObj> call, Throwable t) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                AppUtils.showErrorDialog(MainActivity.this, "", languageStrings.getAlerts().getNoserver(), languageStrings.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<AppointmentInfoReturnObj> call, Response<AppointmentInfoReturnObj> response) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("SUC_200")) {
                        Gson gson = new Gson();
                        // The appointment is re-serialised instead of passed as an object because
                        // fetchUserInfo and the screens it opens take the appointment as a JSON
                        // string argument.
                        String dataJson = gson.toJson(response.body().getData());
                        fetchUserInfo(lfToken, dataJson, obj);
                    } else {
                        String message = response.body().getMessage();
                        AppUtils.showErrorDialog(MainActivity.this, "", message, languageStrings.getCustomTranslation().getOk(), null);
                    }
                } else {
                    AppUtils.showErrorDialog(MainActivity.this, "", languageStrings.getAlerts().getNoserver(), languageStrings.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Loads a consult summary. When the summary lists documents, obj's content is replaced with
     * one line per document; the consult result dialog then shows obj with the given button label.
     */
    private void fetchConsultSummary(NotificationsObj obj, String type, String fkPatientId) {
        ProgressDialog progress = AppUtils.createProgressDialog(MainActivity.this);
        DAGetConsultDetailObj.Params params = new DAGetConsultDetailObj.Params(fkPatientId, obj.getAppointmentId(), "MEDIHUB");
        DAGetConsultDetailObj obj1 = new DAGetConsultDetailObj(params, true, "/consult/getConsultSummary");

        ApiClients.getConsultClient().create(MediHubApiService.class).getConsultSummary(obj1).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(MainActivity.this, "Error", "Error", languageStrings.getCustomTranslation().getOk(), null);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    String doctorDetail = response.body();
                    if (doctorDetail != null) {
                        Gson gson = new Gson();
                        DAConsultSummaryReturnObj doctorDetailObj = gson.fromJson(doctorDetail, DAConsultSummaryReturnObj.class);
                        // Builds "x<count> <name>" lines joined by newlines. For example,
                        // documents (2, Tablets) and (1, Cream) give "x2 Tablets\nx1 Cream". The
                        // first entry starts the builder while it is still empty, and each later
                        // entry appends a newline first.
                        StringBuilder stringBuilder = new StringBuilder();
                        if (doctorDetailObj.getDocument() != null && doctorDetailObj.getDocument().size() > 0) {
                            for (int i = 0; i < doctorDetailObj.getDocument().size(); i++) {
                                if (stringBuilder.toString().equals("")) {
                                    stringBuilder = new StringBuilder("x" + doctorDetailObj.getDocument().get(i).getDocCount() + " " + doctorDetailObj.getDocument().get(i).getDocName());

                                } else {
                                    stringBuilder.append("\n");
                                    stringBuilder.append("x");
                                    stringBuilder.append(doctorDetailObj.getDocument().get(i).getDocCount());
                                    stringBuilder.append(" ");
                                    stringBuilder.append(doctorDetailObj.getDocument().get(i).getDocName());
                                }
                            }
                            obj.setContent(stringBuilder.toString());
                        }
                        // With no documents, the push message passed in obj stays as the dialog
                        // text.
                        showDaNotificationDialog(obj, type);
                    } else {
                        AppUtils.showErrorDialog(MainActivity.this, "Error", "Connection Error", languageStrings.getCustomTranslation().getOk(), null);
                    }
                } else {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    // The error body is parsed for a server message, and a null parse result falls
                    // back to "Connection Error". An IOException while reading the body only logs,
                    // so no dialog appears in that case.
                    try {
                        DAErrorReturn errResult = DAErrorReturn.parse(response.errorBody().string());
                        AppUtils.showErrorDialog(MainActivity.this, "Error", errResult != null ? errResult.getMessage() : "Connection Error", languageStrings.getCustomTranslation().getOk(), null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The NavigationView's own menu items only mark themselves checked and close the drawer.
     * Screen changes come from the expandable list's group click handler instead.
     */
    private void setupNavigationView(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(item -> onNavigationItemClicked(item));
    }

    /**
     * Checks how a missed or unsuitable consult was paid and requests a refund only when the
     * payment method is "C". The patient id and id number come from the stored "da_m_get" JSON, so
     * that preference must hold a patient object before this runs.
     */
    private void fetchClaimPayment(String appointmentId, String eventType) {
        ProgressDialog progress = AppUtils.createProgressDialog(MainActivity.this);
        // The request signature is SignatureUtils.hmacSha256Base64 over
        // SignatureUtils.dateStampedPrefix(), keyed with the stored encryption key. It is sent
        // beside the plain API key.
        String signature = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(), PrefUtils.getApiKey(MainActivity.this, "API_ENCRYPTION_KEY"));
        String patientJson = AppUtils.getPreference(MainActivity.this, "da_m_get");
        DAGetPatientReturnObj patientObj = new Gson().fromJson(patientJson, DAGetPatientReturnObj.class);
        String patientId = patientObj.getPatientId();
        String idNumber = patientObj.getIdNumber();

        ApiClients.getClaimsClient().create(MediHubApiService.class).getClaimPaymentStatus(patientId, appointmentId, PrefUtils.getApiKey(MainActivity.this, "API_KEY"), signature).enqueue(new retrofit2.Callback<DAClaimPaymentReturnObj>() {
            @Override
            public void onFailure(Call<DAClaimPaymentReturnObj> call, Throwable t) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(MainActivity.this, "Error", "Error", languageStrings.getCustomTranslation().getOk(), null);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<DAClaimPaymentReturnObj> call, Response<DAClaimPaymentReturnObj> response) {
                if (response.isSuccessful()) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    DAClaimPaymentReturnObj paymentObj = response.body();
                    if (paymentObj != null && paymentObj.getStatus().equals("OK")) {
                        // The refund request gets the patient's id number, the charge id, the
                        // claim reference and the event type. Any other payment method only logs
                        // and shows nothing.
                        if (paymentObj.getClaimPayments().getConsultPaymentMethod().equals("C")) {
                            requestClaimRefund(idNumber, paymentObj.getClaimPayments().getConsultStripeChargeid(), paymentObj.getROCNO(), eventType);
                        } else {
                            timber.log.Timber.d("Refund no require");
                        }
                    } else {
                        AppUtils.showErrorDialog(MainActivity.this, "Error", "Connection Error", languageStrings.getCustomTranslation().getOk(), null);
                    }
                } else {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    AppUtils.showErrorDialog(MainActivity.this, "Error", "Connection Error", languageStrings.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Shows the address dialog for an appointment. Any earlier dialog under the "fragment_address"
     * tag is dismissed first, so at most one stays open. commitAllowingStateLoss lets it be added
     * even after state is saved, for example from a late network callback.
     */
    private void showAddressDialog(NotificationsObj obj, String apptData, String lfToken) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        AddressDialogFragment oldFragment = (AddressDialogFragment) fragmentManager.findFragmentByTag("fragment_address");
        if (oldFragment != null)
            oldFragment.dismiss();
        AddressDialogFragment dialogFragment = AddressDialogFragment.newInstance(MainActivity.this, lfToken, apptData, obj);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, "fragment_address");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens telemedicine. When the member has a live on-demand consultation it goes to the waiting
     * screen; otherwise it opens the dashboard with the given extras. Without network access
     * nothing happens at all, not even a message.
     */
    private void openTelemedDashboard(Bundle extras) {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            ProgressDialog progress = AppUtils.createProgressDialog(MainActivity.this);
            if (!isFinishing() && !progress.isShowing()) {
                progress.show();
            }
            String accountToken = PrefUtils.getString(MainActivity.this, "accountToken");
            ApiClients.getTelemedClient().create(MediHubApiService.class).getOnDemandWaiting("CLIENT_MEDI_HUB", PrefUtils.getApiKey(MainActivity.this, "LIVEFULLER_KEY"), accountToken).enqueue(new retrofit2.Callback<OnDemandWaitingReturnObj>() {
                @Override
                public void onFailure(Call<OnDemandWaitingReturnObj> call, Throwable t) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    t.printStackTrace();
                    // On transport failure, home is committed first and the dashboard then
                    // replaces it in a second transaction, so the dashboard ends up on screen.
                    showHomeFragment();
                    Fragment fragment = new TeleDashboardFragment();
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    fragment.setArguments(extras);
                    transaction.replace(R.id.frame, fragment);
                    transaction.commit();
                }

                @Override
                public void onResponse(Call<OnDemandWaitingReturnObj> call, Response<OnDemandWaitingReturnObj> response) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    if (response.isSuccessful()) {
                        OnDemandWaitingReturnObj obj = response.body();
                        if (obj != null) {
                            String code = obj.getCode();
                            LFFamilyMemberList member = null;
                            // "SUC_200" opens the waiting screen when data reports a consultation
                            // and the dashboard otherwise. "AUTH_401" re-logs in a matching
                            // member. Any other code opens nothing and leaves the current screen
                            // as it is.
                            if (code != null && code.equalsIgnoreCase("SUC_200")) {
                                if (obj.getData() != null) {
                                    OnDemandWaitingReturnObj.Data data = obj.getData();
                                    if (data != null) {
                                        if (data.isHasConsultation()) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("appointmentId", data.getAppointmentId());
                                            // extras is dereferenced here, so callers must pass a
                                            // non-null bundle. fetchUserInfo always does.
                                            if (extras.get("memberUUID") != null) {
                                                bundle.putString("memberUUID", extras.getString("memberUUID"));
                                            }
                                            Fragment fragment = new OnDemandWaitingFragment();
                                            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                            fragment.setArguments(bundle);
                                            transaction.replace(R.id.frame, fragment);
                                            // This is the only path here that adds a back-stack
                                            // entry, so popBackStack can leave the waiting screen
                                            // for the previous one.
                                            transaction.addToBackStack(null);
                                            transaction.commit();
                                        } else {
                                            Fragment fragment = new TeleDashboardFragment();
                                            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                            fragment.setArguments(extras);
                                            transaction.replace(R.id.frame, fragment);
                                            transaction.commit();
                                        }
                                    } else {
                                        Fragment fragment = new TeleDashboardFragment();
                                        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        fragment.setArguments(extras);
                                        transaction.replace(R.id.frame, fragment);
                                        transaction.commit();
                                    }
                                } else {
                                    Fragment fragment = new TeleDashboardFragment();
                                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                    fragment.setArguments(extras);
                                    transaction.replace(R.id.frame, fragment);
                                    transaction.commit();
                                }
                            } else if (code != null && code.equals("AUTH_401")) {
                                // The first family member whose full name equals the stored user's
                                // name and whose eligibility is "Eligible" is chosen for re-login.
                                // If none matches, the call session is still signed out, but no
                                // login follows.
                                if (lfFamilyMembers != null && lfFamilyMembers.size() > 0) {
                                    for (LFFamilyMemberList entry : lfFamilyMembers) {
                                        if (userFullName.equals(entry.getFullName()) && entry.getEligiblity().equals("Eligible")) {
                                            member = entry;
                                            break;
                                        }
                                    }
                                }
                                CallInitializer.signOutOfCalls(MainActivity.this);
                                if (member != null) {
                                    loginTelemed(member.getMemberID(), false);
                                }
                            }
                        } else {
                            Fragment fragment = new TeleDashboardFragment();
                            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            fragment.setArguments(extras);
                            transaction.replace(R.id.frame, fragment);
                            transaction.commit();
                        }
                    } else {
                        Fragment fragment = new TeleDashboardFragment();
                        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        fragment.setArguments(extras);
                        transaction.replace(R.id.frame, fragment);
                        transaction.commit();
                    }
                }
            });
        }
    }

    /**
     * Runs at startup and after certain logins. It resumes an open on-demand consultation and
     * shows home in every other case. appUUID, when not empty, becomes the waiting screen's member
     * argument. An exception while building the request also falls back to home.
     */
    final void checkOnDemandWaiting(String appUUID) {
        try {
            ProgressDialog progress = AppUtils.createProgressDialog(MainActivity.this);
            String accountToken = PrefUtils.getString(MainActivity.this, "accountToken");
            ApiClients.getTelemedClient().create(MediHubApiService.class).getOnDemandWaiting("CLIENT_MEDI_HUB", PrefUtils.getApiKey(MainActivity.this, "LIVEFULLER_KEY"), accountToken).enqueue(new retrofit2.Callback<OnDemandWaitingReturnObj>() {
                @Override
                public void onFailure(Call<OnDemandWaitingReturnObj> call, Throwable t) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    t.printStackTrace();
                    showHomeFragment();
                }

                @Override
                public void onResponse(Call<OnDemandWaitingReturnObj> call, Response<OnDemandWaitingReturnObj> response) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    if (response.isSuccessful()) {
                        OnDemandWaitingReturnObj obj = response.body();
                        if (obj != null) {
                            String code = obj.getCode();
                            if (code != null && code.equalsIgnoreCase("SUC_200")) {
                                if (obj.getData() != null) {
                                    OnDemandWaitingReturnObj.Data data = obj.getData();
                                    if (data != null) {
                                        if (data.isHasConsultation()) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("appointmentId", data.getAppointmentId());
                                            // appUUID must be non-null; the default startup route
                                            // passes "" when no waiting-room member is stored.
                                            if (!appUUID.isEmpty()) {
                                                bundle.putString("memberUUID", appUUID);
                                            }
                                            Fragment fragment = new OnDemandWaitingFragment();
                                            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                            fragment.setArguments(bundle);
                                            transaction.replace(R.id.frame, fragment);
                                            transaction.addToBackStack(null);
                                            transaction.commit();
                                        } else {
                                            showHomeFragment();
                                        }
                                    } else {
                                        showHomeFragment();
                                    }
                                } else {
                                    showHomeFragment();
                                }
                            } else if (code != null && code.equals("AUTH_401")) {
                                Gson gson = new Gson();
                                LFFamilyMemberList member = null;

                                if (patient != null) {
                                    if (patient.getLFFamilyMemberList() != null && !patient.getLFFamilyMemberList().equals("")) {
                                        if (lfFamilyMembers != null && lfFamilyMembers.size() > 0) {
                                            lfFamilyMembers.clear();
                                        }
                                        lfFamilyMembers = gson.fromJson(patient.getLFFamilyMemberList(), LFMemberListReturnObj.class).getLFFamilyMemberList();
                                        if (lfFamilyMembers != null && lfFamilyMembers.size() > 0) {
                                            for (LFFamilyMemberList entry : lfFamilyMembers) {
                                                if (userFullName.equals(entry.getFullName()) && entry.getEligiblity().equals("Eligible")) {
                                                    member = entry;
                                                    break;
                                                }
                                            }
                                        }
                                        CallInitializer.signOutOfCalls(MainActivity.this);
                                        if (member != null) {
                                            loginTelemed(member.getMemberID(), true);
                                        } else {
                                            showHomeFragment();
                                        }
                                    } else {
                                        showHomeFragment();
                                    }
                                } else {
                                    showHomeFragment();
                                }
                            } else {
                                showHomeFragment();
                            }
                        } else {
                            showHomeFragment();
                        }
                    } else {
                        showHomeFragment();
                    }
                }
            });
        } catch (Exception e) {
            showHomeFragment();
        }
    }

    /**
     * Fetches the telemedicine profile for the token and routes on apptData. "notification" opens
     * the address dialog. Any other non-empty value is appointment JSON and opens a consult
     * screen. Empty means a plain telemedicine entry that checks the emergency contact. A response
     * with null data shows the terms dialog instead.
     */
    final void fetchUserInfo(String lfToken, String apptData, NotificationsObj obj) {
        ProgressDialog progress = AppUtils.createProgressDialog(MainActivity.this);
        ApiClients.getTelemedClient().create(MediHubApiService.class).getLfUserInfo(PrefUtils.getApiKey(MainActivity.this, "LIVEFULLER_KEY"), "CLIENT_MEDI_HUB", lfToken).enqueue(new retrofit2.Callback<LFUserInfoReturnObj>() {
            @Override
            public void onFailure(Call<LFUserInfoReturnObj> call, Throwable t) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                AppUtils.showErrorDialog(MainActivity.this, "", languageStrings.getAlerts().getNoserver(), languageStrings.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<LFUserInfoReturnObj> call, Response<LFUserInfoReturnObj> response) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                if (response.isSuccessful()) {
                    String code = response.body().getCode();
                    if (code.equals("SUC_200")) {
                        // Null data is detected through the response's toString containing
                        // "data=null", so this depends on that model's toString format. The terms
                        // dialog then leads to the personal-info form for selectedMember.
                        if (response.body().toString().contains("data=null")) {
                            showTermsDialog(MainActivity.this, selectedMember);
                        } else {
                            Gson gson = new Gson();
                            String data = gson.toJson(response.body().getData());
                            if (!TextUtils.isEmpty(apptData)) {
                                if (apptData.equals("notification")) {
                                    showAddressDialog(obj, data, lfToken);
                                } else {
                                    Fragment fragment = null;
                                    // obj can be null, because the startup and login paths pass
                                    // null; the event is then "", which selects the consultation
                                    // detail below.
                                    String event = obj != null ? obj.getEvent() : "";
                                    // If the waiting-room member is the current card's member and
                                    // less than 600000 ms (ten minutes) have passed since the
                                    // stored timestamp, the waiting room opens. Otherwise
                                    // "drugsDelivered" opens the review screen and any other event
                                    // opens the consultation detail. Example: a timestamp 300000
                                    // ms old gives diff 300000, which is below 600000, so the
                                    // waiting room opens.
                                    if (PrefUtils.getString(getApplicationContext(), "WaitingRoom_MemberUUID").equalsIgnoreCase(memberList.get(selectedMemberIndex).getMemberUUID())) {
                                        long curTime = System.currentTimeMillis();
                                        long diff = curTime - PrefUtils.getLong(getApplicationContext(), "WaitingRoom_TimeStamp");
                                        if (diff >= 600000) {
                                            if (event.equals("drugsDelivered")) {
                                                fragment = new TeleReviewFragment();
                                            } else {
                                                fragment = new ConsultationDetailFragment();
                                            }
                                        } else {
                                            fragment = new TeleWaitingRoomFragment();
                                        }
                                    } else {
                                        if (event.equals("drugsDelivered")) {
                                            fragment = new TeleReviewFragment();
                                        } else {
                                            fragment = new ConsultationDetailFragment();
                                        }
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("appointmentInfo", apptData);
                                    bundle.putString("userData", data);
                                    bundle.putString("pageType", "notification");
                                    // memberUUID prefers the telemedicine member and falls back to
                                    // the current card's member, so selectedMemberIndex must be
                                    // valid when no member is selected.
                                    bundle.putString("memberUUID", selectedMember != null ? selectedMember.getMemberID() : memberList.get(selectedMemberIndex).getMemberUUID());
                                    bundle.putString("eventType", event);
                                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                    fragment.setArguments(bundle);
                                    // The screen is added rather than replaced, so it sits on top
                                    // of whatever the frame already holds.
                                    transaction.add(R.id.frame, fragment);
                                    transaction.commit();
                                }
                            } else {
                                // Empty apptData means a plain telemedicine entry or the re-fetch
                                // after a profile sync. The bundle carries the profile JSON and,
                                // when set, the member JSON.
                                Bundle bundle = new Bundle();
                                bundle.putString("userData", data);
                                if (selectedMember != null) {
                                    bundle.putString("lfMember", gson.toJson(selectedMember));
                                }
                                // A present emergency contact is required to continue. A "synced"
                                // event opens the dashboard; any other event syncs the profile
                                // first. updateTelemedUser then calls back here with "synced",
                                // which ends the cycle at the dashboard.
                                if (response.body().getData().getEmergencyContact() != null) {
                                    bundle.putString("memberUUID", selectedMember.getMemberID());
                                    if (obj != null && obj.getEvent().equals("synced")) {
                                        openTelemedDashboard(bundle);
                                    } else {
                                        LFUserInfoReturnObj.Data userInfo = response.body().getData();
                                        syncUserProfile(userInfo, lfToken);
                                    }
                                } else {
                                    // Missing emergency contact: Proceed opens the profile editor
                                    // with the same bundle. The message and the Proceed label are
                                    // fixed English text, while Cancel uses a translation.
                                    androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Kindly fill up your Emergency contact details first");
                                    alertDialog.setPositiveButton("Proceed", (dialog, which) -> openTeleProfile(bundle, dialog, which));
                                    alertDialog.setNegativeButton(languageStrings.getCustomTranslation().getCancelLogout().toUpperCase(), null);
                                    alertDialog.show();
                                }
                            }
                        }
                    } else {
                        // Non-success codes show the server message. "AUTH_401" also signs out of
                        // calls and logs in again with the current card's member. Other codes show
                        // a second dialog titled with the code.
                        String message = response.body().getMessage();
                        AppUtils.showErrorDialog(MainActivity.this, "", message, languageStrings.getCustomTranslation().getOk(), null);
                        if (code.equals("AUTH_401")) {
                            CallInitializer.signOutOfCalls(MainActivity.this);
                            loginTelemed(memberList.get(selectedMemberIndex).getMemberUUID(), false);
                        } else {
                            AppUtils.showErrorDialog(MainActivity.this, code, message, languageStrings.getCustomTranslation().getOk(), null);
                        }
                    }
                } else {
                    AppUtils.showErrorDialog(MainActivity.this, "", languageStrings.getAlerts().getNoserver(), languageStrings.getCustomTranslation().getOk(), null);
                }
            }

            // Replaces the frame with the profile editor, passing the profile JSON and, when
            // present, the member JSON.
            private void openTeleProfile(Bundle bundle, DialogInterface dialog, int which) {
                Fragment fragment = new TeleProfileFragment();
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                fragment.setArguments(bundle);
                transaction.replace(R.id.frame, fragment);
                transaction.commit();
            }
        });
    }

    /**
     * Full-screen terms dialog. OK starts disabled and grey, the checkbox enables and disables it,
     * and OK opens the personal-info form for member. member is serialised with Gson, so a null
     * member is sent as the JSON text null. The close icon only dismisses.
     */
    @SuppressLint("SetTextI18n")
    private void showTermsDialog(Context context, LFFamilyMemberList member) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.buttonTransparent);
        dialog.setContentView(R.layout.dialog_tele_webview);
        WebView webView = (WebView) dialog.findViewById(R.id.webView);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        CheckBox cbTermCond = (CheckBox) dialog.findViewById(R.id.cb_term_cond);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOK);
        txtTitle.setText("Terms & Conditions");
        btnOk.setEnabled(false);
        btnOk.setBackgroundResource(R.drawable.bg_button_gray_round_corner);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The terms are inline HTML passed to loadData, so changing the wording means editing this
        // string. The text does not come from languageStrings.
        webView.loadData("<div dir=\"auto\" style=\"position: relative; display: inline; flex-grow: 0; flex-shrink: 0; overflow: visible; white-space: pre-wrap; overflow-wrap: break-word; font-size: 14px; line-height: 22px; letter-spacing: -0.2px; font-family: &quot;SF Regular&quot;, &quot;Segoe System UI Regular&quot;, &quot;Segoe UI Regular&quot;, sans-serif; color: rgb(0, 0, 0); align-self: stretch; font-weight: 400; user-select: text; cursor: text;\">\nBy using this telemedicine service, you agree and acknowledge to the following: \n\n<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">1. Limitations of Telemedicine</span> \nWhile doctors will endeavour to provide the same quality and standard of care as in-person medical care, there are limitations to telemedicine. These include\n<span style=\"color: rgb(124,224,211);\">I</span> The inability to conduct a physical examination (eg. auscultation with a stethoscope)\n<span style=\"color: rgb(124,224,211);\">II</span> Technological limitations (video image quality, transmission lag)\n\n<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">2. You will be referred to a doctor for a physical consultation if:</span>\n<span style=\"color: rgb(124,224,211);\">I</span> You have red-flag symptoms, which are not suitable for telemedicine consultation\n<span style=\"color: rgb(124,224,211);\">II</span> Your condition is an emergency\n<span style=\"color: rgb(124,224,211);\">III</span> The video or audio quality is consistently poor \n\n<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">3. Red flag symptoms indicate a condition that is not suitable for telemedicine. These include, but are not limited to the following:</span>\n<span style=\"color: rgb(124,224,211);\">I</span> Chest pain \n<span style=\"color: rgb(124,224,211);\">II</span> Breathing difficulties \n<span style=\"color: rgb(124,224,211);\">III</span> Recurrent vomiting\n<span style=\"color: rgb(124,224,211);\">IV</span> Neurological symptoms e.g. visual disturbances, dizziness and imbalance, weakness or numbness of face or limbs, bladder or bowel incontinence \n<span style=\"color: rgb(124,224,211);\">V</span> Pregnancy related complications \n<span style=\"color: rgb(124,224,211);\">VI</span> Severe and persistent abdominal pain\n<span style=\"color: rgb(124,224,211);\">VII</span> Prolonged fever of more than 3 days \n<span style=\"color: rgb(124,224,211);\">VIII</span> Severe injuries \n\n<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">4. All minors under the age of 16 should be seen together with their parent/guardian. All patients without agency will need to be seen with their caregiver.</span>\n\n<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">5. We will need to know your current location so that emergency services can be directed to you should there be a need to during the consultation.</span>\n\n<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">6. We take data protection seriously. Your telemedicine consultation is conducted in accordance with stringent PDPA (Personal Data Protection Act) and medical confidentiality requirements. Personal identifiable data will be used solely for the purpose of delivery and coordination of patient care.</span></div>",
                "text/html", "utf-8");
        cbTermCond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnOk.setEnabled(true);
                    btnOk.setBackgroundResource(R.drawable.bg_tele_button_round_corner);
                } else {
                    btnOk.setEnabled(false);
                    btnOk.setBackgroundResource(R.drawable.bg_button_gray_round_corner);
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String memberJson = new Gson().toJson(member);
                Bundle bundle = new Bundle();
                bundle.putString("lfMember", memberJson);
                Fragment fragment = new TelePersonalFragment();
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                fragment.setArguments(bundle);
                transaction.replace(R.id.frame, fragment);
                transaction.commit();
            }
        });
        imgClose.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the profile upload by merging the server profile with the selected family member. The
     * member's values win for name, NRIC, birth date and gender where they are present. Contact,
     * address, company, allergy and nationality come from the server, with local fallbacks for the
     * company.
     */
    private void syncUserProfile(LFUserInfoReturnObj.Data userInfo, String token) {
        String companyName = "";

        String address1 = "", address2 = "", address3 = "", postalCode1 = "";
        // Missing address objects become empty strings rather than nulls, so the upload carries
        // both address blocks in every case.
        if (userInfo.getDeliveryAddress() != null) {
            address1 = userInfo.getDeliveryAddress().getAddressLine1();
            address2 = userInfo.getDeliveryAddress().getAddressLine2();
            address3 = userInfo.getDeliveryAddress().getAddressLine3();
            postalCode1 = userInfo.getDeliveryAddress().getAddressPostalCode();
        }
        FullerUser.DeliveryAddress fDeliveryAddress = new FullerUser.DeliveryAddress(address1,
                address2, address3, postalCode1);

        String address4 = "", address5 = "", address6 = "", postalCode2 = "";
        if (userInfo.getAddress() != null) {
            address4 = userInfo.getAddress().getAddressLine1();
            address5 = userInfo.getAddress().getAddressLine2();
            address6 = userInfo.getAddress().getAddressLine3();
            postalCode2 = userInfo.getAddress().getAddressPostalCode();
        }
        FullerUser.Address fAddress = new FullerUser.Address(address4,
                address5, address6, postalCode2);

        String fullName = "";
        // Name rules. If the server name is empty and the member name is empty, the name comes
        // from the card in memberList with the member's UUID. If the server name is empty
        // otherwise, the member's name is used. If both names are set, the member's name is used
        // (the equality check yields the same text either way). In every other case the server
        // name is kept.
        if (userInfo.getFullName() != null && userInfo.getFullName().isEmpty()) {
            if (selectedMember != null && selectedMember.getFullName() != null && selectedMember.getFullName().isEmpty()) {
                if (memberList != null && memberList.size() > 0) {
                    for (MemberList entry : memberList) {
                        if (entry.getMemberUUID().equals(selectedMember.getMemberID())) {
                            if (entry.getName() != null && !entry.getName().isEmpty()) {
                                fullName = entry.getName();
                                break;
                            }
                        }
                    }
                }
            } else {
                fullName = selectedMember.getFullName();
            }
        } else {
            if (selectedMember != null && selectedMember.getFullName() != null && !selectedMember.getFullName().isEmpty()) {
                if (!userInfo.getFullName().equals(selectedMember.getFullName())) {
                    fullName = selectedMember.getFullName();
                } else {
                    fullName = userInfo.getFullName();
                }
            } else {
                fullName = userInfo.getFullName();
            }
        }


        String nricNumber = "";

        // NRIC follows the same preference: when the server has a certificate and the member has a
        // non-empty NRIC, the member's NRIC is used. In every other case the server certificate is
        // sent as it is.
        if (selectedMember != null && userInfo.getCertificate() != null && selectedMember.getNRIC() != null && !selectedMember.getNRIC().isEmpty()) {
            if (!userInfo.getCertificate().equals(selectedMember.getNRIC())) {
                nricNumber = selectedMember.getNRIC();
            } else {
                nricNumber = userInfo.getCertificate();
            }
        } else {
            nricNumber = userInfo.getCertificate();
        }

        String dateOfBirth = "";
        // The birth date is sent as epoch milliseconds in text form. A member DOB in dd-MMM-yyyy
        // form (English month abbreviations) is parsed, and getTime() of the result is written. If
        // parsing throws, the raw DOB string is sent unchanged.
        if (selectedMember != null && selectedMember.getDOB() != null) {
            dateOfBirth = selectedMember.getDOB();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date date = new Date();
            try {
                date = selectedMember.getDOB() != null ? dateFormat.parse(selectedMember.getDOB()) : date;
                dateOfBirth = String.valueOf(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            dateOfBirth = userInfo.getBirthday();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date date = new Date();
            try {
                date = userInfo.getBirthday() != null ? dateFormat.parse(userInfo.getBirthday()) : date;
                dateOfBirth = String.valueOf(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String gender = "";
        // Member gender text maps to codes: "Male" becomes "1", "Female" becomes "2", and any
        // other value becomes "0". Without a member gender, the server's code is kept.
        if (selectedMember != null && selectedMember.getGender() != null) {

            String memberGender = selectedMember.getGender();

            if (memberGender.equals("Male")) {
                gender = "1";
            } else if (memberGender.equals("Female")) {
                gender = "2";
            } else {
                gender = "0";
            }
        } else {
            gender = userInfo.getGender();
        }

        String countryCode = userInfo.getCountryCode();
        String mobile = userInfo.getMobile();
        String email = userInfo.getEmail();

        String ecCountryCode = "", ecMobile = "", ecName = "", ecRelationship = "";
        if (userInfo.getEmergencyContact() != null) {
            ecCountryCode = userInfo.getEmergencyContact().getCountryCode() != null ? userInfo.getEmergencyContact().getCountryCode() : "";
            ecMobile = userInfo.getEmergencyContact().getMobile() != null ? userInfo.getEmergencyContact().getMobile() : "";
            ecName = userInfo.getEmergencyContact().getName() != null ? userInfo.getEmergencyContact().getName() : "";
            ecRelationship = userInfo.getEmergencyContact().getRelationship() != null ? userInfo.getEmergencyContact().getRelationship() : "";
        }

        String companyValue = "", cCode = "";
        // Each company field falls back to a local value: the id to companyId, the name to the
        // current card's company name, and the code (also when empty) to companyId. With no
        // company object all three fields stay "".
        if (userInfo.getCompany() != null) {
            cCode = userInfo.getCompany().getCompanyId() != null ? userInfo.getCompany().getCompanyId() : companyId;
            companyName = userInfo.getCompany().getCompanyName() != null ? userInfo.getCompany().getCompanyName() : memberList.get(selectedMemberIndex).getCompanyName();
            companyValue = userInfo.getCompany().getCompanyCode() != null && !userInfo.getCompany().getCompanyCode().isEmpty() ? userInfo.getCompany().getCompanyCode() : companyId;
        }

        // Allergy and nationality default to "" when the server omits them, so the upload carries
        // no null for either.
        String allergy = "";
        if (userInfo.getDrugAllergy() != null) {
            allergy = userInfo.getDrugAllergy();
        }

        String nationality = "";
        if (userInfo.getNationality() != null) {
            nationality = userInfo.getNationality();
        }

        FullerUser.Company fCompany = new FullerUser.Company(cCode, companyName, companyValue);
        FullerUser.EmergencyContact fEmergencyContact = new FullerUser.EmergencyContact(ecName, ecRelationship, ecCountryCode, ecMobile);

        FullerUser fullerUser = new FullerUser(fullName, "1", nricNumber,
                dateOfBirth, gender, countryCode, mobile, email, fAddress,
                fDeliveryAddress, fEmergencyContact, fCompany, "sync", allergy, nationality);

        updateTelemedUser(fullerUser, token);
    }

    /**
     * Confirms the chooser. The picked id becomes selectedMember only if that member is
     * "Eligible"; otherwise the previous selection is kept. Calls are signed out either way, and
     * login runs for whatever member is then selected. Confirming an ineligible pick therefore
     * logs the earlier member in again, if there was one.
     */
    private void onMemberSelectConfirmed(Dialog dialog, List<LFFamilyMemberList> members, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (members != null && members.size() > 0) {
            for (LFFamilyMemberList entry : members) {
                if (entry.getMemberID().equals(selectedMemberId)) {
                    if (entry.getEligiblity().equals("Eligible")) {
                        selectedMember = entry;
                        break;
                    }
                }
            }
        }
        CallInitializer.signOutOfCalls(MainActivity.this);

        if (selectedMember != null) {
            loginTelemed(selectedMember.getMemberID(), false);
        }
    }

    /**
     * Clears the pending pick and closes the chooser; selectedMember is left unchanged.
     */
    private void onMemberSelectClosed(Dialog dialog, View view) {
        selectedMemberId = "";
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Starts the call-SDK login for a member. An empty or null id returns at once. The callback
     * receives this activity, the source flag and the id.
     */
    private void loginTelemed(String memberId, boolean isFromService) {
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        timber.log.Timber.d("LF Token 333");
        sdk.rtm.call.LFManager.getInstance().login(memberId, new AuthCallback(this, isFromService, memberId));
    }

    /**
     * Rebuilds every drawer row in a fixed order. When "Menu" icons exist, rows prefer a themed
     * drawable and fall back to the built-in resource. Without them, the plain branch uses
     * resources only. Most rows depend on a patient flag, and the rows after the two branches are
     * added in every case.
     */
    private void buildSideMenu(int position) {
        sideMenuItems = new ArrayList<>();
        // Both child maps stay empty, so every row is a group without children, and a tap goes to
        // the group click handler.
        HashMap<ExpandedMenuModel, List<ExpandedMenuModel>> listDataChild = new HashMap<>();
        HashMap<ExpandedMenuModel, List<ExpandedMenuModel>> listDataChild2 = new HashMap<>();
        if (menuIcons != null && menuIcons.size() > 0) {
            IconsObj iconsObj = IconUtils.findIcon("Home", menuIcons);
            if (iconsObj != null) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getHome(), 1, drawable, R.drawable.ic_sidebar_home));
            } else {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getHome(), 1, R.drawable.ic_sidebar_home));
            }


            // The telemedicine icon is looked up by category and label in the full theme list, not
            // in menuIcons. appTheme is non-null on this branch because menuIcons is only filled
            // from it.
            IconsObj iconsObj2 = IconUtils.findIconByCategoryAndLabel("Home Page", "Telemedicine", appTheme.getIconsList());
            if (iconsObj2 != null && patient != null && patient.isHasTelemedLF()) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj2.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getTeleMedicine(), 1, drawable, R.drawable.ic_home_telemed));
            } else {
                if (patient != null && patient.isHasTelemedLF()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getTeleMedicine(), 1, R.drawable.ic_home_telemed));
                }
            }


            IconsObj iconsObj3 = IconUtils.findIcon("Search", menuIcons);
            if (iconsObj3 != null && patient != null && patient.isHasSearchClinic()) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj3.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getPanel(), 1, drawable, R.drawable.ic_search));
            } else {
                if (patient != null && patient.isHasSearchClinic()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getPanel(), 1, R.drawable.ic_search));
                }
            }

            IconsObj iconsObj4 = IconUtils.findIcon("TCM", menuIcons);
            if (iconsObj4 != null && patient != null && patient.isHasTCM()) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj4.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getTcm(), 1, drawable, R.drawable.ic_sidebar_tcm));
            } else {
                if (patient != null && patient.isHasTCM()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getTcm(), 1, R.drawable.ic_sidebar_tcm));
                }
            }


            // Dental, GP, specialist, physio and fitness rows take their icons from the "Panel
            // Dropdown" set; the other themed rows use "Menu".
            IconsObj iconsObj5 = IconUtils.findIcon("Dental", panelIcons);
            if (iconsObj5 != null && patient != null && patient.isHasDental()) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj5.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getDental(), 1, drawable, R.drawable.ic_sidebar_dental));
            } else {
                if (patient != null && patient.isHasDental()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getDental(), 1, R.drawable.ic_sidebar_dental));
                }
            }


            IconsObj iconsObj6 = IconUtils.findIcon("GP Clinics", panelIcons);
            if (iconsObj6 != null && patient != null && patient.isHasGP()) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj6.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getGpclinics(), 1, drawable, R.drawable.ic_sidebar_gp_clinics));
            } else {
                if (patient != null && patient.isHasGP()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getGpclinics(), 1, R.drawable.ic_sidebar_gp_clinics));
                }
            }

            IconsObj iconsObj7 = IconUtils.findIcon("Specialists", panelIcons);
            if (iconsObj7 != null && patient != null && patient.isHasSP()) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj7.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getSpecialist(), 1, drawable, R.drawable.ic_sidebar_specialists));
            } else {
                if (patient != null && patient.isHasSP()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getSpecialist(), 1, R.drawable.ic_sidebar_specialists));
                }
            }


            IconsObj iconsObj8 = IconUtils.findIcon("Physio", panelIcons);
            if (iconsObj8 != null && patient != null && patient.isHasPhysio()) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj8.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getPhysio(), 1, drawable, R.drawable.ic_sidebar_physio));
            } else {
                if (patient != null && patient.isHasPhysio()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getPhysio(), 1, R.drawable.ic_sidebar_physio));
                }
            }

            // The fitness row uses the clinic section's title as its label, and the click handler
            // matches that same text. The plain branch has no fitness row.
            IconsObj iconsObj11 = IconUtils.findIcon("Fitness", panelIcons);
            if (iconsObj11 != null && patient != null && patient.isHasFitness()) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj11.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getClinics().getFitness().getTitle(), 1, drawable, R.drawable.ic_fitness));
            } else {
                if (patient != null && patient.isHasFitness()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getClinics().getFitness().getTitle(), 1, R.drawable.ic_fitness));
                }
            }


            if (patient != null && patient.isHasOptical()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getOptical(), 1, R.drawable.ic_sidebar_optical));
            }


            if (patient != null && patient.isHasWICA()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getWica(), 1, R.drawable.wica_sidebar));
            }

            // On this branch, Entitlement needs both the claim-button flag and the entitlement
            // flag. The plain branch checks the entitlement flag alone.
            IconsObj iconsObj9 = IconUtils.findIcon("Entitlement", menuIcons);
            if (iconsObj9 != null && patient != null && patient.isHasSubmitClaimBtn() && patient.isHasEntitlement()) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj9.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getEntitlement(), 1, drawable, R.drawable.ic_sidebar_entitlement));
            } else {
                if (patient != null && patient.isHasSubmitClaimBtn() && patient.isHasEntitlement()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getEntitlement(), 1, R.drawable.ic_sidebar_entitlement));
                }
            }

            if (patient != null && patient.isHasBenefitSummary()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getBenefitSummary(), 1, R.drawable.ic_sidebar_benefit));
            }

            IconsObj iconsObj10 = IconUtils.findIcon("Claim Submission", menuIcons);
            if (iconsObj10 != null && patient != null && patient.isHasSubmitClaimBtn()) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj10.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getClaimSubmission(), 1, drawable, R.drawable.ic_sidebar_claims));
            } else {
                if (patient != null && patient.isHasSubmitClaimBtn()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getClaimSubmission(), 1, R.drawable.ic_sidebar_claims));
                }
            }


            IconsObj iconsObj12 = IconUtils.findIcon("Claim Modification", menuIcons);
            if (iconsObj12 != null && patient != null && patient.isHasSubmitClaimBtn()) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj12.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getClaimModification(), 1, drawable, R.drawable.ic_sidebar_modification));
            } else {
                if (patient != null && patient.isHasSubmitClaimBtn()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getClaimModification(), 1, R.drawable.ic_sidebar_modification));
                }
            }


            IconsObj iconsObj13 = IconUtils.findIcon("Claim History", menuIcons);
            // On this branch Claim History appears whenever its icon exists, and without the icon
            // only when the claim flag is set. The plain branch adds it unconditionally.
            if (iconsObj13 != null) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj13.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getClaimHistory(), 1, drawable, R.drawable.ic_sidebar_claim_history));
            } else {
                if (patient != null && patient.isHasSubmitClaimBtn()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getClaimHistory(), 1, R.drawable.ic_sidebar_claim_history));
                }
            }

            if (patient != null && patient.isHasMarket()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getMarketplace(), 1, R.drawable.ic_marketplace));
            }

            IconsObj iconsObj14 = IconUtils.findIcon("QR", menuIcons);
            if (iconsObj14 != null && patient != null && patient.isHasQR()) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj14.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getQrScanner(), 1, drawable, R.drawable.ic_sidebar_qr_code));
            } else {
                if (patient != null && patient.isHasQR()) {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getQrScanner(), 1, R.drawable.ic_sidebar_qr_code));
                }
            }


            IconsObj iconsObj15 = IconUtils.findIcon("Personal info", menuIcons);
            if (iconsObj15 != null) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj15.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getPersonalInfoDocuments(), 1, drawable, R.drawable.ic_sidebar_personal));
            } else {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getPersonalInfoDocuments(), 1, R.drawable.ic_sidebar_personal));
            }

            // The Touch ID row appears only when the touch preference equals "yes", ignoring case.
            if (PrefUtils.getString(getApplicationContext(), touchKey).equalsIgnoreCase("yes")) {
                IconsObj iconsObj17 = IconUtils.findIcon("Touch ID", menuIcons);
                if (iconsObj17 != null) {
                    IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj17.getIconRef(), iconColor, 20);
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getTouchId(), 1, drawable, R.drawable.ic_sidebar_touch_id));
                } else {
                    sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getTouchId(), 1, R.drawable.ic_sidebar_touch_id));
                }
            }

            IconsObj iconsObj18 = IconUtils.findIcon("Change Password", menuIcons);
            // Here Change Password is added unconditionally. The plain branch adds it only when
            // the patient flag is set.
            if (iconsObj18 != null) {
                IconicsDrawable drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj18.getIconRef(), iconColor, 20);
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getChangePassword(), 1, drawable, R.drawable.ic_sidebar_changepass_blue));
            } else {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getChangePassword(), 1, R.drawable.ic_sidebar_changepass_blue));
            }

        } else {
            // Plain branch: the rows come in the same order with built-in drawables only, apart
            // from the missing fitness row and the flag differences noted above.
            sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getHome(), 1, R.drawable.ic_sidebar_home));
            if (patient != null && patient.isHasTelemedLF()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getTeleMedicine(), 1, R.drawable.ic_home_telemed));
            }
            if (patient != null && patient.isHasSearchClinic()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getPanel(), 1, R.drawable.ic_sidebar_searchclinics));
            }
            if (patient != null && patient.isHasTCM()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getTcm(), 1, R.drawable.ic_sidebar_tcm));
            }
            if (patient != null && patient.isHasDental()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getDental(), 1, R.drawable.ic_sidebar_dental));
            }
            if (patient != null && patient.isHasGP()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getGpclinics(), 1, R.drawable.ic_sidebar_gp_clinics));
            }
            if (patient != null && patient.isHasSP()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getSpecialist(), 1, R.drawable.ic_sidebar_specialist));
            }
            if (patient != null && patient.isHasPhysio()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getPhysio(), 1, R.drawable.ic_sidebar_physio));
            }
            if (patient != null && patient.isHasOptical()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getOptical(), 1, R.drawable.ic_sidebar_optical));
            }

            if (patient != null && patient.isHasWICA()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getWica(), 1, R.drawable.wica_sidebar));
            }

            if (patient != null && patient.isHasEntitlement()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getEntitlement(), 1, R.drawable.ic_sidebar_entitlement));
            }
            if (patient != null && patient.isHasBenefitSummary()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getBenefitSummary(), 1, R.drawable.ic_sidebar_benefit));
            }
            if (patient != null && patient.isHasSubmitClaimBtn()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getClaimSubmission(), 1, R.drawable.ic_sidebar_claims));
            }
            if (patient != null && patient.isHasSubmitClaimBtn()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getClaimModification(), 1, R.drawable.ic_sidebar_modification));
            }
            sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getClaimHistory(), 1, R.drawable.ic_sidebar_claim_history));
            if (patient != null && patient.isHasMarket()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getMarketplace(), 1, R.drawable.ic_marketplace));
            }
            if (patient != null && patient.isHasQR()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getQrScanner(), 1, R.drawable.ic_sidebar_qr_code));
            }
            sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getPersonalInfoDocuments(), 1, R.drawable.ic_sidebar_personal));

            if (PrefUtils.getString(getApplicationContext(), touchKey).equalsIgnoreCase("yes")) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getTouchId(), 1, R.drawable.ic_sidebar_touch_id));
            }

            if (patient != null && patient.isHasChangPassword()) {
                sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getChangePassword(), 1, R.drawable.ic_sidebar_changepass_blue));
            }
        }

        // These rows appear for every patient. Turning on the language row also makes the toolbar
        // language label visible.
        sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getAboutHowden(), 1, R.drawable.ic_sidebar_about_howden_new));
        sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getPdpaAcknowledgement(), 1, R.drawable.ic_sidebar_pdpa));
        sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getFaqs(), 1, R.drawable.ic_sidebar_faq));
        if (patient != null && patient.isHasMultilanguage()) {
            tv_language.setVisibility(View.VISIBLE);
            sideMenuItems.add(new ExpandedMenuModel(languageStrings.getLanguage().getOpt(), 1, R.drawable.ic_language));
        }
        if (patient != null && patient.isHasbankDetails()) {
            sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getbankDetails(), 1, R.drawable.ic_bank));
        }
        // The logout icon comes from the full theme list, so it can be themed even when no "Menu"
        // icons exist. If the lookup fails, a null drawable is passed along with the fallback
        // resource.
        if (appTheme != null && appTheme.getIconsList() != null && IconUtils.containsIconLabel(appTheme.getIconsList(), "Logout")) {
            IconsObj iconsObj16 = IconUtils.findIcon("Logout", appTheme.getIconsList());
            IconicsDrawable drawable = null;
            if (iconsObj16 != null) {
                drawable = IconUtils.createIconDrawable(getApplicationContext(), iconsObj16.getIconRef(), iconColor, 20);
            }
            sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getLogout(), 1, drawable, R.drawable.ic_sidebar_logout));
        } else {
            sideMenuItems.add(new ExpandedMenuModel(languageStrings.getSidemenu().getLogout(), 1, R.drawable.ic_sidebar_logout));
        }

        // Each rebuild creates a new adapter, so the list refreshes with the new rows and any
        // expansion state is discarded.
        sideMenuAdapter = new ExpandableMenuAdapter(this, sideMenuItems, listDataChild, navMenuList, false, listDataChild2, appTheme);
        navMenuList.setAdapter(sideMenuAdapter);
    }

    /**
     * The push subscription id is sent as playerId and stays "" when OneSignal.getDeviceState()
     * returns null. On status "OK", the server message is shown with the title "Alert".
     */
    private void requestClaimRefund(String fkpatientId, String refrenceNo, String rocNO, String claimType) {
        ProgressDialog progress = AppUtils.createProgressDialog(MainActivity.this);
        OSDeviceState status = OneSignal.getDeviceState();
        String playerId = "";

        if (status != null) {
            playerId = status.getUserId();
        }
        // Signed the same way as fetchClaimPayment, with a fresh signature computed for this
        // request.
        String signature = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(), PrefUtils.getApiKey(MainActivity.this, "API_ENCRYPTION_KEY"));

        // Sends the registration, the company, the fixed value "IHP", the patient id number, the
        // push id, the claim reference, the charge id and the event type, plus the API key and
        // signature.
        ApiClients.getClaimsClient().create(MediHubApiService.class).refundClaimPayment(registrationTo, companyId, "IHP", fkpatientId, playerId, rocNO, refrenceNo, claimType, PrefUtils.getApiKey(MainActivity.this, "API_KEY"), signature).enqueue(new retrofit2.Callback<DAClaimPaymentReturnObj>() {
            @Override
            public void onFailure(Call<DAClaimPaymentReturnObj> call, Throwable t) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                AppUtils.showErrorDialog(MainActivity.this, "", languageStrings.getAlerts().getNoserver(), languageStrings.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<DAClaimPaymentReturnObj> call, Response<DAClaimPaymentReturnObj> response) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status != null && status.equalsIgnoreCase("OK")) {
                        AppUtils.showErrorDialog(MainActivity.this, "Alert", response.body().getMessage(), languageStrings.getCustomTranslation().getOk(), null);
                    } else {
                        // Non-OK statuses show the server message when one exists, and a generic
                        // connection error otherwise.
                        String message = "Connection Error";
                        if (response.body().getMessage() != null) {
                            message = response.body().getMessage();
                        }
                        AppUtils.showErrorDialog(MainActivity.this, "Error", message, languageStrings.getCustomTranslation().getOk(), null);
                    }
                } else {
                    AppUtils.showErrorDialog(MainActivity.this, "Error", "Connection Error", languageStrings.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Decodes the theme's Base64 logo into the secondary logo view; every branch sets that view to
     * GONE. showLogoState calls this after showing the main logo.
     */
    private void applySecondaryLogo() {
        if (appTheme != null) {
            if (appTheme.getLogo() != null && !appTheme.getLogo().isEmpty()) {
                byte[] decodedString = Base64.decode(appTheme.getLogo(), Base64.DEFAULT);
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                secondaryLogoView.setVisibility(View.GONE);
                secondaryLogoView.setImageBitmap(decodeByteArray);
            } else {
                secondaryLogoView.setVisibility(View.GONE);
            }
        } else {
            secondaryLogoView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the stored theme and applies it: splits the icons, takes the icon tint, loads the
     * logo, and colours the title, the toolbar icons, the header, the toolbar and the dividers.
     * Colour strings go to Color.parseColor, which throws unless the value is a #RRGGBB, #AARRGGBB
     * or named colour. onCreate runs this before any menu build, so the icons and tint are ready.
     */
    private void applyAppTheme() {
        appTheme = userStore.getAppTheme();
        if (appTheme != null) {
            if (appTheme.getIconsList() != null && appTheme.getIconsList().size() > 0) {
                filterIcons(appTheme.getIconsList());
            }
            if (appTheme.getsBarIconCol() != null && !appTheme.getsBarIconCol().isEmpty()) {
                iconColor = appTheme.getsBarIconCol();
            }
            if (appTheme.getLogo() != null && !appTheme.getLogo().isEmpty()) {
                byte[] decodedString = Base64.decode(appTheme.getLogo(), Base64.DEFAULT);
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                secondaryLogoView.setVisibility(View.GONE);
                secondaryLogoView.setImageBitmap(decodeByteArray);
            } else {
                secondaryLogoView.setVisibility(View.GONE);
            }
            if (appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()) {
                titleView.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                androidx.core.widget.ImageViewCompat.setImageTintList(img_quite, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
                androidx.core.widget.ImageViewCompat.setImageTintList(img_filter, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
                androidx.core.widget.ImageViewCompat.setImageTintList(img_back, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            }
            if (appTheme.getsBarBGCol() != null && !appTheme.getsBarBGCol().isEmpty()) {
                navHeaderLayout.setBackgroundColor(Color.parseColor(appTheme.getsBarBGCol()));
                toolbar.setBackgroundColor(Color.parseColor(appTheme.getsBarBGCol()));
            }
            if (appTheme.getsBarSepCol() != null && !appTheme.getsBarSepCol().isEmpty()) {
                navMenuList.setChildDivider(new ColorDrawable(Color.parseColor(appTheme.getsBarSepCol())));
                navMenuList.setDivider(new ColorDrawable(Color.parseColor(appTheme.getsBarSepCol())));
                // The divider height is in pixels: 4 with a theme colour, against 2 set in
                // onCreate.
                navMenuList.setDividerHeight(4);
            }
        } else {
            secondaryLogoView.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads the merged profile. Success and failure both re-fetch the profile with a "synced"
     * event, which sends fetchUserInfo to the dashboard instead of syncing again. The response
     * body is not examined.
     */
    private void updateTelemedUser(FullerUser fullerUserJson, String lfToken) {
        ApiClients.getTelemedClient().create(MediHubApiService.class).saveUserInfo(fullerUserJson, "CLIENT_MEDI_HUB", PrefUtils.getApiKey(MainActivity.this, "LIVEFULLER_KEY"), lfToken).enqueue(new retrofit2.Callback<FulerUserReturnObj>() {
            @Override
            public void onFailure(Call<FulerUserReturnObj> call, Throwable t) {
                fetchUserInfo(lfToken, "", new NotificationsObj("synced", "", "", ""));
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<FulerUserReturnObj> call, Response<FulerUserReturnObj> response) {
                fetchUserInfo(lfToken, "", new NotificationsObj("synced", "", "", ""));
            }
        });
    }

    /**
     * Maps the stored language code to a toolbar label and a raw JSON file. "SCN", "TCN", "MAY"
     * and "TA" each have their own file, and any other value falls back to English. The whole file
     * is read and parsed on every call.
     */
    private void loadLanguage() {
        languageCode = PrefUtils.getString(getApplicationContext(), "LanguagePrefKey");
        if (languageCode.equals("SCN")) {
            tv_language.setText("\u7b80\u4f53");
            languageRawRes = R.raw.lang_scn;
        } else if (languageCode.equals("TCN")) {
            tv_language.setText("\u7e41\u4f53");
            languageRawRes = R.raw.lang_tcn;
        } else if (languageCode.equals("MAY")) {
            tv_language.setText("BM");
            languageRawRes = R.raw.lang_may;
        } else if (languageCode.equals("TA")) {
            tv_language.setText("\u0b85");
            languageRawRes = R.raw.lang_ta;
        } else {
            tv_language.setText("EN");
            languageRawRes = R.raw.lang_en;
        }

        languageJson = StreamUtils.readString(getResources().openRawResource(languageRawRes));
        languageStrings = new Gson().fromJson(languageJson, LanguageRetunObj.class);

    }

    /**
     * The panel icons are filtered from appTheme's list, not from the argument. applyAppTheme
     * passes that same list, so both lists come from one source.
     */
    private void filterIcons(List<IconsObj> menuList) {
        menuIcons.clear();
        menuIcons = IconUtils.filterIconsByCategory(menuList, "Menu");

        panelIcons.clear();
        panelIcons = IconUtils.filterIconsByCategory(appTheme.getIconsList(), "Panel Dropdown");
    }

    private void setupSideMenuClick() {
        navMenuList.setOnGroupClickListener((parent, v, groupPosition, id) -> onSideMenuGroupClick(parent, v, groupPosition, id));
    }

    /**
     * Matches the clicked row by its translated name against each label in turn. The first equal
     * label wins, so two rows with the same text both go to the earlier branch. An unmatched name,
     * including the logout row, reaches the final else and shows the logout prompt. The method
     * returns false, so the list processes the click as well.
     */
    private boolean onSideMenuGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The verification flag is re-read on every click, so an OTP success takes effect at once.
        otpVerified = PrefUtils.getString(this, "otpVerified");
        Fragment newFragment = null;
        Bundle bundle = null;
        if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getHome())) {
            newFragment = new HomeFragment();
            // Home resets the dialog flag and the toolbar title, and hides the quit and filter
            // icons.
            PrefUtils.putString(getApplicationContext(), dialogKey, "false");
            titleView.setText(R.string.app_name);
            img_quite.setVisibility(View.GONE);
            img_filter.setVisibility(View.GONE);
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getPanel())) {
            newFragment = new PanelFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getTcm())) {
            // Every clinic row opens the clinic list on the "Nearby" tab with an empty search.
            // Only the type differs: "Tcm", "Dental", "Gp", "Specialist", "Physio", "Optical",
            // "Fitness" or "WICA".
            bundle = new Bundle();
            bundle.putString(tabKey, "Nearby");
            bundle.putString(typeKey, "Tcm");
            bundle.putString("searchText", "");
            newFragment = new AllClinicsFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getDental())) {
            bundle = new Bundle();
            bundle.putString(tabKey, "Nearby");
            bundle.putString(typeKey, "Dental");
            bundle.putString("searchText", "");
            newFragment = new AllClinicsFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getGpclinics())) {
            bundle = new Bundle();
            bundle.putString(tabKey, "Nearby");
            bundle.putString(typeKey, "Gp");
            bundle.putString("searchText", "");
            newFragment = new AllClinicsFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getSpecialist())) {
            bundle = new Bundle();
            bundle.putString(tabKey, "Nearby");
            bundle.putString(typeKey, "Specialist");
            bundle.putString("searchText", "");
            newFragment = new AllClinicsFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getPhysio())) {
            bundle = new Bundle();
            bundle.putString(tabKey, "Nearby");
            bundle.putString(typeKey, "Physio");
            bundle.putString("searchText", "");
            newFragment = new AllClinicsFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getOptical())) {
            bundle = new Bundle();
            bundle.putString(tabKey, "Nearby");
            bundle.putString(typeKey, "Optical");
            bundle.putString("searchText", "");
            newFragment = new AllClinicsFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getClinics().getFitness().getTitle())) {
            bundle = new Bundle();
            bundle.putString(tabKey, "Nearby");
            bundle.putString(typeKey, "Fitness");
            bundle.putString("searchText", "");
            newFragment = new AllClinicsFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getWica())) {
            // Work-injury clinics sit behind an information dialog. newFragment stays null here,
            // so the list opens only from the dialog's OK button, repeating the hide and
            // back-stack steps of the shared block below.
            AppUtils.showErrorDialog(MainActivity.this, "", "Please contact the MediHub hotline for Work Injury Services prior to visiting the clinic.", "Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle bundle = new Bundle();
                    bundle.putString(tabKey, "Nearby");
                    bundle.putString(typeKey, "WICA");
                    bundle.putString("searchText", "");
                    Fragment newFragment = new AllClinicsFragment();
                    newFragment.setArguments(bundle);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                        transaction.addToBackStack(currentFragment.getClass().getName());
                    } else {
                        if (fragmentManager.findFragmentById(R.id.frame) != null) {
                            transaction.hide(fragmentManager.findFragmentById(R.id.frame));
                            transaction.addToBackStack(fragmentManager.findFragmentById(R.id.frame).getClass().getName());
                        } else {
                            transaction.addToBackStack(HomeFragment.class.getName());
                        }
                    }
                    transaction.replace(R.id.frame, newFragment);
                    transaction.commit();
                }
            });
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getEntitlement())) {
            // OTP gate: when OTP is enabled ("yes") and not yet verified ("true"), the OTP dialog
            // opens with a flag, and onOtpVerified later opens the same screen. The claim rows
            // below use the same gate.
            if (otpEnabled.equalsIgnoreCase("yes") && !otpVerified.equalsIgnoreCase("true")) {
                showOtpDialogOnUiThread("Entitlement");
            } else {
                newFragment = new EntitlementFragment();
            }
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getBenefitSummary())) {
            // From API 23 the WebView is never added to a layout. Its download listener hands the
            // file URL to an ACTION_VIEW intent. Below API 23 the URL is wrapped in a public
            // document viewer, shown in a dialog.
            drawerLayout.closeDrawers();
            WebView myWebView = new WebView(MainActivity.this);
            String viewPdf = patient.getBenefitsUrl();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                myWebView.loadUrl(viewPdf);
            } else {
                myWebView.loadUrl("http://docs.google.com/viewerng/viewer?url=" + Uri.encode(viewPdf));
                new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this).setView(myWebView).show();
            }
            myWebView.setDownloadListener(this::openBenefitDownload);
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getClaimSubmission())) {
            if (otpEnabled.equalsIgnoreCase("yes") && !otpVerified.equalsIgnoreCase("true")) {
                showOtpDialogOnUiThread("ClaimSubmission");
            } else {
                newFragment = new ClaimSubmissionFragment();
            }
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getClaimHistory())) {
            if (otpEnabled.equalsIgnoreCase("yes") && !otpVerified.equalsIgnoreCase("true")) {
                showOtpDialogOnUiThread("ClaimHistory");
            } else {
                newFragment = new ClaimHistoryFragment();
            }
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getClaimModification())) {
            if (otpEnabled.equalsIgnoreCase("yes") && !otpVerified.equalsIgnoreCase("true")) {
                showOtpDialogOnUiThread("ClaimMod");
            } else {
                newFragment = new ClaimModificationFragment();
            }
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getMarketplace())) {
            // Builds the marketplace address. The current card's member id is added as the "id"
            // query parameter when any card exists; without cards the bare address is passed on.
            drawerLayout.closeDrawers();
            StringBuilder builder = new StringBuilder();
            String url = "https://marketplace.provider.example/authenticate?";
            builder.append(url);
            if (memberList.size() > 0) {
                builder.append("id=");
                builder.append(memberList.get(selectedMemberIndex).getMemberUUID());
            }
            bundle = new Bundle();
            bundle.putString("market_place_url", builder.toString());
            newFragment = new EMarketPlaceFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getQrScanner())) {
            newFragment = new QRCodeScannerFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getPersonalInfoDocuments())) {
            newFragment = new PersonalDocumentFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getTouchId())) {
            newFragment = new SettingFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getChangePassword())) {
            newFragment = new ChangePasswordFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getAboutHowden())) {
            newFragment = new AboutHowdenFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getAboutMediHub())) {
            bundle = new Bundle();
            bundle.putString("urlView", "https://insurer.example/cover/medihub-members");
            newFragment = new WebViewFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getPdpaAcknowledgement())) {
            newFragment = new PDPAFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getFaqs())) {
            drawerLayout.closeDrawers();
            WebView myWebView = new WebView(MainActivity.this);
            String viewPdf = "https://www.provider.example/Doc/" + "FAQs(ClaimsAndPDPC).pdf";
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                myWebView.loadUrl(viewPdf);
            } else {
                myWebView.loadUrl("http://docs.google.com/viewerng/viewer?url=" + viewPdf);
                new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this).setView(myWebView).show();
            }
            myWebView.setDownloadListener(this::openFaqDownload);
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getSidemenu().getTeleMedicine())) {
            // Telemedicine opens the member chooser only when family members exist; otherwise the
            // click only closes the drawer.
            if (lfFamilyMembers != null && lfFamilyMembers.size() > 0) {
                showMemberChooser(lfFamilyMembers);
            }
        } else if (sideMenuItems.get(groupPosition).getMenuName().equals(languageStrings.getLanguage().getOpt())) {
            newFragment = new LanguageFragment();
        } else if (sideMenuItems.get(groupPosition).getMenuName().equalsIgnoreCase(languageStrings.getSidemenu().getbankDetails())) {
            newFragment = new BankInfoFragment();
        } else {
            showLogoutDialog();
        }
        // The drawer closes for every row. A chosen screen then replaces the frame, and the screen
        // being left is hidden, with its class name used as the back-stack entry name. With no
        // tracked screen the frame's fragment is used, and an empty frame uses HomeFragment's
        // name.
        drawerLayout.closeDrawers();
        if (newFragment != null) {
            if (bundle != null)
                newFragment.setArguments(bundle);

            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
                transaction.addToBackStack(currentFragment.getClass().getName());
            } else {
                if (fragmentManager.findFragmentById(R.id.frame) != null) {
                    transaction.hide(fragmentManager.findFragmentById(R.id.frame));
                    transaction.addToBackStack(fragmentManager.findFragmentById(R.id.frame).getClass().getName());
                } else {
                    transaction.addToBackStack(HomeFragment.class.getName());
                }
            }
            transaction.replace(R.id.frame, newFragment);
            transaction.commit();
        }
        return false;
    }

    /**
     * Signs out of calls, marks the user logged out, removes the language and notification-dialog
     * preferences, resets "type", and starts the login screen before finishing. Unlike the
     * connection-error path, it does not clear every preference.
     */
    private void logout(DialogInterface dialog, int which) {
        CallInitializer.signOutOfCalls(this);
        PrefUtils.putString(getApplicationContext(), "is_user_logged_in", "false");
        PrefUtils.remove(getApplicationContext(), "LanguagePrefKey");
        PrefUtils.putString(getApplicationContext(), "type", "defaultValue");
        PrefUtils.remove(getApplicationContext(), "is_notification_dialog_shown");
        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    /**
     * Hides the soft keyboard for the focused view. With nothing focused, getCurrentFocus()
     * returns null, and the resulting exception is caught and logged.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onQuitClicked(View view) {
        showLogoutDialog();
    }

    /**
     * Opens the language screen without a back-stack entry and without hiding the tracked screen.
     */
    private void onLanguageClicked(View view) {
        LanguageFragment newFragment = new LanguageFragment();
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, newFragment);
        transaction.commit();
    }

    /**
     * Passes the document link to any app that can view it; the other download arguments are
     * ignored.
     */
    private void openBenefitDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    private void openFaqDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    /**
     * Session-expiry exit: like logout, but it keeps the language choice and clears the whole task
     * (CLEAR_TASK with NEW_TASK) before opening login.
     */
    private void onSessionExpiredConfirmed(DialogInterface dialog, int which) {
        CallInitializer.signOutOfCalls(this);
        PrefUtils.putString(getApplicationContext(), "is_user_logged_in", "false");
        PrefUtils.remove(getApplicationContext(), "is_notification_dialog_shown");
        Intent intent = new Intent(this.getBaseContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Navigation icon click. It is needed because setupToolbar turns off the drawer indicator, so
     * the toggle no longer opens the drawer by itself.
     */
    private void toggleDrawer(View view) {
        if (drawerLayout.isDrawerVisible(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    private boolean onNavigationItemClicked(MenuItem item) {
        item.setChecked(true);
        drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Keeps the drawer closed and blocks opening it until unlockDrawer runs; exitMarketplace calls
     * unlockDrawer.
     */
    public void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Runs when a member card is chosen, and from onCreate for push launches. It stores the index,
     * reloads the patient, re-parses the telemedicine family and selects the member whose id
     * equals the card's UUID, then rebuilds the menu. The loop does not break, so with duplicate
     * ids the last match wins; with no match, selectedMember keeps its old value.
     */
    @Override
    public void onCardSelected(int pos) {
        selectedMemberIndex = pos;
        Gson gson = new Gson();
        // The patient is looked up by registrationTo, not by the card, so every card under one
        // registration shows the same flags.
        patient = userStore.getPatientByMemberId(registrationTo);
        if (patient != null && patient.getLFFamilyMemberList() != null && !patient.getLFFamilyMemberList().equals("")) {
            if (lfFamilyMembers != null && lfFamilyMembers.size() > 0) {
                lfFamilyMembers.clear();
            }
            lfFamilyMembers = gson.fromJson(patient.getLFFamilyMemberList(), LFMemberListReturnObj.class).getLFFamilyMemberList();
            if (memberList.size() > 0) {
                for (LFFamilyMemberList entry : lfFamilyMembers) {
                    if (entry.getMemberID().equals(memberList.get(selectedMemberIndex).getMemberUUID())) {
                        selectedMember = entry;
                    }
                }
            }
        }
        buildSideMenu(pos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Reset because the field is static and an earlier instance may have left a screen in it.
        currentFragment = null;
        loadLanguage();
        instance = this;
        userStore = RealmDbHelper.getInstance();
        for (MobileUser user : userStore.queryMobileUsers()) {
            registrationTo = user.getRegTo();
            companyId = user.getCompanyID();
            memberType = user.getMembertype();
            otpEnabled = user.getOTPEnabled();
            userFullName = user.getName();
        }
        // Both receivers and the event bus registration are released in onDestroy.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(languageReceiver, new IntentFilter("BROADCAST_LANG_CHANGE"));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver, new IntentFilter("FCM_HOWDEN"));
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        bottomNavView = (BottomNavigationView) findViewById(R.id.bottomNav);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.txt_logo_title);
        logoView = (ImageView) findViewById(R.id.img_logo);
        secondaryLogoView = (ImageView) findViewById(R.id.img_secondary_logo);
        titleView.setTypeface(AppUtils.getTitleTypeface(this));
        titleView.setVisibility(View.VISIBLE);
        img_quite.setVisibility(View.GONE);
        img_filter.setVisibility(View.GONE);
        txt_reset.setVisibility(View.GONE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_nav_icon));
        // Flag 0 installs the drawer toggle; flag 1 would navigate back straight away instead.
        setupToolbar(toolbar, 0);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        setupNavigationView(navigationView);
        navHeaderLayout = (RelativeLayout) navigationView.findViewById(R.id.rl_nav_view);
        navMenuList = (ExpandableListView) findViewById(R.id.navigationmenu);
        navMenuList.setGroupIndicator(null);
        navMenuList.setChildIndicator(null);
        navMenuList.setChildDivider(getResources().getDrawable(R.color.transparent));
        navMenuList.setDivider(getResources().getDrawable(R.color.transparent));
        navMenuList.setDividerHeight(2);
        memberList = (ArrayList<MemberList>) new Gson()
                .fromJson(getIntent().getStringExtra("extraextra"), new com.google.gson.reflect.TypeToken<ArrayList<MemberList>>() {}.getType());
        MobileUser accessUser = new Gson().fromJson(getIntent().getStringExtra("accessverify"), MobileUser.class);
        memberList = new ArrayList<>();
        memberList.addAll(userStore.getMemberList());
        // The theme is applied before any route runs, because route 1 builds the menu through
        // onCardSelected.
        applyAppTheme();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            notificationFrom = extras.getString("from_noti");
            notificationType = extras.getString("type");
            if (extras.getString("mobCaptured") != null) {
                mobileCaptured = extras.getString("mobCaptured");
            }
            timber.log.Timber.d("noti_type %s", notificationType);
        }
        PrefUtils.getString(this, "WaitingRoom_MemberUUID");
        // Route 1, launched from a push. It restores the saved card index, marks the launch in the
        // fragment preference, clears notificationFrom and selects the card to load the patient
        // and family. Claim pushes are then dispatched with isFail true; telemed pushes with
        // several family members are handled below, and the rest with isFail true so failures fall
        // back to home.
        if (notificationFrom != null && notificationFrom.equalsIgnoreCase("yes")) {
            memberList = new ArrayList<>();
            memberList.addAll(userStore.getMemberList());
            // A stored position of "" becomes "0" and selects the first card; "2" selects the
            // third. A non-numeric value would make parseInt throw.
            selectedMemberIndex = Integer.parseInt(PrefUtils.getPosition(this).isEmpty() ? "0" : PrefUtils.getPosition(this));
            PrefUtils.putString(this, fragmentKey, "noti");
            notificationFrom = null;
            onCardSelected(selectedMemberIndex);
            if (notificationType != null && notificationType.equals("claim")) {
                handlePushNotification(extras, Boolean.TRUE);
            } else if (lfFamilyMembers.size() > 1) {
                // With several family members, a telemed push is handled only when it names the
                // selected member. Home is then shown in both cases, after the handler has started
                // its requests.
                String type = (String) extras.get("type");
                String memberUUID = (String) extras.get("memberUUID");
                if (type != null && type.equals("telemed")) {
                    if (selectedMember != null && memberUUID != null && memberUUID.equals(selectedMember.getMemberID())) {
                        handleTelemedNotification(extras, Boolean.FALSE, Boolean.FALSE);
                    }
                    showHomeFragment();
                } else {
                    handleTelemedNotification(extras, Boolean.TRUE, Boolean.FALSE);
                }
            } else {
                handleTelemedNotification(extras, Boolean.TRUE, Boolean.FALSE);
            }
        } else if (!PrefUtils.getString(getApplicationContext(), "WaitingRoom_MemberUUID").equalsIgnoreCase("defaultValue")) {
            memberList = new ArrayList<>();
            memberList.addAll(userStore.getMemberList());
            // This route reads the int pref "position", while route 1 reads getPosition.
            // Both must index memberList.
            selectedMemberIndex = PrefUtils.getInt(this, "position");
            String waitingMemberUUID = PrefUtils.getString(getApplicationContext(), "WaitingRoom_MemberUUID");
            long elapsed = System.currentTimeMillis() - PrefUtils.getLong(getApplicationContext(), "WaitingRoom_TimeStamp");
            // The stored index must be valid for memberList. A match means the waiting room
            // belongs to the current card.
            if (waitingMemberUUID.equalsIgnoreCase(memberList.get(selectedMemberIndex).getMemberUUID())) {
                // After 600000 ms (ten minutes) or more, the waiting-room preferences return to
                // their defaults and the normal start runs. Below that, the appointment is
                // re-fetched after 2000 ms so the waiting room can resume.
                if (elapsed >= 600000L) {
                    // savedInstanceState is null only on a fresh start; after recreation the
                    // restored fragments are kept.
                    if (savedInstanceState == null) {
                        Bundle args = new Bundle();
                        Fragment fragment = null;
                        try {
                            args.putString("extraextra", new Gson().toJson(memberList));
                            args.putString("from_login", "yes");
                            PrefUtils.putString(getApplicationContext(), "WaitingRoom_apptID", "defaultValue");
                            PrefUtils.putString(getApplicationContext(), "WaitingRoom_MemberUUID", "defaultValue");
                            PrefUtils.putLong(getApplicationContext(), "WaitingRoom_TimeStamp", 0L);
                            PrefUtils.putLong(getApplicationContext(), "WaitingRoom_TimeRemaining", 0L);
                            // A pending forced password change wins over the on-demand check. It
                            // is consumed by setting the preference to "no", so it shows once.
                            if (PrefUtils.getString(this, "change_pwd").equals("yes")) {
                                fragment = new ChangePasswordFragment();
                                if (mobileCaptured != null && !mobileCaptured.equals("")) {
                                    args.putString("mobCaptured", mobileCaptured);
                                }
                                PrefUtils.putString(this, "change_pwd", "no");
                            } else {
                                checkOnDemandWaiting(waitingMemberUUID);
                            }
                            PrefUtils.putString(getApplicationContext(), dialogKey, "false");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (fragment != null) {
                            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            fragment.setArguments(args);
                            transaction.add(R.id.frame, fragment);
                            transaction.commit();
                        }
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The token and appointment id are read inside the delayed task, so
                            // values written during the delay are used.
                            String accountToken = PrefUtils.getString(getApplicationContext(), "accountToken");
                            String appointmentId = PrefUtils.getString(getApplicationContext(), "WaitingRoom_apptID");
                            fetchAppointmentInfo(accountToken, appointmentId, null);
                        }
                    }, 2000L);
                }
            } else if (savedInstanceState == null) {
                Bundle args = new Bundle();
                Fragment fragment = null;
                try {
                    args.putString("extraextra", new Gson().toJson(memberList));
                    args.putString("from_login", "yes");
                    PrefUtils.putString(getApplicationContext(), "WaitingRoom_apptID", "defaultValue");
                    PrefUtils.putString(getApplicationContext(), "WaitingRoom_MemberUUID", "defaultValue");
                    PrefUtils.putLong(getApplicationContext(), "WaitingRoom_TimeStamp", 0L);
                    PrefUtils.putLong(getApplicationContext(), "WaitingRoom_TimeRemaining", 0L);
                    if (PrefUtils.getString(this, "change_pwd").equals("yes")) {
                        fragment = new ChangePasswordFragment();
                        if (mobileCaptured != null && !mobileCaptured.equals("")) {
                            args.putString("mobCaptured", mobileCaptured);
                        }
                        PrefUtils.putString(this, "change_pwd", "no");
                    } else {
                        checkOnDemandWaiting(waitingMemberUUID);
                    }
                    PrefUtils.putString(getApplicationContext(), dialogKey, "false");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fragment != null) {
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    fragment.setArguments(args);
                    transaction.add(R.id.frame, fragment);
                    transaction.commit();
                }
            }
        } else if (savedInstanceState == null) {
            Bundle args = new Bundle();
            Fragment fragment = null;
            try {
                if (PrefUtils.getString(this, "change_pwd").equals("yes")) {
                    fragment = new ChangePasswordFragment();
                    if (mobileCaptured != null && !mobileCaptured.equals("")) {
                        args.putString("mobCaptured", mobileCaptured);
                    }
                    PrefUtils.putString(this, "change_pwd", "no");
                } else {
                    checkOnDemandWaiting("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These arguments reach only the password screen; checkOnDemandWaiting builds its own
            // bundles.
            args.putString("extraextra", new Gson().toJson(memberList));
            args.putString("from_login", "yes");
            if (fragment != null) {
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                fragment.setArguments(args);
                transaction.add(R.id.frame, fragment);
                transaction.commit();
            }
        }
        // Click handlers are attached last. The menu has been built only on route 1, so on the
        // other routes the drawer list stays empty until onCardSelected or a language change
        // builds it.
        setupSideMenuClick();
        setupListeners();
        setupFonts();
    }

    // Keeps text at the default font scale regardless of the system setting.
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Example: a system scale of 1.3 is reset to 1.0. From API 25, a configuration context
        // provides resources at that scale and scaledDensity becomes density × 1.0, so sp equals
        // dp. Older versions update the resources in place.
        if (resources != null && configuration.fontScale != 1.0F) {
            configuration.fontScale = 1.0F;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                resources = createConfigurationContext(configuration).getResources();
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
            } else {
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }
        return resources;
    }

    /**
     * Releases the receivers and the event bus registration made in onCreate, clears the static
     * instance, and dismisses the public dialogs if they are still showing, so they do not outlive
     * the window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(fcmReceiver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(languageReceiver);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        instance = null;

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Lets other screens set the telemedicine member whose id is passed as "memberUUID" to later
     * screens.
     */
    public void setSelectedMember(LFFamilyMemberList member) {
        selectedMember = member;
    }

    /**
     * Logo mode for the toolbar: the main logo shows and the title is hidden. setTitleText
     * reverses this.
     */
    public void showLogoState() {
        logoView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        applySecondaryLogo();
    }

    /**
     * Title mode: both logos are hidden and the title shows.
     */
    public void setTitleText(String title) {
        titleView.setText(title);
        logoView.setVisibility(View.GONE);
        secondaryLogoView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Flag 1 does more than configure the toolbar: it navigates back immediately, through popBackStack()
     * when getBackStackEntryCount() is above zero and otherwise through the base back behaviour. Any other flag
     * installs the drawer toggle, with toggleDrawer as its navigation click.
     */
    public void setupToolbar(Toolbar topToolBar, int flag) {
        if (flag != 1) {
            setSupportActionBar(topToolBar);

            // The toggle is synced to the drawer state, and then its indicator is turned off. The
            // toolbar's own navigation icon therefore stays, and toggleDrawer handles its click.
            // setDrawerListener replaces any earlier listener.
            androidx.appcompat.app.ActionBarDrawerToggle actionBarDrawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, topToolBar,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.setDrawerListener(actionBarDrawerToggle);

            actionBarDrawerToggle.syncState();
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            actionBarDrawerToggle.setToolbarNavigationClickListener(view -> toggleDrawer(view));
        } else {
            setSupportActionBar(topToolBar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Flag 1 pops the back stack when it has entries, and otherwise calls the base back
            // handling, bypassing this class's onBackPressed.
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                try {
                    fm.popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * For screens that want the toolbar without home/up or a title. No drawer toggle is installed
     * here.
     */
    @SuppressLint("RestrictedApi")
    public void setupPlainToolbar(Toolbar topToolBar) {
        setSupportActionBar(topToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
    }

    /**
     * Consult result dialog. The image follows the event ("MISSED", "NOT_SUITABLE" or "COMPLETED";
     * any other event keeps the layout's default image), and the caller supplies the button label.
     * The button runs the refund check for missed or unsuitable consults and opens the consult
     * detail otherwise.
     */
    public void showDaNotificationDialog(NotificationsObj obj, String btnText) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_tele_notifications, null);
        Button btnOk = (Button) dialogView.findViewById(R.id.btnOk);
        ImageView imgConsultation = (ImageView) dialogView.findViewById(R.id.imgConsultation);
        ImageView imgClose = (ImageView) dialogView.findViewById(R.id.imgClose);
        TextView txtTitle = (TextView) dialogView.findViewById(R.id.txtTitle);
        TextView txtSubTitle = (TextView) dialogView.findViewById(R.id.txtSubTitle);
        builder.setView(dialogView);
        switch (obj.getEvent()) {
            case "MISSED":
                imgConsultation.setImageResource(R.drawable.ic_da_missed);
                break;
            case "NOT_SUITABLE":
                imgConsultation.setImageResource(R.drawable.ic_da_notsuitable);
                break;
            case "COMPLETED":
                imgConsultation.setImageResource(R.drawable.ic_da_prescription);
                break;
        }
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(obj.getTitle());
        txtSubTitle.setText(obj.getContent());
        btnOk.setText(btnText);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // The window animation and transparent background are set before show, so they apply on
        // first display.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (obj.getEvent().equals("MISSED") || obj.getEvent().equals("NOT_SUITABLE")) {
                    fetchClaimPayment(obj.getAppointmentId(), obj.getEvent());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("consultId", obj.getAppointmentId());
                    bundle.putString("page", "push");
                    Fragment fragment = new DAConsultDetailFragment();
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    fragment.setArguments(bundle);
                    transaction.replace(R.id.frame, fragment);
                    transaction.commit();
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Dispatches consult and claim pushes when member cards exist. A non-empty consult status goes
     * through the status switch. Without one, the "claim" type opens claim history for the
     * reference number, behind the OTP gate. isFail true makes home appear first, or as the
     * fallback.
     */
    private void handlePushNotification(Bundle extras, Boolean isFail) {

        if (memberList != null && memberList.size() > 0) {
            if (extras != null) {
                Gson gson = new Gson();
                String consultID = "";
                String consultStatus = "";
                String fkPatientId = "";
                String title = "";
                String content = "";
                if (extras.get("consultid") != null) {
                    consultID = (String) extras.get("consultid");
                }
                if (extras.get("consultstatus") != null) {
                    consultStatus = (String) extras.get("consultstatus");
                }

                if (extras.get("patientid") != null) {
                    fkPatientId = (String) extras.get("patientid");
                }

                if (extras.get("title") != null) {
                    title = (String) extras.get("title");
                }

                if (extras.get("message") != null) {
                    content = (String) extras.get("message");
                }


                // Home is committed before the status switch, so the screen opened by a status
                // then replaces it or covers it.
                if (consultStatus != null && !consultStatus.equals("")) {
                    if (isFail) {
                        showHomeFragment();
                    }
                    try {

                        switch (consultStatus) {
                            case "DOCTOR_ACCEPTED_CALL":
                                timber.log.Timber.d("DOCTOR_ACCEPTED_CALL");
                                break;
                            case "CALL_COMPLETED": {
                                Intent consultationScreen = new Intent();
                                // When a video call screen exists, it is torn down and becomes the
                                // intent's context. The receiving activity's onNewIntent turns
                                // "page" "yes" without a push object into the rating screen for
                                // the consult id.
                                if (VideoCallActivity.instance != null) {
                                    consultationScreen = new Intent(VideoCallActivity.instance, MainActivity.class);
                                    VideoCallActivity.instance.onDestroy();
                                    VideoCallActivity.instance.finish();
                                } else {
                                    consultationScreen = new Intent(this, MainActivity.class);
                                }

                                consultationScreen.putExtra("consultId", consultID);
                                consultationScreen.putExtra("page", "yes");
                                consultationScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(consultationScreen);
                                break;
                            }
                            // Starts the two-step join: checkSearchStatus, then joinCall.
                            case "JOIN_APPOINTMENT_CALL":
                                checkSearchStatus(consultID, fkPatientId);
                                break;
                            case "NOT_SUITABLE": {
                                // Same hand-off, but with the push serialised under "pushObj" plus
                                // a button label. onNewIntent turns that into home plus the
                                // consult dialog. MISSED differs only in the label.
                                NotificationsObj obj = new NotificationsObj(consultStatus, consultID, title, content);

                                Intent goConsultationAcceptSuccessScreen = new Intent();

                                if (VideoCallActivity.instance != null) {
                                    goConsultationAcceptSuccessScreen = new Intent(VideoCallActivity.instance, MainActivity.class);
                                    VideoCallActivity.instance.onDestroy();
                                    VideoCallActivity.instance.finish();
                                } else {
                                    goConsultationAcceptSuccessScreen = new Intent(this, MainActivity.class);
                                }

                                goConsultationAcceptSuccessScreen.putExtra("consultId", consultID);
                                goConsultationAcceptSuccessScreen.putExtra("page", "yes");
                                goConsultationAcceptSuccessScreen.putExtra("btnText", "Got it!");
                                goConsultationAcceptSuccessScreen.putExtra("pushObj", gson.toJson(obj));
                                goConsultationAcceptSuccessScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(goConsultationAcceptSuccessScreen);
                                break;
                            }
                            case "MISSED": {
                                NotificationsObj obj = new NotificationsObj(consultStatus, consultID, title, content);

                                Intent goConsultationAcceptSuccessScreen = new Intent();

                                if (VideoCallActivity.instance != null) {
                                    goConsultationAcceptSuccessScreen = new Intent(VideoCallActivity.instance, MainActivity.class);
                                    VideoCallActivity.instance.onDestroy();
                                    VideoCallActivity.instance.finish();
                                } else {
                                    goConsultationAcceptSuccessScreen = new Intent(this, MainActivity.class);
                                }

                                goConsultationAcceptSuccessScreen.putExtra("consultId", consultID);
                                goConsultationAcceptSuccessScreen.putExtra("page", "yes");
                                goConsultationAcceptSuccessScreen.putExtra("btnText", "Back to Home");
                                goConsultationAcceptSuccessScreen.putExtra("pushObj", gson.toJson(obj));
                                goConsultationAcceptSuccessScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(goConsultationAcceptSuccessScreen);
                                break;
                            }
                            case "COMPLETED":
                                // The summary is fetched first so the dialog can list the
                                // consult's documents.
                                fetchConsultSummary(new NotificationsObj(consultStatus, consultID, title, content), "Review Purchase", fkPatientId);
                                break;
                            case "PENDING_BUY_MEDICINE": {
                                Bundle bundle = new Bundle();
                                bundle.putString("consultId", consultID);
                                bundle.putString("page", "push");
                                Fragment fragment = new DAConsultDetailFragment();
                                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                fragment.setArguments(bundle);
                                transaction.replace(R.id.frame, fragment);
                                transaction.commit();
                                break;
                            }
                            default:
                                break;

                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        if (isFail) {
                            showHomeFragment();
                        }
                    }
                } else {
                    String type = extras.getString("type");

                    if (type != null && type.equalsIgnoreCase("claim")) {
                        rocNumber = "";
                        if (extras.containsKey("ROCNo")) {
                            if (extras.getString("ROCNo") != null) {
                                rocNumber = extras.getString("ROCNo");
                            }
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("ROCNo", rocNumber);
                        otpVerified = PrefUtils.getString(this, "otpVerified");
                        // With no tracked screen, or a tracked screen other than claim history,
                        // claim history opens with the reference number. If it is already the
                        // tracked screen, nothing changes. commitAllowingStateLoss allows this
                        // from a broadcast after state is saved.
                        if (currentFragment == null) {
                            if (otpEnabled.equalsIgnoreCase("yes") && !otpVerified.equalsIgnoreCase("true")) {
                                showOtpDialogOnUiThread("ClaimHistory");
                            } else {
                                Fragment fragment = new ClaimHistoryFragment();
                                fragment.setArguments(bundle);
                                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.frame, fragment);
                                transaction.commitAllowingStateLoss();
                            }
                        } else if (currentFragment != null && !(currentFragment instanceof ClaimHistoryFragment)) {
                            if (otpEnabled.equalsIgnoreCase("yes") && !otpVerified.equalsIgnoreCase("true")) {
                                showOtpDialogOnUiThread("ClaimHistory");
                            } else {
                                Fragment fragment2 = new ClaimHistoryFragment();
                                fragment2.setArguments(bundle);
                                androidx.fragment.app.FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                                transaction2.replace(R.id.frame, fragment2);
                                transaction2.commitAllowingStateLoss();
                            }
                        }
                    } else {
                        if (isFail) {
                            showHomeFragment();
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the OTP dialog to the main thread, so callers on other threads or inside callbacks can
     * request it.
     */
    private void showOtpDialogOnUiThread(String flag) {
        runOnUiThread(() -> showOtpDialog(flag));
    }

    /**
     * Handles "telemed" pushes when family members exist. The push's memberUUID must be the
     * selected member or any family member, which then becomes selected. Unknown members fall back
     * to home only when isFail is true. Matched pushes route by event: coming-soon calls,
     * reminders, reassignment, or the notification dialog.
     */
    private void handleTelemedNotification(Bundle extras, Boolean isFail, Boolean isFromNotiClick) {
        if (lfFamilyMembers != null && lfFamilyMembers.size() > 0) {
            if (extras != null) {
                boolean isSelected = false;
                String type = (String) extras.get("type");
                if (type != null && type.equals("telemed")) {
                    if (isFail) {
                        showHomeFragment();
                    }
                    String event = "";
                    String appointment = "";
                    String title = "";
                    String content = "";
                    String memberUUID = "";
                    String deadline = "";

                    if (extras.get("event") != null) {
                        event = (String) extras.get("event");
                    }
                    if (extras.get("appointmentId") != null) {
                        appointment = (String) extras.get("appointmentId");
                    }
                    if (extras.get("title") != null) {
                        title = (String) extras.get("title");
                    }
                    if (extras.get("content") != null) {
                        content = (String) extras.get("content");
                    }
                    if (extras.get("memberUUID") != null) {
                        memberUUID = (String) extras.get("memberUUID");
                    }

                    if (extras.get("deadline") != null) {
                        deadline = (String) extras.get("deadline");
                    }


                    if (event != null && memberUUID != null) {
                        try {
                            if (selectedMember != null && memberUUID.equals(selectedMember.getMemberID())) {
                                isSelected = true;
                            } else {
                                for (int i = 0; i < lfFamilyMembers.size(); i++) {
                                    if (memberUUID.equals(lfFamilyMembers.get(i).getMemberID())) {
                                        selectedMember = lfFamilyMembers.get(i);
                                        isSelected = true;

                                        break;
                                    }
                                }
                            }

                            if (isSelected) {
                                NotificationsObj obj = new NotificationsObj(event, appointment, title, content);
                                String accountToken = PrefUtils.getString(getApplicationContext(), "accountToken");
                                timber.log.Timber.d("accountToken");
                                // callComingSoon acts only while the deadline, in epoch
                                // milliseconds, is still ahead. A deadline 1000 ms in the future
                                // is after now, so it proceeds; a past deadline is dropped
                                // silently. A usable token fetches the profile for the address
                                // dialog; otherwise the address dialog opens directly. A
                                // non-numeric deadline throws NumberFormatException, which the
                                // catch below handles.
                                if (event.equals("callComingSoon")) {
                                    if (deadline != null && !deadline.equals("")) {
                                        Calendar cur_cal = Calendar.getInstance();
                                        Date currentLocalTime = cur_cal.getTime();

                                        Date date = currentLocalTime;

                                        cur_cal.setTimeInMillis(Long.parseLong(deadline));
                                        Date calTime = cur_cal.getTime();

                                        if (calTime.after(date)) {
                                            if (!accountToken.equals("") && !accountToken.equals("defaultValue")) {
                                                fetchUserInfo(accountToken, "notification", obj);
                                            } else {
                                                showAddressDialog(obj, "", accountToken);
                                            }
                                        }
                                    }
                                } else if (event.equalsIgnoreCase("doctorReminder") || event.equalsIgnoreCase("conciergeReminder")) {
                                    // If the consultation detail is the tracked screen, a
                                    // "PUSHNOTIF" local broadcast tells it who sent the reminder.
                                    // Otherwise, unless "DoctorCall" is "yes", the appointment is
                                    // loaded after 3000 ms. The copies exist because the delayed
                                    // task can only capture effectively final locals.
                                    if (currentFragment instanceof ConsultationDetailFragment) {
                                        androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager = null;
                                        broadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MainActivity.this);
                                        Intent intent = null;
                                        intent = new Intent("PUSHNOTIF");
                                        if (event.equalsIgnoreCase("doctorReminder")) {
                                            intent.putExtra("ChatSender", "Doctor");
                                        } else {
                                            intent.putExtra("ChatSender", "Concierge");
                                        }

                                        broadcastManager.sendBroadcast(intent);
                                    } else {
                                        if (!PrefUtils.getString(getApplicationContext(), "DoctorCall").equals("yes")) {
                                            String reminderEvent = event;
                                            String reminderAppointment = appointment;
                                            String reminderTitle = title;
                                            String reminderContent = content;

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    NotificationsObj obj = new NotificationsObj(reminderEvent, reminderAppointment, reminderTitle, reminderContent);
                                                    fetchAppointmentInfo(accountToken, reminderAppointment, obj);
                                                }
                                            }, 3000);
                                        }
                                    }
                                } else if (event.equalsIgnoreCase("reassign") || event.equalsIgnoreCase("prioritize")) {
                                    // Opens the waiting screen only when some other screen is
                                    // tracked. With no tracked screen, or with the waiting,
                                    // receive-call or video screen tracked, nothing changes.
                                    if (currentFragment != null && !(currentFragment instanceof OnDemandWaitingFragment) && !(currentFragment instanceof TeleReceiveCallFragment) && !(currentFragment instanceof TeleVideoFragment)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("appointmentId", appointment);
                                        bundle.putString("memberUUID", memberUUID);
                                        Fragment fragment = new OnDemandWaitingFragment();
                                        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        fragment.setArguments(bundle);
                                        transaction.replace(R.id.frame, fragment);
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    }
                                } else if (event.contains("reject") || event.contains("drugs") || event.contains("medicalCertificate")) {
                                    // Reject, drug and certificate events keep their names, which
                                    // choose the dialog icon. Any "onDemand" event is shown as
                                    // "default", whose OK only closes the dialog.
                                    showTeleNotificationDialog(R.layout.dialog_tele_notifications, event, title, content, appointment, accountToken);
                                } else if (event.contains("onDemand")) {
                                    showTeleNotificationDialog(R.layout.dialog_tele_notifications, "default", title, content, appointment, accountToken);
                                } else {
                                    showTeleNotificationDialog(R.layout.dialog_tele_notifications, event, title, content, appointment, accountToken);
                                }
                            } else {
                                if (isFail) {
                                    showHomeFragment();
                                }
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            if (isFail) {
                                showHomeFragment();
                            }
                        }
                    } else {
                        if (isFail) {
                            showHomeFragment();
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the base context with ViewPump, so its interceptors apply to views inflated by this
     * activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * An open drawer is only closed. With a tracked screen, its type decides what happens:
     * top-level screens return to a fresh HomeFragment, clinic and claim details run handleBack
     * and step back to previousFragment, change password opened from sign-in signs out,
     * marketplace asks first, and anything else offers logout. With no tracked screen, popBackStack() runs
     * when getBackStackEntryCount() is above zero, and logout is offered when it is zero.
     */
    @Override
    public void onBackPressed() {

        Fragment newFragment = null;
        boolean isDoLock = false;
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            if (currentFragment != null) {

                FragmentManager fm = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                // The marketplace screen is not hidden, because leaving it is confirmed through a
                // dialog first.
                if (!(currentFragment instanceof EMarketPlaceFragment)) {
                    ft.hide(currentFragment);
                }
                if (currentFragment instanceof PanelFragment || currentFragment instanceof AllClinicsFragment) {
                    newFragment = new HomeFragment();
                    PrefUtils.putString(getApplicationContext(), dialogKey, "false");
                    currentFragment = null;
                    isDoLock = false;
                    ft.replace(R.id.frame, newFragment);
                } else if (currentFragment instanceof ClinicDetailFragment) {
                    ((ClinicDetailFragment) currentFragment).navigateBack();
                    isDoLock = false;
                    currentFragment = ((ClinicDetailFragment) currentFragment).parentFragment;
                } else if (currentFragment instanceof ClaimModificationFragment) {
                    newFragment = new HomeFragment();
                    PrefUtils.putString(getApplicationContext(), dialogKey, "false");
                    currentFragment = null;
                    isDoLock = false;
                    ft.replace(R.id.frame, newFragment);
                } else if (currentFragment instanceof ClaimDetailsFragment) {
                    isDoLock = false;
                    ((ClaimDetailsFragment) currentFragment).returnToModification();
                    currentFragment = ((ClaimDetailsFragment) currentFragment).callerFragment;
                } else if (currentFragment instanceof EntitlementFragment) {
                    newFragment = new HomeFragment();
                    PrefUtils.putString(getApplicationContext(), dialogKey, "false");
                    currentFragment = null;
                    isDoLock = false;
                    ft.replace(R.id.frame, newFragment);
                } else if (currentFragment instanceof ClaimSubmissionFragment || currentFragment instanceof ClaimHistoryFragment) {
                    newFragment = new HomeFragment();
                    PrefUtils.putString(getApplicationContext(), dialogKey, "false");
                    currentFragment = null;
                    isDoLock = false;
                    ft.replace(R.id.frame, newFragment);
                } else if (currentFragment instanceof WebViewFragment || currentFragment instanceof QRCodeScannerFragment) {
                    newFragment = new HomeFragment();
                    PrefUtils.putString(getApplicationContext(), dialogKey, "false");
                    currentFragment = null;
                    isDoLock = false;
                    ft.replace(R.id.frame, newFragment);

                } else if (currentFragment instanceof PersonalDocumentFragment || currentFragment instanceof SettingFragment) {
                    newFragment = new HomeFragment();
                    PrefUtils.putString(getApplicationContext(), dialogKey, "false");
                    currentFragment = null;
                    isDoLock = false;
                    ft.replace(R.id.frame, newFragment);
                } else if (currentFragment instanceof ChangePasswordFragment) {
                    // A password change forced at login cannot fall back to home: the tracker is
                    // cleared, and the lock branch below signs the user out.
                    if (PrefUtils.getString(MainActivity.this, "change_pwd_from_login").equals("yes")) {
                        isDoLock = true;
                        currentFragment = null;
                    } else {
                        isDoLock = false;
                        newFragment = new HomeFragment();
                        PrefUtils.putString(getApplicationContext(), dialogKey, "false");
                        currentFragment = null;
                        ft.replace(R.id.frame, newFragment);
                    }


                } else if (currentFragment instanceof AboutHowdenFragment || currentFragment instanceof PDPAFragment) {
                    newFragment = new HomeFragment();
                    PrefUtils.putString(getApplicationContext(), dialogKey, "false");
                    currentFragment = null;
                    isDoLock = false;
                    ft.replace(R.id.frame, newFragment);
                } else if (currentFragment instanceof DAPreUploadPhotoFragment || currentFragment instanceof DAServicesFragment || currentFragment instanceof DAGeneralPractitionerFragment
                        || currentFragment instanceof DAProfileFragment || currentFragment instanceof DAUpAppointmentFragment || currentFragment instanceof DARatingFragment
                        || currentFragment instanceof DAJoinCallFragment) {
                    newFragment = new HomeFragment();
                    PrefUtils.putString(getApplicationContext(), dialogKey, "false");
                    currentFragment = null;
                    isDoLock = false;
                    ft.replace(R.id.frame, newFragment);
                } else if (currentFragment instanceof EMarketPlaceFragment) {
                    isDoLock = false;
                    showExitMarketplaceDialog();
                } else {
                    isDoLock = false;
                    // The screen stays in place behind the logout dialog.
                    ft.show(currentFragment);
                    showLogoutDialog();

                }

                // Commits when a new screen was chosen or a tracked screen remains, and restores
                // the drawer toolbar. The lock branch is reached only from the forced password
                // change; it returns to login with the whole task cleared.
                if (newFragment != null || currentFragment != null) {

                    setupToolbar(toolbar, 0);
                    ft.commit();

                } else {
                    if (isDoLock) {
                        PrefUtils.putString(getApplicationContext(), "is_user_logged_in", "false");
                        PrefUtils.remove(getApplicationContext(), "is_notification_dialog_shown");
                        Intent intent = new Intent(this.getBaseContext(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                // With no tracked screen, back uses the back stack; when the stack is empty it
                // offers logout instead of closing the app.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    try {
                        getSupportFragmentManager().popBackStack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showLogoutDialog();
                }
            }
        }

    }

    /**
     * Non-cancellable; Proceed runs exitMarketplace and Cancel keeps the marketplace open.
     */
    private void showExitMarketplaceDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Are you sure you want to exit marketplace? you will go back to MediHub App homepage.");
        alertDialog.setPositiveButton("Proceed", (dialog, which) -> exitMarketplace(dialog, which));
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.show();
    }

    /**
     * Unlocks the drawer, undoing any lockDrawer call, clears the tracker and returns to a fresh
     * home without a back-stack entry.
     */
    private void exitMarketplace(DialogInterface dialog, int which) {
        unlockDrawer();
        currentFragment = null;
        Fragment newFragment = new HomeFragment();
        PrefUtils.putString(getApplicationContext(), dialogKey, "false");
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, newFragment);
        transaction.commit();
    }

    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Opens a screen after OTP success, with the same hide and back-stack naming as the side-menu
     * block. Claim history also receives the last push's reference number when it is set; that
     * bundle replaces any arguments passed in.
     */
    private void replaceFragment(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
            transaction.addToBackStack(currentFragment.getClass().getName());
        } else {
            if (fragmentManager.findFragmentById(R.id.frame) != null) {
                transaction.hide(fragmentManager.findFragmentById(R.id.frame));
                transaction.addToBackStack(fragmentManager.findFragmentById(R.id.frame).getClass().getName());
            } else {
                transaction.addToBackStack(HomeFragment.class.getName());
            }
        }
        if (fragment instanceof ClaimHistoryFragment) {
            if (!rocNumber.isEmpty()) {
                Bundle b = new Bundle();
                b.putString("ROCNo", rocNumber);
                fragment.setArguments(b);
            }

        }
        transaction.replace(R.id.frame, fragment);

        transaction.commit();
    }

    /**
     * Both prefs are written even when nothing is shown. The method does nothing when
     * isStateSaved() reports true, so callers cannot assume Home is on screen afterwards. The
     * bundle repeats the startup arguments: "extraextra" with the member list JSON and
     * "from_login" set to "yes".
     */
    private void showHomeFragment() {
        Fragment newFragment = new HomeFragment();
        PrefUtils.putString(getApplicationContext(), dialogKey, "false");
        PrefUtils.putString(getApplicationContext(), "hide_back", "true");
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.isStateSaved()) {
            Bundle bundle = new Bundle();
            bundle.putString("extraextra", new Gson().toJson(memberList));
            bundle.putString("from_login", "yes");
            newFragment.setArguments(bundle);
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame, newFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Telemedicine notification dialog. The event chooses the icon and the button label: "Proceed"
     * for drug and certificate events, "OK" otherwise. On OK the dialog just closes while a call
     * is ringing, or while the waiting screen is up for "callComingSoon" or "push". Otherwise any
     * event except "default" reloads the appointment, which leads to its screen.
     */
    public void showTeleNotificationDialog(int layoutId, String event, String title, String content, String appointmentId, String accountToken) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
        View dialogView = getLayoutInflater().inflate(layoutId, null);
        Button btnOk = (Button) dialogView.findViewById(R.id.btnOk);
        ImageView imgConsultation = (ImageView) dialogView.findViewById(R.id.imgConsultation);
        ImageView imgClose = (ImageView) dialogView.findViewById(R.id.imgClose);
        TextView txtTitle = (TextView) dialogView.findViewById(R.id.txtTitle);
        TextView txtSubTitle = (TextView) dialogView.findViewById(R.id.txtSubTitle);
        builder.setView(dialogView);
        String btnTxt = "OK";
        switch (event) {
            case "rejectNotSuitable":
                imgConsultation.setImageResource(R.drawable.ic_not_suitable);
                break;
            case "rejectUnknown":
                imgConsultation.setImageResource(R.drawable.ic_inconvenience);
                break;
            case "rejectMissCall":
                imgConsultation.setImageResource(R.drawable.ic_missed_consultation);
                break;
            case "drugsShipped":
            case "drugsDelivered":
            case "medicalCertificate":
                btnTxt = "Proceed";
                imgConsultation.setImageResource(R.drawable.ic_medical_alert);
                break;
            case "callComingSoon":
            case "apptReschedule":
            case "default":
                imgConsultation.setImageResource(R.drawable.ic_consultation_alert);
                break;
            default:
                break;
        }

        txtTitle.setText(title);
        txtSubTitle.setText(content);
        btnOk.setText(btnTxt);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // Only the newest dialog is tracked. An older dialog still showing can no longer be
        // reached through activeDialog.
        activeDialog = dialog;
        activeDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        activeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activeDialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (currentFragment instanceof TeleReceiveCallFragment) {
                        dismissTeleDialog(dialog);
                        return;
                    } else if (event.equals("callComingSoon") && currentFragment instanceof OnDemandWaitingFragment) {
                        dismissTeleDialog(dialog);
                        return;
                    } else if (event.equals("push") && currentFragment instanceof OnDemandWaitingFragment) {
                        dismissTeleDialog(dialog);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!event.equals("default")) {
                    NotificationsObj obj = new NotificationsObj(event, appointmentId, title, content);
                    fetchAppointmentInfo(accountToken, appointmentId, obj);
                }

                dismissTeleDialog(dialog);
            }

        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTeleDialog(dialog);
            }
        });
    }

    /**
     * Dismisses only when showing, so a second call does nothing, and it leaves a newer
     * activeDialog untouched.
     */
    private void dismissTeleDialog(androidx.appcompat.app.AlertDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (activeDialog == dialog) {
            activeDialog = null;
        }
    }

    /**
     * The chooser adapter reports the tapped member here; nothing happens until Select confirms
     * it.
     */
    @Override
    public void onMemberSelected(String memberUUID) {
        selectedMemberId = memberUUID;
    }

    /**
     * Full-screen translucent chooser listing the family members. Select is enabled from the
     * start, so onMemberSelectConfirmed decides what a confirm without a pick does.
     */
    private void showMemberChooser(List<LFFamilyMemberList> lfFamilyMembers) {
        selectedMemberId = "";
        Dialog alertDialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.dialog_choose_da_member);
        alertDialog.show();


        TextView txtTitle = (TextView) alertDialog.findViewById(R.id.txtTitle);
        Button btnSelect = (Button) alertDialog.findViewById(R.id.btnSelectDA);
        RecyclerView rvMember = (RecyclerView) alertDialog.findViewById(R.id.rvDAMember);
        ImageView imgClose = (ImageView) alertDialog.findViewById(R.id.ivClose);
        // Fonts come from the application context held by AppContextHolder, not from the dialog.
        txtTitle.setTypeface(AppUtils.getDialogTitleTypeface(AppContextHolder.getAppContext()));
        btnSelect.setTypeface(AppUtils.getButtonTypeface(AppContextHolder.getAppContext()));
        txtTitle.setText(languageStrings.getTelemed().getChoosemember());
        btnSelect.setText(languageStrings.getTelemed().getSelect());

        btnSelect.setEnabled(true);
        btnSelect.setBackgroundResource(R.drawable.bg_tele_button_round_corner);

        TelemedLFAdapter rvAdapter = new TelemedLFAdapter();
        rvAdapter.setMembers(lfFamilyMembers, this);
        rvMember.setNestedScrollingEnabled(false);
        rvMember.setHasFixedSize(true);
        rvMember.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        rvMember.setAdapter(rvAdapter);
        rvAdapter.notifyDataSetChanged();

        btnSelect.setOnClickListener(view -> onMemberSelectConfirmed(alertDialog, lfFamilyMembers, view));
        imgClose.setOnClickListener(view -> onMemberSelectClosed(alertDialog, view));
    }

    /**
     * Any APIError posted on the event bus is delivered on the main thread and shows a
     * non-cancellable session-expired prompt. Its OK runs onSessionExpiredConfirmed whatever the
     * error contains.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onErrorEvent(APIError error) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle("");
        alertDialog.setMessage(languageStrings.getError().getMemberErrorSessionUnactive());
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(languageStrings.getCustomTranslation().getOk(), (dialog, which) -> onSessionExpiredConfirmed(dialog, which));
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();
    }

    /**
     * Handles intents delivered to the running activity, in five blocks checked in order: push,
     * incoming call, return from the address form, connection error, and the consult hand-off from
     * handlePushNotification. The extras each block consumes are removed from this intent.
     * getIntent() is not updated here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        final Bundle extras = intent.getExtras();

        if (extras != null) {
            notificationFrom = extras.getString("from_noti");
            notificationType = extras.getString("type");

            if (notificationFrom != null && notificationFrom.equalsIgnoreCase("yes")) {
                if (notificationType != null && notificationType.equals("claim")) {
                    handlePushNotification(extras, Boolean.FALSE);
                } else {
                    // This check uses the number of member cards, unlike the receiver, which
                    // counts family members. With several cards, a telemed push that does not name
                    // the selected member is dropped.
                    if (memberList.size() > 1) {
                        String type = (String) extras.get("type");
                        String memberUUID = (String) extras.get("memberUUID");
                        if (type != null && type.equals("telemed")) {
                            if (selectedMember != null) {
                                if (memberUUID != null && memberUUID.equals(selectedMember.getMemberID())) {
                                    handleTelemedNotification(extras, Boolean.FALSE, Boolean.FALSE);
                                }
                            }
                        } else {
                            handleTelemedNotification(extras, Boolean.FALSE, Boolean.FALSE);
                        }
                    } else {
                        handleTelemedNotification(extras, Boolean.FALSE, Boolean.FALSE);
                    }
                }
                timber.log.Timber.d("handle 2");
            }

            String callStatus = extras.getString("receivedCall");
            if (callStatus != null && callStatus.equals("received")) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                    activeDialog = null;
                }
                String accountToken = PrefUtils.getString(getApplicationContext(), "accountToken");
                timber.log.Timber.d("accountToken");
                // With no account token yet, the call screen opens after 1000 ms; otherwise it
                // opens at once. In both cases any open notification dialog is dismissed first.
                if (accountToken == null || accountToken.equalsIgnoreCase("defaultValue")) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            intent.removeExtra("receivedCall");
                            Fragment fragment = new TeleReceiveCallFragment();
                            Bundle bundle = new Bundle();
                            if (selectedMember != null) {
                                bundle.putString("memberUUID", selectedMember.getMemberID());
                            }
                            fragment.setArguments(bundle);
                            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.frame, fragment);
                            transaction.commit();
                        }
                    }, 1000);
                } else {
                    intent.removeExtra("receivedCall");
                    Fragment fragment = new TeleReceiveCallFragment();
                    Bundle bundle = new Bundle();
                    if (selectedMember != null) {
                        bundle.putString("memberUUID", selectedMember.getMemberID());
                    }
                    fragment.setArguments(bundle);
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.commit();
                }

            }

            String fromAddress = extras.getString("from_address");
            String appointmentInfo = extras.getString("appointmentInfo");
            String userData = extras.getString("userData");
            String pageType = extras.getString("pageType");

            // Return from the address form. Null appointment data opens the consultation detail
            // and ends the method early. The same appointment as the stored video-call id opens
            // the waiting room, unless "isVidCallAlready" is "yes": then both markers are cleared
            // and the detail opens. A different appointment opens the waiting room.
            if (fromAddress != null && fromAddress.equals("yes")) {
                intent.removeExtra("from_address");
                intent.removeExtra("appointmentInfo");
                intent.removeExtra("userData");
                intent.removeExtra("pageType");

                AppointmentInfoReturnObj.Data apptData = new Gson().fromJson(appointmentInfo, AppointmentInfoReturnObj.Data.class);
                String consultID = PrefUtils.getString(AppContextHolder.getAppContext(), "VidCall_ApptID");
                Bundle bundle = new Bundle();
                bundle.putString("appointmentInfo", appointmentInfo);
                bundle.putString("userData", userData);
                bundle.putString("pageType", pageType);
                if (selectedMember != null) {
                    bundle.putString("memberUUID", selectedMember.getMemberID());
                }
                if (apptData == null) {
                    Fragment fragment = new ConsultationDetailFragment();
                    fragment.setArguments(bundle);
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.commit();
                    return;
                } else {
                    if (consultID.equals(apptData.getAppointmentId())) {
                        if (!PrefUtils.getString(getApplicationContext(), "isVidCallAlready").equals("yes")) {
                            Fragment fragment = new TeleWaitingRoomFragment();
                            fragment.setArguments(bundle);
                            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.frame, fragment);
                            transaction.commit();
                        } else {
                            PrefUtils.putString(getApplicationContext(), "isVidCallAlready", "");
                            PrefUtils.putString(getApplicationContext(), "VidCall_ApptID", "");
                            Fragment fragment = new ConsultationDetailFragment();
                            fragment.setArguments(bundle);
                            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.frame, fragment);
                            transaction.commit();
                        }
                    } else {
                        Fragment fragment = new TeleWaitingRoomFragment();
                        fragment.setArguments(bundle);
                        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame, fragment);
                        transaction.commit();
                    }

                }
            }

            String fromConnection = extras.getString("from_connection");
            String connectionMsg = extras.getString("message");
            if (fromConnection != null && fromConnection.equals("yes")) {
                intent.removeExtra("from_connection");
                intent.removeExtra("message");

                // OK clears every preference in addition to the logout steps, then restarts at
                // login.
                AppUtils.showErrorDialog(MainActivity.this, "", connectionMsg, languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallInitializer.signOutOfCalls(MainActivity.this);
                        PrefUtils.putString(MainActivity.this, "is_user_logged_in", "false");
                        PrefUtils.remove(MainActivity.this, "LanguagePrefKey");
                        PrefUtils.clearAll(MainActivity.this);
                        PrefUtils.remove(MainActivity.this, "is_notification_dialog_shown");

                        Intent i = new Intent(MainActivity.this, LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                });
            }

            String from_fillout = extras.getString("page");
            String consultId = extras.getString("consultId");
            String btnText = extras.getString("btnText");
            String obj = extras.getString("pushObj");
            // The consult hand-off from handlePushNotification. A push object shows home and the
            // consult dialog with the passed label; without one, the rating screen opens for the
            // consult id.
            if (from_fillout != null && from_fillout.equals("yes")) {

                intent.removeExtra("page");
                intent.removeExtra("consultId");
                intent.removeExtra("btnText");
                intent.removeExtra("pushObj");
                if (obj != null && !obj.equals("")) {
                    Gson gson = new Gson();
                    showHomeFragment();
                    showDaNotificationDialog(gson.fromJson(obj, NotificationsObj.class), btnText);
                } else {
                    Fragment fragment = new DARatingFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "push");
                    bundle.putString("consultId", consultId);
                    fragment.setArguments(bundle);
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.commit();
                }
            }

        }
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
     * Opens the screen named by the flag given to showOtpDialog: "ClaimSubmission",
     * "ClaimHistory", "ClaimMod" or "Entitlement".
     */
    @Override
    public void onOtpVerified(String flag) {
        Fragment newFragment = null;
        switch (flag) {
            case "ClaimSubmission":
                newFragment = new ClaimSubmissionFragment();
                break;
            case "ClaimHistory":
                newFragment = new ClaimHistoryFragment();
                break;
            case "ClaimMod":
                newFragment = new ClaimModificationFragment();
                break;
            case "Entitlement":
                newFragment = new EntitlementFragment();
                break;
        }

        replaceFragment(newFragment, null);
    }

    /**
     * Callback for a telemedicine login that returns a bearer token. It stores the token and the
     * member id. isFromService re-runs the on-demand check; otherwise a parked push is replayed
     * and the waiting room is resumed or reset.
     */
    private class TelemedLoginCallback implements retrofit2.Callback<String> {
        private final boolean isFromService;
        private final String memberId;

        TelemedLoginCallback(boolean isFromService, String memberId) {
            this.isFromService = isFromService;
            this.memberId = memberId;
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            AppUtils.showErrorDialog(MainActivity.this, "", languageStrings.getAlerts().getNoserver(), languageStrings.getCustomTranslation().getOk(), null);
            t.getMessage();
            t.printStackTrace();
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (response.isSuccessful()) {
                String acctoken = response.body();
                if (acctoken != null && !acctoken.isEmpty()) {
                    PrefUtils.putString(MainActivity.this, "bearertoken", acctoken);
                    // The member id, not the token, is stored under "accountToken"; later requests
                    // pass that value as their lfToken argument.
                    PrefUtils.putString(MainActivity.this, "accountToken", memberId);

                    if (isFromService) {
                        pendingExtras = null;
                        hasPendingExtras = false;
                        checkOnDemandWaiting(memberId);
                    } else {
                        if (notificationFrom != null && notificationFrom.equalsIgnoreCase("yes")) {
                            notificationFrom = null;
                            // Replays the push parked by the receiver with isFail true, so
                            // failures fall back to home.
                            if (pendingExtras != null) {
                                hasPendingExtras = true;
                                handleTelemedNotification(pendingExtras, Boolean.TRUE, Boolean.FALSE);
                            }
                        }
                        if (!memberId.isEmpty()) {
                            setupImUserConfig();
                            // Indexes memberList with selectedMemberIndex, so that index must be
                            // valid here.
                            String currentSelectedMemberID = memberList.get(selectedMemberIndex).getMemberUUID();
                            if (!PrefUtils.getString(getApplicationContext(), "WaitingRoom_MemberUUID").equalsIgnoreCase("defaultValue")) {
                                if (PrefUtils.getString(getApplicationContext(), "WaitingRoom_MemberUUID").equalsIgnoreCase(currentSelectedMemberID)) {
                                    long curTime = System.currentTimeMillis();
                                    long diff = curTime - PrefUtils.getLong(getApplicationContext(), "WaitingRoom_TimeStamp");
                                    String apptId = PrefUtils.getString(getApplicationContext(), "WaitingRoom_apptID");

                                    // Same ten-minute rule as onCreate: an expired wait resets the
                                    // waiting-room preferences, optionally re-syncs the profile
                                    // once when "isStatusFetch" is "yes", and shows home. A live
                                    // wait with a stored appointment re-fetches it after 2000 ms.
                                    if (diff >= 600000) {
                                        PrefUtils.putString(getApplicationContext(), "WaitingRoom_apptID", "defaultValue");
                                        PrefUtils.putString(getApplicationContext(), "WaitingRoom_MemberUUID", "defaultValue");
                                        PrefUtils.putLong(getApplicationContext(), "WaitingRoom_TimeStamp", 0);
                                        PrefUtils.putLong(getApplicationContext(), "WaitingRoom_TimeRemaining", 0);
                                        if (PrefUtils.getString(getApplicationContext(), "isStatusFetch").equalsIgnoreCase("yes")) {
                                            PrefUtils.putString(getApplicationContext(), "isStatusFetch", "");
                                            NotificationsObj obj = new NotificationsObj("synced", "", "", "");
                                            fetchUserInfo(memberId, "", obj);
                                        }
                                        showHomeFragment();
                                    } else {
                                        if (apptId.equalsIgnoreCase("defaultValue")) {
                                            showHomeFragment();
                                        } else {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String accountToken = PrefUtils.getString(getApplicationContext(), "accountToken");
                                                    String appointmentId = PrefUtils.getString(getApplicationContext(), "WaitingRoom_apptID");

                                                    fetchAppointmentInfo(accountToken, appointmentId, null);

                                                }
                                            }, 2000);
                                        }
                                    }
                                } else {
                                    showHomeFragment();
                                }
                            } else {
                                showHomeFragment();
                            }
                        } else {
                            showHomeFragment();
                        }
                    }
                } else {
                    // An empty or null token body leads to home without storing anything.
                    showHomeFragment();
                }
            }
        }
    }
}
