/*
 * Stand-in for Realm Java's io.realm.RealmMigration: run when a Realm is opened with a higher
 * schema version than the store was created with.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
