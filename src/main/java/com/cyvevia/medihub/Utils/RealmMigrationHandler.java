/*
 * Realm migration hook for schema version changes; it only reads the schema and alters nothing.
 */
package com.cyvevia.medihub.Utils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class RealmMigrationHandler implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        realm.getSchema();
    }
}
