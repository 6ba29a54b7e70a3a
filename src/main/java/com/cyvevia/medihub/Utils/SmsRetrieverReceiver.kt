/*
 * Pulls a numeric code out of an SMS Retriever broadcast and hands it to whichever listener
 * setListener stored last; only one listener is kept, and codes arriving while it is null are
 * dropped.
 */
package com.cyvevia.medihub.Utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern

/**
 * Receives SMS Retriever broadcasts and passes the first number found in the message to the listener.
 */
class SmsRetrieverReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // The double-bang throws if the broadcast carries no extras; only the SUCCESS status
            // is acted on, and any other status code is ignored.
            val status = extras!![SmsRetriever.EXTRA_STATUS] as Status
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String?
                    message?.let {
                        // Takes the first run of digits, e.g. "Code 4821 expires in 5 min" yields
                        // "4821"; a message without digits reports nothing.
                        val pattern = Pattern.compile("\\d+")
                        val matcher = pattern.matcher(it)
                        if (matcher.find()) {
                            val code = matcher.group()
                            listener?.let { it.onCodeReceived(code) }
                        }
                    }
                }
            }
        }
    }

    interface OnSmsCodeListener {
        fun onCodeReceived(code: String)
    }

    private var listener: OnSmsCodeListener? = null

    fun setListener(listener: OnSmsCodeListener?) {
        this.listener = listener
    }
}
