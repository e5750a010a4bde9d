/**
 * Stand-in for kotlin-reflect's internal JVM built-ins (JvmBuiltIns), named
 * jvmbuiltins.JvmBuiltins here: holds the pending computation of its settings until it is run.
 */
package jvmbuiltins;

import kotlin.jvm.functions.Function0;

public class JvmBuiltins {
    /** Computes the settings; null before initialisation and after it has run. */
    public Function0<?> settingsComputation;
}
