/*
 * Collects the delivery choices for a prescribed-medicine order and hands them to
 * TeleMPaymentOptionsFragment, together with the order data it was given. onCreateView reads the
 * JSON arguments with Gson, takes the saved address from the user data, and turns the delivery
 * reply into one radio button per slot. The creation code, the address dialog's result and the
 * Next check all share deliveryAddressJson and addressFull, and each of them sets the two
 * together. The slots list and the radio buttons share an index through each button's tag.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Dialogs.AddressTeleDialog;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MedicalDeliveryReturnObj;
import com.cyvevia.medihub.Model.MedicalDeliveryTimeObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery of the prescribed medicine: the delivery address (changed through AddressTeleDialog,
 * request code 5), a delivery slot from the delivery-time reply, and notes for the courier. Next
 * opens the payment options with everything chosen here.
 */
public class TeleMedicalDeliveryFragment extends Fragment {

    @BindView(R.id.img_back_delivery) ImageView img_back_delivery;
    @BindView(R.id.txt_delivery_address) TextView txt_delivery_address;
    @BindView(R.id.txt_change_address) TextView txt_change_address;
    @BindView(R.id.rg_delivery_slots) RadioGroup rg_delivery_slots;
    @BindView(R.id.txt_no_slot) TextView txt_no_slot;
    @BindView(R.id.et_delivery_notes) EditText et_delivery_notes;
    @BindView(R.id.btn_delivery_next) Button btn_delivery_next;

    /**
     * Sent as the address dialog's target request code and checked in onActivityResult, which
     * ignores any other code.
     */
    private static final int REQUEST_ADDRESS = 5;

    /**
     * Argument strings are passed on unchanged to the payment screen. An absent key overwrites the
     * empty default with null.
     */
    private String appointmentInfo = "";
    private String deliveryData = "";
    private String userData = "";
    private String pageType = "";
    private String drugCost = "";
    private String paymentOption = "";
    /**
     * The chosen address is kept in two forms: Gson JSON of the address object, sent on as
     * deliveryAddress, and one line of text for display and for the success screen.
     */
    private String deliveryAddressJson = "";
    private String addressFull = "";
    /**
     * Delivery slots in reply order. A radio button's tag is its index in this list.
     */
    private List<MedicalDeliveryTimeObj> slots = new ArrayList<>();
    /**
     * Translated strings loaded from a raw JSON file, used for the OK label of the error dialogs.
     */
    private LanguageRetunObj language;

    /**
     * The address dialog's result for this screen: the address as JSON and as one line.
     */
    public static Intent createAddressResultIntent(String addressData, String fullAddress) {
        // The extra keys "addressData" and "full_address" are the ones onActivityResult reads, so
        // both sides must change together.
        Intent intent = new Intent();
        intent.putExtra("addressData", addressData);
        intent.putExtra("full_address", fullAddress);
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tele_medical_delivery, container, false);
        ButterKnife.bind(this, view);
        MainActivity.currentFragment = this;
        loadLanguage();

        Gson gson = new Gson();
        Bundle bundle = getArguments();
        if (bundle != null) {
            appointmentInfo = bundle.getString("appointmentInfo");
            deliveryData = bundle.getString("deliveryData");
            userData = bundle.getString("userData");
            pageType = bundle.getString("pageType");
            drugCost = bundle.getString("drugCost");
            paymentOption = bundle.getString("paymentOption");
        }

        // The member's saved delivery address is the first choice.
        if (!TextUtils.isEmpty(userData)) {
            // userData is the JSON of LFUserInfoReturnObj.Data. A user without a delivery address
            // leaves both address fields empty.
            LFUserInfoReturnObj.Data userInfo = gson.fromJson(userData, LFUserInfoReturnObj.Data.class);
            if (userInfo != null && userInfo.getDeliveryAddress() != null) {
                LFUserInfoReturnObj.Data.DeliveryAddress address = userInfo.getDeliveryAddress();
                deliveryAddressJson = gson.toJson(address);
                addressFull = joinAddress(address.getAddressLine1(), address.getAddressLine2(), address.getAddressLine3(), address.getAddressPostalCode());
            }
        }
        // With no address yet, a prompt fills the address line, and Next stays blocked until the
        // dialog returns an address.
        txt_delivery_address.setText(addressFull.isEmpty() ? "Please add a delivery address" : addressFull);

        if (!TextUtils.isEmpty(deliveryData)) {
            MedicalDeliveryReturnObj delivery = gson.fromJson(deliveryData, MedicalDeliveryReturnObj.class);
            if (delivery != null && delivery.getData() != null) {
                // The reply's list replaces the empty default. A reply without data leaves no
                // slots, which shows the no-slot message.
                slots = delivery.getData();
            }
        }
        showSlots();

