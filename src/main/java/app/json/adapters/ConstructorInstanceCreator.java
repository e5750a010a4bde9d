/*
 * Creates objects by calling a stored constructor reflectively with no arguments, and reports the
 * target class name as its string form.
 */
package app.json.adapters;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ConstructorInstanceCreator extends InstanceCreator<Object> {
    public final Constructor constructor;
    public final Class type;

    public ConstructorInstanceCreator(Constructor constructor, Class type) {
        this.constructor = constructor;
        this.type = type;
    }

    @Override
    public Object create() throws IllegalAccessException, InvocationTargetException, InstantiationException {
        // Reflection treats a null argument array as an empty argument list.
        return constructor.newInstance((Object[]) null);
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
