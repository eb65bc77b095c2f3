/*
 * Robolectric tests that drive the app's screens end to end against the test backend and then
 * check both what the screen shows and what the server holds, read back through the app's own
 * Retrofit service interfaces. A screen is reached in one of two ways: by posting a NavigateEvent
 * to a set-up main screen and building the activity it starts (navigate), or by building it
 * directly with its intent. The tests share process-wide state: the static NetworkHelper client
 * and Retrofit instance, the default EventBus, and the device id and token that decide who signs
 * in. onPhone switches users by changing the device id and clearing the token, so any uid or
 * device id a test needs later must be read before the switch. Server work is asynchronous, so
 * each check waits on a view, the HTTP dispatcher or the server before asserting.
 */
package com.obbevel.mygold.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.util.concurrent.Uninterruptibles;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.AppTestBase;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.EditProfileActivity;
import com.obbevel.mygold.FollowListFragment;
import com.obbevel.mygold.FollowsFragment;
import com.obbevel.mygold.GameCenterFragment;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.MessageFragment;
import com.obbevel.mygold.NativeVideoMainView;
import com.obbevel.mygold.ProfileFragment;
import com.obbevel.mygold.SearchFragment;
import com.obbevel.mygold.SearchTaskWebActivity;
import com.obbevel.mygold.SearchTasksActivity;
import com.obbevel.mygold.UploadVideoActivity;
import com.obbevel.mygold.TTVideoFragment;
import com.obbevel.mygold.VideoFragment;
import com.obbevel.mygold.WalkActivity;
import com.obbevel.mygold.duoduo.DPostActivity;
import com.obbevel.mygold.duoduo.DSelectTagActivity;
import com.obbevel.mygold.timer.ReadTimerViewV2;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.AppServerBackend;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.service.GoldsServiceBackend;
import com.obbevel.mygold.service.ReadTimerState;
import com.obbevel.mygold.service.SearchTaskServiceBackend;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PrefsUtils;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import api.LotteryApi;
import backend.Backend;
import event.ReadTimerCompletedEvent;
import events.NavigateEvent;
import okhttp3.Request;
import retrofit2.Retrofit;

