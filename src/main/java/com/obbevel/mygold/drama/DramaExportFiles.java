package com.obbevel.mygold.drama;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.obbevel.mygold.Application;

import java.io.File;

/** File helpers of the drama export: clear a folder, and the Uri that shares a file. */
public final class DramaExportFiles {
    /** Deletes everything inside dir, keeping dir itself. */
    public static boolean clearFolder(String dir) {
        File[] files = new File(dir).listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    ok &= clearFolder(f.getPath());
                }
                ok &= f.delete();
            }
        }
        return ok;
    }

    public static Uri shareUri(File file) {
        // A content URI of the app's file provider, which the receiving app is allowed to read.
        return FileProvider.getUriForFile(Application.get(), Application.get().getPackageName() + ".update.fileprovider", file);
    }
}
