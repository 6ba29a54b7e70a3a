/*
 * Presents a doctor's profile (photo, name, languages, expertise, education, practice,
 * certifications and clinics) in a full-screen, non-cancelable dialog. newInstance keeps the
 * DoctorInfoReturnObj as a field and also stores it as Gson JSON in the fragment arguments. This
 * lets onCreate rebuild it when the framework recreates the fragment and the field is lost.
 * onCreate also loads members from RealmDbHelper and applies the saved language. onViewCreated
 * then fills the bound views from the data and hides the expertise, education and certification
 * rows when they are absent.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvevia.medihub.Model.DoctorInfoReturnObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.squareup.picasso.Picasso;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DoctorTeleDialog extends BaseDialogFragment {
    public static final String TAG = DoctorTeleDialog.class.getSimpleName();

    /**
     * Appended to from RealmDbHelper.getAllMembers on every onCreate.
     */
    List<MemberList> memberList = new ArrayList<>();

    @BindView(R.id.txt_doctor_name)
    TextView txt_doctor_name;
    @BindView(R.id.txt_languages)
    TextView txt_languages;
    @BindView(R.id.txt_specialty)
    TextView txt_specialty;
    @BindView(R.id.txt_uuid)
    TextView txt_uuid;
    @BindView(R.id.txt_consulted_times)
    TextView txt_consulted_times;
    @BindView(R.id.txt_mcr_no)
    TextView txt_mcr_no;

    @BindView(R.id.txt_practice)
    TextView txt_practice;
    @BindView(R.id.txt_expertise)
    TextView txt_expertise;
    @BindView(R.id.txt_education)
    TextView txt_education;
    @BindView(R.id.txt_certifications)
    TextView txt_certifications;
    @BindView(R.id.txt_clinics)
    TextView txt_clinics;

    @BindView(R.id.tv_languages)
    TextView tv_languages;
    @BindView(R.id.tv_specialty)
    TextView tv_specialty;
    @BindView(R.id.tv_uuid)
    TextView tv_uuid;
    @BindView(R.id.tv_consulted_times)
    TextView tv_consulted_times;
    @BindView(R.id.tv_mcr_no)
    TextView tv_mcr_no;

    @BindView(R.id.tv_practice)
    TextView tv_practice;
    @BindView(R.id.tv_expertise)
    TextView tv_expertise;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_certifications)
    TextView tv_certifications;
    @BindView(R.id.tv_clinics)
    TextView tv_clinics;
    @BindView(R.id.img_doctor)
    ImageView img_doctor;
    @BindView(R.id.imgDTClose)
    ImageView imgDTClose;

    @OnClick(R.id.imgDTClose)
    public void closeDoctor(){
        dismiss();
    }

    //Data controller
    private DoctorInfoReturnObj doctorInfo = null;
    /**
     * Bundle key for the JSON form of doctorInfo.
     */
    private static final String ARG_DOCTOR_INFO = "doctorInfo";

    /**
     * Fragment arguments are kept across recreation while plain fields are not, so the JSON copy
     * is what restores doctorInfo later.
     */
    public static DoctorTeleDialog newInstance(Context context,
                                               DoctorInfoReturnObj doctorInfo){
        DoctorTeleDialog dialogFragment = new DoctorTeleDialog();
        dialogFragment.doctorInfo = doctorInfo;
        Bundle args = new Bundle();
        args.putString(ARG_DOCTOR_INFO, new Gson().toJson(doctorInfo));
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_tele_doctor_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is already set when the instance comes from newInstance, so the JSON is parsed
        // only for a recreated instance that lost it.
        if (doctorInfo == null && getArguments() != null) {
            doctorInfo = new Gson().fromJson(getArguments().getString(ARG_DOCTOR_INFO),
                    DoctorInfoReturnObj.class);
        }
        // A frameless translucent style, together with the full-size window set in onStart, lets
        // the layout draw its own panel.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);

        // Applies the language saved under "LanguagePrefKey" before any view is created.
        AppUtils.loadLanguage(getActivity(),
                PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey"));

        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        memberList.addAll(realmDbHelper.getAllMembers());

        // Back presses and outside touches do not close the dialog; only the close icon does.
        super.setCancelable(false);
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // sized only when one exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Nothing is filled when the response carries no data, and the views keep their layout
        // defaults.
        if(doctorInfo.getData() != null) {
            DoctorInfoReturnObj.Data data = doctorInfo.getData();
            Gson gson = new Gson();
            // Picasso fetches the picture asynchronously into img_doctor; a null picture leaves
            // the view untouched.
            if (data.getDoctorPicture() != null)
                Picasso.get().load(data.getDoctorPicture()).into(img_doctor);

            if (data.getDoctorName() != null)
                txt_doctor_name.setText(data.getDoctorName());

            //language
            if (data.getLanguageSpoken() != null) {
                // The language list is turned back into JSON and stripped to plain text:
                // ["English","Malay"] becomes "English","Malay", then English,Malay, then
                // "English, Malay". The JSON must contain a "[" before a "]", and a comma inside
                // an entry also gains a space.
                String langString = gson.toJson(data.getLanguageSpoken());
                int start = langString.indexOf("[") + 1;
                int end = langString.indexOf("]");
                langString = langString.substring(start, end).replaceAll("\"", "");
                txt_languages.setText(langString.replaceAll(",", ", "));
            }

            // expertise
            if (data.getAreasOfExpertise() != null && !data.getAreasOfExpertise().equals("")) {
                txt_expertise.setText(data.getAreasOfExpertise());
            } else {
                tv_expertise.setVisibility(View.GONE);
                txt_expertise.setVisibility(View.GONE);
            }

            // education
            if (data.getEducation() != null && !data.getEducation().equals("")) {
                txt_education.setText(data.getEducation());
            } else {
                tv_education.setVisibility(View.GONE);
                txt_education.setVisibility(View.GONE);
            }

            // practice
            if (data.getPractice() != null)
                txt_practice.setText(data.getPractice());

            // Certifications
            if (data.getCertifications() != null && !data.getCertifications().equals("")) {
                txt_certifications.setText(data.getCertifications());
            } else {
                tv_certifications.setVisibility(View.GONE);
                txt_certifications.setVisibility(View.GONE);
            }

            // Clinic
            if (data.getClinic() != null) {
                // Clinics are stripped from JSON to text in the same way as languages.
                String clinicString = gson.toJson(data.getClinic());
                int start = clinicString.indexOf("[") + 1;
                int end = clinicString.indexOf("]");
                clinicString = clinicString.substring(start, end).replaceAll("\"", "");
                txt_clinics.setText(clinicString.replaceAll(",", ", "));

            }

            // The MCR and clinic label and value views are hidden whenever data is present.
            tv_mcr_no.setVisibility(View.GONE);
            txt_mcr_no.setVisibility(View.GONE);
            tv_clinics.setVisibility(View.GONE);
            txt_clinics.setVisibility(View.GONE);
        }
    }
}
