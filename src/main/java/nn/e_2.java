package nn;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.PackagePartScopeCache;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;

public final class e_2 {
    public final DeserializationComponents a;
    public final PackagePartScopeCache b;

    /**
     * Stores both references as given; neither is checked for null.
     */
    public e_2(final DeserializationComponents a, final PackagePartScopeCache b) {
        this.a = a;
        this.b = b;
    }
}
