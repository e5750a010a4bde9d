/**
 * Stand-in for kotlin-reflect's internal JVM built-ins customizer (JvmBuiltInsCustomizer), named
 * jvmbuiltins.BuiltinsCustomizer here: holds the module whose built-ins it customizes.
 */
package jvmbuiltins;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

public class BuiltinsCustomizer {
    /** A module, as far as the customizer uses it: the source of its built-ins. */
    public interface Module {
        KotlinBuiltIns builtIns();
    }

    public final Module module;

    public BuiltinsCustomizer(Module module) {
        this.module = module;
    }
}
