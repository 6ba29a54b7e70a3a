/*
 * Stand-in for Realm Java's io.realm.RealmObject: the base class of the app's stored models. It
 * holds no fields, so Gson and the store's copying see only the model's own fields.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
