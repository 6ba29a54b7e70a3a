/*
 * Handles the server reply to a member-list request made during login and turns it into stored
 * member records. Each record in the text body is matched against the e-card list given to the
 * constructor. When that list is empty, each record is instead stored as a card-less member. Every
 * entry built is added to the fragment's memberList and saved through RealmDbHelper. After parsing
 * it saves the mobile user and theme, marks the user as logged in, and posts a LoginRedirectTask
 * on the fragment's handler one second later.
 */
package com.cyvevia.medihub.View.Fragment;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.ECardListItem;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MemberListItem;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.CallInitializer;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.regex.Pattern;

class MemberListCallback implements Callback<String> {
    final LoginFragment loginFragment;

    /**
     * A raw list that onResponse reads as ECardListItem objects. An empty list switches parsing to
     * the card-less branch.
     */
    final ArrayList eCardList;

    final String companyName;

    final AppThemeObj themeObj;

    final String userId;
    final int status;
    final String loginToken;
    final String companyId;

    /**
     * Arguments are stored in this order: e-card list, company name, theme, user id, status, login
     * token and company id. The last five are later forwarded by LoginRedirectTask.
     */
    MemberListCallback(LoginFragment loginFragment, ArrayList arrayList, String str, AppThemeObj appThemeObj, String str2, int i, String str3, String str4) {
        this.loginFragment = loginFragment;
        this.eCardList = arrayList;
        this.companyName = str;
        this.themeObj = appThemeObj;
        this.userId = str2;
        this.status = i;
        this.loginToken = str3;
        this.companyId = str4;
    }

