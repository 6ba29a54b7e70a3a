/*
 * Shows a star rating screen for one consultation and posts the chosen star count, with free-text
 * notes, to a rating endpoint. onCreateView loads the translation strings and hides the host's
 * back button. It then reads the patient id from the saved "da_m_get" preference and the consult
 * id from the fragment arguments, and wires the rating bar and the submit button. The submit
 * button is enabled only while the bar shows a non-zero rating. Pressing it copies stars and notes
 * into fields that submitRating sends. On success the screen is replaced by the consultation
 * detail screen; on an error reply an error dialog is shown.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Model.DA.DAErrorReturn;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DARateConsultObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * The bound view fields below stay null until ButterKnife.bind runs in onCreateView, so none of
 * them can be touched before that.
 */
public class DARatingFragment extends Fragment {
    @BindView(R.id.tv_rating_title)
    TextView tv_rating_title;
    @BindView(R.id.rating_da)
    RatingBar rating_da;
    @BindView(R.id.img_da_rating)
    ImageView img_da_rating;
    @BindView(R.id.edit_notes)
    EditText edit_notes;
    @BindView(R.id.rl_da_submit)
    RelativeLayout btnSubmitRV;
    @BindView(R.id.tv_experience)
    TextView tv_experience;
    /**
     * Host activity, cast in onCreateView; setBottomNavVisible does nothing while it is null.
     */
    MainActivity mainActivity;
    private BottomNavigationView bottomNav;
    private View backButton;
    private ProgressDialog progressDialog;
    /**
     * Both ids default to empty strings and are sent as such when no preference or argument
     * supplies them.
     */
    private String patientId = "";
    private String consultId = "";
    /**
     * Translation strings parsed by loadLanguage; the error dialogs and the no-internet toast read
     * their texts from it, so it must be loaded before any of them appear.
     */
    private LanguageRetunObj languageObj;
    private String languageJson;
    private String languageCode;
    int languageResId;
    private String notes = "";
    /**
     * Whole star count sent by submitRating, set in the submit click handler; 0 until a whole
     * value from 1 to 5 has been submitted.
     */
    private int rating = 0;