        img_back_delivery.setOnClickListener(v -> goBack());
        txt_change_address.setOnClickListener(v -> openAddressDialog());
        btn_delivery_next.setOnClickListener(v -> onNextClicked());
        return view;
    }

    private void loadLanguage() {
        int resId = R.raw.lang_en;
        // Any language preference other than "CN" loads the English file.
        if (PrefUtils.getPreference(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN")) {
            resId = R.raw.lang_cn;
        }
        String json = StreamUtils.readStreamToString(getResources().openRawResource(resId));
        language = new Gson().fromJson(json, LanguageRetunObj.class);
    }

    private String joinAddress(String line1, String line2, String line3, String postalCode) {
        StringBuilder builder = new StringBuilder();
        // Null and empty parts are skipped and the rest are joined with ", ": "A", null, "", "B"
        // gives "A, B", and all parts empty gives "".
        for (String part : new String[]{line1, line2, line3, postalCode}) {
            if (part != null && !part.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * One choice per slot: its date and its time window.
     */
    private void showSlots() {
        // Clearing first stops a repeated call from adding the slots twice.
        rg_delivery_slots.removeAllViews();
        for (int i = 0; i < slots.size(); i++) {
            MedicalDeliveryTimeObj slot = slots.get(i);
            RadioButton button = new RadioButton(getContext());
            // Each button needs its own id so the RadioGroup keeps a single choice and
            // getCheckedRadioButtonId can report it.
            button.setId(View.generateViewId());
            button.setTag(i);
            button.setText(slot.getDateTime() + "  " + slot.getTimeSlot());
            rg_delivery_slots.addView(button);
        }
        txt_no_slot.setVisibility(slots.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openAddressDialog() {
        AddressTeleDialog dialog = AddressTeleDialog.newInstance("0", deliveryAddressJson, "", false);
        // The request code lets onActivityResult recognise this dialog's result, which comes back
        // to this fragment as its target.
        dialog.setTargetFragment(this, REQUEST_ADDRESS);
        dialog.show(getFragmentManager(), AddressTeleDialog.TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is taken, so cancelling keeps the previous address. Missing
        // extras become null, and the Next check catches them.
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            deliveryAddressJson = data.getStringExtra("addressData");
            addressFull = data.getStringExtra("full_address");
            txt_delivery_address.setText(addressFull);
        }
    }

    private void onNextClicked() {
        // Checks run in order, address first and then slot, and each one shows a single error
        // dialog and stops.
        if (TextUtils.isEmpty(addressFull) || TextUtils.isEmpty(deliveryAddressJson)) {
            AppUtils.showErrorDialog(getContext(), "", "Please add a delivery address", language.getCustomTranslation().getOk(), null);
            return;
        }
        int checkedId = rg_delivery_slots.getCheckedRadioButtonId();
        if (checkedId == -1) {
            AppUtils.showErrorDialog(getContext(), "", "Please choose a delivery time", language.getCustomTranslation().getOk(), null);
            return;
        }
        // The checked button's tag holds the slot index written in showSlots.
        MedicalDeliveryTimeObj slot = slots.get((Integer) rg_delivery_slots.findViewById(checkedId).getTag());

        Bundle bundle = new Bundle();
        bundle.putString("appointmentInfo", appointmentInfo);
        bundle.putString("deliveryAddress", deliveryAddressJson);
        bundle.putString("pageType", pageType);
        bundle.putString("drugCost", drugCost);
        bundle.putString("paymentOption", paymentOption);
        // dateSelected, deliveryBeginTime, deliveryEndTime and addressFull are the keys
        // TeleMSuccessfullFragment reads for its delivery details.
        bundle.putString("dateSelected", slot.getDateTime());
        bundle.putString("deliveryBeginTime", slot.getDeliveryTime());
        bundle.putString("deliveryEndTime", slot.getEndTime());
        bundle.putString("addressFull", addressFull);
        bundle.putString("notes", et_delivery_notes.getText().toString());

        Fragment fragment = new TeleMPaymentOptionsFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Adding and hiding, instead of replacing, keeps this view with its chosen slot and notes,
        // so popping this back stack entry shows it again unchanged.
        transaction.add(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(TeleMedicalDeliveryFragment.class.getName());
        transaction.commit();
    }

    private void goBack() {
        FragmentManager fm = getFragmentManager();
        // Pops the newest back stack entry, found by its id, together with everything above it. At
        // least one entry must exist, since the index is the count minus one.
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
