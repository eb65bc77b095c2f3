/*
 * Holds the settings for one feed ad slot: a weakly referenced listener, the context, the slot
 * codeId and a TTAdNative created from AdSdkInitializer's manager. The constructor calls
 * AdSdkInitializer.getInstance(), so AdSdkInitializer.init must run first or construction throws
 * NullPointerException.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class FeedAdLoader {
    public final WeakReference<FeedAdListener> listener;
    public static interface FeedAdListener {
    }

    public static class FeedAdItem {
        public TTFeedAd ad;
        public View view;
        public long timestamp;
    }

    public TTAdNative adNative;
    public Context context;
    public String codeId;
    public long lastLoadTime = 0;
    public long lastShowTime = 0;
    public List<FeedAdItem> adItems = new LinkedList<>();

    public FeedAdLoader(Context context, FeedAdListener listener, String codeId, int num) {
        this.listener = new WeakReference<>(listener);
        this.context = context;
        adNative = AdSdkInitializer.getInstance().getAdManager().createAdNative(context);
        this.codeId = codeId;
    }
}
