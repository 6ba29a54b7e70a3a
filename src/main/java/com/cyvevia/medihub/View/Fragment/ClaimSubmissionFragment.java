/*
 * Runs a claim submission form that loads members, diagnosis suggestions, benefit types and
 * follow-up questions from a remote service, gathers fields and attachments, and posts the claim.
 * Loading is chained: the member list picks its first entry and requests diagnoses, whose arrival
 * installs the autocomplete and the field watchers. A filled provider and visit date then fetch
 * benefit types, and picking a type fetches its questions. Each request first gets a token through
 * AppUtils.fetchMobToken and shares one progress dialog. Results from other screens return through
 * onActivityResult: 9 for images, 10 for answers, 11 for PDFs.
 */
package com.cyvevia.medihub.View.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mikepenz.iconics.IconicsDrawable;
import com.cyvevia.medihub.Data.AttachListAdapter;
import com.cyvevia.medihub.Data.filter.FilterItem;
import com.cyvevia.medihub.Data.filter.FilterListAdapter;
import com.cyvevia.medihub.Data.filter.FilterSelectListener;
import com.cyvevia.medihub.Data.filter.HeaderItem;
import com.cyvevia.medihub.Data.filter.ListItem;
import com.cyvevia.medihub.Dialogs.QuestionListDynamicFragment;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.AttachmentListItem;
import com.cyvevia.medihub.Model.BenefitSelectionItem;
import com.cyvevia.medihub.Model.IconsObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MemberShortItem;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.QuestionListItem;
import com.cyvevia.medihub.Model.SubClaimCategoryObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AmountInputFilter;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.BenefitUtils;
import com.cyvevia.medihub.Utils.BitmapScaler;
import com.cyvevia.medihub.Utils.FileUtils;
import com.cyvevia.medihub.Utils.IconUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.RecyclerItemClickListener;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.LocaleFontScaleActivity;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Acts as the FilterSelectListener for the claim type list: each FilterItem built in
 * buildBenefitItems is constructed with this fragment as its listener and reports the chosen
 * benefit id to onFilterSelected.
 */
public class ClaimSubmissionFragment extends Fragment  implements FilterSelectListener {


    /**
     * The toolbar and back button belong to the host MainActivity's layout, not to this fragment's
     * view, so they stay null until initData looks them up.
     */
    private Toolbar toolbar;
    private ImageView backButton;

    /**
     * The views below are bound by ButterKnife.bind in onCreateView; any access before that call
     * finds them null.
     */
    @BindView(R.id.txt_choose_file)
    TextView btnChooseFile;

    @BindView(R.id.txt_more_info)
    TextView btnMoreInfo;

    @BindView(R.id.txt_submit)
    TextView btnSubmit;

    @BindView(R.id.edit_cl_amount)
    EditText edit_cl_amount;

    @BindView(R.id.edit_cl_remarks)
    EditText edit_cl_remarks;

    @BindView(R.id.edit_provider)
    EditText edit_provider;

    @BindView(R.id.edit_receipt_no)
    EditText edit_receipt_no;

    @BindView(R.id.ln_copyright)
    LinearLayout ln_copyright;

    @BindView(R.id.rlClaimCategory)
    RelativeLayout rlClaimCategory;

    @BindView(R.id.rlClaimName)
    RelativeLayout rlClaimName;

    @BindView(R.id.rlClaimType)
    RelativeLayout rlClaimType;

    @BindView(R.id.rlVisitDate)
    RelativeLayout rlVisitDate;

    @BindView(R.id.rv_attachment)
    RecyclerView rv_attachment;

    @BindView(R.id.tv_amt_type)
    TextView tv_amt_type;

    @BindView(R.id.tv_attachment)
    TextView tv_attachment;

    @BindView(R.id.tv_attachment_note)
    TextView tv_attachment_note;

    @BindView(R.id.tv_attachment_requirements)
    TextView tv_attachment_requirements;

    @BindView(R.id.tv_cl_amt_notice)
    TextView tv_cl_amt_notice;

    @BindView(R.id.tv_cl_categ)
    TextView tv_cl_categ;

    @BindView(R.id.tv_cl_diagnosis)
    AutoCompleteTextView tv_cl_diagnosis;

    @BindView(R.id.tv_cl_name)
    TextView tv_cl_name;

    @BindView(R.id.tv_cl_type)
    TextView tv_cl_type;

    @BindView(R.id.tv_cl_visit_date)
    EditText tv_cl_visit_date;

    @BindView(R.id.tv_claim_info)
    TextView tv_claim_info;

    @BindView(R.id.tv_diagnosis)
    TextView tv_diagnosis;

    @BindView(R.id.txt_copyright)
    TextView txt_copyright;

    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    @BindView(R.id.cb_term_cond)
    CheckBox cb_term_cond;


    /**
     * Shows the attachments in a three-column grid; created in initData before any attachment can
     * be added.
     */
    private  AttachListAdapter attachmentAdapter;
    /**
     * Parsed from a raw JSON resource in loadLanguage; toasts, error-dialog buttons and several
     * labels read from it, so loadLanguage has to run before initData and setupTexts.
     */
    private LanguageRetunObj languageStrings;
    /**
     * Backs the diagnosis autocomplete with diagnosisSuggestions; onDiagnosisSelected removes
     * picked entries from it.
     */
    private ArrayAdapter<String> diagnosisAdapter;

    Context context;
    String languageJson;
    int languageResId;
    String languageCode;
    AlertDialog memberDialog;
    AlertDialog optionDialog;


    AppThemeObj appTheme;
    String selectedDiagnosis;

    /**
     * regTo, companyId and memberType are taken from the stored mobile user in initData and are
     * sent with every service call.
     */
    private String regTo ;
    private String memberName;
    /**
     * Set only by the date picker, as day/month/year without zero padding; the claim submits this
     * value, while benefit lookups read the visit date field text.
     */
    private String visitDate;
    /**
     * Set from the first member when the list loads and replaced when another member is picked in
     * MemberAdapter; loadDiagnosisList and loadBenefitTypes send it.
     */
    private String memberId;
    private String companyId;
    private String memberType;
    private String provider;
    private String receiptNo;
    private String claimAmount;
    private String diagnosis;
    private String remarks;
    /**
     * Members read from the local database in initData, separate from the members list fetched
     * from the service.
     */
    private List<MemberList> memberList = new ArrayList<>() ;
    /**
     * Members parsed from the service reply; the member dialog lists them and the first entry is
     * preselected.
     */
    List<MemberShortItem> members = new ArrayList<>();
    /**
     * Benefit types for the current member, visit date and category; cleared and refilled on a
     * successful lookup, then turned into benefitListItems.
     */
    List<BenefitSelectionItem> benefits = new ArrayList<>();
    /**
     * The chosen claim type; reset to null when benefit types reload or the member or category
     * changes, and needed by isFormValid, submitClaim and loadQuestions.
     */
    private BenefitSelectionItem selectedBenefit=null;
    /**
     * Gates the claim type dialog: set true only after a lookup finished with at least one benefit
     * in the list.
     */
    private boolean benefitsLoaded=false;
    /**
     * One dialog serves every request; it is created lazily, shown before the token fetch and
     * dismissed by the matching callback, so with overlapping requests the first reply to arrive
     * hides it.
     */
    private ProgressDialog progressDialog;
    /**
     * Questions for the selected benefit, parsed in loadQuestions and handed to the question
     * dialog together with answeredQuestions.
     */
    List<QuestionListItem> questions = new ArrayList<>();
    /**
     * Replaced by the list the question dialog returns; the submit check reads it and
     * onSubmitClicked turns it into QnID/Ans parameters.
     */
    ArrayList<QuestionListItem> answeredQuestions = new ArrayList<>();
    private QuestionListDynamicFragment questionFragment;
    /**
     * True once questions for the current benefit loaded; together with moreInfoRequired and
     * hasTextQuestionsOnly it decides whether submit insists on answers.
     */
    private boolean moreInfoLoaded = false;
    /**
     * Attachments, newest first because each is inserted at index 0; capped at 10 by
     * onChooseFileClicked and required by onSubmitClicked.
     */
    List<AttachmentListItem> attachments = new ArrayList<>();
    List<String> diagnosisNames = new ArrayList<>();
    /**
     * The list handed to diagnosisAdapter; setupDiagnosisAdapter appends diagnosisNames to it.
     */
    private List<String> diagnosisSuggestions = new ArrayList<>();
    /**
     * Both maps are cleared and rebuilt on each submit attempt and sent as extra form maps with
     * the claim.
     */
    HashMap<String, String> attachmentParams = new HashMap<>();
    HashMap<String, String> questionParams = new HashMap<>();
    /**
     * Set when the question dialog is opened: true for more than one question, false for exactly
     * one.
     */
    private boolean moreInfoRequired = false;
    /**
     * True when the question reply contains neither a '::Radio' nor a '::FT' marker; submit then
     * goes ahead without answers.
     */
    boolean hasTextQuestionsOnly = false;
    /**
     * Preference key that navigateHome sets to "false".
     */
    String dialogPrefKey = "dialog";
    /**
     * FileProvider URI given to camera apps as EXTRA_OUTPUT; onActivityResult falls back to it
     * when an image result carries no data URI.
     */
    Uri cameraUri;
    /**
     * Pixel bounds passed to BitmapScaler when compressImage decodes and rescales an image.
     */
    int maxImageWidth = 1080;
    int maxImageHeight= 1080;
    /**
     * Absolute path of the temp file behind cameraUri, recorded by createImageFile and compressed
     * after a camera result.
     */
    private String cameraImagePath="";
    /**
     * Resolved in applyTheme; the terms link span paints with it.
     */
    int primaryColor = 0;
    /**
     * Header and filter rows shown by the claim type dialog, rebuilt by buildBenefitItems.
     */
    private List<ListItem> benefitListItems = new ArrayList<>();
    /**
     * The category picked in the category dialog; cleared when a different member is chosen.
     */
    SubClaimCategoryObj selectedSubCategory = null;


