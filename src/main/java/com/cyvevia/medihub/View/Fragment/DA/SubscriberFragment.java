package com.cyvevia.medihub.View.Fragment.DA;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.VideoCallActivity;
import com.opentok.android.Subscriber;

/**
 * Media controls over the doctor's video in VideoCallActivity: one button that mutes or unmutes
 * the doctor's audio through the host's toggleSubscriberAudio.
 */
public class SubscriberFragment extends Fragment {

    /**
     * Implemented by the activity that hosts this fragment.
     */
    public interface SubscriberFragmentListener {
        void toggleSubscriberAudio();
    }

    private SubscriberFragmentListener listener;
    private LinearLayout controlsLayout;
    private ImageButton audioButton;
    private boolean controlsVisible = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement the listener; VideoCallActivity does.
        listener = (SubscriberFragmentListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_sub_control, container, false);
        controlsLayout = (LinearLayout) view.findViewById(R.id.ll_sub_controls);
        audioButton = (ImageButton) view.findViewById(R.id.ib_sub_audio);
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.toggleSubscriberAudio();
                }
                refreshControls();
            }
        });
        refreshControls();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
    }

    /**
     * Shows the controls only while they are wanted and a subscriber exists, with the icon of the
     * doctor's current audio state.
     */
    public void refreshControls() {
        if (controlsLayout == null || getActivity() == null) {
            return;
        }
        Subscriber subscriber = ((VideoCallActivity) getActivity()).getSubscriber();
        if (subscriber == null || !controlsVisible) {
            controlsLayout.setVisibility(View.GONE);
            return;
        }
        controlsLayout.setVisibility(View.VISIBLE);
        audioButton.setImageResource(subscriber.getSubscribeToAudio()
                ? android.R.drawable.ic_lock_silent_mode_off
                : android.R.drawable.ic_lock_silent_mode);
    }
}
