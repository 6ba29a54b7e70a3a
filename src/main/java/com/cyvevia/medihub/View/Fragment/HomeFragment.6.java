package com.cyvevia.medihub.View.Fragment;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.google.gson.Gson;
import com.cyvevia.medihub.Data.MainItemBuilder;
import com.cyvevia.medihub.Model.FulerUserReturnObj;
import com.cyvevia.medihub.Model.FullerUser;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MultiCardObj;
import com.cyvevia.medihub.Model.MultiCardReturnObj;
import com.cyvevia.medihub.Model.OnDemandWaitingReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.CallInitializer;
import com.cyvevia.medihub.Utils.CustomWebView;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.Utils.TapListener;
import com.cyvevia.medihub.View.Fragment.ondemand.OnDemandWaitingFragment;
import com.cyvevia.medihub.View.LoginActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen fragment that shows the member's e-card with a tap-to-flip animation and lets the
 * user switch between family members' cards. It routes to the on-demand consultation screens and
 * receives OTP results as an OTPFragment.OtpCallback.
 */
public class HomeFragment extends Fragment implements MainItemBuilder.OnItemClickListener, OTPFragment.OtpCallback {
    /**
     * True while the back face (rlt_card_back) is shown. Both card tap listeners read and toggle
     * it, so a tap on either view flips the same way.
     */
    private boolean cardFlipped = false; // To track the flip state
    ProgressDialog progressDialog, syncDialog;
    ProgressDialog loadingDialog;
    private MultiCardReturnObj multiCard;
    private String patientId, cardSubtitle, idType, userName;
    private int currentMemberIndex;
    private ArrayList<MultiCardReturnObj.Members> members = new ArrayList<>();
    String selectCardLabel = "SELECT E-CARD";
    String firstKey = "first";
    private ArrayList<MemberList> memberList = new ArrayList<>();
    View rootView;
    List<LFFamilyMemberList> familyMembers = new ArrayList<>();
    LanguageRetunObj language;
    private AnimatorSet rightOutAnimator;
    private AnimatorSet rightInAnimator;
    private AnimatorSet flipInAnimator;
    private AnimatorSet flipOutAnimator;
    String languageCode, languageJson;
    int languageRawResId;
    View footerView;
    @BindView
    EditText edit_home_search;
    @BindView
    RelativeLayout frm_card_list;
    @BindView
    TextView tv_tap_zoom, tv_member_list;
    @BindView
    FrameLayout rl_card;
    @BindView
    RelativeLayout rlt_card_back, rlt_tap_zoom, rlt_tap_flip;
    @BindView
    LinearLayout ln_fu_card;
    @BindView
    CustomWebView web_card;
    private RealmDbHelper cardFlipHelper;

