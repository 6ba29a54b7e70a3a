/*
 * Presents a search box that opens the clinic list for a panel search, inside the main activity's
 * frame. onCreateView binds the views, loads the language strings, finds the activity's back
 * button and applies the stored theme colors before wiring the click actions. That order matters
 * because each step uses fields set by the one before. On resume it marks itself as the current
 * fragment and sets the toolbar title. Back goes to HomeFragment, and submit hands the typed text
 * to AllClinicsFragment.
 */
package com.cyvevia.medihub.View.Fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

public class PanelFragment extends Fragment {

    @BindView(R.id.txt_search_box)
    AppCompatEditText txt_search_box;

    @BindView(R.id.btnSubmitSP)
    AppCompatButton btnSubmitSP;

    @BindView(R.id.cl_button)
    ConstraintLayout cl_button;

    /**
     * RealmDbHelper instance, set in onCreateView before applyTheme reads the theme from it.
     */
    private RealmDbHelper session;
    ImageView backImage;
    String dialogKey = "dialog";
    String fragmentKey = "fragment";
    String tabKey = "tab";
    /**
     * Last submitted search text, copied from the box on each submit.
     */
    String searchText = "";

    int langRawRes;
    String langKey, langText;
    private LanguageRetunObj langObj;
    AppThemeObj appTheme;
    /**
     * Needs backImage and langObj, which onCreateView sets; getActivity() is cast to MainActivity
     * to set the title.
     */
    private void showPanelMenu(){
        MainActivity.currentFragment =this;
        backImage.setVisibility(View.VISIBLE);
        MainActivity mainActivity = (MainActivity)getActivity();
        mainActivity.setTitleText(langObj.getSidemenu().getPanel());
    }

    private void onClick() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment homeFragment = new HomeFragment();
                // Resets the dialog preference and replaces the frame without a back-stack entry,
                // so pressing back does not return here.
                PrefUtils.savePreference(getActivity().getApplicationContext(), dialogKey,"false");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame,homeFragment);
                transaction.commit();
            }
        });

        btnSubmitSP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText = txt_search_box.getText().toString();

                // Arguments read by AllClinicsFragment: tab "All", fragment "pn", an empty type
                // and the typed text, which may itself be empty.
                Bundle bundle = new Bundle();
                bundle.putString(tabKey,"All");
                bundle.putString(fragmentKey,"pn");
                bundle.putString("type","");
                bundle.putString("searchText",searchText);

                Fragment fragment = new AllClinicsFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragment.setArguments(bundle);
                transaction.hide(PanelFragment.this);
                // Added to the back stack, so pressing back undoes the replace and brings this
                // panel back.
                transaction.addToBackStack(PanelFragment.class.getName());
                transaction.replace(R.id.frame, fragment);
                transaction.commit();
            }
        });
    }

    /**
     * SCN, TCN, MAY and TA each pick their own raw JSON file, and any other code uses English. The
     * parsed strings also set the submit button text, so the views must already be bound.
     */
    private void loadLanguage() {
        langKey = PrefUtils.getPreference(getActivity().getApplicationContext(),"LanguagePrefKey");


        if (langKey.equals("SCN")) {
            langRawRes = R.raw.lang_scn;
        } else if(langKey.equals("TCN")) {
            langRawRes =   R.raw.lang_tcn;;
        } else if(langKey.equals("MAY")) {
            langRawRes =   R.raw.lang_may;;
        } else if(langKey.equals("TA")) {
            langRawRes =   R.raw.lang_ta;;
        } else {
            langRawRes =  R.raw.lang_en;
        }
        langText = StreamUtils.readStreamToString(getResources().openRawResource(langRawRes));
        Gson gson = new Gson();
        langObj = gson.fromJson(langText, LanguageRetunObj.class);
        btnSubmitSP.setText(langObj.getClaim_submission().getSubmit());
    }

    private void applyTheme() {

        appTheme = session.getAppTheme();
        if(appTheme != null){
            if(appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()){
                // A parse or tint failure for the back button is only logged.
                try {
                    ImageViewCompat.setImageTintList(backImage, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                btnSubmitSP.setBackgroundColor(Color.parseColor(appTheme.getPrimaryColor()));
            }
            // The secondary color, when non-empty, fills the button container.
            if(appTheme.getSecondaryColor() != null && !appTheme.getSecondaryColor().isEmpty()){
                cl_button.setBackgroundColor(Color.parseColor(appTheme.getSecondaryColor()));
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panel,container,false);
        ButterKnife.bind(this,view);
        session = RealmDbHelper.getInstance();
        Context context = getContext();
        //loading language
        loadLanguage();
        // Relies on the static MainActivity.instance; a failure here is only logged and leaves
        // backImage null.
        try {
            backImage = MainActivity.instance.findViewById(R.id.img_back);

        } catch (Exception e) {
            e.printStackTrace();
        }
        applyTheme();
        onClick();

        return view;
    }

    @Override
    public void onResume() {
        // Runs before super.onResume on every resume, so the title and back button are restored
        // after returning from the clinic list.
        showPanelMenu();
        super.onResume();
    }
}
