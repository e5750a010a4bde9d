/*
 * Function0 that returns four package views taken from the built-ins module, in this order: the
 * built-ins package, collections, ranges and annotation. Arrays.asList wraps the array, so the
 * returned list has a fixed size and cannot grow or shrink.
 */
package app.builtins;

import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

public final class BuiltInClassesProvider implements Function0 {
    public final KotlinBuiltIns module;

    public BuiltInClassesProvider(KotlinBuiltIns moduleRef) {
        this.module = moduleRef;
    }

    @Override
    public Object invoke() {
        KotlinBuiltIns builtInsBase = module;
        return Arrays.asList(new PackageViewDescriptor[]{builtInsBase.getBuiltInsModule().getPackage(StandardNames.BUILT_INS_PACKAGE_FQ_NAME), builtInsBase.getBuiltInsModule().getPackage(StandardNames.COLLECTIONS_PACKAGE_FQ_NAME), builtInsBase.getBuiltInsModule().getPackage(StandardNames.RANGES_PACKAGE_FQ_NAME), builtInsBase.getBuiltInsModule().getPackage(StandardNames.ANNOTATION_PACKAGE_FQ_NAME)});
    }
}
