/*
 * Lets the user pick a member and scan a QR code, then has the server verify that code for that
 * member. On each resume it gets a token through AppUtils.fetchMobToken, loads the member list
 * into two parallel lists and preselects the first entry. The member dialog's adapter reads those
 * same lists and replaces selectedMemberId when a row is tapped. Each decoded code is sent with
 * the member id selected at that moment, again after a token step. The result dialog then either
 * leaves through goBack or restarts the preview. Both requests share one progress dialog that is
 * created lazily and dismissed in every path of their response callbacks.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberShortItem;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodeScannerFragment extends Fragment {
    @BindView(R.id.scanner_view)
    CodeScannerView scannerView;

    @BindView(R.id.rlt_c_name)
    RelativeLayout rlt_c_name;

    @BindView(R.id.txt_c_name)
    TextView txt_c_name;

    @BindView(R.id.txt_point_camera)
    TextView txt_point_camera;

    private String regTo;
    private String companyId;
    private String memberType;

    /**
     * Display names and full member records, filled in the same order by handleMemberList so that
     * index i of one list matches index i of the other; the dialog adapter relies on this pairing.
     */
    List<String> memberNames = new ArrayList<>();
    List<MemberShortItem> memberShortItems = new ArrayList<>();

    private RealmDbHelper userSession;

    /**
     * Member id sent with each scanned code; set to the first member once the list loads and
     * replaced when the user taps a row in the member dialog.
     */
    private String selectedMemberId;
    private String selectedMemberName;

    private CodeScanner codeScanner;

    /**
     * Created by the first fetchMembers or submitScan call and reused afterwards, so both request
     * flows show and dismiss the same dialog.
     */
    ProgressDialog progressDialog;

    LanguageRetunObj languageObj;
    Context context;

    private AlertDialog memberDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_scaner, container, false);
        ButterKnife.bind(this, view);
        MainActivity.currentFragment = this;
        context = getContext();

        userSession = RealmDbHelper.getInstance();
        // Copies the values of every stored mobile user in turn, so with several users the last
        // one wins; with none, these fields stay null.
        for (MobileUser mobileUser : userSession.queryMobileUsers()) {
            regTo = mobileUser.getRegTo();
            companyId = mobileUser.getCompanyID();
            memberType = mobileUser.getMembertype();
        }

        loadLanguage();
        codeScanner = new CodeScanner(getActivity(), scannerView);
        // The work is posted to the UI thread before any view is touched or a request is started.
        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(Result qrCode) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timber.log.Timber.d("qrCode %s", qrCode.getText());
                        // This already runs on the UI thread, so runOnUiThread runs the inner
                        // block at once rather than queueing it.
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // selectedMemberId is read at decode time, so choosing a different
                                // member later does not change a scan already submitted.
                                submitScan(selectedMemberId, qrCode.getText());
                            }
                        });
                    }
                });
            }
        });

        onClick();
        return view;
    }


    /**
     * Maps the stored language code to a bundled JSON file: SCN, TCN, MAY and TA each have their
     * own file, and any other value falls back to lang_en.
     */
    private void loadLanguage() {
        String languageCode = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int langResId;
        if (languageCode.equals("SCN")) {
            langResId = R.raw.lang_scn;
        } else if (languageCode.equals("TCN")) {
            langResId = R.raw.lang_tcn;
        } else if (languageCode.equals("MAY")) {
            langResId = R.raw.lang_may;
        } else if (languageCode.equals("TA")) {
            langResId = R.raw.lang_ta;
        } else {
            langResId = R.raw.lang_en;
        }

        InputStream stream = getResources().openRawResource(langResId);
        String langJson = StreamUtils.readStreamToString(stream);
        // Kept in languageObj because every error and result dialog later takes its OK button
        // label from it.
        languageObj = new Gson().fromJson(langJson, LanguageRetunObj.class);
        ((MainActivity) getActivity()).setTitleText(languageObj.getSidemenu().getQrScanner());
        txt_point_camera.setText(languageObj.getCustomTranslation().getPointtocamera());
    }

    private void onClick() {
        // Tapping the member row opens the selection dialog; tapping the camera view lets the user
        // restart the preview by hand.
        rlt_c_name.setOnClickListener(view -> {
            showMemberDialog(view);
        });

        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeScanner.startPreview();
            }
        });
    }

    /**
     * Requests the member list and splits the body into the two member lists. Every failure path
     * shows an error dialog whose OK button leaves the screen through goBack.
     */
    private void handleMemberList(MediHubApiService mediHubApiService, String token) {
        Call<String> memberList = mediHubApiService.getMemberDetails(token, regTo, companyId, memberType, "Howden");
        memberList.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again."
                        , languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                goBack();
                            }
                        });
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String results = response.body();
                    if (results != null) {
                        // An error body has the form MAI_ERR:message, and only the part between
                        // the first and second colon is shown, so "MAI_ERR:No members" displays
                        // "No members".
                        if (results.contains("MAI_ERR")) {
                            String addWisResArr[] = results.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", addWisResArr[1]
                                    , languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            goBack();
                                        }
                                    });
                        } else {
                            // Records are separated by the literal "$$", quoted because $ is a
                            // regex anchor; a body with no "$$" at all is handled as an empty
                            // list.
                            final String memberResponseArr[] = results.split(Pattern.quote("$$"));
                            if (results.contains("$$") && memberResponseArr.length > 0) {

                                // Both lists are cleared together so they stay the same length
                                // when onResume loads them again.
                                if (memberNames.size() > 0) {
                                    memberNames.clear();
                                }
                                if(memberShortItems.size() > 0){
                                    memberShortItems.clear();
                                }
                                for (String memberName : memberResponseArr) {
                                    // Each record needs at least four "::" fields, and records
                                    // with fewer are skipped. The limit -1 keeps trailing empty
                                    // fields, so "7::A::Ann::" still gives four. For
                                    // "7::A::Ann::B$$8::C::Bob::D" the dialog lists Ann and Bob.
                                    final String[] memberNameArr = memberName.split("::", -1);
                                    if (memberNameArr.length < 4) {
                                        continue;
                                    }

                                    memberNames.add(memberNameArr[2]);
                                    memberShortItems.add(new MemberShortItem(memberNameArr[0], memberNameArr[1], memberNameArr[2], memberNameArr[3]));
                                }

                                // Preselects the first parsed member, so a scan carries a member
                                // id even if the user never opens the dialog.
                                txt_c_name.setText(memberShortItems.get(0).getName());
                                selectedMemberId = memberShortItems.get(0).getMemberID();
                            } else {
                                AppUtils.showErrorDialog(getContext(), "Error", "Cannot Get Member List!! Please Try Again Later"
                                        , languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                goBack();
                                            }
                                        });
                            }
                        }

                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Cannot Get Member List!! Please Try Again Later"
                                , languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        goBack();
                                    }
                                });
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again."
                            , languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    goBack();
                                }
                            });
                }
            }
        });
    }

    /**
     * Builds a fresh adapter over the shared lists each time the dialog opens. No dialog click
     * listener is passed because each row's TextView handles its own tap, and memberDialog is kept
     * so that tap can close the dialog.
     */
    private void showMemberDialog(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        ListAdapter listAdapter = new MemberListAdapter(memberNames, memberShortItems);
        builder.setAdapter(listAdapter, null);

        memberDialog = builder.show();

    }


    /**
     * Holds references to the fragment's own lists, not copies, so it shows whatever
     * handleMemberList last loaded.
     */
    private class MemberListAdapter extends BaseAdapter {

        List<String> names;
        List<MemberShortItem> memberItems;

        private MemberListAdapter(List<String> names, List<MemberShortItem> memberShortItems) {
            this.names = names;
            this.memberItems = memberShortItems;
        }


        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int i) {
            return names.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position also serves as its id, since the rows carry no stable key.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // Inflates a row only when no recycled view is given. The click listener is set again
            // on every bind so it captures the current position.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_filter, null);
            }
            TextView txt_item = (TextView) view.findViewById(R.id.txt_filter);
            txt_item.setText(names.get(position));

            txt_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedMemberName = memberItems.get(position).getName();
                    selectedMemberId = memberItems.get(position).getMemberID();
                    txt_c_name.setText(selectedMemberName);
                    timber.log.Timber.d("Selected Name %s", selectedMemberName);
                    timber.log.Timber.d("Selected ID %s", selectedMemberId);
                    MemberListAdapter.this.notifyDataSetChanged();
                    memberDialog.cancel();
                }
            });
            return view;
        }
    }

    public void goBack() {
        FragmentManager manager = getFragmentManager();
        // Takes the topmost back-stack entry; popping it inclusively removes that entry as well,
        // which returns to the screen shown before it.
        FragmentManager.BackStackEntry backEntry = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1);
        manager.popBackStack(backEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Shows the progress dialog, then gets a token; the token callback passes the member id and
     * code on to submitQrCode.
     */
    public void submitScan(String memId, String qrCode) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        MediHubApiService mediHubApiService = ApiClients.getEclaimClient().create(MediHubApiService.class);

        AppUtils.fetchMobToken(getContext(), regTo, token -> submitQrCode(mediHubApiService, qrCode, memId, token));
    }

    public void fetchMembers() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        MediHubApiService mediHubApiService = ApiClients.getEclaimClient().create(MediHubApiService.class);
        // Runs on every onResume, so the member list and the preselected first member are
        // refreshed each time the screen returns.
        AppUtils.fetchMobToken(getContext(), regTo, token -> handleMemberList(mediHubApiService, token));
    }

    private void submitQrCode(MediHubApiService mediHubApiService, String qrCode, String memId, String token) {
        Call<String> qrCodeSubmit = mediHubApiService.verifyQrCode(token, regTo, companyId, memberType, qrCode, memId, "Howden");
        qrCodeSubmit.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "", "Something Wrong!! Please Try Again"
                        , languageObj.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String result = response.body();
                    if (result != null) {
                        // Errors use the same MAI_ERR:message form. On an error, OK restarts the
                        // camera preview so another code can be scanned; on success, OK returns to
                        // the previous screen.
                        if (result.contains("MAI_ERR")) {
                            String resultArray[] = result.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", resultArray[1]
                                    , languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            codeScanner.startPreview();
                                        }
                                    });
                        } else {
                            AppUtils.showErrorDialog(getContext(), "Success!", result
                                    , languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            goBack();
                                        }
                                    });
                        }
                    } else {
                        // A null listener means that closing the dialog leaves the user on the
                        // scanner without restarting the preview.
                        AppUtils.showErrorDialog(getContext(), "", "Something Wrong!! Please Try Again"
                                , languageObj.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "", "Something Wrong!! Please Try Again"
                            , languageObj.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing the dialog here stops it from outliving the view it was shown over.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        // The camera is released on pause and started again in onResume, so each return to the
        // screen reopens it.
        codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchMembers();
        codeScanner.startPreview();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
