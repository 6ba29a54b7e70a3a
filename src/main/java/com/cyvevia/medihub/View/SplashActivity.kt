/*
 * Shows the splash layout, makes sure default preferences exist, copies notification extras into a
 * Bundle, and after one second routes to the next screen and finishes. The timer lives in
 * disposables, which onDestroy disposes, so leaving early cancels routing.
 */
package com.cyvevia.medihub.View

import android.content.Intent
import android.os.Bundle
import com.cyvevia.medihub.R
import com.cyvevia.medihub.Utils.PrefUtils
import com.cyvevia.medihub.Utils.RealmDbHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class SplashActivity : LocaleFontScaleActivity() {

    private val disposables = CompositeDisposable()

    /**
     * A first launch always goes to TutorialActivity and clears the first-time flag. Otherwise
     * MainActivity is chosen only when is_user_logged_in and pdpaAccept are each neither
     * "defaultValue" nor "false", change_pwd_from_login is not "yes", and Realm holds at least one
     * member; e.g. "true", "true", "no" and two members give MainActivity. Every other case goes
     * to LoginActivity.
     */
    private fun routeToNextScreen(bundle: Bundle) {
        val intent: Intent
        if (PrefUtils.isFirstTime(this)) {
            PrefUtils.markFirstTimeDone(this)
            PrefUtils.putString(this, "first_time_login", "true")
            intent = Intent(this, TutorialActivity::class.java)
        } else {
            val isLoggedIn = PrefUtils.getString(this, "is_user_logged_in")
            val isOTPVerified = PrefUtils.getString(this, "pdpaAccept")
            val isChangePwd = PrefUtils.getString(this, "change_pwd_from_login")

            timber.log.Timber.d("isOTPVerified %s", isOTPVerified)

            if (
                !isLoggedIn.equals("defaultValue", ignoreCase = true) &&
                !isLoggedIn.equals("false", ignoreCase = true) &&
                !isOTPVerified.equals("defaultValue", ignoreCase = true) &&
                !isOTPVerified.equals("false", ignoreCase = true)
            ) {
                if (isChangePwd.equals("yes", ignoreCase = true)) {
                    intent = Intent(this, LoginActivity::class.java)
                } else {
                    val realmHelper = RealmDbHelper.getInstance()
                    val family = ArrayList(realmHelper.getAllMembers())
                    if (family.isNotEmpty()) {
                        PrefUtils.putString(this, "otpVerified", "false")
                        intent = Intent(this, MainActivity::class.java)
                    } else {
                        intent = Intent(this, LoginActivity::class.java)
                    }
                }
            } else {
                intent = Intent(this, LoginActivity::class.java)
            }
        }

        // Extras are forwarded only when onCreate marked the Bundle as coming from a notification.
        if (bundle.getString("from_noti") != null) {
            intent.putExtras(bundle)
        }

        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        if (!PrefUtils.isPreferencesSet(this)) {
            PrefUtils.initPreferences(this)
            PrefUtils.initDefaults(this)
        }

        val data = Bundle()
        // Only a fresh start copies extras; after recreation data stays empty, so no notification
        // payload is forwarded.
        if (savedInstanceState == null) {
            try {
                // Both branches copy every non-null extra as its toString form, so non-string
                // values reach the next screen as strings.
                if (intent.extras != null && intent.extras!!.get("google.message_id") != null) {
                    // This means it's from a FCM notification
                    data.putString("from_noti", "yes")
                    for (key in intent.extras!!.keySet()) {
                        val value = intent.extras!!.get(key)
                        if (value != null) {
                            data.putString(key, value.toString())
                        }
                    }
                } else if (intent.extras != null && intent.extras!!.getString("from_noti") != null
                    && intent.extras!!.getString("from_noti").equals("yes", ignoreCase = true)
                ) {
                    data.putString("from_noti", "yes")
                    for (key in intent.extras!!.keySet()) {
                        val value = intent.extras!!.get(key)
                        if (value != null) {
                            data.putString(key, value.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure here is only printed; routing still runs with whatever was copied.
                e.printStackTrace()
            }
        }

        // Emits once after one second; routeToNextScreen then runs on the main thread.
        disposables.add(
            Observable.timer(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { routeToNextScreen(data) }
        )
    }

    override fun onDestroy() {
        // Cancels a pending timer so routing never starts from an activity destroyed within that
        // second.
        disposables.dispose()
        super.onDestroy()
    }
}
