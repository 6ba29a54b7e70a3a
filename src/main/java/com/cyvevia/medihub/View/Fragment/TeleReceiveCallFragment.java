/*
 * Shows an incoming-call screen: while a ringtone plays, it queries the appointment for the
 * current channel to show the doctor's name, and waits for the user to press Connect. Connect
 * accepts the call through the call SDK. On success, R.id.frame switches to TeleVideoFragment,
 * which receives the channel id, member and appointment JSON. On failure the error code is stored
 * and the channel cleared, so a later press shows a matching error and then returns home. The
 * CallManager singleton supplies the channel and holds the state listener, and it must hold a
 * channel before the view is created.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.CallManager;
import com.cyvevia.medihub.Utils.CallStateListener;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.RingtonePlayer;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeleReceiveCallFragment extends DialogFragment {
  /**
   * The activity's back image, looked up through MainActivity.instance. It is hidden when the view
   * is created.
   */
  private View backButton;
  private String accountToken;
  private String channelId;
  /**
   * Error code from the last failed accept. It stays 0 until a failure arrives. Both 0 and any
   * code outside 1 to 4 map to the unknown-error message.
   */
  private int callStatus;

  @BindView(R.id.btn_connect) Button btnConnect;
  @BindView(R.id.llDoctor) LinearLayout llDoctor;
  @BindView(R.id.llLogoTime) LinearLayout llLogoTime;
  @BindView(R.id.llConnect) LinearLayout llConnect;
  @BindView(R.id.llBottom) LinearLayout llBottom;

  @BindView(R.id.tv_doctor_name) TextView tv_doctor_name;
  @BindView(R.id.tv_doctor_sub) TextView tv_doctor_sub;

  /**
   * Empty until the appointment query succeeds, and passed on unchanged to TeleVideoFragment. If
   * the call is accepted before the response arrives, the empty string is what gets handed on.
   */
  String appointmentInfo = "";

  /**
   * Created in onCreateView only when a PowerManager is available. It is acquired in onResume and
   * released in onPause, so the screen stays on only while the fragment is resumed.
   */
  private PowerManager.WakeLock wakeLock;
  List <MemberList> members = new ArrayList <>();
  private String memberUUID;
  private int position;

  /**
   * The query is asynchronous: its result arrives on the Retrofit callback after onCreateView has
   * returned. Only an HTTP success whose body code equals SUC_200 updates the doctor name and
   * appointmentInfo. Every other outcome is logged or has its stack trace printed, and leaves both
   * unchanged.
   */
  private void loadAppointmentInfo(String channelId, String accountToken) {
    ApiClients.getApiV2Client()
        .create(MediHubApiService.class)
        .queryAppointment(channelId, "CLIENT_MEDI_HUB", PrefUtils.getString(getContext(), "LIVEFULLER_KEY"), accountToken)
        .enqueue(new Callback<AppointmentInfoReturnObj>() {
          @Override
          public void onResponse(
              Call<AppointmentInfoReturnObj> call, Response<AppointmentInfoReturnObj> response) {
            if (response.isSuccessful()) {
              if (response.body().getCode().equals("SUC_200")) {
                Gson gson = new Gson();
                tv_doctor_name.setText(response.body().getData().getDoctorName());
                // Kept as JSON so it can be handed on to the video screen
                appointmentInfo = gson.toJson(response.body().getData());
              } else {
                Timber.d("error %s", response.body().getMessage());
              }
            } else {
              Timber.d("error %s", "No response from server, please try again later.");
            }
          }
          @Override
          public void onFailure(Call<AppointmentInfoReturnObj> call, Throwable throwable) {
            throwable.getMessage();
            throwable.printStackTrace();
          }
        });
  }


  /**
   * On success, TeleVideoFragment takes over R.id.frame with the channel id, member and
   * appointment JSON. On error, the code is kept and the channel cleared, so the Connect handler
   * shows the matching message.
   */
  private void showVideoFragment() {
    sdk.rtm.call.LFManager.getInstance().acceptCall(CallManager.getInstance().getChannel(), new sdk.rtm.call.listener.AcceptCallback() {
      @Override
      public void onFailure(int errorCode) {
        callStatus = errorCode;
        CallManager.getInstance().setChannel(null);
      }
      @Override
      public void onSuccess() {
        Bundle args = new Bundle();
        args.putString("channelId", TeleReceiveCallFragment.this.channelId);
        args.putString("memberUUID", TeleReceiveCallFragment.this.memberUUID);
        args.putString("appointmentInfo", TeleReceiveCallFragment.this.appointmentInfo);

        Fragment fragment = new TeleVideoFragment();
        // This runs inside the SDK callback, so the fragment must still be attached to its
        // activity when the callback fires.
        FragmentManager fm = getActivity().getSupportFragmentManager();

        fragment.setArguments(args);

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.frame, fragment);
        transaction.commit();

        CallManager.getInstance().setChannel(null);
      }

    });
  }

  void hideBackButton(){
    MainActivity activity = (MainActivity) getActivity();
    if (activity != null) {
      activity.showLogoState();
      if (backButton != null) {
        backButton.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The full-screen look comes from the theme.
    setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
  }

  @SuppressLint("InvalidWakeLockTag") @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_tele_video, container, false);
    MainActivity.currentFragment = this;
    PrefUtils.putString(getActivity(), "InWaitingRoom", "NO");
    ButterKnife.bind(this, view);

    final Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
    // Both lookups go through the static MainActivity.instance rather than this fragment's
    // activity, so that instance must already be set when the view is created.
    backButton = MainActivity.instance.findViewById(R.id.img_back);
    hideBackButton();

    // Keeps the screen on while the incoming call is shown
    PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
    if (pm != null) {
      wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Fhn3:WakeLock");
    }

    accountToken = PrefUtils.getString(getActivity(), "accountToken");
    // CallManager must hold a channel at this point; if getChannel() returned null, this line
    // would throw NullPointerException.
    channelId = CallManager.getInstance().getChannel().getChannelId();

    RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
    members.addAll(realmDbHelper.getAllMembers());
    position = PrefUtils.getInt(getActivity(), "position");
    // The default member is the stored member at the saved position; for example, position 1 picks
    // the second member Realm returns. This lookup runs even when a memberUUID argument later
    // replaces the result, so the saved position must lie within the list in every case.
    memberUUID = members.get(position).getMemberUUID();
    Bundle bundle = getArguments();
    if (bundle != null && bundle.get("memberUUID") != null) {
      memberUUID = bundle.getString("memberUUID");
    }
    loadAppointmentInfo(channelId, accountToken);

    // The layout holds several sections, and for the incoming-call state only the doctor and
    // connect sections are shown.
    llDoctor.setVisibility(View.VISIBLE);
    llConnect.setVisibility(View.VISIBLE);
    llLogoTime.setVisibility(View.GONE);
    llBottom.setVisibility(View.GONE);

    btnConnect.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // A non-null channel means no accept has failed so far, so an accept is attempted. The
        // ringtone is stopped at once, before the accept result is known.
        if (CallManager.getInstance().getChannel() != null) {
          showVideoFragment();
          RingtonePlayer.getInstance().stop();
        } else {
          String errorMessage;
          // Example: acceptCall fails with 3, so onFailure sets callStatus to 3 and clears the
          // channel. The next press comes here and shows "Call failed, ended".
          if (callStatus == 1) {
            errorMessage = "Call failed, error parameter";
          } else if (callStatus == 2) {
            errorMessage = "Call failed, not started";
          } else if (callStatus == 3) {
            errorMessage = "Call failed, ended";
          } else if (callStatus == 4) {
            errorMessage = "Call failed, accepted invitaition";
          } else {
            errorMessage = "Call failed, unknown error";
          }

          AppUtils.showErrorDialog(getActivity(), "Call failed", errorMessage, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Closing the error dialog leaves the failed call by replacing R.id.frame with a
              // HomeFragment that gets an empty argument bundle.
              Fragment fragment = new HomeFragment();
              FragmentManager fm = getActivity().getSupportFragmentManager();

              Bundle bundle = new Bundle();
              fragment.setArguments(bundle);

              FragmentTransaction transaction = fm.beginTransaction();
              transaction.replace(R.id.frame, fragment);
              transaction.commit();
            }
          });
        }
      }
    });
    RingtonePlayer.getInstance().play();
    // Ringing starts once the view is built. A call state change reported through this listener
    // stops it, as do a Connect press and onDestroy.
    CallManager.getInstance().setCurrentCall(new CallStateListener() {
      @Override
      public void onStateChanged() {
        RingtonePlayer.getInstance().stop();
      }
    });

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The listener installed in onCreateView is replaced with null, and the ringtone is stopped in
    // case nothing else stopped it earlier.
    CallManager.getInstance().setCurrentCall(null);
    RingtonePlayer.getInstance().stop();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (wakeLock != null)
      wakeLock.release();
  }

  @SuppressLint("WakelockTimeout") @Override
  public void onResume() {
    super.onResume();
    if (wakeLock != null)
      wakeLock.acquire();
  }

  @Override
  public void onStart(){
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null)
    {
      // getDialog() is null when the fragment is not shown as a dialog, and in that case the
      // layout is left unchanged.
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }
}
