/*
 * Function0 that builds the primitive-to-array type tables for the module in one pass over every
 * PrimitiveType. For each primitive it looks up the built-in classes named by its type name and
 * its array type name, and takes their default types. It records that pair, and the result is
 * returned as PrimitiveMappings.
 */
package app.builtins;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

import kotlin.jvm.functions.Function0;

public final class PrimitiveMappingsProvider implements Function0 {
    public final BuiltInsBase module;

    public PrimitiveMappingsProvider(BuiltInsBase moduleRef) {
        this.module = moduleRef;
    }

    @Override
    public Object invoke() {
        // Three views of the same pairs: primitive type to array type, primitive type's type to
        // array type, and array type back to primitive type's type.
        Map classesToWrappers = new EnumMap(PrimitiveType.class);
        // Keyed by the primitive's SimpleType; for example, the type of Int maps to the type of
        // IntArray.
        Map map = new HashMap();
        // Inverse of map, keyed by the array type.
        Map map2 = new HashMap();
        for (PrimitiveType primitiveType : PrimitiveType.values()) {
            String typeName = primitiveType.getTypeName().asString();
            BuiltInsBase builtInsBase = module;
            // Any null name or default type stops the whole build: reportNull gets 46 for a name
            // and 47 for a type, and then throw null follows.
            if (typeName != null) {
                SimpleType classInternalName = builtInsBase.getBuiltInClass(typeName).getDefaultType();
                if (classInternalName != null) {
                    String wrapperTypeName = primitiveType.getArrayTypeName().asString();
                    if (wrapperTypeName != null) {
                        SimpleType wrapperInternalName = builtInsBase.getBuiltInClass(wrapperTypeName).getDefaultType();
                        if (wrapperInternalName != null) {
                            classesToWrappers.put(primitiveType, wrapperInternalName);
                            map.put(classInternalName, wrapperInternalName);
                            map2.put(wrapperInternalName, classInternalName);
                        } else {
                            BuiltInsBase.reportNull(47);
                            throw null;
                        }
                    } else {
                        BuiltInsBase.reportNull(46);
                        throw null;
                    }
                } else {
                    BuiltInsBase.reportNull(47);
                    throw null;
                }
            } else {
                BuiltInsBase.reportNull(46);
                throw null;
            }
        }
        return new BuiltInsBase.PrimitiveMappings(classesToWrappers, map, map2);
    }
}