    /**
     * Starts from the app's colorPrimary resource and, when the stored theme has a primary color,
     * recolors headings, the checkbox, buttons and field icons with it. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse, and only the toolbar step sits inside
     * a try block, so a malformed theme color ends the whole call.
     */
    private void applyTheme() {
        primaryColor=ContextCompat.getColor(requireContext(), R.color.colorPrimary);
        if (appTheme != null) {
            if (appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()) {
                primaryColor=Color.parseColor(appTheme.getPrimaryColor());
                tv_claim_info.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                tv_diagnosis.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                tv_attachment.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                cb_term_cond.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                CompoundButtonCompat.setButtonTintList(cb_term_cond, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
                btnChooseFile.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                btnMoreInfo.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                btnSubmit.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                AppUtils.tintTextViewDrawables(tv_cl_visit_date, Color.parseColor(appTheme.getPrimaryColor()));
                AppUtils.tintTextViewDrawables(tv_cl_name, Color.parseColor(appTheme.getPrimaryColor()));
                AppUtils.tintTextViewDrawables(tv_cl_type, Color.parseColor(appTheme.getPrimaryColor()));
                // requireNonNull throws when the toolbar has no navigation icon; the catch keeps
                // that from cutting the rest of the theming short.
                try {
                    if (toolbar != null) {
                        ((Drawable) Objects.requireNonNull(toolbar.getNavigationIcon())).setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (appTheme.getFooterBG() != null && !appTheme.getFooterBG().isEmpty()) {
                ln_copyright.setBackgroundColor(Color.parseColor(appTheme.getFooterBG()));
            }
            if (appTheme.getFooterTxt() != null && !appTheme.getFooterTxt().isEmpty()) {
                txt_copyright.setTextColor(Color.parseColor(appTheme.getFooterTxt()));
            }
            if (appTheme.getIconsList()!=null && appTheme.getIconsList().size()>0){
                // Icons are found by category and label in the theme's icon list; when nothing
                // matches, the layout's own drawables stay in place.
                IconsObj iconsObj = IconUtils.findIconByCategoryAndLabel("Claim History","Calendar-alt ",appTheme.getIconsList());
                if(iconsObj!=null){
                    IconicsDrawable icCal = IconUtils.createColoredIcon(getContext(),iconsObj.getIconRef(),appTheme.getPrimaryColor(),14);
                    tv_cl_visit_date.setCompoundDrawables(null, null, icCal, null);
                }
                // One drawable instance is set on both the member row and the claim type row.
                IconsObj iconsObj2 = IconUtils.findIconByCategoryAndLabel("Benefit Type","Angle-down ",appTheme.getIconsList());
                if(iconsObj2!=null){
                    IconicsDrawable angleDown = IconUtils.createColoredIcon(getContext(),iconsObj2.getIconRef(),appTheme.getPrimaryColor(),14);
                    tv_cl_name.setCompoundDrawables(null, null, angleDown, null);
                    tv_cl_type.setCompoundDrawables(null, null, angleDown, null);
                }


            }



        }


    }

    /**
     * Called from loadDiagnosisList once names are parsed. A threshold of 1 shows suggestions
     * after a single typed character. It ends by attaching the field watchers, so live validation
     * of the form starts only after the diagnosis list has loaded; a failed diagnosis load never
     * reaches this.
     */
    private void setupDiagnosisAdapter() {
        diagnosisSuggestions.addAll(diagnosisNames);
        diagnosisAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, diagnosisSuggestions);
        tv_cl_diagnosis.setThreshold(1);
        tv_cl_diagnosis.setAdapter(diagnosisAdapter);
        diagnosisAdapter.setNotifyOnChange(true);
        addTextWatchers();
    }

    /**
     * Each watcher shows or clears a hint error for its field and then flips the submit button: an
     * emptied field disables it, and a filled one enables it only when isFormValid passes. The
     * provider and visit date watchers also reload benefit types when both are filled, so each
     * keystroke in the provider box sends a new lookup.
     */
    private void addTextWatchers() {

        edit_provider.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context,edit_provider,"Provider is required",!edit_provider.getText().toString().isEmpty());
                // Benefit types depend on the visit date, so they reload only once a date exists;
                // without a date, submit is disabled whatever the provider holds.
                if(!tv_cl_visit_date.getText().toString().equals("")) {
                    refreshBenefitTypes();
                    if (isFormValid()) {
                        enableSubmit();
                    }
                }else{
                    disableSubmit();
                }
            }
        });

