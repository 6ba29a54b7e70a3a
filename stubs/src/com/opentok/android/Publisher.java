/*
 * Stand-in for the OpenTok Android SDK's com.opentok.android.Publisher: a PublisherKit with the
 * front or back camera; swapping only changes which one is named in use.
 */
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {
    private boolean frontCamera = true;

    public Publisher(Context context, String name) {
        super(context, name);
    }

    public void swapCamera() {
        frontCamera = !frontCamera;
    }
}
