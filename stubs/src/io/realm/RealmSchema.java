/*
 * Stand-in for Realm Java's io.realm.RealmSchema: the schema of the Realm a migration works on.
 * The in-memory store takes the model classes as they are, so there is nothing to change in it.
 */
package io.realm;

public class RealmSchema {
    RealmSchema() {
    }
}
