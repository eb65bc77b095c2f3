// Stand-in for Baidu's drama player screen (com.baidu.mobads.cpu.api.CPUDramaCommonActivity): a plain FrameLayout page.
package com.baidu.mobads.cpu.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class CPUDramaCommonActivity extends Activity {
    static CPUDramaListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        if (listener != null) listener.onContentLoaded();
    }
}
