package com.cyvevia.medihub.View.Fragment;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.google.gson.Gson;
import com.mikepenz.iconics.IconicsDrawable;
import com.cyvevia.medihub.Data.MainItemBuilder;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.IconsObj;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LFMemberListReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MainItem;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.IconUtils;
import com.cyvevia.medihub.Utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen fragment. It builds its menu tiles from the patient's feature flags and the app
 * theme's icon lists. It also receives tile clicks and OTP results through the two interfaces it
 * implements.
 */
public class HomeFragment extends Fragment implements  MainItemBuilder.OnItemClickListener, OTPFragment.OtpCallback {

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
    @BindView(R.id.rl_grid_lower)
    LinearLayout rl_grid_lower;

    @BindView(R.id.ll_sub_1)
    LinearLayout ll_sub_1;
    @BindView(R.id.ll_sub_2)
    LinearLayout ll_sub_2;
    @BindView(R.id.ll_sub_4)
    LinearLayout ll_sub_4;
    ProgressDialog progressDialog;
    View rootView;
    ProgressDialog loadingDialog;
    /**
     * Indexed by the position passed to loadMenuItems. The entry at that position picks out the
     * family member whose telemedicine eligibility is checked.
     */
    private ArrayList<MemberList> memberList = new ArrayList<>();
    private ArrayList<Patient> patientList = new ArrayList<>();

    /**
     * All four item lists are replaced wholesale on every call to loadMenuItems.
     */
    private List<MainItem> gridItems = new ArrayList<>();
    private List<MainItem> clinicItems = new ArrayList<>();
    private List<MainItem> claimItems = new ArrayList<>();
    private List<MainItem> eLogItems = new ArrayList<>();

    /**
     * Themed icon sources: home tiles, clinic dropdown entries and claim sub-items. When a list is
     * empty or lacks a label, the plain drawable resource is used instead.
     */
    private List<IconsObj> homeIcons = new ArrayList<>();
    private List<IconsObj> dropdownIcons = new ArrayList<>();
    private List<IconsObj> claimIcons = new ArrayList<>();

    Patient patient = new Patient();
    List<LFFamilyMemberList> familyMembers = new ArrayList<>();
    /**
     * Set only when a matching family member is "Eligible". Otherwise it keeps its value from an
     * earlier call.
     */
    private LFFamilyMemberList selectedFamilyMember = null;
    LanguageRetunObj language;

    AppThemeObj appTheme;
    /**
     * Passed to createColoredIcon for every themed icon, together with the shared size argument of
     * 20.
     */
    String homeIcon = "";

