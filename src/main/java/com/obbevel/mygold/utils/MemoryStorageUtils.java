/*
 * Reports RAM from ActivityManager and data-partition storage from StatFs in gigabytes, plus
 * available-to-total ratios, and joins them into multi-line text. Each getter queries the system
 * afresh, so getMemoryInfoText reads memory and storage several times. Its numbers may therefore
 * come from slightly different moments.
 */
package com.obbevel.mygold.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class MemoryStorageUtils {

    // 获取总内存（GB）
    public static double getTotalMemoryGb(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        long totalMemoryBytes = memoryInfo.totalMem;
        // Bytes are converted with a 1024-based divisor, so 8589934592 bytes gives 8.0.
        return MathUtils.divide(totalMemoryBytes, 1024.0 * 1024.0 * 1024.0, 2);
    }

    // 获取可用内存（GB）
    public static double getAvailableMemoryGb(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        long availableMemoryBytes = memoryInfo.availMem;
        return MathUtils.divide(availableMemoryBytes, 1024.0 * 1024.0 * 1024.0, 2);
    }

    // 获取总存储（GB）
    public static double getTotalStorageGb() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSizeBytes = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        // Total bytes are block count times block size; e.g. 1000000 blocks of 4096 bytes is
        // 4096000000 bytes, about 3.81 GB.
        return MathUtils.divide(totalBlocks * blockSizeBytes, 1024.0 * 1024.0 * 1024.0, 2);
    }

    // 获取可用存储（GB）
    public static double getAvailableStorageGb() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSizeBytes = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return MathUtils.divide(availableBlocks * blockSizeBytes, 1024.0 * 1024.0 * 1024.0, 2);
    }

    // 获取可用内存比例
    public static double getMemoryUsageRatio(Context context) {
        // The ratio is computed from the already-converted gigabyte values rather than raw bytes,
        // and a zero total returns 0.0 instead of dividing.
        double totalMemory = getTotalMemoryGb(context);
        double availableMemory = getAvailableMemoryGb(context);
        if (totalMemory == 0.0) return 0.0;
        return MathUtils.divide(availableMemory, totalMemory, 2);
    }

    // 获取可用存储比例
    public static double getStorageUsageRatio() {
        double totalStorage = getTotalStorageGb();
        double availableStorage = getAvailableStorageGb();
        if (totalStorage == 0.0) return 0.0;
        // Unlike the memory ratio, this divides directly and then rounds.
        return MathUtils.round(availableStorage / totalStorage, 2);
    }

    // 获取内存和存储信息的文本描述
    public static String getMemoryInfoText(Context context) {
        return "总内存：" + getTotalMemoryGb(context) + " G\n" +
                "可用内存：" + getAvailableMemoryGb(context) + " G\n" +
                "可用内存比：" + getMemoryUsageRatio(context) + "\n" +
                "总存储：" + getTotalStorageGb() + " G\n" +
                "可用存储：" + getAvailableStorageGb() + " G\n" +
                "可用存储比：" + getStorageUsageRatio();
    }
}
