/*
 * Stand-in for Realm Java's io.realm.Sort: the order RealmResults.sort uses.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
