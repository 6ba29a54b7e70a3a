/*
 * Runs a video consultation screen on the OpenTok SDK. It reads the call credentials from the
 * "joinCall" intent extra and the patient name from a stored preference. Once camera, audio and
 * internet permissions are held it connects a Session, publishes the local camera when connected
 * and subscribes to the first remote stream. Status, quality and subscriber fragments, plus a chat
 * panel whose messages travel as session signals of type "message", all read the shared fields
 * session, publisher, subscriber, streams, audioOnly, archiving and videoQuality, often from
 * runnables deferred on handler. onPause pauses the session and shows an ongoing notification
 * through a bound NotificationService; later resumes undo this, and the screen closes to
 * MainActivity when the subscribed stream drops.
 */
package com.cyvevia.medihub.View;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.opentok.android.BaseVideoRenderer;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;
import com.cyvevia.medihub.Data.MessageAdapter;
import com.cyvevia.medihub.Model.DA.DAChatDataAppObj;
import com.cyvevia.medihub.Model.DA.DAChatDataObj;
import com.cyvevia.medihub.Model.DA.DAChatObj;
import com.cyvevia.medihub.Model.DA.DACheckStatusReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DAJoinCallReturnObj;
import com.cyvevia.medihub.Model.DA.DASignalMessage;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppContextHolder;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.NotificationService;
import com.cyvevia.medihub.View.Fragment.DA.AudioLevelView;
import com.cyvevia.medihub.View.Fragment.DA.PublisherStatusFragment;
import com.cyvevia.medihub.View.Fragment.DA.SubscriberFragment;
import com.cyvevia.medihub.View.Fragment.DA.SubscriberQualityFragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the single listener for permissions, session, archive, stream-property, publisher,
 * subscriber, subscriber-video, signal and subscriber-fragment callbacks, so all call state lives
 * in the fields below.
 */
