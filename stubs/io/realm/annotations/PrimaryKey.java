/** Stand-in for Realm Java io.realm.annotations.PrimaryKey (not runnable here: the library ships only Android native code). */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that identifies an object for copyToRealmOrUpdate, insertOrUpdate and
 * createObject(Class, Object). Kept at run time because the stand-in finds it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
