/*
 * Stand-in for the OneSignal Android SDK 4.x OSOutcomeEventParams, under the shortened name b_2
 * that the in-tree com/onesignal/h4/b files use as a type.
 */
package com.onesignal.h4.b;

public class b_2 {
}
