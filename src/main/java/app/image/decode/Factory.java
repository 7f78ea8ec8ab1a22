package app.image.decode;

import java.lang.reflect.InvocationTargetException;

/**
 * A factory for creating an object.
 */
public interface Factory<T> {

    /**
     * Make a new instance.
     *
     * @return The new object.
     * @throws IllegalAccessException    If accessing the constructor fails.
     * @throws InstantiationException    If the class cannot be instantiated.
     * @throws NoSuchMethodException     If the constructor does not exist.
     * @throws InvocationTargetException If the constructor throws an exception.
     */
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

}
