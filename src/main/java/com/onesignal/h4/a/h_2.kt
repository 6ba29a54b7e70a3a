package com.onesignal.h4.a

import com.onesignal.u2
import com.onesignal.w2

import org.json.JSONObject

/**
 * Request that reports an outcome to the OneSignal server through the "outcomes/measure" endpoint.
 */
class h_2(client: u2) :
    c(client) {
    /**
     * Posts the outcome given as JSON to "outcomes/measure".
     */
    override fun a(jsonObject: JSONObject, responseHandler: w2) {
        // Only the endpoint differs from j_2; the JSON body and handler pass through unchanged.
        b().a("outcomes/measure", jsonObject, responseHandler)
    }
}
