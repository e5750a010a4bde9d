/* Stand-in for kotlin-reflect's DeserializedDescriptorResolver (invented package binaryclass),
   whose readClassData is internal to kotlin-reflect. The stand-in reads no class data. */
package binaryclass;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;

public class DescriptorResolver {
    public ClassData readClassData(KotlinJvmBinaryClass binaryClass) {
        return null;
    }
}
