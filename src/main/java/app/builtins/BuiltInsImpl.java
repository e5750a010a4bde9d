/*
 * KotlinBuiltIns singleton created eagerly in the static initializer with its own lock-based
 * storage manager; its built-ins module is created before INSTANCE is assigned.
 */
package app.builtins;

import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

public final class BuiltInsImpl extends KotlinBuiltIns {
    public static final BuiltInsImpl INSTANCE;

    public BuiltInsImpl(StorageManager storageManager) {
        super(storageManager);
    }

    static {
        BuiltInsImpl impl = new BuiltInsImpl(new LockBasedStorageManager("DefaultBuiltIns"));
        impl.createBuiltInsModule(false);
        INSTANCE = impl;
    }
}
