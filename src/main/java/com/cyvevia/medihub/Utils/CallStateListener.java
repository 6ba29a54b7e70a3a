package com.cyvevia.medihub.Utils;

/**
 * Told when the state of the current call changes (see CallManager).
 */
public interface CallStateListener {
    void onStateChanged();
}
