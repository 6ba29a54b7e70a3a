/*
 * Lets the user pick one member from a list and hands the choice back to the fragment set as
 * target. newInstance copies the members into two parallel lists: the raw MemberList entries, and
 * MemberDAItem rows with id type "NRIC". It also stores the members as JSON in the arguments, so
 * onCreate can rebuild both lists after the system recreates the dialog. The adapter shows the
 * rows and calls onMemberSelected, which enables Select and records the id type and provider code.
 * Select writes both to preferences and reports RESULT_OK to the target, so a target fragment must
 * be set before Select is tapped.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvevia.medihub.Data.DAMemberAdapter;
import com.cyvevia.medihub.Model.DA.MemberDAItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import java.util.ArrayList;
import java.util.List;

public class DAMemberListDialog extends DialogFragment implements DAMemberAdapter.MemberSelectListener{

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.btnSelectDA)
    Button btnSelectDA;

    @BindView(R.id.rvDAMember)
    RecyclerView rvDAMember;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    /**
     * Null until a member is picked; the Select button stays disabled until then.
     */
    private String providerCode;
    private String idType = "";

    private Unbinder unbinder;

    private DAMemberAdapter adapter;
    /**
     * Kept in the same order as memberItems, one entry per member; onMemberSelected matches the
     * two lists by UUID.
     */
    private List<MemberList> memberList = new ArrayList<MemberList>();
    private List<MemberDAItem> memberItems = new ArrayList<>();

    int languageRes;
    String languageJson;
    String languageKey;

    /**
     * Chooses lang_cn when the stored key is exactly "CN" and lang_en for anything else, reads
     * that raw resource as text and parses it into a LanguageRetunObj.
     */
    private void loadLanguage(Context context) {
        languageKey = PrefUtils.getString(context, "LanguagePrefKey");

        if (languageKey.equals("CN")) {
            languageRes = R.raw.lang_cn;
        } else {
            languageRes = R.raw.lang_en;
        }
        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageRes));
        LanguageRetunObj obj = new Gson().fromJson(languageJson, LanguageRetunObj.class);
    }

    /**
     * Offers the given members, each by its NRIC; Select reports the member's position in this
     * list as the provider code.
     */
    public static DAMemberListDialog newInstance(List<MemberList> members) {
        DAMemberListDialog dialog = new DAMemberListDialog();
        Bundle args = new Bundle();
        // The JSON copy survives recreation. The direct list fills below serve the instance in
        // hand, and onCreate skips restoring when they are present.
        args.putString("members", new Gson().toJson(members));
        dialog.setArguments(args);
        dialog.memberList.addAll(members);
        for (MemberList member : members) {
            dialog.memberItems.add(new MemberDAItem(member.getMemberUUID(), member.getName(), member.getFullNRIC(), "NRIC"));
        }
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before content is set on the window, so this
        // happens right after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @OnClick(R.id.btnSelectDA)
    public void onClick() {

        // The two values are saved in preferences under "provider_code" and "id_type". The intent
        // passed on is the activity's own intent, not one that carries the choice.
        AppUtils.savePreference(getActivity(), "provider_code", providerCode);
        AppUtils.savePreference(getActivity(), "id_type", idType);

        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, getActivity().getIntent());

        dismiss();

    }

    @OnClick(R.id.ivClose)
    public void onClickClose() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The later setCancelable(false) in this method overrides this call, so the dialog ends up
        // non-cancelable.
        setCancelable(true);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);

        // Empty lists mean the dialog was rebuilt through the no-argument constructor, so both
        // lists are refilled from the JSON. For example, three stored members give three rows,
        // each with id type "NRIC".
        if (memberList.isEmpty() && getArguments() != null && getArguments().getString("members") != null) {
            List<MemberList> restored = new Gson().fromJson(getArguments().getString("members"),
                    new TypeToken<List<MemberList>>(){}.getType());
            if (restored != null) {
                memberList.addAll(restored);
                for (MemberList member : restored) {
                    memberItems.add(new MemberDAItem(member.getMemberUUID(), member.getName(), member.getFullNRIC(), "NRIC"));
                }
            }
        }

        // Needs an attached activity.
        loadLanguage(getActivity().getApplicationContext());
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_choose_da_member, container, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }


    @Override
    public void onDestroyView() {
        // Releases the view fields bound in onCreateView; a second unbind without a new
        // onCreateView would throw.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtTitle.setTypeface(AppUtils.loadMontserratRegular(getContext()));
        btnSelectDA.setTypeface(AppUtils.loadMontserratLight(getContext()));

        txtTitle.setText("Choose Member");
        btnSelectDA.setText("Select");
        // Select starts gray and disabled; onMemberSelected enables it and switches it to the
        // active background.
        btnSelectDA.setEnabled(false);
        btnSelectDA.setBackgroundResource(R.drawable.bg_button_gray_round_corner);

        adapter = new DAMemberAdapter();

        // The adapter gets this dialog as its selection listener, which is how row taps reach
        // onMemberSelected.
        adapter.setItems(memberItems, this);

        rvDAMember.setNestedScrollingEnabled(false);
        rvDAMember.setHasFixedSize(true);
        rvDAMember.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDAMember.setAdapter(adapter);
    }

    @Override
    public void onMemberSelected(int index) {

        btnSelectDA.setEnabled(true);

        btnSelectDA.setBackgroundResource(R.drawable.bg_tele_button_round_corner);

        // index is a position in memberItems, as passed by the adapter.
        idType = memberItems.get(index).getIdType();

        // The provider code is the position of the matching member in the member list
        for(int i = 0; i < memberList.size(); i++){

            // Example: with members A, B and C, a tap on a row whose member ID equals B's UUID
            // gives providerCode "1". The loop does not stop at a match, so with duplicate UUIDs
            // the last one wins. With no match, the previous code is kept.
            if(memberItems.get(index).getMemberID().equals(memberList.get(i).getMemberUUID())){
                providerCode = String.valueOf(i);
            }
        }
    }
}
