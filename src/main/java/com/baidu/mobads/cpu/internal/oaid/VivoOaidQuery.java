/*
 * Background task that reads the OAID from the Vivo identifier content provider and, when the
 * value is non-empty, hands it to OaidHelper for in-memory use and persistence with a 30-day
 * expiry.
 */
package com.baidu.mobads.cpu.internal.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.mobads.cpu.internal.utils.thread.Task;

public final class VivoOaidQuery extends Task {
    public final Context context;

    public VivoOaidQuery(Context context) {
        this.context = context;
    }

    @Override
    public Object call() {
        try {
            String oaid = null;
            // com.vivo.vms.IdProvider/IdentifierId/OAID
            Uri uri = Uri.parse(
                "content://com.vivo.vms.IdProvider/IdentifierId/OAID");
            Cursor cursor = context.getContentResolver().query(uri,
                null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Only the first row's value column is read; a missing column makes the lookup
                    // throw, which the catch absorbs.
                    oaid = cursor.getString(cursor.getColumnIndex("value"));
                }
                cursor.close();
            }

            if (!TextUtils.isEmpty(oaid)) {
                // setOaid alone does not persist; saveOaid stores the value and resets
                // OaidHelper's in-flight flag.
                OaidHelper.setOaid(oaid);

                long ttl = 1000L * 60 * 60 * 24 * 30; // 30 days
                OaidHelper.saveOaid(ttl, oaid);
            }
        } catch (Throwable t) {
            // ignore
        }

        return null;
    }
}
