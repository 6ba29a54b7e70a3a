package com.cyvevia.medihub.View.Fragment.DA;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvevia.medihub.R;

/**
 * Network-quality warning over the doctor's video in VideoCallActivity. Mid: video may stop soon;
 * High: video stopped because of the connection; Low: nothing to warn about.
 */
public class SubscriberQualityFragment extends Fragment {

    public enum QualityLevel {
        Low, Mid, High
    }

    private TextView warningText;
    private QualityLevel quality = QualityLevel.Low;
    private boolean warningVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_sub_quality, container, false);
        warningText = (TextView) view.findViewById(R.id.tv_sub_quality);
        showQuality();
        return view;
    }

    public void setQuality(QualityLevel quality) {
        this.quality = quality;
        showQuality();
    }

    public void setWarningVisible(boolean visible) {
        warningVisible = visible;
        showQuality();
    }

    private void showQuality() {
        if (warningText == null) {
            return;
        }
        switch (quality) {
            case High:
                warningText.setText("Video paused: poor connection");
                warningText.setBackgroundColor(Color.parseColor("#CCD32F2F"));
                break;
            case Mid:
                warningText.setText("Weak connection: video may pause");
                warningText.setBackgroundColor(Color.parseColor("#CCF57C00"));
                break;
            default:
                warningText.setText("");
                break;
        }
        warningText.setVisibility(warningVisible && quality != QualityLevel.Low ? View.VISIBLE : View.GONE);
    }

    /**
     * The host's container for this fragment (a child of the call screen's RelativeLayout), whose
     * margins the host adjusts.
     */
    public View getContainerView() {
        return getActivity().findViewById(R.id.fragment_sub_quality_container);
    }
}
