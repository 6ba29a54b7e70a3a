package com.onesignal.h4.a

import com.onesignal.OneSignalAPIClient
import com.onesignal.OneSignalApiResponseHandler

import org.json.JSONObject

/**
 * Request that reports an outcome to the OneSignal server through the "outcomes/measure" endpoint.
 */
class h_2(client: OneSignalAPIClient) :
    c(client) {
    /**
     * Posts the outcome given as JSON to "outcomes/measure".
     */
    override fun a(jsonObject: JSONObject, responseHandler: OneSignalApiResponseHandler) {
        // Only the endpoint differs from j_2; the JSON body and handler pass through unchanged.
        b().post("outcomes/measure", jsonObject, responseHandler)
    }
}
