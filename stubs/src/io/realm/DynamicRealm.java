/*
 * Stand-in for Realm Java's io.realm.DynamicRealm: the view of the store a RealmMigration gets.
 */
package io.realm;

public class DynamicRealm {
    private final Realm realm;

    DynamicRealm(Realm realm) {
        this.realm = realm;
    }

    public RealmSchema getSchema() {
        return new RealmSchema();
    }
}
