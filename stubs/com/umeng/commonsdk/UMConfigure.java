// Stand-in for the Umeng common SDK: the OAID comes back empty at once.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static void getOaid(Context context, OnGetOaidListener listener) {
        // Synchronous here; Umeng's calls back later.
        listener.onGetOaid("");
    }
}
