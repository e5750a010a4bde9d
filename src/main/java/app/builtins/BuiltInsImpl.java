package app.builtins;

import storage.StorageManager;

public final class BuiltInsImpl extends BuiltInsBase {
    public static final BuiltInsImpl INSTANCE;

    public BuiltInsImpl(StorageManager storageManager) {
        super(storageManager);
    }

    static {
        // initialize runs before INSTANCE is assigned, so readers never get an uninitialized
        // instance.
        BuiltInsImpl impl = new BuiltInsImpl(new StorageManager("DefaultBuiltIns"));
        impl.initialize(false);
        INSTANCE = impl;
    }
}
