// Stand-in for the novel SDK's reader listener (com.bytedance.sdk.nov.api.iface.INovReaderListener).
package com.bytedance.sdk.nov.api.iface;

import android.app.Activity;

import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.Map;

public abstract class INovReaderListener {
    public interface INovBackCallback {}

    public boolean isDelegateBackPressed() { return false; }
    public void onBackPressed(Activity activity, NovStory story, INovBackCallback callback) {}
    public void onEnter(Map<String, ?> map) {}
    public void onExit(Map<String, ?> map) {}
    public kotlin.Pair<Boolean, String> onChapterSelected(Map<String, ?> map) { return null; }
    public void onPageSelected(Map<String, ?> map) {}
    public void onBookEnd(Map<String, ?> map) {}
}
