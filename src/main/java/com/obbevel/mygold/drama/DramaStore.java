/*
 * Keeps per-episode like flags, extra like counts and lock flags in MMKV's default store, each
 * under a key made of a prefix, the series id and the episode id.
 */
package com.obbevel.mygold.drama;

import com.obbevel.mygold.Application;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.tencent.mmkv.MMKV;

public class DramaStore {
    /**
     * The stored count leaves out the user's own like, which is added here; for example, a stored
     * 7 with the episode liked gives 8.
     */
    public static int getLikeCount(String seriesId, String episodeId) {
        return MMKV.defaultMMKV(2, (String) null).getInt("drama_like_c:" + seriesId + ":" + episodeId, 0) + (isLiked(seriesId, episodeId) ? 1 : 0);
    }

    public static boolean isLiked(String seriesId, String episodeId) {
        return MMKV.defaultMMKV(2, (String) null).getInt("drama_like:" + seriesId + ":" + episodeId, 0) == 1;
    }

    /**
     * A missing key reads as 1, so episodes stay locked until setLocked writes 0, and nothing here
     * locks them again.
     */
    public static boolean isLocked(String seriesId, String episodeId) {
        // the "ad" channel never locks episodes
        if ("ad".equals(DeviceInfoUtils.getChannel(Application.get()))) {
            return false;
        }
        return MMKV.defaultMMKV(2, (String) null).getInt("drama_lock:" + seriesId + ":" + episodeId, 1) == 1;
    }

    public static void setLiked(String seriesId, String episodeId, boolean liked) {
        MMKV.defaultMMKV(2, (String) null).putInt("drama_like:" + seriesId + ":" + episodeId, liked ? 1 : 0).commit();
    }

    public static void setLikeCount(String seriesId, String episodeId, int likeCount) {
        MMKV.defaultMMKV(2, (String) null).putInt("drama_like_c:" + seriesId + ":" + episodeId, likeCount).commit();
    }

    public static void setLocked(String seriesId, String episodeId) {
        MMKV.defaultMMKV(2, (String) null).putInt("drama_lock:" + seriesId + ":" + episodeId, 0).commit();
    }
}
