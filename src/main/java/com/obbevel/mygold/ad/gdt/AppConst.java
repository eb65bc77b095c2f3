/*
 * Log tag strings; adapter classes build their tags as TAG_PRE plus their own simple class name.
 */
package com.obbevel.mygold.ad.gdt;

public class AppConst {
    public static final String TAG_PRE = "GdtAdapter_DEMO_";
    public static final String TAG = "GdtAdapter";
}