/** The jobs of the remaining screens against the backend replacement: editing the profile, a duoduo post with an image, a video upload shown in another user's feed, a comment reaching the video's owner, the followed users' videos, a searched video opened, the egg of a read round, a read round of an item played on the video tab, the search-word task, a page read for a reward, the game centre's tasks. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobTest extends AppTestBase {
    /** The screen the main screen starts for this navigation, opened and logged in on this device. */
    static <T extends BaseActivity> T navigate(Class<T> c, String type, Object... params) throws Exception {
        // setup() runs create, start and resume, so the main screen is live when the event is
        // posted, and the activity it starts in answer is recorded by its shadow.
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class).setup();
        EventBus.getDefault().post(new NavigateEvent(type, params));
        // If nothing was started this is null and the next assertion fails with a
        // NullPointerException instead of a class mismatch.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is taken down before the target is built, so it does not stay alive next
        // to the screen under test.
        main.pause().stop().destroy();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        // The target is built from the exact intent the router produced, so the params reach it as
        // extras; login, from the base class, signs it in.
        return login(Robolectric.buildActivity(c, intent).setup().get());
    }

    /** Taps the view that opens the media picker and hands back what the picker returns for one picked image. */
    static byte[] pick(android.view.View opener, String name) throws Exception {
        // The picker ignores an opening within 600 ms of the last one; the clock restarts with each test.
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, hence the null target; -600 puts the last opening at least 600 ms
        // before clock zero, so any clock reading of zero or more lets this tap through.
        last.setLong(null, -600);
        opener.performClick();
        // The picker is started from the application context, so the started intent is read from
        // the application's shadow and not from the opener's activity.
        assertEquals(com.luck.picture.lib.basic.PictureSelectorSupporterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The bytes are derived from the name, so a later download of the uploaded URL can be
        // compared byte for byte with what was picked.
        File f = File.createTempFile(name, ".jpg");
        byte[] bytes = (name + " image bytes").getBytes();
        Files.write(f.toPath(), bytes);
        // Path, real path and cut path all point at the same file, so the screen finds the image
        // whichever of them it reads.
        LocalMedia m = new LocalMedia();
        m.setId(1);
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        m.setCutPath(f.getPath());
        // These dimensions come back to the duoduo test as the strings "400" and "300" in the
        // post's image list.
        m.setWidth(400);
        m.setHeight(300);
        // The selector's result listener is called directly with a one-item mutable list, which is
        // what a finished pick delivers to the screen.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(m)));
        // Runs the main-thread work the result posts, so the screen has taken the image before
        // pick returns.
        shadowOf(Looper.getMainLooper()).idle();
        return bytes;
    }

    /**
     * Fetches a URL synchronously with the app's own HTTP client and reads the whole body; tests
     * use it to compare uploaded bytes with what the server serves.
     */
    static byte[] download(String url) throws Exception {
        return NetworkHelper.getHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void editProfileRenamesAndUploadsTheAvatar() throws Exception {
        EditProfileActivity screen = navigate(EditProfileActivity.class, "edit_profile");
        // User info is loaded explicitly, and the non-empty user id shows the server's answer has
        // been applied before any row is tapped.
        screen.loadUserInfo();
        waitFor(() -> screen.userIdText.getText().length() > 0);

        assertTrue(screen.findViewById(R.id.authorlayout).getHeight() > 0); // a user can tap the name row
        // The name row opens the edit dialog; typing and tapping OK sends the rename, and the
        // author text changes only after that.
        screen.findViewById(R.id.authorlayout).performClick();
        screen.editDialog.editText.setText("追剧小王");
        screen.editDialog.okView.performClick();
        TextView author = screen.findViewById(R.id.author);
        waitFor(() -> author.getText().toString().equals("追剧小王"));

        // Storage and camera are granted before the avatar tap, since pick asserts that the picker
        // itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        byte[] image = pick(screen.findViewById(R.id.avatarlayout), "avatar");
        UgcVideoServiceBackend api = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class);
        // The avatar is uploaded in the background, so the server is polled until its profile
        // carries an avatar URL.
        waitForServer(() -> !api.userinfo().execute().body().avatar.isEmpty());
        UgcVideoServiceBackend.ProfileRes profile = api.userinfo().execute().body();
        assertEquals("追剧小王", profile.author);
        // The avatar URL must serve exactly the bytes pick wrote, which proves the picked file was
        // uploaded, not a copy from elsewhere.
        assertArrayEquals(image, download(profile.avatar));
    }

    @Test
    public void aPermissionAskedWithoutACallbackIsAnswered() throws Exception {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        // A null callback is the case under test: the permission prompt must still be answered and
        // closed.
        main.requestOnePermission(main.getRequestPermissionModel(Manifest.permission.CAMERA), null);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // While the request is pending the main screen's permission view is shown.
        assertEquals(View.VISIBLE, main.permissionView.getVisibility());
        // The grant is delivered with the same request code and permissions the shadow recorded,
        // as the platform would return them.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // The view must be hidden after the answer, even though no callback was given.
        assertEquals(View.GONE, main.permissionView.getVisibility());
    }

    @Test
    public void duoduoPostUploadsItsImageAndReturnsThePost() throws Exception {
        DPostActivity screen = navigate(DPostActivity.class, "post");
        screen.editText.setText("今天的晚霞");
        // The picked image is uploaded as part of the post, so its bytes are kept for the
        // comparison at the end.
        byte[] image = pick(screen.findViewById(R.id.addImg), "sunset");
        // The post button must be enabled by now, after the text and the image are in.
        assertTrue(screen.okButton.isEnabled());
        screen.okButton.performClick();
        // The screen finishes only after posting, so waiting on isFinishing waits for the upload.
        waitFor(screen::isFinishing);

        // 1001 is the result code the post screen sets; the intent carries the post back to its
        // caller.
        assertEquals(1001, shadowOf(screen).getResultCode());
        Intent post = shadowOf(screen).getResultIntent();
        assertEquals("今天的晚霞", post.getStringExtra("title"));
        // image, small image, width, height, isLong
        List<String> images = post.getStringArrayListExtra("images");
        // Entries 2 to 4 are width, height and isLong: 400 and 300 come from pick's LocalMedia,
        // and "0" means not long.
        assertEquals(List.of("400", "300", "0"), images.subList(2, 5));
        // The first entry is the uploaded image's URL, which must serve the picked bytes.
        assertArrayEquals(image, download(images.get(0)));
    }

    @Test
    public void postsTagListKeepsItsRowsWhenTheSearchIsTypedAgain() throws Exception {
        DPostActivity screen = navigate(DPostActivity.class, "post");
        // A post tagged 晚霞 is created through the API first, so a search for 晚 has exactly one tag
        // to find.
        NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).createVideoV2(2, "晚霞", "今天的晚霞", "").execute();
        screen.findViewById(R.id.tagView).performClick();
        // The tag screen is built from the intent the post screen started for the tag row.
        DSelectTagActivity tags = Robolectric.buildActivity(DSelectTagActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        tags.searchText.setText("晚");
        // Both conditions are needed: lastQuery alone could hold before the reply's rows are in.
        waitFor(() -> "晚".equals(tags.lastQuery) && tags.adapter.getData().size() == 1);
        tags.searchText.setText("晚"); // the user pastes the same word over it
        // Waiting for the shared dispatcher to run no calls covers any request sent for the
        // repeated word, and the idle then delivers its callback.
        waitFor(() -> NetworkHelper.getHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The list must still hold the one row: setting the same word again may not clear or
        // duplicate it.
        assertEquals(1, tags.adapter.getData().size());
        assertEquals("晚霞", tags.adapter.getData().get(0).tag);
    }

    @Test
    public void postsTagListShowsTheLastTypedWordsTagsWhenAnEarlierReplyComesLate() throws Exception {
        DPostActivity screen = navigate(DPostActivity.class, "post");
        UgcVideoServiceBackend api = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class);
        // Two tags share 星: a search for 星 matches both and 星河 only one, so the row count shows
        // which reply the list took.
        api.createVideoV2(2, "星河", "夏夜的星河", "").execute();
        api.createVideoV2(2, "星空", "冬夜的星空", "").execute();
        screen.findViewById(R.id.tagView).performClick();
        DSelectTagActivity tags = Robolectric.buildActivity(DSelectTagActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The tag screen's first load is left to finish, so only the two typed searches are in
        // flight later.
        waitFor(() -> NetworkHelper.getHttpClient().dispatcher().runningCallsCount() == 0);
        // The latch holds the 星 request until the 星河 search has been sent, forcing its reply to
        // arrive last.
        CountDownLatch later = new CountDownLatch(1);
        Retrofit retrofit = NetworkHelper.apiRetrofit; // the reply for 星 comes after the one for 星河
        // OkHttp's newBuilder shares the original dispatcher, so the blocked call still counts in
        // runningCallsCount; only requests whose search parameter is 星 wait, the rest go straight
        // through.
        NetworkHelper.apiRetrofit = retrofit.newBuilder().client(NetworkHelper.getHttpClient().newBuilder().addInterceptor(chain -> {
            if ("星".equals(chain.request().url().queryParameter("search"))) Uninterruptibles.awaitUninterruptibly(later);
            return chain.proceed(chain.request());
        }).build()).build();
        // The two words are typed in order; once 星河 is the last query, the held 星 request is
        // released so its reply comes last.
        try {
            tags.searchText.setText("星");
            tags.searchText.setText("星河");
            waitFor(() -> "星河".equals(tags.lastQuery));
            later.countDown();
            waitFor(() -> NetworkHelper.getHttpClient().dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Counting down again does nothing if the latch is already open, but frees a blocked
            // call when a wait above failed; the static Retrofit is restored so later tests use
            // the unintercepted one.
            later.countDown();
            NetworkHelper.apiRetrofit = retrofit;
        }
        // One row, 星河: the late two-row reply for 星 must not overwrite the list for the last typed
        // word.
        assertEquals(1, tags.adapter.getData().size());
        assertEquals("星河", tags.adapter.getData().get(0).tag);
    }

    @Test
    public void postsImageGridTakesATapOnAShownRemoteThumbnail() throws Exception {
        DPostActivity screen = navigate(DPostActivity.class, "post");
        UgcVideoServiceBackend.ImageItem sunset = new UgcVideoServiceBackend.ImageItem();
        // Full image and thumbnail point at the same URL under the API base, so the grid shows a
        // remote thumbnail.
        sunset.image = sunset.simage = NetworkHelper.getApiRetrofit().baseUrl() + "upload/sunset.jpg";
        sunset.width = 400;
        sunset.height = 300;
        screen.imgView.setStyle(List.of(sunset));
        screen.imgView.setVisibility(View.VISIBLE);
        // Idling lets the grid lay out and start loading before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        screen.imgView.image1.performClick(); // with no image click listener set, as the post screen has none
        shadowOf(Looper.getMainLooper()).idle();
        // The test passes only if the tap raises nothing and the thumbnail is still shown
        // afterwards.
        assertEquals(View.VISIBLE, screen.imgView.image1.getVisibility());
    }

    /** Uploads a clip under this title from the upload page, signed in on this phone; returns the clip's bytes. */
    static byte[] upload(String title) throws Exception {
        // The clip's bytes are derived from the title, so each uploaded video can be told apart
        // when its URL is downloaded.
        File clip = File.createTempFile("clip", ".mp4");
        byte[] video = (title + " video bytes").getBytes();
        Files.write(clip.toPath(), video);
        // The upload page gets the clip's path and a duration extra of 15000 through its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class).putExtra("video", clip.getPath()).putExtra("duration", 15000L);
        UploadVideoActivity upload = login(Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get());
        ((EditText) upload.findViewById(R.id.edit)).setText(title);
        // Tapping OK sends the upload; the page finishes after it, and the success toast is the
        // latest one.
        upload.findViewById(R.id.ok).performClick();
        waitFor(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        return video;
    }

    /** The app as it runs on another phone: signed out, with that phone's device id, so its login is another user. */
    public static void onPhone(String device) {
        // key_uuid2 holds the device id the app logs in with; DeviceInfoUtils.getUuid2 reads the
        // same id back, so onPhone with a saved id returns to that user.
        PrefsUtils.putPref(RuntimeEnvironment.getApplication(), "key_uuid2", device);
        // The empty token makes the next sign-in log in again under the new device id.
        AppServer.setToken("");
    }

    /** The first video cell of the feed once it is drawn. */
    static View firstCell(VideoFragment feed) throws InterruptedException {
        // The first holder is looked up only once the feed has stopped refreshing, so the cell
        // belongs to the loaded list and not to an earlier one.
        waitFor(() -> !feed.videoMainView.isRefreshing && feed.videoMainView.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return feed.videoMainView.recyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void uploadPagesPreviewHandsThePlayerAContentUriItMayRead() throws Exception {
        // The file lies in shared storage, as a picked video would, so the preview must expose it
        // through a content URI rather than a file path.
        File clip = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/clip.mp4"); // where a picked video lies
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), "clip bytes".getBytes());
        // No duration extra is given here; only the preview tap is under test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class).putExtra("video", clip.getPath());
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
        upload.findViewById(R.id.video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(upload).getNextStartedActivity();
        // The player gets a content URI with a read grant, and resolving it through the app's
        // resolver must return the clip's bytes.
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals("clip bytes".getBytes(), upload.getContentResolver().openInputStream(view.getData()).readAllBytes());
    }

    @Test
    public void uploadedVideoShowsInAnotherUsersFeed() throws Exception {
        byte[] video = upload("海边的日落");
        // The uploader's uid is read before onPhone, since after the switch AppServer.getUid
        // returns the second user's.
        String owner = AppServer.getUid();
        onPhone("a-second-phone");
        MainActivityV2 main = signedIn();
        // The tab opened with no source: the recommended feed.
        main.showFragment3("duoduo_video", false, null, null, null);
        VideoFragment feed = (VideoFragment) main.currentFragment;
        TextView title = firstCell(feed).findViewById(R.id.title);
        assertEquals("海边的日落", title.getText().toString());
        FeedVideoItem item = feed.videoMainView.getVideos().get(0);
        // The item's uid is the uploader's, while the signed-in uid is not, so the video is shown
        // to a different user.
        assertEquals(owner, item.uid);
        assertNotEquals(owner, AppServer.getUid());
        // The feed's video URL must serve the uploaded clip's bytes.
        assertArrayEquals(video, download(item.video));
    }

    @Test
    public void theVideoFeedPausesWhileAnotherTabIsShown() throws Exception {
        upload("山间的小溪");
        onPhone("a-second-phone");
        MainActivityV2 main = signedIn();
        main.showFragment3("duoduo_video", false, null, null, null);
        VideoFragment feed = (VideoFragment) main.currentFragment;
        firstCell(feed);
        // The full-screen view is created after the first cell is drawn, so it is waited for
        // separately.
        waitFor(() -> feed.videoMainView.fullScreenView != null);
        org.robolectric.shadows.ShadowVideoView video = shadowOf(feed.videoMainView.fullScreenView.videoView);
        // The feed's video is playing before the tab change.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, video.getCurrentVideoState());
        // showFragment3 must report true for the switch; the feed is then hidden and its video
        // paused.
        assertTrue(main.showFragment3("chatmy", false, null, null, null));
        assertTrue(feed.isHidden());
        assertEquals(org.robolectric.shadows.ShadowVideoView.PAUSE, video.getCurrentVideoState());
        // Coming back to the feed resumes the same video view.
        assertTrue(main.showFragment3("duoduo_video", false, null, null, null));
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void aCommentOnAVideoReachesItsOwnersInbox() throws Exception {
        upload("阿强的鱼塘日记");
        // The owner's uid and device id are both saved before switching, so the test can sign in
        // as the owner again later.
        String owner = AppServer.getUid(), ownersPhone = DeviceInfoUtils.getUuid2(RuntimeEnvironment.getApplication());
        // The first page of size one of the owner's videos holds the upload, whose key is the
        // video id the comment sheet needs.
        String vid = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).getUserVideos(owner, 0, 1).execute().body().get(0).key;
        onPhone("a-second-phone");
        MainActivityV2 main = signedIn();
        // The video's comment button: the comment sheet, whose comment answers no one.
        main.gotoPage(new NavigateEvent("message", vid, ""));
        waitFor(() -> main.commentDialog.rootView != null);
        // The note row opens the input dialog; the comment is sent on confirm.
        main.commentDialog.rootView.findViewById(R.id.note).performClick();
        ((EditText) main.commentDialog.inputDialog.findViewById(R.id.et_input_message)).setText("鱼真大");
        main.commentDialog.inputDialog.findViewById(R.id.iv_confirm).performClick();
        // The dialog closes after sending, so its hiding marks the comment as posted.
        waitFor(() -> !main.commentDialog.inputDialog.isShowing());

        // Restoring the owner's device id and clearing the token makes signedIn log in as the
        // owner, which the next assertion checks.
        onPhone(ownersPhone);
        MainActivityV2 mine = signedIn();
        assertEquals(owner, AppServer.getUid());
        // The profile's message button opens the inbox for the user.
        mine.showFragment3("imessage", false, owner, null, null);
        MessageFragment inbox = (MessageFragment) mine.currentFragment;
        // The unread comment count is polled until the server's count of 1 is shown.
        waitFor(() -> inbox.commentCountView.getText().toString().equals("1"));
        // The comment row opens the list of comments received, which must hold the one sent from
        // the other phone.
        inbox.getView().findViewById(R.id.commentlayout).performClick();
        waitFor(() -> inbox.adapter.getData().size() == 1);
        assertEquals("鱼真大", inbox.adapter.getItem(0).content);
    }

    @Test
    public void theFollowActionShowsTheFollowedUsersVideos() throws Exception {
        upload("老王的菜园");
        String owner = AppServer.getUid();
        onPhone("a-second-phone");
        MainActivityV2 main = signedIn();
        // The second user follows the owner through the API, so the follow feed has one user to
        // show.
        NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).follow(owner, "", "", 0L).execute();
        // The router's action, as the header's 关注 and 发现 tabs open it.
        EventBus.getDefault().post(new NavigateEvent("follow"));
        waitFor(() -> main.currentFragment instanceof FollowsFragment);
        FollowsFragment follows = (FollowsFragment) main.currentFragment;
        // The first holder is awaited too, since the cell's picture height is checked only once it
        // is laid out.
        waitFor(() -> follows.adapter.getData().size() == 1 && follows.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals(owner, follows.adapter.getItem(0).uid);
        // The cell's image must have a non-zero height, so the followed user's video is actually
        // drawn.
        assertTrue(follows.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).getHeight() > 0);
    }

    @Test
    public void unfollowingInTheFollowListReachesTheServer() throws Exception {
        // The first sign-in creates the user that is followed; no upload is needed for the follow
        // list.
        signedIn();
        String owner = AppServer.getUid();
        onPhone("a-follow-list-phone");
        MainActivityV2 main = signedIn();
        String me = AppServer.getUid();
        UgcVideoServiceBackend users = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class);
        users.follow(owner, "", "", 0L).execute();
        // As the profile's follow count opens it: the users followed, each with its button.
        EventBus.getDefault().post(new NavigateEvent("followlist", me, "me"));
        waitFor(() -> main.currentFragment instanceof FollowListFragment);
        FollowListFragment list = (FollowListFragment) main.currentFragment;
        // Header rows come before the data in adapter positions, so the first data row sits at the
        // header count.
        int row = list.followAdapter.getHeaderLayoutCount();
        waitFor(() -> list.followAdapter.getData().size() == 1 && list.followRecycler.findViewHolderForAdapterPosition(row) != null);
        TextView button = list.followRecycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.addFollow);
        // A followed user's button reads 已关注; tapping it unfollows.
        assertEquals("已关注", button.getText().toString());
        button.performClick();
        // The button changes to + 关注 once the unfollow is answered.
        waitFor(() -> "+ 关注".equals(button.getText().toString()));
        // The server's list of users followed by me must be empty, so the unfollow reached the
        // server and not only the button.
        assertTrue(users.getUserList(me, 0, 10, 1).execute().body().isEmpty());
    }

    @Test
    public void aSearchedVideoOpensFromItsResult() throws Exception {
        // The later upload comes first in the results, so 周末去钓鱼 is at position 0 and 夜里钓鱼 at
        // position 1.
        upload("夜里钓鱼");
        upload("周末去钓鱼");
        MainActivityV2 main = signedIn();
        // The video tab's feed seen first: its fragment does not take the result.
        main.showFragment3("feed", false, null, null, null);
        // Search is reached through the router's action "search", which carries no parameter.
        EventBus.getDefault().post(new NavigateEvent("search"));
        waitFor(() -> main.currentFragment instanceof SearchFragment);
        SearchFragment search = (SearchFragment) main.currentFragment;
        search.searchInput.setText("钓鱼");
        search.getView().findViewById(R.id.search_go_btn).performClick();
        waitFor(() -> search.videoRecycler.findViewHolderForAdapterPosition(0) != null);
        assertEquals("周末去钓鱼", ((TextView) search.videoRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        // The tapped cell is the second result, so the feed must open on index 1.
        search.videoRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tapped video plays in the video feed, which pages through the search's results once no load is in flight.
        waitFor(() -> main.currentFragment instanceof VideoFragment);
        NativeVideoMainView shown = ((VideoFragment) main.currentFragment).videoMainView;
        // pendingCall is awaited to be null, so the feed's own page load, if any, has replaced its
        // list before it is compared.
        waitFor(() -> shown.fullScreenView != null && shown.pendingCall == null);
        // The search's videos, as the feed may fetch that page again: compared by title.
        assertEquals(search.videoAdapter.getData().stream().map(v -> v.title).collect(java.util.stream.Collectors.toList()), shown.getVideos().stream().map(v -> v.title).collect(java.util.stream.Collectors.toList()));
        // Position 1 and its title show the tapped video is the one playing.
        assertEquals(1, shown.getCurrentVideoPos());
        assertEquals("夜里钓鱼", ((TextView) shown.fullScreenView.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theProfileActionWithNoUserShowsTheSignedInUsersOwn() throws Exception {
        upload("猫咪学走路");
        MainActivityV2 main = signedIn();
        // The profile action carries no user id and must show the signed-in user's profile.
        EventBus.getDefault().post(new NavigateEvent("profile"));
        waitFor(() -> main.currentFragment instanceof ProfileFragment);
        ProfileFragment profile = (ProfileFragment) main.currentFragment;
        // Both the profile and the one uploaded video must be in before the header and the cell
        // are read.
        waitFor(() -> profile.profile != null && profile.adapter.getData().size() == 1);
        // The header shows the signed-in uid after the 编号: prefix.
        assertEquals("编号:" + AppServer.getUid(), ((TextView) profile.headerView.findViewById(R.id.userId)).getText().toString());
        assertEquals("猫咪学走路", profile.adapter.getItem(0).title);
        // The upload sends no cover: the cell's picture still takes its place as a card.
        profile.recyclerView.scrollToPosition(profile.adapter.getHeaderLayoutCount());
        waitFor(() -> profile.adapter.getViewByPosition(profile.adapter.getHeaderLayoutCount(), R.id.image) != null);
        // With no cover uploaded, the picture must still have a non-zero height.
        assertTrue(profile.adapter.getViewByPosition(profile.adapter.getHeaderLayoutCount(), R.id.image).getHeight() > 0);
    }

    @Test
    public void aReadRoundShowsTheEggOnTheVideoFeed() throws Exception {
        // The backend's read cycle is set to 1000 before the app initialises, so the first round's
        // setting is in place.
        Backend.readCycle(1000);
        // privacyAgreed is set in the multi-process default MMKV store before initSDKs, which the
        // read timer runs under.
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        Application.get().initSDKs();
        MainActivityV2 main = signedIn();
        main.showFragment3("duoduo_video", false, null, null, null);
        VideoFragment feed = (VideoFragment) main.currentFragment;
        // The egg starts invisible, so seeing it later shows a read round was credited while the
        // feed is shown.
        assertEquals(View.INVISIBLE, feed.easterEggView.getVisibility());
        // A login on the feed makes it tell the read timer a video page is shown: the timer counts a round and reports it.
        main.loginWithDevice();
        waitFor(() -> feed.easterEggView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anItemPlayedOnTheVideoTabCreditsAReadRound() throws Exception {
        Backend.readCycle(1000);
        // A bottom tab of type video is added to the backend's config before the main screen is
        // built.
        Backend.addTab("视频", "video", "");
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        Application.get().initSDKs();
        MainActivityV2 main = signedIn();
        // The tab is found by the config item stored as each bottom view's tag; get fails the test
        // if no tab is of type video.
        main.bottomViews.stream().filter(v -> "video".equals(((AppServerBackend.Config.ItemV2) v.getTag()).type)).findFirst().get().performClick();
        TTVideoFragment tab = main.ttVideoFragment;
        // The content SDK's draw widget shows its first item and plays it: the read timer counts for that item and the
        // server credits the round, whose answer names the item it was reported for. Each answer the timer takes is
        // kept, as the next round's answer may replace it within one step of the clock.
        TimerAnswers answers = new TimerAnswers(Application.get().readTimer);
        // The collector is registered only for this test and unregistered in finally, since the
        // default EventBus outlives it.
        EventBus.getDefault().register(answers);
        try {
            // Matches a taken answer with a positive amount whose content names the first item's
            // group_id, i.e. a round credited for the item shown.
            waitFor(() -> tab.feedItems != null && answers.taken.stream().anyMatch(state -> state != null && state.amount > 0
                    && state.content.contains("\"group_id\":" + tab.feedItems.get(0).get("group_id"))));
        } finally {
            EventBus.getDefault().unregister(answers);
        }
    }

    /** Keeps each answer the read timer takes, once the timer holds it. */
    public static class TimerAnswers {
        /**
         * The timer whose readState is recorded on each completed read event.
         */
        final ReadTimerViewV2 timer;
        /**
         * Null states are kept too; the wait in the test skips them.
         */
        final List<ReadTimerState> taken = new ArrayList<>();

        TimerAnswers(ReadTimerViewV2 timer) {
            this.timer = timer;
        }

        /**
         * MAIN_ORDERED queues the handler behind the main thread's current work, so the timer has
         * stored its new state by the time it is read.
         */
        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        public void onAnswer(ReadTimerCompletedEvent event) {
            taken.add(timer.readState);
        }
    }

    @Test
    public void searchTaskRewardsAWordKeptInView() throws Exception {
        // "search" also names the search tab, which the main screen opens first; the task list opens from its intent.
        SearchTasksActivity tasks = login(Robolectric.buildActivity(SearchTasksActivity.class).setup().get());
        // loadTasks is called with true to fetch the word list from the server.
        tasks.loadTasks(true);
        waitFor(() -> tasks.wordList.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first word starts the search page for it, checked by its class.
        tasks.wordList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(tasks).getNextStartedActivity();
        assertEquals(SearchTaskWebActivity.class.getName(), intent.getComponent().getClassName());

        SearchTaskWebActivity web = Robolectric.buildActivity(SearchTaskWebActivity.class, intent).setup().get();
        WebView page = web.webFragment.webView;
        // The engine reports the landing page, then the results page loaded later.
        page.getWebChromeClient().onProgressChanged(page, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        page.getWebChromeClient().onProgressChanged(page, 100);
        // The interval extra defaults to 30 if absent; idling one second past it lets the timer
        // for the results page finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(intent.getIntExtra("interval", 30) + 1));
        TextView note = web.findViewById(R.id.note);
        // The note reads 已完成 1/3 once the first of three words is rewarded.
        waitFor(() -> note.getText().toString().equals("已完成 1/3"));

        SearchTaskServiceBackend api = NetworkHelper.getApiRetrofit().create(SearchTaskServiceBackend.class);
        SearchTaskServiceBackend.TaskInfo info = api.getTaskInfo(0).execute().body();
        // The server's progress matches the screen's note, and the first word's flag is 0 after it
        // was done.
        assertEquals("1/3", info.progressText);
        assertEquals(0, info.words.get(0).flag);
    }

    @Test
    public void aReadPageIsRewardedOnceThenDone() throws Exception {
        // The page is opened through the webread action, whose second parameter is a JSON object
        // with the URL, title, note and a 10 second interval.
        SearchTaskWebActivity web = navigate(SearchTaskWebActivity.class, "webread", "",
                "{\"url\":\"http://127.0.0.1/read/1\",\"title\":\"读文章\",\"note\":\"读 10 秒得金币\",\"interval\":10}");
        WebView page = web.webFragment.webView;
        page.getWebChromeClient().onProgressChanged(page, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The page's title arrives before its second full load, so the finished note names it.
        page.getWebChromeClient().onReceivedTitle(page, "秋天养生");
        page.getWebChromeClient().onProgressChanged(page, 100);
        // Eleven seconds is the 10 second interval plus one, enough for the read to be counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        TextView note = web.findViewById(R.id.note);
        waitFor(() -> note.getText().toString().equals("已读完「秋天养生」"));
        // Done: the page asks no more, and the server pays the page no second time.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Completing the same URL again must come back done with an empty reward: the server pays
        // a page once.
        SearchTaskServiceBackend.CompleteReq again = new SearchTaskServiceBackend.CompleteReq();
        again.url = web.webFragment.getLastUrl();
        SearchTaskServiceBackend.CompleteRes res = NetworkHelper.getApiRetrofit().create(SearchTaskServiceBackend.class).completePage(again).execute().body();
        assertTrue(res.done);
        assertEquals("", res.reward);
    }

    @Test
    public void gameCentreClaimsAFinishedTasksReward() throws Exception {
        MainActivityV2 main = signedIn();
        // Today's lucky-wheel draw finishes the game centre's second task.
        assertTrue(NetworkHelper.getApiRetrofit().create(LotteryApi.class).open("", "turntable", 1, "").execute().body().success);
        assertTrue(main.showFragment3("games", false, null, null, null));
        waitFor(() -> main.currentFragment instanceof GameCenterFragment && main.currentFragment.getView() != null);
        ViewGroup tasks = main.currentFragment.getView().findViewById(R.id.game_tasks);
        // The task list is built from the server's answer; its three rows are awaited before
        // reading row 1.
        waitFor(() -> tasks.getChildCount() == 3);
        // Row 1's text joins the task, its reward and its state, here 领取 meaning claimable.
        assertEquals("抽一次幸运转盘  100金币  领取", ((TextView) tasks.getChildAt(1)).getText().toString());
        tasks.getChildAt(1).performClick();
        waitFor(() -> ((TextView) tasks.getChildAt(1)).getText().toString().endsWith("已领取"));
        // The reward toast uses a custom view whose reward text shows the amount paid.
        TextView amount = ShadowToast.getLatestToast().getView().findViewById(R.id.reward);
        assertEquals("+100金币", amount.getText().toString());
    }

    @Test
    public void aGamePlayedAfterTheTabOpenedIsClaimedThere() throws Exception {
        MainActivityV2 main = signedIn();
        assertTrue(main.showFragment3("games", false, null, null, null));
        waitFor(() -> main.currentFragment instanceof GameCenterFragment && main.currentFragment.getView() != null);
        ViewGroup tasks = main.currentFragment.getView().findViewById(R.id.game_tasks);
        waitFor(() -> tasks.getChildCount() == 3);
        // Row 1 starts as 未完成, since no draw has been made yet.
        assertEquals("抽一次幸运转盘  100金币  未完成", ((TextView) tasks.getChildAt(1)).getText().toString());
        // Another tab, a lucky-wheel draw meanwhile, then the games tab again: its task is now claimable there.
        assertTrue(main.showFragment3("chatmy", false, null, null, null));
        assertTrue(NetworkHelper.getApiRetrofit().create(LotteryApi.class).open("", "turntable", 1, "").execute().body().success);
        assertTrue(main.showFragment3("games", false, null, null, null));
        waitFor(() -> ((TextView) tasks.getChildAt(1)).getText().toString().endsWith("  领取"));
        tasks.getChildAt(1).performClick();
        waitFor(() -> ((TextView) tasks.getChildAt(1)).getText().toString().endsWith("已领取"));
    }

    @Test
    public void walkPaysAReachedStepRewardOnceAndRefusesAnUnreachedOne() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The step counter is added to the sensor manager before the walk screen is created.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        WalkActivity walk = navigate(WalkActivity.class, "walk");
        // A reading of 1500 steps is sent to every listener on the counter.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1500}).build());
        waitFor(() -> walk.stepList.getChildCount() == 3);
        assertEquals("今日步数 1500", walk.todayText.getText().toString());
        // 1500 steps reach the 1000-step tier only, so the first row is claimable.
        assertEquals("1000步  100金币  可领取", ((TextView) walk.stepList.getChildAt(0)).getText().toString());
        // The next tier is 3000 steps: 3000 minus 1500 gives the 1500 steps still to walk for 200
        // golds.
        assertEquals("再走1500步可领200金币", walk.nextText.getText().toString());
        GoldsServiceBackend golds = NetworkHelper.getApiRetrofit().create(GoldsServiceBackend.class);
        // The account balance is read before claiming, so the paid amount can be checked as a
        // difference.
        int before = golds.getAccountInfo().execute().body().golds;

        walk.rewardButton.performClick();
        // The first row turns to 已领取 once the claim is answered.
        waitFor(() -> ((TextView) walk.stepList.getChildAt(0)).getText().toString().endsWith("已领取"));
        assertEquals("+100金币", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.reward)).getText().toString());
        // 3000 steps are not reached: the next tap is refused and pays nothing.
        walk.rewardButton.performClick();
        waitFor(() -> "还没有可领取的步数奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3000步  200金币  未达到", ((TextView) walk.stepList.getChildAt(1)).getText().toString());
        // The balance rose by exactly 100, so only the 1000-step tier was paid and the refused tap
        // paid nothing.
        assertEquals(before + 100, golds.getAccountInfo().execute().body().golds);
        // The newest order, from a first page of one, records the paid tier.
        assertEquals("走满1000步", golds.getOrders(0, 1).execute().body().get(0).desc);
    }
}
