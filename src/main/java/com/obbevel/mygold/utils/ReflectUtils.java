package com.obbevel.mygold.utils;

import java.lang.reflect.Field;

/**
 * Reads fields by name, private ones and those of superclasses included:
 * ReflectUtils.on(object).field("name").get().
 */
public final class ReflectUtils {
    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    public static ReflectUtils on(Object object) {
        return new ReflectUtils(object);
    }

    public ReflectUtils field(String name) {
        if (object == null) {
            throw new ReflectException("field " + name + " of null");
        }
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return new ReflectUtils(f.get(object));
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new ReflectException(e.toString());
            }
        }
        throw new ReflectException("no field " + name + " in " + object.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(String message) {
            super(message);
        }
    }
}
