package com.onesignal.h4.a

import com.onesignal.OneSignalAPIClient
import com.onesignal.OneSignalApiResponseHandler

import org.json.JSONObject

/**
 * Request that reports an outcome to the OneSignal server through the "outcomes/measure_sources" endpoint.
 */
class j_2(client: OneSignalAPIClient) :
    c(client) {
    /**
     * Posts the outcome given as JSON to "outcomes/measure_sources".
     */
    override fun a(jsonObject: JSONObject, responseHandler: OneSignalApiResponseHandler) {
        // Same as h_2 but posts to the measure_sources endpoint; body and handler pass through
        // unchanged.
        b().post("outcomes/measure_sources", jsonObject, responseHandler)
    }
}
