package app.builtins;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import types.Handle;

import kotlin.jvm.functions.Function0;

public final class PrimitiveMappingsProvider implements Function0 {
    public final BuiltInsBase module;

    public PrimitiveMappingsProvider(BuiltInsBase moduleRef) {
        this.module = moduleRef;
    }

    @Override
    public Object invoke() {
        // Three views of the same pairs: primitive type to wrapper, primitive handle to wrapper,
        // and wrapper back to primitive.
        Map classesToWrappers = new EnumMap(PrimitiveType.class);
        Map map = new HashMap();
        Map map2 = new HashMap();
        // A missing name or handle for any type aborts the whole build, so partial mappings are
        // never returned.
        for (PrimitiveType primitiveType : PrimitiveType.values()) {
            String typeName = primitiveType.typeName.asString();
            BuiltInsBase builtInsBase = module;
            if (typeName != null) {
                Handle classInternalName = builtInsBase.getBuiltInClass(typeName).getDefaultType();
                if (classInternalName != null) {
                    String wrapperTypeName = primitiveType.wrapperName.asString();
                    if (wrapperTypeName != null) {
                        Handle wrapperInternalName = builtInsBase.getBuiltInClass(wrapperTypeName).getDefaultType();
                        if (wrapperInternalName != null) {
                            classesToWrappers.put(primitiveType, wrapperInternalName);
                            map.put(classInternalName, wrapperInternalName);
                            map2.put(wrapperInternalName, classInternalName);
                        } else {
                            BuiltInsBase.reportNull(47);
                            // If reportNull returns, throw null raises a NullPointerException.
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
        // For every primitive type, map and map2 are exact inverses of each other.
        return new BuiltInsBase.PrimitiveMappings(classesToWrappers, map, map2);
    }
}
