/*
 * Calls Activity's non-public convertFromTranslucent and convertToTranslucent by reflection,
 * returning false instead of throwing when they are absent or fail. The probe methods only look
 * the members up, while the try methods probe first and then invoke. For convertToTranslucent, a
 * dynamic proxy backed by TranslucentListenerHandler implements Activity's nested listener
 * interface, found by a simple-name search.
 */
package app.theme;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TranslucentHelper {
    public interface TranslucentConversionListener {

    }

    public static class TranslucentListenerHandler implements InvocationHandler {
        public TranslucentListenerHandler(TranslucentConversionListener listener) {

        }

        /**
         * Every method called on the proxy returns null.
         */
        @Override
        public Object invoke(Object obj, Method method, Object[] args) throws Throwable {

            try {
                boolean visible = (Boolean) args[0];
            } catch (Exception ignored) {

            }

            return null;
        }
    }

    // 通过反射调用 Activity#convertFromTranslucent，任何异常都返回 false
    public static boolean tryConvertFromTranslucent(Activity activity) {
        // Checks that both conversion paths resolve before anything is converted.
        if (!canConvertTranslucent(activity)) {
            return false;
        }

        try {
            Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
            convertFromTranslucent.setAccessible(true);
            convertFromTranslucent.invoke(activity);

            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean tryConvertToTranslucent(Activity activity) {
        // Only convertFromTranslucent is probed here; the remaining lookups happen below, and any
        // failure returns false.
        if (!hasConvertFromTranslucent(activity)) {
            return false;
        }

        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // The last matching nested class wins; if none matches, the class stays null and
            // creating the proxy throws, which gives false.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            InvocationHandler handler = new TranslucentListenerHandler(null);
            Object proxy = Proxy.newProxyInstance(Activity.class.getClassLoader(), new Class<?>[] {translucentConversionListenerClazz}, handler);

            Method getActivityOptionsMethod = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptionsMethod.setAccessible(true);
            Object options = getActivityOptionsMethod.invoke(activity);

            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, proxy, options);

            return true;
        } catch (Throwable e) {

        }
        return false;
    }
    /**
     * True when Activity declares convertFromTranslucent; the method is not invoked.
     */
    public static boolean hasConvertFromTranslucent(Activity activity) {
        boolean hasConvertFromTranslucent = false;
        try {
            Activity.class.getDeclaredMethod("convertFromTranslucent");
            hasConvertFromTranslucent = true;
        } catch (Throwable e) {
        }

        return hasConvertFromTranslucent;
    }
    /**
     * getActivityOptions is really invoked on the activity, so its failure also yields false.
     */
    public static boolean canConvertTranslucent(Activity activity) {
        try {
            Activity.class.getDeclaredMethod("convertFromTranslucent");
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }

            Method getActivityOptionsMethod = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptionsMethod.setAccessible(true);
            Object options = getActivityOptionsMethod.invoke(activity);

            Activity.class.getDeclaredMethod("convertToTranslucent",translucentConversionListenerClazz, ActivityOptions.class);

            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
