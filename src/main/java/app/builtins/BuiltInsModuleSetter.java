/*
 * One-shot setter run as a Function0. It stores the given ModuleDescriptorImpl in the module's
 * builtIns field and returns null. Any call made once builtIns is non-null, including a second
 * call, throws an AssertionError that names both the current and the new module.
 */
package app.builtins;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;

import platform.PlatformBuiltIns;

import kotlin.jvm.functions.Function0;

public final class BuiltInsModuleSetter implements Function0 {
    public final BuiltInsBase module;
    public final ModuleDescriptorImpl builtIns;

    public BuiltInsModuleSetter(PlatformBuiltIns moduleRef, ModuleDescriptorImpl builtInsRef) {
        this.module = moduleRef;
        this.builtIns = builtInsRef;
    }

    @Override
    public Object invoke() {
        if (module.builtIns == null) {
            module.builtIns = builtIns;
            return null;
        }
        throw new AssertionError("Built-ins module is already set: " + module.builtIns + " (attempting to reset to " + builtIns + ")");
    }
}
