/*
 * Reports H5 pages that take too long to load and logs page status events. startTimeout posts a
 * task on the main looper, keyed by the URL's path, and cancelTimeout removes it. A task still
 * pending after the configured delay sends a timeout event with the URL, path and delay. cancelAll
 * removes every pending task.
 */
package cjpay.h5;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.pay.core.CJPayCallBackCenter;
import com.bytedance.sdk.empay.proguard.ui.JsonFactory;
import settings.CJPaySettingsManager;

/**
 * H5页面加载超时监控
 */
public class WebViewTimeoutMonitor {
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Map<String, TimeoutTask> timeoutTasks = new HashMap<>();
    /**
     * Read once when the monitor is created; later changes to the setting do not affect this
     * instance.
     */
    public long timeoutMillis = readTimeoutMillis();

    /**
     * 只在初始化时读取一次超时配置
     */
    public final long readTimeoutMillis() {
        // Defaults to 10 seconds when the setting is missing, is not JSON, or lacks the key. A
        // configured value of 15 gives 15000 ms.
        int timeOutSeconds = 10;
        try {
            String config = CJPaySettingsManager.getInstance().getString("galtanor_webview_monitor");
            JSONObject json = new JSONObject(config);
            timeOutSeconds = json.optInt("wallet_rd_webview_page_timeout", timeOutSeconds);
        } catch (Exception e) {
        }

        return timeOutSeconds * 1000;
    }

    @SuppressLint("CJPostDelayLeakDetector")
    public void startTimeout(String url, String merchantId, String appId) {
        // Pages are keyed by path only, so /pay?a=1 and /pay?a=2 share one timer, and a second
        // start while one is registered is ignored.
        String key = getPathFromUrl(url);
        TimeoutTask timeTaskExist = timeoutTasks.get(key);
        if (timeTaskExist != null) {
            return;
        }
        TimeoutTask timeoutTask = new TimeoutTask(url, merchantId, appId);
        timeoutTasks.put(key, timeoutTask);
        // The task stays in the map after it runs, so later starts for the same path are ignored
        // until cancelTimeout or cancelAll removes it.
        mainHandler.postDelayed(timeoutTask, timeoutMillis);
    }

    public void cancelTimeout(String url) {
        String key = getPathFromUrl(url);
        TimeoutTask task = timeoutTasks.get(key);
        if (task != null) {
            mainHandler.removeCallbacks(task);
            timeoutTasks.remove(key);
        }
    }

    /**
     * Sends one payload to both the event and monitor channels; JSON errors are swallowed and
     * nothing is reported then.
     */
    public void reportPageStatus(int statusCode, String url, String errorMsg, String merchantId, String appId) {
        try {
            JSONObject jsonObject = JsonFactory.getCommonLogParams(merchantId, appId);
            jsonObject.put("code", statusCode);
            jsonObject.put("url", url);
            jsonObject.put("path", getPathFromUrl(url));
            jsonObject.put("error_msg", errorMsg);
            CJPayCallBackCenter.getInstance().onEvent("wallet_rd_webview_page_status", jsonObject);
            CJPayCallBackCenter.getInstance().onMonitorEvent("wallet_rd_webview_page_status", jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * 清空所有超时任务
     */
    public void cancelAll() {
        for (TimeoutTask task : timeoutTasks.values()) {
            mainHandler.removeCallbacks(task);
        }
        timeoutTasks.clear();
    }

    /**
     * 以url的path作为同一页面的key
     */
    public final String getPathFromUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps the ids from start time so the event describes the page that timed out; the delay it
     * reports is read from the outer monitor.
     */
    public class TimeoutTask implements Runnable {
        public String url;
        public String merchantId;
        public String appId;

        public TimeoutTask(String url, String merchantId, String appId) {
            this.url = url;
            this.merchantId = merchantId;
            this.appId = appId;
        }

        @Override
        public void run() {
            try {
                JSONObject jsonObject = JsonFactory.getCommonLogParams(merchantId, appId);
                jsonObject.put("url", url);
                jsonObject.put("timeout", timeoutMillis);
                jsonObject.put("path", getPathFromUrl(url));
                CJPayCallBackCenter.getInstance().onEvent("wallet_rd_webview_page_timeout", jsonObject);
                CJPayCallBackCenter.getInstance().onMonitorEvent("wallet_rd_webview_page_timeout", jsonObject);
            } catch (Exception e) {
            }
        }
    }
}
