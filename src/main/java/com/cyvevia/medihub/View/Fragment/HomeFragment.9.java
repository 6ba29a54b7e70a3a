package com.cyvevia.medihub.View.Fragment;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.cyvevia.medihub.Data.CardsListAdapter;
import com.cyvevia.medihub.Data.MainItemBuilder;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.DA.DACheckStatusObj;
import com.cyvevia.medihub.Model.DA.DACheckStatusReturnObj;
import com.cyvevia.medihub.Model.DA.DAJoinCallReturnObj;
import com.cyvevia.medihub.Model.DA.DASearchPatientObj;
import com.cyvevia.medihub.Model.DA.DASearchPatientReturnObj;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MainItem;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MultiCardReturnObj;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.RecyclerItemClickListener;
import com.cyvevia.medihub.Utils.LocationTracker;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.MarkerInterface;
import com.cyvevia.medihub.Utils.CallInitializer;
import com.cyvevia.medihub.View.Fragment.DA.DAJoinCallFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAServicesFragment;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.MediHubApiService;
import com.cyvevia.medihub.api.ApiClients;

import i0.a.a;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements MainItemBuilder.OnItemClickListener, OTPFragment.OtpCallback {

    ProgressDialog loadingDialog;
    ProgressDialog progressDialog;

    public interface PositionListener {
        void onCardSelected(int position);
    }
    public interface PermissionCallback {
        void onPermissionResult(int permissionStatus);
    }
    private PositionListener cardListener;

    ProgressDialog syncDialog;

    View mainView;
    View overlayView;

    int selectedIndex = 0;
    String firstKey = "first";
    String tabKey="tab";

    private ArrayList<MultiCardReturnObj.Members> members = new ArrayList<>();
    private ArrayList<MemberList> memberList = new ArrayList<>();
    private ArrayList<Patient> patientList = new ArrayList<>();
    private List<MainItem> claimItems = new ArrayList<>();
    Patient patient = new Patient();

    LocationTracker cardHelper;
    private MultiCardReturnObj multiCard;
    private CardsListAdapter cardsAdapter;
    private String patientId, cardSubtitle, idType;
    private String cardNumber="",userName,cardCountry="";
    LanguageRetunObj language;

    Runnable pendingRefresh;
    Handler handler = new Handler();
    AppThemeObj appTheme;
    ProgressDialog cardDialog;
    private RealmDbHelper cardFlipHelper;
    private MarkerInterface hostCallbacks;
    List<LFFamilyMemberList> familyMembers = new ArrayList<>();
    private LFFamilyMemberList selectedFamilyMember = null;

    public Dialog alertDialog;

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    String providerKey = AppUtils.getPreference(getContext(), "provider_code");
                    String idType = AppUtils.getPreference(getContext(), "id_type");

                    // The stored "provider_code" preference is parsed as a decimal index into
                    // memberList, so it must hold a position inside the current list. A
                    // non-numeric value throws NumberFormatException and an out-of-range one
                    // throws IndexOutOfBoundsException.
                    MemberList p = memberList.get(Integer.parseInt(providerKey));
                    // The member's date of birth is converted from "dd/MM/yyyy" to "yyyy-MM-dd"
                    // before the search, so "05/03/1990" is sent as "1990-03-05".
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

            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    sendRegistration(patientId, cardSubtitle, idType, "reload");
                    a.a("Need to reload 1");
                }
                break;
            case 301:
                if(data != null) {
                    String selectedMemberId = data.getStringExtra("selectedLFMember");
                    // Only the first entry whose ID matches and whose eligibility is exactly
                    // "Eligible" is taken. A matching but ineligible entry is passed over.
                    // selectedFamilyMember is never cleared here, so when nothing qualifies, an
                    // earlier selection stays and its token is fetched again below.
                    if(familyMembers != null && familyMembers.size()>0) {
                        for (LFFamilyMemberList member : familyMembers) {
                            if (member.getMemberID().equals(selectedMemberId)) {
                                if (member.getEligiblity().equals("Eligible")) {
                                    selectedFamilyMember = member;
                                    MainActivity mainActivity = (MainActivity) getActivity();
                                    if (mainActivity != null) {
                                        mainActivity.setSelectedMember(selectedFamilyMember);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // This registration runs whenever result data is present, even when no member
                    // qualified.
                    CallInitializer.registerCallListener(getActivity());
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
        // The host activity must implement MarkerInterface, or attaching fails here with
        // ClassCastException.
        hostCallbacks = (MarkerInterface) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);


        MainActivity.currentFragment = this;
        loadingDialog = AppUtils.createProgressDialog(getContext());
        loadingDialog.show();
        cardFlipHelper = RealmDbHelper.getInstance();

        appTheme = cardFlipHelper.getAppTheme();

        // The notification prompt is shown at most once per calendar day. The preference holds the
        // day it was last shown as "yyyy-MM-dd", and the literal "defaultValue" is taken to mean
        // it was never shown. The new day is written before the dialog opens.
        if (!AppUtils.areNotificationsEnabled(getContext())) {
            // Locale.US keeps the stored digits in a fixed form whatever the device locale is, so
            // the later parse reads back what was written.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            try {
                String lastShownDate = PrefUtils.getString(getActivity().getApplicationContext(), "is_notification_dialog_shown");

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
                    Date saveDate = sdf.parse(lastShownDate);
                    Date today = new Date();

                    // The parsed date is midnight at the start of the stored day. Any day other
                    // than the device's current local day shows the prompt again.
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

        loadMembers(false);

        a.a("Check PDPA value "+ PrefUtils.getString(requireContext(),"pdpaAccept"));

        if (patient != null) {
            restorePosition();
            refreshLayout();
            reloadMemberCards();
        } else {
            if (AppUtils.isNetworkAvailable(getContext())) {
               submitPatientRequest(patientId, cardSubtitle, idType, userName, cardNumber);
            }
        }

        onClick();

        // The permission prompt is requested only while "permission_dialog_shown" is not "true".
        // Once permission is held, the flag is set, so the prompt is not requested again from here
        // even if permission is later revoked.
        if(!AppUtils.hasLocationPermission(getContext())){
            if(!PrefUtils.getString(getActivity().getApplicationContext(),"permission_dialog_shown").equals("true")){
                requestLocationPermissions();
            }
        }else{
            PrefUtils.putString(getActivity().getApplicationContext(),"permission_dialog_shown","true");
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each dialog still showing is dismissed with the view, so none outlives the window it was
        // created for.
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

        // Any refresh still posted to the handler is removed so it cannot run after the view is
        // gone.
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

        switch (requestCode) {
            case 20:

                // An empty grantResults array, which is what an interrupted request delivers, is
                // treated the same as a denial.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToast("Please Check Your Permission!");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        a.a("onResume Homepage");
        // The isAdded guard keeps getActivity() from being used while the fragment is detached.
        // fetchUserInfo runs on every resume until the "first" preference equals "YES".
        if (isAdded()) {
            String first = PrefUtils.getString(getActivity(), firstKey);
            if(!first.equals("YES")) {
                fetchUserInfo();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // This is checked on every start. A host that does not implement PositionListener
            // fails here with ClassCastException.
            cardListener = (PositionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnHeadlineSelectedListener");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void startCardFlow(LocationTracker cardHelper,String cardNumber,MultiCardReturnObj.Members member) {

        cardDialog = AppUtils.createProgressDialog(getActivity());
        cardDialog.show();

        // The permission request is made only when neither fine nor coarse location is granted, so
        // either one alone is enough to continue.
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

    @Override
    public void onOtpVerified(String tabName) {

        Fragment fragment = null;

        // An unrecognised tab name leaves fragment null, and null is passed on to
        // replaceFragment2.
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

        replaceFragment2(fragment,null);

    }

    @Override
    public void onCancelled() {

    }

    protected void requestLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.n(1000);
        locationRequest.j(1000);
        locationRequest.u(100);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> result = LocationServices.b(getActivity()).u(builder.build());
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
                        // The resolution result is delivered through the activity's
                        // onActivityResult with code 1001, not through this fragment's handler,
                        // which only switches on 1, 3 and 301. Failures that are not resolvable,
                        // and a failed resolution intent, are dropped without feedback.
                        resolvableException.startResolutionForResult(getActivity(), 1001);
                    } catch (IntentSender.SendIntentException sendIntentException) {
                    }
                }
            }
        });
    }


    /**
     * Must run after onCreateView, because loadingDialog is dismissed below without a null check.
     */
    public void showCardDialog(boolean isRegistered) {

        // The progress dialog is created once and then reused on later calls.
        if(progressDialog == null){
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        // The adapter is rebuilt on each call from the current lists and selectedIndex, so the
        // dialog always shows the latest cards.
        cardsAdapter = new CardsListAdapter(getContext(), memberList, patientList, language, members, selectedIndex, cardCountry);

        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Animation and content are set before show(), so they take effect on this showing.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.setContentView(R.layout.fragment_card);

        progressDialog.dismiss();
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

        // Tinting happens only for a non-empty primary colour. Color.parseColor throws
        // IllegalArgumentException for strings outside the #RRGGBB or #AARRGGBB forms.
        if (appTheme != null && appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()) {


            Drawable wrappedDrawable = DrawableCompat.r(e.a.k.a.a.d(getActivity(), R.drawable.bg_popup));
            DrawableCompat.n(wrappedDrawable, Color.parseColor(appTheme.getPrimaryColor()));

            popupbg.setBackground(wrappedDrawable);

        }

        Typeface montserratLightTypeFace = AppUtils.loadMontserratLight(getContext());
        backTxt.setTypeface(montserratLightTypeFace);

        headerTxt.setText(language.getEcard().getChoose());
        backTxt.setText(language.getEcard().getTaptoexit());

        cardRv.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), (view, i) -> resetPositionAndCancel(dialog, view, i)));

        // For a registered user the tap-to-exit area is hidden, so picking a card is the only way
        // out the dialog offers.
        if (isRegistered) {
            backLay.setVisibility(View.GONE);
        } else {
            backLay.setVisibility(View.VISIBLE);
        }

        backLay.setOnClickListener(view -> cancelSelection(dialog, view));

    }

    public void checkCallStatus(DACheckStatusObj daCheckStatusObj, DASearchPatientReturnObj daSearchPatientReturnObj) {

        // A still-visible earlier sync dialog is dismissed before its reference is replaced.
        // Otherwise it would stay on screen with no field left pointing to it.
        if (syncDialog != null && syncDialog.isShowing()) {
            syncDialog.dismiss();
        }
        syncDialog = AppUtils.createProgressDialog(getActivity());
        syncDialog.show();

        MediHubApiService sSrevice = ApiClients.getIhpdaClient().b(MediHubApiService.class);
        Call<String> call = sSrevice.checkStatus(daCheckStatusObj);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.e()) {
                    syncDialog.dismiss();
                    String setResponse = response.a();
                    Gson gson = new Gson();

                    DACheckStatusReturnObj daCheckStatusReturnObj = gson.fromJson(setResponse, DACheckStatusReturnObj.class);

                    // The join-call data comes from the earlier search result's current consult,
                    // not from this status response. daSearchPatientReturnObj must therefore carry
                    // a non-null current consult whenever provider info is present.
                    if (daCheckStatusReturnObj.getProviderInfo() != null) {
                        DAJoinCallReturnObj daJoinCallReturnObj = new DAJoinCallReturnObj(daSearchPatientReturnObj.getCurrentConsult().getApiKey(), daSearchPatientReturnObj.getCurrentConsult().getSessionId(),
                                daSearchPatientReturnObj.getCurrentConsult().getToken());
                        Bundle bundle = new Bundle();
                        bundle.putString("checkStatus", setResponse);

                        String joincallObj = gson.r(daJoinCallReturnObj);
                        bundle.putString("joinCall", joincallObj);
                        DAJoinCallFragment daJoinCallFragment = new DAJoinCallFragment();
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
