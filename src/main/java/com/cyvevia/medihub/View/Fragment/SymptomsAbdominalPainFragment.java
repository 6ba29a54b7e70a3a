/*
 * Shows one step of a symptom questionnaire: a three-column grid of pain sites the user toggles,
 * plus Next, Cancel and back controls. onCreateView binds the views, sets fonts and builds the
 * grid, then reads the questions and answers gathered by earlier steps from the fragment
 * arguments. Adapter callbacks keep selectedSites and its comma-joined text in step and enable or
 * disable Next. Next appends this screen's question and the joined answer, then opens
 * SymptomsDurationFragment over this hidden fragment. Cancel and back pop the newest back-stack
 * entry.
 */
package com.cyvevia.medihub.View.Fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Data.SitesOfPainAdapter;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SymptomsAbdominalPainFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {

    @BindView(R.id.tvSymptomsTitle) TextView tvSymptomsTitle;
    @BindView(R.id.rc_sites_of_pain) RecyclerView rc_sites_of_pain;
    /**
     * The field is bound to the id tv_question_abdominal_pain, and its displayed text is what Next
     * appends as this step's question.
     */
    @BindView(R.id.tv_question_abdominal_pain) TextView tv_question_sites_of_pain;
    @BindView(R.id.txtSubTitle) TextView txtSubTitle;
    @BindView(R.id.imgBackST) ImageView img_back;

    @BindView(R.id.fm_next) Button btn_next;
    @BindView(R.id.fm_cancel) Button btn_cancel;
    /**
     * Fixed option labels; loadSites clears and refills this list before handing it to the
     * adapter.
     */
    List<String> siteOptions = new ArrayList<>();

    /**
     * Sites in the order the user picked them; removing a site drops only the first equal entry.
     */
    List<String> selectedSites = new ArrayList<>();
    /**
     * Selection joined without brackets, for example "A, E". An empty value means nothing is
     * selected, and both onClick and onResume test for that.
     */
    String selectedSitesText =  "";
    /**
     * Questions and answers from earlier steps. They stay null when the arguments lack them and
     * are passed as they are to AppUtils.appendString.
     */
    private String[] questions, answers;

    private String memberUuid = "";

    private String userData = "";

    private String clinicalInfoId = "";
    SitesOfPainAdapter sitesAdapter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_symptoms_sites_of_pain, container, false);
        // Fills the @BindView fields; every helper below dereferences them, so this call must come
        // first.
        ButterKnife.bind(this, view);
        loadLanguage();
        bindClickListeners();
        // Runs before loadSites so that titleTypeface is already set when it is handed to the new
        // adapter.
        applyTypefaces();
        loadSites();


        // Arguments are read after the grid is built; they only fill the fields that Next uses
        // later.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            readArguments(bundle);
        }
        return view;
    }

    private void loadLanguage() {
        int langRes;
        // A stored value of "CN" selects the lang_cn raw file; any other value selects lang_en.
        String lang = PrefUtils.getString(getActivity().getApplicationContext(),"LanguagePrefKey");
        if (lang.equals("CN")){
            langRes = R.raw.lang_cn;
        }else {
            langRes = R.raw.lang_en;
        }
        String jsonStr = StreamUtils.readStreamToString(getResources().openRawResource(langRes));
        Gson parser = new Gson();
        LanguageRetunObj langObj = parser.fromJson(jsonStr, LanguageRetunObj.class);
    }

    private void bindClickListeners() {
        img_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }
    Typeface titleTypeface;
    Typeface subtitleTypeface;


    /**
     * Resets the list to nine fixed labels and rebuilds the adapter, which is also how onResume
     * clears a visible selection. With the three-column grid below, this order fills the rows as A
     * D G, B E H, C F I.
     */
    private void loadSites() {
        siteOptions.clear();
        siteOptions.add("A");
        siteOptions.add("D");
        siteOptions.add("G");
        siteOptions.add("B");
        siteOptions.add("E");
        siteOptions.add("H");
        siteOptions.add("C");
        siteOptions.add("F");
        siteOptions.add("I");
        setupSitesAdapter(siteOptions);
    }


    /**
     * Does nothing for an empty list, which leaves any earlier adapter in place. The options are
     * copied, so the adapter's list is separate from siteOptions, which loadSites clears.
     */
    private void setupSitesAdapter(List<String> updatedOptions) {
        if (updatedOptions.size() > 0) {
            List<String> sites = new ArrayList<>();
            sites.clear();
            sites.addAll(updatedOptions);

            sitesAdapter = new SitesOfPainAdapter(sites, new SitesOfPainAdapter.SiteSelectionListener() {
                @Override
                public void onSiteSelected(String site) {
                    // Any selection enables Next.
                    btn_next.setEnabled(true);
                    selectedSites.add(site);
                    // comma-separated selection without the list brackets
                    String value = selectedSites.toString();
                    int start = value.indexOf('[');
                    int end = value.indexOf(']');
                    // For [A, E] the brackets are at indexes 0 and 5, so substring(1, 5) gives "A,
                    // E". An empty list prints "[]", which gives an empty string.
                    selectedSitesText = value.substring(start+1, end);
                }

                @Override
                public void onSiteDeselected(String site) {

                    selectedSites.remove(site);
                    String value = selectedSites.toString();
                    int start = value.indexOf('[');
                    int end = value.indexOf(']');
                    selectedSitesText = value.substring(start+1, end);
                    // Next is disabled only once the last selected site has been removed.
                    if (selectedSites.size() <= 0) {
                        btn_next.setEnabled(false);
                    }
                }
            }, titleTypeface);

            // Three columns per row.
            rc_sites_of_pain.setLayoutManager(new GridLayoutManager(getContext(),3));
            rc_sites_of_pain.setHasFixedSize(true);
            rc_sites_of_pain.setNestedScrollingEnabled(false);
            rc_sites_of_pain.setAdapter(sitesAdapter);
        }
    }

    private void applyTypefaces() {
        AppUtils.loadMontserratLight(requireContext());
        titleTypeface = AppUtils.loadMontserratBold(requireContext());
        subtitleTypeface = AppUtils.loadMontserratRegular(requireContext());

        tvSymptomsTitle.setTypeface(titleTypeface);
        txtSubTitle.setTypeface(subtitleTypeface);
        tv_question_sites_of_pain.setTypeface(titleTypeface);
        btn_next.setTypeface(subtitleTypeface);
        btn_cancel.setTypeface(subtitleTypeface);



    }

    /**
     * userData and clinicalInfoId are overwritten even when their keys are missing. questions,
     * answers and memberUuid keep their current values unless the bundle holds one.
     */
    private void readArguments(Bundle bundle) {

        userData = bundle.getString("userData");
        clinicalInfoId = bundle.getString("clinicalInfoId");
        if (bundle.getString("pageType") != null) {
            bundle.getString("pageType");
        }
        if (bundle.getString("appointmentId") != null) {
            bundle.getString("appointmentId");
        }
        if (bundle.getStringArray("questions") != null) {
            questions = bundle.getStringArray("questions");
        }
        if (bundle.getStringArray("answers") != null) {
            answers = bundle.getStringArray("answers");
        }
        if (bundle.get("memberUUID") != null) {
            memberUuid = bundle.getString("memberUUID");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fm_cancel:
                popBackStack();
                break;

            case R.id.fm_next:
                // The check uses the joined text rather than the button state, so a click with no
                // selection does nothing.
                if (!selectedSitesText.isEmpty()) {
                    // The displayed question and the joined answer are appended as a pair, so both
                    // forwarded arrays grow by one entry.
                    String[] nextQuestions = AppUtils.appendString(questions, tv_question_sites_of_pain.getText().toString());
                    String[] nextAnswers =  AppUtils.appendString(answers, selectedSitesText);
                    openSymptomsDuration(userData, clinicalInfoId, nextQuestions, nextAnswers);
                }

                break;

            case R.id.imgBackST:
                popBackStack();

                break;
        }
    }

    /**
     * Pops the newest back-stack entry inclusively. This needs at least one entry, because the
     * index used is the count minus one.
     */
    private void popBackStack() {
        FragmentManager manager = getFragmentManager();
        manager.popBackStack(manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Puts the accumulated answers, memberUuid and a fixed symptomType of "abdominalPain" into the
     * arguments of the new fragment.
     */
    private void openSymptomsDuration(String userData,String clinicalInfoId, String[] questions, String[] answers) {
        Fragment fragment = new SymptomsDurationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userData",userData);
        bundle.putString("clinicalInfoId",clinicalInfoId);
        bundle.putStringArray("questions", questions);
        bundle.putStringArray("answers", answers);
        bundle.putString("symptomType", "abdominalPain");
        bundle.putString("memberUUID",memberUuid);

        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        // The new fragment is added rather than replacing this one, and this one is hidden, so it
        // keeps its state. Popping the back-stack entry removes the new fragment and shows this
        // one again.
        transaction.add(R.id.frame, fragment);
        transaction.hide(SymptomsAbdominalPainFragment.this);
        transaction.addToBackStack(SymptomsAbdominalPainFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When a selection is still pending on resume, it is cleared, the grid is rebuilt with
        // nothing picked and Next is disabled. A resume with nothing selected skips all of this.
        if (!selectedSitesText.isEmpty()) {
            selectedSitesText = "";
            selectedSites.clear();
            loadSites();
            btn_next.setEnabled(false);
        }
    }
}
