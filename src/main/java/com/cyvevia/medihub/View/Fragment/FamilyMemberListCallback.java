/*
 * Handles the family-member-list reply for one member. On a network failure or a non-success HTTP
 * status it reshows the home layouts and shows a connection error. On status "ok" it parses the
 * '$$'-separated card and detail strings captured at construction into feature flags, builds a
 * PatientItem, turns it into the fragment's Patient, saves it under memberId, and posts a
 * DelayedReloadTask that reloads the card one second later. Any other status hands the raw detail
 * and card strings to the fragment's savePatientInfo. The callback writes the fragment's patient,
 * familyMembers and pendingRefresh fields directly.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;

import com.cyvevia.medihub.Model.LFMemberListReturnObj;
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

class FamilyMemberListCallback implements Callback<LFMemberListReturnObj> {
    final HomeFragment homeFragment;
    /**
     * Card entries joined by '$$', each split on '::' into at least four fields; every entry is
     * collected, but only the first sets the claim and clinic-type flags.
     */
    final String cardList;
    /**
     * Detail entries joined by '$$'; a non-empty tenth '::' field supplies the image URL and sets
     * isMcg.
     */
    final String detailList;
    /**
     * Compared with "yes" ignoring case to set isFromClaim.
     */
    final String claimSubmitFlag;
    final String memberId;
    final String memberName;

    FamilyMemberListCallback(HomeFragment homeFragment, String cardList, String detailList, String claimSubmitFlag, String memberId, String memberName) {
        this.homeFragment = homeFragment;
        this.cardList = cardList;
        this.detailList = detailList;
        this.claimSubmitFlag = claimSubmitFlag;
        this.memberId = memberId;
        this.memberName = memberName;
    }

    @Override
    public void onFailure(Call<LFMemberListReturnObj> call, Throwable t) {
        // Stops the loader and brings the hidden card and main layouts back before the error
        // dialog appears.
        homeFragment.loadingDialog.dismiss();
        homeFragment.rl_card.setVisibility(View.VISIBLE);
        homeFragment.rl_home_main.setVisibility(View.VISIBLE);
        t.getMessage();
        t.printStackTrace();
        AppUtils.showErrorDialog(homeFragment.getContext(), "", "Server connection error. Please try again.",
                homeFragment.language.getCustomTranslation().getOk(),null);
    }

    @Override
    public void onResponse(Call<LFMemberListReturnObj> call, Response<LFMemberListReturnObj> response) {
        if (response.isSuccessful()){
            homeFragment.loadingDialog.dismiss();
            homeFragment.rl_card.setVisibility(View.VISIBLE);
            homeFragment.rl_home_main.setVisibility(View.VISIBLE);
            // Only a body whose status equals "ok" ignoring case rebuilds the patient; any other
            // status falls through to savePatientInfo below.
            if (response.body().getStatus().equalsIgnoreCase("ok")) {
                // Clears the shared list in place rather than replacing it, and skips this when
                // the list was never created.
                if (homeFragment.familyMembers != null) {
                    homeFragment.familyMembers.clear();
                }

                // Pattern.quote is needed because split takes a regex, where '$' is an anchor; for
                // example "A$$B" gives ["A", "B"].
                String[] cardSplited = cardList.split(Pattern.quote("$$"));
                String[] detailSplited = detailList.split(Pattern.quote("$$"));
                String imgUrl = "";
                boolean isMcg = false;
                if (detailSplited.length > 0) {
                    // Every detail entry is scanned, so the last one with a non-empty tenth field
                    // wins; spaces become %20, so "my card.png" becomes "my%20card.png".
                    for (String detail : detailSplited) {
                        String[] details = detail.split("::");
                        Timber.d("details %s", details.length);
                        if (details.length > 9) {
                            if (details[9] != null && !details[9].equals("")) {
                                Timber.d("detail[9] %s", details[9]);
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
                    // The landing page number is the third-from-last field of the last entry where
                    // that field is neither empty nor "undefined"; for example
                    // "a::b::c::d::77::x::y" has seven fields, so index 4 gives 77.
                    for (String cardInfo : cardSplited) {
                        String[] cardInfos = cardInfo.split("::");
                        healthServiceList.add(new LandPgParam(cardInfos[0], cardInfos[1], cardInfos[2], cardInfos[3]));
                        if (!cardInfos[cardInfos.length - 3].equals("") && !cardInfos[cardInfos.length - 3].equals("undefined")) {
                            landpgNumber = cardInfos[cardInfos.length - 3];
                        }
                    }
                    // Claim and clinic-type values are read from the first entry only.
                    LandPgParam info = healthServiceList.get(0);
                    claimSubmitE = info.getClaimSubmitE();
                    claimSubmit = claimSubmitE.contains("Yes");

                    String ClinicTypeE = info.getClinicTypeE();
                    // These are plain substring tests, so one clinic-type string such as
                    // "GP,Dental,TelemedLF" sets isHaveGp, isHaveDental and isHaveTelemedLF
                    // together.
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

                    // Telemed, MarketPlace, MultiLanguage, QR and EditBankInfo do not count as
                    // medical services; "TelemedLF" alone gives false, while any one of the eight
                    // types listed here gives true.
                    isHaveMedicalService = isHaveGp || isHaveDental || isHaveTCM || isHaveSpeci || isHavePhysio || isHaveWica || isHaveOptical || isHaveFitness;
                }


                boolean isFromClaim = claimSubmitFlag.equalsIgnoreCase("yes") ? true : false;

                Gson gson = new Gson();
                RealmDbHelper dbHelper = RealmDbHelper.getInstance();
                if (homeFragment.patient != null) {
                    homeFragment.patient = null;
                }
                // Several PatientItem arguments are fixed to true, and the full response body is
                // serialised with Gson and stored with the flags.
                PatientItem patientItem = new PatientItem(memberId, isHaveGp, isHaveSpeci, isHaveDental, isHaveTCM,
                        claimSubmit, claimSubmitE, true, isFromClaim,true, true,
                        isHaveMedicalService, true, isMcg, isHavePhysio, isHaveTelemedDA, isHaveTelemedLF,
                        imgUrl, landpgNumber, hotline, gson.toJson(response.body()), isHaveWica, isHaveMarketPlace, isHaveOptical, isHaveFitness, isMultiLanguage, isEnableQRLoginFeature,
                        isEditBankInfo);
                // The JSON round-trip makes Gson copy each PatientItem field into the Patient
                // field that has the same serialised name.
                homeFragment.patient = gson.fromJson(gson.toJson(patientItem), Patient.class);
                dbHelper.savePatient(homeFragment.patient, memberId);
                // The task is recorded on the fragment as pendingRefresh and then posted to run
                // after 1000 ms, when it calls loadCardForMember with this callback's memberId and
                // memberName.
                DelayedReloadTask delayedReloadTask = new DelayedReloadTask(this);
                homeFragment.pendingRefresh = delayedReloadTask;
                homeFragment.handler.postDelayed(delayedReloadTask, 1000);

            } else {
                homeFragment.loadingDialog.dismiss();
                homeFragment.rl_card.setVisibility(View.VISIBLE);
                homeFragment.rl_home_main.setVisibility(View.VISIBLE);
                // Falls back to storing the raw detail and card strings captured at construction.
                homeFragment.savePatientInfo(detailList, cardList);
            }
        } else {
            homeFragment.loadingDialog.dismiss();
            homeFragment.rl_card.setVisibility(View.VISIBLE);
            homeFragment.rl_home_main.setVisibility(View.VISIBLE);
            AppUtils.showErrorDialog(homeFragment.getContext(), "", "Server connection error. Please try again.",
                    homeFragment.language.getCustomTranslation().getOk(),null);
        }
    }
}
