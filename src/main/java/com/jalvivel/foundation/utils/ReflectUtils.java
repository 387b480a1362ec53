/*
 * Reads or writes fields by name, walking up the superclasses so private and inherited fields are
 * found. A read wraps the field's value in a new wrapper so reads chain, and a write returns the
 * same wrapper. Reflection failures come out as RuntimeException.
 */
package com.jalvivel.foundation.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reads and writes fields by name on an object, or on a class for static fields:
 * reflect(obj).field(name).get() and reflect(cls).field(name, value).
 */
public class ReflectUtils {

    private final Class<?> type;
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(Class<?> clazz) {
        // The class is both the search type and the target, so only static fields work; an
        // instance field throws, wrapped as RuntimeException.
        return new ReflectUtils(clazz, clazz);
    }

    public static ReflectUtils reflect(Object object) {
        // A null object is searched as Object, which declares no fields, so reading further past a
        // null value fails with NoSuchFieldException.
        return new ReflectUtils(object == null ? Object.class : object.getClass(), object);
    }

    /**
     * The named field's value, wrapped for a further get().
     */
    public ReflectUtils field(String name) {
        try {
            Field field = getField(name);
            Object value = field.get(Modifier.isStatic(field.getModifiers()) ? null : object);
            return reflect(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the named field.
     */
    public ReflectUtils field(String name, Object value) {
        try {
            Field field = getField(name);
            field.set(Modifier.isStatic(field.getModifiers()) ? null : object, value);
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private Field getField(String name) throws NoSuchFieldException {
        Class<?> t = type;
        // The nearest declaration wins when a subclass and a superclass use the same field name.
        while (t != null) {
            try {
                Field field = t.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                t = t.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}
