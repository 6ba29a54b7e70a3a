/*
 * Shows one existing claim so the member can edit its receipt number, amount, diagnosis and
 * remarks, add image or PDF attachments, and resubmit it as a modification or delete it.
 * onCreateView runs the setup in a fixed order: signing key, language JSON, local data and
 * arguments, filling the views, permission check, fetching the server's documents, and binding the
 * buttons. Attachments that are picked or fetched go into one shared list, which the grid adapter
 * also shows. On submit, the new attachments are copied into a keyed map and uploaded before the
 * claim update is sent, and the replies that end the flow lead back to the modification list
 * through returnToModification.
 */
package com.cyvevia.medihub.View.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Data.AttachListAdapter;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.AttachmentListItem;
import com.cyvevia.medihub.Model.ClaimDocumentsReturnObj;
import com.cyvevia.medihub.Model.ClaimModificationItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MemberShortItem;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.claimdocument.ClaimDocument;
import com.cyvevia.medihub.Model.claimdocument.ClaimDocumentX;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AmountInputFilter;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.BitmapScaler;
import com.cyvevia.medihub.Utils.FileUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.Utils.StringFormatUtils;
import com.cyvevia.medihub.View.LocaleFontScaleActivity;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Keeps its state in instance fields shared by the lifecycle callbacks, the click handlers and the
 * Retrofit callbacks, so a callback acts on whatever views and dialog those fields hold when it
 * runs. The fragment expects a "claim" parcelable in its arguments. Its host activity must be both
 * a MainActivity and a LocaleFontScaleActivity, because initData, populateViews and updateToolbar
 * cast or dereference these without a fallback.
 */
public class ClaimDetailsFragment extends Fragment {

    @BindView(R.id.txt_copyright)
    TextView txt_copyright;

    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    @BindView(R.id.tv_claim_no)
    TextView tv_claim_no;

    @BindView(R.id.tv_attachment)
    TextView tv_attachment;

    @BindView(R.id.tv_attachment_note)
    TextView tv_attachment_note;

    @BindView(R.id.tv_cl_name)
    TextView tv_cl_name;

    @BindView(R.id.tv_cl_provider)
    TextView tv_cl_provider;

    @BindView(R.id.tv_cl_visit_date)
    TextView tv_cl_visit_date;

    @BindView(R.id.tv_cl_type)
    TextView tv_cl_type;

    @BindView(R.id.tv_diagnosis)
    TextView tv_diagnosis;

    @BindView(R.id.tv_amt_type)
    TextView tv_amt_type;

    @BindView(R.id.tv_cl_diagnosis)
    AutoCompleteTextView tv_cl_diagnosis;

    @BindView(R.id.edit_receipt_no)
    EditText edit_receipt_no;

    @BindView(R.id.edit_cl_amount)
    EditText edit_cl_amount;

    @BindView(R.id.edit_cl_remarks)
    EditText edit_cl_remarks;

    @BindView(R.id.btnDelete)
    TextView btnDelete;

    @BindView(R.id.btnChooseFile)
    TextView btnChooseFile;

    @BindView(R.id.btnSubmit)
    TextView btnSubmit;

    @BindView(R.id.rv_attachment)
    RecyclerView rv_attachment;

    @BindView(R.id.ln_copyright)
    LinearLayout ln_copyright;

    @BindView(R.id.rlClaimAmount)
    RelativeLayout rlClaimAmount;

    @BindView(R.id.rlReceiptNo)
    RelativeLayout rlReceiptNo;

    @BindView(R.id.rlDiagnosis)
    RelativeLayout rlDiagnosis;


    private List<MemberList> members = new ArrayList<>();
    /**
     * Received under "slMember" and only handed back to ClaimModificationFragment when leaving, so
     * the caller gets the same member it passed in.
     */
    private MemberShortItem selectedMember = null;
    /**
     * regTo, companyId and memberType come from the stored mobile user (the last one if there are
     * several), and memberId comes from the claim; together they identify the member in the API
     * calls.
     */
    private String regTo, companyId, memberType, memberId;
    /**
     * Created by whichever of fetchDiagnoses, submitModificationWithFiles or submitClaimAction
     * runs first, then reused, so every request shows and dismisses the same dialog instance.
     */
    private ProgressDialog progressDialog;
    private ArrayAdapter<String> diagnosisAdapter;
    /**
     * Collects the diagnosis names parsed from the server reply; setupDiagnosisAdapter copies them
     * into diagnosisItems, which backs the dropdown and shrinks as entries are picked.
     */
    List<String> diagnosisList = new ArrayList<>();
    private List<String> diagnosisItems = new ArrayList<>();
    /**
     * Copied from the claim in initData. receiptNo, claimAmount, claimReason and remarks are
     * overwritten from the form just before a modify, and sendClaimAction sends all of these
     * fields as they stand at that moment.
     */
    private String claimNo, provider, receiptNo, claimAmount, claimReason, remarks, claimStatus, claimRefNo;
    private AttachListAdapter attachAdapter;
    Context context;
    String selectedDiagnosis;
    /**
     * Signature computed once in onCreateView and reused for the document upload.
     */
    private String encryptionKey = "";

    int languageRawRes;
    String languageCode;
    String languageJson;
    private LanguageRetunObj languageObj;
    private Toolbar toolbar;
    private ImageView backImage;
    AppThemeObj theme;
    /**
     * Read from the arguments under "lastSelected" (0 when absent) and passed back unchanged by
     * returnToModification.
     */
    int lastSelected;
    private ClaimModificationItem claimItem;

