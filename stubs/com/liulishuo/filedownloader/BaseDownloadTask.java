// Stand-in for com.liulishuo.filedownloader.BaseDownloadTask (FileDownloader library, not served): downloads a url to a file on a thread.
package com.liulishuo.filedownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseDownloadTask {
    private final String url;
    private String path;
    private FileDownloadSampleListener listener = new FileDownloadSampleListener();

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setPath(String path, boolean pathAsDirectory) {
        this.path = pathAsDirectory ? new File(path, new File(url).getName()).getPath() : path;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadSampleListener listener) {
        this.listener = listener;
        return this;
    }

    public String getPath() {
        return path;
    }

    public int start() {
        new Thread(this::run).start();
        // Returns the url's hash as the id, while the library derives it from url and path.
        return url.hashCode();
    }

    private void run() {
        File part = new File(path + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            int total = conn.getContentLength();
            int done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // Callbacks run on the download thread here; FileDownloader posts them to the
                    // main thread by default.
                    listener.progress(this, done, total);
                }
            }
            if (!part.renameTo(new File(path))) {
                throw new java.io.IOException("cannot move " + part + " to " + path);
            }
            listener.completed(this);
        } catch (Exception e) {
            part.delete();
            listener.error(this, e);
        }
    }
}
