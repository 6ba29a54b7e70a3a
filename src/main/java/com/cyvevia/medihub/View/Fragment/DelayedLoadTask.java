/*
 * Runnable that PatientStringCallback posts with a one-second delay to reload the card for its
 * member.
 */
package com.cyvevia.medihub.View.Fragment;

class DelayedLoadTask implements Runnable {
    final PatientStringCallback callback;

    DelayedLoadTask(PatientStringCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.homeFragment.loadCardForMember(callback.memberId, callback.memberName);
    }
}
