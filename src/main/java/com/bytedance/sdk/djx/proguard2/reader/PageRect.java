/*
 * Holds the page drawing rectangle for a reader view and lets callers block briefly until it is
 * known. getRect sleeps in sleepInterval steps while the rect is empty and the attached client is
 * not ready, stopping at a total of maxWaitMillis. It then calls measureManually, which forces the
 * PageViewLayout to measure at full display size and refresh its draw rect. The rect itself
 * changes only through setRect, which first passes the new rect to filtered listeners and then
 * copies it in. attach must come before getRect, or the wait ends at once.
 */
package com.bytedance.sdk.djx.proguard2.reader;

import android.graphics.Rect;
import android.view.View;

import com.bytedance.sdk.djx.proguard2.client.ReaderClient;
import com.bytedance.sdk.djx.proguard2.observer.ChangeFilter;
import com.bytedance.sdk.djx.proguard2.observer.ChangeListener;
import com.bytedance.sdk.djx.proguard2.observer.ChangeNotifier;
import com.bytedance.sdk.djx.proguard2.api.DeviceInfo;
import com.bytedance.sdk.djx.proguard2.api.RectSource;
import com.dragon.reader.lib.widget.PageViewLayout;
import util.Logger;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 封装 PageViewLayout 的绘制区域
 */
public class PageRect implements RectSource, DeviceInfo {

    /**
     * One instance for the object's lifetime: setRect copies into it and getRect returns it
     * directly, so callers hold a live view of later updates.
     */
    private final Rect visibleRect = new Rect();

    /**
     * Total sleep time across all getRect calls; it is never reset, so once it reaches
     * maxWaitMillis later calls stop waiting. With the defaults of 5 ms steps and a 500 ms cap,
     * that is at most 100 sleeps overall.
     */
    private final AtomicLong waitedMillis = new AtomicLong();

    private final long sleepInterval;
    private final int maxWaitMillis;
    private final ChangeNotifier<Rect> rectListeners;
    protected ReaderClient client;

    public PageRect() {
        this(5L, 500);
    }

    public static Rect getVisibleRect(PageRect rect) {
        return rect.visibleRect;
    }

    // ----------------------------------------- 构造函数 -------------------------------------------

    public PageRect(long sleepInterval, int maxWaitMillis) {
        this.sleepInterval = sleepInterval;
        this.maxWaitMillis = maxWaitMillis;
        // Accepts only non-null rects whose height differs from the stored one; a width-only
        // change such as 720x1920 to 1080x1920 is filtered out.
        this.rectListeners = new ChangeNotifier<>(new ChangeFilter<Rect>() {
            @Override
            public boolean accept(Rect input) {
                if (input == null) {
                    return false;
                } else {
                    return input.height() != getVisibleRect(PageRect.this).height();
                }
            }
        });
    }

    @Override
    public void attach(ReaderClient client) {
        this.client = client;
        // The client is stored before the onDetached hook runs, so subclass overrides can use it.
        onDetached();
    }

    public void onDetached() {
    }

    @Override
    public synchronized Rect getRect() {
        // The loop ends when the rect becomes non-empty, when the budget is spent, or when the
        // client reports ready, which reaches the break below. setRect is not synchronized, so it
        // can fill the rect while this thread sleeps. The budget is charged before sleeping, so
        // the last sleep counts in full.
        while (visibleRect.isEmpty() && waitedMillis.get() < maxWaitMillis) {
            try {
                // A null client throws here; the exception is caught and the loop stops waiting.
                if (!client.isReady()) {
                    waitedMillis.addAndGet(sleepInterval);
                    Thread.sleep(sleepInterval);
                    Logger.debug("rect \u7b49\u5f85\u65f6\u95f4\uff1a%s ms", waitedMillis.get());
                    continue;
                }
            } catch (Exception e) {
                // An interrupted sleep also lands here and ends the wait.
                e.printStackTrace();
                break;
            }
            break;
        }
        // Runs after every wait but does work only while the rect is still empty; an empty rect is
        // still returned, with only an error logged.
        measureManually();
        if (visibleRect.isEmpty()) {
            Logger.error("\u65e0\u6cd5\u7ed8\u5236\u754c\u9762\uff0c\u53ef\u7ed8\u5236\u533a\u57df\u4e3a\u96f6");
        }
        return visibleRect;
    }

    @Override
    public void addListener(ChangeListener<Rect> listener) {
        this.rectListeners.addListener(listener);
    }

    @Override
    public void setRect(Rect rect) {
        // Notifying before copying makes the filter compare against the previous height.
        rectListeners.notify(rect);
        this.visibleRect.set(rect);
    }

    // readerView 上 PageViewLayout 手动测量与绘制。
    public void measureManually() {
        try {
            // Uses the display's full width and height as EXACTLY specs, so the layout takes the
            // whole screen size whatever its parent allows. This method never writes visibleRect;
            // the logged value changes only if setRect ran meanwhile. Any exception is logged and
            // swallowed.
            if (visibleRect.isEmpty() && client != null) {
                View view = client.getPageHost().getView();
                if (view instanceof PageViewLayout) {
                    int widthSize = view.getResources().getDisplayMetrics().widthPixels;
                    int heightSize = view.getResources().getDisplayMetrics().heightPixels;
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY);
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
                    view.measure(widthMeasureSpec, heightMeasureSpec);
                    ((PageViewLayout) view).refreshDrawRect();
                    Logger.debug("\u624b\u52a8\u6d4b\u91cf\u7ed8\u5236\u533a\u57df\u7684\u7ed3\u679c: %s", visibleRect.toShortString());
                }
            }
        } catch (Exception e) {
            Logger.error("\u624b\u52a8\u6d4b\u91cf\u7ed8\u5236\u533a\u57df\u5931\u8d25: %s", e.toString());
        }
    }

}
