/*
 * Runs the waiting room for an on-demand consultation. When the view is created, the fragment
 * reads the stored member, token and arguments, loads the translation file, requests the
 * appointment info once, and starts a Timer that polls the queue endpoint every 5 seconds on the
 * UI thread. Each answered poll picks one screen state: completion, reconnecting, refund,
 * connecting or queue position with an estimated wait. The appointment info reply is kept as a
 * JSON string in appointmentDetails and is read only when a poll reports status 3. The cancel
 * button asks for confirmation, calls the cancel endpoint and, on success, replaces the screen
 * with HomeFragment.
 */
package com.cyvevia.medihub.View.Fragment.consultcall

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

import com.cyvevia.medihub.Model.AppointmentInfoReturnObj
import com.cyvevia.medihub.Model.AppointmentReturnObj
import com.cyvevia.medihub.Model.LanguageRetunObj
import com.cyvevia.medihub.Model.MemberList
import com.cyvevia.medihub.Model.OnDemandQueueReturnObj
import com.cyvevia.medihub.R
import com.cyvevia.medihub.Utils.AppUtils
import com.cyvevia.medihub.Utils.CustomTextView
import com.cyvevia.medihub.Utils.StreamUtils
import com.cyvevia.medihub.Utils.PrefUtils
import com.cyvevia.medihub.Utils.RealmDbHelper
import com.cyvevia.medihub.View.Fragment.ConsultationCompleteFragment
import com.cyvevia.medihub.View.Fragment.HomeFragment
import com.cyvevia.medihub.View.MainActivity
import com.cyvevia.medihub.api.MediHubApiService
import com.cyvevia.medihub.api.ApiClients

import com.google.gson.Gson
import sdk.rtm.call.Disposable

