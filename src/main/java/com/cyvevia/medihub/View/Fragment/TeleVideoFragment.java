/*
 * Runs the member's side of a video consultation while the call is active. It marks the call as
 * active in CallManager and in the "DoctorCall" preference, counts the call time, and holds the
 * doctor's chat through ChatManager and a Tencent IM group conversation. The call service reports
 * the end through the CallStateListener set here. endCall then runs once on the UI thread and
 * replaces this screen with ConsultationCompleteFragment. onDestroyView undoes the call markers
 * and any microphone mute, so this cleanup runs after endCall's replace as well as on any other
 * exit.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Data.MessageListAdapter;
import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.MessageInfo;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.CallManager;
import com.cyvevia.medihub.Utils.CallStateListener;
import com.cyvevia.medihub.Utils.MessageBuilder;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.ResultCallback;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.Widget.UnreadCountTextView;
import com.cyvevia.medihub.chat.ChatManager;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

/**
 * The telemedicine call once the member has answered (TeleReceiveCallFragment's Connect): the
 * doctor's and the member's video containers, the call time, microphone mute, and the chat with
 * the doctor in a panel. When the call service reports the call's end through CallManager, the
 * consultation-complete screen follows.
 */
public class TeleVideoFragment extends Fragment {

    @BindView(R.id.ivAudio) ImageView ivAudio;
    @BindView(R.id.ivSwitchCamera) ImageView ivSwitchCamera;
    @BindView(R.id.tVtime) Chronometer tvTime;
    @BindView(R.id.remote_video_view_container) FrameLayout mRemoteContainer;
    @BindView(R.id.local_video_view_container) FrameLayout mLocalContainer;
    @BindView(R.id.layout_chat) View layout_chat;
    @BindView(R.id.ivChat) ImageView ivChat;
    @BindView(R.id.rl_chat) RelativeLayout rl_chat;
    @BindView(R.id.tv_unread_doc) UnreadCountTextView tv_unread_doc;
    @BindView(R.id.ivBack) ImageButton ivBack;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.refresh) SwipeRefreshLayout refresh;
    @BindView(R.id.message_list) RecyclerView message_list;
    @BindView(R.id.img_attach) ImageButton img_attach;
    @BindView(R.id.queryEditText) EditText queryEditText;
    @BindView(R.id.sendBtn) ImageButton sendBtn;
    @BindView(R.id.llBottom) LinearLayout llBottom;

    /**
     * Request code of the image picker. onActivityResult sends only results that carry this code.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    /**
     * Fallback id for the chat and the completion screen when the appointment JSON has no
     * appointment id.
     */
    private String channelId = "";
    private String memberUUID = "";
    /**
     * Parsed from the appointmentInfo argument. It is null when that argument is absent or empty,
     * and every use checks for that.
     */
    private AppointmentInfoReturnObj.Data appointment;
    private TIMConversation conversation;
    private MessageListAdapter chatAdapter;
    private AudioManager audioManager;
    /**
     * Mirrors the mute this screen set on the device-wide microphone, so onDestroyView can undo
     * it.
     */
    private boolean micMuted = false;
    /**
     * Set by the first endCall so that later state reports do nothing.
     */
    private boolean callEnded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tele_video_call, container, false);
        ButterKnife.bind(this, view);
        MainActivity.currentFragment = this;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Null values are skipped, so the fields keep their empty-string defaults.
            if (bundle.getString("channelId") != null) {
                channelId = bundle.getString("channelId");
            }
            if (bundle.getString("memberUUID") != null) {
                memberUUID = bundle.getString("memberUUID");
            }
            String appointmentInfo = bundle.getString("appointmentInfo");
            if (!TextUtils.isEmpty(appointmentInfo)) {
                appointment = new Gson().fromJson(appointmentInfo, AppointmentInfoReturnObj.Data.class);
            }
        }

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        PrefUtils.putString(getActivity(), "DoctorCall", "yes");
        CallManager.getInstance().setInCall(true);
        // The call service reports the doctor hanging up through the current call listener.
        CallManager.getInstance().setCurrentCall(new CallStateListener() {
            @Override
            public void onStateChanged() {
                // endCall touches views, so it is posted to the UI thread. A detached fragment has
                // no activity, and the report is dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> endCall());
                }
            }
        });

        // Setting the base to the current elapsed time makes the display start from zero when the
        // screen opens.
        tvTime.setBase(SystemClock.elapsedRealtime());
        tvTime.start();
        setupChat();
        setupListeners();
        return view;
    }

    private void setupListeners() {
        ivAudio.setOnClickListener(v -> toggleMicrophone());
        // Camera choice belongs to the call service's video engine, which the call screen does
        // not drive; the control is not offered.
        ivSwitchCamera.setVisibility(View.GONE);
        ivChat.setOnClickListener(v -> showChat(true));
        ivBack.setOnClickListener(v -> showChat(false));
        sendBtn.setOnClickListener(v -> {
            // The field is cleared even when nothing is sent. Only non-empty text becomes a
            // message.
            String text = queryEditText.getText().toString();
            queryEditText.setText("");
            if (!TextUtils.isEmpty(text)) {
                ChatManager.getInstance().sendMessage(MessageBuilder.createTextMessage(text), false);
            }
        });
        img_attach.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        });
        refresh.setOnRefreshListener(() -> {
            // Pulling down loads the messages before the oldest one shown.
            MessageInfo oldest = chatAdapter.isEmpty() ? null : chatAdapter.getMessage(0);
            // With an empty list the anchor is null, which is the same call as the first load in
            // setupChat.
            loadMessages(oldest);
        });
    }

    private void toggleMicrophone() {
        // Each tap flips the flag, applies it to the device microphone and swaps the icon: the
        // silent-mode icon when muted, the speak icon otherwise.
        micMuted = !micMuted;
        audioManager.setMicrophoneMute(micMuted);
        ivAudio.setImageResource(micMuted ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_btn_speak_now);
    }

    /**
     * The doctor's group chat of this consultation ("DOCTOR_" + appointment id, as in the
     * consultation screen's chat).
     */
    private void setupChat() {
        // The group id uses the appointment id, or channelId when the appointment or its id is
        // missing. endCall sends the same choice to the completion screen.
        String appointmentId = appointment != null && appointment.getAppointmentId() != null ? appointment.getAppointmentId() : channelId;
        String doctorName = appointment != null && appointment.getDoctorName() != null ? "Dr. " + appointment.getDoctorName() : "Doctor";
        String doctorPicture = appointment != null && appointment.getDoctorPicture() != null ? appointment.getDoctorPicture() : "";
        tvTitle.setText(doctorName);
        if (appointment != null) {
            // MessageBuilder.patientName is static, so every message built afterwards shares it,
            // including the ones sent from this screen.
            MessageBuilder.patientName = appointment.getPatientName();
        }
        refresh.setColorSchemeColors(Color.parseColor("#0857C3"));
        message_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the doctor's display name and picture, falling back to "Doctor" and an
        // empty picture when they are unknown.
        chatAdapter = new MessageListAdapter(getActivity(), doctorName, doctorPicture);
        chatAdapter.setRecyclerView(message_list);
        message_list.setAdapter(chatAdapter);

        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, "DOCTOR_" + appointmentId);
        // ChatManager is initialised and given the list and the conversation before loadMessages
        // asks it for history.
        ChatManager.getInstance().init();
        ChatManager.getInstance().attachRecyclerView(message_list);
        ChatManager.getInstance().setConversation(conversation);
        loadMessages(null);
        updateUnreadCount();
    }

    private void loadMessages(MessageInfo lastMessage) {
        // Called with null for the first load and with the oldest shown message on pull-down.
        // Success and error alike only stop the refresh spinner, and the null check covers a reply
        // that arrives while the field is unset.
        ChatManager.getInstance().loadHistory(lastMessage, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (refresh != null) {
                    refresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (refresh != null) {
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    private void showChat(boolean show) {
        // Opening shows the chat panel and its layout together and hides the bottom call controls;
        // closing does the reverse. The badge is then recomputed for the new state.
        rl_chat.setVisibility(show ? View.VISIBLE : View.GONE);
        layout_chat.setVisibility(show ? View.VISIBLE : View.GONE);
        llBottom.setVisibility(show ? View.GONE : View.VISIBLE);
        updateUnreadCount();
    }

    private void updateUnreadCount() {
        // The count comes from the IM conversation, or 0 when there is none. The badge shows only
        // while the chat is closed: 5 shows "5", 150 shows "99+", and 0 hides it.
        long unread = conversation != null ? conversation.getUnreadMessageNum() : 0;
        if (unread > 0 && rl_chat.getVisibility() != View.VISIBLE) {
            tv_unread_doc.setVisibility(View.VISIBLE);
            tv_unread_doc.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            tv_unread_doc.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picked image with a URI is sent, as a file message in the doctor chat.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            ChatManager.getInstance().sendMessage(MessageBuilder.createFileMessage(getActivity(), uri, true), false);
        }
    }

    /**
     * The call is over: the timer stops, the microphone is restored and the consultation-complete
     * screen for this appointment replaces the call.
     */
    private void endCall() {
        // The flag stops repeated end reports, and a detached fragment has no activity in which to
        // change screens.
        if (callEnded || getActivity() == null) {
            return;
        }
        callEnded = true;
        tvTime.stop();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", appointment != null && appointment.getAppointmentId() != null ? appointment.getAppointmentId() : channelId);
        bundle.putString("memberUUID", memberUUID);
        Fragment fragment = new ConsultationCompleteFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, fragment);
        // commitAllowingStateLoss lets the switch happen even when the end report arrives after
        // the activity has saved its state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tvTime.stop();
        // The microphone is unmuted only if this screen muted it.
        if (micMuted) {
            audioManager.setMicrophoneMute(false);
        }
        // Clearing the listener stops later end reports from reaching this destroyed view.
        CallManager.getInstance().setCurrentCall(null);
        CallManager.getInstance().setInCall(false);
        PrefUtils.putString(getActivity(), "DoctorCall", "no");
    }
}
