/*
 * Declares operations on `b_2` influences, string id sets and lists of `com.onesignal.f4.c.a`;
 * only `d` takes a `OneSignalApiResponseHandler` to receive a response.
 */
package com.onesignal.h4.b

import com.onesignal.OneSignalApiResponseHandler

interface c {
    fun d(name: String, timestamp: Int, influence: b_2?, responseHandler: OneSignalApiResponseHandler)
    fun c(ids: Set<String>)
    fun f(notificationId: String, sessionId: String)
    fun g(): Set<String>
    fun a(notificationId: String, influences: List<com.onesignal.f4.c.a>): List<com.onesignal.f4.c.a>

    fun e(influence: b_2)
    fun h(influence: b_2)
    fun i(influence: b_2)
    fun b(): List<b_2>
}
