/*
 * Handles a plain-string patient reply for one member. On a network failure, a non-success status
 * or a null body it reshows the home layouts and shows a connection error, and a body containing
 * "MAI_ERR" shows the server's message instead. When the card list mentions TelemedLF, the reply
 * is handed to submitEncrypted with the member's details. Otherwise the '$$'-separated card list
 * and the reply are parsed into feature flags and stored, through a PatientItem, as the fragment's
 * Patient. That patient is saved under memberId, and a DelayedLoadTask reloads the card one second
 * later.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;

import com.cyvevia.medihub.Model.LandPgParam;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.Model.PatientItem;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Unlike FamilyMemberListCallback, the detail entries come from the response body itself, and no
 * response JSON is stored in the PatientItem.
 */
class PatientStringCallback implements Callback<String> {

    final HomeFragment homeFragment;
    final String cardList;
    final String claimSubmitFlag;
    final String memberId;
    final String memberName;
    /**
     * Used only when passing the member on to submitEncrypted in the TelemedLF branch.
     */
    final String nric;

    /**
     * The argument order differs from the field order: nric comes before memberName, and
     * claimSubmitFlag is last.
     */
    PatientStringCallback(HomeFragment homeFragment, String cardList, String memberId, String nric, String memberName, String claimSubmitFlag) {
        this.homeFragment = homeFragment;
        this.cardList = cardList;
        this.memberId = memberId;
        this.nric = nric;
        this.memberName = memberName;
        this.claimSubmitFlag = claimSubmitFlag;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Same recovery as a non-success status: stop the loader, reshow both layouts, then show
        // the connection-error dialog with the translated OK label.
        homeFragment.loadingDialog.dismiss();
        homeFragment.rl_card.setVisibility(View.VISIBLE);
        homeFragment.rl_home_main.setVisibility(View.VISIBLE);
        t.getMessage();
        t.printStackTrace();
        AppUtils.showErrorDialog(homeFragment.getContext(), "", "Server connection error. Please try again.",
                homeFragment.language.getCustomTranslation().getOk(), null);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()){
            // The loader is dismissed for every successful response before any branch, so the
            // branches below only restore layouts or hand the reply off.
            homeFragment.loadingDialog.dismiss();
            String patientResponse = response.body();
            if (patientResponse != null){
                // Error replies are matched anywhere in the body, and the dialog shows the text
                // between the first ':' and the next one; "MAI_ERR:Member not found" shows "Member
                // not found".
                if (patientResponse.contains("MAI_ERR")) {
                    homeFragment.rl_card.setVisibility(View.VISIBLE);
                    homeFragment.rl_home_main.setVisibility(View.VISIBLE);
                    String[] errorMsq = patientResponse.split(":");
                    AppUtils.showErrorDialog(homeFragment.getContext(), "Error", errorMsq[1],
                            homeFragment.language.getCustomTranslation().getOk(), null);
                } else if (cardList.contains("TelemedLF")) {
                    homeFragment.submitEncrypted(memberId, nric, memberName, claimSubmitFlag, patientResponse, cardList);
                } else {
                    homeFragment.rl_card.setVisibility(View.VISIBLE);
                    homeFragment.rl_home_main.setVisibility(View.VISIBLE);

                    String[] cardSplited = cardList.split(Pattern.quote("$$"));
                    // The reply body plays the role of the detail list, and Pattern.quote keeps
                    // '$$' literal because split takes a regex.
                    String[] detailSplited = patientResponse.split(Pattern.quote("$$"));
                    String imgUrl = "";
                    boolean isMcg = false;
                    if (detailSplited.length > 0) {
                        // The last detail entry with a non-empty tenth '::' field sets imgUrl and
                        // isMcg; "x::x::x::x::x::x::x::x::x::a b.png" has ten fields and gives
                        // "a%20b.png".
                        for (String detail : detailSplited) {
                            String[] details = detail.split("::");
                            Timber.d("details %s", details.length);
                            if (details.length > 9) {
                                if (details[9] != null && !details[9].equals("")) {
                                    imgUrl = details[9].replace(" ", "%20");
                                    isMcg = true;
                                }
                            }
                        }
                    }
                    List<LandPgParam> healthServiceList = new ArrayList<>();
                    boolean isHaveGp = false;
                    boolean isHaveSpeci = false;
                    boolean isHaveDental = false;
                    boolean isHaveTCM = false;
                    boolean isHaveTelemedLF = false;
                    boolean isHaveTelemedDA = false;
                    boolean isHavePhysio = false;
                    boolean isHaveWica = false;
                    boolean isHaveOptical = false;
                    boolean isHaveFitness = false;
                    boolean isMultiLanguage = false;
                    // Without any card entry the medical services stay enabled
                    boolean isHaveMedicalService = true;
                    boolean isHaveMarketPlace = false;
                    boolean isEnableQRLoginFeature = false;
                    boolean isEditBankInfo = false;
                    String landpgNumber = "", claimSubmitE = "", hotline="";
                    boolean claimSubmit = false;
                    if (cardSplited.length > 0) {
                        // Each card entry adds its first four fields as a LandPgParam. The landing
                        // page number is the third-from-last field of the last entry where that
                        // field is neither empty nor "undefined"; in a six-field entry that is
                        // index 3.
                        for (String cardInfo : cardSplited) {
                            String[] cardInfos = cardInfo.split("::");
                            healthServiceList.add(new LandPgParam(cardInfos[0], cardInfos[1], cardInfos[2], cardInfos[3]));
                            if (!cardInfos[cardInfos.length - 3].equals("") && !cardInfos[cardInfos.length - 3].equals("undefined")) {
                                landpgNumber = cardInfos[cardInfos.length - 3];
                            }
                        }
                        // Only the first card entry decides claimSubmit, which is true for any
                        // claim value containing "Yes", and it also decides the clinic-type flags.
                        LandPgParam info = healthServiceList.get(0);
                        claimSubmitE = info.getClaimSubmitE();
                        claimSubmit = claimSubmitE.contains("Yes");

                        String ClinicTypeE = info.getClinicTypeE();
                        // These are substring tests, so one clinic-type string such as
                        // "Specialist,Physio,QR" sets isHaveSpeci, isHavePhysio and
                        // isEnableQRLoginFeature at once.
                        isHaveGp = ClinicTypeE.contains("GP");
                        isHaveSpeci = ClinicTypeE.contains("Specialist");
                        isHaveDental = ClinicTypeE.contains("Dental");
                        isHaveTCM = ClinicTypeE.contains("TCM");
                        isHaveTelemedLF = ClinicTypeE.contains("TelemedLF");
                        isHaveTelemedDA = ClinicTypeE.contains("TelemedDA");
                        isHavePhysio = ClinicTypeE.contains("Physio");
                        isHaveOptical = ClinicTypeE.contains("Optical");
                        isHaveWica = ClinicTypeE.contains("WICA");
                        isHaveMarketPlace = ClinicTypeE.contains("MarketPlace");
                        isHaveFitness = ClinicTypeE.contains("Fitness");
                        isMultiLanguage = ClinicTypeE.contains("MultiLanguage");
                        isEnableQRLoginFeature = ClinicTypeE.contains("QR");
                        isEditBankInfo = ClinicTypeE.contains("EditBankInfo");
                        hotline = info.getHotline();

                        // Medical service is true if any of GP, Dental, TCM, Specialist, Physio,
                        // WICA, Optical or Fitness is present; a list with only TelemedDA gives
                        // false.
                        isHaveMedicalService = isHaveGp || isHaveDental || isHaveTCM || isHaveSpeci || isHavePhysio  || isHaveWica || isHaveOptical || isHaveFitness;
                    }

                    // Any casing of "yes", such as "YES", marks the patient as coming from a
                    // claim.
                    boolean isFromClaim = claimSubmitFlag.equalsIgnoreCase("yes") ? true : false;

                    Gson gson = new Gson();
                    RealmDbHelper dbHelper = RealmDbHelper.getInstance();
                    if (homeFragment.patient != null) {
                        homeFragment.patient = null;
                    }
                    // Passes null where FamilyMemberListCallback stores the serialised response
                    // body; the other arguments, including the fixed true values, match that
                    // class.
                    PatientItem patientItem = new PatientItem(memberId, isHaveGp, isHaveSpeci, isHaveDental, isHaveTCM,
                            claimSubmit, claimSubmitE, true, isFromClaim,true, true,
                            isHaveMedicalService, true, isMcg, isHavePhysio, isHaveTelemedDA, isHaveTelemedLF,
                            imgUrl, landpgNumber, hotline, null, isHaveWica, isHaveMarketPlace, isHaveOptical, isHaveFitness, isMultiLanguage, isEnableQRLoginFeature,
                            isEditBankInfo);
                    // The Gson round-trip copies PatientItem fields into a Patient by matching
                    // JSON names, and the result is saved under memberId.
                    homeFragment.patient = gson.fromJson(gson.toJson(patientItem), Patient.class);
                    dbHelper.savePatient(homeFragment.patient, memberId);

                    // The task is recorded as pendingRefresh before it is posted; after 1000 ms it
                    // calls loadCardForMember with this callback's memberId and memberName.
                    DelayedLoadTask delayedLoadTask = new DelayedLoadTask(this);
                    homeFragment.pendingRefresh = delayedLoadTask;
                    homeFragment.handler.postDelayed(delayedLoadTask, 1000);
                }
            } else {
                // A successful status with a null body is treated like a connection failure, and
                // the loader was already dismissed above.
                homeFragment.rl_card.setVisibility(View.VISIBLE);
                homeFragment.rl_home_main.setVisibility(View.VISIBLE);
                AppUtils.showErrorDialog(homeFragment.getContext(), "", "Server connection error. Please try again.",
                        homeFragment.language.getCustomTranslation().getOk(), null);
            }
        } else {
            homeFragment.loadingDialog.dismiss();
            homeFragment.rl_card.setVisibility(View.VISIBLE);
            homeFragment.rl_home_main.setVisibility(View.VISIBLE);
            AppUtils.showErrorDialog(homeFragment.getContext(), "", "Server connection error. Please try again.",
                    homeFragment.language.getCustomTranslation().getOk(), null);
        }
    }
}
