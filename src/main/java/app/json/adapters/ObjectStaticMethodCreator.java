/*
 * Creates objects by invoking a stored static method with two arguments, the target class and
 * Object.class. toString reports the class name.
 */
package app.json.adapters;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ObjectStaticMethodCreator extends InstanceCreator<Object> {
    public final Method method;
    public final Class type;

    public ObjectStaticMethodCreator(Method method, Class type) {
        this.method = method;
        this.type = type;
    }

    @Override
    public Object create() throws InvocationTargetException, IllegalAccessException {
        Object[] args = {type, Object.class};
        // invoke accepts a null receiver only for a static method.
        return (Object) method.invoke(null, args);
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