    /**
     * Loads the e-card list for the given member and shows the first card. Both an "OK" and a
     * non-OK status reset the selection to index 0 and render members.get(0). Only a null body or
     * an HTTP error hides the card views.
     */
    private void fetchMultiCards(MediHubApiService apiService, MultiCardObj multiCardObj, String firstName, String lastName, String memberId, String s) {
        apiService.getMultiCard(s, "004", multiCardObj.getCompanyID(), multiCardObj.getMemberType(), multiCardObj.getRegTo(),
                        firstName, lastName, "Howden")
                .enqueue(new Callback<MultiCardReturnObj>() {
                    @Override
                    public void onResponse(Call<MultiCardReturnObj> call, Response<MultiCardReturnObj> response) {

                        // The callback can arrive after the fragment is detached, and isAdded()
                        // keeps it from touching views or a missing context.
                        if (isAdded()) {
                            if (response.isSuccessful()) {

                                progressDialog.dismiss();
                                multiCard = response.body();
                                if (multiCard != null) {
                                    if (multiCard.getStatus().equalsIgnoreCase("OK")) {
                                        if (getContext() != null) {
                                            // The saved selection is reset to the first card in
                                            // both stored forms: the card index as the string "0"
                                            // and "position" as the int 0.
                                            PrefUtils.setCardIndex(getContext(), "0");
                                            PrefUtils.putInt(getContext(), "position", 0);
                                        }
                                        currentMemberIndex = 0;
                                        // Clear before addAll so a repeated fetch replaces the
                                        // member list instead of appending to it.
                                        members.clear();
                                        members.addAll(multiCard.getMembers());
                                        updateCardDisplay(memberId, members.get(0));

                                    } else {
                                        // A non-OK status still renders the returned members.
                                        // Unlike the OK branch, it also dismisses loadingDialog.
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
                                    // A null body hides every card-related view, so the home
                                    // screen shows no e-card section.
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

                        // On a network failure the card views keep their previous state and only
                        // the progress dialog is closed.
                        if (isAdded()) {
                            progressDialog.dismiss();
                            Timber.d("check if fail data " + t.getMessage());
                        }
                    }

                });

    }

    @SuppressLint("ClickableViewAccessibility")
    private void onClick() {
        // Zoom opens only when the current entry's card type is not "nocard". memberList and
        // currentMemberIndex must stay in step for this lookup.
        tv_tap_zoom.setOnTouchListener(new TapListener(getContext()) {
            @Override
            public void onTap() {
                // Handle the single tap event
                if (!memberList.get(currentMemberIndex).getCardType().equals("nocard")) {
                    openFlipDialog();
                }
            }
        });
        // rl_card and web_card share the same flip logic, both animating rl_card as the front face
        // and rlt_card_back as the back. Tapping either one keeps cardFlipped consistent.
        rl_card.setOnTouchListener(new TapListener(getContext()) {
            @Override
            public void onTap() {
                if (!cardFlipped) {


                    // The back face is made visible before the animators start, so the
                    // in-animation has a visible target.
                    rlt_card_back.setVisibility(View.VISIBLE);
                    rightInAnimator.setTarget(rlt_card_back);
                    rightOutAnimator.setTarget(rl_card);
                    rightInAnimator.start();
                    rightOutAnimator.start();
                    cardFlipped = true;
                } else {


                    // Going back to the front hides the back face at once, before the reverse
                    // animation runs.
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
                // The card picker opens only with two or more members, since with one there is
                // nothing to switch to.
                if (memberList.size() >= 2) {

                    showCardDialog(false);
                }
            }
        });
        edit_home_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the keyboard's search action starts a search. Other editor actions return
                // false so the default handling still runs.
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
                    // Treats a touch release over the right compound drawable (index 2 of
                    // getCompoundDrawables()) as a search tap. It hits when the raw x is at or
                    // past the view's right edge minus the drawable width. For example, with a
                    // right edge of 1000 px and a 48 px icon, a release from x = 952 onward
                    // counts.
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
     * Saves the user's profile, then always goes on to fetchUserInfo with the same member and
     * token. This happens whether the save succeeded, returned an HTTP error or failed on the
     * network.
     */
    private void fetchFullerUserThenOpen(FullerUser fullerUser, final String userId, final LFFamilyMemberList selectedMember, final String token) {


        // The dialog exists only when an activity is attached, so both callbacks null-check it.
        // The final copy lets the anonymous callback capture it.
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
     * Reads the saved language code and loads the matching raw JSON strings file. Any code other
     * than SCN, TCN, MAY or TA falls back to English. The e-card picker label then comes from the
     * loaded file, replacing the "SELECT E-CARD" default.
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
        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageRawResId));
        Gson gson = new Gson();
        language = gson.fromJson(languageJson, LanguageRetunObj.class);
        selectCardLabel = language.getEcard().getSelect();
    }

    /**
     * Passes the current patient, card subtitle and ID type to the OTP dialog, shown in the child
     * fragment manager under the tag "OTPDialog". This fragment receives the result as the
     * OtpCallback.
     */
    private void showOtpDialog(String mobileNumber) {
        OTPFragment otpDialogFragment = new OTPFragment();
        otpDialogFragment.setOtpParams(this, mobileNumber, patientId, cardSubtitle, idType);
        otpDialogFragment.show(getChildFragmentManager(), "OTPDialog");
    }


    /**
     * Asks for coarse and fine location together under request code 100. Location settings are
     * requested whatever result reaches the callback.
     */
    private void requestLocationPermission() {
        String permissions[] = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        requestPermissions(permissions, 100, new PermissionCallback() {
            @Override
            public void onPermissionResult(int requestCode) {

                requestLocationSettings();
            }
        });

    }

    /**
     * Clears the logged-in flag, the language choice and the notification-dialog flag, and resets
     * "type". It then starts LoginActivity with CLEAR_TOP and NEW_TASK and finishes this activity
     * so the user cannot navigate back to it.
     */
    private void logout(DialogInterface dialog, int id) {
        CallInitializer.registerCallListener(getActivity());

        PrefUtils.putString(getActivity().getApplicationContext(), "is_user_logged_in", "false");
        PrefUtils.remove(getActivity().getApplicationContext(), "LanguagePrefKey");
        PrefUtils.putString(getActivity().getApplicationContext(), "type", "defaultValue");
        PrefUtils.remove(getActivity().getApplicationContext(), "is_notification_dialog_shown");

        Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    private void checkScreenLayout() {
        Configuration config = getResources().getConfiguration();
        int screenLayout = config.screenLayout;
    }

    /**
     * Does nothing when offline or detached. A SUC_200 response with a consultation opens the
     * waiting screen for that appointment. Every other response except AUTH_401 replaces the
     * content with TeleDashboardFragment, using the caller's bundle and adding no back-stack
     * entry.
     */
    private void checkOnDemandWaiting(Bundle bundle, String memberUUID) {
        if (getActivity() != null && AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDialog progressDialog = null;
            if (getActivity() != null) {
                progressDialog = AppUtils.createProgressDialog(getActivity());
            }

            String accountToken = PrefUtils.getString(getActivity(), "accountToken");
            ProgressDialog finalProgressDialog = progressDialog;
            ApiClients.getApiV2Client().create(MediHubApiService.class).getOnDemandWaiting("CLIENT_MEDI_HUB", PrefUtils.getSecret(getContext(), "LIVEFULLER_KEY"), accountToken).enqueue(new Callback<OnDemandWaitingReturnObj>() {

                @Override
                public void onResponse(Call<OnDemandWaitingReturnObj> call, Response<OnDemandWaitingReturnObj> response) {
                    // The dialog is created but not shown in this method, so isShowing() guards
                    // the dismiss.
                    if (finalProgressDialog != null && finalProgressDialog.isShowing()) {
                        finalProgressDialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        OnDemandWaitingReturnObj data = response.body();


                        if (data != null) {
                            String code = data.getCode();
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
                                                // The waiting screen gets its own bundle with the
                                                // appointment ID and member UUID, not the caller's
                                                // bundle.
                                                onDemandWaitingFragment.setArguments(consultationBundle);
                                                transaction.replace(R.id.frame, onDemandWaitingFragment);
                                                // Only this route adds a back-stack entry, so back
                                                // returns here from the waiting screen.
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
                                // On AUTH_401 the token is fetched again for the first family
                                // member whose full name equals userName and whose eligibility is
                                // "Eligible". With no such member, no token request is made and
                                // the screen stays as it is.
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
                                CallInitializer.registerCallListener(getActivity());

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
     * Receives the request code once a location permission request has finished.
     */
    public interface PermissionCallback {
        void onPermissionResult(int requestCode);
    }

    /**
     * Loads the four flip animators. These must exist before any card tap, since the tap listeners
     * set targets on them and start them directly.
     */
    private void loadCardAnimators() {
        flipInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.left_out_animation);
        flipOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.left_in_animation);
        rightOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.right_out_animation);
        rightInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.right_in_animation);
    }

}
