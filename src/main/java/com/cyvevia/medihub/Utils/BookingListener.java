package com.cyvevia.medihub.Utils;

/**
 * Told by the doctor list adapter when a booking could not be made, so the screen can load the
 * doctors again.
 */
public interface BookingListener {
    void onVisibilityChanged(boolean isVisible);
}
