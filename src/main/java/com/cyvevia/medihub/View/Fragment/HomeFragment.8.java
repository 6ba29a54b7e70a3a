package com.cyvevia.medihub.View.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.cyvevia.medihub.Data.MainItemBuilder;
import com.cyvevia.medihub.Dialogs.TelemedMemberListDialog;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.DA.DACheckStatusObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientObj;
import com.cyvevia.medihub.Model.DA.DASearchPatientObj;
import com.cyvevia.medihub.Model.DA.DASearchPatientReturnObj;
import com.cyvevia.medihub.Model.ECardListItem;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MainItem;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MultiCardReturnObj;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.View.Fragment.DA.DAPreUploadPhotoFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAServicesFragment;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import compat.transition.TransitionHelper;

import lib.json.core.JsonParser;

import http.Call;
import http.Callback;
import http.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Home Screen Fragment
 */
public class HomeFragment extends Fragment implements MainItemBuilder.OnItemClickListener, OTPFragment.OtpCallback {
    @BindView(R.id.img_up0) LinearLayout img_up0;
    @BindView(R.id.img_up1) LinearLayout img_up1;
    @BindView(R.id.img_up2) LinearLayout img_up2;
    @BindView(R.id.ll_row_grid_1) LinearLayout ll_row_grid_1;
    @BindView(R.id.ll_row_grid_2) LinearLayout ll_row_grid_2;
    @BindView(R.id.ll_sub_1) LinearLayout ll_sub_1;
    @BindView(R.id.ll_sub_2) LinearLayout ll_sub_2;
    @BindView(R.id.ll_sub_grid_1) LinearLayout ll_sub_grid_1;
    @BindView(R.id.ll_sub_grid_2) LinearLayout ll_sub_grid_2;
    @BindView(R.id.ll_sub_grid_3) LinearLayout ll_sub_grid_3;

    @BindView(R.id.ll_sub_grid_6) LinearLayout ll_sub_grid_6;
    @BindView(R.id.ll_sub_grid_7) LinearLayout ll_sub_grid_7;

    /**
     * loadingDialog is shared by the main and service requests. syncDialog is shared by the DA
     * search and profile calls, which run one after the other.
     */
    ProgressDialog loadingDialog, syncDialog;

    LanguageRetunObj language;
    private String idType, patientId;
    AppThemeObj appTheme;

    private ArrayList<MultiCardReturnObj.Members> members = new ArrayList<>();
    private MultiCardReturnObj multiCard;

    /**
     * Index into memberList for the member whose UUID goes into the marketplace link. It must stay
     * below memberList.size().
     */
    private int currentMemberIndex;

    /**
     * The request code is passed to onPermissionResult immediately when every requested permission
     * is already granted.
     */
    public interface PermissionCallback {
        void onPermissionResult(int requestCode);
    }

    public PermissionCallback permissionCallback;

    String firstKey="first";
    String tabKey="tab";
    String typeKey="type";
    View rootView,footerView;
    private ArrayList<MemberList> memberList=new ArrayList<>();
    private List<MainItem> clinicItems = new ArrayList<>();
    private List<MainItem> claimItems = new ArrayList<>();

    Patient patient = new Patient();
    /**
     * Both start as empty strings rather than null, so equalsIgnoreCase in onItemSelected works
     * before they are assigned. cardNumber is compared only against "yes".
     */
    private String cardNumber="",cardRemark="";
    List<LFFamilyMemberList> familyMembers= new ArrayList<>();

