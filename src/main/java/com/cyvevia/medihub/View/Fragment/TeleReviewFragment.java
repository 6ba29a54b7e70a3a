/*
 * Collects a star rating and a free-text comment for one appointment and posts them to the review
 * endpoint. onCreateView loads the language strings, hides the host activity's back icon and
 * bottom bar, and resolves the member and appointment id from Realm and the arguments before
 * wiring the buttons. The rating bar enables submit, and submit maps the stars to a label and
 * calls submitReview. A "SUC_200" reply opens showThankYouDialog. Its OK button, like the close
 * icon, opens ConsultationDetailFragment when pageType is "notification" and otherwise pops back
 * through goBack.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.ReviewObj;
import com.cyvevia.medihub.Model.SymptomsReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class TeleReviewFragment extends Fragment {
    @BindView(R.id.tvReviewTitle)
    TextView tvReviewTitle;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.tv_comments)
    TextView tv_comments;
    @BindView(R.id.txt_comments)
    EditText txt_comments;
    @BindView(R.id.imgBackRV)
    ImageView imgBackRV;
    @BindView(R.id.imgCloseRV)
    ImageView imgCloseRV;

    @BindView(R.id.btnSubmitRV)
    Button btnSubmitRV;
    @BindView(R.id.rating)
    RatingBar rating;

    private View imgBack;
    private BottomNavigationView bottomNav;

    private ProgressDialog progressDialog;
    private LanguageRetunObj language;
    private String languageJson;
    private String languagePref;
    int languageRes;
    /**
     * Session token read from preferences in onCreateView and sent with each review call.
     */
    private String accountToken = "";

    /**
     * Label for the chosen star count, filled on submit and sent inside ReviewObj.Reviews.
     */
    private String ratingText = "";
    private String comments = "";

    List<MemberList> members = new ArrayList<>();
    private String appointmentId = "";
    private String userData = "";

    /**
     * Index into members, read from preferences, that chooses the current member.
     */
    private int position;

    private String appointmentInfo = "";
    /**
     * The value "notification" switches the close and OK actions from popping the back stack to
     * opening the consultation detail.
     */
    private String pageType = "";
    private String memberUUID = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tele_review, container, false);
        ButterKnife.bind(this, view);
        Context context = getContext();

        // Runs first so that language is ready for the no-internet toast and the alert texts used
        // later.
        loadLanguage();

        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        imgBack = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);

        // Must follow the two lookups above, because hideViews reads imgBack and bottomNav and
        // skips whichever is null.
        hideViews();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        accountToken = PrefUtils.getString(getActivity(), "accountToken");

        RealmDbHelper mRealmDbHelper = RealmDbHelper.getInstance();

        // Fills members from Realm each time the view is created. The stored position must be a
        // valid index into this list, and that member's UUID is only the default until the
        // arguments override it.
        members.addAll(mRealmDbHelper.getAllMembers());
        position = PrefUtils.getInt(getActivity(), "position");
        memberUUID = members.get(position).getMemberUUID();

        Bundle bundle = getArguments();
        if (null != bundle) {
            // A "memberUUID" argument, when present, replaces the member UUID taken from Realm.
            if(bundle.get("memberUUID") != null) {
                memberUUID = bundle.getString("memberUUID");
            }
            // The presence of pageType picks where the appointment id comes from: with it, the id
            // is parsed out of the appointmentInfo JSON; without it, the caller passes the id
            // directly.
            if(bundle.getString("pageType") != null) {
                appointmentInfo = bundle.getString("appointmentInfo");
                userData = bundle.getString("userData");
                pageType =  bundle.getString("pageType");
                Gson con = new Gson();
                AppointmentInfoReturnObj.Data appointmentData =
                        con.fromJson(appointmentInfo, AppointmentInfoReturnObj.Data.class);
                appointmentId = appointmentData.getAppointmentId();
            } else {
                //Get the appointment id for the review submission
                appointmentId = bundle.getString("appointmentID");
                userData = bundle.getString("userData");
            }
        }

        imgBackRV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        imgCloseRV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close icon routes like the thank-you OK button: a review opened from a
                // notification goes to the consultation detail, and any other goes back.
                if(!TextUtils.isEmpty(pageType) && pageType.equals("notification")) {
                    openConsultationDetail();
                } else {
                    goBack();
                }

            }
        });


        //Rating Bar Listener
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {


            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Any nonzero rating enables submit. Nothing here disables it again, so clearing
                // the bar to zero leaves the button enabled.
                if (rating != 0) {
                    enableSubmit();
                }
            }

        });


        btnSubmitRV.setOnClickListener(v -> {

            if(AppUtils.isNetworkAvailable(getContext())) {

                // Only the whole values 1 to 5 map to a label. Any other value, such as a
                // fractional rating, matches no branch and leaves ratingText as it was, which is
                // empty on the first submit.
                double rate = rating.getRating();
                if (rate == 1.0) {
                    ratingText = "Not at all Effective";
                } else if (rate == 2.0) {
                    ratingText = "Slightly Effective";
                } else if (rate == 3.0) {
                    ratingText = "Moderately Effective";
                } else if (rate == 4.0) {
                    ratingText = "Very Effective";
                } else if (rate == 5.0) {
                    ratingText = "Extremely Effective";
                }

                comments = txt_comments.getText().toString();
                submitReview();

            } else {
                // When offline, nothing is sent and only a toast from the loaded language strings
                // is shown.
                Toast.makeText(getActivity(), language.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            }



        });





        return view;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismisses a progress dialog that is still showing when the view goes away, such as while
        // the review call is still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void enableSubmit(){
        btnSubmitRV.setEnabled(true);
    }




    //loading language strings for the saved language preference
    private void loadLanguage(){
        // A stored preference of "CN" selects the Chinese string file; any other value falls back
        // to English, and the JSON is parsed into language.
        languagePref = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if(languagePref.equals("CN")) {
            languageRes = R.raw.lang_cn;
        }else{
            languageRes = R.raw.lang_en;
        }

        languageJson = StreamUtils.readStream(getResources().openRawResource(languageRes));
        Gson mGson = new Gson();
        language = mGson.fromJson(languageJson, LanguageRetunObj.class);
    }

    private void goBack() {
        FragmentManager fm = getFragmentManager();
        // Pops inclusively from the third entry from the top, removing the top three back-stack
        // entries at once. With five entries, index is 2, so entries 2, 3 and 4 are popped and two
        // remain.
        int index = fm.getBackStackEntryCount()-3;

        fm.popBackStack(fm.getBackStackEntryAt(index).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void openConsultationDetail() {
        // Passes the appointment JSON, user data, member UUID and a pageType of "notification".
        // The fragment is added over this one in R.id.frame with no back-stack entry, so this one
        // stays beneath it.
        Fragment consultationDetailFragment = new ConsultationDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("appointmentInfo", appointmentInfo);
        bundle.putString("userData", userData);
        bundle.putString("pageType", "notification");
        bundle.putString("memberUUID", memberUUID);


        //Transition
        FragmentTransaction mFragTrans = getActivity().getSupportFragmentManager().beginTransaction();
        consultationDetailFragment.setArguments(bundle);
        mFragTrans.add(R.id.frame, consultationDetailFragment);
        mFragTrans.commit();
    }


    @SuppressLint({"InflateParams", "SetTextI18n"})
    private void showThankYouDialog (){
        AlertDialog.Builder dialogAlert = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_tele_notifications, null);
        Button btnOk = view.findViewById(R.id.btnOk);
        ImageView imgConsultation = view.findViewById(R.id.imgConsultation);
        ImageView imgClose = view.findViewById(R.id.imgClose);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtSubTitle = view.findViewById(R.id.txtSubTitle);
        dialogAlert.setView(view);
        imgConsultation.setImageResource(R.drawable.ic_thank_you);
        txtTitle.setText("Thank You!");
        txtSubTitle.setText("Thank you so much for taking the time to leave us a rating.");
        // The window settings come after create() because the dialog and its window exist only
        // once the dialog is built.
        AlertDialog alertDialog = dialogAlert.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();


                if(!TextUtils.isEmpty(pageType) && pageType.equals("notification")) {
                    openConsultationDetail();
                } else {
                    goBack();
                }
            }
        });

        // Unlike OK, the close icon opens the consultation detail whatever pageType is.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                openConsultationDetail();
            }
        });

    }

    private void submitReview() {

        // The progress dialog is created once and reused for later submits.
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();

        Call<SymptomsReturnObj>
                login = com.cyvevia.medihub.api.ApiClients.getApiV2Client().create(MediHubApiService.class).submitReview(new ReviewObj(appointmentId, new ReviewObj.Reviews(ratingText), comments),
                "YOUR_CLIENT_ID", PrefUtils.getApiKey(getContext(), "LIVEFULLER_KEY"), accountToken);
        login.enqueue(new Callback<SymptomsReturnObj>() {

            @Override
            public void onFailure(Call<SymptomsReturnObj> call, Throwable throwable) {
                // Dismissed before the isAdded check so the spinner does not stay up when the
                // fragment has already been removed.
                progressDialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                // Network failures show the generic server alert; the exception is only printed.
                AppUtils.showAlertDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);

                String msg = throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onResponse(Call<SymptomsReturnObj> call, Response<SymptomsReturnObj> response) {
                progressDialog.dismiss();
                // A screen left meanwhile has no context to show the answer in.
                if (!isAdded()) {
                    return;
                }


                // There are three outcomes: HTTP success with code "SUC_200" opens the thank-you
                // dialog, HTTP success with another code shows the server's message, and a
                // non-success status shows the generic server alert.
                if (response.isSuccessful()) {
                    // SUCCESS
                    if (response.body().getCode().equals("SUC_200")) {

                        showThankYouDialog();

                    }

                    else {
                        String error = response.body().getMessage();
                        AppUtils.showAlertDialog(getContext(), "", error, language.getCustomTranslation().getOk(), null);
                    }

                } else {
                    // ERROR
                    AppUtils.showAlertDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);


                }

            }
        });

    }

    /**
     * Puts the activity in its logo state and hides the back icon and bottom navigation while this
     * screen shows. Nothing happens when getActivity returns null.
     */
    void hideViews() {
        MainActivity mainActivity = (MainActivity)getActivity();
        if (mainActivity != null) {
            mainActivity.showLogoState();
            if (imgBack != null)
                imgBack.setVisibility(View.GONE);
            if (bottomNav != null)
                bottomNav.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
