/*
 * Callbacks for the stages of a progress operation: start, progress, pause, resume and finish.
 */
package com.baidu.mobads.cpu.internal.widget;

public interface ProgressCallback {
    void onStart();

    void onProgress();

    void onPause();

    void onResume();

    void onFinish();
}
