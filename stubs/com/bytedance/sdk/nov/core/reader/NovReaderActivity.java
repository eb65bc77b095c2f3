// Stand-in for the novel SDK's reader screen (com.bytedance.sdk.nov.core.reader.NovReaderActivity): a plain FrameLayout page.
package com.bytedance.sdk.nov.core.reader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;

public class NovReaderActivity extends Activity {
    public static NovWidgetReaderParams pending;
    public NovWidgetReaderParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = pending;
        setContentView(new FrameLayout(this));
    }
}
