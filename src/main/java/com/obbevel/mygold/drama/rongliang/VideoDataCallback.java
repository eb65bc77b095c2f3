/*
 * Handles the Retrofit result of DramaDetailVideoMainView.requestData and carries the refresh flag
 * and target episode of that request. On success it optionally resets the list, syncs drama
 * metadata from the first returned item, shifts and deduplicates episode numbers, appends the new
 * rows, and posts PostLoadRunnable. Both success and failure clear mainView.call so the next
 * request can run, and they only switch to the error or empty state when no rows are shown yet.
 */
package com.obbevel.mygold.drama.rongliang;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;

import app.log.AppLogger;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

class VideoDataCallback extends ActivityCallback<RongLiangDetailListModel> {
    final boolean refresh;
    final int position;
    final DramaDetailVideoMainView mainView;

    public VideoDataCallback(DramaDetailVideoMainView mainView, @androidx.annotation.NonNull Activity activity, boolean refresh, int pos) {
        super(activity);
        this.mainView = mainView;
        this.refresh = refresh;
        this.position = pos;
    }

    @Override
    public void handleFailure(@NonNull Call<RongLiangDetailListModel> call, @NonNull Throwable t) {
        // Rows already shown stay visible after a failed page load, and only an empty list shows
        // the error state.
        if (mainView.items.size() == 0) {
            mainView.showError();
        }
        // The guard is cleared before the cancel check, so a cancelled request still allows the
        // next one to run.
        mainView.call = null;
        // A cancelled call returns quietly, without a toast or a log entry.
        if (t instanceof IOException && "Canceled".equals(t.getMessage())) {
            return;
        }
        ToastUtils.showToast(mainView.getContext(), "网络异常：" + t.getMessage());
        AppLogger.error("FeedsCallback failed,%s", t.getMessage());
    }

    @Override
    public void handleResponse(@NonNull Call<RongLiangDetailListModel> call, @NonNull Response<RongLiangDetailListModel> response) {
        mainView.call = null;
        if (response == null) {
            if (mainView.items.size() == 0) {
                mainView.showEmpty();
            }
            return;
        }

        if (response.body() != null) {

            mainView.detailModel = response.body();
            if (mainView.items.size() == 0) {
                mainView.showContent();
            }

            // A refresh empties items and loadedPositions and resets currentPosition to 0 before
            // the new rows are added.
            if (refresh) {
                mainView.items.clear();
                mainView.adapter.notifyDataSetChanged();
                mainView.loadedPositions.clear();
                mainView.currentPosition = 0;
            }

            ArrayList<DramaItem> videoItems = new ArrayList<>();
            if (mainView.detailModel.items != null && mainView.detailModel.items.size() > 0) {
                // When the first returned item's title, episode count or cover differs from drama,
                // all three fields plus introduce are copied over and loadCallback receives true.
                if (mainView.loadCallback != null) {
                    DramaItem firstDrama = mainView.detailModel.items.get(0);
                    if (firstDrama != null) {
                        if (!TextUtils.equals(firstDrama.title, mainView.drama.title) ||
                                firstDrama.totalOfEpisodes != mainView.drama.totalOfEpisodes ||
                                !TextUtils.equals(firstDrama.coverImgUrl, mainView.drama.coverImgUrl)) {
                            mainView.drama.title = firstDrama.title;
                            mainView.drama.totalOfEpisodes = firstDrama.totalOfEpisodes;
                            mainView.drama.coverImgUrl = firstDrama.coverImgUrl;
                            mainView.drama.introduce = firstDrama.introduce;
                            mainView.loadCallback.onResult(true);
                        }
                    }
                }
                for (DramaItem item : mainView.detailModel.items) {
                    // Each pos goes up by one before the duplicate check, so a server pos of 0 is
                    // stored as 1. loadedPositions, the offset in requestData, and episode lookups
                    // all use this shifted value.
                    item.pos = item.pos + 1;

                    // Episodes already loaded are skipped, so overlapping pages do not add rows
                    // twice.
                    if (!mainView.loadedPositions.contains(item.pos)) {
                        mainView.loadedPositions.add(item.pos);
                        videoItems.add(item);
                    }
                }
            }

            if (videoItems.size() > 0) {
                int pos = 0;
                // New rows always go at the end of the current data.
                if (mainView.adapter.getData().size() > 0) {
                    pos = mainView.adapter.getData().size();
                }
                mainView.adapter.addData(pos, videoItems);
            }

            if (mainView.recyclerView != null) {
                // Posted so that binding or jumping happens after the new rows have been laid out.
                mainView.recyclerView.post(new PostLoadRunnable(VideoDataCallback.this));
            }

        } else {
            if (mainView.items.size() == 0) {
                mainView.showEmpty();
            }
            Reporter.report("NativeVideoMainView", "", 0, 0, "EmptyFeeds", "handleResponse", null);
        }
    }
}
