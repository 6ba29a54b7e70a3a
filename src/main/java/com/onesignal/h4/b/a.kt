package com.onesignal.h4.b

/**
 * Influence identified by an id and the channel it came from.
 */
@Suppress("unused")
open class a(private val influenceId: String, private val channel: com.onesignal.f4.c.b_2) {

    /**
     * @return The influence id.
     */
    fun b(): String = influenceId

    /**
     * @return The channel the influence came from.
     */
    fun a(): com.onesignal.f4.c.b_2 = channel
}
