/*
 * Lets the user pick one family member from a list and passes the chosen id back, either by
 * starting an activity or to a target fragment. newInstance keeps the member list in fields and
 * also as Gson JSON in the arguments, so onCreate can rebuild it after the framework recreates the
 * dialog. onViewCreated gives the list to TelemedLFAdapter with this dialog as its
 * MemberSelectionListener. Each selection updates selectedMember until the select button sends it.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvevia.medihub.Data.TelemedLFAdapter;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import java.util.List;

public class TelemedMemberListDialog extends BaseDialogFragment implements TelemedLFAdapter.MemberSelectionListener {
    private LanguageRetunObj languageObj;
    int languageResId;
    String languageCode;
    String languageJson;
    private TelemedLFAdapter adapter;
    List<LFFamilyMemberList> members;
    /**
     * Nonzero means the result goes out through startActivityForResult with request code 301; zero
     * means it is delivered to the target fragment.
     */
    int useActivityResult;
    /**
     * Starts empty, so pressing select before any onMemberSelected callback sends an empty id.
     */
    String selectedMember = "";

    @BindView(R.id.rvDAMember)
    RecyclerView rvDAMember;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.btnSelectDA)
    Button btnSelectDA;
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    public static final String TAG = TelemedMemberListDialog.class.getSimpleName();

    /**
     * Maps the stored language code to a bundled raw JSON file: SCN, TCN, MAY and TA have their
     * own files, and any other value falls back to English. The JSON is read in full and parsed
     * into languageObj with Gson.
     */
    private void loadLanguage(Context context) {
        languageCode = PrefUtils.getPreference(context, "LanguagePrefKey");
        if (languageCode.equals("SCN")) {
            languageResId = R.raw.lang_scn;
        } else if (languageCode.equals("TCN")) {
            languageResId = R.raw.lang_tcn;
        } else if (languageCode.equals("MAY")) {
            languageResId = R.raw.lang_may;
        } else if (languageCode.equals("TA")) {
            languageResId = R.raw.lang_ta;
        } else
            languageResId = R.raw.lang_en;

        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageResId));
        languageObj = new Gson().fromJson(languageJson, LanguageRetunObj.class);
    }

    public static TelemedMemberListDialog newInstance(List<LFFamilyMemberList> members, int useActivityResult) {
        TelemedMemberListDialog dialog = new TelemedMemberListDialog();
        Bundle args = new Bundle();
        args.putString("members", new Gson().toJson(members));
        args.putInt("useActivityResult", useActivityResult);
        dialog.setArguments(args);
        // Fields are set as well as the arguments, so a normally created dialog skips the JSON
        // round trip in onCreate.
        dialog.members = members;
        dialog.useActivityResult = useActivityResult;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before any content is set, so it is applied here on the freshly
        // created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onMemberSelected(String memberId) {
        this.selectedMember = memberId;
    }

    @OnClick(R.id.btnSelectDA)
    public void onClick() {
            // The extra is added to the host activity's own Intent, which is then either started
            // or passed to the target.
            Intent intent = getActivity().getIntent();
            intent.putExtra("selectedLFMember", selectedMember);

            if (this.useActivityResult != 0)
                startActivityForResult(intent, 301);
            else
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.ivClose)
    public void onClickClose() {
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_choose_da_member;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        // members is null here when the fields set in newInstance were lost, as after recreation;
        // then both it and useActivityResult are read back from the arguments.
        if (members == null && getArguments() != null) {
            members = new Gson().fromJson(getArguments().getString("members"),
                    new TypeToken<List<LFFamilyMemberList>>() {}.getType());
            useActivityResult = getArguments().getInt("useActivityResult");
        }
        // The language must be loaded before the views exist, because onViewCreated reads the
        // title and button text from languageObj.
        loadLanguage(getActivity().getApplicationContext());
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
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
        txtTitle.setTypeface(AppUtils.loadMontserratRegular(getContext()));
        btnSelectDA.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txtTitle.setText(languageObj.getTelemed().getChoosemember());
        btnSelectDA.setText(languageObj.getTelemed().getSelect());
        btnSelectDA.setEnabled(true);
        btnSelectDA.setBackgroundResource(R.drawable.bg_tele_button_round_corner);

        adapter = new TelemedLFAdapter();
        // The adapter gets this dialog as its listener, so its selections call onMemberSelected.
        adapter.setMembers(members, this);
        rvDAMember.setNestedScrollingEnabled(false);
        rvDAMember.setHasFixedSize(true);
        rvDAMember.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDAMember.setAdapter(adapter);
        adapter.selectFirstMember();
    }
}
