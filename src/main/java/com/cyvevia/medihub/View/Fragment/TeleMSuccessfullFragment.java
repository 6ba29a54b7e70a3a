/*
 * Shows the result of a medicine order from the strings in its arguments and leads back to home.
 * onCreateView binds the views, fills them from the arguments and wires the button. formatTime
 * turns the two delivery times into clock text. goHome clears the back stack and puts HomeFragment
 * in the frame.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.View.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Confirmation after the prescribed medicine is ordered: the delivery code, the delivery date
 * and time window, and the address. The button returns to the home screen.
 */
public class TeleMSuccessfullFragment extends Fragment {

    @BindView(R.id.tv_order_success) TextView tv_order_success;
    @BindView(R.id.tv_delivery_code) TextView tv_delivery_code;
    @BindView(R.id.tv_delivery_date) TextView tv_delivery_date;
    @BindView(R.id.tv_delivery_time) TextView tv_delivery_time;
    @BindView(R.id.tv_delivery_address) TextView tv_delivery_address;
    @BindView(R.id.btn_order_home) Button btn_order_home;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tele_medicine_success, container, false);
        ButterKnife.bind(this, view);
        // Records this screen in the activity's shared static field, which other screens also set
        // when they show.
        MainActivity.currentFragment = this;

        Bundle bundle = getArguments();
        // Without arguments, the delivery views keep their layout text, and only the confirmation
        // line and the button are set.
        if (bundle != null) {
            String deliveryCode = bundle.getString("deliveryCode");
            // A missing code still shows the label, as "Delivery Code: ".
            tv_delivery_code.setText("Delivery Code: " + (deliveryCode != null ? deliveryCode : ""));
            tv_delivery_date.setText(bundle.getString("dateSelected"));
            // Each end is formatted on its own, so a missing begin time with an end of "x" shows "
            // - x".
            tv_delivery_time.setText(formatTime(bundle.getString("deliveryBeginTime")) + " - " + formatTime(bundle.getString("deliveryEndTime")));
            tv_delivery_address.setText(bundle.getString("addressFull"));
        }
        tv_order_success.setText("Your medicine order is confirmed!");

        btn_order_home.setOnClickListener(v -> goHome());
        return view;
    }

    /**
     * Delivery times travel as epoch milliseconds.
     */
    private String formatTime(String millis) {
        // Null or empty input gives an empty string. A numeric string is read as epoch
        // milliseconds and shown as hour, minutes and AM/PM in the device's default time zone.
        if (millis == null || millis.isEmpty()) {
            return "";
        }
        try {
            return new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            // Non-numeric text such as "10:00" is shown as received instead of failing.
            return millis;
        }
    }

    private void goHome() {
        // The fragment must be attached here, because getActivity() is dereferenced.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The purchase screens underneath are dropped before the home screen shows.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        PrefUtils.putString(getActivity().getApplicationContext(), "dialog", "false");
        FragmentTransaction transaction = fm.beginTransaction();
        // The home screen is not added to the back stack, so Back does not return to this
        // confirmation.
        transaction.replace(R.id.frame, new HomeFragment());
        transaction.commit();
    }
}
