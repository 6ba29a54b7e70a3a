package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import com.google.gson.Gson;

public class DAPaymentConfirmedFragment extends Fragment
{
    @BindView(R.id.payment_accepted)
    LinearLayout payment_accepted;
    @BindView(R.id.frm_verify)
    FrameLayout frm_verify;

    @BindView(R.id.img_payment_success)
    ImageView img_payment_success;
    @BindView(R.id.tv_payment_success_title)
    TextView tv_payment_success_title;
    @BindView(R.id.tv_thank_you_title)
    TextView tv_thank_you_title;
    /**
     * The one interactive control here; its click listener is attached in onCreateView.
     */
    @BindView(R.id.btnGoBack)
    Button btnGoBack;

    private MainActivity mainActivity;
    private View backView;

    private LanguageRetunObj language;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    private BottomNavigationView bottomNav;

    /**
     * Swaps the content of R.id.frame for the given fragment, hides this one and puts the
     * transaction on the back stack, so Back returns to this screen. With a null bundle, the new
     * fragment's arguments are left untouched.
     */
    private void replaceFragment(Fragment fragment, Bundle bundle)
    {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (bundle != null)
            fragment.setArguments(bundle);

        transaction.replace(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(DAPaymentConfirmedFragment.class.getName());
        transaction.commit();
    }

    /**
     * Chooses lang_cn only when the preference equals "CN"; it must run after binding because it
     * sets typefaces on the footer views.
     */
    private void loadLanguage() {

        String langprefkey = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int lang = R.raw.lang_en;
        if (langprefkey.equals("CN")){
            lang = R.raw.lang_cn;
        }
        String json = StreamUtils.readStreamToString(getResources().openRawResource(lang));
        language = new Gson().fromJson(json, LanguageRetunObj.class);
        Context cntxt = getContext();
        if(cntxt != null){
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(cntxt));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(cntxt));
        }
    }

    /**
     * Has no effect until onCreateView has assigned mainActivity and bottomNav.
     */
    void hideBottomNav(){
        if(mainActivity!=null){
            if(bottomNav!=null){
                bottomNav.setVisibility(View.GONE);
            }
        }
    }

    void hideNavigation() {
        if(mainActivity!=null){
            mainActivity.showLogoState();
            if(backView!=null){
                backView.setVisibility(View.GONE);
            }

        }
        hideBottomNav();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates fragment_da_accepted, the same layout as DAPaymentAcceptedFragment, which is
        // why btnGoBack is shown explicitly below.
        View view = inflater.inflate(R.layout.fragment_da_accepted, container, false);
        ButterKnife.bind(this, view);
        mainActivity = (MainActivity) getActivity();

        loadLanguage();
        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backView = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);
        hideNavigation();


        // The success panel and the go-back button are made visible, and the verification frame is
        // hidden.
        payment_accepted.setVisibility(View.VISIBLE);
        btnGoBack.setVisibility(View.VISIBLE);
        frm_verify.setVisibility(View.GONE);

        btnGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes no arguments to the history screen.
                replaceFragment(new DAHistoryFragment(), null);
            }
        });

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);

    }
    @Override
    public void onResume(){
        super.onResume();
        // Hides the bottom navigation again on every resume.
        hideBottomNav();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on loadLanguage having filled language during onCreateView.
        txt_copyright.setText(language.getFooter().getCopyright());
    }
}
