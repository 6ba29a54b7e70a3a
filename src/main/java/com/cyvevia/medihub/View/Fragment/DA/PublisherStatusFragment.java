package com.cyvevia.medihub.View.Fragment.DA;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvevia.medihub.R;

/**
 * Status strip of the patient's own video in VideoCallActivity: shows that the consultation is
 * being recorded (archived) while the patient is publishing.
 */
public class PublisherStatusFragment extends Fragment {

    private LinearLayout statusLayout;
    private TextView statusText;
    private boolean archiving = false;
    private boolean publishing = false;
    private boolean statusVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_pub_status, container, false);
        statusLayout = (LinearLayout) view.findViewById(R.id.ll_pub_status);
        statusText = (TextView) view.findViewById(R.id.tv_pub_status);
        refreshStatus();
        return view;
    }

    public void setArchiving(boolean archiving) {
        this.archiving = archiving;
        refreshStatus();
    }

    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }

    /**
     * Shows the strip again (after a tap on the video) when there is something to show.
     */
    public void showStatus() {
        statusVisible = archiving && publishing;
        if (statusLayout != null) {
            statusLayout.setVisibility(statusVisible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isStatusVisible() {
        return statusVisible;
    }

    public void refreshStatus() {
        statusVisible = archiving && publishing;
        if (statusLayout == null) {
            return;
        }
        statusText.setText(archiving ? "This consultation is being recorded" : "");
        statusLayout.setVisibility(statusVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The host's container for this fragment (a child of the call screen's RelativeLayout), whose
     * layout params the host adjusts.
     */
    public View getContainerView() {
        return getActivity().findViewById(R.id.fragment_pub_status_container);
    }
}
