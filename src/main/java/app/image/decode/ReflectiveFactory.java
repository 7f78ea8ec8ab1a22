package app.image.decode;

import android.graphics.Bitmap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Factory that creates new instances of a specified class by reflection, using its no-arg
 * constructor, or its Bitmap.Config constructor when a config is set.
 */
public class ReflectiveFactory<T> implements Factory<T> {

    public final Class<? extends T> clazz;
    public final Bitmap.Config bitmapConfig;

    /**
     * Leaves bitmapConfig null, so make() uses the no-arg constructor.
     */
    public ReflectiveFactory(Class<? extends T> clazz) {
        this.clazz = clazz;
        this.bitmapConfig = null;
    }

    @Override
    public T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Needs an accessible no-arg constructor. With a config set, it needs a public constructor
        // taking exactly Bitmap.Config, or NoSuchMethodException is thrown.
        if (bitmapConfig == null) {
            return clazz.newInstance();
        } else {
            Constructor<? extends T> constructor = clazz.getConstructor(Bitmap.Config.class);
            return constructor.newInstance(bitmapConfig);
        }
    }
}
