/*
 * Robolectric test of ResultObserver, which waits for a result row at one content uri and hands it
 * to a Callback together with the original request. A local ContentProvider plays the instant
 * app's side. The test sends change notifications by hand and idles the observer's static handler
 * thread after each one, so the work queued there runs before the assertion.
 */
package app.instant.observer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.oplus.instant.router.callback.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResultObserverTest {

    /** The instant app's side: answers each result uri with one row. */
    public static class ResultProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri and the selection: every query gets one row with code 0 and msg ok.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"code", "msg"});
            cursor.addRow(new Object[] {"0", "ok"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Test
    public void answersOnceForItsOwnUriOnly() {
        // Registers the provider under the authority that the observed uri uses, so the observer's
        // query reaches it.
        Robolectric.setupContentProvider(ResultProvider.class, "instant.result");
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://instant.result/call/1");
        List<String> answers = new ArrayList<>();
        Callback callback = new Callback() {
            @Override public void onResponse(Map<String, Object> request, Map<String, Object> response) {
                answers.add(request.get("id") + " " + response.get("code") + " " + response.get("msg"));
            }
        };
        ResultObserver observer = new ResultObserver(context, Collections.singletonMap("id", "1"), callback, uri);
        context.getContentResolver().registerContentObserver(uri, false, observer);

        // The observer watches call/1 only, so a change for call/2 must be ignored.
        observer.onChange(false, Uri.parse("content://instant.result/call/2"));
        context.getContentResolver().notifyChange(uri, null);
        shadowOf(ResultObserver.handlerThread.getLooper()).idle();
        // A second notification for the same uri must not produce a second answer.
        context.getContentResolver().notifyChange(uri, null);
        shadowOf(ResultObserver.handlerThread.getLooper()).idle();

        // A single entry shows there was one answer: request id 1, then the provider's code and
        // msg.
        assertEquals("[1 0 ok]", answers.toString());
    }
}
