package com.cyvevia.medihub;

import android.app.Application;

import com.cyvevia.medihub.Utils.AppContextHolder;
import com.cyvevia.medihub.Utils.CallManager;
import com.cyvevia.medihub.Utils.EncryptedPrefs;
import com.cyvevia.medihub.Utils.RealmMigrationHandler;
import com.onesignal.OneSignal;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import sdk.rtm.call.LFManager;
import sdk.rtm.call.listener.InvitationListener;
import sdk.rtm.call.model.InvitationInfo;

/**
 * Process-wide set-up that the screens rely on before the first one opens: the context holders,
 * the Realm store with its migration, OneSignal, and the call SDK, whose incoming call invitations
 * open the call screen through CallManager.
 */
public class MediHubApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setAppContext(this);
        EncryptedPrefs.setContext(this);
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(1)
                .migration(new RealmMigrationHandler())
                .build());
        OneSignal.initWithContext(this);
        LFManager.getInstance().init(this, new InvitationListener() {
            @Override
            public void onInvitationReceived(InvitationInfo invitation) {
                CallManager.getInstance().startCallActivity(MediHubApplication.this, invitation);
            }

            @Override
            public void onInvitationAccepted(InvitationInfo invitation) {
            }

            @Override
            public void onInvitationCanceled(InvitationInfo invitation) {
            }

            @Override
            public void onInvitationFailure(InvitationInfo invitation, int errorCode) {
            }
        });
    }
}
