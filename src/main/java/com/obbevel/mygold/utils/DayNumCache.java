/*
 * Keeps a per-key counter in MMKV that restarts each local day, so callers can cap how often
 * something happens per day.
 */
package com.obbevel.mygold.utils;

import com.obbevel.kdvideo.CacheDayNumModel;
import com.tencent.mmkv.MMKV;

public class DayNumCache {

    public static boolean isDailyLimitReached(String key, int limitCount) {
        boolean hasCacheNum = false;
        CacheDayNumModel dayNumModel = MMKV.defaultMMKV(2, null).decodeParcelable(key, CacheDayNumModel.class);
        if (dayNumModel != null) {
            hasCacheNum = DateUtils.isNotAfterToday(dayNumModel.lastTime);
        }
        // True only when a record exists, its lastTime is today or later, and the count has
        // reached the limit; e.g. limit 3 with num 3 today is true, while num 5 from yesterday is
        // false.
        if (hasCacheNum && dayNumModel.num >= limitCount) {
            return true;
        }
        return false;
    }

    public static void incrementDailyCount(String key) {
        CacheDayNumModel dayNumModel = MMKV.defaultMMKV(2, null).decodeParcelable(key, CacheDayNumModel.class);
        if (dayNumModel == null) {
            dayNumModel = new CacheDayNumModel();
        }
        if (!DateUtils.isNotAfterToday(dayNumModel.lastTime)) {
            //不是今天
            dayNumModel.num = 1;
        } else {
            dayNumModel.num ++;
        }
        dayNumModel.lastTime = System.currentTimeMillis();
        MMKV.defaultMMKV(2, null).encode(key, dayNumModel);
    }
}
