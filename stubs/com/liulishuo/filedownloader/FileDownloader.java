// Stand-in for com.liulishuo.filedownloader.FileDownloader (FileDownloader library, not served): creates download tasks.
package com.liulishuo.filedownloader;

public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    /**
     * Works without setup, unlike the library.
     */
    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}
