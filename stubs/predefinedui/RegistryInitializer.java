/**
 * Stand-in for the consent SDK's initializer of the registry's default values (package predefinedui).
 * None of the SDK's defaults is known here, so it yields null.
 */
package predefinedui;

import kotlin.jvm.functions.Function0;

public final class RegistryInitializer implements Function0<Object> {
    public static final RegistryInitializer instance = new RegistryInitializer();

    private RegistryInitializer() {
    }

    @Override
    public Object invoke() {
        return null;
    }
}
