/*
 * Stand-in for the OneSignal Android SDK 4.x OSInfluenceChannel, under the shortened name f4.c.b_2
 * that the in-tree com/onesignal/h4/b files use as a type.
 */
package com.onesignal.f4.c;

public class b_2 {
}
