/*
 * Stand-in for Realm Java's io.realm.RealmModel: what the in-memory store accepts.
 */
package io.realm;

public interface RealmModel {
}
