/*
 * Creates objects by invoking a stored static method with the target class and a stored int index.
 * The class name serves as its string form.
 */
package app.json.adapters;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StaticMethodInstanceCreator extends InstanceCreator<Object> {
    public final Method method;
    public final Class type;
    public final int index;

    public StaticMethodInstanceCreator(Method method, Class type, int index) {
        this.method = method;
        this.type = type;
        this.index = index;
    }

    @Override
    public Object create() throws InvocationTargetException, IllegalAccessException {
        // index is boxed to Integer here, and invoke unboxes it again if the parameter is an int.
        Object[] args = {type, index};
        return (Object) method.invoke(null, args);
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
