// Stand-in for the novel SDK's reader screen (com.bytedance.sdk.nov.core.reader.NovReaderActivity): a plain page that
// shows one chapter of the story at a time (one page each) from the SDK's catalogue and turns chapters. It asks the
// app's lock interceptor about each chapter, shows the app's locker view on a locked one and unlocks it through the
// app's unlock listener, and tells the app's reader listener of entering, pages, the book's end and leaving. The host's
// views go over the page from the layout nov_reader_page.
package com.bytedance.sdk.nov.core.reader;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.nov.api.NovRewardAdResult;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.iface.INovReaderListener;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView;
import com.bytedance.sdk.nov.novsdk_core.R;

import java.util.HashMap;
import java.util.Map;

public class NovReaderActivity extends AppCompatActivity {
    public static NovWidgetReaderParams pending;
    public NovWidgetReaderParams params;
    public int chapter;
    public TextView title, text;
    public FrameLayout locker;

    private NovReaderConfig config() {
        return params.config == null ? new NovReaderConfig() : params.config;
    }

    private INovReaderListener reader() {
        return config().getReaderListener() != null ? config().getReaderListener() : new INovReaderListener() {};
    }

    private Map<String, Object> info(NovPage page) {
        Map<String, Object> m = new HashMap<>();
        m.put("storyInfo", params.story);
        if (page != null) {
            m.put("pageInfo", page);
            m.put("pageCount", 1);
            m.put("chapterId", page.getChapterId());
        }
        return m;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = pending;
        FrameLayout root = new FrameLayout(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        text = new TextView(this);
        Button previous = new Button(this), next = new Button(this);
        previous.setText("上一章");
        next.setText("下一章");
        previous.setOnClickListener(v -> open(chapter - 1));
        next.setOnClickListener(v -> open(chapter + 1));
        page.addView(title);
        page.addView(text);
        page.addView(previous);
        page.addView(next);
        locker = new FrameLayout(this);
        root.addView(page);
        root.addView(locker);
        getLayoutInflater().inflate(R.layout.nov_reader_page, root);
        setContentView(root);
        if (params == null) {
            finish();
            return;
        }
        reader().onEnter(info(null));
        open(Math.max(1, params.story.getIndex()));
    }

    /** Turns to a chapter: a locked one shows the locker, any other its text. */
    public void open(int n) {
        if (n < 1 || n > params.story.getTotal()) return;
        chapter = n;
        params.story.setIndex(n);
        title.setText(params.story.getTitle() + " 第" + n + "章");
        NovPage page = new NovPage(0, "" + n);
        locker.removeAllViews();
        if (config().getLockerInterceptor() != null && config().getLockerInterceptor().onInterceptPage(page)) {
            text.setText("");
            AbsNovLockerView lockView = config().getCustomLockerViewProvider() == null ? null : config().getCustomLockerViewProvider().create();
            View button = lockView == null ? null : lockView.getUnlockButton();
            if (lockView != null) locker.addView(lockView);
            if (button != null) button.setOnClickListener(v -> unlock(page));
            return;
        }
        show(page);
    }

    private void show(NovPage page) {
        text.setText(NovSdk.service().chapter(params.story.getId(), chapter));
        reader().onPageSelected(info(page));
        if (chapter == params.story.getTotal()) reader().onBookEnd(info(page));
    }

    private void unlock(NovPage page) {
        INovUnlockListener listener = config().getUnlockListener();
        if (listener == null) return;
        listener.onUnlockStart(params.story, page);
        INovUnlockListener.CustomAdCallback done = new INovUnlockListener.CustomAdCallback() {
            public void onShow(String cpm) {}

            public void onRewardVerify(NovRewardAdResult result) {
                listener.onUnlockEnd(result.success, result.success ? null : INovUnlockListener.UnlockErrorStatus.UNLOCK_FAILED, params.story, page);
                if (result.success && chapter == Integer.parseInt(page.getChapterId())) {
                    locker.removeAllViews();
                    show(page);
                }
            }
        };
        if (config().getRewardAdMode() == NovReaderConfig.NovRewardAdMode.MODE_CUSTOM) {
            listener.onShowCustomAd(done);
        } else {
            // The SDK's own reward ad: the ad stand-ins report it watched.
            done.onRewardVerify(new NovRewardAdResult(true, null));
        }
    }

    @Override
    public void onBackPressed() {
        if (params != null && reader().isDelegateBackPressed()) {
            reader().onBackPressed(this, params.story, new INovReaderListener.INovBackCallback() {});
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (params != null) reader().onExit(info(null));
        super.onDestroy();
    }
}
