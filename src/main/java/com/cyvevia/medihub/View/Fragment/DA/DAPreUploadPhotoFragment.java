package com.cyvevia.medihub.View.Fragment.DA;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.Fragment.HomeFragment;
import com.cyvevia.medihub.View.MainActivity;

import com.google.gson.Gson;

public class DAPreUploadPhotoFragment extends Fragment
{

    @BindView(R.id.imgBackS1)
    ImageView imgBackS1;
    @BindView(R.id.progressbar1)
    ProgressBar progressbar1;
    @BindView(R.id.tvTitleStep1)
    TextView tvTitleStep1;

    @BindView(R.id.tv_why)
    TextView tv_why;
    @BindView(R.id.tv_why_content)
    TextView tv_why_content;
    @BindView(R.id.tv_secure)
    TextView tv_secure;
    @BindView(R.id.tv_secure_content)
    TextView tv_secure_content;

    @BindView(R.id.btn_next)
    TextView btn_next;
    private LanguageRetunObj language;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    /**
     * Uses add rather than replace, so this fragment stays in the container hidden and reappears
     * when the back-stack entry is popped.
     */
    private void showFragment(Fragment fragment, Bundle bundle){
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (bundle != null)
            fragment.setArguments(bundle);
        transaction.add(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(DAPreUploadPhotoFragment.class.getName());
        transaction.commit();
    }

    /**
     * Both listeners depend on the views ButterKnife bound, so this is called at the end of
     * onCreateView.
     */
    private void onClick(){
        imgBackS1.setOnClickListener(view -> goHome(view));
        btn_next.setOnClickListener(view -> onNextClick(view));
    }

    private void loadLanguage() {
        String langprefkey = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int lang = R.raw.lang_en;
        if (langprefkey.equals("CN")){
            lang = R.raw.lang_cn;
        }
        String json = StreamUtils.readStreamToString(getResources().openRawResource(lang));
        language = new Gson().fromJson(json, LanguageRetunObj.class);
        txt_copyright.setText(language.getFooter().getCopyright());
        Context cntxt = getContext();
        if(cntxt != null){
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(cntxt));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(cntxt));
        }
    }

    /**
     * The transaction is not added to the back stack, so Back does not reverse this jump to home.
     */
    private void goHome(View view) {
        Fragment fragment = new HomeFragment();
        PrefUtils.putString(getActivity().getApplicationContext(), "dialog", "false");
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    /**
     * Reads the activity on each call, and only hides the back view when onCreateView has already
     * assigned backView; the bottom navigation is left alone.
     */
    void hideNavigation() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if(mainActivity!=null){
            mainActivity.showLogoState();
            if(backView!=null){
                backView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Looked up in onCreateView just before hideNavigation reads it.
     */
    private View backView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_da_register_step1, container, false);
        ButterKnife.bind(this, view);
        MainActivity.currentFragment = this;
        loadLanguage();
        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backView = MainActivity.instance.findViewById(R.id.img_back);
        hideNavigation();

        // SRC_IN paints the progress drawable in lf_main_text while keeping its own alpha shape.
        progressbar1.getProgressDrawable().setColorFilter(getResources().getColor(R.color.lf_main_text),
                PorterDuff.Mode.SRC_IN);
        onClick();

        return view;
    }

    /**
     * Opens the upload screen with no arguments.
     */
    private void onNextClick(View view) {
        Fragment fragment = new DAUploadPhotoFragment();
        showFragment(fragment, null);
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