public class VideoCallActivity extends Activity
        implements EasyPermissions.PermissionCallbacks,
        Session.SessionListener,
        Session.ArchiveListener,
        Session.StreamPropertiesListener,
        PublisherKit.PublisherListener,
        SubscriberKit.VideoListener,
        SubscriberKit.SubscriberListener,
        SubscriberFragment.SubscriberFragmentListener,
        Session.SignalListener {

    /**
     * Non-null only between connectSession building it and onDisconnected clearing it; most
     * callbacks check it before use.
     */
    private Session session;
    /**
     * Created once in onConnected(Session) and cleared in onDisconnected; the camera and mute
     * buttons do nothing while it is null.
     */
    private Publisher publisher;
    /**
     * At most one remote stream is subscribed at a time; the fragments' controls and the
     * audio-only view all refer to this one.
     */
    private Subscriber subscriber;
    /**
     * Every stream received and not yet dropped, in arrival order; onStreamDropped resubscribes to
     * index 0 when the current one leaves.
     */
    private ArrayList<Stream> streams = new ArrayList<Stream>();
    /**
     * Bound to the thread that constructs the activity, so posted runnables run on the UI thread
     * after the current callback returns.
     */
    private Handler handler = new Handler();
    private ProgressBar loadingSpinner;
    private RelativeLayout publisherContainer;
    private RelativeLayout subscriberContainer;
    private RelativeLayout audioOnlyLayout;
    private ImageView audioButton;
    private ImageView cameraButton;
    private ImageView chatButton;
    private LinearLayout chatLayout;
    private ImageButton cancelButton;
    private ListView messageList;
    private EditText messageEdit;
    private MessageAdapter chatAdapter;

    private AudioLevelView subscriberMeter;

    /**
     * Set when the subscriber's video is disabled, so views rebuilt after a pause or rotation hide
     * the video again.
     */
    private boolean audioOnly = false;
    /**
     * Tracks whether the session is being archived; read by refreshMediaState, the view tap
     * listener and updateLayoutMargins.
     */
    private boolean archiving = false;
    /**
     * Lets onResume skip its restore work on the first resume that directly follows onCreate.
     */
    private boolean resumedOnce = false;

    /**
     * Low means no warning shown, Mid means the video may soon be disabled, and High means it was
     * disabled for quality or the view is in audio-only mode.
     */
    private SubscriberQualityFragment.QualityLevel videoQuality = SubscriberQualityFragment.QualityLevel.Low;

    private SubscriberFragment subscriberFragment;
    private PublisherStatusFragment publisherStatusFragment;
    private SubscriberQualityFragment subscriberQualityFragment;
    /**
     * Held only for the fresh-start block in onCreate; the add methods each commit their own
     * transaction.
     */
    private FragmentTransaction transaction;

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Guards bind and unbind so the service connection is bound at most once and unbound only
     * while bound.
     */
    private boolean serviceBound = false;
    private ServiceConnection serviceConnection;

    String checkStatusJson = "";
    String joinCallJson = "";
    String patientJson = "";
    String patientName = "";
    /**
     * Stays null when the "joinCall" extra is missing, in which case connectSession never creates
     * a session.
     */
    DAJoinCallReturnObj joinCallInfo;
    DAGetPatientReturnObj patient;
    /**
     * Mirrors the chat panel's visibility so onOpenChat can toggle it.
     */
    boolean chatOpen = false;

    @SuppressLint("StaticFieldLeak")
    public static VideoCallActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inflate views and initialize video components
        setContentView(R.layout.activity_da_video_call);
        instance = this;
        // Keeps the display on for the whole call so the screen does not sleep during a video
        // stream.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views are found before the fragments and the session, because later callbacks and
        // deferred runnables write to them directly.
        initViews();

        // Fragments are added only on a fresh start. When the activity is recreated from saved
        // state, the restored fragments are looked up instead.
        if (savedInstanceState == null) {
            // add fragments to view and set listeners
            transaction = getFragmentManager().beginTransaction();
            addSubscriberFragment();
            addPublisherStatusFragment();
            addSubscriberQualityFragment();
            transaction.commitAllowingStateLoss();
        } else {
            subscriberFragment = (SubscriberFragment) getFragmentManager().findFragmentById(R.id.fragment_sub_container);
            publisherStatusFragment = (PublisherStatusFragment) getFragmentManager().findFragmentById(R.id.fragment_pub_status_container);
            subscriberQualityFragment = (SubscriberQualityFragment) getFragmentManager().findFragmentById(R.id.fragment_sub_quality_container);
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Gson gson = new Gson();
        // The patient record is stored as JSON under the "da_m_get" preference; when it is absent
        // or empty, patientName stays "" and chat messages go out with an empty sender name.
        patientJson = AppUtils.getPreference(AppContextHolder.getAppContext(), "da_m_get");

        if(patientJson != null && !patientJson.equals(""))
        {
            patient = gson.fromJson(patientJson, DAGetPatientReturnObj.class);
            patientName = patient.getFirstName() + " " + patient.getLastName();
        }

        Bundle extras = getIntent().getExtras();

        if(extras != null)
        {
            // Each extra is parsed only when present, so a missing extra leaves its JSON field as
            // "" and its object null.
            String checkStatus = extras.getString("checkStatus");

            if(checkStatus != null)
            {
                checkStatusJson = extras.getString("checkStatus");
                DACheckStatusReturnObj checkStatusReturnObj = gson.fromJson(checkStatusJson, DACheckStatusReturnObj.class);
            }

            String joinCall = extras.getString("joinCall");

            if(joinCall != null)
            {
                joinCallJson = extras.getString("joinCall");
                joinCallInfo = gson.fromJson(joinCallJson, DAJoinCallReturnObj.class);
            }
        }

        // Called last, after joinCallInfo is parsed, because the session is built from its API
        // key, session id and token.
        connectSession();

    }

    /**
     * Sends the field text with patientName as sender and clears the field. An empty field is
     * still sent. Nothing is sent while there is no session.
     */
    private void sendChatMessage() {

        // The text goes through DASignalMessage and then into a DAChatObj carrying patientName,
        // and the signal body is that object serialized by Gson.
        DASignalMessage newMessage = new DASignalMessage(messageEdit.getText().toString());
        Gson gson = new Gson();
        DAChatObj newChatObj = new DAChatObj(newMessage.getMessageText(), new DAChatObj.Sender(patientName));
        if (session != null) {
            session.sendSignal("message", gson.toJson(newChatObj));
        }
        // The field is cleared whether or not a signal was sent.
        messageEdit.setText("");
    }

    /**
     * fromPeer marks whether the message came from the other side, which lets the adapter tell the
     * two senders apart.
     */
    private void addChatMessage(String messageText, Boolean fromPeer) {
        DASignalMessage newMessage = new DASignalMessage(messageText, fromPeer);
        chatAdapter.add(newMessage);
    }

    /**
     * EasyPermissions calls this method again once all permissions under request code 124 are
     * granted, so a grant resumes the connection without further code.
     */
    @AfterPermissionGranted(124)
    private void connectSession() {
        String[] perms = {Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The null check keeps a repeated call from building a second session, since this
            // method runs both from onCreate and after a permission grant.
            if (session == null) {
                if (joinCallInfo != null) {
                    session = new Session.Builder(this, joinCallInfo.getApiKey(), joinCallInfo.getSessionId()).build();
                    // All listeners are attached before connect so that no session, archive,
                    // stream-property or signal callback is missed.
                    session.setSessionListener(this);
                    session.setArchiveListener(this);
                    session.setStreamPropertiesListener(this);
                    session.setSignalListener(this);
                    session.connect(joinCallInfo.getToken());
                }
            }
        } else {
            // Shows the rationale string and asks for all three permissions; the answer is routed
            // through onRequestPermissionsResult to EasyPermissions.
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_video_app), 124, perms);
        }
    }

    /**
     * Each add method replaces the field with a new fragment and commits its own transaction into
     * a fixed container, so callers must remove any old fragment first, as onConfigurationChanged
     * does.
     */
    public void addPublisherStatusFragment() {
        publisherStatusFragment = new PublisherStatusFragment();
        getFragmentManager().beginTransaction()
                .add(R.id.fragment_pub_status_container, publisherStatusFragment).commit();
    }

    public void addSubscriberFragment() {
        subscriberFragment = new SubscriberFragment();
        getFragmentManager().beginTransaction()
                .add(R.id.fragment_sub_container, subscriberFragment).commit();
    }

    public void addSubscriberQualityFragment() {
        subscriberQualityFragment = new SubscriberQualityFragment();
        getFragmentManager().beginTransaction()
                .add(R.id.fragment_sub_quality_container, subscriberQualityFragment).commit();
    }

    public Handler getHandler() {
        return handler;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    /**
     * Both runnables are posted with zero delay, so they run after the current callback and see
     * the subscriber and publisher state as it is then, not as it was when the method was called.
     */
    public void refreshMediaState() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    // show subscriber fragment with media controls
                    subscriberFragment.setControlsVisible(true);
                    subscriberFragment.refreshControls();

                    // show video quality warnings if needed
                    if (videoQuality != SubscriberQualityFragment.QualityLevel.Low) {
                        subscriberQualityFragment.setQuality(videoQuality);
                        subscriberQualityFragment.setWarningVisible(true);
                    }
                }
            }
        }, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (publisher != null) {
                    // show archiving status if archiving
                    if (archiving) {
                        publisherStatusFragment.setArchiving(true);
                    }
                }
            }
        }, 0);

    }
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        // initialize view objects from your layout
        loadingSpinner = (ProgressBar) findViewById(R.id.loadingSpinner);
        publisherContainer = (RelativeLayout) findViewById(R.id.publisherView);
        subscriberContainer = (RelativeLayout) findViewById(R.id.subscriberView);
        audioOnlyLayout  = (RelativeLayout) findViewById(R.id.audioOnlyView);
        ImageView switchCameraView = (ImageView) findViewById(R.id.ivSwitchCamera);
        audioButton = (ImageView) findViewById(R.id.ivAudio);
        cameraButton = (ImageView) findViewById(R.id.ivCamera);
        chatButton = (ImageView) findViewById(R.id.ivChat);
        chatLayout = (LinearLayout) findViewById(R.id.ln_chat);
        cancelButton = (ImageButton) findViewById(R.id.cancelBtn);
        TextView chatTitle = (TextView) findViewById(R.id.chatTitle);
        messageList = (ListView) findViewById(R.id.message_view);
        messageEdit = (EditText) findViewById(R.id.message_edit_text);
        // The adapter survives re-initialization so chat history stays across rotations, and the
        // disabled-input step below runs only the first time.
        boolean firstInit = chatAdapter == null;
        if (firstInit) {
            chatAdapter = new MessageAdapter(this);
        }
        messageList.setAdapter(chatAdapter);

        messageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's Done action sends; the keyboard is hidden first, then the
                // message goes out.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    sendChatMessage();
                    return true;
                }
                return false;
            }
        });

        messageEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Compares the touch's screen X with the field's right edge minus the width of
                    // the end compound drawable, so lifting a finger over that right-hand icon
                    // sends the message.
                    if (event.getRawX() >= (messageEdit.getRight() - messageEdit.getCompoundDrawables()[2].getBounds().width())) {
                        sendChatMessage();
                        return true;
                    }
                }
                return false;
            }
        });

        if (firstInit) {
            // Input stays disabled until onConnected(SubscriberKit) enables it, so no chat is
            // typed before a remote participant is joined.
            messageEdit.setEnabled(false);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the panel and keeps chatOpen in step, so the next onOpenChat opens it
                // again.
                chatLayout.setVisibility(View.GONE);
                chatOpen = false;
            }
        });

        subscriberMeter = (AudioLevelView) findViewById(R.id.subscribermeter);
        subscriberMeter.setIcons(BitmapFactory.decodeResource(getResources(),R.drawable.headset));

        // attach existing publisher view if it has been created
        if (publisher != null) {
            // The publisher view is attached at once because publisherContainer was just found,
            // while the subscriber is reattached in a deferred runnable below.
            attachPublisherView(publisher);
        }

        // attach existing subscriber view if it has been created
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    attachSubscriberView(subscriber);
                    // Re-applies audio-only mode to the new views and records High quality, so
                    // refreshMediaState shows the disabled-video warning again.
                    if (audioOnly) {
                        subscriber.getView().setVisibility(View.GONE);
                        setAudioOnlyMode(true);
                        videoQuality = SubscriberQualityFragment.QualityLevel.High;
                    }
                }
            }
        }, 0);

        // update ui button states
        refreshMediaState();


    }
    /**
     * Undoes the subscriber view removal done in onPause, waiting 500 ms before reattaching, and
     * then refreshes the fragments through refreshMediaState.
     */
    public void restoreViews() {

        // attach existing subscriber view if it has been created
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (subscriber != null) {
                    attachSubscriberView(subscriber);
                    if (audioOnly) {
                        subscriber.getView().setVisibility(View.GONE);
                        setAudioOnlyMode(true);
                        videoQuality = SubscriberQualityFragment.QualityLevel.High;
                    }
                }
            }
        }, 500);

        // update ui button states
        refreshMediaState();
    }

    private void attachPublisherView(Publisher publisher) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        publisherContainer.addView(publisher.getView(), layoutParams);
        // Video fills the container and may be cropped, and a tap on the preview goes to
        // viewClickListener.
        publisherContainer.setDrawingCacheEnabled(true);
        publisher.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);
        publisher.getView().setOnClickListener(viewClickListener);
    }

    private void attachSubscriberView(Subscriber subscriber) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Removes the current subscriber's view from the container before adding the view passed
        // in; when both are the same view this keeps addView from failing on a child that already
        // has a parent, and onVideoDataReceived relies on that.
        subscriberContainer.removeView(this.subscriber.getView());
        subscriberContainer.addView(subscriber.getView(), layoutParams);
        subscriber.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);
        subscriber.getView().setOnClickListener(viewClickListener);
    }

    private void subscribeToStream(Stream stream) {
        subscriber = new Subscriber.Builder(this, stream).build();
        subscriber.setSubscriberListener(this);
        subscriber.setVideoListener(this);
        session.subscribe(subscriber);
        // The spinner is shown only when video is expected, and onVideoDataReceived or
        // onConnected(SubscriberKit) hide it.
        if(subscriber.getSubscribeToVideo()) {
            // start loading spinning
            loadingSpinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles taps on the publisher, subscriber and audio-only views. Subscriber controls stay
     * visible only while archiving, for example a tap without archiving hides them, and with
     * archiving it shows the publisher status and keeps them visible.
     */
    private final View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(publisher != null) {
                boolean isVisible = false;
                if(archiving) {
                    isVisible = true;
                    publisherStatusFragment.showStatus();
                }

                if(subscriber != null) {
                    subscriberFragment.setControlsVisible(isVisible);
                    subscriberFragment.refreshControls();
                }
            }
        }
    };

    /**
     * Places the quality warning above the archiving badge. For example, at density 2 with the
     * badge 60 px tall, visible and archiving, the bottom margin is 60 + 20 = 80 px, and otherwise
     * it is 20 px; the right margin is always 10 dp.
     */
    public void updateLayoutMargins() {
        int bottomMargin = 0;
        RelativeLayout.LayoutParams qualityFragLP = (RelativeLayout.LayoutParams) subscriberQualityFragment.getContainerView().getLayoutParams();
        boolean isVisible = publisherStatusFragment.isStatusVisible();
        RelativeLayout.LayoutParams imageLP = (RelativeLayout.LayoutParams) publisherStatusFragment.getContainerView().getLayoutParams();
        RelativeLayout.LayoutParams meterLP = (RelativeLayout.LayoutParams) subscriberMeter.getLayoutParams();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // portrait mode

            if(isVisible && archiving) {
                bottomMargin = imageLP.height + dpToPx(10);
            }

            if(bottomMargin == 0) {
                bottomMargin = dpToPx(10);
            }
            qualityFragLP.rightMargin = dpToPx(10);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // landscape mode
            qualityFragLP.rightMargin = dpToPx(10);
            bottomMargin = dpToPx(10);
            // In landscape the audio meter's right margin is reset to 0; portrait leaves the
            // meter's layout untouched.
            meterLP.rightMargin = 0;
            subscriberMeter.setLayoutParams(meterLP);
            if(isVisible && archiving) {
                bottomMargin = imageLP.height + dpToPx(10);
            }
            subscriberMeter.setLayoutParams(meterLP);
        }
        qualityFragLP.bottomMargin = bottomMargin;
        subscriberQualityFragment.getContainerView().setLayoutParams(qualityFragLP);
    }

    // Convert dp to px
    public int dpToPx(int dp) {
        double screenDensity = this.getResources().getDisplayMetrics().density;
        return (int) (screenDensity * (double) dp);
    }

    /**
     * Called from SubscriberFragment; flips whether remote audio is received, and does nothing
     * while no subscriber exists.
     */
    @Override
    public void toggleSubscriberAudio() {
        if (subscriber != null) {
            subscriber.setSubscribeToAudio(!subscriber.getSubscribeToAudio());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Timber.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        // either deny or "never ask again" was selected
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setTitle(getString(R.string.title_settings_dialog));
            builder.setRationale(getString(R.string.rationale_ask_again));
            builder.setPositiveButton(getString(R.string.setting));
            builder.setNegativeButton(getString(R.string.cancel));
            builder.setRequestCode(123);
            builder.build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Timber.d("onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onArchiveStarted(Session session, String id, String name) {
        Timber.i("Archiving starts");
        // The flag is set before the fragment update so later refreshes and taps see archiving as
        // active.
        archiving = true;
        publisherStatusFragment.setArchiving(true);
        if(subscriber != null) {
            subscriberFragment.setControlsVisible(true);
        }
    }

    @Override
    public void onArchiveStopped(Session session, String id) {
        Timber.i("Archiving stops");
        archiving = false;
        // Only the margins are recomputed here, and only while subscribed, since
        // updateLayoutMargins reads the subscriber-side fragments.
        publisherStatusFragment.setArchiving(false);
        if(subscriber != null) {
            updateLayoutMargins();
        }
    }

    public void onCameraOff(View v) {
        if (publisher != null) {
            // Toggles sending of local video, then sets the icon from the new state, so the icon
            // always follows what is being published.
            publisher.setPublishVideo(!publisher.getPublishVideo());
            // change button icon
            cameraButton.setImageResource(getPublisher().getPublishVideo() ?
                    R.drawable.ic_da_video_on : R.drawable.ic_da_video_off);
        }
    }

    public void onCameraSwap(View v) {
        if (publisher != null) {
            // Camera swap is ignored while local video is off.
            if (publisher.getPublishVideo()) {
                publisher.swapCamera();
            }
        }
    }

    /**
     * Rebuilds the call UI in place instead of recreating the activity, so the session, publisher
     * and subscriber survive the rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (subscriber != null) {
            // remove old subscriber view and fragment, and re-add them
            subscriberContainer.removeView(subscriber.getView());
            if (subscriberFragment != null) {
                getFragmentManager().beginTransaction().remove(subscriberFragment).commit();
                addSubscriberFragment();

                // show video quality warnings if needed
                if (subscriberQualityFragment != null) {
                    getFragmentManager().beginTransaction().remove(subscriberQualityFragment).commit();
                    addSubscriberQualityFragment();
                }
            }
        }
        if (publisher != null) {
            // remove old publisher view and fragment, and re-add them
            publisherContainer.removeView(publisher.getView());
            if (publisherStatusFragment != null) {
                getFragmentManager().beginTransaction().remove(publisherStatusFragment).commit();
                addPublisherStatusFragment();
            }
        }

        // re-init views for orientation-specific layouts
        initViews();
    }

    @Override
    public void onConnected(Session session) {
        Timber.i("Connected to the session.");
        // The publisher is created only on the first connect; it is attached to the view first and
        // then published, and onStreamCreated later marks it as publishing.
        if (publisher == null) {
            publisher = new Publisher(this, "Publisher");
            publisher.setPublisherListener(this);

            // initialize publisher and set this Activity as the listener
            attachPublisherView(publisher);

            // Uses the session field rather than the callback argument; both refer to the session
            // built in connectSession.
            this.session.publish(publisher);
        }
    }

    @Override
    public void onDestroy() {
        Timber.d("Destroy11111111");
        // Removes the ongoing call notification that onPause may have posted, then releases the
        // service binding and the session.
        notificationManager.cancel(NotificationService.notificationId);

        if(serviceBound)
        {
            unbindService(serviceConnection);
            serviceBound = false;

        }

        if(session != null)
        {
            session.disconnect();
        }

        super.onDestroy();
        finish();

    }

    @Override
    public void onDisconnected(Session session) {
        Timber.i("Disconnected to the session.");
        if (publisher != null) {
            // The renderer views are removed before the fields are cleared, because after this
            // point nothing else holds a reference to them.
            publisherContainer.removeView(publisher.getRenderer().getView());
        }
        if (subscriber != null) {
            subscriberContainer.removeView(subscriber.getRenderer().getView());
        }

        publisher = null;
        subscriber = null;
        streams.clear();
        // With every field cleared, callbacks that check session, publisher or subscriber for null
        // become no-ops.
        this.session = null;
    }

    /**
     * Empty on purpose: the back key does nothing, so the call screen can't be left that way.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onError(Session session, OpentokError exception) {
        Timber.d("Session error: %s", exception.getMessage());
    }

    public void onMutePublisher(View v) {
        if (publisher != null) {
            // Toggles sending of local audio and updates the icon from the resulting state.
            publisher.setPublishAudio(!publisher.getPublishAudio());
            // change button icon
            audioButton.setImageResource(getPublisher().getPublishAudio() ?
                    R.drawable.ic_da_mute_off : R.drawable.ic_da_mute);
        }
    }

    /**
     * Toggles the chat panel's visibility and keeps chatOpen in step with it.
     */
    public void onOpenChat(View v) {
        if(chatOpen)
        {
            chatLayout.setVisibility(View.GONE);
            chatOpen = false;

        }
        else
        {
            chatLayout.setVisibility(View.VISIBLE);
            chatOpen = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (instance != null)
        {
            if(session != null)
            {
                // Pauses the session's media and detaches the subscriber view; onResume and
                // restoreViews attach it again.
                session.onPause();
                if (subscriber != null) {
                    subscriberContainer.removeView(subscriber.getView());
                }
            }

            // Uses a low-importance channel named after the package; channels are only created on
            // Android O and later, where notifications need one.
            String channelId = getPackageName() + ".call";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, getTitle(), NotificationManager.IMPORTANCE_LOW));
            }
            notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setContentTitle(getTitle());
            notificationBuilder.setContentText(getResources().getString(R.string.notification));
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
            notificationBuilder.setOngoing(true);

            Intent intentExit = new Intent(this, VideoCallActivity.class);
            // SINGLE_TOP with CLEAR_TOP brings back the running call screen when the notification
            // is tapped instead of starting another one.
            intentExit.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentExit, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

            notificationBuilder.setContentIntent(pendingIntent);

            // The connection is created once and reused; onServiceDisconnected clears it, so the
            // next pause creates it again.
            if(serviceConnection == null)
            {
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName className, IBinder binder) {

                        // Once bound, the notification is posted with the builder from the latest
                        // onPause, under the service's notification id, so onResume, onStop and
                        // onDestroy can cancel it by that id.
                        NotificationService m_service = (NotificationService) ((NotificationService.LocalBinder) binder).service;

                        m_service.startService(new Intent(VideoCallActivity.this, NotificationService.class));
                        NotificationManager notifyMgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                        notifyMgr.notify(NotificationService.notificationId, notificationBuilder.build());

                    }

                    @Override
                    public void onServiceDisconnected(ComponentName arg0) {
                        serviceConnection = null;
                    }

                };

            }

            // Binding happens at most once per pause; onResume, onStop and onDestroy each unbind
            // and reset the flag.
            if (!serviceBound)
            {
                Timber.d("mISBOUND GOT CALLED");
                bindService(new Intent(this, NotificationService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
                serviceBound = true;

                startService(intentExit);

            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which invokes the permission callbacks and the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unbinding first ends the service link made in onPause before the call UI comes back.
        if(serviceBound)
        {
            unbindService(serviceConnection);
            serviceBound = false;
        }

        // The first resume follows onCreate directly, when nothing has been paused yet, so only
        // the flag is set.
        if(!resumedOnce)
        {
            resumedOnce = true;
        }
        else
        {
            if(session != null)
            {
                session.onResume();
            }

            // Later resumes reverse onPause: the session resumes, the notification is cancelled
            // and the subscriber view is reattached after a delay.
            notificationManager.cancel(NotificationService.notificationId);
            restoreViews();
        }
    }

    @Override
    public void onSignalReceived(Session session, String type, String data, Connection connection) {
        Gson gson = new Gson();
        String processeddata;

        // The payload may be JSON in one of two shapes, told apart by a key substring:
        // "senderName" yields getData() and "alias" yields getText(), while any other text or
        // malformed JSON is used unchanged.
        try {
            if(data.contains("senderName")){
                DAChatDataObj chatMessage = gson.fromJson(data, DAChatDataObj.class);
                processeddata = chatMessage.getData();
            }
            else if(data.contains("alias")){
                DAChatDataAppObj chatMessage = gson.fromJson(data, DAChatDataAppObj.class);
                processeddata = chatMessage.getText();
            }
            else{
                processeddata = data;
            }
        } catch (JsonSyntaxException e) {
            processeddata = data;
        }

        // Only "message" signals reach the chat list; a message counts as from the peer when its
        // sender connection differs from this session's own connection.
        if(type != null && type.equals("message")) {
            addChatMessage(processeddata, !connection.equals(this.session.getConnection()));
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("Stop1111111");
        if(serviceBound)
        {
            unbindService(serviceConnection);
            serviceBound = false;
        }

        // Cleanup beyond unbinding happens only when the activity is finishing; a plain stop keeps
        // the session alive and the notification shown.
        if (isFinishing()) {
            notificationManager.cancel(NotificationService.notificationId);
            if(session != null)
            {
                session.disconnect();
            }
            Timber.d("Stop2222222");
        }
    }

    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
        // Called when the local stream is published, so the status fragment shows publishing only
        // once the stream exists.
        publisherStatusFragment.setPublishing(true);
        publisherStatusFragment.refreshStatus();
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        Timber.d("Stream Dropped");
        streams.remove(stream);
        // Only the loss of the subscribed stream, matched by stream id, ends the call; other
        // dropped streams are just removed from the list.
        if (subscriber != null && subscriber.getStream().getStreamId().equals(stream.getStreamId())) {
            subscriberContainer.removeView(subscriber.getView());
            subscriber = null;
            findViewById(R.id.avatar).setVisibility(View.GONE);
            audioOnly = false;

            if(!streams.isEmpty()) {
                // Resubscribes to the oldest remaining stream, but the screen is then finished in
                // favour of MainActivity in every case that reaches here.
                subscribeToStream(streams.get(0));
            }

            Intent i = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TOP opens MainActivity and clears any activities above it in the
            // task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(i);

            finish();
        }

    }

    @Override
    public void onStreamHasAudioChanged(Session session, Stream stream, boolean isAudio) {
        Timber.i("Stream audio changed");
    }

    @Override
    public void onStreamHasVideoChanged(Session session, Stream stream, boolean isVideo) {
        Timber.i("Stream video changed");
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        Timber.d("Stream Received");
        // Every stream is recorded, but one is subscribed only while no subscriber exists, so the
        // first stream received wins.
        streams.add(stream);
        if (subscriber == null) {
            this.subscribeToStream(stream);
        }
    }

    @Override
    public void onStreamVideoDimensionsChanged(Session session, Stream stream, int width, int height) {
        Timber.i("Stream video dimensions changed");
    }

    @Override
    public void onStreamVideoTypeChanged(Session session, Stream stream, Stream.StreamVideoType type) {
        Timber.i("Stream video type changed");
    }

    @Override
    public void onVideoDataReceived(SubscriberKit subscriberKit) {
        Timber.i("First frame received");
        // stop loading spinning
        loadingSpinner.setVisibility(View.GONE);
        // The subscriber view is attached only once the first frame arrives, which is also when
        // the spinner is hidden.
        this.attachSubscriberView(subscriber);
    }

    @Override
    public void onVideoDisableWarning(SubscriberKit subscriberKit) {
        Timber.i("Video may be disabled soon due to network quality degradation. Add UI handling here.");
        // Mid marks a warning that video may soon be disabled; margins are laid out before the
        // warning is shown so it doesn't overlap the archiving badge.
        subscriberQualityFragment.setQuality(SubscriberQualityFragment.QualityLevel.Mid);
        videoQuality = SubscriberQualityFragment.QualityLevel.Mid;
        updateLayoutMargins();
        subscriberQualityFragment.setWarningVisible(true);

    }

    @Override
    public void onVideoDisableWarningLifted(SubscriberKit subscriberKit) {
        Timber.i("Video may no longer be disabled as stream quality improved. Add UI handling here.");
        // Back to Low, which refreshMediaState treats as having no warning.
        subscriberQualityFragment.setQuality(SubscriberQualityFragment.QualityLevel.Low);
        videoQuality = SubscriberQualityFragment.QualityLevel.Low;
        subscriberQualityFragment.setWarningVisible(false);
    }

    @Override
    public void onVideoDisabled(SubscriberKit subscriberKit, String reason) {
        Timber.i("Video disabled:%s", reason);

        // Audio-only mode applies only when the callback is about the current subscriber, since
        // setAudioOnlyMode changes this.subscriber's views.
        if(subscriber == subscriberKit) {
            setAudioOnlyMode(true);
        }

        // Only the "quality" reason raises the High warning; any other reason just switches to
        // audio-only mode.
        if(reason.equals("quality")){
            subscriberQualityFragment.setQuality(SubscriberQualityFragment.QualityLevel.High);
            videoQuality = SubscriberQualityFragment.QualityLevel.High;
            updateLayoutMargins();
            subscriberQualityFragment.setWarningVisible(true);
        }
    }

    @Override
    public void onVideoEnabled(SubscriberKit subscriberKit, String reason) {
        Timber.i("Video enabled:%s", reason);

        if(subscriber == subscriberKit) {
            setAudioOnlyMode(false);
        }

        // A quality-related re-enable clears the warning and resets the level to Low.
        if(reason.equals("quality")){
            subscriberQualityFragment.setQuality(SubscriberQualityFragment.QualityLevel.Low);
            videoQuality = SubscriberQualityFragment.QualityLevel.Low;
            subscriberQualityFragment.setWarningVisible(false);
        }

    }

    /**
     * Requires a non-null subscriber, because both branches use its view and its audio level
     * listener.
     */
    private void setAudioOnlyMode(boolean isAudioOnly) {
        audioOnly = isAudioOnly;
        if(isAudioOnly) {
            subscriber.getView().setVisibility(View.GONE);
            audioOnlyLayout.setVisibility(View.VISIBLE);
            audioOnlyLayout.setOnClickListener(viewClickListener);
            TextView subscriberName = (TextView) findViewById(R.id.subscriberName);
            subscriberName.setText(R.string.audioOnly);
            // The "audio only" label fades from opaque to invisible over 3000 ms, leaving the
            // audio meter behind.
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(3000);
            subscriberName.startAnimation(fadeOut);
            // Remote audio levels drive the meter only while in audio-only mode; the listener is
            // removed when video returns.
            subscriber.setAudioLevelListener(new SubscriberKit.AudioLevelListener() {
                @Override
                public void onAudioLevelUpdated(SubscriberKit subscriber, float audioLevel) {
                    subscriberMeter.setMeterValue(audioLevel);
                }
            });
        }
        else if(!isAudioOnly) {
            subscriber.getView().setVisibility(View.VISIBLE);
            audioOnlyLayout.setVisibility(View.GONE);
            subscriber.setAudioLevelListener(null);
        }
    }

    @Override
    public void onError(SubscriberKit subscriberKit, OpentokError opentokError) {
        Timber.i("Subscriber exception: %s", opentokError.getMessage());
    }

    /**
     * Chat becomes usable only once a remote subscriber is connected: the chat button appears and
     * the input field, disabled in initViews, is enabled.
     */
    @Override
    public void onConnected(SubscriberKit subscriberKit) {
        loadingSpinner.setVisibility(View.GONE);
        subscriberFragment.setControlsVisible(true);
        subscriberFragment.refreshControls();

        chatButton.setVisibility(View.VISIBLE);
        messageEdit.setEnabled(true);

    }

    @Override
    public void onDisconnected(SubscriberKit subscriberKit) {
        Timber.i("Subscriber disconnected.");
    }


    @Override
    public void onError(PublisherKit publisherKit, OpentokError opentokError) {
        Timber.i("Publisher exception: %s", opentokError.getMessage());
    }
}
