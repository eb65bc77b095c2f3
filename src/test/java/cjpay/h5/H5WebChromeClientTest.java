/*
 * Robolectric tests of two prompts in H5WebChromeClient. The first is a camera permission request
 * from a page, which waits for a confirm dialog before granting. The second is a file pick, which
 * opens a FileChooserDialog and answers the page's callback. Both tests idle the main looper so
 * that work the client posts there runs before the dialog or the answer is checked.
 */
package cjpay.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alralin.empay.R;
import com.bytedance.sdk.empay.proguard.webview.FileChooserDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class H5WebChromeClientTest {

    @Test
    public void cameraRequestOfATrustedPageIsGrantedOnAllow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> granted = new ArrayList<>();
        // A hand-built request that records what is granted and records a deny as the word denied.
        PermissionRequest request = new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://kyc.site-one.example/"); }
            // Asks for both camera and microphone; the assertion shows that only the camera is
            // granted.
            @Override public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
            @Override public void grant(String[] resources) { granted.addAll(Arrays.asList(resources)); }
            @Override public void deny() { granted.add("denied"); }
        };

        new H5WebChromeClient(activity).onPermissionRequest(request);
        // Runs any main-looper work the request posted before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The right button of the common dialog is the one that allows.
        dialog.findViewById(R.id.cj_pay_common_dialog_right_button).performClick();

        assertEquals(Arrays.asList(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted);
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void anImagePickOpensTheChooserAndCancelAnswersNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> answers = new ArrayList<>();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public int getMode() { return MODE_OPEN_MULTIPLE; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public android.content.Intent createIntent() { return null; }
        };

        // true tells the WebView that the client took the request and will answer the callback
        // itself.
        assertTrue(new H5WebChromeClient(activity).onShowFileChooser(new WebView(activity), answers::add, params));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FileChooserDialog && dialog.isShowing());
        // Cancelling the chooser must still answer the callback exactly once, with null.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList((Object) null), answers);
    }
}
