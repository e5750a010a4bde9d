package app.json.adapters;

import java.lang.reflect.InvocationTargetException;

public abstract class InstanceCreator<T> {
    /**
     * Creates a new instance of an object of type {@code T}.
     */
    public abstract T create() throws InvocationTargetException, IllegalAccessException, InstantiationException;
}
