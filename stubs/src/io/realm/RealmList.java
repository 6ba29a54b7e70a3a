/*
 * Stand-in for Realm Java's io.realm.RealmList: the list type of model fields, a plain list here.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    RealmList(Collection<? extends E> elements) {
        super(elements);
    }
}