    /**
     * Set by newInstance; when it is another ClaimDetailsFragment, onDestroyView refreshes that
     * fragment's toolbar.
     */
    public Fragment callerFragment = null;
    /**
     * Content URI of the camera output file made by the latest createChooserIntent;
     * onActivityResult reads the captured photo through it.
     */
    Uri photoUri;

    /**
     * Rebuilt on each submit with txtFileN and txtFileNameN pairs and sent as the upload's field
     * map.
     */
    HashMap<String, String> attachmentParams = new HashMap<>();
    /**
     * The same list instance is handed to attachAdapter, so inserting at index 0 and calling
     * notifyItemInserted(0) keeps the grid in step without a copy. It holds both the fetched
     * server documents and newly picked files, and its size is what the ten-attachment limit
     * counts.
     */
    List<AttachmentListItem> attachments = new ArrayList<>();

    /**
     * Bounds used by both the crop decode and the fit scale in compressImage.
     */
    int maxWidth = 1080;
    int maxHeight = 1080;
    /**
     * Absolute path of the camera temp file, set by createImageFile; it starts empty.
     */
    private String cameraImagePath = "";

    /**
     * Builds its own signature from the stored API_ENCRYPTION_KEY, then waits for the mobile
     * token. The document fetch runs only inside the token callback, because the token is the
     * first argument of the request.
     */
    private void requestClaimDocuments() {

        String date_prefix = SignatureUtils.dateStampedPrefix();
        String encrypted_api_key = SignatureUtils.hmacSha256Base64(date_prefix, PrefUtils.getString(getContext(), "API_ENCRYPTION_KEY"));

        MediHubApiService apiService = ApiClients.getSvcClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), regTo, token -> {
            fetchClaimDocuments(apiService, encrypted_api_key, token);
        });
    }

    /**
     * Maps the stored language code to a raw JSON resource and parses it into languageObj, which
     * later supplies button labels, alerts and dialog button text. It must run before initData,
     * whose offline toast and toolbar title read languageObj. Any code other than SCN, TCN, MAY or
     * TA loads English.
     */
    private void loadLanguage() {

        languageCode = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (languageCode.equals("SCN")) {
            languageRawRes = R.raw.lang_scn;
        } else if (languageCode.equals("TCN")) {
            languageRawRes = R.raw.lang_tcn;
        } else if (languageCode.equals("MAY")) {
            languageRawRes = R.raw.lang_may;
        } else if (languageCode.equals("TA")) {
            languageRawRes = R.raw.lang_ta;
        } else {
            languageRawRes = R.raw.lang_en;
        }

        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageRawRes));
        languageObj = new Gson().fromJson(languageJson, LanguageRetunObj.class);
    }

    /**
     * Offers two sources, and the tapped index goes to onFileSourceSelected.
     */
    private void showFileChooser() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("CHOOSE FILE");
        dialog.setItems(new String[]{"Image", "Document"}, this::onFileSourceSelected);

        dialog.show();
    }

    /**
     * Creates a unique temp file under the app's external Pictures/ihp folder and records its path
     * in cameraImagePath for the camera result. The name is JPEG_ plus a yyyyMMdd_HHmmss stamp,
     * then the random part added by createTempFile, then .jpg. Locale.ENGLISH keeps the stamp in
     * ASCII digits. On IOException it returns null, and createChooserIntent then leaves out the
     * output URI.
     */
    private File createImageFile(Context context) {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ihp");
        storageDir.mkdirs();
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
            cameraImagePath = image.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Returns the path of a downscaled PNG copy when the decoded image is over 800 px on either
     * side, and otherwise the path it was given. The image is first decoded from fileUri with CROP
     * into 1080 by 1080 bounds. If still too large, it is scaled with FIT into the same bounds and
     * written under the app's files/myTmpDir. For example, a 1080 by 900 decode from
     * /x/JPEG_1_2.jpg is over 800, so the result is .../myTmpDir/JPEG_1_2.jpg_compress.png. Any
     * thrown error, including a failed decode, falls through to the original path.
     */
    private String compressImage(String imagePath, Uri fileUri) {

        Bitmap scaledBitmap = null;
        String filePath = null;
        try {
            Bitmap b = BitmapScaler.decodeScaledBitmap(
                    fileUri, maxWidth, maxHeight, BitmapScaler.ResizeMode.CROP, getContext());

            if (b.getWidth() > 800 || b.getHeight() > 800) {
                scaledBitmap = BitmapScaler.scaleBitmap(
                        b, maxWidth, maxHeight, BitmapScaler.ResizeMode.FIT);

                File f = new File(getContext().getFilesDir() + "/myTmpDir");
                if (!f.exists()) {
                    f.mkdir();
                }

                String filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                File file = new File(f.getAbsolutePath(), filename + "_compress.png");
                filePath = file.getAbsolutePath();
                // PNG is lossless, so the quality value 70 has no effect; if the write fails,
                // filePath is reset so the caller gets the original path.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Compress and write bitmap to output stream
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
                    // Flush and close stream
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    filePath = null;
                }
                // The scaled copy is already on disk, so its pixel memory is released here.
                scaledBitmap.recycle();
            } else {
                // Small enough already, the original image is used
                b.recycle();
            }
        } catch (Throwable t) {
            // Fall back to the original image path
        }

        // This covers the small-image branch, a failed write and any thrown error alike.
        if (filePath == null) {
            filePath = imagePath;
        }
        return filePath;
    }

    /**
     * Stores the caller only in a field, not in the arguments, so a fragment the system recreates
     * through the no-argument constructor starts with callerFragment null.
     */
    public static ClaimDetailsFragment newInstance(Fragment callerFragment) {
        ClaimDetailsFragment fr = new ClaimDetailsFragment();
        fr.callerFragment = callerFragment;

        return fr;
    }

    /**
     * Appends each returned document as a server-type attachment, which onSubmitClick later leaves
     * out of the upload, and then hands the whole list to the adapter. The grid is made visible on
     * any successful reply, even one with no documents. Failures are only logged.
     */
    private void fetchClaimDocuments(MediHubApiService apiService, String encrypted_api_key, String token) {

        apiService.getClaimDocument(token, "004", regTo, companyId, memberType, claimItem.getClaimRefNo(), PrefUtils.getString(getContext(), "API_KEY"), encrypted_api_key, "Howden").enqueue(new Callback<ClaimDocument>() {
            @Override
            public void onFailure(Call<ClaimDocument> call, Throwable t) {
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ClaimDocument> call, Response<ClaimDocument> response) {
                if (response.isSuccessful()) {
                    ClaimDocument ret = response.body();
                    if (ret.getClaimDocuments() != null && ret.getClaimDocuments().size() > 0) {
                        for (int i = 0; i < ret.getClaimDocuments().size(); i++) {
                            ClaimDocumentX doc = ret.getClaimDocuments().get(i);
                            attachments.add(new AttachmentListItem(doc.getFileName(), null, doc.getBase64File(), AttachmentListItem.FILE_TYPE_SERVER));
                        }
                    }
                    rv_attachment.setVisibility(View.VISIBLE);
                    attachAdapter.setItems(attachments);
                }
            }
        });
    }

    /**
     * Index 0 opens the camera-and-gallery chooser under request 19, and index 1 asks for a PDF
     * under request 21; onActivityResult branches on these two codes.
     */
    private void onFileSourceSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                startActivityForResult(createChooserIntent(), 19);
                break;
            case 1:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                startActivityForResult(intent, 21);
                break;
        }
    }

    /**
     * Every outcome dismisses the progress dialog. A body containing MAI_ERR shows its second
     * colon-separated field, and a body with $$ separators is parsed into diagnosis names. A null,
     * unseparated or failed reply shows an error. In each error case, pressing OK leaves the
     * screen through returnToModification.
     */
    private void fetchDiagnosisList(MediHubApiService apiService, final String token) {
        apiService.getClaimReasons(token, regTo, companyId, memberType, memberId, "Howden").enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();

                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        returnToModification();
                    }
                });
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String resp = response.body();
                    if (resp != null) {
                        if (resp.contains("MAI_ERR")) {
                            // Only the second field is shown: for MAI_ERR:text:more the message is
                            // text.
                            String[] errorData = resp.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", errorData[1], languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    returnToModification();
                                }
                            });
                        } else {
                            // $ is a regex anchor, so the separator is quoted to split on the two
                            // literal characters.
                            String delimiter = Pattern.quote("$$");
                            String[] splitData = resp.split(delimiter);
                            if (resp.contains("$$") && splitData.length > 0) {
                                // Each segment keeps what comes before its first comma, then that
                                // part's second colon field. For example, A:Fever,x$$B:Cough,y
                                // yields Fever and Cough. Each segment must have a colon before
                                // its first comma, since diagnosisData[1] is read without a check.
                                for (String datum : splitData) {
                                    String temp = datum.split(",")[0];
                                    String[] diagnosisData = temp.split(":");
                                    diagnosisList.add(diagnosisData[1]);
                                }

                                // Validation listeners are attached only from here, so the field
                                // hints start reacting once the list has loaded.
                                setupDiagnosisAdapter();
                            } else {
                                AppUtils.showErrorDialog(getContext(), "Error", "Cannot Get Diagnosis List!! Please Try Again Later", languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        returnToModification();
                                    }
                                });
                            }
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Cannot Get Diagnosis List!! Please Try Again Later", languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                returnToModification();
                            }
                        });
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            returnToModification();
                        }
                    });
                }
            }
        });
    }

    private void onBackClick(View view) {
        returnToModification();
    }

    /**
     * The limit counts every entry in attachments, server documents included: with 7 fetched
     * documents and 3 new files, the chooser is refused.
     */
    private void onChooseFileClick(View view) {
        if (attachments.size() < 10) {
            showFileChooser();
        } else {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("Alert");
            dialog.setCancelable(false);
            dialog.setMessage("A maximum 10 documents are allowed in one submission.\nPlease email us if you have more then 10 documents");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Only shows a toast when offline. After validation it copies the form into the claim fields,
     * then uploads new files first if there are any, and otherwise sends the update directly. Map
     * keys follow the position in attachments, counting from 1 and skipping server documents, so
     * [new, server, new] yields txtFile1 and txtFile3 with no txtFile2.
     */
    private void onSubmitClick(View view) {

        boolean connected = AppUtils.isNetworkAvailable(getContext());
        if (connected) {
            if (validateForm()) {
                receiptNo = edit_receipt_no.getText().toString();
                claimAmount = edit_cl_amount.getText().toString();
                claimReason = tv_cl_diagnosis.getText().toString();
                remarks = edit_cl_remarks.getText().toString();

                if (attachments != null && attachments.size() > 0) {

                    // Cleared so keys from an earlier submit don't carry into this one.
                    if (attachmentParams.size() > 0) {
                        attachmentParams.clear();
                    }
                    for (int i = 0; i < attachments.size(); i++) {
                        if (attachments.get(i).getFileType() != AttachmentListItem.FILE_TYPE_SERVER) {
                            attachmentParams.put("txtFile" + (i + 1), attachments.get(i).getFileBase64());
                            attachmentParams.put("txtFileName" + (i + 1), attachments.get(i).getFileName());
                        }
                    }

                    // When every attachment came from the server there is nothing to upload, so
                    // only the claim update is sent.
                    if(attachmentParams.size() > 0) {
                        submitModificationWithFiles("Modify");
                    }
                    else {
                        submitClaimAction("Modify");
                    }
                }
                else {
                    submitClaimAction("Modify");
                }
            }
        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation, then sends the Delete action without validating the form. The update
     * call carries whatever the claim fields hold, which are the loaded values unless a modify
     * already overwrote them.
     */
    private void onDeleteClick(View view) {

        boolean connected = AppUtils.isNetworkAvailable(getContext());
        if (connected) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            alertDialogBuilder.setTitle("Confirm");
            alertDialogBuilder.setMessage("Are you sure you want to delete claim information record of " + claimItem.getClaimRefNo() + "?");
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            submitClaimAction("Delete");

                            arg0.cancel();

                        }
                    });

            alertDialogBuilder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.cancel();
                        }
                    });

            alertDialogBuilder.show();
        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the picked entry from the adapter so it no longer appears in the dropdown;
     * setNotifyOnChange(true) in setupDiagnosisAdapter makes that removal refresh the list. The
     * raw entry is kept in selectedDiagnosis, while the field shows the
     * StringFormatUtils.formatDiagnosis version.
     */
    private void onDiagnosisSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String selected = adapterView.getItemAtPosition(i).toString();
        diagnosisAdapter.remove(selected);
        selectedDiagnosis = selected;
        String temp = StringFormatUtils.formatDiagnosis(selectedDiagnosis);
        tv_cl_diagnosis.setText(temp);
    }

    private void onDiagnosisFocusChanged(View view, boolean isFocused) {
        if (!isFocused) {
            if (tv_cl_diagnosis.getText().toString().length() > 0) {
                String previous = selectedDiagnosis;
                Timber.d(previous);
                ListAdapter adapter = tv_cl_diagnosis.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    String value = adapter.getItem(i).toString();
                    Timber.d(value);
                    if (value != null && selectedDiagnosis != null && previous.compareTo(value) == 0) {
                        break;
                    }
                }
            }
        }

    }

    /**
     * Uploads the attachment map signed with encryptionKey. Only when the reply's status equals
     * ok, ignoring case, does it go on to submitClaimAction with the same action, which shows the
     * dialog again and fetches a new token for the second request. Errors show a dialog with no
     * listener, so unlike the diagnosis errors they do not call returnToModification.
     */
    private void sendModificationWithFiles(MediHubApiService apiService, final String action, String token) {

        apiService.uploadClaimDocuments(token, "004", regTo, companyId, memberId, memberType, claimRefNo, attachmentParams, PrefUtils.getString(getContext(), "API_KEY"), encryptionKey, "Howden").enqueue(new Callback<ClaimDocumentsReturnObj>() {
            @Override
            public void onFailure(Call<ClaimDocumentsReturnObj> call, Throwable t) {
                progressDialog.dismiss();

                t.getMessage();
                t.printStackTrace();

                AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<ClaimDocumentsReturnObj> call, Response<ClaimDocumentsReturnObj> response) {

                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    ClaimDocumentsReturnObj ret = response.body();
                    if (ret.getStatus() != null && ret.getStatus().equalsIgnoreCase("ok")) {
                        submitClaimAction(action);
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", ret.getMessage(), languageObj.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Sends the claim fields as they stand, together with the given action. A MAI_ERR body shows
     * its second colon field and the user stays on the screen. Any other non-null body is the
     * server's message, shown with an OK that leads back to the modification list.
     */
    private void sendClaimAction(MediHubApiService apiService, final String action, final String token) {
        apiService.updateClaim(token, regTo, memberId, companyId, memberType, claimNo, provider, receiptNo, claimAmount, claimReason, remarks, action, "Howden").enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();

                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String resp = response.body();
                    if (resp != null) {
                        if (resp.contains("MAI_ERR")) {
                            String[] errorData = resp.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", errorData[1], languageObj.getCustomTranslation().getOk(), null);
                        } else {
                            AppUtils.showErrorDialog(getContext(), "MediHub", resp, languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    returnToModification();
                                }
                            });
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Cannot Submit Claim!! Please Try Again Later", languageObj.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Switches the window to pan mode only when focus was actually taken, so the focused field is
     * panned into view above the keyboard.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Each color is applied only when its theme string is non-empty, and each goes through
     * Color.parseColor, which throws IllegalArgumentException on a value it cannot parse; only the
     * navigation icon step is caught. The primary color tints the two headings, both button
     * backgrounds through SRC_ATOP filters, and the toolbar icon.
     */
    private void applyTheme() {
        if (theme != null) {
            if (theme.getPrimaryColor() != null && !theme.getPrimaryColor().isEmpty()) {
                tv_claim_no.setTextColor(Color.parseColor(theme.getPrimaryColor()));
                tv_diagnosis.setTextColor(Color.parseColor(theme.getPrimaryColor()));
                btnSubmit.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                btnDelete.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                try {
                    // The drawable is wrapped so setTint applies to it before it becomes the
                    // navigation icon.
                    Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_nav_icon));
                    DrawableCompat.setTint(drawable, Color.parseColor(theme.getPrimaryColor()));
                    toolbar.setNavigationIcon(drawable);
                    MainActivity.instance.setupToolbar(toolbar, 0);
                }catch (Exception e) {e.printStackTrace(); }

            }

            if (theme.getFooterBG() != null && !theme.getFooterBG().isEmpty()) {
                ln_copyright.setBackgroundColor(Color.parseColor(theme.getFooterBG()));
            }

            if (theme.getFooterTxt() != null && !theme.getFooterTxt().isEmpty()) {
                txt_copyright.setTextColor(Color.parseColor(theme.getFooterTxt()));
            }
        }
    }

    /**
     * Copies the parsed names into the adapter's backing list and attaches the adapter. A
     * threshold of 1 shows suggestions after one typed character. It ends by wiring the validation
     * listeners.
     */
    private void setupDiagnosisAdapter() {

        diagnosisItems.addAll(diagnosisList);

        diagnosisAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, diagnosisItems);

        tv_cl_diagnosis.setThreshold(1);
        tv_cl_diagnosis.setAdapter(diagnosisAdapter);

        diagnosisAdapter.setNotifyOnChange(true);

        setupValidation();
    }

    /**
     * Each TextWatcher acts only in afterTextChanged, showing or clearing the field's hint error
     * by passing true when the field is non-empty. The diagnosis field also gets its item-click
     * and focus handlers here.
     */
    private void setupValidation() {
        edit_receipt_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context, edit_receipt_no, "Invoice/Receipt no. is required",
                        !edit_receipt_no.getText().toString().isEmpty());
            }
        });

        edit_cl_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context, edit_cl_amount, "Claim amount is required.",
                        !edit_cl_amount.getText().toString().isEmpty());
            }
        });

        tv_cl_diagnosis.setOnItemClickListener((adapterView, view, i, l) -> onDiagnosisSelected(adapterView, view, i, l));
        tv_cl_diagnosis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context, tv_cl_diagnosis, "Provider is required", !tv_cl_diagnosis.getText().toString().isEmpty());
            }
        });

        tv_cl_diagnosis.setOnFocusChangeListener((view, isFocused) -> onDiagnosisFocusChanged(view, isFocused));

    }

    /**
     * Loads members, theme and the user's identifiers from the local database, then the claim from
     * the arguments. It then finds the activity's toolbar views, prepares the three-column
     * attachment grid and starts the diagnosis fetch when online. populateViews depends on the
     * claimItem, claimStatus and theme set here, and the adapter must exist before
     * requestClaimDocuments delivers documents.
     */
    private void initData() {

        RealmDbHelper dbHelper = RealmDbHelper.getInstance();

        members.addAll(dbHelper.getAllMembers());

        PrefUtils.removePreference(getActivity(), "position");

        theme = dbHelper.getAppTheme();

        List<MobileUser> users = dbHelper.queryMobileUsers();
        // The loop keeps the values of the last user returned; with no users the three fields stay
        // null.
        for (MobileUser user : users) {
            regTo = user.getRegTo();
            companyId = user.getCompanyID();
            memberType = user.getMembertype();
        }

        Bundle args = getArguments();
        if (args != null) {
            claimItem = args.getParcelable("claim");
            selectedMember = args.getParcelable("slMember");
            // getInt returns 0 when the key is absent.
            lastSelected = args.getInt("lastSelected");

            if (claimItem != null) {
                memberId = claimItem.getMemberID();
                claimNo = claimItem.getClaimNo();
                provider = claimItem.getProvider();
                receiptNo = claimItem.getReceiptNo();
                claimAmount = claimItem.getClaimAmt();
                claimReason = claimItem.getClaimReason();
                remarks = claimItem.getRemarks();
                claimStatus = claimItem.getClaimStatus();
                claimRefNo = claimItem.getClaimRefNo();
            }
        }

        try {
            toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
            backImage = (ImageView) MainActivity.instance.findViewById(R.id.img_back);
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateToolbar();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rv_attachment.setLayoutManager(gridLayoutManager);
        // The cast requires the host activity to be a LocaleFontScaleActivity.
        attachAdapter = new AttachListAdapter((LocaleFontScaleActivity) getActivity());

        rv_attachment.setAdapter(attachAdapter);

        // When offline, no diagnosis fetch is made and nothing here retries it later.
        if (AppUtils.isNetworkAvailable(getContext())) {
            fetchDiagnoses();
        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }

        applyTheme();
    }

    /**
     * Binds the four buttons. setOnClickListener replaces any earlier listener, so a second call
     * from checkStoragePermissions just rebinds the same handlers. backImage must have been found
     * in initData.
     */
    private void onClick() {
        backImage.setOnClickListener(view -> onBackClick(view));
        btnChooseFile.setOnClickListener(view -> onChooseFileClick(view));
        btnSubmit.setOnClickListener(view -> onSubmitClick(view));
        btnDelete.setOnClickListener(view -> onDeleteClick(view));
    }

    @SuppressLint("SetTextI18n")
    private void populateViews() {

        tv_claim_no.setTypeface(AppUtils.loadMontserratMedium(getContext()));
        tv_diagnosis.setTypeface(AppUtils.loadMontserratMedium(getContext()));
        tv_cl_name.setTypeface(AppUtils.loadMontserratLight(getContext()));
        tv_cl_provider.setTypeface(AppUtils.loadMontserratLight(getContext()));
        tv_cl_visit_date.setTypeface(AppUtils.loadMontserratLight(getContext()));
        tv_cl_type.setTypeface(AppUtils.loadMontserratLight(getContext()));
        tv_amt_type.setTypeface(AppUtils.loadMontserratLight(getContext()));
        tv_cl_diagnosis.setTypeface(AppUtils.loadMontserratLight(getContext()));
        edit_receipt_no.setTypeface(AppUtils.loadMontserratLight(getContext()));
        edit_cl_amount.setTypeface(AppUtils.loadMontserratLight(getContext()));
        edit_cl_remarks.setTypeface(AppUtils.loadMontserratLight(getContext()));
        btnDelete.setTypeface(AppUtils.loadMontserratMedium(getContext()));
        btnSubmit.setTypeface(AppUtils.loadMontserratMedium(getContext()));

        Context ctx = getContext();
        if (ctx != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(ctx));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(ctx));
        }

        tv_claim_no.setText("Claim: " + claimItem.getClaimRefNo());
        tv_diagnosis.setText("* Diagnosis");

        tv_amt_type.setText("$");

        tv_cl_name.setText(claimItem.getMemName());
        tv_cl_provider.setText(claimItem.getProvider());
        tv_cl_visit_date.setText(claimItem.getClmDate());
        tv_cl_type.setText(claimItem.getBenefits());
        tv_cl_diagnosis.setText(claimItem.getClaimReason());
        edit_receipt_no.setText(claimItem.getReceiptNo());
        edit_cl_amount.setText(claimItem.getClaimAmt());
        edit_cl_remarks.setText(claimItem.getRemarks());

        String note = "<p style=\"color:#454545;font-size:1rem\"><strong>Requirements:</strong></p> " +
                "<font color=\"" + theme.getPrimaryColor() + "\">\u25cf</font> " +
                "A maximum of 10 attachments per claim<br>" +
                "<font color=\"" + theme.getPrimaryColor() + "\">\u25cf</font> " +
                "Maximum of 10MB per attachment<br>" +
                "<font color=\"" + theme.getPrimaryColor() + "\">\u25cf</font> " +
                "The formats are JPEG, PDF and PNG<br>" +
                "<font color=\"" + theme.getPrimaryColor() + "\">\u25cf</font> " +
                "Please retain original invoice(s)receipt(s) for 1 year for audit purposes";
        tv_attachment_note.setText(Html.fromHtml(note));

        if (claimStatus.equals("Pending")) {
            edit_receipt_no.setEnabled(false);
            edit_cl_amount.setEnabled(false);
            tv_cl_diagnosis.setEnabled(false);
            edit_cl_remarks.setEnabled(false);

            rlReceiptNo.setBackgroundResource(R.drawable.bg_gray_border_grey_10dp);
            rlClaimAmount.setBackgroundResource(R.drawable.bg_gray_border_grey_10dp);
            rlDiagnosis.setBackgroundResource(R.drawable.bg_gray_border_grey_10dp);
            edit_cl_remarks.setBackgroundResource(R.drawable.bg_gray_border_grey_10dp);
        }

        btnDelete.setText("Delete");

        btnChooseFile.setText(languageObj.getClaim_submission().getChoosefile());
        btnSubmit.setText(languageObj.getClaim_submission().getSubmit());
        txt_copyright.setText(languageObj.getFooter().getCopyright());
    }

    /**
     * Storage and camera permissions are requested together when any of them is missing.
     * Android 13 and later use READ_MEDIA_IMAGES in place of READ_EXTERNAL_STORAGE and do not ask
     * for WRITE_EXTERNAL_STORAGE, which can no longer be granted there.
     */
    private void checkStoragePermissions() {
        String[] permissions;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
        }

        // Checks the first, second and last entries. Before Android 13 these are read storage,
        // write storage and camera. From 13 on the array has two entries, so index 1 and the last
        // are both CAMERA. If all are granted the buttons are bound at once; otherwise the request
        // goes out under code 20.
        if (ContextCompat.checkSelfPermission(getContext().getApplicationContext(), permissions[0]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext().getApplicationContext(), permissions[1]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext().getApplicationContext(), permissions[permissions.length - 1]) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(), permissions, 20);
        } else {
            onClick();
        }

    }

    /**
     * Shows the progress dialog before the token request, and fetchDiagnosisList dismisses it in
     * each outcome. This call uses the eclaim client, while the document calls use the svc client.
     */
    public void fetchDiagnoses() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);

        AppUtils.fetchMobToken(getContext(), regTo, token -> fetchDiagnosisList(apiService, token));
    }

    /**
     * Builds a chooser whose default entry is the system DocumentsActivity when present, with the
     * other camera and gallery activities as extra entries. Each camera intent is made explicit
     * and given EXTRA_OUTPUT, so the photo lands in the temp file and the result can come back
     * without data. The FileProvider authority is the package name plus .provider. At least one
     * camera or gallery activity must exist, since get(size - 1) on an empty list throws.
     */
    @SuppressLint("IntentReset")
    public Intent createChooserIntent() {
        File imagePath = createImageFile(getActivity());
        String authority = getContext().getPackageName() + ".provider";
        photoUri = imagePath != null ? FileProvider.getUriForFile(getActivity(), authority, imagePath) : null;
        List<Intent> allIntents = new ArrayList<Intent>();
        PackageManager packageManager = getContext().getPackageManager();

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (photoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            }
            allIntents.add(intent);
        }

        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
        for (ResolveInfo res : listGallery) {
            Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            allIntents.add(intent);
        }

        // For example, with camera A and galleries B and C, the default is C unless one of them is
        // DocumentsActivity; the rest go to EXTRA_INITIAL_INTENTS.
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        allIntents.remove(mainIntent);

        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));

        return chooserIntent;
    }

    /**
     * Removes whatever MainActivity.currentFragment points to and replaces the frame container
     * with a new ClaimModificationFragment. The new fragment gets back the selected member and
     * lastSelected received in this fragment's arguments.
     */
    public void returnToModification() {
        Fragment claimModification = new ClaimModificationFragment();
        FragmentManager fn = getActivity().getSupportFragmentManager();

        FragmentTransaction transaction = fn.beginTransaction();
        transaction.remove(MainActivity.currentFragment);
        Bundle bundle = new Bundle();
        bundle.putParcelable("slMember", selectedMember);
        bundle.putInt("lastSelected", lastSelected);
        claimModification.setArguments(bundle);
        transaction.replace(R.id.frame, claimModification);
        transaction.commit();
    }

    /**
     * Checks all three required fields instead of stopping at the first, so every empty field
     * shows its hint. focusView is called in order, so focus ends on the last failing field: with
     * diagnosis and amount empty, it lands on the amount field. Remarks are optional.
     */
    public boolean validateForm() {

        boolean isValid = true;

        if (tv_cl_diagnosis.getText().toString().isEmpty()) {
            AppUtils.showHintError(context, tv_cl_diagnosis, "Provider is required",
                    !tv_cl_diagnosis.getText().toString().isEmpty());
            focusView(tv_cl_diagnosis);

            isValid = false;
        }

        if (edit_receipt_no.getText().toString().isEmpty()) {
            AppUtils.showHintError(context, edit_receipt_no, "Invoice/Receipt no. is required",
                    !edit_receipt_no.getText().toString().isEmpty());
            focusView(edit_receipt_no);

            isValid = false;
        }

        if (edit_cl_amount.getText().toString().isEmpty()) {
            AppUtils.showHintError(context, edit_cl_amount, "Claim amount is required.",
                    !edit_cl_amount.getText().toString().isEmpty());
            focusView(edit_cl_amount);

            isValid = false;
        }

        return isValid;
    }

    /**
     * Skipped when the fragment is detached, because getActivity then returns null; the back arrow
     * is shown only if initData found it.
     */
    void updateToolbar() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setTitleText(languageObj.getSidemenu().getClaimModification());
            if (backImage != null) {
                backImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The dialog stays up through the token wait and is dismissed by each outcome in
     * sendModificationWithFiles.
     */
    public void submitModificationWithFiles(final String action) {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        MediHubApiService apiService = ApiClients.getSvcClient().create(MediHubApiService.class);

        AppUtils.fetchMobToken(getContext(), regTo, token -> {
            sendModificationWithFiles(apiService, action, token);
        });
    }

    /**
     * Handles request 19 (image chooser) and request 21 (PDF picker) and ignores cancelled
     * results. Each accepted file is Base64-encoded right away and added at the front of
     * attachments. setItems is used when it is the only item, so the adapter receives the list;
     * otherwise notifyItemInserted(0) is enough.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case 19: // upload image
                // A camera app given EXTRA_OUTPUT may return no intent, so the photo is read from
                // the temp file through photoUri; a file over the limit is dropped here without a
                // message.
                if (intent == null) {
                    if (photoUri != null && cameraImagePath != null) {
                        String filePath = compressImage(cameraImagePath, photoUri);
                        File compressFile = new File(filePath);
                        Uri sourceUri = Uri.fromFile(compressFile);
                        if (AppUtils.isWithinSize(compressFile.length(), 10L)) {
                            rv_attachment.setVisibility(View.VISIBLE);
                            String base64 = FileUtils.encodeToBase64(getContext(), sourceUri);
                            File sourceFile = FileUtils.getFile(getContext(), sourceUri);
                            String inFileName = sourceFile.getName();
                            attachments.add(0, new AttachmentListItem(inFileName, sourceUri, base64));

                            if (attachments.size() <= 1) {
                                attachAdapter.setItems(attachments);
                            } else {
                                attachAdapter.notifyItemInserted(0);
                            }
                        }
                    }
                } else if (intent.getData() != null) {
                    // A gallery pick returns a content URI. It is resolved to a file to check that
                    // it is non-empty, then compressed and tested against a limit of 10 through
                    // AppUtils.isWithinSize, with a warning when it is over.
                    Uri sourceUri = intent.getData();
                    File sourceFile = FileUtils.getFile(getContext(), sourceUri);
                    if (sourceFile != null && sourceFile.length() > 0) {
                        String sourceImagePath = FileUtils.getFilePath(getContext(), sourceUri);
                        String filePath = compressImage(sourceImagePath, sourceUri);
                        File compressFile = new File(filePath);
                        Uri destUri = Uri.fromFile(compressFile);
                        if (AppUtils.isWithinSize(compressFile.length(), 10L)) {
                            rv_attachment.setVisibility(View.VISIBLE);
                            String base64 = FileUtils.encodeToBase64(getContext(), destUri);
                            File file = FileUtils.getFile(getContext(), destUri);
                            String inFileName = file.getName();
                            attachments.add(0, new AttachmentListItem(inFileName, destUri, base64));
                            if (attachments.size() <= 1) {
                                attachAdapter.setItems(attachments);
                            } else {
                                attachAdapter.notifyItemInserted(0);
                            }
                        } else {
                            AppUtils.showErrorDialog(getActivity(), "Warning",
                                    languageObj.getAlerts().getFileSizeLimit(), "OK", null);
                        }
                    }
                } else if (photoUri != null && cameraImagePath != null) {
                    // An intent without data, as some camera apps return, falls back to the temp
                    // file just as in the null case.
                    String filePath = compressImage(cameraImagePath, photoUri);
                    File compressFile = new File(filePath);
                    Uri sourceUri = Uri.fromFile(compressFile);
                    if (AppUtils.isWithinSize(compressFile.length(), 10L)) {
                        rv_attachment.setVisibility(View.VISIBLE);
                        String base64 = FileUtils.encodeToBase64(getContext(), sourceUri);
                        File destFile = FileUtils.getFile(getContext(), sourceUri);
                        String inFileName = destFile.getName();
                        attachments.add(0, new AttachmentListItem(inFileName, sourceUri, base64));

                        if (attachments.size() <= 1) {
                            attachAdapter.setItems(attachments);
                        } else {
                            attachAdapter.notifyItemInserted(0);
                        }
                    }
                }
                break;
            case 21: // upload document
                if (resultCode == Activity.RESULT_OK) {
                    Uri sourceUri = intent.getData();
                    if (sourceUri != null) {
                        // Read the display name of the picked document
                        Cursor cursor = getContext().getContentResolver().query(sourceUri, null, null, null, null);
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        cursor.getColumnIndex(OpenableColumns.SIZE);
                        // moveToFirst positions on the row describing the document before its name
                        // is read.
                        cursor.moveToFirst();
                        String fileName = cursor.getString(nameIndex);
                        cursor.close();
                        // Only names ending in .pdf or .PDF pass, so a file named a.Pdf gets the
                        // invalid-type toast. The size check is then made on the URI string with a
                        // limit of 10.
                        if (fileName != null && (fileName.endsWith(".pdf") || fileName.endsWith(".PDF"))) {
                            if (AppUtils.isFileSizeWithinLimit(sourceUri.toString(), 10)) {
                                rv_attachment.setVisibility(View.VISIBLE);
                                String base64 = FileUtils.encodeToBase64(getContext(), sourceUri);
                                attachments.add(0, new AttachmentListItem(fileName, sourceUri, base64));

                                if (attachments.size() <= 1) {
                                    attachAdapter.setItems(attachments);
                                } else {
                                    attachAdapter.notifyItemInserted(0);
                                }
                            } else {
                                AppUtils.showErrorDialog(getActivity(), "Warning",
                                        languageObj.getAlerts().getFileSizeLimit(), "OK", null);
                            }
                        } else {
                            Toast.makeText(context, languageObj.getAlerts().getInvalidFileType(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs the setup in the order later steps rely on: language before initData, which reads
     * languageObj, and initData before populateViews, which reads claimItem and theme. The adapter
     * is created in initData before requestClaimDocuments fills it. It also registers itself as
     * MainActivity.currentFragment, which returnToModification later removes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_claim_details, container, false);

        ButterKnife.bind(this, view);
        MainActivity.currentFragment = ClaimDetailsFragment.this;
        context = getContext();

        // Pan mode keeps the focused field visible when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        String date_prefix = SignatureUtils.dateStampedPrefix();
        // Signature for the document upload; requestClaimDocuments computes its own.
        encryptionKey = SignatureUtils.hmacSha256Base64(date_prefix, PrefUtils.getString(getContext(), "API_ENCRYPTION_KEY"));

        loadLanguage();

        initData();

        populateViews();

        checkStoragePermissions();

        requestClaimDocuments();

        onClick();

        return view;
    }

    /**
     * Dismissing a progress dialog that is still showing keeps it from outliving the view while a
     * request is in flight.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(this.callerFragment instanceof ClaimDetailsFragment) {
            ((ClaimDetailsFragment)this.callerFragment).updateToolbar();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Ignores the results and runs the check again: if all are granted the buttons are bound, and
     * if any is missing the request is issued again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        checkStoragePermissions();
    }

    /**
     * Restores this screen's title and back arrow on the shared activity toolbar each time the
     * fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateToolbar();
    }

    /**
     * The amount filter is installed after onCreateView, so the amount already set by
     * populateViews is not filtered; only later edits are.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edit_cl_amount.setFilters(new InputFilter[]{new AmountInputFilter()});
    }

    /**
     * Shows the dialog, takes a fresh token and sends the claim update through sendClaimAction. It
     * is called directly from submit or delete, and also after a successful upload.
     */
    public void submitClaimAction(final String action) {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);

        AppUtils.fetchMobToken(getContext(), regTo, token -> {
            sendClaimAction(apiService, action, token);
        });
    }
}
