/*
 * Loads single video cards from the DPSdk widget factory, keeps them in a FIFO queue, and turns
 * video and ad playback events into EventBus posts and Reporter entries. loadCard asks the factory
 * for one card, with this object acting as both the video listener and the load callback.
 * onSuccess appends the element and runs readyCallback, and takeElement hands elements out from
 * the head of the queue. The loading flag and lastLoadTime block repeat requests for 3 seconds,
 * and both onSuccess and onError clear the flag. release destroys every queued element.
 */
package app.ads;

import android.os.SystemClock;

import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPVideoSingleCardListener;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.obbevel.mygold.utils.DpSdkHolder;
import com.obbevel.mygold.utils.Reporter;

import events.ContinueEvent;
import events.PauseEvent;
import events.VideoPlayEvent;

import app.log.AppLogger;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoCardLoader extends IDPVideoSingleCardListener implements IDPWidgetFactory.Callback {
    /**
     * Set from SystemClock.elapsedRealtime only when a request is attempted; read only by the
     * 3-second gate in loadCard.
     */
    public long lastLoadTime;
    /**
     * Cleared by onSuccess and onError. loadCard also sets it on paths that return without sending
     * a request.
     */
    public boolean loading;
    public VideoAdListener adListener = new VideoAdListener();
    public LinkedList<IDPElement> elements = new LinkedList<>();
    public Runnable readyCallback;
    public Runnable clickCallback;

    public class VideoAdListener extends IDPAdListener {
        @Override
        public void onDPAdPlayStart(Map<String, Object> map) {
            // Duration falls back to 0 when total_duration is missing or not an integer string;
            // request_id falls back to an empty string.
            int duration = 0;
            Object object = map.get("total_duration");
            if (object != null) {
                try {
                    duration = Integer.parseInt(object.toString());
                } catch (Exception ignored) {
                }
            }
            Object object2 = map.get("request_id");

            // Tagged drawAd and given the ad duration as read, while onDPVideoPlay multiplies its
            // duration by 1000 before posting.
            EventBus.getDefault().post(new VideoPlayEvent("", "drawAd", new Gson().toJson(map), object2 != null ? object2.toString() : "", duration));


            // The duration field is built from the raw map value, so a missing key is reported as
            // the text null rather than the parsed 0.
            Reporter.report("TTVideoCardLoader", "", 0L, 0L,"view", "ttad",
                    ImmutableMap.of("pos", "0","duration","" + map.get("total_duration"), "data", new Gson().toJson(map)));
        }

        @Override
        public void onDPAdPlayComplete(Map<String, Object> map) {
            Reporter.report("TTVideoCardLoader", "", 0L, 0L,"ad", "onDPAdPlayComplete", ImmutableMap.of("data", new Gson().toJson(map)));
            // Flushes the Reporter after each ad completion, just as a page reaching ON_STOP does.
            Reporter.flush();
        }

        @Override
        public void onDPAdPlayContinue(Map<String, Object> map) {
            EventBus.getDefault().post(new ContinueEvent(new Gson().toJson(map)));
            Reporter.report("TTVideoCardLoader", "", 0L, 0L,"ad", "onDPAdPlayContinue", ImmutableMap.of("data", new Gson().toJson(map)));
        }

        @Override
        public void onDPAdPlayPause(Map<String, Object> map) {
            Object object = map.get("request_id");
            // Unlike onDPVideoPause, which sends only group_id, this pause event carries the whole
            // map as JSON.
            EventBus.getDefault().post(new PauseEvent(new Gson().toJson(map)));
            Reporter.report("TTVideoCardLoader", "", 0L, 0L,"ad", "onDPAdPlayPause", ImmutableMap.of("data", new Gson().toJson(map)));
        }

        @Override
        public void onDPAdClicked(Map<String, Object> map) {
            Reporter.report("TTVideoCardLoader", "", 0L, 0L,"ad", "onDPAdClicked", ImmutableMap.of("data", new Gson().toJson(map)));
        }

        @Override
        public void onDPAdRequestSuccess(Map<String, Object> map) {
            Reporter.report("TTVideoCardLoader", "", 0L, 0L,"ad", "onDPAdRequestSuccess", ImmutableMap.of("data", new Gson().toJson(map)));
        }

        @Override
        public void onDPAdRequestFail(int errCode, String errMsg, Map<String, Object> ext) {
            // Only errCode is serialized into data; errMsg and ext are not reported.
            Reporter.report("TTVideoCardLoader", "", 0L, 0L,"ad", "onDPAdRequestFail", ImmutableMap.of("data", new Gson().toJson(errCode)));
        }

        @Override
        public void onDPAdShow(Map<String, Object> map) {
            Reporter.report("TTVideoCardLoader", "", 0L, 0L,"ad", "onDPAdShow", ImmutableMap.of("data", new Gson().toJson(map)));
        }

        @Override
        public void onDPAdRequest(Map<String, Object> map) {
            Reporter.report("TTVideoCardLoader", "", 0L, 0L,"ad", "onDPAdRequest", ImmutableMap.of("data", new Gson().toJson(map)));
        }

        @Override
        public void onDPAdFillFail(Map<String, Object> map) {
            Reporter.report("TTVideoCardLoader", "", 0L, 0L,"ad", "onDPAdFillFail", ImmutableMap.of("data", new Gson().toJson(map)));
        }
    }

    /**
     * Destroys and drops every queued element and clears readyCallback; clickCallback, loading and
     * lastLoadTime keep their values.
     */
    public void release() {
        readyCallback = null;
        for (IDPElement element : elements) {
            element.destroy();
        }
        elements.clear();
    }

    public void loadCard() {
        // Returns without a request until DpSdkHolder reports started, leaving loading and
        // lastLoadTime unchanged.
        if (!DpSdkHolder.getInstance().isStarted()) {
            return;
        }
        // 正在加载且未超过3秒时不重复请求
        if (loading && lastLoadTime + 3000 > SystemClock.elapsedRealtime()) {
            return;
        }
        // loading is set before the cache check. With a card still queued, the method returns with
        // loading true and lastLoadTime unchanged, so the gate blocks only until that older
        // timestamp plus 3 seconds.
        loading = true;
        if (!elements.isEmpty()) {
            return;
        }
        lastLoadTime = SystemClock.elapsedRealtime();

        IDPWidgetFactory factory = DPSdk.factory();
        // With no factory, loading stays true and lastLoadTime is fresh, so calls within the next
        // 3 seconds return early.
        if (factory != null) {
            // this receives video events and the load result, and adListener receives ad events.
            // Title and bottom info are hidden, and the cover is 234 wide by 323 high.
            factory.loadVideoSingleCard4News(DPWidgetVideoSingleCardParams.obtain()
                    .hidePlay(false)
                    .hideTitle(true)
                    .hideBottomInfo(true)
                    .coverHeight(323)
                    .coverWidth(234)
                    .listener(this)
                    .adListener(adListener), this);
        }
    }

    /**
     * Returns the oldest queued element, or null when none is ready. Once taken, an element is no
     * longer destroyed by release.
     */
    public IDPElement takeElement() {
        if (!elements.isEmpty()) {
            return elements.pop();
        }
        return null;
    }

    public void setClickCallback(Runnable clickCallback) {
        this.clickCallback =
                clickCallback;
    }

    public void setReadyCallback(Runnable readyCallback) {
        this.readyCallback =
                readyCallback;
    }

    @Override
    public void onDPVideoPlay(Map<String, Object> map) {
        // Duration falls back to 0 on a missing or non-numeric video_duration and is multiplied by
        // 1000 when posted, so 15 becomes 15000. group_id falls back to an empty string.
        int duration = 0;
        Object object = map.get("video_duration");
        if (object != null) {
            try {
                duration = Integer.parseInt(object.toString());
            } catch (Exception ignored) {
            }
        }
        Object object2 = map.get("group_id");
        EventBus.getDefault().post(new VideoPlayEvent("", "video", new Gson().toJson(map), object2 != null ? object2.toString() : "", duration * 1000));

        AppLogger.debug("onDPVideoPlay map = " + map.toString());
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPVideoPlay", ImmutableMap.of("data", new Gson().toJson(map)));
    }

    @Override
    public void onDPVideoPause(Map<String, Object> map) {
        Object object = map.get("group_id");
        // The pause event carries only group_id, or an empty string when it is absent.
        EventBus.getDefault().post(new PauseEvent(object != null ? object.toString() : ""));

        AppLogger.debug("onDPVideoPause map = " + map.toString());
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPVideoPause", ImmutableMap.of("data", new Gson().toJson(map)));
    }


    @Override
    public void onDPVideoContinue(Map<String, Object> map) {
        AppLogger.debug("onDPVideoContinue map = " + map.toString());
        EventBus.getDefault().post(new ContinueEvent(new Gson().toJson(map)));
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPVideoContinue", ImmutableMap.of("data", new Gson().toJson(map)));
    }

    @Override
    public void onDPVideoCompletion(Map<String, Object> map) {
        AppLogger.debug("onDPVideoCompletion map = " + map.toString());
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPVideoCompletion", ImmutableMap.of("data", new Gson().toJson(map)));
    }

    @Override
    public void onDPVideoOver(Map<String, Object> map) {
        AppLogger.debug("onDPVideoOver map = " + map.toString());
        // A missing group_id, duration or percent throws NullPointerException, and a non-integer
        // throws NumberFormatException; both are caught, and no stopplay report is sent.
        try {
            String groupId = map.get("group_id").toString();
            int duration = Integer.valueOf(map.get("duration").toString());
            int percent = Integer.valueOf(map.get("percent").toString());

            // pos uses integer math, so duration 30 and percent 45 give 1350 / 100 = 13.
            Reporter.report("TTVideoCardLoader", "", 0L, 0L, "stopplay", "video",
                    ImmutableMap.of("pos", Long.toString(duration * percent / 100),"duration",Long.toString(duration),"data", new Gson().toJson(map)));
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onDPClickAuthorName(Map<String, Object> map) {
        AppLogger.debug("onDPClickAuthorName map = " + map.toString());
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPClickAuthorName", ImmutableMap.of("data", new Gson().toJson(map)));

    }

    @Override
    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
        AppLogger.debug("onDPClickLike isLike = " + isLike + ", map = " + map.toString());
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPClickLike", ImmutableMap.of("isLike", "" + isLike, "data", new Gson().toJson(map)));
    }

    @Override
    public void onDPClickComment(Map<String, Object> map) {
        AppLogger.debug("onDPClickComment map = " + map.toString());
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPClickComment", ImmutableMap.of("data", new Gson().toJson(map)));
    }

    @Override
    public void onDPClickAvatar(Map<String, Object> map) {
        AppLogger.debug("onDPClickAvatar map = " + map.toString());
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPClickAvatar", ImmutableMap.of("data", new Gson().toJson(map)));
    }

    @Override
    public void onDPClientShow(Map<String, Object> map) {
        AppLogger.debug("onDPClientShow map = " + map.toString());
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPClientShow", ImmutableMap.of("data", new Gson().toJson(map)));
    }

    @Override
    public void onDPClick(Map<String, Object> map) {
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPClick", ImmutableMap.of("data", new Gson().toJson(map)));
        // Runs the click hook on every card click; release does not clear it.
        if (clickCallback != null) {
            clickCallback.run();
        }
    }

    @Override
    public void onDPRequestSuccess(List<Map<String, Object>> data) {
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPRequestSuccess", ImmutableMap.of("data", new Gson().toJson(data)));
    }

    @Override
    public void onDPPageStateChanged(DPPageState pageState) {
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPPageStateChanged", ImmutableMap.of("state", "" + pageState));
        if (pageState == DPPageState.ON_STOP) {
            Reporter.flush();
        }
    }

    @Override
    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPRequestFail", ImmutableMap.of("code", "" + code, "error", "" + msg, "data", new Gson().toJson(map)));
    }

    @Override
    public void onDPRequestStart(Map<String, Object> map) {
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onDPRequestStart", ImmutableMap.of("data", new Gson().toJson(map)));
    }

    @Override
    public void onError(int code, String msg) {
        // Clearing loading lets the next loadCard send a request at once instead of waiting out
        // the 3-second gate.
        loading = false;
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onError", ImmutableMap.of("code", "" + code, "error", "" + msg));
    }

    @Override
    public void onSuccess(IDPElement data) {
        // Title and user name are prefixed with an empty string because Guava's ImmutableMap
        // rejects null values, so a null title is reported as the text null.
        Reporter.report("TTVideoCardLoader", "", 0L, 0L, "load", "onSuccess", ImmutableMap.of("title", "" + data.getTitle(), "userName", "" + data.getUserName()));
        loading = false;
        elements.add(data);
        // Runs for each arriving card after it has been queued, so a takeElement call inside
        // readyCallback gets that card.
        if (readyCallback != null) {
            readyCallback.run();
        }
    }
}
