/**
 * Stand-in for the consent SDK's registry of the objects its banner UI shares (package predefinedui):
 * plain static slots that the dialog host fills when it builds a banner and clears when it is dismissed.
 */
package predefinedui;

import app.data.ContainerHolder;
import app.model.AriaLabels;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ProviderRegistry {
    /** The SDK's logger, or null when none is registered. */
    public static Object logger;
    /** The SDK's cookie information service, or null when none is registered. */
    public static Object cookieInformationService;
    /** Holds the SDK instance the open banner belongs to. */
    public static ContainerHolder container;
    public static AriaLabels ariaLabels;
    /** Default values, computed on first access. */
    public static Lazy<Object> defaults = LazyKt.lazy(RegistryInitializer.instance);

    private ProviderRegistry() {
    }
}
