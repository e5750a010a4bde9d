// Stand-in for kotlinx.serialization's internal lookup of a class's generated serializer
// (minified aq.h1_2): calls Companion.serializer(typeArgumentSerializers...) by reflection.
package aq;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;

public final class h1_2 {
    private h1_2() {
    }

    /** The generated serializer of kClass for the given type-argument serializers, or null if it has none. */
    public static KSerializer<?> b(KClass<?> kClass, KSerializer<?>... typeArgumentSerializers) {
        Class<?> type = JvmClassMappingKt.getJavaClass(kClass);
        try {
            Field field = type.getDeclaredField("Companion");
            field.setAccessible(true);
            Object companion = field.get(null);
            if (companion == null) {
                return null;
            }
            Class<?>[] parameterTypes = new Class<?>[typeArgumentSerializers.length];
            Arrays.fill(parameterTypes, KSerializer.class);
            Method method = companion.getClass().getDeclaredMethod("serializer", parameterTypes);
            method.setAccessible(true);
            return (KSerializer<?>) method.invoke(companion, (Object[]) typeArgumentSerializers);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
