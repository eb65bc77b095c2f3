/*
 * Runs on the RecyclerView's message queue after VideoDataCallback has added rows, and then starts
 * playback on the first item or jumps to the episode that was requested.
 */
package com.obbevel.mygold.drama.rongliang;

import com.obbevel.mygold.drama.DramaItem;

class PostLoadRunnable implements Runnable {

    private final VideoDataCallback callback;

    public PostLoadRunnable(VideoDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A fresh load without a target episode starts playing the first item
        if (callback.refresh &&
                callback.position == -1 && callback.mainView.items != null && callback.mainView.items.size() > 0) {
            callback.mainView.bindPlayer((DramaItem) callback.mainView.items.get(0));
        }
        // position is an episode number, and scrollToPosition does nothing unless that episode is
        // in loadedPositions.
        if (callback.position != -1) {
            callback.mainView.scrollToPosition(callback.position);
        }
    }
}