    /**
     * Fills the sub-grid rows from clinicItems. The list is sorted with MainItem.StuRollno first,
     * so an item's position decides which row it lands in.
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

        // Items are placed two per row by their sorted index: 0–1 go to grid 1, 2–3 to grid 2, 4–5
        // to grid 3, 6–7 to grid 6 and 8–9 to grid 7. Indices from 10 up match no branch and are
        // not shown. With 7 items, grids 1–3 get two each and grid 6 gets one.
        for(int i=0;clinicItems.size()>i;i++){
            if (i < 2) {
                list1.add(clinicItems.get(i));
            }
            else if (i < 4) {
                // Rows 2, 3, 6 and 7 are made visible only when they receive an item. This method
                // never hides them, and it leaves grid 1's visibility unchanged.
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
            // This method runs every time the first panel is opened, so old item views are cleared
            // here. Without this, the rows would fill with duplicates.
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

    public void submitForm(String patientId, String patientName, String clinicId, String appointmentNo, String templateId, String appntDate) {
        // The progress dialog is created once and reused by every request that shows it.
        if(loadingDialog == null){
            loadingDialog = AppUtils.createProgressDialog(getContext());
        }
        loadingDialog.show();
        MediHubApiService apiService = ApiClients.getMainClient().create(MediHubApiService.class);

        // The token is fetched first, and the card request starts only inside its callback.
        AppUtils.fetchMobToken(getContext(), patientId,
                mobToken ->
                fetchCardDetails(apiService,patientId,patientName,clinicId,appointmentNo,appntDate,templateId,mobToken)
        );
    }

    public void checkAndRequestPermissions(String[] permissions, int requestCode,PermissionCallback permcallback) {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only when every
        // permission is granted. With two permissions and one denied, the sum is -1. An empty
        // array sums to 0 and goes straight to the callback.
        int permissionCheck = 0;
        for (String permission: permissions) {
            permissionCheck += ContextCompat.checkSelfPermission(getActivity(), permission);
        }
        permissionCallback=permcallback;
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
            requestPermissions(permissions, requestCode);
        else
            if (permissionCallback !=null)
                permissionCallback.onPermissionResult(requestCode);
    }

    public void fetchUserInfo() {
        MediHubApiService apiService = ApiClients.getMainClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), patientId,
                mobToken ->
                fetchEcardList(apiService,mobToken)
        );
    }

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

    public void searchPatient(DASearchPatientObj params) {
        if(syncDialog == null){
            syncDialog = AppUtils.createProgressDialog(getContext());
        }
        syncDialog.show();
        // DA search and profile calls go through the DA client rather than the main client.
        MediHubApiService apiService = ApiClients.getDaClient().create(MediHubApiService.class);
        apiService.searchPatient(params).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A successful response counts only if its body contains the text "patientExist".
                // Any other body is reported as a connection error.
                if (response.isSuccessful()) {
                    syncDialog.dismiss();
                    String postResponse = response.body();
                    if(postResponse != null) {
                        if (postResponse.contains("patientExist")) {
                            // The raw response is saved under "da_m_search" before parsing, so it
                            // is kept even when the patient does not exist.
                            AppUtils.savePreference(getActivity(), "da_m_search", postResponse);
                            DASearchPatientReturnObj searchRes = new JsonParser().fromJson(postResponse,DASearchPatientReturnObj.class);
                            if (searchRes.getPatientExist()) {
                                String patid = searchRes.getPatientDetails().getPatientId();
                                DAGetPatientObj.Params requestPatParams = new DAGetPatientObj.Params(patid,"MEDIHUB");
                                DAGetPatientObj getPatRequest = new DAGetPatientObj(requestPatParams,true,"/patient/getPatient");
                                // The profile lookup shows syncDialog again, right after it was
                                // dismissed above.
                                checkPatientProfile(getPatRequest,searchRes);
                            }else{
                                // Clears "da_m_get" so no profile from an earlier search stays
                                // stored for a patient that does not exist.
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

    public void submitEncrypted(String icNumber, String authicationKey, String apiTxnId, String timestamp, String reqBodyStr,String refIdStr) {
        if(loadingDialog == null){
            loadingDialog = AppUtils.createProgressDialog(getContext());
        }
        loadingDialog.show();
        String signMsg = SignatureUtils.dateStampedPrefix();

        String encryptionKey = PrefUtils.getPreference(getContext(), "API_ENCRYPTION_KEY");

        // The value passed on as dateStamp is an HMAC-SHA256 of the date-stamped prefix, keyed
        // with the stored API_ENCRYPTION_KEY and Base64-encoded.
        String dateStamp = SignatureUtils.hmacSha256Base64(signMsg, encryptionKey);

        MediHubApiService apiService = ApiClients.getSvcClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), icNumber,
                mobToken ->
               fetchCardPrint(apiService,icNumber,authicationKey,apiTxnId,dateStamp,refIdStr,reqBodyStr,timestamp,mobToken)
        );
    }

    public void validateLocation(Context context,double latitude,double longitude, MultiCardReturnObj.Members members){
        Geocoder gcd = new Geocoder(context);
        try {
            // This overload of getFromLocation blocks the calling thread. At most one address is
            // requested.
            List<Address> addresses = gcd.getFromLocation(latitude,longitude,1);
            if(addresses != null && !addresses.isEmpty()){
                showCardForCountry(addresses.get(0).getCountryCode(),members);
            }else{
                // When no address is found, an empty country code is passed instead of skipping
                // the card.
                showCardForCountry("",members);
            }
        } catch (IOException e) {
            // On an IOException, showCardForCountry is not called, so no card is shown.
            e.printStackTrace();
        }
    }

    public void uploadECards(ArrayList<ECardListItem> list) {
        MediHubApiService apiService = ApiClients.getMainClient().create(MediHubApiService.class);

        AppUtils.fetchMobToken(getContext(), patientId,
                mobToken ->
                saveMemberCards(apiService,list,mobToken)
        );
    }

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
                        // Same substring test as the search: the body must contain "patientId" to
                        // be treated as a profile.
                        if (postResponse.contains("patientId")) {
                            AppUtils.savePreference(getActivity(), "da_m_get", postResponse);
                            // Only the exact value "YES" counts as an updated profile; anything
                            // else goes to the photo upload step. For an updated profile, an open
                            // consult takes priority over the services screen.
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

    public void openSearchResults(String searchText) {
        Bundle args = new Bundle();
        args.putString(tabKey,"All");
        args.putString("type","");
        args.putString("searchText",searchText);

        Fragment fragment = new AllClinicsFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(args);
        // The fragment is hidden before the replace, and the transaction is added to the back
        // stack under this class name, so Back returns to the home screen.
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack( HomeFragment.class.getName());
        fragmentTransaction.replace(R.id.frame,fragment);
        fragmentTransaction.commit();
    }

//-------------------------------------------- Implements ------------------------------------------------
    @Override
    public void onItemSelected(int position, Object itemKey) {
        // Re-read on every click, so a verification stored since the last click takes effect at
        // once.
        cardRemark= PrefUtils.getStoredValue(getActivity().getApplicationContext(),"otpVerified");
        if (itemKey != null)    {
            // The access code picks the action. Codes with no case here, such as 5, 21 to 24 and
            // anything above 25, are ignored.
            switch (((MainItem)itemKey).getAccess()) {
                case 0:
                    // Titles must match exactly, including case. Any other title with access 0
                    // does nothing.
                    switch (((MainItem) itemKey).getTitle()) {
                        case "Claim Modification":
                            // While cardNumber equals "yes" (any case) and otpVerified does not
                            // hold "true", the screen is not opened directly. runOnUi gets a key
                            // naming the destination instead. Cases 4, 13, 14 and 15 repeat the
                            // same gate.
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
                    if (clinicItems != null ) {
                        // Only one sub-panel is open at a time: opening this one first closes the
                        // second panel and its arrow.
                        if (ll_sub_1.getVisibility() != View.VISIBLE) {
                            if (ll_sub_2.getVisibility() == View.VISIBLE) {
                                ll_sub_2.setVisibility(View.GONE);
                                img_up2.setVisibility(View.GONE);
                            }
                            // The grid is rebuilt on every open, not just the first, so it always
                            // reflects the current clinicItems.
                            populateGridItems();
                            // TransitionHelper is called only on KitKat and later. Older devices
                            // change visibility without it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                TransitionHelper.beginDelayed(ll_row_grid_1);
                            }
                            ll_sub_1.setVisibility(View.VISIBLE);
                            img_up1.setVisibility(View.VISIBLE);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                TransitionHelper.beginDelayed(ll_row_grid_1);
                            }
                            ll_sub_1.setVisibility(View.GONE);
                            img_up1.setVisibility(View.GONE);
                        }

                    }
                    break;

                case 2:
                    String telNo="";
                    // idType must be set before an access-2 item is clicked, because equals is
                    // called on it. When neither branch applies, telNo stays empty and an empty
                    // number is passed to the dialer.
                    if(idType.equals("AHB")){
                        telNo="+6560000000";
                    }else if(patient!=null && patient.getHotlineNo()!=null){
                        // The +65 prefix is added here, so the stored hotline number must not
                        // already include a country code.
                        telNo="+65"+patient.getHotlineNo();
                    }
                    AppUtils.dialPhoneNumber(getActivity(),telNo);
                    break;

                case 3:
                    if (claimItems!=null) {
                        // Members with clinic search or either telemed option toggle the second
                        // panel. Everyone else gets the first panel, marked with img_up0 instead
                        // of img_up1.
                        if (this.patient != null && (this.patient.isHasSearchClinic() || this.patient.isHasTelemedDA() || this.patient.isHasTelemedLF()) && clinicItems != null) {
                            if (ll_sub_2.getVisibility() != View.VISIBLE) {
                                if (ll_sub_1.getVisibility() == View.VISIBLE) {
                                    ll_sub_1.setVisibility(View.GONE);
                                    img_up1.setVisibility(View.GONE);
                                }
                                buildMainGrid();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    TransitionHelper.beginDelayed(ll_row_grid_1);
                                }

                                ll_sub_2.setVisibility(View.VISIBLE);
                                img_up2.setVisibility(View.VISIBLE);
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    TransitionHelper.beginDelayed(ll_row_grid_2);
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
                                TransitionHelper.beginDelayed(ll_row_grid_1);
                            }
                            ll_sub_1.setVisibility(View.VISIBLE);
                            img_up0.setVisibility(View.VISIBLE);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                TransitionHelper.beginDelayed(ll_row_grid_1);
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
                    StringBuilder url=new StringBuilder("https://marketplace.example/authenticate?");
                    // The id parameter is added only when members exist; otherwise the address
                    // ending in "?" is passed on as is. currentMemberIndex must be a valid index
                    // into memberList.
                    if (memberList.size()>0){
                        url.append("id=");
                        url.append(memberList.get(currentMemberIndex).getMemberUUID());
                    }
                    Bundle args6 = new Bundle();
                    args6.putString("market_place_url",url.toString());
                    replaceFragment(new EMarketPlaceFragment(),args6);
                    break;

                case 17:
                    // The member dialog opens only when family members are loaded. With none, the
                    // click does nothing.
                    if (familyMembers!=null && familyMembers.size()>0){
                        TelemedMemberListDialog dialog = TelemedMemberListDialog.newInstance(familyMembers,0);
                        // Request code 301 lets this fragment tell this dialog's result apart from
                        // others.
                        dialog.setTargetFragment(this,301);
                        dialog.show(getFragmentManager(), TelemedMemberListDialog.TAG);
                    }
                    break;

                case 18:
                    // The WICA clinic list opens only from the dialog's button, so the notice must
                    // be acknowledged before navigating.
                    AppUtils.showErrorDialog(getActivity(),"","Please contact the MediHub hotline for Work Injury Services prior to visiting the clinic.","Ok",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle args7 = new Bundle();
                            args7.putString(tabKey,"Nearby");
                            args7.putString(typeKey,"WICA");
                            args7.putString("searchText","");
                            replaceFragment(new AllClinicsFragment(),args7);
                        }
                    });

                    break;

                case 19:
                    Bundle args8 = new Bundle();
                    args8.putString(tabKey,"Nearby");
                    args8.putString(typeKey,"Optical");
                    args8.putString("searchText","");
                    replaceFragment(new AllClinicsFragment(),args8);
                    break;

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

    public interface PositionListener {
        void onCardSelected(int position);
    }

}
