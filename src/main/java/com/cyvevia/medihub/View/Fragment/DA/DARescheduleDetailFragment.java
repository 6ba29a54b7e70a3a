/*
 * Shows the details of one appointment being rescheduled: the doctor, the time converted to local
 * time, the clinic, and a fee breakdown that expands on tap. onCreateView decodes the appointment
 * JSON from the "consultDetail" argument and the patient JSON from the "da_m_get" preference into
 * the ids this fragment keeps. onResume then fetches the claim payment with those ids and fills in
 * the fee views. The select button opens a reason dialog whose result arrives in onActivityResult.
 * That result opens the calendar fragment with the raw appointment JSON, the reason and page
 * "reschedule".
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Dialogs.AddressTeleDialog;
import com.cyvevia.medihub.Dialogs.DAReasonDialog;
import com.cyvevia.medihub.Model.DA.DAGetClaimPaymentReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DAUpAppointmentItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.Utils.CircleTransformation;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DARescheduleDetailFragment extends Fragment {

    /**
     * Parsed translation table, used for the OK button text in every alert; loadLanguage in
     * onCreateView fills it before any network callback can need it.
     */
    private LanguageRetunObj language;
    private MainActivity mainActivity;
    private BottomNavigationView bottomNav;
    /**
     * Created on the first claim-payment load and reused on later ones, so each resume shows the
     * same dialog again rather than a new one.
     */
    ProgressDialog progressDialog;
    /**
     * Back arrow in the host activity's toolbar area, looked up in onCreateView and hidden while
     * this screen is shown.
     */
    private View backImage;

    @BindView(R.id.imgBackRS)
    ImageView imgBackRS;

    @BindView(R.id.img_card_paid)
    ImageView img_card_paid;

    @BindView(R.id.img_consult_clinic_avatar)
    ImageView img_consult_clinic_avatar;

    @BindView(R.id.img_consult_doctor_avatar)
    ImageView img_consult_doctor_avatar;

    @BindView(R.id.rlt_consult_clinic_info)
    RelativeLayout rlt_consult_clinic_info;

    @BindView(R.id.rlt_consult_doctor_info)
    RelativeLayout rlt_consult_doctor_info;

    @BindView(R.id.rlt_consult_fee_info)
    RelativeLayout rlt_consult_fee_info;

    @BindView(R.id.rlt_consult_fee_info_open)
    RelativeLayout rlt_consult_fee_info_open;

    @BindView(R.id.rlt_down_consult_fee_info)
    RelativeLayout rlt_down_consult_fee_info;

    @BindView(R.id.rlt_up_consult_fee_info)
    RelativeLayout rlt_up_consult_fee_info;

    @BindView(R.id.tv_consult_clinic_location)
    TextView tv_consult_clinic_location;

    @BindView(R.id.tv_consult_clinic_name)
    TextView tv_consult_clinic_name;

    @BindView(R.id.tv_consult_clinic_opening)
    TextView tv_consult_clinic_opening;

    @BindView(R.id.tv_consult_clinic_opening_title)
    TextView tv_consult_clinic_opening_title;

    @BindView(R.id.tv_consult_dates)
    TextView tv_consult_dates;

    @BindView(R.id.tv_consult_doctor_name)
    TextView tv_consult_doctor_name;

    @BindView(R.id.tv_consult_fee)
    TextView tv_consult_fee;

    @BindView(R.id.tv_consult_fee_card_info)
    TextView tv_consult_fee_card_info;

    @BindView(R.id.tv_consult_fee_invoice_info)
    TextView tv_consult_fee_invoice_info;

    @BindView(R.id.tv_consult_fee_invoice_title)
    TextView tv_consult_fee_invoice_title;

    @BindView(R.id.tv_consult_fee_pay_title)
    TextView tv_consult_fee_pay_title;

    @BindView(R.id.tv_consult_fee_title)
    TextView tv_consult_fee_title;

    @BindView(R.id.tvSelect)
    TextView btnSelect;

    /**
     * Last claim-payment response body, or null when the response had no body.
     */
    DAGetClaimPaymentReturnObj claimPayment;
    DAGetPatientReturnObj patientInfo;

    DAUpAppointmentItem appointmentItem;
    /**
     * Raw appointment JSON from the arguments, kept as text so it can be handed on unchanged to
     * the calendar fragment.
     */
    String consultDetail = "";
    String appointmentId = "";
    /**
     * Both ids stay empty strings when their source is missing, and are sent as such in the
     * claim-payment request.
     */
    String patientId = "";
    String reasonData = "";
    /**
     * Starts false, so the first tap on the fee header expands the breakdown.
     */
    boolean feeExpanded = false;

    /**
     * Puts the reason under the "reasonData" key, the same key onActivityResult reads back.
     */
    public static Intent createReasonIntent(String reasonData2) {
        Intent intent = new Intent();
        intent.putExtra("reasonData", reasonData2);
        return intent;
    }

    /**
     * Adds the new fragment on top and hides this one instead of replacing it, so this view and
     * its state survive. The back-stack entry is named after this class, and popping it shows this
     * screen again.
     */
    private void navigateTo(Fragment fragment, Bundle bundle) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        transaction.add(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(DARescheduleDetailFragment.class.getName());
        transaction.commit();
    }

    /**
     * Wires the three click handlers; it must run after ButterKnife.bind, or the bound views are
     * still null.
     */
    private void onClick() {
        this.imgBackRS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DARescheduleDetailFragment.this.goBack();
            }
        });
        this.rlt_consult_fee_info_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing hides the breakdown and the up indicator and shows the down
                // indicator; expanding does the reverse.
                if (DARescheduleDetailFragment.this.feeExpanded) {
                    DARescheduleDetailFragment.this.rlt_consult_fee_info.setVisibility(View.GONE);
                    DARescheduleDetailFragment.this.rlt_up_consult_fee_info.setVisibility(View.GONE);
                    DARescheduleDetailFragment.this.rlt_down_consult_fee_info.setVisibility(View.VISIBLE);
                    DARescheduleDetailFragment.this.feeExpanded = false;
                    return;
                }
                DARescheduleDetailFragment.this.rlt_consult_fee_info.setVisibility(View.VISIBLE);
                DARescheduleDetailFragment.this.rlt_up_consult_fee_info.setVisibility(View.VISIBLE);
                DARescheduleDetailFragment.this.rlt_down_consult_fee_info.setVisibility(View.GONE);
                DARescheduleDetailFragment.this.feeExpanded = true;
            }
        });
        this.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 14 ties the dialog's result to the branch in onActivityResult that
                // checks for 14.
                DAReasonDialog daReasonDialog = DAReasonDialog.newInstance();
                daReasonDialog.setTargetFragment(DARescheduleDetailFragment.this, 14);
                daReasonDialog.show(DARescheduleDetailFragment.this.getFragmentManager(), AddressTeleDialog.TAG);
            }
        });
    }

    /**
     * Only the stored value "CN" selects the Chinese table; any other stored value loads the
     * English one.
     */
    private void loadLanguage() {
        String language2 = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        String jsonString = StreamUtils.readStreamToString(getResources().openRawResource(language2.equals("CN") ? R.raw.lang_cn : R.raw.lang_en));
        this.language = (LanguageRetunObj) new Gson().fromJson(jsonString, LanguageRetunObj.class);
    }

    public void goBack() {
        FragmentManager fm = getFragmentManager();
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the topmost entry itself is
        // popped as well. This returns to whatever lay under it; it needs at least one back-stack
        // entry.
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), 1);
    }

    /**
     * Does nothing until onCreateView has stored mainActivity, and nothing if the bottom bar was
     * not found.
     */
    void setBottomNavVisible(boolean isVisible) {
        if (this.mainActivity != null) {
            if (isVisible) {
                FrameLayout frameLayout = this.bottomNav;
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            } else {
                FrameLayout frameLayout2 = this.bottomNav;
                if (frameLayout2 != null) {
                    frameLayout2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Switches the activity's toolbar to its logo state, hides the back arrow and hides the bottom
     * bar while this screen is up.
     */
    void hideMainControls() {
        MainActivity mainActivity2 = this.mainActivity;
        if (mainActivity2 != null) {
            mainActivity2.showLogoState();
            if (this.backImage != null) {
                this.backImage.setVisibility(View.GONE);
            }
        }
        setBottomNavVisible(false);
    }

    private void loadClaimPayment() {
        // The dialog is built lazily because getContext is only usable once the fragment is
        // attached.
        if (this.progressDialog == null) {
            this.progressDialog = AppUtils.createProgressDialog(getContext());
        }
        this.progressDialog.show();
        // Requests are signed with the configured encryption key
        String base = SignatureUtils.dateStampedPrefix();
        String signature = SignatureUtils.hmacSha256Base64(base, PrefUtils.getValue(getContext(), "API_ENCRYPTION_KEY"));
        // The patient and appointment ids are set in onCreateView, which always runs before
        // onResume, the caller of this method.
        ApiClients.getSvcClient().create(MediHubApiService.class).getClaimPayment(this.patientId, this.appointmentId, PrefUtils.getValue(getContext(), "API_KEY"), signature).enqueue(new Callback<DAGetClaimPaymentReturnObj>() {
            @Override
            public void onFailure(Call<DAGetClaimPaymentReturnObj> call, Throwable t) {
                // On a network failure the alert shows a plain "Error" message rather than the
                // server's message.
                DARescheduleDetailFragment.this.progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showAlertDialog(DARescheduleDetailFragment.this.getContext(), "Error", "Error", DARescheduleDetailFragment.this.language.getCustomTranslation().getOk(), null);
            }

            @Override
            @SuppressLint({"SetTextI18n"})
            public void onResponse(Call<DAGetClaimPaymentReturnObj> call, Response<DAGetClaimPaymentReturnObj> response) {
                if (response.isSuccessful()) {
                    // The dialog is dismissed before the body is checked, so a null body still
                    // clears the spinner before its alert.
                    DARescheduleDetailFragment.this.progressDialog.dismiss();
                    DARescheduleDetailFragment.this.claimPayment = (DAGetClaimPaymentReturnObj) response.body();
                    if (DARescheduleDetailFragment.this.claimPayment != null) {
                        // Rounds to cents before formatting. For example, "7.456" becomes 745.6,
                        // rounds to 746, and is shown as "$7.46".
                        double roundedFee = Math.round(Double.parseDouble(DARescheduleDetailFragment.this.claimPayment.getConsultFee()) * 100) / 100.0;
                        DARescheduleDetailFragment.this.tv_consult_fee.setText("$" + String.format(Locale.getDefault(), "%.2f", new Object[]{Double.valueOf(roundedFee)}));
                        // "C" marks a card payment and "B" a benefits claim. Any other code leaves
                        // the title, card text and card image as the layout set them.
                        if (DARescheduleDetailFragment.this.claimPayment.getClaimPayments().getConsultPaymentMethod().equals("C")) {
                            DARescheduleDetailFragment.this.tv_consult_fee_pay_title.setText("Paid with Card");
                            if (DARescheduleDetailFragment.this.claimPayment.getClaimPayments().getConsultCardType() != null) {
                                String claimCardType = DARescheduleDetailFragment.this.claimPayment.getClaimPayments().getConsultCardType();
                                DARescheduleDetailFragment.this.tv_consult_fee_card_info.setText("Ending with: " + DARescheduleDetailFragment.this.claimPayment.getClaimPayments().getConsultCardNumber());
                                DARescheduleDetailFragment.this.img_card_paid.setVisibility(View.VISIBLE);
                                // The card type string is first mapped to an index, and the index
                                // then picks the drawable. A type that is not listed maps to -1
                                // and keeps the image visible with its current background.
                                int cardIndex;
                                switch (claimCardType) {
                                    case "Diners Club":
                                        cardIndex = 0;
                                        break;
                                    case "American Express":
                                        cardIndex = 1;
                                        break;
                                    case "MasterCard":
                                        cardIndex = 2;
                                        break;
                                    case "JCB":
                                        cardIndex = 3;
                                        break;
                                    case "Visa":
                                        cardIndex = 4;
                                        break;
                                    case "Discover":
                                        cardIndex = 5;
                                        break;
                                    default:
                                        cardIndex = -1;
                                        break;
                                }
                                switch (cardIndex) {
                                    case 0:
                                        DARescheduleDetailFragment.this.img_card_paid.setBackgroundResource(R.drawable.diners_club);
                                        break;
                                    case 1:
                                        DARescheduleDetailFragment.this.img_card_paid.setBackgroundResource(R.drawable.american_express);
                                        break;
                                    case 2:
                                        DARescheduleDetailFragment.this.img_card_paid.setBackgroundResource(R.drawable.mastercard);
                                        break;
                                    case 3:
                                        DARescheduleDetailFragment.this.img_card_paid.setBackgroundResource(R.drawable.jcb);
                                        break;
                                    case 4:
                                        DARescheduleDetailFragment.this.img_card_paid.setBackgroundResource(R.drawable.my_visa);
                                        break;
                                    case 5:
                                        DARescheduleDetailFragment.this.img_card_paid.setBackgroundResource(R.drawable.discover);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (DARescheduleDetailFragment.this.claimPayment.getClaimPayments().getConsultPaymentMethod().equals("B")) {
                            DARescheduleDetailFragment.this.tv_consult_fee_pay_title.setText("Paid with Benefits");
                            DARescheduleDetailFragment.this.img_card_paid.setVisibility(View.GONE);
                            DARescheduleDetailFragment.this.tv_consult_fee_card_info.setText("Benefit Claims");
                        }
                        // The invoice text is filled in for every non-null body, whatever the
                        // payment method.
                        DARescheduleDetailFragment.this.tv_consult_fee_invoice_info.setText(DARescheduleDetailFragment.this.claimPayment.getROCNO());
                        return;
                    }
                    // A successful response with an empty body is shown as a connection error.
                    AppUtils.showAlertDialog(DARescheduleDetailFragment.this.getContext(), "Error", "Connection Error", DARescheduleDetailFragment.this.language.getCustomTranslation().getOk(), null);
                    return;
                }
                DARescheduleDetailFragment.this.progressDialog.dismiss();
                AppUtils.showAlertDialog(DARescheduleDetailFragment.this.getContext(), "Error", "Connection Error", DARescheduleDetailFragment.this.language.getCustomTranslation().getOk(), null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any cancelled or failed result is ignored.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 14) {
            // Reads the key written by createReasonIntent. The calendar fragment then gets the raw
            // appointment JSON, the reason and page "reschedule".
            this.reasonData = data.getStringExtra("reasonData");
            Bundle bundle = new Bundle();
            bundle.putString("consultDetail", this.consultDetail);
            bundle.putString("reasonData", this.reasonData);
            bundle.putString("page", "reschedule");
            navigateTo(new DACalendarScheduleFragment(), bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before onClick wires listeners and before onViewCreated fills them.
        View ViewFragment = inflater.inflate(R.layout.fragment_da_reschedule_detail, container, false);
        ButterKnife.bind(this, ViewFragment);
        // The window pans rather than resizes when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Also registers this fragment as the activity's current fragment, through the static
        // field.
        this.mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;
        loadLanguage();
        // The toolbar, back arrow and bottom bar belong to the activity's layout, so they are
        // found through the shared MainActivity instance rather than this fragment's view.
        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        this.backImage = MainActivity.instance.findViewById(R.id.img_back);
        this.bottomNav = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);
        hideMainControls();
        // A null or empty preference leaves patientInfo null and patientId empty.
        String preference = AppUtils.getPreference(getContext(), "da_m_get");
        String strDoctor = preference;
        if (!(preference == null || strDoctor.equals(""))) {
            this.patientInfo = (DAGetPatientReturnObj) new Gson().fromJson(strDoctor, DAGetPatientReturnObj.class);
            this.patientId = this.patientInfo.getPatientId();
        }
        Gson gson = new Gson();
        Bundle arguments = getArguments();
        // The appointment id is read from the nested appointment details. onViewCreated reads
        // appointmentItem, so the fragment needs this argument to display anything.
        if (!(arguments == null || arguments.getString("consultDetail") == null)) {
            this.consultDetail = arguments.getString("consultDetail");
            this.appointmentItem = (DAUpAppointmentItem) gson.fromJson(this.consultDetail, DAUpAppointmentItem.class);
            this.appointmentId = this.appointmentItem.getAppointmentDetails().getAppointmentId();
        }
        onClick();
        return ViewFragment;
    }

    /**
     * Dismissing here keeps a shown dialog from outliving the view it was opened over.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ProgressDialog progressDialog2 = this.progressDialog;
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Keeps the bottom bar hidden both when this fragment is hidden under the calendar screen and
     * when it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setBottomNavVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setBottomNavVisible(false);
        // Runs on every resume, so coming back from the calendar screen fetches and redraws the
        // payment again.
        loadClaimPayment();
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The doctor avatar is cropped to a circle; the clinic logo below is loaded without a
        // transformation.
        // An empty link loads nothing, as a null one does; Picasso refuses an empty path.
        String imgUrl = this.appointmentItem.getProviderInfo().getProviderImgUrl();
        RequestCreator avatarRequest = Picasso.get().load(imgUrl == null || imgUrl.trim().isEmpty() ? null : imgUrl);
        avatarRequest.transform(new CircleTransformation());
        avatarRequest.into(this.img_consult_doctor_avatar);
        this.tv_consult_doctor_name.setText(this.appointmentItem.getProviderInfo().getProviderName());
        String updatedDate = this.appointmentItem.getAppointmentDetails().getAppointmentTime();
        if (updatedDate != null) {
            // Convert the UTC appointment time to the device time zone
            Locale.setDefault(Locale.US);
            // The input pattern expects a literal trailing 'Z' and reads the time as UTC. The
            // output pattern is formatted in the device zone. For example, 14:30 UTC on a UTC+8
            // device shows as 10:30PM, followed by the day and the full month name.
            SimpleDateFormat DSTFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            DSTFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat Format = new SimpleDateFormat("hh:mma, dd MMMM", Locale.ENGLISH);
            Format.setTimeZone(TimeZone.getDefault());
            // When parsing fails the stack trace is printed and date stays null before formatting.
            Date date = null;
            try {
                date = DSTFormat.parse(updatedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            updatedDate = Format.format(date);
        }
        this.tv_consult_dates.setText(updatedDate);
        // The clinic logo is loaded without a transformation, unlike the circular doctor avatar.
        Picasso.get().load(this.appointmentItem.getClinic().getClinicLogo()).into(this.img_consult_clinic_avatar);
        this.tv_consult_clinic_name.setText(this.appointmentItem.getClinic().getName());
        this.tv_consult_clinic_location.setText(this.appointmentItem.getClinic().getAddress());
        this.tv_consult_clinic_opening_title.setText(this.appointmentItem.getClinic().getOpeningHrs());
    }
}
