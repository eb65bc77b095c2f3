/*
 * Builds the path <filesDir>/<ext>/<hex of url.hashCode()>.<ext> and creates the folder first, so
 * a url whose hashCode is -1 maps to ffffffff.<ext>.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.rh;

import android.content.Context;

import java.io.File;

/**
 * Where a file downloaded from a url is kept: one file per url in the app's files directory.
 */
public class d0 {
    public static String h(Context context, String url, String ext) {
        File dir = new File(context.getFilesDir(), ext);
        dir.mkdirs();
        return new File(dir, Integer.toHexString(url.hashCode()) + "." + ext).getPath();
    }
}
