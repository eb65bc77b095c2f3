// Stand-in for com.liulishuo.filedownloader.FileDownloadSampleListener (FileDownloader library, not served).
package com.liulishuo.filedownloader;

public class FileDownloadSampleListener {
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    public void completed(BaseDownloadTask task) {
    }

    public void error(BaseDownloadTask task, Throwable e) {
    }
}
