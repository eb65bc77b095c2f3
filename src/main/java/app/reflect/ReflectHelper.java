/*
 * Looks up classes and methods by name through reflection and calls static methods, turning every
 * failure into a null result instead of an exception. When debug is true, caught Throwables are
 * logged as warnings under TAG. invokeStatic depends on findMethod, which searches the given class
 * first and then its superclasses.
 */
package app.reflect;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public final class ReflectHelper {

    public static String TAG = "ReflectHelp";
    public static boolean debug = false;

    /**
     * Catches Throwable, so linkage and class-initialisation errors also yield null.
     */
    public static Class loadClass(String clazzName) {

        try {
            return Class.forName(clazzName);
        } catch (Throwable thr) {
            if (debug) {
                Log.w(TAG, "reflect:" + thr.getMessage());
            }
        }

        return null;
    }

    public static Object invokeStatic(Class clazz, String methodName, Class[] params, Object[] args) {

        try {
            if (null == clazz || TextUtils.isEmpty(methodName)) {
                return null;
            }

            Method method = findMethod(clazz, methodName, params);

            if (method != null) {
                method.setAccessible(true);
                // A null receiver works only for static methods, so an instance method throws here
                // and ends as null; a void method also returns null.
                return method.invoke(null, args);
            }
        } catch (Throwable thr) {
            if (debug) {
                Log.w(TAG, "reflect:" + thr.getMessage());
            }
        }

        return null;
    }

    /**
     * Searches methods declared on clazz (any visibility), then public ones including inherited,
     * then recurses into the superclass, which reaches non-public inherited methods; returns null
     * once the chain passes Object.
     */
    public static Method findMethod(Class clazz, String name, Class[] parameterTypes) {

        if ((null == clazz) || ( TextUtils.isEmpty(name))) {
            return null;
        }

        Method method = null;
        try {
            method = clazz.getDeclaredMethod(name, parameterTypes);
            return method;
        } catch (Exception e) {
            // not declared here, fall back to public (also inherited) methods
        }

        try {
            method = clazz.getMethod(name, parameterTypes);
        } catch (Exception e) {
            if (clazz.getSuperclass() == null) {
                return null;
            } else {
                return findMethod(clazz.getSuperclass(), name, parameterTypes);
            }
        }

        return method;
    }
}
