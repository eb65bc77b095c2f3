/*
 * Downloads remote videos one at a time into a cache folder and maps each URL to its local file.
 * preload queues a download on a single worker thread and keeps its Future, so cancel, cancelAll
 * and clear can interrupt it. The worker writes to a .part file and renames it only after a
 * complete 2xx response, so getProxyUrl can treat any existing cache file as finished.
 */
package videocache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Video pre-cache: downloads videos ahead of playback into the app's cache folder, and gives the
 * players the local copy once it is complete (the original URL until then).
 */
public final class VideoCacheProxy {
    private static VideoCacheProxy instance;

    private final File dir;
    /**
     * With one worker thread, queued preloads download strictly one after another, in the order
     * they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds only downloads that are queued or running, keyed by URL; each task removes its own
     * entry when it ends.
     */
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

    private VideoCacheProxy(Context context) {
        dir = new File(context.getCacheDir(), "video-cache");
    }

    public static synchronized VideoCacheProxy getInstance(Context context) {
        if (instance == null) {
            // The context is used only to resolve the cache directory and is never stored.
            instance = new VideoCacheProxy(context.getApplicationContext());
        }
        return instance;
    }

    public String getProxyUrl(String url) {
        File file = file(url);
        return file != null && file.exists() ? Uri.fromFile(file).toString() : url;
    }

    /** Starts caching url; index is the item's place in the caller's list. */
    public void preload(String url, int index) {
        File file = file(url);
        // Skips empty URLs, files already cached and URLs with a pending task, so repeated
        // preloads of one URL queue a single download.
        if (file == null || file.exists() || tasks.containsKey(url)) {
            return;
        }
        tasks.put(url, executor.submit(() -> {
            try {
                download(url, file);
            } finally {
                tasks.remove(url);
            }
        }));
    }

    public void cancel(String url) {
        // cancel(true) interrupts a running download; the read loop notices the interrupt between
        // chunks and stops, so no cache file is left.
        Future<?> task = url == null ? null : tasks.remove(url);
        if (task != null) {
            task.cancel(true);
        }
    }

    public void cancelAll() {
        for (String url : tasks.keySet()) {
            cancel(url);
        }
    }

    public void clear() {
        cancelAll();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The file is named by hash and length: for url "a", hashCode 97 gives the name "61-1".
        return new File(dir, Integer.toHexString(url.hashCode()) + "-" + url.length());
    }

    private static void download(String url, File target) {
        // Bytes go to a .part sibling, so a partly written download never shows up under the
        // cached name.
        File part = new File(target.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            target.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buf, 0, n);
                }
            }
            // Only a 2xx answer promotes the .part file; with any other answer the finally block
            // deletes it.
            if (conn.getResponseCode() / 100 == 2) {
                part.renameTo(target);
            }
        } catch (Exception ignored) {
            // A failed download leaves no cache entry; playback then streams the original URL.
        } finally {
            // After a successful rename no .part file is left, so this only removes unfinished or
            // rejected downloads.
            part.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
