/*
 * Runnable that FamilyMemberListCallback posts one second after saving the patient, reloading the
 * card for that member's id and name.
 */
package com.cyvevia.medihub.View.Fragment;

class DelayedReloadTask implements Runnable {
    final FamilyMemberListCallback callback;

    DelayedReloadTask(FamilyMemberListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.homeFragment.loadCardForMember(callback.memberId, callback.memberName);
    }
}