import retrofit2.Callback
import retrofit2.Response

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class OnDemandWaitingFragment : Fragment() {

    /**
     * Parsed translation strings. The error dialogs read them with !!, and loadLanguage fills them
     * in initFromArguments before startPolling runs.
     */
    private var languageModel: LanguageRetunObj? = null
    /**
     * Index into memberLists, read from the "position" preference; it picks the default
     * memberUUID.
     */
    private var position: Int = 0
    private var disposable: Disposable? = null
    /**
     * Progress dialog that covers only the first poll; it is created lazily and dismissed by that
     * poll's callback.
     */
    private var queueDialog: ProgressDialog? = null
    /**
     * Progress dialog for the cancel request. It is created on the first cancel and reused on
     * later attempts.
     */
    private var loadingDialog: ProgressDialog? = null
    /**
     * Sent to the queue, cancel and query endpoints. It stays empty when the arguments carry no
     * "appointmentId".
     */
    private var appointmentId: String = ""
    private var accountToken: String = ""
    /**
     * JSON of AppointmentInfoReturnObj.Data written by fetchAppointmentInfo. It remains empty
     * until that call succeeds, and pollQueue reads it only at status 3.
     */
    private var appointmentDetails: String = ""
    private val memberLists = ArrayList<MemberList>()
    /**
     * Inflates the waiting-room layout that every findViewById call in this fragment depends on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tele_on_demand_waiting_room, container, false)
    }

    /**
     * Starts as the memberUUID of the member at position, and an "memberUUID" argument overrides
     * it. It is forwarded to ConsultationCompleteFragment.
     */
    private var memberUUID: String = ""
    /**
     * Non-null while polling is scheduled; startPolling uses it as its guard and stopPolling
     * clears it.
     */
    private var refreshTimer: Timer? = null
    /**
     * True until the first pollQueue call runs, then false for the rest of the fragment's life.
     */
    private var firstDialogShown = true // Flag to show ProgressDialog only once
    /**
     * Runs on the Timer's background thread and hands each tick to the UI thread, because
     * pollQueue touches views and dialogs.
     */
    private val queueTask = object : TimerTask() {
        override fun run() {
            val activity = activity
            // A tick that finds no live activity or a detached fragment is skipped, but the timer
            // keeps firing until stopPolling.
            if (activity != null && !activity.isFinishing && isAdded) {
                activity.runOnUiThread {
                    pollQueue()
                }
            }
        }
    }

    /**
     * Disposes the held disposable and stops the timer, so no tick or dialog outlives the
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        val activity = requireActivity()
        activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
        // Besides status 3 and error responses, this is the only place where polling stops.
        stopPolling()
    }

    /**
     * initFromArguments must run before startPolling: it needs the view for the cancel button and
     * fills languageModel, appointmentId and accountToken, all of which the first immediate poll
     * uses.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFromArguments()
        activity?.let {
            // Only shows an advisory dialog when app notifications are off; it does not request
            // any permission.
            if (!isNotificationEnabled(it)) {
                showNotificationPermissionDialog()
            }
        }
        startPolling()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets this as MainActivity's current fragment and fills the member list from Realm. It then
     * reads the token and position from preferences, applies the arguments, loads the language,
     * styles and wires the cancel button, and starts the asynchronous info request.
     */
    private fun initFromArguments() {
        MainActivity.currentFragment = this
        activity?.let {
            (it as MainActivity).showLogoState()
        }

        val receivedArgs = arguments
        Gson()
        val realmDbHelper = RealmDbHelper.getInstance()
        memberLists.clear()
        memberLists.addAll(realmDbHelper.allMembers)
        if (activity != null) {
            accountToken = PrefUtils.getPrefString(activity, "accountToken")
            position = PrefUtils.getInt(activity, "position")
        }
        // Uses the stored position as an index, so for example position 2 needs at least three
        // members in Realm. The value is only a default for the arguments below.
        memberUUID = memberLists.get(position).memberUUID

        // Arguments only overwrite values they actually carry; when an argument is absent, the
        // earlier value stays.
        if (receivedArgs != null) {
            receivedArgs.getString("appointmentId")?.let { appointmentId ->
                this.appointmentId = appointmentId
            }
            receivedArgs.getString("memberUUID")?.let { memberUUIDs ->
                this.memberUUID = memberUUIDs
            }
        }


        loadLanguage()
        applyTypeface()
        setupCancelButton()

        // Asynchronous; its result arrives later and independently of the polling ticks.
        fetchAppointmentInfo(appointmentId, accountToken)

    }

    /**
     * Not cancelable by tapping outside or pressing back, so only its Ok button closes it.
     */
    private fun showNotificationPermissionDialog() {
        activity?.let {
            AlertDialog.Builder(it).run {
                setCancelable(false)
                setTitle("Warning")
                setMessage("To ensure that you could accept the notification of the doctor's call, we would suggest you to allow the permission of the push and notification")
                setPositiveButton("Ok", PermissionDismissListener)
                show()
            }
        }
    }

    /**
     * A stateless object, so the dialog keeps no reference to the fragment.
     */
    private object PermissionDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Issues one queue request per tick. Its callback either ends the wait, changes the visible
     * state, or stops polling with an error dialog.
     */
    @SuppressLint("SetTextI18n")
    private fun pollQueue() {
        // Only the first call shows the progress dialog; later ticks poll silently in the
        // background.
        if (firstDialogShown) {
            firstDialogShown = false
            if (queueDialog == null) {
                queueDialog = AppUtils.createProgressDialog(activity)
            }
            queueDialog?.show()
        }
        // Builds the Retrofit service anew on every tick.
        val retrofit = ApiClients.getFullerRetrofit()
        val apiService = retrofit.create(MediHubApiService::class.java)

        val api = apiService.getOnDemandQueue(
            appointmentId,
            "CLIENT_MEDI_HUB",
            PrefUtils.getStoredKey(context, "LIVEFULLER_KEY"),
            accountToken
        )
        api.enqueue(object : Callback<OnDemandQueueReturnObj?> {
            // A network failure only hides the dialog; polling keeps running, so the next tick
            // retries.
            override fun onFailure(call: retrofit2.Call<OnDemandQueueReturnObj?>, t: Throwable) {
                t.printStackTrace()
                queueDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
            }

            override fun onResponse(
                call: retrofit2.Call<OnDemandQueueReturnObj?>,
                response: Response<OnDemandQueueReturnObj?>
            ) {
                // This dismiss runs on every answered poll. When response.isSuccessful() is false, nothing
                // else happens and the next tick polls again.
                queueDialog?.dismiss()
                if (response.isSuccessful()) {
                    response.body()?.let { body ->
                        when {
                            // Compares the code case-insensitively, unlike the cancel and info
                            // callbacks, which require an exact "SUC_200".
                            body.code.equals("SUC_200", ignoreCase = true) -> {
                                // A success response with null data changes nothing, and polling
                                // continues.
                                body.data?.let { data ->
                                    if (data.status == 3) {
                                        val bundle = Bundle()
                                        stopPolling()
                                        // Build appointment details string
                                        val details =
                                            if (appointmentDetails.isNotEmpty()) {
                                                // If the info request has not finished or has
                                                // failed, appointmentDetails is empty and details
                                                // becomes "".
                                                val dataz = Gson().fromJson(
                                                    appointmentDetails,
                                                    AppointmentInfoReturnObj.Data::class.java
                                                )
                                                // Reads the begin and end values as epoch
                                                // milliseconds and formats them with the device's
                                                // default time zone and locale via Calendar.
                                                if (dataz.gmtAppointmentBegin != null) {
                                                    val sdfDate =
                                                        SimpleDateFormat("MMM dd , yyyy")
                                                    SimpleDateFormat("dd MMMM yyyy")
                                                    val sdfTime =
                                                        SimpleDateFormat("h:mm a")
                                                    val calendar =
                                                        Calendar.getInstance()
                                                    calendar.timeInMillis =
                                                        dataz.gmtAppointmentBegin!!.toLong()
                                                    val date =
                                                        sdfDate.format(calendar.time)
                                                    val startTime =
                                                        sdfTime.format(calendar.time)
                                                    var endTime = ""
                                                    // The end time is optional. Without it, details is
                                                    // the date plus the start time alone, for example
                                                    // "<date> 2:30 PM".
                                                    if (dataz.gmtAppointmentEnd != null) {
                                                        calendar.timeInMillis =
                                                            dataz.gmtAppointmentEnd!!.toLong()
                                                        endTime =
                                                            sdfTime.format(calendar.time)
                                                    }
                                                    "$date " + if (endTime.isNotEmpty()) {
                                                        "$startTime - $endTime"
                                                    } else {
                                                        startTime
                                                    }
                                                } else {
                                                    ""
                                                }
                                            } else {
                                                ""
                                            }

                                        // These keys and values are what
                                        // ConsultationCompleteFragment receives as its arguments.
                                        bundle.putString("channelId", "Canceled")
                                        bundle.putString("details", details)
                                        bundle.putString("memberUUID", memberUUID)

                                        val fragment: Fragment = ConsultationCompleteFragment()
                                        // Replaces the content of R.id.frame without adding to the
                                        // back stack. commitAllowingStateLoss lets the commit go
                                        // through even if the callback arrives after the activity
                                        // saved its state.
                                        activity?.supportFragmentManager?.let { manager ->
                                            val transaction = manager.beginTransaction()
                                            fragment.arguments = bundle
                                            transaction.replace(R.id.frame, fragment)
                                            transaction.commitAllowingStateLoss()


                                        }
                                    } else if (data.status == 4 || data.status == 5) {
                                        // Status 4 and 5 share one layout; the status value only
                                        // chooses the texts.
                                        showReconnecting(data.status)
                                    } else if (data.isTimeout) {
                                        // Checked only when the status is neither 3, 4 nor 5, so a
                                        // timeout reported together with status 4 still shows the
                                        // reconnecting state.
                                        showRefundOption()
                                    } else if (data.queue == 0) {
                                        // A queue value of 0 means no one is ahead, so the
                                        // connecting state is shown with the cancel button
                                        // disabled.
                                        showConnecting()
                                    } else {
                                        // Uses the nullable view because the callback may land
                                        // after the view is gone.
                                        view?.findViewById<CustomTextView>(R.id.tvQueueNumber)
                                            ?.text = data.queue.toString()
                                        showQueuePosition(data.queue)
                                    }
                                }
                            }

                            else -> {
                                // A non-success code with a message stops polling and shows that
                                // message. Without a message, nothing happens and the next tick
                                // polls again.
                                if (body.message != null) {
                                    stopPolling()
                                    AppUtils.showErrorDialog(
                                        context, "",
                                        body.message, languageModel!!.customTranslation.ok,
                                        QueueDismissListener
                                    )
                                }
                            }
                        }
                    } ?: run {
                        // An HTTP success with an empty body stops polling and shows a generic
                        // error.
                        stopPolling()
                        AppUtils.showErrorDialog(
                            context, "",
                            "Something Wrong!! Please Try Again",
                            languageModel!!.customTranslation.ok,
                            QueueErrorDismissListener
                        )
                    }
                }
            }

        }
        )
    }


    /**
     * Only closes the dialog; polling stays stopped and the user remains on this screen.
     */
    private object QueueDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()

        }
    }
    /**
     * Same behaviour as QueueDismissListener, but used for the empty-body case.
     */
    private object QueueErrorDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()

        }
    }

    /**
     * Shows the loading dialog and calls the cancel endpoint. Only an exact "SUC_200" leads to
     * navigateHome; every other outcome dismisses the dialog and shows a server message or the
     * translated no-server text. It does not stop polling itself.
     */
    private fun cancelConsultation() {
        if (loadingDialog == null) {
            loadingDialog = AppUtils.createProgressDialog(activity)
        }
        loadingDialog?.show()

        val retrofit = ApiClients.getFullerRetrofit()
        val apiService = retrofit.create(MediHubApiService::class.java)
        val api = apiService.cancelAppointment(
            appointmentId,
            "CLIENT_MEDI_HUB",
            PrefUtils.getStoredKey(context, "LIVEFULLER_KEY"),
            accountToken
        )

        api.enqueue(
            object : Callback<AppointmentReturnObj?> {
                override fun onFailure(call: retrofit2.Call<AppointmentReturnObj?>, t: Throwable) {
                    loadingDialog?.dismiss()
                    AppUtils.showErrorDialog(context, "",
                        languageModel!!.alerts.noserver, languageModel!!.customTranslation.ok, null)
                    t.message
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: retrofit2.Call<AppointmentReturnObj?>,
                    response: Response<AppointmentReturnObj?>
                ) {
                    loadingDialog?.dismiss()
                    if (response.isSuccessful()) {
                        val body = response.body()
                        // An exact, case-sensitive match is required here.
                        if (body != null && body.code == "SUC_200") {
                            // Navigate to Home screen
                            navigateHome()
                        } else if (body != null) {
                            // A non-success body still has its own message shown to the user.
                            AppUtils.showErrorDialog(context, "", body.message, languageModel!!.customTranslation.ok, null)
                        } else {
                            AppUtils.showErrorDialog(context, "",
                                languageModel!!.alerts.noserver, languageModel!!.customTranslation.ok, null)
                        }
                    } else {
                        AppUtils.showErrorDialog(context, "",
                            languageModel!!.alerts.noserver, languageModel!!.customTranslation.ok, null)
                    }
                }
            }
        )
    }

    /**
     * Returns silently if the fragment is no longer attached. Otherwise it puts HomeFragment into
     * R.id.frame and adds the transaction to the back stack, so back returns to this screen.
     */
    private fun navigateHome() {
        val activity = activity ?: return
        val fragment = HomeFragment()
        val fm = activity.supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.frame, fragment)
        ft.addToBackStack(null)
        ft.commitAllowingStateLoss()
    }

    /**
     * The reply is stored only by re-serializing its data, and failures are just logged. When this
     * call fails, the status-3 handoff sends empty details.
     */
    private fun fetchAppointmentInfo(appointmentId: String, accountToken: String) {
        val retrofit = ApiClients.getFullerRetrofit()
        val apiService = retrofit.create(MediHubApiService::class.java)
        val api = apiService.queryAppointment(
            appointmentId,
            "CLIENT_MEDI_HUB",
            PrefUtils.getStoredKey(context, "LIVEFULLER_KEY"),
            accountToken
        )
        api.enqueue(
            object : Callback<AppointmentInfoReturnObj?> {
                override fun onFailure(call: retrofit2.Call<AppointmentInfoReturnObj?>, t: Throwable) {
                    t.message
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: retrofit2.Call<AppointmentInfoReturnObj?>,
                    response: Response<AppointmentInfoReturnObj?>
                ) {
                    if (response.isSuccessful()) {
                        val body = response.body()
                        if (body != null && body.code == "SUC_200") {
                            // Turns the data back into JSON so it can be kept as a string and
                            // parsed again as AppointmentInfoReturnObj.Data at status 3.
                            appointmentDetails =
                                Gson().toJson(body.data)

                        } else if (body != null) {
                            timber.log.Timber.d("error %s", body.message)
                        }
                    } else {
                        timber.log.Timber.d("error %s", "No response from server, please try again later.")
                    }
                }
            }
        )
    }

    private fun setupCancelButton() {
        // Uses requireView, so this must run after onCreateView. The same listener stays attached
        // when showRefundOption relabels the button "Refund", so that label also leads to this
        // confirmation and to cancelConsultation.
        requireView().findViewById<Button>(R.id.btnCancelRequest)
            .setOnClickListener {
                context?.let { ctx ->
                    AlertDialog.Builder(ctx).run {
                        setTitle("Are you sure to cancel the consult and leave now?")
                        setPositiveButton(
                            "Yes",
                            DialogInterface.OnClickListener { _, _ ->
                                cancelConsultation()
                            })
                        // "No" only closes the confirmation; nothing is sent.
                        setNegativeButton("No", CancelDismissListener)
                        show()
                    }
                }
            }
    }

    private object CancelDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()

        }
    }

    /**
     * Picks lang_cn only when the stored preference is exactly "CN"; any other or missing value
     * falls back to lang_en. It then reads the raw file to a string and parses it with Gson.
     */
    private fun loadLanguage() {
        val customTranslation = R.raw.lang_en
        val activity = requireActivity()
        val customLang = PrefUtils.getPrefString(activity.applicationContext,
            "LanguagePrefKey")
        val customTranslation1 = if (customLang == "CN") {
            R.raw.lang_cn
        } else {
            customTranslation
        }
        val inputStream = resources.openRawResource(customTranslation1)
        val responseModel = StreamUtils.readStreamToString(inputStream)
        languageModel = Gson().fromJson(responseModel, LanguageRetunObj::class.java)
    }

    /**
     * Applies the regular font to the cancel button only, and does so only while a context is
     * attached.
     */
    private fun applyTypeface() {
        context?.let { ctx ->
            requireView().findViewById<Button>(R.id.btnCancelRequest)
                .setTypeface(AppUtils.loadMontserratRegular(ctx))
        }
    }
    @SuppressLint("CheckResult")
    private fun showConnecting() {
        // Each state method returns early when the fragment is detached, because a late callback
        // may call it.
        if (!isAdded) return
        // Shows the status block with the connecting texts, hides the refund and wait-time blocks,
        // and disables cancel.
        requireView().findViewById<LinearLayout>(R.id.layoutRefund).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutStatus).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutWaitTime).visibility = View.GONE

        requireView().findViewById<CustomTextView>(R.id.tvStatusTitle)
            .text = "Doctor will be attending to you shortly"
        requireView().findViewById<CustomTextView>(R.id.tvStatusMessage)
            .text = "Please wait in the lobby and accept the call when prompted."
        requireView().findViewById<Button>(R.id.btnCancelRequest)
            .text = "Cancel Request"
        requireView().findViewById<Button>(R.id.btnCancelRequest)
            .isEnabled = false
    }

    /**
     * Shows the queue and wait-time blocks with the estimate from setQueueTimeRange, and
     * re-enables cancel, which the other waiting states disable.
     */
    private fun showQueuePosition(position: Int) {
        if (!isAdded) return
        requireView().findViewById<LinearLayout>(R.id.layoutStatus).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutQueuePosition).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutWaiting).visibility = View.VISIBLE
        setQueueTimeRange(position)
        requireView().findViewById<LinearLayout>(R.id.layoutWaitTime).visibility = View.VISIBLE
        requireView().findViewById<CustomTextView>(R.id.tvQueueMessage)
            .text = if (position <= 1) "You are next in the queue to consult your doctor. When it is your turn, accept the call." else "There are currently ~ $position patients in front of you in the queue"
        requireView().findViewById<Button>(R.id.btnCancelRequest)
            .text = "Cancel Request"
        requireView().findViewById<Button>(R.id.btnCancelRequest)
            .isEnabled = true
    }

    @SuppressLint("DefaultLocale")
    private fun setQueueTimeRange(queuePosition: Int) {
        val timeText = requireView().findViewById<TextView>(R.id.tvWaitTime)
        val baseTime = 5
        val minTime = queuePosition * baseTime
        val maxTime = baseTime + minTime
        timeText.text = String.format("%d-%dmins", minTime, maxTime)
    }

    /**
     * Status 5 gets the "as soon as possible" texts, and any other value (here 4) gets the
     * missed-connection texts. Cancel is disabled in both cases.
     */
    private fun showReconnecting(status: Int) {
        if (!isAdded) return
        requireView().findViewById<LinearLayout>(R.id.layoutRefund).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutWaiting).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutStatus).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutWaitTime).visibility = View.GONE
        requireView().findViewById<CustomTextView>(R.id.tvStatusTitle).text =
            if (status == 5) "Doctor will connect with you as soon as possible"
            else "Unfortunately, you have missed connecting with our doctor. You are now placed back in the front of the queue."
        requireView().findViewById<CustomTextView>(R.id.tvStatusMessage).text =
            if (status == 5) "You are now placed in the front of queue."
            else "To avoid further delays to your consultation, kindly stay on this page and our next available doctor will connect with you shortly."
        requireView().findViewById<Button>(R.id.btnCancelRequest).text = "Cancel Request"
        requireView().findViewById<Button>(R.id.btnCancelRequest).isEnabled = false
    }

    /**
     * Hides the status, queue and wait blocks and shows the refund block. The cancel button is
     * relabeled "Refund" and enabled, but its click handler stays the cancel confirmation.
     */
    private fun showRefundOption() {
        if (!isAdded) return
        requireView().findViewById<LinearLayout>(R.id.layoutRefund).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutStatus).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutWaiting).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_on_demand_thanks).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivDoctorSearch).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_on_demand_current_pos).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutQueuePosition).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutWaitTime).visibility = View.GONE
        requireView().findViewById<CustomTextView>(R.id.tvRefundTitle).text =
            "It seems that our doctor was unable to connect with you"
        requireView().findViewById<CustomTextView>(R.id.tvQueueMessage).text =
            "Sorry for any inconvenience caused. Our concierge team should reach to you shortly. Alternatively, you may wish to book appointment instead."
        requireView().findViewById<Button>(R.id.btnCancelRequest).text = "Refund"
        requireView().findViewById<Button>(R.id.btnCancelRequest).isEnabled = true
    }

    /**
     * Reports the app-wide notification switch through NotificationManagerCompat.
     */
    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }


    /**
     * Returns null until the first cancel attempt creates the dialog.
     */
    fun getLoadingDialog(): ProgressDialog? {
        return loadingDialog
    }

    fun startPolling() {
        // Avoid multiple polling
        if (refreshTimer != null) return

        // The Timer runs on its own background thread; the first tick fires at once and the task
        // reposts each later tick to the UI thread.
        refreshTimer = Timer().apply {
            schedule(queueTask, 0L, 5000L) // start immediately, repeat every 5s
        }
    }

    /**
     * Cancelling the timer discards its pending ticks, and calling this when polling is already
     * stopped does nothing.
     */
    fun stopPolling() {
        refreshTimer?.cancel()
        refreshTimer = null
    }
}
