package app.builtins;

import descriptors.PackageView;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

public final class BuiltInClassesProvider implements Function0 {
    public final BuiltInsBase module;

    public BuiltInClassesProvider(BuiltInsBase moduleRef) {
        this.module = moduleRef;
    }

    @Override
    public Object invoke() {
        BuiltInsBase builtInsBase = module;
        // Fixed order: built-ins, collections, ranges, annotation. Arrays.asList gives a
        // fixed-size list.
        return Arrays.asList(new PackageView[]{builtInsBase.getBuiltInsModule().getPackage(BuiltInNames.BUILT_INS_PACKAGE), builtInsBase.getBuiltInsModule().getPackage(BuiltInNames.COLLECTIONS_PACKAGE), builtInsBase.getBuiltInsModule().getPackage(BuiltInNames.RANGES_PACKAGE), builtInsBase.getBuiltInsModule().getPackage(BuiltInNames.ANNOTATION_PACKAGE)});
    }
}