        edit_receipt_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context,edit_receipt_no,"Invoice/Receipt no. is required",!edit_receipt_no.getText().toString().isEmpty());
                if(edit_receipt_no.getText().toString().equals("")) {
                    disableSubmit();
                }else{
                    if(isFormValid()){
                        enableSubmit();
                    }
                }
            }
        });


        tv_cl_visit_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context,tv_cl_visit_date,"Visit date is required",!tv_cl_visit_date.getText().toString().isEmpty());
                // Mirror of the provider watcher: with a provider present, every date change
                // reloads benefit types, which also clears the chosen claim type.
                if(!edit_provider.getText().toString().equals("")) {
                    refreshBenefitTypes();
                    if (isFormValid()) {
                        enableSubmit();
                    }
                }else{
                    disableSubmit();
                }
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
                AppUtils.showHintError(context,edit_cl_amount,"Claim amount is required.",!edit_cl_amount.getText().toString().isEmpty());
                if(edit_cl_amount.getText().toString().equals("")) {
                    disableSubmit();
                }else{
                    if(isFormValid()){
                        enableSubmit();
                    }
                }
            }
        });




        // Picking a suggestion goes to onDiagnosisSelected, which records it and drops it from the
        // suggestions.
        tv_cl_diagnosis.setOnItemClickListener((parent, view, position, id)
                -> {onDiagnosisSelected(parent, view, position, id);
        });


        tv_cl_diagnosis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context,tv_cl_diagnosis,"Provider is required",!tv_cl_diagnosis.getText().toString().isEmpty());
                if(tv_cl_diagnosis.getText().toString().equals("")) {
                    disableSubmit();
                }else {
                    if(isFormValid()){
                        enableSubmit();
                    }
                }
            }
        });


        tv_cl_diagnosis.setOnFocusChangeListener((view, b)
                -> validateDiagnosis(view, b));


        // The category field only ever enables submit here and never disables it; the category
        // itself is not one of the isFormValid checks.
        tv_cl_categ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(isFormValid()){
                    enableSubmit();
                }
            }
        });

    }


    private void validateDiagnosis(View view, boolean b) {
        if (!b && tv_cl_diagnosis.getText().toString().length() > 0 ) {
            String selectedText = this.selectedDiagnosis;
            Timber.d(selectedText);
            ListAdapter adapter = tv_cl_diagnosis.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                String item = adapter.getItem(i).toString();
                Timber.d(item);
                 if (item != null && this.selectedDiagnosis != null && selectedText.compareTo(item) == 0) {
                    return;
                }
            }
        }
    }

    /**
     * Packs the answers as a Serializable extra under "questionData"; onActivityResult casts it
     * back to ArrayList<QuestionListItem>, so the list type must stay an ArrayList.
     */
    public static Intent buildQuestionResult(ArrayList<QuestionListItem> list) {
        Intent intent = new Intent();
        intent.putExtra("questionData", list);
        return intent;
    }

    /**
     * Feeds the category dialog. Each row reuses the custom_dialog_filter layout and handles its
     * own click, because the dialog builder is given a null item listener.
     */
    private class SubCategoryAdapter extends BaseAdapter {
        List<SubClaimCategoryObj> items;

        private SubCategoryAdapter(List<SubClaimCategoryObj> items){
            this.items=items;
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A row is inflated only when there is no view to recycle; the text and click handler
            // are set on every call so a recycled row matches its new position.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_filter,
                        null);
            }

            TextView txt = view.findViewById(R.id.txt_filter);
            txt.setText(items.get(position).getVisitType());
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(selectedSubCategory==null| (selectedSubCategory!=null && !selectedSubCategory.getSlabID().equals(items.get(position).getSlabID()))){
                        selectedSubCategory=items.get(position);
                    }else{
                        selectedSubCategory=items.get(position);
                    }
                    // Picking a category clears the claim type and reloads benefit types filtered
                    // by the new category, then closes the dialog.
                    tv_cl_categ.setText(items.get(position).getVisitType());
                    tv_cl_type.setText("");
                    selectedBenefit=null;
                    refreshBenefitTypes();
                    if (isFormValid()) {
                        enableSubmit();
                    }
                    notifyDataSetChanged();
                    optionDialog.cancel();
                }
            });

            return view;
        }
    }
    private List<SubClaimCategoryObj> subCategories =new ArrayList<>();
    /**
     * Feeds the member dialog opened from the claimant row; each row sets its own click handler
     * because the builder gets no item listener.
     */
    private class MemberAdapter extends BaseAdapter {

        List<MemberShortItem> items;

        private MemberAdapter(List<MemberShortItem> items){
            this.items=items;
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_filter,
                        null);
            }

            TextView txt = view.findViewById(R.id.txt_filter);
            txt.setText(items.get(position).getName());
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switching to a different member clears every form field and all per-claim
                    // state: category, benefit, questions, answers and attachments. Clearing
                    // fields that have watchers fires them, and an empty field disables submit.
                    // Re-selecting the current member only rewrites the name.
                    if(!items.get(position).getMemberID().equals(memberId)) {
                        memberName = items.get(position).getName();
                        memberId = items.get(position).getMemberID();
                        //Reset Fields
                        edit_provider.setText("");
                        edit_receipt_no.setText("");
                        tv_cl_visit_date.setText("");
                        tv_cl_type.setText("");
                        edit_cl_amount.setText("");
                        tv_cl_diagnosis.setText("");
                        edit_cl_remarks.setText("");
                        tv_cl_categ.setText("");
                        selectedSubCategory=null;
                        selectedBenefit=null;
                        // The claim type row returns to its grey look, and its dialog stays closed
                        // until a new lookup finds benefits.
                        benefitsLoaded=false;
                        rlClaimType.setBackgroundResource(R.drawable.bg_gray_border_grey_10dp);
                        moreInfoLoaded = false;
                        btnMoreInfo.setVisibility(View.GONE);
                        if(answeredQuestions.size()>0){
                            answeredQuestions.clear();
                        }
                        if(questionParams.size()>0){
                            questionParams.clear();
                        }
                        if(attachments.size()>0){
                            attachments.clear();
                        }
                        if(attachmentParams.size()>0){
                            attachmentParams.clear();
                        }
                        rv_attachment.setVisibility(View.GONE);

                    }else{
                        memberName = items.get(position).getName();
                        memberId = items.get(position).getMemberID();
                    }

                    tv_cl_name.setText(memberName);

                    notifyDataSetChanged();
                    memberDialog.cancel();
                }
            });

            return view;
        }
    }















    /**
     * Order matters: views must be bound before anything touches them, languageStrings must exist
     * before initData and setupTexts read it, and initData supplies the appTheme from which
     * setupTexts builds the attachment note. Submit starts disabled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_claim_submission, container, false);
        ButterKnife.bind(this, view);
        // Registers this fragment as the activity's current one through a static field.
        MainActivity.currentFragment = this;
        context = getContext();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        loadLanguage();
        initData();
        setupTexts();
        // checkPermissions installs the click handlers when everything is already granted; onClick
        // also runs unconditionally just after, so the handlers exist even while a permission
        // request is pending.
        checkPermissions();
        onClick();
        disableSubmit(); //With Validation Enable /Disable
        return view;
    }

    /**
     * Dismisses a progress dialog that is still showing, since network callbacks can still be in
     * flight when the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Ignores the result arrays and re-runs checkPermissions, which installs the click handlers
     * when everything is now granted and asks again otherwise.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        checkPermissions();
    }

    /**
     * Resets the activity title each time the fragment returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateToolbarTitle();
    }

    @Override
    public  void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Impose the filter
        edit_cl_amount.setFilters(new InputFilter[] { new AmountInputFilter()});
    }

    /**
     * Loads stored members, theme and user details, wires the toolbar, and starts the remote
     * member lookup when online. With several mobile users stored, the loop leaves regTo,
     * companyId and memberType from the last one. Offline, only a toast appears and nothing else
     * loads, so the member and claim type lists stay empty.
     */
    private void initData() {
        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        this.memberList.addAll(realmDbHelper.getAllMembers());
        PrefUtils.removePreference(getActivity(), "position");
        appTheme = realmDbHelper.getAppTheme();
        List<MobileUser> userList = realmDbHelper.queryMobileUsers();
        for (MobileUser user : userList) {
            regTo = user.getRegTo();
            companyId =  user.getCompanyID();
            memberType =  user.getMembertype();
        }
        // Toolbar and back button are reached through MainActivity's static instance rather than
        // through getActivity.
        toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backButton = MainActivity.instance.findViewById(R.id.img_back);
        updateToolbarTitle();
        applyTheme();

        if(AppUtils.isNetworkAvailable(getContext())) {
            refreshMembers();
        }else{
            Toast.makeText(getActivity(), languageStrings.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rv_attachment.setLayoutManager(gridLayoutManager);
        // The context is cast to LocaleFontScaleActivity, so this fragment has to be hosted by
        // such an activity.
        attachmentAdapter = new AttachListAdapter((LocaleFontScaleActivity) getContext());
        rv_attachment.setAdapter(attachmentAdapter);

    }

    /**
     * Typefaces are applied only when a context exists; labels are set regardless. Several labels
     * get an English default first and are then overwritten from languageStrings, so the
     * translated text wins. The attachment note is HTML whose bullets take the theme's primary
     * color string, which requires appTheme to be non-null here.
     */
    @SuppressLint("SetTextI18n")
    private void setupTexts() {
        Typeface typeface = null;
        final Context context = getContext();
        if (context != null) {
            typeface = AppUtils.loadAktivMedium(context);
            tv_claim_info.setTypeface(typeface);

            typeface = AppUtils.loadAktivRegular(context);

            tv_cl_name.setTypeface(typeface);
            edit_provider.setTypeface(typeface);
            edit_receipt_no.setTypeface(typeface);
            tv_cl_visit_date.setTypeface(typeface);
            tv_cl_categ.setTypeface(typeface);
            tv_cl_type.setTypeface(typeface);

            typeface = AppUtils.loadAktivLight(context);
            tv_cl_amt_notice.setTypeface(typeface);

            typeface = AppUtils.loadAktivMedium(context);
            btnMoreInfo.setTypeface(typeface);

            typeface = AppUtils.loadAktivRegular(context);

            edit_cl_amount.setTypeface(typeface);
            tv_amt_type.setTypeface(typeface);

            tv_cl_diagnosis.setTypeface(typeface);
            edit_cl_remarks.setTypeface(typeface);

            tv_diagnosis.setTypeface(AppUtils.loadAktivMedium(context));
            tv_attachment.setTypeface(AppUtils.loadAktivMedium(context));
            tv_attachment_note.setTypeface(typeface);
            tv_attachment_requirements.setTypeface(typeface);

            btnChooseFile.setTypeface(typeface);
            btnSubmit.setTypeface(typeface);
            txt_copyright.setTypeface(typeface );
            txt_powered_by.setTypeface(typeface);

        }
        tv_claim_info.setText("Claim Information");

        tv_cl_amt_notice.setText("*"+"Please key in incurred date and claimant name");
        tv_amt_type.setText(("$"));

        tv_diagnosis.setText("Diagnosis");
        tv_attachment.setText("Attachment");
        String note="";
        note +="<font color=\""+appTheme.getPrimaryColor()+"\">•</font> A maximum of 10 attachments per claim<br>";
        note +="<font color=\""+appTheme.getPrimaryColor()+"\">•</font> Maximum of 10MB per attachment<br>";
        note +="<font color=\""+appTheme.getPrimaryColor()+"\">•</font> The formats are JPEG, PDF and PNG<br>";
        note +="<font color=\""+appTheme.getPrimaryColor()+"\">•</font> Please retain original invoice(s)receipt(s) for 1 year for audit purposes";
        tv_attachment_note.setText(Html.fromHtml(note));

        btnMoreInfo.setText("More Information");
        txt_copyright.setText(languageStrings.getFooter().getCopyright());

        tv_claim_info.setText(languageStrings.getClaim_submission().getClaim_info());
        tv_diagnosis.setText(languageStrings.getClaim_submission().getDiagnosis());
        tv_attachment.setText(languageStrings.getClaim_submission().getAttachment());
        btnChooseFile.setText(languageStrings.getClaim_submission().getChoosefile());
        btnSubmit.setText(languageStrings.getClaim_submission().getSubmit());



    }

    /**
     * The check reads index 0, index 1 and the last entry: before API 33 that covers all three
     * permissions, while from API 33 index 1 and the last index are both CAMERA. Request code 8
     * comes back through onRequestPermissionsResult.
     */
    private void checkPermissions() {
        String[] appPerms;

        // From API 33, READ_MEDIA_IMAGES takes the place of READ_EXTERNAL_STORAGE and
        // WRITE_EXTERNAL_STORAGE is not requested. Every entry must be granted before onClick runs
        // from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appPerms = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA
            };
        } else {
            appPerms = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
        }

        if (ContextCompat.checkSelfPermission(getContext().getApplicationContext(), appPerms[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext().getApplicationContext(), appPerms[1]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext().getApplicationContext(), appPerms[appPerms.length - 1]) == PackageManager.PERMISSION_GRANTED) {
            onClick();
        } else {
            ActivityCompat.requestPermissions(getActivity(), appPerms, 8);
        }
    }

    /**
     * Maps the stored language code to a raw JSON resource, with English for any code not listed,
     * and parses it with Gson into languageStrings. A null code would throw, since equals is
     * called on it.
     */
    private void loadLanguage() {
        languageCode = PrefUtils.getPreference(getActivity().getApplicationContext(),
                "LanguagePrefKey");
        if (languageCode.equals("SCN")) {
            languageResId = R.raw.lang_scn;
        } else if (languageCode.equals("TCN")) {
            languageResId = R.raw.lang_tcn;
        } else if (languageCode.equals("MAY")) {
            languageResId = R.raw.lang_may;
        } else if (languageCode.equals("TA")) {
            languageResId = R.raw.lang_ta;
        } else {
            languageResId = R.raw.lang_en;
        }

        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageResId));
        Gson gson = new Gson();
        languageStrings = gson.fromJson(languageJson, LanguageRetunObj.class);
    }

    /**
     * Installs every click handler on the form. The date pickers open on the date captured once
     * when this method runs, not on the date when a picker opens.
     */
    @SuppressLint("SetTextI18n")
    private void onClick() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        try{
            // The back button comes from the host activity and may be missing; the try block keeps
            // that from stopping the rest of the setup.
            backButton.setOnClickListener((View v) -> onBackClicked(v));
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        // The member dialog shows whatever members holds at click time, which is empty until the
        // member lookup finishes.
        rlClaimName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialog_builder = new AlertDialog.Builder(getActivity());
                dialog_builder.setAdapter(new MemberAdapter(members),null);
                memberDialog = dialog_builder.show();
            }
        });

        rlClaimType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The claim type dialog opens only after a lookup found at least one benefit.
                if(benefitsLoaded) {
                    AlertDialog.Builder dialog_builder = new AlertDialog.Builder(getActivity());
                    dialog_builder.setAdapter(new FilterListAdapter(getActivity(), benefitListItems), null);
                    optionDialog = dialog_builder.show();
                }
            }
        });

        // The row and the date field itself open the same picker and write the same two values.
        rlVisitDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(ClaimSubmissionFragment.this.getContext(), android.R.style.Theme_Holo_Light_Dialog,
                        new DatePickerDialog.OnDateSetListener() {
                            @SuppressLint("SetTextI18n")
                            public void setDate(int year, int month, int day) {
                                tv_cl_visit_date.setText(day + "/" + month + "/" + year);
                                visitDate = day + "/" + month + "/" + year;
                            }

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int day) {
                                // DatePicker months are zero-based, hence month + 1: choosing day
                                // 5 of the third month delivers month 2, and the field reads 5/3
                                // followed by the year, unpadded.
                                setDate(year, month + 1, day);
                            }
                        }, mYear, mMonth, mDay);
                // ColorDrawable(0) is fully transparent, so only the picker's own content is drawn
                // behind the dialog.
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                datePickerDialog.show();
            }
        });


        tv_cl_visit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(ClaimSubmissionFragment.this.getContext(), android.R.style.Theme_Holo_Light_Dialog,
                        new DatePickerDialog.OnDateSetListener() {
                            @SuppressLint("SetTextI18n")
                            public void setDate(int year, int month, int day) {
                                tv_cl_visit_date.setText(day + "/" + month + "/" + year);
                                visitDate = day + "/" + month + "/" + year;
                            }

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int day) {
                                setDate(year, month + 1, day);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                datePickerDialog.show();
            }
        });

        btnSubmit.setOnClickListener((View v) -> {
            onSubmitClicked(v);
        });

        btnMoreInfo.setOnClickListener((View v) -> {
            onMoreInfoClicked(v);
        });


        btnChooseFile.setOnClickListener((View v) -> {
            onChooseFileClicked(v);

        });

        // Any tap on an attachment removes it at once, with no confirmation.
        rv_attachment.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (View v, int position) -> {
            removeAttachment(v, position);
        }));


        // Unchecking the terms box always disables submit; checking it enables submit only if the
        // rest of the form is valid.
        cb_term_cond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (isFormValid()) {
                        enableSubmit();
                    }
                } else {
                    disableSubmit();
                }
            }
        });

        final Context context = getContext();
        if (context != null) {
            cb_term_cond.setTypeface(AppUtils.loadAktivRegular(context));
        }

         // The text is set with the SPANNABLE buffer type so the cast below holds, and
         // LinkMovementMethod is what makes the span react to taps.
         CharSequence text = "I accept and agree to the " + "terms";
        cb_term_cond.setText(text, TextView.BufferType.SPANNABLE);
        cb_term_cond.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable spannable = (Spannable) cb_term_cond.getText();

        // The word "terms" sits after the 26-character prefix, so start is 26 and end is 31.
        int start = text.toString().indexOf("terms");
        int end = start + "terms".length();

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtils.showWebViewDialog(getActivity(), "Terms", "<div style=\"color: rgb(255,255,255);\">You acknowledge that this claim submission you have made is specifically for a medical claim which you are enrolled in a Group Medical Plan managed by Northwind MediHub. In the event you may be insured for other benefit insurances such as Group Term Life, Group Disability Income, Group Critical Illness, Group Personal Accident, etc., arranged through Northwind Cover Agents Co. for the organisation which you are a member of, you will be required to separately submit a claim, regardless of whether it is related to this medical claim you are making, to Northwind Cover Agents Co. according to terms and conditions of the specific policy.</div>");
            }

            // Paints the link in the theme's primary color and a bold typeface instead of the
            // default link style.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(primaryColor);
                if (context != null) {
                    ds.setTypeface(AppUtils.loadAktivBold(context));
                }
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The category dialog opens only with a non-empty subCategories list and reuses
        // optionDialog, the same field the claim type dialog uses.
        rlClaimCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(subCategories!=null && subCategories.size()>0) {
                    AlertDialog.Builder dialog_builder = new AlertDialog.Builder(getActivity());
                    dialog_builder.setAdapter(new SubCategoryAdapter(subCategories),null);
                    optionDialog = dialog_builder.show();
                }
            }
        });
    }

    private void onBackClicked(View v) {
        navigateHome();
    }

    /**
     * Requires network, at least one attachment, and answers when questions are loaded, required
     * and not text-only; only then does it copy the form fields, build the parameter maps and call
     * fetchAndSubmit.
     */
    private void onSubmitClicked(View v) {
        if (AppUtils.isNetworkAvailable(getContext())) {
            // With more info loaded and required, answers are demanded unless the questions are
            // text-only; an empty answer list blocks submit with the 'more information' message.
            if(attachments==null | (attachments!=null && attachments.size()<1)){
                AppUtils.showErrorDialog(getContext(), "Missing Field", "Attachment is required", languageStrings.getCustomTranslation().getOk(), null);
            }else if(moreInfoLoaded && moreInfoRequired && !hasTextQuestionsOnly && (answeredQuestions==null || (answeredQuestions!=null && answeredQuestions.size()<1))){
                AppUtils.showErrorDialog(getContext(), "Missing Field", "Please fill up all items with (*) under 'more information'.", languageStrings.getCustomTranslation().getOk(), null);
            }else {
                // Field values are captured now; fetchAndSubmit sends them once the token arrives,
                // so edits made while it waits are not included.
                provider = edit_provider.getText().toString();
                receiptNo = edit_receipt_no.getText().toString();
                claimAmount = edit_cl_amount.getText().toString();
                diagnosis = tv_cl_diagnosis.getText().toString();
                remarks = edit_cl_remarks.getText().toString();

                //Adding Attachments
                if (attachmentParams.size() > 0) {
                    attachmentParams.clear();
                }
                int aIndex = 0;
                // Keys are one-based and follow list order, which is newest first: with two files,
                // txtFile1 and txtFileName1 hold the one added last.
                for (aIndex = 0; aIndex < attachments.size(); aIndex++) {
                    attachmentParams.put("txtFile" + (aIndex + 1), attachments.get(aIndex).getFileBase64());
                    attachmentParams.put("txtFileName" + (aIndex + 1), attachments.get(aIndex).getFileName());
                }


                //Adding Questions
                if (questionParams.size() > 0) {
                    questionParams.clear();
                }
                if (answeredQuestions != null && answeredQuestions.size() > 0) {
                    int qIndex = 0;
                    for (qIndex = 0; qIndex < answeredQuestions.size(); qIndex++) {
                        // A question whose related_to is not "-1" is sent only when the question
                        // it points to was answered with its onWhatCondition value, compared
                        // ignoring case and with the answer trimmed. Keys use the question's own
                        // position, so a skipped question leaves a gap: if the second is skipped,
                        // keys go QnID1, Ans1, QnID3, Ans3.
                        if (!answeredQuestions.get(qIndex).getRelated_to().equals("-1")) {
                            int ansIndex = 0;
                            for (ansIndex = 0; ansIndex < answeredQuestions.size(); ansIndex++) {
                                if (answeredQuestions.get(ansIndex).getQn_id().equals(answeredQuestions.get(qIndex).getRelated_to())) {
                                    if (answeredQuestions.get(qIndex).getOnWhatCondition().equalsIgnoreCase(answeredQuestions.get(ansIndex).getAnswer().trim())) {
                                        questionParams.put("QnID" + (qIndex + 1), answeredQuestions.get(qIndex).getQn_id());
                                        questionParams.put("Ans" + (qIndex + 1), answeredQuestions.get(qIndex).getAnswer());
                                    }
                                }
                            }
                        } else {
                            // Questions marked "-1" have no condition and are always sent.
                            questionParams.put("QnID" + (qIndex + 1), answeredQuestions.get(qIndex).getQn_id());
                            questionParams.put("Ans" + (qIndex + 1), answeredQuestions.get(qIndex).getAnswer());
                        }
                    }
                }

                fetchAndSubmit();
            }
        } else {
            Toast.makeText(getActivity(), languageStrings.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reopens the question dialog with the current questions and answers, which return to
     * onActivityResult under request code 10 through the target fragment. More than one question
     * marks answers as required; exactly one does not.
     */
    private void onMoreInfoClicked(View v) {
        if (AppUtils.isNetworkAvailable(getContext())) {
            if (questions.size() > 24) {
                questionFragment = QuestionListDynamicFragment.newInstance(getContext(), questions, answeredQuestions, appTheme);
                questionFragment.setTargetFragment(this, 10);
                questionFragment.show(getFragmentManager(), QuestionListDynamicFragment.TAG);
                moreInfoRequired = true;
            } else {
                moreInfoRequired = questions.size() > 1 ? true : false;
                questionFragment = QuestionListDynamicFragment.newInstance(getContext(), questions, answeredQuestions, appTheme);
                questionFragment.setTargetFragment(this, 10);
                questionFragment.show(getFragmentManager(), QuestionListDynamicFragment.TAG);

            }
        } else {
            Toast.makeText(getActivity(), languageStrings.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Refuses an eleventh file: with 10 attachments already listed, the chooser does not open.
     */
    private void onChooseFileClicked(View v) {
        if (attachments.size() < 10) {
            showAttachmentChooser();
        } else {
            AppUtils.showErrorDialog(getActivity(), "Error", "A maximum 10 documents are allowed in one submission. \nPlease email us if you have more then 10 documents",
                    languageStrings.getCustomTranslation().getOk(), null);
        }
    }


    /**
     * Removes the tapped entry and refreshes the grid; position is the adapter position reported
     * by the touch listener.
     */
    private void removeAttachment(View v, int position) {
        attachments.remove(position);
        attachmentAdapter.notifyItemRemoved(position);
        attachmentAdapter.setItems(attachments);
    }




    /**
     * Records the pick in selectedDiagnosis and removes it from the adapter, so the same name is
     * not suggested again while this adapter lives.
     */
    private void onDiagnosisSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedDiagnosis = parent.getItemAtPosition(position).toString();
        diagnosisAdapter.remove(selectedDiagnosis);
        tv_cl_diagnosis.setText(selectedDiagnosis);
    }

    /**
     * Uses the localized side menu label as the activity title and shows the activity's back
     * button.
     */
    void updateToolbarTitle() {
        final MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setTitleText(languageStrings.getSidemenu().getClaimSubmission());
            if (backButton != null)
                backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the shared progress dialog, gets a token for regTo and then posts the claim with the
     * values captured by onSubmitClicked.
     */
    public void fetchAndSubmit() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        MediHubApiService service = ApiClients.getEclaimClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), regTo, token -> submitClaim(service, token));
    }

    /**
     * Sends the form as separate fields plus the attachment and question maps. The reply is plain
     * text: one containing "MAI_ERR" shows the part after its first colon, and anything else is
     * read as a success carrying the claim number.
     */
    private void submitClaim(MediHubApiService service,String token) {
        service.submitClaim(token,regTo, companyId, memberType, memberId, visitDate, selectedBenefit.getId(), provider, receiptNo, claimAmount, diagnosis, remarks, attachmentParams, questionParams,"Northwind").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()){
                    progressDialog.dismiss();
                    String result = response.body();
                    if(result!=null){
                        // For "MAI_ERR:Visit date invalid" the dialog shows "Visit date invalid";
                        // text after a second colon is dropped.
                        if(result.contains("MAI_ERR")){
                            String[] errMsg = result.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", errMsg[1], languageStrings.getCustomTranslation().getOk(), null);
                        }else {
                            // The claim number is the second dot-separated part of the reply after
                            // cutting it to at most 31 characters and dropping its last one:
                            // "S.12345." becomes "S.12345", splits into "S" and "12345", and
                            // "12345" is shown. Pressing OK returns home.
                            String[] claimNo = result.substring(0, Math.min(31, result.length()-1)).split("\\.");
                            AppUtils.showErrorDialog(getContext(), "MediHub", "Claim successfully submitted " + claimNo[1], languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    navigateHome();
                                }
                            });
                        }

                    }else{
                        AppUtils.showErrorDialog(getContext(), "Error", "Cannot Submit Claim!! Please Try Again Later", languageStrings.getCustomTranslation().getOk(), null);
                    }
                }else{
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), null);
            }
        });
    }

    /**
     * Clears the chosen claim type before each lookup, because the list can change with member,
     * date or category. The category "All" is sent as an empty filter.
     */
    public void refreshBenefitTypes() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        tv_cl_type.setText("");
        selectedBenefit=null;
        String benSubCat = tv_cl_categ.getText().toString();
        if(tv_cl_categ.getText().toString().equalsIgnoreCase("All")){
            benSubCat="";
        }
        MediHubApiService service = ApiClients.getEclaimClient().create(MediHubApiService.class);
        String finalBenSubCat = benSubCat;
        // benSubCat is copied into an effectively final local so the lambda can capture it.
        AppUtils.fetchMobToken(getContext(), regTo, token -> loadBenefitTypes(service,finalBenSubCat,token));
    }

    /**
     * Starts the loading chain; on success loadMemberList goes on to call refreshDiagnoses.
     */
    public void refreshMembers() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        MediHubApiService service2 = ApiClients.getEclaimClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), regTo, token -> loadMemberList(service2,token));
    }

    public void refreshDiagnoses() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        MediHubApiService service3 = ApiClients.getEclaimClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), regTo, token -> loadDiagnosisList(service3,token));
    }

    /**
     * Asks for benefits using the visit date text exactly as shown in the field. After any HTTP
     * reply, successful or not, benefitsLoaded and the row's look follow whether benefits holds
     * entries, and a non-empty list is rebuilt into dialog rows.
     */
    private void loadBenefitTypes(MediHubApiService service,String benSubCat,String token) {
        service.selectBenefit(token,regTo, companyId , memberType,memberId , tv_cl_visit_date.getText().toString(),benSubCat, "Northwind").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){
                    progressDialog.dismiss();
                    String result = response.body();
                    if(result!=null){
                        if(result.contains("MAI_ERR")){
                            String[] errMsg = result.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", errMsg[1], languageStrings.getCustomTranslation().getOk(), null);
                        }else {
                            // Entries are split on a literal "$$"; Pattern.quote is needed because
                            // "$" is a regex anchor. The reply must contain "$$" at all, so a
                            // single entry without a separator counts as no claim types. For
                            // "a::b::c$$d::e::f$$" split drops the trailing empty piece and two
                            // benefits result.
                            String[] benefitsList = result.split(Pattern.quote("$$"));
                            if (result.contains("$$") && benefitsList.length > 0) {
                                if(benefits.size()>0){
                                    benefits.clear();
                                }
                                for (String b:benefitsList) {
                                    // The three "::" fields go into BenefitSelectionItem in order;
                                    // the -1 limit keeps empty trailing fields, so "a::b::" still
                                    // yields three values, the last one empty.
                                    String[] benefit = b.split("::",-1);
                                    benefits.add(new BenefitSelectionItem(benefit[0], benefit[1],benefit[2]));
                                }
                            }else{
                                AppUtils.showErrorDialog(getContext(), "Error", "No Claim Type Found", languageStrings.getCustomTranslation().getOk(), null);
                            }
                        }
                    }else{
                        AppUtils.showErrorDialog(getContext(), "Error", "No Claim Type Found", languageStrings.getCustomTranslation().getOk(), null);
                    }
                }else{
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), null);
                }
                if(benefits!=null && benefits.size()>0){
                    benefitsLoaded = true;
                    rlClaimType.setBackgroundResource(R.drawable.bg_white_border_grey_10dp);
                    buildBenefitItems();
                }else{
                    benefitsLoaded = false;
                    rlClaimType.setBackgroundResource(R.drawable.bg_gray_border_grey_10dp);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), null);
            }
        });
    }

    /**
     * Every error path here shows a dialog whose OK leaves for the home screen, since the form
     * cannot proceed without members.
     */
    private void loadMemberList(MediHubApiService service,String token) {
        service.getMemberDetails(token,regTo, companyId, memberType, "Northwind").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){
                    progressDialog.dismiss();
                    String result = response.body();
                    if(result!=null){
                        if(result.contains("MAI_ERR")){
                            String[] errMsg = result.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", errMsg[1], languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    navigateHome();
                                }
                            });
                        }else {
                            // Entries are split on a literal "$$", and as with benefits the reply
                            // must contain that separator to count as a list.
                            String[] memberList = result.split(Pattern.quote("$$"));
                            if (result.contains("$$") && memberList.length > 0) {
                                if(members.size()>0){
                                    members.clear();
                                }
                                for (String m:memberList) {
                                    // The -1 limit keeps trailing empty fields, so "A::B::C::"
                                    // gives four elements. An entry with fewer fields is skipped.
                                    String[] member = m.split("::", -1);
                                    if (member.length < 4) {
                                        continue;
                                    }
                                    members.add(new MemberShortItem(member[0], member[1],member[2],member[3]));
                                }
                                // The first member is preselected, and only then are diagnoses
                                // requested, because that lookup sends memberId.
                                tv_cl_name.setText(members.get(0).getName());
                                memberName = members.get(0).getName();
                                memberId = members.get(0).getMemberID();
                                refreshDiagnoses();
                            }else{
                                AppUtils.showErrorDialog(getContext(), "Error", "Cannot Get Member List!! Please Try Again Later", languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        navigateHome();
                                    }
                                });
                            }
                        }
                    }else{
                        AppUtils.showErrorDialog(getContext(), "Error", "Cannot Get Member List!! Please Try Again Later", languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                navigateHome();
                            }
                        });
                    }
                }else{
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            navigateHome();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigateHome();
                    }
                });
            }
        });
    }

    /**
     * Fetches diagnosis names for the selected member; as with members, every error path returns
     * home after OK.
     */
    private void loadDiagnosisList(MediHubApiService service,String token) {
        service.getClaimReasons(token ,regTo, companyId, memberType, memberId, "Northwind").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){
                    progressDialog.dismiss();
                    String result = response.body();
                    if(result!=null){
                        if(result.contains("MAI_ERR")){
                            String[] errMsg = result.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", errMsg[1], languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    navigateHome();
                                }
                            });
                        }else {
                            String[] diagnosisList = result.split(Pattern.quote("$$"));
                            if (result.contains("$$") && diagnosisList.length > 0) {
                                if(diagnosisNames.size()>0){
                                    diagnosisNames.clear();
                                }
                                for (String d : diagnosisList) {
                                    // Each entry keeps only the text between the first and second
                                    // colon of its first comma-separated piece: "K01:Fever,extra"
                                    // gives "Fever".
                                    String[] diagnosis2 = d.split(",");
                                    String[] diagnosis = diagnosis2[0].split(":");
                                    diagnosisNames.add(diagnosis[1]);
                                }
                                // setupDiagnosisAdapter appends these names to the suggestion list
                                // and attaches the field watchers.
                                setupDiagnosisAdapter();
                            } else {
                                AppUtils.showErrorDialog(getContext(), "Error", "Cannot Get Diagnosis List!! Please Try Again Later", languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        navigateHome();
                                    }
                                });
                            }
                        }
                    }else{
                        AppUtils.showErrorDialog(getContext(), "Error", "Cannot Get Diagnosis List!! Please Try Again Later", languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                navigateHome();
                            }
                        });
                    }
                }else{
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            navigateHome();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigateHome();
                    }
                });
            }
        });
    }

    /**
     * Builds a chooser offering each camera app, told to write into a fresh temp file, and each
     * gallery picker. The documents UI activity becomes the chooser's main entry when present,
     * otherwise the last collected intent does, and the rest go in as EXTRA_INITIAL_INTENTS.
     */
    public Intent buildImageIntent() {
        File imageFile = createImageFile(getActivity());
        // FileProvider accepts only an authority that matches a provider declared for the app;
        // this one is the package name plus ".provider".
        String authority = getContext().getPackageName() + ".provider";
        cameraUri = imageFile != null ? FileProvider.getUriForFile(getActivity(), authority, imageFile) : null;

        List<Intent> intentList = new ArrayList<>();

        PackageManager packageManager = getContext().getPackageManager();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> cameraAppList = packageManager.queryIntentActivities(captureIntent, 0);
        // One explicit intent per camera app, each carrying EXTRA_OUTPUT when the temp file
        // exists, so the photo is written there and the result may carry no data URI;
        // onActivityResult then falls back to cameraUri.
        for (ResolveInfo resolveInfo : cameraAppList) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            intent.setPackage(resolveInfo.activityInfo.packageName);

            if (cameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            }
            intentList.add(intent);
        }

        // ACTION_PICK on the external images collection lists gallery apps; their results arrive
        // with a data URI.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(galleryIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            intent.setPackage(resolveInfo.activityInfo.packageName);
            intentList.add(intent);
        }
        Intent mainIntent = intentList.get(intentList.size() - 1);
        for (Intent intent : intentList) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        // The main intent is taken out of the list so the chooser does not offer it twice.
        intentList.remove(mainIntent);
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));
        return chooserIntent;
    }

    /**
     * Called from onFilterSelected when the chosen benefit changes, since questions depend on the
     * benefit id.
     */
    public void refreshQuestions() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        MediHubApiService service = ApiClients.getEclaimClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), regTo, token -> loadQuestions(service,token));
    }

    /**
     * Loads questions for selectedBenefit and, when any arrive, shows the More Information button
     * and opens the dialog right away. An error reply, HTTP failure or network failure hides the
     * button and clears moreInfoLoaded, so submit stops asking for answers.
     */
    private void loadQuestions(MediHubApiService service,String token) {
        service.getClaimQuestions(token, regTo, companyId, memberType, selectedBenefit.getId(), "Northwind").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){
                    progressDialog.dismiss();
                    String result = response.body();
                    if(result!=null){
                        if(result.contains("MAI_ERR")){
                            moreInfoLoaded = false;
                            btnMoreInfo.setVisibility(View.GONE);
                        }else {
                            String[] questionList = result.split(Pattern.quote("$$"));
                            if (result.contains("$$") && questionList.length > 0) {
                                if (questions.size() > 0) {
                                    questions.clear();
                                }
                                if (answeredQuestions.size() > 0) {
                                    answeredQuestions.clear();
                                }

                                List<String> existingQ = new ArrayList<>();

                                // The text-only check scans the whole reply for the "::Radio" and
                                // "::FT" markers, not each question on its own.
                                hasTextQuestionsOnly = false;
                                if (!result.contains("::Radio") && !result.contains("::FT")) {
                                    hasTextQuestionsOnly = true;
                                }

                                // Each entry holds up to nine "::" fields in the order id, text,
                                // type, length, related-to, condition, sequence, required, name;
                                // missing trailing fields stay empty, so "Q1::Age?" yields id
                                // "Q1", text "Age?" and blanks for the rest.
                                for (String q : questionList) {
                                    String[] question = q.split("::", -1);
                                    String qnId = "";
                                    String qnText = "";
                                    String qnType = "";
                                    String qnLength = "";
                                    String relatedTo = "";
                                    String onWhatCondition = "";
                                    String qnSequence = "";
                                    String isRequired = "";
                                    String name = "";
                                    String qFlag = "false";
                                    qnId = question.length >= 1 ? question[0] : qnId;
                                    qnText = question.length >= 2 ? question[1] : qnText;
                                    qnType = question.length >= 3 ? question[2] : qnType;
                                    qnLength = question.length >= 4 ? question[3] : qnLength;
                                    relatedTo = question.length >= 5 ? question[4] : relatedTo;
                                    onWhatCondition = question.length >= 6 ? question[5] : onWhatCondition;
                                    qnSequence = question.length >= 7 ? question[6] : qnSequence;
                                    isRequired = question.length >= 8 ? question[7] : isRequired;
                                    name = question.length >= 9 ? question[8] : name;
                                    // qFlag is "true" only for the first entry with a given
                                    // non-empty id; later rows with the same id, and rows with an
                                    // empty id, keep "false".
                                    if (!existingQ.contains(qnId) && !qnId.equals("")) {
                                        existingQ.add(qnId);
                                        qFlag = "true";
                                    }

                                    questions.add(new QuestionListItem(qnId, qnText, qnType, qnLength, relatedTo, onWhatCondition, qnSequence, isRequired, "", name, qFlag));
                                }
                                // Both branches below open the same dialog; they differ only in
                                // how moreInfoRequired is set.
                                if (questions != null && questions.size() > 0) {
                                    moreInfoLoaded = true;
                                    btnMoreInfo.setVisibility(View.VISIBLE);
                                    // Above 24 questions answers are required outright; at 24 or
                                    // fewer, more than one question also requires them and exactly
                                    // one does not, whether or not the questions are text-only.
                                    if (questions.size() > 24) {
                                        questionFragment = QuestionListDynamicFragment.newInstance(getContext(), questions, answeredQuestions, appTheme);
                                        questionFragment.setTargetFragment(ClaimSubmissionFragment.this, 10);
                                        questionFragment.show(getFragmentManager(), QuestionListDynamicFragment.TAG);
                                        moreInfoRequired = true;
                                    } else {
                                        if (hasTextQuestionsOnly) {
                                            if (questions.size() > 1) {
                                                moreInfoRequired = true;
                                            } else {
                                                moreInfoRequired = false;
                                            }
                                            questionFragment = QuestionListDynamicFragment.newInstance(getContext(), questions, answeredQuestions, appTheme);
                                            questionFragment.setTargetFragment(ClaimSubmissionFragment.this, 10);
                                            questionFragment.show(getFragmentManager(), QuestionListDynamicFragment.TAG);
                                        } else {
                                            if (questions.size() > 1) {
                                                moreInfoRequired = true;
                                            } else {
                                                moreInfoRequired = false;
                                            }
                                            questionFragment = QuestionListDynamicFragment.newInstance(getContext(), questions, answeredQuestions, appTheme);
                                            questionFragment.setTargetFragment(ClaimSubmissionFragment.this, 10);
                                            questionFragment.show(getFragmentManager(), QuestionListDynamicFragment.TAG);
                                        }
                                    }
                                } else {
                                    moreInfoLoaded = false;
                                    btnMoreInfo.setVisibility(View.GONE);
                                }
                            } else {
                                moreInfoLoaded = false;
                                btnMoreInfo.setVisibility(View.GONE);
                            }
                        }
                    }
                }else{
                    progressDialog.dismiss();
                    moreInfoLoaded = false;
                    btnMoreInfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                moreInfoLoaded = false;
                btnMoreInfo.setVisibility(View.GONE);
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), null);
            }
        });
    }

    /**
     * Creates an empty temp file in the app's external Pictures/medihub folder, named "JPEG_" plus
     * a yyyyMMdd_HHmmss stamp, an underscore, random digits and ".jpg", and records its path for
     * the camera result. On IOException it returns null, and buildImageIntent then sets cameraUri
     * to null and omits EXTRA_OUTPUT.
     */
    private File createImageFile(Context context) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir points to app-specific storage, which the app can write without a
        // storage permission.
        File parentDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "medihub");
        parentDir.mkdirs();
        File imageFile = null;
        try {
            imageFile = File.createTempFile(imageFileName, ".jpg", parentDir);
            cameraImagePath = imageFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Replaces whatever sits in the activity's frame container with a new HomeFragment, after
     * storing "false" under the dialog preference key.
     */
    public void navigateHome() {
        HomeFragment fragment = new HomeFragment();
        PrefUtils.savePreference(getActivity().getApplicationContext(), dialogPrefKey, "false");
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();
    }

    /**
     * All seven checks must pass: provider, receipt number, visit date, amount and diagnosis
     * non-empty, terms accepted and a claim type chosen. Attachments and answers are checked
     * separately in onSubmitClicked.
     */
    public boolean isFormValid() {
        boolean result = true;
        result &= (!edit_provider.getText().toString().isEmpty());
        result &= (!edit_receipt_no.getText().toString().isEmpty());
        result &= (!tv_cl_visit_date.getText().toString().isEmpty());
        result &= (!edit_cl_amount.getText().toString().isEmpty());
        result &= (!tv_cl_diagnosis.getText().toString().isEmpty());
        result &= (cb_term_cond.isChecked()? true:false);
        result &= (selectedBenefit!=null?true:false);
        return result;
    }



    /**
     * A cancelled or failed result is ignored. Request codes: 11 is a PDF from the document
     * picker, 10 the answers from the question dialog, 9 a camera or gallery image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Uri imageUri;
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The display name is read through OpenableColumns to check the file's
                        // extension.
                        Cursor returnCursor = getContext().getContentResolver().query(uri, null, null, null, null);
                        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                        returnCursor.moveToFirst();
                        String filename = returnCursor.getString(nameIndex);
                        returnCursor.close();
                        // Only names ending in ".pdf" or ".PDF" pass; mixed case such as
                        // "report.Pdf" is rejected with the invalid type toast.
                        boolean validFile = filename != null && (filename.endsWith(".pdf") || filename.endsWith(".PDF"));
                        if (!validFile) {
                            Toast.makeText(context, languageStrings.getAlerts().getInvalidFileType(), Toast.LENGTH_SHORT).show();
                        } else {
                            String filePath = uri.toString();
                            // The limit of 10 is checked through AppUtils before the file is
                            // encoded.
                            if (AppUtils.isFileSizeWithinLimit(filePath, 10)) {

                                rv_attachment.setVisibility(View.VISIBLE);
                                String fileBase64 = FileUtils.encodeToBase64(getContext(),uri);
                                // The whole file is Base64-encoded now and kept in memory until
                                // submit; new items go to the front. The first item is handed over
                                // through setItems, later ones only notify an insert at position
                                // 0.
                                attachments.add(0,new AttachmentListItem(filename, uri,fileBase64));
                                if (attachments.size() <= 1) {
                                    attachmentAdapter.setItems(attachments);
                                } else {
                                    attachmentAdapter.notifyItemInserted(0);
                                }

                                if (isFormValid()) {
                                    enableSubmit();
                                }
                            } else {
                                Toast.makeText(context, languageStrings.getAlerts().getFileSizeLimit(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            // Answers from the question dialog replace the previous list. The "questionData" key
            // matches buildQuestionResult.
            case 10:
                if (answeredQuestions.size() > 0) {
                    answeredQuestions.clear();
                }
                // The extra replaces the field outright, so the returned list object is what later
                // reaches the question dialog and the submit check.
                answeredQuestions = (ArrayList<QuestionListItem>) data.getSerializableExtra("questionData");
                Timber.d("answerList size %s", answeredQuestions.size());
                if (isFormValid()) {
                    enableSubmit();
                }
                break;

            case 9:
                if (data != null) {
                    // A data URI means a gallery pick; without one, the photo is expected in the
                    // camera temp file.
                    if (data.getData() != null) {
                        Uri photoUri = data.getData();
                        File selectedImg = FileUtils.getFile(getContext(), photoUri);
                        // A missing or empty file shows the size warning and adds nothing.
                        if (selectedImg == null || selectedImg != null && selectedImg.length() <= 0) {
                            AppUtils.showErrorDialog(getActivity(), "Warning", languageStrings.getAlerts().getFileSizeLimit(), "OK", null);
                            break;
                        }
                        String filePath = FileUtils.getFilePath(getContext(), photoUri);
                        // compressImage returns a new path only when the decoded image is larger
                        // than 800 pixels on a side; otherwise the original path is used as is.
                        String compressedFiled = compressImage(filePath,photoUri);
                        Uri compressedUri = Uri.fromFile(new File(compressedFiled));
                        if (AppUtils.isWithinSize(new File(compressedFiled).length(),10)) {
                            rv_attachment.setVisibility(View.VISIBLE);
                            String fileBase64 = FileUtils.encodeToBase64(getContext(),compressedUri);
                            String fileName = FileUtils.getFile(getContext(),compressedUri).getName();
                            attachments.add(0, new AttachmentListItem(fileName, compressedUri,fileBase64));
                            if (attachments.size() <= 1) {
                                attachmentAdapter.setItems(attachments);
                            } else {
                                attachmentAdapter.notifyItemInserted(0);
                            }

                            if (isFormValid()) {
                                enableSubmit();
                            }

                        }
                    }else{
                        // Camera branch: the temp file from createImageFile is compressed and
                        // attached under the same size limit as gallery images.
                        if (cameraUri != null) {
                            // Get Image
                            imageUri = cameraUri;
                            if (cameraImagePath != null) {
                                String compressedFiled = compressImage(cameraImagePath,imageUri);
                                Uri compressedUri = Uri.fromFile(new File(compressedFiled));
                                if (AppUtils.isWithinSize(new File(compressedFiled).length(),10)) {
                                    rv_attachment.setVisibility(View.VISIBLE);
                                    String fileBase64 = FileUtils.encodeToBase64(getContext(),compressedUri);
                                    String fileName = FileUtils.getFile(getContext(),compressedUri).getName();
                                    attachments.add(0, new AttachmentListItem(fileName, compressedUri,fileBase64));
                                    if (attachments.size() <= 1) {
                                        attachmentAdapter.setItems(attachments);
                                    } else {
                                        attachmentAdapter.notifyItemInserted(0);
                                    }

                                    if (isFormValid()) {
                                        enableSubmit();
                                    }

                                }
                            }
                        }
                    }
                } else {
                    // A null result intent is handled exactly like a camera result without a data
                    // URI.
                    if (cameraUri != null) {
                        // Get Image
                        imageUri = cameraUri;
                        if (cameraImagePath != null) {
                            String compressedFiled = compressImage(cameraImagePath,imageUri);
                            Uri compressedUri = Uri.fromFile(new File(compressedFiled));
                            if (AppUtils.isWithinSize(new File(compressedFiled).length(),10)) {
                                rv_attachment.setVisibility(View.VISIBLE);
                                String fileBase64 = FileUtils.encodeToBase64(getContext(),compressedUri);
                                String fileName = FileUtils.getFile(getContext(),compressedUri).getName();
                                attachments.add(0, new AttachmentListItem(fileName, compressedUri,fileBase64));
                                if (attachments.size() <= 1) {
                                    attachmentAdapter.setItems(attachments);
                                } else {
                                    attachmentAdapter.notifyItemInserted(0);
                                }

                                if (isFormValid()) {
                                    enableSubmit();
                                }

                            }
                        }
                    }
                }
                break;
        }

    }

    /**
     * Decodes the image through BitmapScaler at up to 1080 by 1080 with CROP; when the decoded
     * bitmap is still wider or taller than 800 pixels, it is rescaled with FIT and written as PNG
     * to myTmpDir under the app's files directory. Any failure, and any image within 800 pixels,
     * returns the original filePath.
     */
    private String compressImage(String filePath,Uri photoUri) {
        String compressedPath = null;
        try {
            Bitmap bitmap = BitmapScaler.decodeScaledBitmap(photoUri, maxImageWidth, maxImageHeight, BitmapScaler.ResizeMode.CROP,getContext());
            int mWidth = bitmap.getWidth();
            int mHeight = bitmap.getHeight();
            if (mWidth > 800 || mHeight > 800) {
                Bitmap scaledBitmap = BitmapScaler.scaleBitmap(bitmap, maxImageWidth, maxImageHeight, BitmapScaler.ResizeMode.FIT);
                File root = new File(getContext().getFilesDir() + "/" + "myTmpDir");
                if (!root.exists()) {
                    root.mkdir();
                }
                // "/a/JPEG_x_1.jpg" becomes "JPEG_x_1.jpg_compress.png", so compressing the same
                // source again overwrites its earlier copy.
                String fileName = filePath.substring(filePath.lastIndexOf("/")+1);
                fileName +="_compress.png";
                File imgFile = new File(root.getAbsolutePath(), fileName);
                compressedPath = imgFile.getAbsolutePath();
                try (FileOutputStream fileOutputStream = new FileOutputStream(imgFile)) {
                    final int QUALITY = 70;
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, QUALITY, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    compressedPath = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    compressedPath = null;
                }
                scaledBitmap.recycle();
            }else{
                bitmap.recycle();

            }
        } catch (Throwable e) {
        }
        if (compressedPath == null) {
            return filePath;
        }
        return compressedPath;
    }

    /**
     * Grey background plus setEnabled(false); only enableSubmit turns the button back on.
     */
    private void disableSubmit() {
        btnSubmit.setBackgroundResource(R.drawable.bg_gray_round_corner_10dp);
        btnSubmit.setEnabled(false);
    }

    /**
     * Restores the blue background and tints it with the theme's primary color when one is set,
     * matching applyTheme.
     */
    private void enableSubmit() {
        btnSubmit.setEnabled(true);
        btnSubmit.setBackgroundResource(R.drawable.bg_tele_blue_round_corner_new);
        if (appTheme != null) {
            if (appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()) {
                btnSubmit.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
    /**
     * Offers two choices whose positions are decoded in onAttachmentTypeChosen: 0 opens the image
     * chooser with request code 9, 1 a PDF picker with 11.
     */
    private void showAttachmentChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("CHOOSE FILE");
        String[] values = {"Image", "Document"};
        builder.setItems(values, (dialog, which) -> onAttachmentTypeChosen(dialog, which));
        builder.show();
    }

    private void onAttachmentTypeChosen(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                startActivityForResult(buildImageIntent(), 9);
                break;
            case 1:
                // ACTION_GET_CONTENT with type application/pdf asks for any openable PDF;
                // onActivityResult still checks the file name's extension.
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select file"), 11);
                break;
        }

    }

    /**
     * Called by a FilterItem row in the claim type dialog. Questions reload only when the id
     * differs from the current benefit, so reselecting the same type keeps the loaded questions
     * and answers. An id missing from benefits leaves the type blank and isFormValid false.
     */
    @Override
    public void onFilterSelected(String id) {
        if(selectedBenefit==null | (selectedBenefit!=null && !selectedBenefit.getId().equals(id))){
            selectedBenefit=BenefitUtils.findBenefitById(id,benefits);
            refreshQuestions();
        }else{
            selectedBenefit=BenefitUtils.findBenefitById(id,benefits);
        }
        tv_cl_type.setText(selectedBenefit!=null?selectedBenefit.getDescription():"");
        if (isFormValid()) {
            enableSubmit();
        }
        // optionDialog here is the claim type dialog opened from rlClaimType.
        optionDialog.cancel();
    }

    /**
     * Inserts a HeaderItem whenever a benefit's category differs from the one before it, so
     * grouping follows the service's order: categories A, A, B, A give headers A, B, A. An empty
     * benefits list leaves the previous rows untouched.
     */
    private void buildBenefitItems(){
        if(benefits!=null && benefits.size()>0) {
            benefitListItems.clear();
            String category = "";
            for (BenefitSelectionItem b : benefits) {
                if (!category.equals(b.getCategory())) {
                    benefitListItems.add(new HeaderItem(b.getCategory()));
                    category=b.getCategory();
                }
                benefitListItems.add(new FilterItem(b.getId(),b.getDescription(),this));
            }
        }
    }
}