    @Override
    public void onFailure(Call<String> call, Throwable th) {
        // The isAdded check means a failure that arrives after the fragment is detached does not
        // try to dismiss its dialog.
        if (this.loginFragment.isAdded() && this.loginFragment.progressDialog != null && this.loginFragment.progressDialog.isShowing()) {
            this.loginFragment.progressDialog.dismiss();
        }
        th.getMessage();
        th.printStackTrace();
        AppUtils.showErrorDialog(this.loginFragment.getContext(), "", "Server connection error. Please try again.", this.loginFragment.languageObj.getCustomTranslation().getOk(), null);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // When isSuccessful() is false or the body is null, the same connection error is shown.
        if (response.isSuccessful()) {
            if (this.loginFragment.isAdded() && this.loginFragment.progressDialog != null && this.loginFragment.progressDialog.isShowing()) {
                this.loginFragment.progressDialog.dismiss();
            }
            String bodyStr = response.body();
            if (bodyStr != null) {
                // A body containing MAI_ERR anywhere is treated as an error and goes to the else
                // branch.
                if (!bodyStr.contains("MAI_ERR")) {
                    Gson gson = new Gson();
                    RealmDbHelper dbHelper = RealmDbHelper.getInstance();
                    // Records are separated by "$$", the fields of a record by "::"
                    for (String member : bodyStr.split(Pattern.quote("$$"))) {
                        // The -1 limit keeps trailing empty fields, so "1::S1234567A::Name::x::"
                        // still has an empty index 4 and the date of birth becomes "". Each record
                        // needs at least three fields; index 4 is optional.
                        String[] memberArray = member.split("::", -1);
                        // Both the record's NRIC and each card's NRIC need at least four
                        // characters, or substring throws. Only the last four characters are
                        // compared.
                        String nricLast4 = memberArray[1].substring(memberArray[1].length() - 4);
                        String name = memberArray[2].trim();
                        // Example: record 7::S1234567A::Tan::x:: and a card whose NRIC ends in
                        // 567A and whose name is tan. Both the last four characters and the names
                        // match, ignoring case, so one entry is built. The record name is trimmed
                        // but the card name is not, and a record may yield several entries or
                        // none.
                        if (this.eCardList.size() > 0) {
                            for (ECardListItem card : (ArrayList<ECardListItem>) this.eCardList) {
                                String nric = card.getNric().substring(card.getNric().length() - 4);
                                String cardName = card.getName();
                                if (nric.equalsIgnoreCase(nricLast4) && cardName.equalsIgnoreCase(name)) {
                                    String dob = (memberArray.length <= 4 || memberArray[4] == null || memberArray[4].isEmpty()) ? "" : memberArray[4];
                                    // The entry takes the name and card details from the card. It
                                    // receives both the card's full NRIC and the record's field 1,
                                    // with fields 3, 4 and 0 filling the trailing arguments.
                                    String json = gson.toJson(new MemberListItem(dbHelper.getNextId(MemberList.class), card.getCardImgUrl(), card.getCardType(), card.getNric(), memberArray[1], card.getName(), card.getCompanyName(), card.getCardRemarks(), memberArray[3], dob, memberArray[0]));
                                    // Serializing the MemberListItem and reading it back as
                                    // MemberList copies the fields whose names match across the
                                    // two types.
                                    MemberList memberList = gson.fromJson(json, MemberList.class);
                                    this.loginFragment.memberList.add(memberList);
                                    // A fresh id is taken from getNextId just before each entry is
                                    // saved.
                                    dbHelper.saveMemberList(memberList);
                                }
                            }
                        } else {
                            // Without cards, each record becomes exactly one nocard entry. It
                            // carries this callback's company name and has empty image URL, card
                            // NRIC and remarks.
                            String nricValue = memberArray[1] == null ? "" : memberArray[1];
                            String nameValue = (memberArray[2] == null || memberArray[2].isEmpty()) ? "" : memberArray[2];
                            String dobValue = (memberArray.length <= 4 || memberArray[4] == null || memberArray[4].isEmpty()) ? "" : memberArray[4];
                            String idValue = (memberArray[0] == null || memberArray[0].isEmpty()) ? "" : memberArray[0];
                            int nextId = dbHelper.getNextId(MemberList.class);
                            String cardImgUrl = "";
                            String cardType = "nocard";

                            String cardNric = "";
                            String cardCompanyName = this.companyName;
                            String cardRemarks = "";
                            String json = gson.toJson(new MemberListItem(nextId, cardImgUrl, cardType, cardNric, nricValue, nameValue, cardCompanyName, cardRemarks, "", dobValue, idValue));
                            MemberList memberList2 = gson.fromJson(json, MemberList.class);
                            this.loginFragment.memberList.add(memberList2);
                            dbHelper.saveMemberList(memberList2);
                        }
                    }

                    // userInfo is converted to MobileUser by the same JSON round trip. This is the
                    // object LoginRedirectTask later inspects for its OTP and PIN flags.
                    this.loginFragment.mobileUser = gson.fromJson(gson.toJson(this.loginFragment.userInfo), MobileUser.class);
                    dbHelper.saveMobileUser(this.loginFragment.mobileUser);
                    if (this.themeObj != null) {
                        dbHelper.saveAppTheme(this.themeObj);
                    }
                    PrefUtils.savePreference(this.loginFragment.getContext().getApplicationContext(), "first_time_login", "false");
                    PrefUtils.savePreference(this.loginFragment.getContext().getApplicationContext(), "is_user_logged_in", "true");
                    if (this.loginFragment.mobileUser != null) {
                        // The call sign-out runs before loginWithToken, so the new login follows a
                        // sign-out.
                        CallInitializer.signOutOfCalls(this.loginFragment.getActivity());
                        this.loginFragment.loginWithToken(this.loginFragment.mobileUser.getRegTo(), this.loginFragment.mobileUser.getName());
                    }
                    // Stored on the fragment so the task can remove its own posting from the
                    // handler.
                    this.loginFragment.hideRunnable = new LoginRedirectTask(this);

                    // The redirect runs 1000 ms after parsing instead of immediately.
                    this.loginFragment.handler.postDelayed(this.loginFragment.hideRunnable, 1000);
                } else {
                    // For MAI_ERR:Invalid user, the split gives MAI_ERR and Invalid user, and the
                    // dialog shows the second part. Any text after a further colon is dropped.
                    String[] errorMsg = bodyStr.split(":");
                    AppUtils.showErrorDialog(this.loginFragment.getContext(), "Error", errorMsg[1], this.loginFragment.languageObj.getCustomTranslation().getOk(), null);
                }
            } else {
                AppUtils.showErrorDialog(this.loginFragment.getContext(), "", "Server connection error. Please try again.", this.loginFragment.languageObj.getCustomTranslation().getOk(), null);
            }
        } else {
            if (this.loginFragment.isAdded() && this.loginFragment.progressDialog != null && this.loginFragment.progressDialog.isShowing()) {
                this.loginFragment.progressDialog.dismiss();
            }
            AppUtils.showErrorDialog(this.loginFragment.getContext(), "", "Server connection error. Please try again.", this.loginFragment.languageObj.getCustomTranslation().getOk(), null);
        }
    }
}
