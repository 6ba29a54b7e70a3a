package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cyvevia.medihub.Model.FullerUser;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.View.Fragment.TeleMedicalDeliveryFragment;
import com.cyvevia.medihub.View.Fragment.TelePersonalFragment;
import com.cyvevia.medihub.View.Fragment.TeleProfileFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AddressTeleDialog extends BaseDialogFragment {

   @BindView(R.id.txt_address1)
    EditText txt_address1;
    @BindView(R.id.txt_address2)
    EditText txt_address2;
    @BindView(R.id.txt_address3)
    EditText txt_address3;
    @BindView(R.id.txt_postal_code)
    EditText txt_postal_code;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.ln_same)
    LinearLayout ln_same;
    @BindView(R.id.cb_same)
    CheckBox cb_same;
    public final static String TAG = AddressTeleDialog.class.getSimpleName();



    private LanguageRetunObj languageData;



    List<MemberList> members = new ArrayList<>();

   /**
    * Working strings: the address* fields hold the last saved text, addressType is "0", "1" or
    * anything else, and the two JSON strings are empty when no address was given.
    */
   private String address1="",address2="",address3="",postalCode="",addressType="",currentJson="",deliveryJson="";
    /**
     * The address shown on open: deliveryAddress for type "0" and the default type, currentAddress
     * for "1".
     */
    private FullerUser.DeliveryAddress selectedAddress = null;
    private FullerUser.DeliveryAddress deliveryAddress = null;
    private FullerUser.DeliveryAddress currentAddress = null;
    /**
     * When true, the "same as delivery" row is shown so the user can copy deliveryAddress into the
     * fields.
     */
    private boolean showSameCheckbox = false;


    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read again here, with the fields as defaults, so the values from
        // newInstance are still present if the framework recreates the fragment.
        Bundle args = getArguments();
        if (args != null) {
            addressType = args.getString("addressType", addressType);
            deliveryJson = args.getString("deliveryJson", deliveryJson);
            currentJson = args.getString("currentJson", currentJson);
            showSameCheckbox = args.getBoolean("showSameCheckbox", showSameCheckbox);
        }

        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);

        // languageData supplies the localized no-internet alert that onClick shows.
        languageData = AppUtils.loadLanguage(getActivity(),
                PrefUtils.getPreference(getActivity().getApplicationContext(),
                        "LanguagePrefKey"));
        RealmDbHelper dbHelper = RealmDbHelper.getInstance();
        members.addAll(dbHelper.getAllMembers());
        Gson gson = new Gson();

        // JSON is parsed only when present, so an address left empty stays null and the later
        // prefill code skips it.
        if (!deliveryJson.equals("")) {
            deliveryAddress = gson.fromJson(deliveryJson, FullerUser.DeliveryAddress.class);
        }

        if (!currentJson.equals("")) {
            currentAddress = gson.fromJson(currentJson, FullerUser.DeliveryAddress.class);
        }

        // Back press and outside taps do not dismiss the dialog, so only the close icon or a
        // successful save closes it.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window exists only after the dialog is shown, so its size is set here rather than in
        // onCreate.
        Dialog dlg = getDialog();
        if (dlg != null) {
            //Full-screen dialog
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dlg.getWindow().setLayout(width, height);
            // Colour 0 is fully transparent, so the layout's own background is the only one drawn.
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Save starts enabled, and empty required fields are caught by validateInputs when it is
        // clicked.
        btnSave.setText("Save");
        enableSaveButton();

        // Example: newInstance("1", d, c, false) gives the "Current Location" text and prefills
        // from the parsed c. Any code other than "0" or "1" falls through to the prescription
        // wording with the delivery address.
        if (addressType.equals("0")) {
            txtTitle.setText("Delivery Address");
            txtSubTitle.setText("Please provide the address to deliver your medications");
            selectedAddress = deliveryAddress;
        } else if (addressType.equals("1")) {
            txtTitle.setText("Current Location");
            txtSubTitle.setText("Please provide the address of your current location so that we can reach you in case of emergency");
            selectedAddress = currentAddress;
        } else {
            txtTitle.setText("Your Address");
            txtSubTitle.setText("Please provide the address to deliver your prescription");
            selectedAddress = deliveryAddress;
        }

        // Only non-null lines are copied, so a missing line leaves its field empty.
        if (selectedAddress != null) {
            if (selectedAddress.getAddressLine1() != null) {
                txt_address1.setText(selectedAddress.getAddressLine1());
            }

            if (selectedAddress.getAddressLine2() != null) {
                txt_address2.setText(selectedAddress.getAddressLine2());
            }

            if (selectedAddress.getAddressLine3() != null) {
                txt_address3.setText(selectedAddress.getAddressLine3());
            }

            if (selectedAddress.getAddressPostalCode() != null) {
                txt_postal_code.setText(selectedAddress.getAddressPostalCode());
            }
        }

        if (showSameCheckbox) {
            ln_same.setVisibility(View.VISIBLE);
        }

        // The watchers are attached after prefill, so setting the initial text does not run
        // afterTextChanged.
        txt_address1.addTextChangedListener(addressWatcher);
        txt_postal_code.addTextChangedListener(addressWatcher);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_tele_address_location;
    }

    /**
     * enableSaveButton and enableSaveOnInput both enable the button, so every path that calls them
     * leaves Save clickable.
     */
    private void enableSaveButton() {
        btnSave.setEnabled(true);
    }

    private void enableSaveOnInput() {
        btnSave.setEnabled(true);
    }


    private boolean validateInputs() {
        boolean b = true;

        if (txt_address1.getText().toString().equals("")) {
            b = false;
            showToast("House/Block No. cannot be empty");
        }
        if (txt_postal_code.getText().toString().isEmpty()) {
            b = false;
            showToast("Postal Code cannot be empty");
        }

        return b;
    }

    private final TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (txt_address1.getText().toString().length() != 0 &&
                    txt_postal_code.getText().toString().length() != 0) {
                enableSaveOnInput();
            } else {
                enableSaveButton();
            }
        }
    };

    /**
     * Stores the values both in the arguments Bundle (read back in onCreate) and directly in the
     * fields.
     */
    public static AddressTeleDialog newInstance(String addressType, String deliveryAddress, String currentAddress, boolean showSameCheckBox) {
        AddressTeleDialog dialog = new AddressTeleDialog();
        Bundle args = new Bundle();
        args.putString("addressType", addressType);
        args.putString("deliveryJson", deliveryAddress);
        args.putString("currentJson", currentAddress);
        args.putBoolean("showSameCheckbox", showSameCheckBox);
        dialog.setArguments(args);
        dialog.addressType = addressType;
        dialog.deliveryJson = deliveryAddress;
        dialog.currentJson = currentAddress;
        dialog.showSameCheckbox = showSameCheckBox;
        return dialog;
    }

    /**
     * Returns without dismissing when there is no target fragment, so the dialog stays open in
     * that case.
     */
    private void sendResultToTarget(String addressJson, String address) {
        if (getTargetFragment() == null) return;

        Intent data = null;

        // Request codes used by the calling fragments
        switch (getTargetRequestCode()) {
            case 1:
            case 2:
                data = TelePersonalFragment.createResultIntent(addressJson, address);
                break;
            case 3:
            case 4:
                data = TeleProfileFragment.buildAddressResult(addressJson, address);
                break;
            case 5:
                data = TeleMedicalDeliveryFragment.createAddressResultIntent(addressJson, address);
                break;
        }

        // The result is delivered by calling the target's onActivityResult directly with the same
        // request code, and the dialog then closes.
        getTargetFragment().onActivityResult(
                getTargetRequestCode(), Activity.RESULT_OK, data);
        dismiss();
    }

    private void showToast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.imgClose)
    public void closeAddress() {
        dismiss();
    }

    /**
     * Checked: copies the delivery address in and disables and greys all four fields. If
     * deliveryAddress is null, nothing changes. Unchecked: restores currentAddress, or clears the
     * fields if there is none, and re-enables them.
     */
    @OnCheckedChanged(R.id.cb_same)
    public void onChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            if (deliveryAddress != null) {
                if (deliveryAddress.getAddressLine1() != null) {
                    txt_address1.setText(deliveryAddress.getAddressLine1());
                }

                if (deliveryAddress.getAddressLine2() != null) {
                    txt_address2.setText(deliveryAddress.getAddressLine2());
                }

                if (deliveryAddress.getAddressLine3() != null) {
                    txt_address3.setText(deliveryAddress.getAddressLine3());
                }

                if (deliveryAddress.getAddressPostalCode() != null) {
                    txt_postal_code.setText(deliveryAddress.getAddressPostalCode());
                }

                // Locking the fields keeps the copied delivery address from being edited while the
                // box is checked.
                txt_address1.setEnabled(false);
                txt_address1.setTextColor(getResources().getColor(R.color.colorHintText));
                txt_address2.setEnabled(false);
                txt_address2.setTextColor(getResources().getColor(R.color.colorHintText));
                txt_address3.setEnabled(false);
                txt_address3.setTextColor(getResources().getColor(R.color.colorHintText));
                txt_postal_code.setEnabled(false);
                txt_postal_code.setTextColor(getResources().getColor(R.color.colorHintText));
                enableSaveOnInput();
            }
        } else {
            if (currentAddress != null) {
                // Only non-null lines overwrite the fields, so a null line keeps whatever text was
                // there, such as copied delivery text.
                if (currentAddress.getAddressLine1() != null) {
                    txt_address1.setText(currentAddress.getAddressLine1());
                }

                if (currentAddress.getAddressLine2() != null) {
                    txt_address2.setText(currentAddress.getAddressLine2());
                }

                if (currentAddress.getAddressLine3() != null) {
                    txt_address3.setText(currentAddress.getAddressLine3());
                }

                if (currentAddress.getAddressPostalCode() != null) {
                    txt_postal_code.setText(currentAddress.getAddressPostalCode());
                }

            } else {
                txt_address1.setText("");
                txt_address2.setText("");
                txt_address3.setText("");
                txt_postal_code.setText("");
            }

            // Editing is re-enabled whichever branch ran above.
            txt_address1.setEnabled(true);
            txt_address1.setTextColor(getResources().getColor(R.color.lf_sub_text));
            txt_address2.setEnabled(true);
            txt_address2.setTextColor(getResources().getColor(R.color.lf_sub_text));
            txt_address3.setEnabled(true);
            txt_address3.setTextColor(getResources().getColor(R.color.lf_sub_text));
            txt_postal_code.setEnabled(true);
            txt_postal_code.setTextColor(getResources().getColor(R.color.lf_sub_text));
            enableSaveButton();
        }
    }

    @OnClick(R.id.btnSave)
    public void onClick() {
        // Nothing is sent unless both validation and the network check pass. Otherwise a toast
        // explains why and the dialog stays open.
        if (validateInputs()) {
            if (AppUtils.isNetworkAvailable(getContext())) {
                address1 = txt_address1.getText().toString();
                address2 = txt_address2.getText().toString();
                address3 = txt_address3.getText().toString();
                postalCode = txt_postal_code.getText().toString();
                // Empty optional lines are skipped. Example: "Blk 5", "", "Unit 3", "560001" gives
                // addressText ", Unit 3, 560001" and the address "Blk 5, Unit 3, 560001".
                String addressText = "";

                if (!address2.isEmpty())
                    addressText = ", " + address2;
                if (!address3.isEmpty())
                    addressText = addressText + ", " + address3;
                addressText = addressText + ", " + postalCode;
                // This local deliveryAddress shadows the field, so the parsed address passed in is
                // not changed. The new object is serialized to JSON for the target.
                FullerUser.DeliveryAddress deliveryAddress = new FullerUser.DeliveryAddress(address1, address2, address3, postalCode);
                String json = new Gson().toJson(deliveryAddress);
                String address = address1 + addressText;
                sendResultToTarget(json, address);
            } else {
                Toast.makeText(getActivity(), languageData.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
