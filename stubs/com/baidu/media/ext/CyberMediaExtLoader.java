// Stand-in for the Baidu CyberPlayer extension loader (com.baidu.media.ext.CyberMediaExtLoader): no native core, no network.
package com.baidu.media.ext;

import android.content.Context;

public final class CyberMediaExtLoader {
    /** No extension jar here. */
    public static boolean init(Context context) { return false; }
}
