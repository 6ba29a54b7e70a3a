/*
 * Collects a six-digit one-time code sent by text message and confirms it with the server for a
 * patient profile update. On open, sendOtp reads the phone code, phone number and patient id from
 * the arguments and posts a send request through the API client; the resend link repeats that
 * request. On submit, the six single-character fields are joined into otp, and verifyOtp posts the
 * code with the same identifiers, relying on sendOtp having filled them. On success, a dialog's OK
 * button pops the top back stack entry. Both requests share one progress dialog and use the loaded
 * language for the OK button label.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Model.DA.DASendOTPListObj;
import com.cyvevia.medihub.Model.DA.DAVerifyOTPObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.OtpTextWatcher;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DAOTPFragment extends Fragment {

    @BindView(R.id.edit_otp1)
    EditText edit_otp1;
    @BindView(R.id.edit_otp2)
    EditText edit_otp2;
    @BindView(R.id.edit_otp3)
    EditText edit_otp3;
    @BindView(R.id.edit_otp4)
    EditText edit_otp4;
    @BindView(R.id.edit_otp5)
    EditText edit_otp5;
    @BindView(R.id.edit_otp6)
    EditText edit_otp6;
    @BindView(R.id.img_back_da)
    ImageView imgBackDa;
    @BindView(R.id.tv_resend_otp)
    TextView tv_resend_otp;
    @BindView(R.id.ln_otp_field)
    LinearLayout ln_otp_field;
    @BindView(R.id.rl_submit)
    RelativeLayout rl_submit;
    @BindView(R.id.rlt_otp)
    RelativeLayout rlt_otp;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    /**
     * Set in sendOtp from the arguments and reused unchanged by verifyOtp, so verification needs
     * sendOtp to have run first, as onCreateView ensures.
     */
    String patientId;
    String phoneCode;
    String phoneNumber;
    /**
     * Built only when submit is tapped, just before verifyOtp reads it.
     */
    String otp;
    private MainActivity mainActivity;
    private View backView;
    private BottomNavigationView bottomNav;
    /**
     * Shared by both requests: sendOtp reuses an existing instance, verifyOtp replaces it with a
     * new one, and onDestroyView dismisses whichever is showing.
     */
    ProgressDialog progressDialog;
    /**
     * Read inside the network callbacks for the OK button label, so it must be loaded before any
     * request is sent.
     */
    private LanguageRetunObj language;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_da_profile_otp, container, false);
        // Binding must come before loadLanguage and before the listeners below, which all use the
        // bound views.
        ButterKnife.bind(this, view);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;

        loadLanguage();
        Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        backView = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);


        // Unlike the join call screen, this hides only the back view and the bottom navigation and
        // leaves the toolbar icon alone.
        hideHeader();

        // The code goes to the new number as the screen opens; the resend link sends another.
        sendOtp();


        tv_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a new request and reads the arguments again.
                sendOtp();
            }
        });

        rl_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields left empty add nothing to the result; for example, "1", "2", "3" followed
                // by three empty fields gives "123".
                otp = edit_otp1.getText().toString() + edit_otp2.getText().toString() +
                        edit_otp3.getText().toString() + edit_otp4.getText().toString() +
                        edit_otp5.getText().toString() + edit_otp6.getText().toString();
                verifyOtp();
            }
        });

        imgBackDa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the newest back stack entry, inclusive; with three entries, the one at
                // index 2 is removed and the previous screen shows again.
                FragmentManager manager = getFragmentManager();
                manager.popBackStack(manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        // The array order fixes which field counts as next or previous, both for each
        // OtpTextWatcher and for the backspace handling below.
        final EditText[] otpFields = {edit_otp1, edit_otp2, edit_otp3, edit_otp4, edit_otp5, edit_otp6};
        edit_otp1.addTextChangedListener(new OtpTextWatcher(edit_otp1, otpFields));
        edit_otp2.addTextChangedListener(new OtpTextWatcher(edit_otp2, otpFields));
        edit_otp3.addTextChangedListener(new OtpTextWatcher(edit_otp3, otpFields));
        edit_otp4.addTextChangedListener(new OtpTextWatcher(edit_otp4, otpFields));
        edit_otp5.addTextChangedListener(new OtpTextWatcher(edit_otp5, otpFields));
        edit_otp6.addTextChangedListener(new OtpTextWatcher(edit_otp6, otpFields));

        // Focus the first empty OTP field and show the keyboard
        rlt_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order and only the first empty one gets focus; when all
                // six are filled, the tap does nothing.
                if (edit_otp1.getText().length() == 0) {
                    edit_otp1.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(edit_otp1, InputMethodManager.SHOW_IMPLICIT);
                } else if (edit_otp2.getText().length() == 0) {
                    edit_otp2.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(edit_otp2, InputMethodManager.SHOW_IMPLICIT);
                } else if (edit_otp3.getText().length() == 0) {
                    edit_otp3.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(edit_otp3, InputMethodManager.SHOW_IMPLICIT);
                } else if (edit_otp4.getText().length() == 0) {
                    edit_otp4.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(edit_otp4, InputMethodManager.SHOW_IMPLICIT);
                } else if (edit_otp5.getText().length() == 0) {
                    edit_otp5.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(edit_otp5, InputMethodManager.SHOW_IMPLICIT);
                } else if (edit_otp6.getText().length() == 0) {
                    edit_otp6.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(edit_otp6, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // Backspace on an empty field clears and focuses the previous one
        for (int i = 0; i < otpFields.length; i++) {
            final int index = i;
            otpFields[i].setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // A key press sends both a down and an up event, so acting only on ACTION_DOWN
                    // makes one backspace clear at most one previous field.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            if (otpFields[index].getText().toString().isEmpty()) {
                                // The first field has no previous field, so backspace on an empty
                                // first field does nothing extra.
                                if (index != 0) {
                                    otpFields[index - 1].setText("");
                                    otpFields[index - 1].requestFocus();
                                }
                            }
                        }
                    }
                    // Returning false lets the EditText still handle the key itself, so backspace
                    // on a field that has text deletes that text as usual.
                    return false;
                }
            });
        }

        return view;
    }

    private void loadLanguage() {
        int rawResource;

        // Any stored value other than "CN" loads the English JSON.
        String language = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (language.equals("CN")) {
            rawResource = R.raw.lang_cn;
        } else {
            rawResource = R.raw.lang_en;
        }

        String txtLanguage = StreamUtils.readStreamToString(getResources().openRawResource(rawResource));
        Gson gson = new Gson();
        this.language = gson.fromJson(txtLanguage, LanguageRetunObj.class);

        txt_copyright.setText(this.language.getFooter().getCopyright());

        Context context = getContext();
        if (null != context) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }


    /**
     * A key's value is copied only when it is present in the arguments, so a missing key leaves
     * the field as it was, which is null on the first call. The dialog is created once and shown
     * again on each resend.
     */
    private void sendOtp() {
        if (null == progressDialog) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        Bundle args = getArguments();
        if (args != null) {
            String dCode = args.getString("phone_code");
            if (dCode != null) {
                phoneCode = args.getString("phone_code");
            }
            String dNumber = args.getString("phone_number");
            if (dNumber != null) {
                phoneNumber = args.getString("phone_number");
            }
            String dPatientId = args.getString("patient_id");
            if (dPatientId != null) {
                patientId = args.getString("patient_id");
            }

        }

        // The request nests the phone code and number inside the params, together with the patient
        // id and a fixed source tag, and sends it to the "/patient/sendOTP" path.
        DASendOTPListObj.Params.PhoneNumber phoneNumberObj = new DASendOTPListObj.Params.PhoneNumber(
                phoneCode, phoneNumber
        );

        DASendOTPListObj.Params paramObj = new DASendOTPListObj.Params(
                patientId, "MEDIHUB",
                phoneNumberObj
        );

        DASendOTPListObj sendOTPObj = new DASendOTPListObj(paramObj, true
                , "/patient/sendOTP");


        MediHubApiService apiService = ApiClients.getIhpdaClient().create(MediHubApiService.class);
        apiService.sendOtpList(sendOTPObj).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Every callback branch dismisses the progress dialog before showing any error
                // dialog.
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();

                AppUtils.showErrorDialog(getContext(), "Error",
                        "Error",
                        language.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String result = response.body();
                    // A non-empty reply needs no further action; the user goes on to type the
                    // code.
                    if (result != null) {
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error",
                                "Connection Error",
                                language.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error",
                            "Connection Error",
                            language.getCustomTranslation().getOk(), null);
                }
            }
        });

    }


    private void verifyOtp() {

        // Any dialog still showing, such as one from a send request, is dismissed first, and a
        // fresh dialog is created for this request.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = AppUtils.createProgressDialog(getActivity());
        progressDialog.show();

        DAVerifyOTPObj.Params.PhoneNumber phoneNumberObj = new DAVerifyOTPObj.Params.PhoneNumber(
                phoneCode, phoneNumber
        );

        // Sends the same patient id and phone details as the send request, plus the joined code,
        // to "/patient/verifyOTP".
        DAVerifyOTPObj.Params paramsObj = new DAVerifyOTPObj.Params(
                patientId, otp, phoneNumberObj, "MEDIHUB"
        );

        DAVerifyOTPObj sendOTPObj = new DAVerifyOTPObj(paramsObj, true,
                "/patient/verifyOTP");

        MediHubApiService apiService = ApiClients.getIhpdaClient().create(MediHubApiService.class);
        apiService.verifyOtp(sendOTPObj).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();

                AppUtils.showErrorDialog(getContext(), "Error",
                        "Error",
                        language.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful HTTP status with a non-null body counts as verified; every
                // other outcome shows "Connection Error", or "Error" when the request itself
                // fails.
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String result = response.body();
                    if (result != null) {
                        AppUtils.showErrorDialog(getContext(), "Success",
                                "Profile Updated",
                                language.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        // Runs when OK is tapped on the success dialog and leaves
                                        // this screen the same way the back icon does.
                                        FragmentManager manager = getFragmentManager();
                                        manager.popBackStack(manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

                                    }
                                });

                    } else {
                        // The progress dialog was already dismissed above in this branch.
                        AppUtils.showErrorDialog(getContext(), "Error",
                                "Connection Error",
                                language.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error",
                            "Connection Error",
                            language.getCustomTranslation().getOk(), null);
                }
            }
        });

    }

    /**
     * Does nothing when either the activity or the bottom navigation view is null.
     */
    void setNavVisible(boolean visible) {
        if (null != mainActivity) {
            if (visible) {
                if (null != bottomNav) {
                    bottomNav.setVisibility(View.VISIBLE);
                }
            } else {
                if (null != bottomNav) {
                    bottomNav.setVisibility(View.GONE);
                }
            }
        }
    }

    void hideHeader() {
        if (null != mainActivity) {
            mainActivity.showLogoState();
            if (null != backView) {
                backView.setVisibility(View.GONE);
            }
        }
        setNavVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the bottom navigation again each time the fragment resumes.
        setNavVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A progress dialog left showing after the view is destroyed would stay on the activity's
        // window, so it is dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