    /**
     * Picks the Chinese raw JSON when the "LanguagePrefKey" preference equals "CN" and the English
     * one for any other value, then parses it with Gson; calling equals on the stored value needs
     * the lookup to return non-null.
     */
    private void loadLanguage() {
        this.languageCode = PrefUtils.getPrefValue(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (this.languageCode.equals("CN")) {
            this.languageResId = R.raw.lang_cn;
        } else {
            this.languageResId = R.raw.lang_en;
        }
        this.languageJson = StreamUtils.readStreamToString(getResources().openRawResource(this.languageResId));
        this.languageObj = (LanguageRetunObj) new Gson().fromJson(this.languageJson, LanguageRetunObj.class);
    }

    /**
     * Called from onViewCreated so the button starts disabled, and again by the rating listener
     * whenever the rating drops back to zero.
     */
    private void disableSubmit() {
        this.btnSubmitRV.setBackgroundResource(R.drawable.bg_button_gray_round_corner);
        this.btnSubmitRV.setEnabled(false);
    }

    private void enableSubmit() {
        this.btnSubmitRV.setEnabled(true);
        this.btnSubmitRV.setBackgroundResource(R.drawable.bg_tele_button_round_corner);
    }

    /**
     * Swaps the frame content for the consultation detail screen, passing the consult id and a
     * "page" value of "rating"; the transaction is not added to the back stack.
     */
    private void navigateToConsultDetail() {
        DAConsultDetailFragment daConsultDetailFragment = new DAConsultDetailFragment();
        Bundle bundle= new Bundle();
        bundle.putString("consultId", this.consultId);
        bundle.putString("page", "rating");
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        daConsultDetailFragment.setArguments(bundle);
        transaction.replace(R.id.frame, daConsultDetailFragment);
        transaction.commit();
    }

    /**
     * Shows or hides the bottom bar; does nothing while either the host activity or the bar
     * reference is still null.
     */
    private void setBottomNavVisible(boolean show) {
        if (this.mainActivity != null) {
            if (show && this.bottomNav != null) {
                this.bottomNav.setVisibility(View.VISIBLE);
            } else if (this.bottomNav != null) {
                this.bottomNav.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the request from the current patientId, consultId, rating and notes fields and sends
     * it asynchronously. The progress dialog is created once and reused on later submits. The
     * callbacks run later, possibly after the fragment has been removed.
     */
    private void submitRating() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        DARateConsultObj.Params params = new DARateConsultObj.Params(patientId,
                consultId, "MEDIHUB", rating, notes);
        DARateConsultObj DARateConsultObj = new DARateConsultObj(params, Boolean.TRUE,
                "/consult/rateConsult");
        ApiClients.getIhpdaClient().create(MediHubApiService.class)
                .rateConsultation(DARateConsultObj)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Dismissed before the isAdded check so the dialog does not stay on screen
                        // when the fragment is already gone.
                        progressDialog.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        String errorMessage = t.getMessage();
                        t.printStackTrace();

                        // Transport failures show the fixed text "Error" rather than the
                        // throwable's message.
                        AppUtils.showErrorDialog(getContext(), "Error", "Error",
                                languageObj.getCustomTranslation().getOk(), null);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A screen left meanwhile has no activity to go on in.
                        if (!isAdded()) {
                            progressDialog.dismiss();
                            return;
                        }
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            navigateToConsultDetail();
                        } else {
                            progressDialog.dismiss();
                            try {
                                // The error body is parsed for a server message, and a null parse
                                // result falls back to "Connection Error". If reading the body
                                // throws IOException, only a stack trace is logged and no dialog
                                // appears.
                                DAErrorReturn daErrorReturn = DAErrorReturn.parse(response.errorBody().string());
                                AppUtils.showErrorDialog(getContext(), "Error",
                                        daErrorReturn != null ? daErrorReturn.getMessage() : "Connection Error",
                                        languageObj.getCustomTranslation().getOk(), null);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Switches the host toolbar to its logo state and hides the back button looked up in
     * onCreateView; nothing happens when the fragment has no activity.
     */
    void hideNavAndBack() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.showLogoState();
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_da_rating, container, false);
        ButterKnife.bind(this, rootView);
        // Pan mode moves the window so the focused notes field stays visible above the soft
        // keyboard, instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mainActivity = (MainActivity) getActivity();
        // Records this screen in the host's static current-fragment field.
        MainActivity.currentFragment = this;
        loadLanguage();
        // These lookups go through the static MainActivity.instance, which must already be set;
        // hideNavAndBack, called next, relies on backButton being assigned here.
        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backButton = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);
        hideNavAndBack();

        // Reads the JSON patient record that the OTP screen's fetchPatient stores under
        // "da_m_get"; a missing or empty value leaves patientId empty.
        String daMGetStr = AppUtils.getPreference(getContext(), "da_m_get");
        if (daMGetStr != null && !daMGetStr.equals("")) {
            DAGetPatientReturnObj daGetPatientReturnObj = new Gson().
                    fromJson(daMGetStr, DAGetPatientReturnObj.class);
            if (daGetPatientReturnObj != null) {
                this.patientId = daGetPatientReturnObj.getPatientId();
            }
        }

        Bundle arg = getArguments();
        if (arg != null) {
            if (arg.getString("consultId") != null) {
                this.consultId = arg.getString("consultId");
            }
            if (arg.getString("page") != null) {
                arg.getString("page");
            }
        }

        // Runs on every change, so any non-zero value enables submit and a return to zero disables
        // it again.
        rating_da.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating != 0) {
                    enableSubmit();
                } else {
                    disableSubmit();
                }
            }
        });

        btnSubmitRV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection nothing is sent and only a toast is shown.
                if (AppUtils.isNetworkAvailable(getContext())) {
                    // Only the exact values 1 to 5 set rating; for example 3.0 gives 3. Any other
                    // value, such as 2.5, leaves rating at its previous value, which is 0 before
                    // the first submit.
                    double star_amount = (double)rating_da.getRating();
                    if (star_amount == 1) {
                        rating = 1;
                    } else if (star_amount == 2) {
                        rating = 2;
                    } else if (star_amount == 3) {
                        rating = 3;
                    } else if (star_amount == 4)  {
                        rating = 4;
                    } else if (star_amount == 5) {
                        rating = 5;
                    }

                    // Notes are captured at click time and may be an empty string.
                    notes = edit_notes.getText().toString();
                    submitRating();
                } else {
                    Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
       return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the dialog from outliving the view; a reply that arrives later is handled by the
        // isAdded checks in submitRating.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hiding this fragment hides the bottom bar, and showing it again shows the bar.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setBottomNavVisible(false);
        } else {
            setBottomNavVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView, so the button starts disabled even though its
        // listeners were set there; the rating listener enables it once stars are picked.
        disableSubmit();
    }
}
