package com.cyvevia.medihub.View.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.google.gson.Gson;
import com.onesignal.j0;
import com.onesignal.t2;
import com.cyvevia.medihub.Data.MainItemBuilder;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.AppThemeReturnObj;
import com.cyvevia.medihub.Model.ECardListItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberBankListRequest;
import com.cyvevia.medihub.Model.MemberBankListResponse;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MemberListItem;
import com.cyvevia.medihub.Model.MultiCardReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.CallInitializer;
import com.cyvevia.medihub.Utils.ConversationManager;
import com.cyvevia.medihub.Utils.EncryptedPrefs;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.View.LoginActivity;
import com.cyvevia.medihub.api.MediHubApiService;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen showing the member card and member list. It fetches theme, card, e-card and bank
 * data and stores members through RealmDbHelper.
 */
public class HomeFragment extends Fragment implements  MainItemBuilder.OnItemClickListener, OTPFragment.OtpCallback {
    @BindView(R.id.rl_mainillustration)
    RelativeLayout rl_home_main;
    @BindView(R.id.rl_card_page)
    FrameLayout rl_card;
    LanguageRetunObj language;
    AppThemeObj appTheme;
    private RealmDbHelper cardFlipHelper;
    View rootView;
    ProgressDialog loadingDialog;
    String firstKey = "first", tabKey = "tab";
    private String cardSubtitle, patientId, idType;
    private MultiCardReturnObj multiCard;
    private int currentMemberIndex;
    int selectedIndex=0;
    private ArrayList<MultiCardReturnObj.Members> members=new ArrayList<>();
    String bankHint="";
    View footerView;
    ProgressDialog progressDialog;
    Dialog bankDialog;

    public interface PositionCallback {
        void onPosition(int position);
    }

