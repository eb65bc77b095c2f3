/*
 * Holds shared boxed fallback constants: a zero Long and a false Boolean.
 */
package com.obbevel.mygold;

public final class DefaultValues {
    public static final Long defaultLong = 0l;
    public static final Boolean defaultBoolean = false;
}
