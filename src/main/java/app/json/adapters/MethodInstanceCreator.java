/*
 * Creates objects by invoking a stored method reflectively on a given target, with the class to
 * build as the only argument. toString reports that class name.
 */
package app.json.adapters;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInstanceCreator extends InstanceCreator<Object> {
    public final Method method;
    public final Object target;
    public final Class type;

    public MethodInstanceCreator(Method method, Object target, Class type) {
        this.method = method;
        this.target = target;
        this.type = type;
    }

    @Override
    public Object create() throws InvocationTargetException, IllegalAccessException {
        Object[] args = {type};
        // An exception thrown inside the method arrives wrapped in InvocationTargetException.
        return (Object) method.invoke(target, args);
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
