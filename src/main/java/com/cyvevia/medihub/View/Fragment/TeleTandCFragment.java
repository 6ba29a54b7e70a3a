/*
 * Shows the telemedicine terms screen. It has a checkbox whose sentence carries two tappable
 * phrases that open a full-screen terms dialog, a Next button that stays disabled until the box is
 * ticked, and a Cancel button. Next requests camera permission and then microphone permission, one
 * per pass. Once both are held, it adds the symptoms fragment over this one and passes on the
 * userData and memberUUID arguments. Cancel either pops the back stack or, when pageType is
 * "symptom", opens the dashboard. The argument fields are filled in onCreateView and read later by
 * the navigation methods.
 */
package com.cyvevia.medihub.View.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import java.io.InputStream;

/**
 * Views are injected by ButterKnife in onCreateView, so every bound field is null until then, and
 * the listeners below must be wired after the bind call.
 */
public class TeleTandCFragment extends Fragment {

  @BindView(R.id.imgTC) ImageView imgTC;
  @BindView(R.id.tv_tc_title) TextView tv_tc_title;
  @BindView(R.id.tv_tc_des) TextView tv_tc_des;
  @BindView(R.id.tvNext) TextView tvNext;
  @BindView(R.id.tvCancel) TextView tvCancel;
  @BindView(R.id.ln_button) LinearLayout ln_button;
  @BindView(R.id.rdTC) CheckBox cb_term_cond;
  @BindView(R.id.rl_tnc_next) RelativeLayout btnNextTC;
  @BindView(R.id.rl_tnc_cancel) RelativeLayout btnBackTC;

  /**
   * Passed on unchanged to the next fragments; it stays empty when no argument was supplied.
   */
  private String userData = "";
  /**
   * Registered as a field initializer because result launchers must be registered before the
   * fragment is created. Each result goes to onPermissionResult, with true when the single
   * requested permission was granted.
   */
  private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
    new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
  /**
   * Decides what Cancel does: "symptom" opens the dashboard, and any other value, including the
   * default empty string, pops the back stack.
   */
  private String pageType = "";
  private String memberUUID = "";

  public TeleTandCFragment() {
    // Required empty public constructor
  }


