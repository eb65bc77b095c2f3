package com.obbevel.mygold.utils;

import java.lang.reflect.Field;

/**
 * Reads fields of an object by name, private ones and those of its superclasses included.
 */
public class ReflectUtils {
    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    public static ReflectUtils on(Object object) {
        return new ReflectUtils(object);
    }

    /** The value of the named field, wrapped for further lookups. */
    public ReflectUtils field(String name) {
        if (object == null) {
            throw new ReflectException("field " + name + " of null", null);
        }
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return new ReflectUtils(field.get(object));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new ReflectException(name, e);
            }
        }
        throw new ReflectException("no field " + name + " in " + object.getClass().getName(), null);
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
