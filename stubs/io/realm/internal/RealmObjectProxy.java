/** Stand-in for Realm Java io.realm.internal.RealmObjectProxy (not runnable here: the library ships only Android native code). */
package io.realm.internal;

import io.realm.RealmModel;

/**
 * Implemented by generated managed subclasses in the real library. The stand-in stores the model
 * objects themselves, so nothing implements it and the models' instanceof checks stay false.
 */
public interface RealmObjectProxy extends RealmModel {

    void realm$injectObjectContext();
}
