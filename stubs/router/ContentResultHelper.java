// Stand-in for the instant-app router's helper that reads a call's result from its content uri.
package router;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ContentResultHelper {
    /** The first row of the uri's result, column name to value; empty when there is none. */
    public static Map<String, Object> queryResult(Context context, Uri uri) {
        Map<String, Object> result = new HashMap<>();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    result.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
        }
        return result;
    }
}
