/*
 * Collects a gender choice and forwards it, with values received from the previous screen, to
 * DAAddressFragment. onCreateView binds the views, loads the localized text, reads saved patient
 * JSON from preferences and copies five string arguments. onViewCreated then preselects a radio
 * button from the saved gender before attaching the listeners, so the preselection sets gender
 * directly. Next refuses to continue while gender is empty. Otherwise it bundles all six values
 * and adds the next fragment over this hidden one on the back stack.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import com.google.gson.Gson;

import java.io.InputStream;

public class DAGenderFragment extends Fragment {

      private LanguageRetunObj language;
      /**
       * Copied from the arguments and forwarded unchanged; each stays null when its key is absent.
       */
      private String idData;
      private String savedPatientJson;
      private String imgType, attachItem, daDOB, countryItem;
      private View backView;
      /**
       * Empty means no choice yet; onNextClicked checks its length. It is set to "M", "F" or the
       * saved patient's value.
       */
      private String gender = "";
      boolean genderSelected;

      @BindView(R.id.imgBackS6)
      ImageView imgBackS6;

      @BindView(R.id.progressbar6)
      ProgressBar progressbar6;

      @BindView(R.id.tvTitleStep6)
      TextView tvTitleStep6;

      @BindView(R.id.rd_da_gender)
      RadioGroup rd_da_gender;
      @BindView(R.id.rc_gender1)
      RadioButton rc_gender1;
      @BindView(R.id.rc_gender2)
      RadioButton rc_gender2;

      @BindView(R.id.btn_next)
      TextView btn_next;

      @BindView(R.id.txt_copyright)
      TextView txt_copyright;

      @BindView(R.id.txt_powered_by)
      TextView txt_powered_by;

      @SuppressLint("SimpleDateFormat")
      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
      {
            View v = inflater.inflate(R.layout.fragment_da_register_step6, container, false);
            ButterKnife.bind(this, v);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            loadLanguage();

            if(AppUtils.getPreference(getContext(), "da_m_search") != null) {
                  AppUtils.getPreference(getContext(), "da_m_search");
            }

            if(AppUtils.getPreference(getContext(), "da_m_get") != null) {
                  // The cached patient JSON is only kept here; it is parsed in onViewCreated once
                  // the radio buttons exist.
                  savedPatientJson = AppUtils.getPreference(getContext(), "da_m_get");
            }

            Bundle bundle = this.getArguments();
            if (bundle != null)
            {
                  if(bundle.getString("imgType") != null) {
                        imgType = bundle.getString("imgType");
                  }
                  if(bundle.getString("attachItem") != null) {
                        attachItem = bundle.getString("attachItem");
                  }
                  if(bundle.getString("idData") != null) {
                        idData = bundle.getString("idData");
                  }
                  if(bundle.getString("daDOB") != null) {
                        daDOB = bundle.getString("daDOB");
                  }
                  if(bundle.getString("countryItem") != null) {
                        countryItem = bundle.getString("countryItem");
                  }
            }

            Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
            backView = MainActivity.instance.findViewById(R.id.img_back);

            resetMainView();
            // SRC_IN replaces the progress drawable's colour with lf_main_text while keeping its
            // alpha.
            progressbar6.getProgressDrawable().setColorFilter(getResources().getColor(R.color.lf_main_text), android.graphics.PorterDuff.Mode.SRC_IN);
            onClick();

            return v;
      }


      @Override
      public void onResume() {
            super.onResume();
      }

      @Override
      public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            if(savedPatientJson != null && !savedPatientJson.equals("")) {
                  Gson gson = new Gson();
                  DAGetPatientReturnObj patientObj = gson.fromJson(savedPatientJson, DAGetPatientReturnObj.class);
                  // "M" checks the first button; any other non-empty value, such as "F", checks
                  // the second and is kept as is in gender.
                  if( patientObj.getGender() != null && !patientObj.getGender().equals("") ){
                        gender = patientObj.getGender();
                        if( patientObj.getGender().equals( "M" )) {
                              rc_gender1.setChecked(true);
                        } else {
                              rc_gender2.setChecked(true);
                        }
                  }
            }

            rc_gender1.setOnCheckedChangeListener(new GenderCheckedListener());
            rc_gender2.setOnCheckedChangeListener(new GenderCheckedListener());
      }
      /**
       * Both buttons share this listener. It reads both buttons' states rather than the callback
       * arguments, so whichever button is checked after the change decides gender. If neither is
       * checked, gender keeps its old value.
       */
      class GenderCheckedListener implements CompoundButton.OnCheckedChangeListener{

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                  if(rc_gender1.isChecked())
                  {
                        gender = "M";
                        genderSelected = true;
                  }
                  else if(rc_gender2.isChecked())
                  {
                        gender = "F";
                        genderSelected = true;
                  }
            }
      }

      private void onClick()
      {
            imgBackS6.setOnClickListener(this::onBackClicked);

            btn_next.setOnClickListener(this::onNextClicked);
      }

      private void onBackClicked( View view )
      {
            goBack();
      }

      private void onNextClicked( View view )
      {
            // The message text is fixed English; only the OK label comes from the loaded language.
            if(gender.length() == 0) {
                  AppUtils.showErrorDialog(getContext(),"Error","Please select your gender", language.getCustomTranslation().getOk(), null);
            } else {
                  Bundle bundle = new Bundle();
                  bundle.putString("imgType", imgType);
                  bundle.putString("attachItem", attachItem);
                  bundle.putString("idData", idData);
                  bundle.putString("countryItem", countryItem);
                  bundle.putString("daDOB", daDOB);
                  bundle.putString("daGender", gender);
                  replaceFragment(new DAAddressFragment(), bundle);
            }
      }

      private void goBack()
      {
            // Pops the topmost back stack entry, inclusive
            FragmentManager fm = getFragmentManager();
            // Removes the most recent back stack entry, including it, by its id; with an empty
            // back stack getBackStackEntryAt(-1) throws.
            fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
      }

      /**
       * Adds the next fragment to R.id.frame and hides this one rather than removing it. This
       * instance and its chosen gender therefore reappear when the entry, named after this class,
       * is popped.
       */
      private void replaceFragment( Fragment fragment, Bundle bundle) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            if(bundle != null) {
                  fragment.setArguments(bundle);
            }
            fragmentTransaction.add(R.id.frame, fragment);
            fragmentTransaction.hide(this);
            fragmentTransaction.addToBackStack(DAGenderFragment.class.getName());
            fragmentTransaction.commit();
      }

      private void loadLanguage() {
            // Only the stored value "CN" selects the Chinese file; any other value falls back to
            // English.
            int lang = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN") ? R.raw.lang_cn : R.raw.lang_en;
            InputStream inputStream = getResources().openRawResource(lang);

            final String json = StreamUtils.readStreamToString(inputStream);
            Gson gson = new Gson();
            language = gson.fromJson(json, LanguageRetunObj.class);

            txt_copyright.setText(language.getFooter().getCopyright());

            Context ctx = getContext();
            if(ctx != null){
                  txt_copyright.setTypeface(AppUtils.loadAktivRegular(ctx));
                  txt_powered_by.setTypeface(AppUtils.loadAktivRegular(ctx));
            }
      }

      /**
       * Unlike the FAQ screen's version, this leaves the bottom navigation untouched.
       */
      void resetMainView()
      {
            MainActivity mainActivity = (MainActivity) getActivity();
            if( mainActivity != null ) {

                  mainActivity.showLogoState();

                  if( backView != null ) {
                        backView.setVisibility(View.GONE);
                  }
            }
      }
}
