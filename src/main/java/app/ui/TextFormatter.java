/*
 * Turns counts and elapsed time into short Chinese display strings using fixed thresholds. Most
 * branches use integer or long division, so values are cut down rather than rounded.
 */
package app.ui;

import java.text.DecimalFormat;
import java.util.Locale;

public class TextFormatter {

    /**
     * Division truncates: 15999 gives "1万", 1500 gives "1千", 250 gives "2百"; negative counts fall
     * through to plain digits.
     */
    public static String formatCount(int count) {

        String countStr = "";

        // 大于等于 1W
        if (count >= 1 * 1000 * 10) {
            countStr = (count / (1 * 1000 * 10)) + "万";
        }

        // 大于等于 1000, 小于1W
        else if (count >= 1 * 1000) {
            countStr = (count / (1 * 1000)) + "千";
        }

        // 大于等于 100, 小于 1000
        else if (count >= 100) {
            countStr = (count / 100) + "百";
        } else {
            countStr = count + "";
        }

        return countStr;
    }

    /**
     * 格式化时间 为 xx秒/分钟/小时/天/月/年前, 恰好 360 天时为 yyyy-MM-dd
     */
    public static String formatRelativeTime(long createTimestamp) {
        String result;

        long currentTimeStamp = System.currentTimeMillis();
        // Expects milliseconds since the epoch; a timestamp in the future gives a negative delta
        // and therefore "刚刚".
        long deltaTime = currentTimeStamp - createTimestamp;


        if (deltaTime < 1000) {
            result = "刚刚";
        }

        // 一分钟内
        else if (deltaTime >= 1000
                && deltaTime < 1 * 60 * 1000) {
            result = String.format(Locale.getDefault(), "%d秒前", deltaTime / 1000);
        }

        // 一小时内
        else if (deltaTime >= 60 * 1000
                && deltaTime < 60 * 60 * 1000) {
            result = String.format(Locale.getDefault(), "%d分钟前", deltaTime / (60 * 1000));
        }

        // 24小时内
        else if (deltaTime >= 60 * 60 * 1000
                && deltaTime < 24 * 60 * 60 * 1000) {
            result = String.format(Locale.getDefault(), "%d小时前", deltaTime / (60 * 60 * 1000));
        }

        // 30天内
        else if (deltaTime >= 24 * 60 * 60 * 1000
                && deltaTime < 30l * 24 * 60 * 60 * 1000) {
            // 30l forces long arithmetic for the larger bounds; 24*60*60*1000 alone still fits in
            // an int.
            result = String.format(Locale.getDefault(), "%d天前", deltaTime / (24 * 60 * 60 * 1000));
        }

        // 360天内
        else if (deltaTime >= 30l * 24 * 60 * 60 * 1000
                && deltaTime < 360l * 24 * 60 * 60 * 1000) {
            // A month counts as 30 days and, below, a year as 360 days: a delta of 45 days gives
            // "1月前", and 400 days gives "1年前".
            result = String.format(Locale.getDefault(), "%d月前", deltaTime / (30l * 24 * 60 * 60 * 1000));
        }

        // 360天外
        else if (deltaTime > 360l * 24 * 60 * 60 * 1000) {
            result = String.format(Locale.getDefault(), "%d年前", deltaTime / (360l * 24 * 60 * 60 * 1000));
        }

        else {
            // 格式化成 yyyy-MM-dd 形式的时间
            String externalTimeStr = String.format("%tF", createTimestamp);

            result = externalTimeStr;
        }

        return result;
    }

    public static String formatCountWithDecimal(int count) {

        String countStr = "";
        // 大于1,0000, 小于等于 99,9999
        if (count > ((1 * 1000 * 10) - 1)
                && count <= (99 * 1000 * 10 + (99 * 1000 +  9 * 100 + 9 * 10 + 9))) {
            // From 10000 to 999999, one optional decimal place: 12345 gives "1.2万" and 20000 gives
            // "2万".
            countStr = new DecimalFormat("##.#").format((float) count / (1 * 1000 * 10))+ "万";
        }

        // 大于 99,9999, 小于1亿
        else if (count > (99 * 1000 * 10 + (99 * 1000 +  9 * 100 + 9 * 10 + 9))
                && count < (99999999)) {
            // From 1000000 up, only whole 万 remain: 1234567 gives "123万".
            countStr = (count / (1 * 1000 * 10)) + "万";
        }

        // 大于1亿
        else if (count > (99999999)) {
            // 150000000 gives "1.5亿".
            countStr = new DecimalFormat("##.#").format((float) count / (100000000))+ "亿";
        }

        // 小于等于 9999
        else {
            countStr = count + "";
        }

        return countStr;
    }
}
