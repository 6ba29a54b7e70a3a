/*
 * Stand-in for Realm Java's io.realm.annotations.PrimaryKey: marks the field whose value
 * insertOrUpdate matches to replace a stored object instead of adding one.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