    /**
     * The parameters are inserted unescaped into CSS. fontSize and baseHeight must be complete CSS
     * lengths such as "14px", and content is placed inside the card-details div.
     */
    private String buildCardHtml(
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
     * Conversation refreshes go to ConversationManager. A forced offline only wipes EncryptedPrefs
     * and leaves the screen unchanged.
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
                // Only the changed conversations are passed through here. The no-argument
                // onRefresh does nothing.
                ConversationManager.getInstance().updateConversations(conversations);
            }
        });
        //【设置用户状态变更事件监听器】,用于监听用户状态变更事件
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                EncryptedPrefs.clear();
            }

            @Override
            public void onUserSigExpired() {
            }
        });

        TIMManager.getInstance().setUserConfig(userConfig);

    }
    /**
     * Stored card selection and currentMemberIndex are reset to 0, but selectedIndex takes the
     * given position. That position must be a valid index into members.
     */
    private void resetPositionAndCancel(Dialog dialog, View childView, int position) {
        PrefUtils.setSelectedCard(getActivity(),"0");
        PrefUtils.putInt(getActivity(), "position", 0);
        currentMemberIndex = 0;
        selectedIndex = position;
        // With an empty member list no card is redrawn, and the dialog is only cancelled.
        if (members.size() > 0) {
            updateCardDisplay("", members.get(selectedIndex));
        }
        dialog.cancel();
    }

    /**
     * Unlike resetPositionAndCancel, this keeps selectedIndex, so the card shown is the one that
     * was already selected.
     */
    private void cancelSelection(Dialog dialog, View childView) {
        PrefUtils.setSelectedCard(getActivity(), "0");
        PrefUtils.putInt(getActivity(), "position", 0);

        if (members.size() > 0) {
            updateCardDisplay("", members.get(selectedIndex));
        }

        dialog.cancel();
    }


    private void fetchAppTheme(MediHubApiService  apiService, String userId,
                               String patientId, String cardSubtitle, String idType,String mobile) {
        // The fourth argument is the cardSubtitle field and the sixth is the cardSubtitle
        // parameter, so the two can differ.
        apiService.getAppTheme(mobile, "004", userId, this.cardSubtitle, patientId, cardSubtitle, idType, "Howden")
                .enqueue(new Callback<AppThemeReturnObj>() {
                    @Override
                    public void onResponse(Call<AppThemeReturnObj> call, Response<AppThemeReturnObj> response) {
                        // The callback can arrive after the fragment is detached. The isAdded
                        // guard keeps dialog and view work from running without a context.
                        if (isAdded()) {
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                AppThemeReturnObj appThemeReturnObj = response.body();
                                if (appThemeReturnObj != null) {
                                    Gson gson = new Gson();
                                    String jsonObject = gson.toJson(appThemeReturnObj);
                                    // AppThemeReturnObj is converted to AppThemeObj through JSON,
                                    // so only fields with matching names carry over.
                                    appTheme = gson.fromJson(jsonObject, AppThemeObj.class);
                                    if (appTheme != null) {
                                        cardFlipHelper.saveAppTheme(appTheme);
                                        applyTheme();
                                    }

                                }
                            }
                            // Position, layout and member cards are restored whether or not a
                            // theme arrived, so a failed theme request still shows the cards.
                            restorePosition();
                            refreshLayout();
                            reloadMemberCards();
                        }
                    }

                    @Override
                    public void onFailure(Call<AppThemeReturnObj> call, Throwable t) {
                        if (isAdded()) {
                            progressDialog.dismiss();
                            t.getMessage();
                            t.printStackTrace();

                            // This is the same restore sequence as on success, with the saved or
                            // default theme left in place.
                            restorePosition();
                            refreshLayout();
                            reloadMemberCards();
                        }
                    }
                });
    }

    private void fetchCardDetails(MediHubApiService  apiService, String patientId,
                                  String cardSubtitle, String idType, String userId,
                                  String memberName, String phoneNumber, String signature) {
        apiService.getCardDetails(signature, patientId, cardSubtitle, idType, "Current", userId, "Howden")
                .enqueue(new PatientStringCallback(this,memberName,patientId,cardSubtitle,idType,phoneNumber));
    }
    /**
     * The e-card response is a "::"-separated record. Error strings containing MAI_ERR take the
     * error branches instead.
     */
    private void fetchEcardList(MediHubApiService  apiService, String signature) {
        apiService.getECardList(signature, patientId, cardSubtitle, idType,"Howden")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (isAdded()) {
                            if (response.isSuccessful()) {

                                String userDataString = response.body();

                                if (userDataString != null) {

                                    if(userDataString.contains("MAI_ERR"))
                                    {
                                        // parts[1] is the text between the first and second colon.
                                        // An error string with no colon throws
                                        // ArrayIndexOutOfBoundsException when it reaches the
                                        // generic branch.
                                        String[] parts = userDataString.split(":");

                                        // The specific codes are checked inside the general
                                        // MAI_ERR test. Any other MAI_ERR code falls through to a
                                        // generic dialog that shows the server text.
                                        if(userDataString.contains("MAI_ERR004"))
                                        {
                                            AppUtils.showAlertDialog(getContext(), "Account Expired",
                                                    "Please note that your MediHub account has expired. For enquiries, please contact the MediHub hotline.",
                                                    language.getCustomTranslation().getOk(),
                                                    new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Logout order: clear call state, mark the user
                                                    // logged out, drop the language and notification
                                                    // flags, reset type, then open login in a cleared
                                                    // task and finish this activity. getActivity() must
                                                    // still be non-null when the button is tapped.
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
                                            // A null list is passed when the server reports
                                            // MAI_ERR005, so that no e-card entries are available
                                            // downstream.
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
                                        // The -1 limit keeps trailing empty fields, so the indexes
                                        // stay fixed even when the last values are blank. The
                                        // primary record needs at least 11 fields, because index
                                        // 10 is read.
                                        String[] userDataArray = userDataString.split("::", -1);
                                        String nric = userDataArray[0];
                                        String name = userDataArray[1];
                                        String cardImgUrl = userDataArray[4];
                                        String cardType = userDataArray[5];
                                        String cardRemarks = userDataArray[6];
                                        String companyName = userDataArray[7];
                                        String totalDependents = userDataArray[9];
                                        String customerId = userDataArray[10];



                                        // The primary card holder is always the first entry in the
                                        // list.
                                        data.add(new ECardListItem(nric, name, cardImgUrl, cardType, cardRemarks, companyName));
                                        // totalDependents must be a plain integer.
                                        // Integer.parseInt throws NumberFormatException on
                                        // anything else, including an empty field.
                                        if (Integer.parseInt(totalDependents) >= 1) {
                                            // Dependents fill the last totalDependents*3 fields,
                                            // three per dependent, and only the first two of each
                                            // triple are read. For example, 17 fields with 2
                                            // dependents start the loop at 17-6=11, so the triples
                                            // begin at indexes 11 and 14.
                                            for (int i = userDataArray.length - Integer.parseInt(totalDependents) * 3; i < userDataArray.length; i += 3) {
                                                // Dependents take three fields each at the end of the array
                                                String dependentNric = userDataArray[i];
                                                String dependentName = userDataArray[i + 1];
                                                ECardListItem dependent = new ECardListItem(nric, "", dependentNric, dependentName, cardRemarks, customerId);
                                                data.add(dependent);
                                            }
                                        }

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

    private void fetchCardHtml(MediHubApiService apiService, String userId, String patientId, String cardSubtitle, String idType, String phoneNumber, String signature ) {
        // userInfo can be null, and an empty string is sent in its place.
        j0 userInfo = t2.X();
        apiService.getCardHtml(signature, userId,patientId,cardSubtitle,userInfo==null?"":userInfo.a(),"Howden").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // loadingDialog is dismissed on every path, whether success, error body, HTTP
                    // failure or network failure.
                    loadingDialog.dismiss();
                    String userDataString = response.body();
                    if (userDataString != null) {
                        if(userDataString.contains("MAI_ERR"))
                        {
                            rl_card.setVisibility(View.VISIBLE);
                            rl_home_main.setVisibility(View.VISIBLE);
                            // Both layouts are made visible again on every error path. Only the
                            // success path leaves their visibility to submitForm.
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
     * The API_KEY stored in preferences is sent with the family member request. The result is
     * handled by FamilyMemberListCallback.
     */
    private void fetchCardPrint(MediHubApiService apiService, String userId, String patientId,
                                    String cardSubtitle, String idType, String status, String mobile,
                                    String patientName, String signature) {

        apiService.getFamilyMembers(signature, "004", userId, patientId, cardSubtitle, PrefUtils.getString(getContext(),"API_KEY"),idType,"Howden")
                .enqueue(new FamilyMemberListCallback(this,status,mobile,patientName,userId,cardSubtitle));
    }
    /**
     * checkBankInfo reads API_KEY and API_ENCRYPTION_KEY from preferences. The server response
     * decides between an info dialog, the bank entry flow or loading the card.
     */
    private void checkBankInfo(MediHubApiService apiService, String token) {
        String apiKey = PrefUtils.getString(getContext(), "API_KEY");
        String encryptionKey = PrefUtils.getString(getContext(), "API_ENCRYPTION_KEY");
        // Request signature: the encoded fixed text encrypted with the stored encryption key
        String iv = SignatureUtils.encode("Examplesoft");
        String signature = SignatureUtils.encrypt(iv, encryptionKey);


        Call<MemberBankListResponse> call = apiService.getMemberBankList(
                token, apiKey, signature,
                new MemberBankListRequest(patientId, cardSubtitle,idType, "Howden","004")
        );

        call.enqueue(new Callback<MemberBankListResponse>() {
            @Override
            public void onFailure(Call<MemberBankListResponse> call, Throwable t) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The card is only loaded here while no theme has been loaded yet.
                        if(appTheme==null)
                            loadCardForMember(patientId,idType);

                    }
                });
            }

            @Override
            public void onResponse(Call<MemberBankListResponse> call, Response<MemberBankListResponse> response) {
                // progressDialog may be null at this point, so it is checked before dismissing.
                if(progressDialog!=null)
                    progressDialog.dismiss();
                if (response.isSuccessful()) {
                    MemberBankListResponse bankResponse = response.body();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bankResponse != null) {
                                // Bank info counts as present only when the status is "ok",
                                // ignoring case, and both the branch code and the account number
                                // are non-empty. Both getters must return non-null.
                                if(bankResponse.getStatus().equalsIgnoreCase("ok")&&!bankResponse.getBankBranchCD().isEmpty()&&!bankResponse.getBankAcctNo().isEmpty())
                                {
                                    AppUtils.showInfoDialog(getContext(),"Bank Information",language.getBankdetails().getSystem_has_your_bank_info(),language.getBankdetails().getOk());

                                    // The card is loaded only in the has-bank-info and
                                    // failed-request paths. When no bank info is found, the user
                                    // is sent to BankInfoFragment instead.
                                    if(appTheme==null)
                                        loadCardForMember(patientId,idType);
                                }
                                else {
                                    bankDialog =AppUtils.createConfirmDialog(getContext(),"Bank Information",language.getBankdetails().getSystem_do_not_have_bank_info(),bankHint,language.getBankdetails().getOk(),language.getBankdetails().getCancel(),new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The dialog is cleared before navigating, so a later
                                            // check of bankDialog does not see a dismissed dialog.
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
                            // The card load waits until the user acknowledges the failure dialog.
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
     * Fetches the member list and saves each member. When cardDetails has entries, only members
     * matching an e-card by document suffix and name are saved.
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
                                    String[] parts = userData.split(":");
                                    AppUtils.showAlertDialog(getContext(), "Error", parts[1],
                                            language.getCustomTranslation().getOk(), null);
                                }
                                else
                                {
                                    Gson gson = new Gson();
                                    RealmDbHelper dbHelper = RealmDbHelper.getInstance();

                                    int position = 0;



                                    // String.split takes a regex and "$" is an end anchor there,
                                    // so the separator is quoted to split on the literal "$$".
                                    // Each member is then split on "::" into customerId, document
                                    // number, name, status and optional remarks.
                                    String members[] = userData.split(Pattern.quote("$$"));
                                    for (String memberString : members) {
                                        String[] userDataString = memberString.split("::",-1);

                                        // The member is matched by the last four characters of the
                                        // document number, so this field must have at least four
                                        // characters or substring throws.
                                        String document=userDataString[1].substring(userDataString[1].length()-4);
                                        String name =userDataString[2];
                                        String remarks="";
                                        String customerId=userDataString[0];

                                        if (cardDetails!=null && cardDetails.size() > 0) {
                                            for (ECardListItem ecard: cardDetails) {
                                                // The e-card side is cut to its last four characters
                                                // too. A match needs these four and the name to be
                                                // equal, ignoring case.
                                                String docNO1 = ecard.getNric().substring(ecard.getNric().length()-4) ;// Substring nric to last 4 characters
                                                String name1 = ecard.getName();

                                                if (docNO1.equalsIgnoreCase(document) && name1.equalsIgnoreCase(name)) {
                                                    // Index 3 is read without a length check, so every
                                                    // member record needs at least four fields. Remarks
                                                    // at index 4 are optional and default to "".
                                                    String status =userDataString[3];
                                                    if(userDataString.length>4)
                                                        if(userDataString[4]!=null&&!userDataString[4].isEmpty())
                                                            remarks=userDataString[4];
                                                    // The stored position is looked up by full document
                                                    // number and name, so a member keeps its earlier
                                                    // position when saved again.
                                                    position = dbHelper.getMemberPosition(userDataString[1], name);

                                                    // The Gson round trip copies MemberListItem into
                                                    // MemberList by JSON field name. Any field without a
                                                    // same-named counterpart in MemberList is dropped.
                                                    dbHelper.saveMember(gson.fromJson(gson.toJson(new MemberListItem(position, ecard.getCardImgUrl(), ecard.getCardType(), ecard.getNric(), userDataString[1], ecard.getName(), ecard.getCompanyName(), ecard.getCardRemarks(), status, remarks, customerId)), MemberList.class));


                                                }
                                            }
                                        } else {
                                            // Empty or missing fields are stored as "" rather than
                                            // null.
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
                                            // Without e-card data each member is still stored,
                                            // with card type "nocard" and empty image and NRIC
                                            // fields.
                                            dbHelper.saveMember(gson.fromJson(gson.toJson(new MemberListItem(position, "", "nocard", "", docNO, "", cardSubtitle, "",name1,cardStatus, customerId1)), MemberList.class));

                                        }
                                    }
                                    // This runs once, after every member has been saved, and only
                                    // on the success path.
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
}
