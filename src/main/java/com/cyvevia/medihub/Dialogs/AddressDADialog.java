/*
 * A full-screen dialog for entering an address in four fields, then sending it back to the
 * fragment that opened it. onCreate reads the address type, the delivery and current addresses as
 * JSON, and a flag for the "same as delivery" checkbox from the arguments. onViewCreated picks a
 * title and prefills the fields from one of those addresses. The checkbox swaps the fields between
 * the delivery address, which it locks, and the current address, which stays editable. Save checks
 * the inputs and the network, then hands both a JSON form and a comma-joined display string to the
 * target fragment through onActivityResult.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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

public class AddressDADialog extends BaseDialogFragment {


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


    /**
     * Filled from the Realm helper in onCreate.
     */
    List<MemberList> memberList = new ArrayList<>();

    private String addressLine1 = "";
    private String addressLine2 = "";
    private String addressLine3 = "";
    private String postalCode = "";
    private String addressType ="";
    /**
     * Empty strings mean that no address was passed, so onCreate skips JSON parsing for them.
     */
    private String currentAddressJson="", deliveryAddressJson="";

    /**
     * The address used to prefill the fields, chosen in onViewCreated by addressType.
     */
    private FullerUser.DeliveryAddress selectedAddress = null;
    private FullerUser.DeliveryAddress deliveryAddress = null;
    private FullerUser.DeliveryAddress currentAddress = null;

    /**
     * Set from the "showSameCheckbox" argument. Only true makes the checkbox row visible.
     */
    private boolean showSameOption=false;

    private LanguageRetunObj languageObj;
    /**
     * Attached to the first address line and the postal code only, the two fields that
     * validateInputs requires.
     */
    private final TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (txt_address1.getText().toString().length() != 0 && txt_postal_code.getText().toString().length() != 0) {
                enableSaveButton();
            } else {
                showDefaultSaveState();
            }
        }
    };



    /**
     * Both this and enableSaveButton enable the button, so Save stays tappable whatever the fields
     * hold. validateInputs on click is what rejects empty input.
     */
    private void showDefaultSaveState() {
        btnSave.setEnabled(true);
    }

    private void enableSaveButton() {
        btnSave.setEnabled(true);
    }
    /**
     * Both checks run, so two toasts can appear for one tap. Text made of spaces only is not empty
     * and passes.
     */
    private boolean validateInputs() {
        boolean valid = true;
        if (txt_address1.getText().toString().equals("")) {
            showToast("House/Block No. cannot be empty");
            valid = false;
        }if (txt_postal_code.getText().toString().isEmpty()) {
                showToast("Postal Code cannot be empty");
                valid = false;
            }


        return valid;
    }

    /**
     * Without a target fragment it returns before dismiss(), so the dialog stays open.
     */
    private void returnResultToTarget(String addressJson, String addressValue) {
        if (getTargetFragment() == null) {
            return;
        }

        Intent resultIntent = null;
        // Codes 1 and 2 go to TelePersonalFragment, 3 and 4 to TeleProfileFragment, and 5 to
        // TeleMedicalDeliveryFragment. Any other code still sends RESULT_OK, but with a null
        // intent.
        switch (getTargetRequestCode()) {
            case 1:
            case 2:
                resultIntent = TelePersonalFragment.createResultIntent(addressJson, addressValue);
                break;
            case 3:
            case 4:
                resultIntent = TeleProfileFragment.buildAddressResult(addressJson, addressValue);
                break;
            case 5:
                resultIntent = TeleMedicalDeliveryFragment.createAddressResultIntent(addressJson, addressValue);
                break;
            default:
                break;
        }
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, resultIntent);
        dismiss();
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.imgClose)
    public void closeAddress() {
        dismiss();
    }

    @OnCheckedChanged(R.id.cb_same)
    public void onChecked(CompoundButton buttonView, boolean isChecked) {
        // Handle checkbox state changes
        if (isChecked) {
            if (deliveryAddress != null) {
                // Null parts are skipped, so any text already in that field stays as it was.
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


                txt_address1.setEnabled(false);
                txt_address1.setTextColor(getResources().getColor(R.color.colorHintText));

                txt_address2.setEnabled(false);
                txt_address2.setTextColor(getResources().getColor(R.color.colorHintText));

                txt_address3.setEnabled(false);
                txt_address3.setTextColor(getResources().getColor(R.color.colorHintText));
                txt_postal_code.setEnabled(false);
                txt_postal_code.setTextColor(getResources().getColor(R.color.colorHintText));

                // Locked fields cannot be edited, so the button is enabled here directly instead
                // of through the text watcher.
                enableSaveButton();

            }
        } else {

            if (currentAddress != null) {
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

            }else {
                txt_address1.setText("");
                txt_address2.setText("");
                txt_address3.setText("");
                txt_postal_code.setText("");
            }

            // Enable input fields if checkbox is unchecked
            txt_address1.setEnabled(true);
            txt_address1.setTextColor(getResources().getColor(R.color.lf_sub_text));
            txt_address2.setEnabled(true);
            txt_address2.setTextColor(getResources().getColor(R.color.lf_sub_text));
            txt_address3.setEnabled(true);
            txt_address3.setTextColor(getResources().getColor(R.color.lf_sub_text));
            txt_postal_code.setEnabled(true);
            txt_postal_code.setTextColor(getResources().getColor(R.color.lf_sub_text));

            showDefaultSaveState();
        }
    }



    @OnClick(R.id.btnSave)
    public void onClick() {
        // Validation comes first, so an empty field shows its toast even when offline.
        if (validateInputs()) {
            if (AppUtils.isNetworkAvailable(getContext())) {

                addressLine1 = txt_address1.getText().toString();
                addressLine2 = txt_address2.getText().toString();
                addressLine3 = txt_address3.getText().toString();
                postalCode = txt_postal_code.getText().toString();

                // Optional lines get a leading ", " only when they are non-empty, so no double
                // commas appear. For example, "A", "", "C" and "P1" give "A, C, P1".
                String line2 = "", line3 = "", postalCodeLine = "";

                if (!addressLine2.isEmpty()) {
                    line2 = ", " + addressLine2;
                }
                if (!addressLine3.isEmpty()) {
                    line3 = ", " + addressLine3;
                }

                // The postal code always gets a separator, since validation ensures it is present.
                postalCodeLine = ", " + postalCode;

                // This object, serialized by Gson, is the machine-readable half of the result.
                // addressValueStr is the display half.
                FullerUser.DeliveryAddress address = new FullerUser.DeliveryAddress(
                        addressLine1,
                        addressLine2,
                        addressLine3,
                        postalCode
                );

                Gson gson = new Gson();
                String json = gson.toJson(address);
                String addressValueStr = addressLine1 + line2 + line3 + postalCodeLine;

                returnResultToTarget(json, addressValueStr);

            } else {
                Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            }
        }
    }



    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Argument defaults are the fields' own initial values, so missing keys leave an empty
        // type, no addresses and a hidden checkbox row.
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            addressType = args.getString("addressType", addressType);
            deliveryAddressJson = args.getString("deliveryJson", deliveryAddressJson);
            currentAddressJson = args.getString("currentJson", currentAddressJson);
            showSameOption = args.getBoolean("showSameCheckbox", showSameOption);
        }

        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);

        // The no-internet message in onClick comes from this object, so it must be loaded before
        // Save can be tapped.
        languageObj = AppUtils.loadLanguage(getActivity(), PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey"));

        RealmDbHelper dbRealm = RealmDbHelper.getInstance();
        memberList.addAll(dbRealm.getAllMembers());
        Gson gson=new Gson();
        // Parsing runs only for non-empty JSON, so deliveryAddress and currentAddress stay null
        // when they were not passed.
        if (!deliveryAddressJson.equals("")) {
            deliveryAddress = gson.fromJson(deliveryAddressJson, FullerUser.DeliveryAddress.class);
        }

        if(!currentAddressJson.equals("")) {
            currentAddress =gson.fromJson(currentAddressJson, FullerUser.DeliveryAddress.class);
        }

        // Back and outside taps are ignored, so the dialog closes only through the close icon or a
        // successful save.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The dialog fills the screen, and the transparent window background lets the layout
            // draw its own backdrop.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnSave.setText("Save");
        showDefaultSaveState();

        // "0" selects the delivery address and "1" the current address. Any other value, including
        // the empty default, shows a generic title with the delivery address.
        if (addressType.equals("0")) {
            txtTitle.setText("Delivery Address");
            txtSubTitle.setText("Please provide the address to deliver your medications");
            selectedAddress=deliveryAddress;
        } else if(addressType.equals("1")){
            txtTitle.setText("Current Location");
            txtSubTitle.setText("Please provide the address of your current location so that we can reach you in case of emergency");
            selectedAddress=currentAddress;
        }else{
            txtTitle.setText("Your Address");
            txtSubTitle.setText("Please provide the address to deliver your prescription");
            selectedAddress=deliveryAddress;
        }


        // Fields are prefilled before the watchers are attached below, so prefilling does not run
        // afterTextChanged.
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

        // The checkbox row is only ever made visible here and is never hidden by code.
        if (showSameOption){
            ln_same.setVisibility(View.VISIBLE);
        }
        txt_address1.addTextChangedListener(addressTextWatcher);
        txt_postal_code.addTextChangedListener(addressTextWatcher);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_tele_address_location;
    }
}
