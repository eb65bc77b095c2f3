package com.obbevel.mygold.utils;

/**
 * The name some callers use for {@link DensityUtils}; the members are inherited.
 */
public class DisplayUtils extends DensityUtils {
}