  @SuppressLint("SetTextI18n")
  @Override
  public View onCreateView(
    LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching to the container. ButterKnife then fills the bound fields from
    // this view, which applyLanguageAndFonts needs before it sets typefaces.
    View view = inflater.inflate(R.layout.fragment_tele_tc, container, false);
    ButterKnife.bind(this, view);
    applyLanguageAndFonts();
    // Each argument is copied only when present, so a missing key leaves the field at its
    // empty-string default rather than null.
    if (getArguments() != null) {

      if (getArguments().getString("userData") != null) {
        userData = getArguments().getString("userData");
      }
      if (getArguments().getString("pageType") != null) {
        pageType = getArguments().getString("pageType");
      }
      if (getArguments().get("memberUUID") != null) {
        memberUUID = getArguments().getString("memberUUID");
      }
    }

    String systemName = "Sunrise Med Care";
    String termsAndConditions = "Terms and Conditions";
    String privacyPolicy = "Privacy Policy";
    // The sentence is built from parts, but the span offsets below are fixed numbers. Changing any
    // part, such as the length of systemName, shifts the phrases, and the offsets must then be
    // recomputed.
    String terms =
            "I have read and accept " + systemName + "'s " + termsAndConditions + " and " + privacyPolicy + " for the use of this App and the services to be provided by " + systemName + ".";
    // BufferType.SPANNABLE makes getText return a Spannable that can be cast and edited in place.
    // The LinkMovementMethod is what routes taps to the clickable spans.
    cb_term_cond.setText(terms
            , TextView.BufferType.SPANNABLE);
    cb_term_cond.setMovementMethod(LinkMovementMethod.getInstance());
    Spannable mySpannable = (Spannable) cb_term_cond.getText();

    // Tapping opens the terms dialog, and updateDrawState replaces the default link style with
    // bold primary-colour text.
    ClickableSpan myClickableSpan1 = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        showTermsDialog(getContext());
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(getResources().getColor(R.color.colorPrimary));
        ds.setTypeface(Typeface.DEFAULT_BOLD);
      }
    };
    // Same behaviour as the first span, used for the privacy phrase; both phrases open the same
    // dialog.
    ClickableSpan myClickableSpan2 = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        showTermsDialog(getContext());
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(getResources().getColor(R.color.colorPrimary));
        ds.setTypeface(Typeface.DEFAULT_BOLD);
      }
    };
    ClickableSpan myClickableSpan3 = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        cb_term_cond.setChecked(true);

      }

      @Override
      public void updateDrawState(TextPaint ds) {

      }
    };

    // Offsets cover "Terms and Conditions" and "Privacy Policy" in the text above
    mySpannable.setSpan(myClickableSpan1, 42, 62,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mySpannable.setSpan(myClickableSpan2, 67, 81,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Ticking the box gates the Next button. The initial disabled state is set in onViewCreated,
    // because this listener only fires on changes.
    cb_term_cond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
          enableNextButton();
        } else {
          disableNextButton();
        }
      }
    });

    // Next does not navigate directly; it goes through the permission checks first.
    btnNextTC.setOnClickListener(this::onNextClicked);
    btnBackTC.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // pageType is never null here, because it defaults to an empty string and is only
        // overwritten with non-null arguments.
        if (pageType.equals("symptom")) {
          //navigate to dashboard
          navigateToDashboard();
        } else {
          navigateBack();
        }
      }
    });

    return view;
  }

  /**
   * Picks the English language resource unless the stored preference is exactly "CN", then reads
   * it to a string and parses it with Gson. It applies the regular font to the title, description
   * and checkbox, and the bold font to both button labels, skipping fonts when there is no
   * context.
   */
  private void applyLanguageAndFonts() {
    int getInputStream = R.raw.lang_en;
    if (PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN")) {
      getInputStream = R.raw.lang_cn;
    }
    InputStream inputStream = getResources().openRawResource(getInputStream);
    String jsonData = StreamUtils.readStreamToString(inputStream);

    Gson gson = new Gson();
    LanguageRetunObj languageRetunObj = gson.fromJson(jsonData, LanguageRetunObj.class);
    Context ctx = getContext();
    if (ctx != null) {
      tv_tc_title.setTypeface(AppUtils.loadAktivRegular(ctx));
      tv_tc_des.setTypeface(AppUtils.loadAktivRegular(ctx));
      cb_term_cond.setTypeface(AppUtils.loadAktivRegular(ctx));
      tvNext.setTypeface(AppUtils.loadAktivBold(ctx));
      tvCancel.setTypeface(AppUtils.loadAktivBold(ctx));
    }
  }

  /**
   * Pops the top back-stack entry by id with POP_BACK_STACK_INCLUSIVE, which removes that entry
   * and anything above it. It expects at least one entry, since the index used is the count minus
   * one.
   */
  private void navigateBack() {
    FragmentManager manager = getFragmentManager();
    int backStackId = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getId();
    manager.popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }

  /**
   * Adds the dashboard above this fragment without hiding it, passing pageType "tc" along with the
   * user data and member id. Its back-stack entry is unnamed, unlike the one created in
   * replaceWithFragment.
   */
  private void navigateToDashboard() {
    Bundle b = new Bundle();
    b.putString("userData", userData);
    b.putString("pageType", "tc");
    b.putString("memberUUID", memberUUID);
    Fragment telefrg = new TeleDashboardFragment();
    FragmentManager fm = getActivity().getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    telefrg.setArguments(b);
    ft.add(R.id.frame, telefrg);

    ft.addToBackStack(null);
    ft.commit();

  }

  /**
   * Called by the launcher after a single request. On grant it re-runs the checks so the next
   * missing permission is requested: for example, a camera grant leads to the microphone request,
   * and once that is granted too, to navigation. Any denial shows the rationale dialog.
   */
  private void onPermissionResult(@NonNull Boolean granted) {
    if (granted) {
      requestPermissionsOrProceed();
    } else {
      showPermissionRationale();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Starts disabled, so Next cannot be used until the checkbox listener enables it.
    disableNextButton();

  }

  private void enableNextButton() {
    btnNextTC.setEnabled(true);
    btnNextTC.setBackgroundResource(R.drawable.bg_tele_button_round_corner_new);
  }

  private void disableNextButton() {
    btnNextTC.setBackgroundResource(R.drawable.bg_button_gray_round_corner);
    btnNextTC.setEnabled(false);
  }

  private void onNextClicked(View view) {
    requestPermissionsOrProceed();
  }

  /**
   * The positive button, labelled Cancel, only dismisses the dialog. The negative one, labelled
   * Setting, opens this app's system settings page. Other values of which do nothing.
   */
  private void onPermissionDialogClicked(@NonNull DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        dialog.dismiss();
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        openAppSettings();
    }
  }

  private void requestPermissionsOrProceed() {
    // -1 is PERMISSION_DENIED. Camera is checked first, so the microphone is requested only after
    // camera permission is held.
    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == -1) {
      permissionLauncher.launch(Manifest.permission.CAMERA);
    } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == -1) {
      permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
    } else {
      // Both permissions are held here. Only userData and memberUUID are forwarded; pageType is
      // not.
      Bundle b = new Bundle();
      b.putString("userData", userData);
      b.putString("memberUUID", memberUUID);

      replaceWithFragment(new TeleSymptomsInteractiveFragment(), b);
    }
  }

  private void openAppSettings() {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // The package URI points the settings screen at this app's own details page.
    intent.setData(Uri.parse("package:" + requireContext().getPackageName()));

    // Create a new task
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    // Keep it out of the history stack
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

    // Exclude recents
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    requireContext().startActivity(intent);
  }

  /**
   * Adds the new fragment on top and hides this one instead of removing it. Popping the entry
   * named after this class therefore shows this fragment again.
   */
  private void replaceWithFragment(Fragment fragment, Bundle bundle) {
    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    fragment.setArguments(bundle);
    transaction.add(R.id.frame, fragment);
    transaction.hide(this);
    transaction.addToBackStack(TeleTandCFragment.class.getName());
    transaction.commit();
  }

  @SuppressLint("SetTextI18n")
  private void showTermsDialog(Context context) {
    // Full-screen dialog holding a WebView. requestWindowFeature comes before setContentView
    // because window features must be requested before content is added.
    final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    dialog.setCancelable(true);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow()
            .setBackgroundDrawableResource(R.color.buttonTransparent);
    dialog.setContentView(R.layout.dialog_tele_webview);

    ImageView img_close = dialog.findViewById(R.id.imgClose);
    TextView tv_title = (TextView) dialog.findViewById(R.id.txtTitle);
    WebView tv_text = dialog.findViewById(R.id.webView);
    // The dialog layout carries its own checkbox, which is hidden here because this dialog only
    // shows text.
    CheckBox tv_checkbox = dialog.findViewById(R.id.cb_term_cond);

    Button btn_ok = dialog.findViewById(R.id.btnOK);
    tv_title.setText("Terms & Conditions");
    btn_ok.setText("Close");
    btn_ok.setBackgroundResource(R.drawable.bg_tele_button_round_corner_white);
    tv_text.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    tv_checkbox.setVisibility(View.GONE);

    tv_text.setVerticalScrollBarEnabled(false);
    tv_text.setHorizontalScrollBarEnabled(false);


    // Inline HTML with its own styles; loadData renders it as text/html in UTF-8.
    String content =
            "<div dir=\"auto\" style=\"position: relative; display: inline; flex-grow: 0; flex-shrink: 0; overflow: visible; white-space: pre-wrap; overflow-wrap: break-word; font-size: 14px; line-height: 22px; letter-spacing: -0.2px; font-family: &quot;SF Regular&quot;, &quot;Segoe System UI Regular&quot;, &quot;Segoe UI Regular&quot;, sans-serif; color: rgb(0, 0, 0); align-self: stretch; font-weight: 400; user-select: text; cursor: text;\">\n" +
                    "By using this telemedicine service, you agree and acknowledge to the following: \n" +
                    "\n" +
                    "<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">1. Limitations of Telemedicine</span> \n" +
                    "While doctors will endeavour to provide the same quality and standard of care as in-person medical care, there are limitations to telemedicine. These include\n" +
                    "<span style=\"color: rgb(124,224,211);\">I</span> The inability to conduct a physical examination (eg. auscultation with a stethoscope)\n" +
                    "<span style=\"color: rgb(124,224,211);\">II</span> Technological limitations (video image quality, transmission lag)\n" +
                    "\n" +
                    "<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">2. You will be referred to a doctor for a physical consultation if:</span>\n" +
                    "<span style=\"color: rgb(124,224,211);\">I</span> You have red-flag symptoms, which are not suitable for telemedicine consultation\n" +
                    "<span style=\"color: rgb(124,224,211);\">II</span> Your condition is an emergency\n" +
                    "<span style=\"color: rgb(124,224,211);\">III</span> The video or audio quality is consistently poor \n" +
                    "\n" +
                    "<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">3. Red flag symptoms indicate a condition that is not suitable for telemedicine. These include, but are not limited to the following:</span>\n" +
                    "<span style=\"color: rgb(124,224,211);\">I</span> Chest pain \n" +
                    "<span style=\"color: rgb(124,224,211);\">II</span> Breathing difficulties \n" +
                    "<span style=\"color: rgb(124,224,211);\">III</span> Recurrent vomiting\n" +
                    "<span style=\"color: rgb(124,224,211);\">IV</span> Neurological symptoms e.g. visual disturbances, dizziness and imbalance, weakness or numbness of face or limbs, bladder or bowel incontinence \n" +
                    "<span style=\"color: rgb(124,224,211);\">V</span> Pregnancy related complications \n" +
                    "<span style=\"color: rgb(124,224,211);\">VI</span> Severe and persistent abdominal pain\n" +
                    "<span style=\"color: rgb(124,224,211);\">VII</span> Prolonged fever of more than 3 days \n" +
                    "<span style=\"color: rgb(124,224,211);\">VIII</span> Severe injuries \n" +
                    "\n" +
                    "<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">4. All minors under the age of 16 should be seen together with their parent/guardian. All patients without agency will need to be seen with their caregiver.</span>\n" +
                    "\n" +
                    "<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">5. We will need to know your current location so that emergency services can be directed to you should there be a need to during the consultation.</span>\n" +
                    "\n" +
                    "<span style=\"color: rgb(124,224,211); text-transform: uppercase;\">6. We take data protection seriously. Your telemedicine consultation is conducted in accordance with stringent PDPA (Personal Data Protection Act) and medical confidentiality requirements. Personal identifiable data will be used solely for the purpose of delivery and coordination of patient care.</span></div>";

    tv_text.loadData(content, "text/html", "utf-8");


    // The Close button and the close image both dismiss the dialog, and setCancelable(true) lets
    // the back key do the same.
    btn_ok.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
        dialog.dismiss();
     }
    });
    img_close.setOnClickListener(v -> dialog.dismiss());
    dialog.show();
  }

  /**
   * Shown after any denial. Both buttons route through onPermissionDialogClicked, so the labels
   * shown here and their positive and negative roles must stay in step with its switch.
   */
  private void showPermissionRationale() {
    DialogInterface.OnClickListener listener = this::onPermissionDialogClicked;
    new AlertDialog.Builder(getContext()).setMessage(
                    "Microphone and camera access required to consult with a Doctor\nPlease allow microphone and camera permission")
            .setPositiveButton("Cancel", listener)
            .setNegativeButton("Setting", listener)
            .show();
  }
}
