package com.cyvevia.medihub;

import android.app.Application;

import com.cyvevia.medihub.Utils.AppContextHolder;
import com.cyvevia.medihub.Utils.EncryptedPrefs;
import com.cyvevia.medihub.Utils.RealmMigrationHandler;
import com.onesignal.OneSignal;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Process-wide set-up that the screens rely on before the first one opens: the context holders,
 * the Realm store with its migration, and OneSignal.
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
    }
}
