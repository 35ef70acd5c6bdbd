package com.zenbefen.android.util;

import java.lang.reflect.Field;

public class ReflectUtil {

    /**
     * The value of the named field, declared by the object's class or a superclass.
     */
    public static Object getField(Object obj, String name) throws Exception {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
