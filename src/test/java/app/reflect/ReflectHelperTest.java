/*
 * Robolectric tests of ReflectHelper, which loads classes by name and calls static methods by
 * name, parameter types and arguments, answering null for anything missing.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectHelperTest {
    static class Base {
        /**
         * This method is private, static and declared on the superclass, so invokeStatic on Child
         * must search up the hierarchy and reach a private method.
         */
        private static String secret(int n) {
            return "secret" + n;
        }
    }

    static class Child extends Base {
    }

    @Test
    public void invokeStaticFindsAPrivateMethodOfASuperclass() {
        Class<?> child = ReflectHelper.loadClass(Child.class.getName());
        assertEquals("secret7", ReflectHelper.invokeStatic(child, "secret", new Class[]{int.class}, new Object[]{7}));
    }

    @Test
    public void missingClassesAndMethodsAnswerNull() {
        assertNull(ReflectHelper.loadClass("no.such.Clazz"));
        assertNull(ReflectHelper.invokeStatic(Child.class, "absent", new Class[0], new Object[0]));
        // A null class also yields null rather than an exception.
        assertNull(ReflectHelper.invokeStatic(null, "secret", new Class[]{int.class}, new Object[]{1}));
    }
}