    /**
     * Rebuilds the grid, clinic, claim and eLog item lists from the patient's flags and the theme
     * icons, then lays the grid out in rows. Rows get two tiles each, except the last. The
     * position is an index into memberList. It is read only in the telemedicine branches that
     * check each family member, and there it must be a valid index. language must be set before
     * this runs. appTheme must also be set whenever homeIcons is non-empty.
     */
    private void loadMenuItems(int position) {
        // Created once and reused on later calls. It is shown here and dismissed at the end of
        // this method.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        // Fresh lists on every call keep items from an earlier call from piling up. The lists
        // already handed out earlier are not modified here.
        gridItems = new ArrayList<>();
        clinicItems = new ArrayList<>();
        claimItems = new ArrayList<>();
        eLogItems = new ArrayList<>();

        Gson gson = new Gson();
        // familyMembers is emptied before parsing. If the patient has no family-member string, no
        // stale members from an earlier call can enable telemedicine.
        if (familyMembers.size() > 0) {
            familyMembers.clear();
        }

        if (patient != null && patient.getLFFamilyMemberList() != null) {
            // The family-member list is held on the patient as JSON and is parsed again on every
            // call. If the parsed object carries no list, familyMembers becomes null, which the
            // telemedicine checks allow for.
            LFMemberListReturnObj f = gson.fromJson(patient.getLFFamilyMemberList(), LFMemberListReturnObj.class);
            List<LFFamilyMemberList> lf = f.getLFFamilyMemberList();
            familyMembers = lf;
        }

        // There are two layers of fallback. If home icons exist, each tile uses a themed icon
        // where one is found and a plain drawable resource otherwise. If there are no home icons,
        // every tile uses only plain resources.
        if (homeIcons != null && homeIcons.size() > 0) {
            IconsObj panelIcons = IconUtils.findIconByCategoryAndLabel("Home Page", "Panel ", homeIcons);
            // Either a missing Panel icon or all three clinic flags being false sends control to
            // the plain branch below. If the flags are all false, no Panel tile and no clinic
            // items are added.
            if (panelIcons != null && patient != null && (patient.isHasSearchClinic() ||
                    patient.isHasTelemedDA() ||
                    patient.isHasTelemedLF())) {

                IconicsDrawable icon = IconUtils.createColoredIcon(getContext(), panelIcons.getIconRef(), homeIcon, 20);
                // If the coloured icon cannot be created, the Panel tile is left out. The clinic
                // items below are still built.
                if (icon != null) {
                    // Each entry keeps the same number on every path, for example Panel 1, GP 8,
                    // Telemed 17 and Logout 7. Keep these numbers in step when adding a branch.
                    gridItems.add(new MainItem(language.getHome().getPanel(), R.drawable.ic_home_clinics, 1, icon));
                }

                // The order of these additions is the order of clinicItems. In this branch Fitness
                // comes before Telemed, Virtual and 24hr; in the plain branches Fitness comes
                // last.
                if (dropdownIcons != null && dropdownIcons.size() > 0) {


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

                    if (IconUtils.containsIconLabel(dropdownIcons, "GP Clinics") && patient != null && patient.isHasGP()) {
                        // GP matches its label in any category. The other clinic types only match
                        // within "Panel Dropdown".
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


                    // If the theme lists a Fitness label but no "Panel Dropdown" icon matches, no
                    // Fitness item is added at all. The other clinic types instead fall back to an
                    // item with a null drawable.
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


                    // The telemedicine icon is looked up under "Home Page" in the full theme list,
                    // not in dropdownIcons. In this path the Telemed item depends only on the
                    // patient's raw family-member string being non-empty. The per-member
                    // eligibility loop does not run, and selectedFamilyMember is not changed.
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

                    // Virtual clinic uses the "Panel Dropdown" icon from the full theme list when
                    // present. Otherwise it uses the plain resource.
                    if (patient != null && patient.isHasTelemedDA()) {
                        IconsObj dropdowns = IconUtils.findIconByCategoryAndLabel("Panel Dropdown", "Virtual clinic", appTheme.getIconsList());
                        if(dropdowns != null){
                            IconicsDrawable drawable = IconUtils.createColoredIcon(getContext(), dropdowns.getIconRef(), homeIcon, 20);
                            clinicItems.add(new MainItem(language.getHome().getVirtual(), R.drawable.ic_virtual_clinic_white, 18, drawable));
                        }else{
                            clinicItems.add(new MainItem(language.getHome().getVirtual(), R.drawable.ic_virtual_clinic_white, 18));
                        }
                    }

                    // 24-hour clinics never get a themed icon, even in the themed branch.
                    if (patient != null && patient.isHas24hr()) {
                        clinicItems.add(new MainItem(language.getHome().getTwentyFourhr(), R.drawable.clinics_24hr, 20));
                    }

                } else

                {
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
                        // The eligible telemedicine entry is added once for each family member
                        // whose ID equals the UUID of memberList at the given position and whose
                        // eligibility is exactly "Eligible". The match is case-sensitive.
                        // selectedFamilyMember ends up as the last such match. Two matching
                        // entries add the Telemed item twice.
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
                // The Panel tile and its clinic items are added only when at least one
                // clinic-related flag is set.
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

            // Contact us is added on every path, with a themed icon when one is labelled.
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

            // The Claims tile and its three sub-items appear only with the submit-claim flag. The
            // sub-items are added in the order submission (13), modification (15), history (14).
            if (IconUtils.containsIconLabel(homeIcons,"Claims") && patient != null && patient.isHasSubmitClaimBtn()) {
                IconsObj panelIcons = IconUtils.findIconByLabel("Claims", homeIcons);
                IconicsDrawable drawable = null;

                if (panelIcons != null) {
                    drawable = IconUtils.createColoredIcon(getContext(), panelIcons.getIconRef(), homeIcon, 20);
                }
                gridItems.add(new MainItem(language.getHome().getClaims(), R.drawable.ic_home_claims, 3, drawable));


                if (IconUtils.containsIconLabel(claimIcons,"Claim Submission")) {
                    IconsObj cl = IconUtils.findIconByLabel("Claim Submission", claimIcons);
                    IconicsDrawable claimicon  = null;

                    if(cl != null){
                        claimicon = IconUtils.createColoredIcon(getContext(), cl.getIconRef(), homeIcon, 20);
                    }

                    claimItems.add(new MainItem(language.getHome().getClaimSubmission(), R.drawable.ic_claims_white, 13, claimicon));
                } else {
                    // Without a themed claim icon, all three sub-items share the same plain
                    // resource here. The path without home icons gives modification and history
                    // their own resources.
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
                // The Entitlement icon is taken from the "Menu" category of the full theme list.
                // Without it, the tile still appears with its plain resource as long as the
                // entitlement flag is set.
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

            // In the themed path QR depends on isHasQR. In the path without home icons it is added
            // unconditionally.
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


            // The label is checked in the full theme list but fetched from homeIcons. When
            // homeIcons lacks it, the Logout item gets a null drawable.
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
                            // memberList.get(position) is evaluated only once family members
                            // exist. It throws if position is outside memberList.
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

            ArrayList<MainItem> firstGridItems = new ArrayList<>();
            ArrayList<MainItem> secondGridItems = new ArrayList<>();
            ArrayList<MainItem> thirdGridItems = new ArrayList<>();
            ArrayList<MainItem> fourthGridItems = new ArrayList<>();
            ArrayList<MainItem> fifthGridItems = new ArrayList<>();

            // Two items per grid row; anything past the eighth item goes to the last row
            for (int x= 0; gridItems.size()> x;x++){
                if (x < 2) {
                    firstGridItems.add(gridItems.get(x));
                } else if (x < 4) {
                    secondGridItems.add(gridItems.get(x));
                    // Rows 2 to 5 are only ever made visible here. Row 1 and the lower grid
                    // container are shown whenever any items exist.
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


            // Rows are emptied before the builders add views. Without this, each call to
            // loadMenuItems would append a second set of tiles to the rows.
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

            if (firstGridItems.size() > 0) {
                // Each row builder receives this fragment as the click listener, so tile clicks
                // arrive through OnItemClickListener.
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
        // Both dialogs are closed only after every row and sub-grid has been built. loadingDialog
        // is only dismissed if it is currently showing.
        progressDialog.dismiss();

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }



}
