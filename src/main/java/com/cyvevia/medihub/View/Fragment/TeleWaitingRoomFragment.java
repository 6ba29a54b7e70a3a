/*
 * Runs a countdown screen before a consultation and moves to ConsultationDetailFragment when it
 * ends. onCreateView takes the member UUID and appointment from preferences, the Realm member list
 * and the arguments, and saves the waiting-room keys to preferences. It then starts a timer whose
 * length is the default ten minutes or a remainder saved by onStop. When the timer finishes, it
 * resets those keys and adds the detail fragment if the screen is resumed; otherwise timerExpired
 * makes onResume do the same later. The timer lives in countDownTimer and is cancelled on restart
 * and in onDestroy.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import timber.log.Timber;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class TeleWaitingRoomFragment extends Fragment {

    private View backButtonView;
    private String userData = "";
    private String memberUUID = "";
    private String appointmentInfo = "";
    CountDownTimer countDownTimer;
    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes. onCreateView replaces it with a nonzero
     * saved remainder.
     */
    private long durationMillis = 10 * 60 * 1000;

    @BindView(R.id.txt_cdt)
    TextView txt_cdt;
    private AppointmentInfoReturnObj.Data appointmentData = null;
    ArrayList<MemberList> memberList = new ArrayList<>();
    /**
     * Set by onFinish only when it cannot navigate, then read and cleared by onResume.
     */
    private boolean timerExpired  = false;

    /**
     * Index into memberList, read from the "position" preference.
     */
    private int position;

    @SuppressLint("SetTextI18n")
    private void loadLanguage(){

        int language;

        String lang =  PrefUtils.getString(getActivity().getApplicationContext(),"LanguagePrefKey");

        if(lang.equals("CN")){
            language = R.raw.lang_cn;
        }else{
            language = R.raw.lang_en;
        }

        Resources rs = getResources();
        InputStream jsonRawResource = rs.openRawResource(language);
        String jsonStr = StreamUtils.readStreamToString(jsonRawResource);
        Gson gsonLang = new Gson();
        LanguageRetunObj languageObjs = gsonLang.fromJson(jsonStr, LanguageRetunObj.class);

    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void startCountdown() {
        // Cancel any existing timer before starting a new one
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Ticks every 1000 ms, and each tick shows the remaining time as mm:ss.
        countDownTimer = new CountDownTimer(durationMillis, 1000) {

            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Kept so onStop can save how long the wait still has.
                remainingTime = millisUntilFinished;
                // Seconds are total seconds minus whole minutes. For example, 125000 ms gives 2
                // minutes and 125 - 120 = 5 seconds, shown as 02:05.
                txt_cdt.setText(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onFinish() {
               timerExpired  = true;
               remainingTime = 0;
               Timber.d("check if timer lapse %s", timerExpired );
               txt_cdt.setText("00:00");
               // These are the keys onCreateView writes. Setting TimeRemaining to 0 makes the next
               // start use the full default duration.
               PrefUtils.putString(getActivity(),"WaitingRoom_apptID","defaultValue");
               PrefUtils.putString(getActivity(),"WaitingRoom_MemberUUID","defaultValue");
               PrefUtils.putLong(getActivity(),"WaitingRoom_TimeStamp",0L);
               PrefUtils.putLong(getActivity(),"WaitingRoom_TimeRemaining",0L);
               // A stopped screen takes no transaction; onResume navigates when it is back.
               if (!isResumed()) {
                   return;
               }


                // Handle any logic when the timer finishes

                Fragment fragment = new ConsultationDetailFragment();
                // The detail fragment gets the same appointment, user data and member UUID, with
                // pageType "waitingRoom".
                Bundle extras = new Bundle();

                extras.putString("appointmentInfo", appointmentInfo);
                extras.putString("userData", userData);
                extras.putString("pageType", "waitingRoom");
                extras.putString("memberUUID", memberUUID);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragment.setArguments(extras);
                // add, not replace, puts the detail fragment over this one in R.id.frame, so this
                // fragment stays in the manager.
                transaction.add(R.id.frame, fragment);
                transaction.commit();
                // Navigated already, so onResume has nothing to repeat.
                timerExpired = false;

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }.start();
    }


    /**
     * Needs a MainActivity host. It sets the title and hides the back button if that view was
     * found.
     */
    void updateToolbar() {

        MainActivity activity = (MainActivity) getActivity();
        if (activity!=null) {

            activity.setTitleText("Waiting Room");
            if (backButtonView!=null)
                backButtonView.setVisibility(View.GONE);
        }

    }
    private long remainingTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView =  inflater.inflate(R.layout.fragment_tele_waiting_room, container, false);
        ButterKnife.bind(this, fragView);

        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();

        loadLanguage();
        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backButtonView = (View) MainActivity.instance.findViewById(R.id.img_back);
        updateToolbar();
        String accountToken = PrefUtils.getString(getActivity(), "accountToken");
        memberList = new ArrayList<>();
        memberList.addAll(realmDbHelper.getAllMembers());
        position = PrefUtils.getInt(getActivity(), "position");

        // position comes from preferences; without a stored member there, memberUUID stays "".
        if (position < memberList.size()) {
            memberUUID = memberList.get(position).getMemberUUID();
        }

        if(getArguments()!=null){
            appointmentInfo = getArguments().getString("appointmentInfo");
            userData = getArguments().getString("userData");
            String pageType = getArguments().getString("pageType");

            // An explicit memberUUID argument overrides the one from the member list.
            if(getArguments().get("memberUUID")!=null){
                memberUUID = getArguments().getString("memberUUID");
            }

            // A null parse result skips saving the appointment ID.
            appointmentData = new Gson().fromJson(appointmentInfo, AppointmentInfoReturnObj.Data.class);

            if(appointmentData!=null){
                PrefUtils.putString(getActivity(),"WaitingRoom_apptID",appointmentData.getAppointmentId());
            }

            // The saved member UUID is the list entry at position, even when the memberUUID
            // argument overrode the field. The time stamp is written only in this case.
            if(memberList.size()>position) {
                PrefUtils.putString(getActivity(), "WaitingRoom_MemberUUID", memberList.get(position).getMemberUUID());
                PrefUtils.putLong(getActivity(), "WaitingRoom_TimeStamp", System.currentTimeMillis());
            }


        }

        // A saved remainder resumes the wait: if onStop stored 270000 ms, the timer restarts at
        // 04:30 instead of 10:00. Zero means there is no saved wait.
        if(PrefUtils.getLong(getActivity(), "WaitingRoom_TimeRemaining")!=0) {
            durationMillis = PrefUtils.getLong(getActivity(), "WaitingRoom_TimeRemaining");
        }

        startCountdown();

        return fragView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Make sure to cancel the countdown timer when the fragment is destroyed
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs only after onFinish set the flag on a stopped screen. It clears the flag and the
        // saved state and navigates just as onFinish does.
        if(timerExpired){
            // Cleared first so a later resume does not add a second detail fragment.
            timerExpired = false;
            PrefUtils.putString(getActivity(),"WaitingRoom_apptID","defaultValue");
            PrefUtils.putString(getActivity(),"WaitingRoom_MemberUUID","defaultValue");
            PrefUtils.putLong(getActivity(),"WaitingRoom_TimeStamp",0L);
            PrefUtils.putLong(getActivity(),"WaitingRoom_TimeRemaining",0L);
            Fragment fragment = new ConsultationDetailFragment();
            Bundle extras = new Bundle();

            extras.putString("appointmentInfo", appointmentInfo);
            extras.putString("userData", userData);
            extras.putString("pageType", "waitingRoom");
            extras.putString("memberUUID", memberUUID);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragment.setArguments(extras);
            transaction.add(R.id.frame, fragment);
            transaction.commit();

        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Saves the last tick's remainder so a recreated view resumes from it. After onFinish,
        // this writes 0.
        PrefUtils.putLong(getActivity(),"WaitingRoom_TimeRemaining",remainingTime);
    }

}
