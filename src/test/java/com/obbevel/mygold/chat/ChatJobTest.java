/*
 * Drives the chat, red-packet, task, profile, withdrawal and video-comment screens under
 * Robolectric against Backend. Tests set up server state through the same Retrofit service
 * interfaces the app uses, such as joining rooms, posting messages, granting gold and binding a
 * phone, and then check what the views show. The static helpers build on one another: open starts
 * an activity, joinedAndSent signs in, joins and posts, packetSent sends a packet, and
 * packetRowTapped taps that packet's row. ownRoom creates a fresh room so tests don't crowd the
 * shared rooms 1 and 2. Several tests act as other users by switching phones with
 * ScreensJobTest.onPhone and signing in again, and they share state through NetworkHelper's
 * Retrofit, AppServer's uid and token, and ShadowDialog's latest dialog.
 */
package com.obbevel.mygold.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.AppTestBase;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.SimpleTasksDialogHelper;
import com.obbevel.mygold.comment.CommentDialog;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.screens.ScreensJobTest;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PrefsUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import events.NavigateEvent;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/** Chat rooms, red packets, tasks and sign-in, the profile, withdrawing and video comments, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest extends AppTestBase {
    /**
     * Builds the activity from intent(c, extras), where callers pass extras as alternating keys
     * and values such as "type", "room", "id", "1". Robolectric's setup() then runs the lifecycle
     * through resume, so the returned activity is already laid out and showing.
     */
    static <T extends Activity> T open(Class<T> c, String... extras) {
        return Robolectric.buildActivity(c, intent(c, extras)).setup().get();
    }

    /** Signs in on room id's page, joins the room and sends 大家好 there. */
    static ChatRoomFragment joinedAndSent(String id) throws Exception {
        // login hands back the activity it was given, so the sign-in and the typed
        // ChatRoomActivity come from a single expression.
        ChatRoomActivity activity = login(open(ChatRoomActivity.class, "type", "room", "id", id));
        ChatsServiceBackend.RequestRoomReq join = new ChatsServiceBackend.RequestRoomReq();
        join.roomType = "room";
        join.roomId = id;
        // execute() runs the join synchronously, so the membership exists on the server before the
        // fragment sends anything. The join's response is not read.
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).joinRoom(join).execute();
        ChatRoomFragment room = room(activity);
        room.inputEdit.setText("大家好");
        // The click only starts the send. Callers that need the message wait on room.messages for
        // it.
        room.sendButton.performClick();
        return room;
    }

    /**
     * Finds the room fragment that ChatRoomActivity hosts at R.id.fragment. The cast throws
     * ClassCastException for any other activity.
     */
    static ChatRoomFragment room(Activity a) {
        return (ChatRoomFragment) ((ChatRoomActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** The user sends a packet of 0.01 to the room and taps its row, as a member does; the packet's popup shows. */
    static int packetRowTapped(ChatRoomFragment room, String id) throws Exception {
        // packetSent grants the gold and posts the packet through the API, so the room learns
        // about it the same way a member's client would.
        packetSent(id);
        // A one-element array lets the lambda store the index it finds, because a lambda can't
        // assign to a plain local variable.
        int[] row = {-1};
        // Each pass looks up the first "redpacket" message's adapter index again. indexOf(null)
        // gives -1 until that message arrives. Requiring a bound view holder means the row is laid
        // out and can be clicked.
        waitFor(() -> (row[0] = room.messageAdapter.getData().indexOf(room.messages.stream().filter(m -> "redpacket".equals(m.action)).findFirst().orElse(null))) >= 0
                && room.messageRecycler.findViewHolderForAdapterPosition(row[0]) != null);
        // Clicks the row's item view as a touch would, so the adapter's own click handling decides
        // what to show.
        room.messageRecycler.findViewHolderForAdapterPosition(row[0]).itemView.performClick();
        // The popup counts as shown only once the latest dialog holds open_red_packet. An older
        // dialog without that view doesn't satisfy the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.open_red_packet) != null);
        // Callers use this adapter position later to check the row's view type after the packet is
        // opened.
        return row[0];
    }

    /** The signed-in user, granted the gold, sends a packet of 0.01 in one share to the room; its id. */
    static String packetSent(String id) throws Exception {
        // Grants 100 gold, which the sign-in comment further down equates to 0.01 yuan: exactly
        // enough for this 0.01 packet.
        Backend.grant(AppServer.getUid(), 100);
        ChatsServiceBackend.SendRedpacketReq packet = new ChatsServiceBackend.SendRedpacketReq();
        packet.roomType = "room";
        packet.roomId = id;
        packet.amount = "0.01";
        packet.count = "1";
        // For a non-2xx answer Retrofit's body() is null, so this line throws NullPointerException
        // instead of returning an id.
        return NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).sendRedpacket(packet).execute().body().id;
    }

    /** A room of the signed-in user's own: more messages in rooms 1 and 2 would scroll their ad slots away. */
    static String ownRoom(String name) throws Exception {
        // Signs in from a profile page first, so the room is created by, and owned by, the
        // signed-in user.
        login(open(ChatProfileActivity.class));
        ChatsServiceBackend.CreateRoomReq create = new ChatsServiceBackend.CreateRoomReq();
        create.name = name;
        return NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).createRoom(create).execute().body().roomId;
    }

    /**
     * Every screen and dialog must come up without finishing itself, whether it is opened bare or
     * with the extras it reads.
     */
    @Test
    public void screensOpen() throws Exception {
        Activity profile = open(ChatProfileActivity.class);
        login((BaseActivity) profile);
        // The dialog is shown through the main looper, so idling it lets the show run before
        // isShowing is checked.
        WithdrawOkDialog.showWithdrawOkView(profile, "pin", () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ChatsServiceBackend.Message voice = new ChatsServiceBackend.Message();
        voice.file = "file:///voice.aac";
        voice.name = "用户";
        // The voice message needs only a file URL and a sender name for the dialog to build. The
        // result callback does nothing.
        VoicePlayDialog.show((AppCompatActivity) profile, voice, "", code -> { }, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Class<?>[] screens = {ChatProfileActivity.class, ChatWithdrawActivity.class, ChatDoWithdrawActivity.class,
                ChatDoWithdrawV2Activity.class, ChatDoWithdrawV3Activity.class, GoldLogActivity.class,
                com.obbevel.mygold.GoldLogActivity.class, com.obbevel.mygold.WithdrawDemoActivity.class,
                RedpacketToastActivity.class, SelectRoomTypeActivity.class, SearchRoomsActivity.class};
        // The unchecked cast to Class<Activity> fits open's type bound. The class name becomes the
        // assertion message, so a failure names the screen.
        for (Class<?> c : screens) assertFalse(c.getName(), open((Class<Activity>) c).isFinishing());
        String[] room = {"type", "room", "id", "1"};
        // These screens are tied to a room, so each gets type "room" and id "1".
        for (Class<?> c : new Class<?>[]{ChatRoomActivity.class, RoomSettingActivity.class, RoomDescActivity.class, RoomMembersActivity.class})
            assertFalse(c.getName(), open((Class<Activity>) c, room).isFinishing());
        // These activities are only opened. Reaching the next line means setup threw nothing.
        open(SendRedpacketActivity.class, "roomType", "room", "roomId", "1");
        open(RedPacketOpenedActivity.class, "id", "1", "title", "红包");
        open(com.obbevel.mygold.WithdrawAcceptActivity.class, "message", "审核中", "rmb", "0.30", "nickname", "用户");
        open(CreateRoomActivity.class, "param0", "");
        open(TTVideoActivity.class); // closes itself while the video SDK has not started
        open(FriendInfoActivity.class, "uid", "100001");
        // Each fragment gets its own fresh MainActivityV2. commitNow attaches it synchronously,
        // and idling the looper runs any posted work before the check that its view exists and it
        // is resumed.
        for (Fragment f : new Fragment[]{new HomeFragment(), new MyProfileFragment(), new ChatFragment(), new ContactsFragment(), new ChatRoomFragment()}) {
            MainActivityV2 host = Robolectric.buildActivity(MainActivityV2.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(f.getClass().getName(), f.getView() != null && f.isResumed());
        }
    }

    /**
     * Tapping the join button on room 2's settings page opens the room, and a message sent there
     * shows as the user's own with the list at the bottom.
     */
    @Test
    public void roomJoinedFromItsSettingsShowsTheMessageSent() throws Exception {
        RoomSettingActivity setting = open(RoomSettingActivity.class, "type", "room", "id", "2");
        login(setting);
        assertTrue(setting.findViewById(R.id.delete).getHeight() > 0); // the join button shows: the back button no longer covers the page
        // The join button does nothing until the room's info has loaded.
        waitFor(() -> {
            // The click is repeated on each pass until an activity start is recorded.
            // peekNextStartedActivity doesn't consume the intent, so the getNextStartedActivity
            // call below still returns it.
            setting.findViewById(R.id.delete).performClick();
            return shadowOf(setting).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), intent.getComponent().getClassName());
        // The room is built from the intent the settings page started, so its extras are the ones
        // the page chose.
        ChatRoomFragment room = room(Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get());
        room.inputEdit.setText("大家好");
        room.sendButton.performClick();
        waitFor(() -> room.messages.stream().anyMatch(m -> "大家好".equals(m.text) && m.self));
        assertEquals(View.GONE, room.returnToBottom.getVisibility()); // the list sits at its newest message: no 回到底部
    }

    /**
     * A packet sent through the tools panel and the send page shows in room 1, and opening it pays
     * 0.01 in the result popup.
     */
    @Test
    public void redPacketSentInARoomIsOpenedFromItsMessage() throws Exception {
        ChatRoomActivity activity = open(ChatRoomActivity.class, "type", "room", "id", "1");
        login(activity);
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        ChatsServiceBackend.RequestRoomReq join = new ChatsServiceBackend.RequestRoomReq();
        join.roomType = "room";
        join.roomId = "1";
        // The user joins room 1 before sending, and the sign-in reward below supplies the gold the
        // 0.01 packet needs.
        api.joinRoom(join).execute();
        api.getReward("sign", "").execute(); // the day's sign-in: 100 gold, 0.01 yuan

        ChatRoomFragment room = room(activity);
        // The tools load asynchronously, and the first entry must be the send-packet tool.
        waitFor(() -> !room.toolsAdapter.getData().isEmpty());
        assertEquals("send_redpack", room.toolsAdapter.getData().get(0).action);
        // Calls the item listener directly with position 0 rather than touching the tool's view.
        room.toolsAdapter.getOnItemClickListener().onItemClick(room.toolsAdapter, room.toolsRecycler, 0);
        SendRedpacketActivity send = Robolectric.buildActivity(SendRedpacketActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) send.findViewById(R.id.amount)).setText("0.01");
        ((EditText) send.findViewById(R.id.count)).setText("1");
        ((EditText) send.findViewById(R.id.message)).setText("恭喜发财");
        // The send page finishes itself after a successful send, and that is what the next wait
        // detects.
        send.findViewById(R.id.send).performClick();
        waitFor(send::isFinishing);

        waitFor(() -> room.messages.stream().anyMatch(m -> "redpacket".equals(m.action)));
        ChatsServiceBackend.Message packet = room.messages.stream().filter(m -> "redpacket".equals(m.action)).findFirst().get();
        // Calls the room's action handler with the message's own action and params, and with no
        // view, as a tap on the message does.
        room.handleChatRoomAction(packet, null, packet.action, packet.param0, packet.param1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.open_red_packet) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_red_packet).performClick();
        waitFor(() -> dialogShows(R.id.reward, "0.01")); // the opened packet (waiting lets the debounced click's reset run)
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.reward_box).getHeight() > 0); // its amount shows
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.close).getHeight() > 0); // and its × close
    }

    /**
     * After a packet's popup is closed, the header balance matches the server, the level stays,
     * and a new message still sends.
     */
    @Test
    public void afterAPacketsPopupClosesTheHeaderKeepsTheBalanceAndASentMessageShows() throws Exception {
        // A room of its own keeps this test's messages out of the shared rooms.
        String id = ownRoom("红包群");
        ChatRoomFragment room = joinedAndSent(id); // in ChatRoomActivity, as the chat list opens a room
        packetRowTapped(room, id);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.open_red_packet).getHeight() > 0); // the popup's 開 button shows
        Backend.grant(AppServer.getUid(), 1000); // which only the close's balance report brings to the header
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        // Each pass compares the server's balance string with the header text. The 1000-gold grant
        // just above makes the two differ until the close refreshes the header.
        waitForServer(() -> api.getRoomInfo("room", id, false).execute().body().balance.equals(room.balanceText.getText().toString()));
        // The level is compared as text, so the int from the room info is turned into a string by
        // concatenating it with "".
        assertEquals("" + api.getRoomInfo("room", id, false).execute().body().level, room.levelText.getText().toString()); // lv_text keeps the level, as the room's info filled it
        room.inputEdit.setText("红包抢到了");
        room.sendButton.performClick();
        // Checks the adapter's data, not only messages, so the sent text has reached the list that
        // is shown.
        waitFor(() -> room.messageAdapter.getData().stream().anyMatch(m -> "红包抢到了".equals(m.text) && m.self));
    }

    /**
     * Opening the packet turns its row into the opened layout. After the result popup closes,
     * sending still works and the header matches the server.
     */
    @Test
    public void anOpenedPacketsRowTurnsOpenedAndAfterItsResultClosesASentMessageShowsAndTheHeaderTheServersBalance() throws Exception {
        String id = ownRoom("开红包群");
        ChatRoomFragment room = joinedAndSent(id); // in ChatRoomActivity, as the chat list opens a room
        int row = packetRowTapped(room, id);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_red_packet).performClick();
        waitFor(() -> dialogShows(R.id.reward, "0.01")); // the result popup
        // view type 7: list_item_chat_message_redpacket_opened
        waitFor(() -> room.messageRecycler.findViewHolderForAdapterPosition(row) != null && room.messageRecycler.findViewHolderForAdapterPosition(row).getItemViewType() == 7);
        // The close happens only after the row has switched layout, so the send below runs on the
        // updated list.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        room.inputEdit.setText("红包抢到了");
        room.sendButton.performClick();
        waitFor(() -> room.messageAdapter.getData().stream().anyMatch(m -> "红包抢到了".equals(m.text) && m.self));
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        // The balance check comes after the send, so a message posted after the popup doesn't undo
        // the refreshed header.
        waitForServer(() -> api.getRoomInfo("room", id, false).execute().body().balance.equals(room.balanceText.getText().toString()));
    }

    /**
     * Another user takes the packet's only share, so the popup shows the server's all-taken text
     * instead of the open button.
     */
    @Test
    public void packetTakenInFullByOthersShowsTheServersStatusInItsPopup() throws Exception {
        // This phone's key_uuid2 and token are captured before switching phones, so the test can
        // return to the same user later.
        String id = ownRoom("抢完群"), phone = DeviceInfoUtils.getUuid2(RuntimeEnvironment.getApplication()), token = AppServer.getToken();
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        ChatsServiceBackend.RequestRoomReq join = new ChatsServiceBackend.RequestRoomReq();
        join.roomType = "room";
        join.roomId = id;
        // On a second phone another user sends a 1-share packet to the room; on a third, a third user takes it.
        ScreensJobTest.onPhone("a-senders-phone");
        login(open(ChatProfileActivity.class));
        api.joinRoom(join).execute();
        // packetSent grants the sender 100 gold and sends a 1-share packet of 0.01, whose id the
        // taker then opens.
        String packet = packetSent(id);
        ScreensJobTest.onPhone("a-takers-phone");
        login(open(ChatProfileActivity.class));
        api.joinRoom(join).execute();
        // This one opening takes the single share, so the packet is used up before this phone's
        // user sees it.
        api.openRedpacket(packet, "", 0).execute();
        // Back on this phone, the test user taps the packet's row: the popup tells that it is all taken.
        PrefsUtils.putPref(RuntimeEnvironment.getApplication(), "key_uuid2", phone);
        AppServer.setToken(token);
        // joinedAndSent signs in and joins again, and its message makes the room list this user's
        // view of the room.
        ChatRoomFragment room = joinedAndSent(id);
        int[] row = {-1};
        // Matches the row by param0, the packet id, so it finds the other user's packet and not
        // some other redpacket row.
        waitFor(() -> (row[0] = room.messageAdapter.getData().indexOf(room.messages.stream().filter(m -> packet.equals(m.param0)).findFirst().orElse(null))) >= 0
                && room.messageRecycler.findViewHolderForAdapterPosition(row[0]) != null);
        room.messageRecycler.findViewHolderForAdapterPosition(row[0]).itemView.performClick();
        // A visible R.id.more marks the popup variant for a packet that can't be opened.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.more) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.more).getVisibility() == View.VISIBLE); // the popup of a packet that can't be opened
        assertEquals("手慢了，红包已抢完", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc)).getText().toString());
    }

    /**
     * A failed opening returns the popup to its start: the open button shows and the coin_rotate
     * view is hidden again.
     */
    @Test
    public void packetWhoseOpeningFailsShowsItsOpenButtonAgain() throws Exception {
        ChatRoomActivity activity = login(open(ChatRoomActivity.class, "type", "room", "id", "1"));
        ChatsServiceBackend.GetRedpacketRes gone = new ChatsServiceBackend.GetRedpacketRes();
        gone.id = "0"; // a packet the server does not hold: its opening answers 404
        gone.title = "红包";
        // The dialog is shown directly from a packet built here, with the last two arguments left
        // null.
        RedpackDialog.showRedpacketDialog(activity, gone.id, gone, null, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.open_red_packet) != null);
        View openButton = ShadowDialog.getLatestDialog().findViewById(R.id.open_red_packet);
        openButton.performClick();
        // Waits until OkHttp has no calls running and then idles the main looper, so the failure
        // callback has run before the views are checked.
        waitFor(() -> NetworkHelper.getHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, openButton.getVisibility()); // the user can tap 開 again
        // The coin_rotate view goes back to INVISIBLE once the opening fails.
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.coin_rotate).getVisibility());
    }

    /**
     * When the server answers state 10, the shake view stays on screen so the user can open the
     * packet again.
     */
    @Test
    public void packetTheServerAsksToOpenAgainShowsItsShakeViewToTap() throws Exception {
        ChatRoomActivity activity = login(open(ChatRoomActivity.class, "type", "room", "id", "1"));
        ChatsServiceBackend.GetRedpacketRes packet = new ChatsServiceBackend.GetRedpacketRes();
        packet.id = "0";
        packet.title = "红包";
        packet.style = 3; // opened by a shake or by a tap on its shake view
        RedpackDialog.showRedpacketDialog(activity, packet.id, packet, null, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.shake_open) != null);
        View shake = ShadowDialog.getLatestDialog().findViewById(R.id.shake_open);
        // Saves the shared apiRetrofit so the finally block can put it back.
        Retrofit api = NetworkHelper.apiRetrofit; // the server answers the opening with state 10: open it again
        // The interceptor never calls chain.proceed, so every API call answers 200 with this JSON
        // and no request leaves the client.
        NetworkHelper.apiRetrofit = api.newBuilder().client(NetworkHelper.getHttpClient().newBuilder().addInterceptor(chain -> new okhttp3.Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), "{\"state\":10,\"style\":3,\"title\":\"请再开一次\",\"desc\":\"\"}")).build()).build()).build();
        // The finally block restores the original Retrofit even if the click throws, so later
        // tests don't get the canned answer.
        try {
            shake.performClick();
            waitFor(() -> NetworkHelper.getHttpClient().dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            NetworkHelper.apiRetrofit = api;
        }
        // After the state 10 answer the shake view must still be visible for another tap.
        assertEquals(View.VISIBLE, shake.getVisibility());
    }

    /**
     * A picked photo is sent to the room and shows as an image row with view type 4.
     */
    @Test
    public void photoPickedInTheRoomShowsAsAnImageRow() throws Exception {
        // ownRoom has already signed in, so the room is opened without another login.
        ChatRoomFragment room = room(open(ChatRoomActivity.class, "type", "room", "id", ownRoom("晒图群")));
        // The wait needs at least two tools, since index 1 is used next.
        waitFor(() -> room.toolsAdapter.getData().size() > 1);
        assertEquals("send_media", room.toolsAdapter.getData().get(1).action); // the tools panel's 照片
        // The static lastClickTime is set to -600, and any clock reading of 0 or more is at least
        // 600 ms after -600, so the open below counts as a new click.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime"); // the picker ignores an opening within 600 ms of the last
        last.setAccessible(true);
        last.setLong(null, -600);
        room.toolsAdapter.getOnItemClickListener().onItemClick(room.toolsAdapter, room.toolsRecycler, 1);
        // The photo tool must start the picker's activity. Only the started intent is checked, and
        // the picker itself never runs.
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(room.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        // A real temp file gives the picked media a readable path for the upload.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "photo bytes".getBytes());
        LocalMedia picked = new LocalMedia(); // as the picker hands back a picked .jpg
        picked.setPath(photo.getPath());
        picked.setMimeType("image/jpeg");
        picked.setWidth(400);
        picked.setHeight(300);
        // Hands the picked item to the selector config's result listener as the picker would. It
        // is wrapped in a mutable ArrayList because List.of is immutable.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
        int[] row = {-1};
        // view type 4: list_item_chat_message_image
        waitFor(() -> (row[0] = room.messageAdapter.getData().indexOf(room.messages.stream().filter(m -> m.self && m.file != null && !m.file.isEmpty()).findFirst().orElse(null))) >= 0
                && room.messageRecycler.findViewHolderForAdapterPosition(row[0]) != null && room.messageRecycler.findViewHolderForAdapterPosition(row[0]).getItemViewType() == 4);
    }

    /** Room id, opened after its member posted a message of the given type, text and desc there. */
    static ChatRoomFragment roomWith(String id, String type, String text, String desc) throws Exception {
        // The message is posted as the user who is signed in at the time, so callers sign in
        // first. ownRoom does that.
        ChatsServiceBackend.NewMessage message = new ChatsServiceBackend.NewMessage();
        message.roomType = "room";
        message.roomId = id;
        message.type = type;
        message.text = text;
        message.desc = desc;
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).postMessages(message).execute();
        // The room is opened only after the post, so the message comes in with the room's first
        // load.
        return room(open(ChatRoomActivity.class, "type", "room", "id", id));
    }

    /** The room's row showing text, null while none does. */
    static View row(ChatRoomFragment room, String text) {
        // Scans only the attached children of the recycler, so a row that isn't laid out doesn't
        // count and the result stays null.
        for (int i = 0; i < room.messageRecycler.getChildCount(); i++) {
            // Rows without an R.id.text view, such as ad slots, give null here and are skipped.
            TextView t = room.messageRecycler.getChildAt(i).findViewById(R.id.text);
            if (t != null && text.equals(t.getText().toString())) return room.messageRecycler.getChildAt(i);
        }
        return null;
    }

    /**
     * A message of type "action" shows its text and its desc in its row.
     */
    @Test
    public void roomHoldingAnActionMessageOpensAndShowsItsText() throws Exception {
        ChatRoomFragment room = roomWith(ownRoom("活动群"), "action", "邀请好友领红包", "点击参加");
        waitFor(() -> row(room, "邀请好友领红包") != null);
        // The desc is read from the same row that holds the text, so it is that message's own
        // desc.
        assertEquals("点击参加", ((TextView) row(room, "邀请好友领红包").findViewById(R.id.desc)).getText().toString());
    }

    /**
     * Tapping a sign-in row opens the sign-in dialog, with its title, an amount of 100 and a
     * visible button.
     */
    @Test
    public void signInRowsTapShowsItsDialog() throws Exception {
        ChatRoomFragment room = roomWith(ownRoom("签到群"), "sign-in", "每日签到", "点击签到领金币");
        waitFor(() -> row(room, "每日签到") != null);
        ChatsServiceBackend.Message sign = room.messages.stream().filter(m -> "sign-in".equals(m.type)).findFirst().get();
        sign.action = "sign-in"; // as a server's sign-in message carries (the replacement sends no action for it)
        // Clicks the row view found by its text, after the action was set on the message's object.
        row(room, "每日签到").performClick();
        waitFor(() -> dialogShows(R.id.title, "签到领金币"));
        assertTrue(dialogShows(R.id.amount, "100"));
        // The button must both read its text and have a height, so it is laid out and not just
        // present.
        assertTrue(dialogShows(R.id.button, "签到") && ShadowDialog.getLatestDialog().findViewById(R.id.button).getHeight() > 0);
    }

    /**
     * Once privacy consent is stored and the SDKs are started, a feed ad fills the server's ad
     * slot in room 1.
     */
    @Test
    public void roomShowsAFeedAdInTheServersAdSlot() throws Exception {
        // Stores privacyAgreed = 1 in the default multi-process MMKV before the SDKs start.
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        Application.get().initSDKs(); // the ad SDKs start once the consent is given
        ChatRoomFragment room = joinedAndSent("1");
        // Passes as soon as any attached row has an ad_container holding at least one child view.
        waitFor(() -> {
            for (int i = 0; i < room.messageRecycler.getChildCount(); i++) {
                ViewGroup ad = room.messageRecycler.getChildAt(i).findViewById(R.id.ad_container);
                if (ad != null && ad.getChildCount() > 0) return true;
            }
            return false;
        });
    }

    /**
     * The long-press menu for an ad slot leaves only its cancel item visible.
     */
    @Test
    public void longPressOnTheAdSlotOffersNoReplyOrReport() throws Exception {
        ChatRoomFragment room = joinedAndSent("2"); // a room's messages open with a feed-ad slot (type "")
        // Waits until position 0 is bound and its data has type "", the ad slot.
        waitFor(() -> room.messageRecycler.findViewHolderForAdapterPosition(0) != null && "".equals(room.messageAdapter.getData().get(0).type));
        room.messageRecycler.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is the first child of the dialog's content view, and its children are read as
        // TextViews.
        ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder items = new StringBuilder();
        // Only visible items are collected, each followed by a space, so "取消 " means the cancel
        // item is the only one showing.
        for (int i = 0; i < menu.getChildCount(); i++)
            if (menu.getChildAt(i).getVisibility() == View.VISIBLE) items.append(((TextView) menu.getChildAt(i)).getText()).append(' ');
        assertEquals("取消 ", items.toString());
        // The last child is the cancel item, and clicking it closes the menu.
        menu.getChildAt(menu.getChildCount() - 1).performClick(); // 取消 closes the menu
    }

    /**
     * The chat list's row for a room shows its last message prefixed with the sender, a HH:mm
     * time, the owner mark and no unread badge.
     */
    @Test
    public void chatListShowsARoomsLastMessageAndItsTimeInTheRoomsRow() throws Exception {
        MainActivityV2 main = signedIn();
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        ChatsServiceBackend.CreateRoomReq create = new ChatsServiceBackend.CreateRoomReq();
        create.name = "读书会"; // a room of its own: a message in room 1 would scroll the ad slot of roomShowsAFeedAdInTheServersAdSlot away
        ChatsServiceBackend.NewMessage message = new ChatsServiceBackend.NewMessage();
        message.roomType = "room";
        // The room is created inline and its id is used straight away as the message's room.
        message.roomId = api.createRoom(create).execute().body().roomId;
        message.type = "text";
        message.text = "今晚八点发红包";
        api.postMessages(message).execute();
        // Switches the main screen to the "mychat" tab, and its fragment is then read from
        // currentFragment.
        main.showFragment3("mychat", false, null, null, null);
        ChatFragment list = (ChatFragment) main.currentFragment;
        View[] row = new View[1];
        waitFor(() -> {
            list.recyclerView.scrollToPosition(list.adapter.getItemCount() - 1); // the newest room's row, below the user's others
            for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
                TextView title = list.recyclerView.getChildAt(i).findViewById(R.id.title);
                // The loop keeps the last attached row titled with the room's name.
                if (title != null && "读书会".equals(title.getText().toString())) row[0] = list.recyclerView.getChildAt(i);
            }
            return row[0] != null;
        });
        // The sender is shown as "用户" followed by the uid and a colon before the text.
        assertEquals("用户" + AppServer.getUid() + ": 今晚八点发红包", ((TextView) row[0].findViewById(R.id.desc)).getText().toString());
        // The time must be two digits, a colon and two digits, as in "20:05".
        assertTrue(((TextView) row[0].findViewById(R.id.time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, row[0].findViewById(R.id.king).getVisibility()); // its owner's room
        assertEquals(View.INVISIBLE, row[0].findViewById(R.id.count).getVisibility()); // the unread badge counts others' messages only
        assertEquals(api.getTasks(0, 10).execute().body().level, ((TextView) list.headerView.findViewById(R.id.lv_text)).getText().toString()); // the header's level, as the server has it
    }

    /**
     * Deleting a friend from their card closes the card and removes them from the server's friend
     * list.
     */
    @Test
    public void friendDeletedFromItsCardLeavesTheContacts() throws Exception {
        // A friend on another phone opens a room of their own; the user, on this phone, joins it.
        PrefsUtils.putPref(RuntimeEnvironment.getApplication(), "key_uuid2", "a-friends-phone");
        // With key_uuid2 set to the friend's phone, ownRoom signs in as the friend, so friend
        // holds that user's uid and the room belongs to them.
        String room = ownRoom("好友群"), friend = AppServer.getUid();
        ScreensJobTest.onPhone("the-users-phone");
        MainActivityV2 main = signedIn();
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        ChatsServiceBackend.RequestRoomReq join = new ChatsServiceBackend.RequestRoomReq();
        join.roomType = "room";
        join.roomId = room;
        // The test expects joining the friend's room to list the friend among this user's
        // contacts.
        api.joinRoom(join).execute();
        main.showFragment3("contacts", false, null, null, null);
        ContactsFragment contacts = (ContactsFragment) main.currentFragment;
        // The adapter's items are cast to Friend to read the uid.
        waitFor(() -> contacts.adapter.getData().stream().anyMatch(f -> friend.equals(((ChatsServiceBackend.Friend) f).uid)));
        int row = contacts.adapter.getData().indexOf(contacts.adapter.getData().stream().filter(f -> friend.equals(((ChatsServiceBackend.Friend) f).uid)).findFirst().get());
        // Calling the item listener directly opens the friend's card for that row.
        contacts.adapter.getOnItemClickListener().onItemClick(contacts.adapter, contacts.recyclerView, row);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendInfoActivity.class.getName(), opened.getComponent().getClassName()); // the friend's card
        FriendInfoActivity card = Robolectric.buildActivity(FriendInfoActivity.class, opened).setup().get();
        card.findViewById(R.id.delete).performClick();
        // The card finishes itself once the delete goes through.
        waitFor(card::isFinishing);
        // Checks the first page of 20 friends on the server, not the local list.
        assertTrue(api.getFriends("", 0, 20).execute().body().items.stream().noneMatch(f -> friend.equals(f.uid)));
    }

    /**
     * A message sent in a private chat shows on the friend's side as not their own.
     */
    @Test
    public void messageSentInAFriendsChatReachesTheFriend() throws Exception {
        // Both users are signed in once on their own phones, so each has a uid before the chat
        // opens.
        ScreensJobTest.onPhone("a-friends-phone");
        login(open(ChatProfileActivity.class));
        String friend = AppServer.getUid();
        ScreensJobTest.onPhone("the-users-phone");
        login(open(ChatProfileActivity.class));
        String user = AppServer.getUid();
        // A chat with type "user" and the friend's uid as id is the private chat.
        ChatRoomFragment chat = room(open(ChatRoomActivity.class, "type", "user", "id", friend)); // as the contacts' 发消息 opens it
        chat.inputEdit.setText("在吗");
        chat.sendButton.performClick();
        waitFor(() -> chat.messages.stream().anyMatch(m -> "在吗".equals(m.text) && m.self));
        ScreensJobTest.onPhone("a-friends-phone"); // the friend, in their own chat with the user
        login(open(ChatProfileActivity.class));
        // Opened by the friend with the user's uid, this is the same conversation from the other
        // side.
        ChatRoomFragment theirs = room(open(ChatRoomActivity.class, "type", "user", "id", user));
        waitFor(() -> theirs.messages.stream().anyMatch(m -> "在吗".equals(m.text) && !m.self));
    }

    /**
     * A private chat deleted through the chat list's long-press menu stays gone after the list
     * reloads from the server.
     */
    @Test
    public void privateChatDeletedFromTheChatListStaysOutWhenTheListLoadsAgain() throws Exception {
        ScreensJobTest.onPhone("a-friends-phone");
        login(open(ChatProfileActivity.class));
        String friend = AppServer.getUid();
        ScreensJobTest.onPhone("the-users-phone");
        MainActivityV2 main = signedIn();
        ChatRoomFragment chat = room(open(ChatRoomActivity.class, "type", "user", "id", friend)); // as the contacts' 发消息 opens it
        chat.inputEdit.setText("在吗");
        chat.sendButton.performClick();
        waitFor(() -> chat.messages.stream().anyMatch(m -> "在吗".equals(m.text) && m.self));
        main.showFragment3("mychat", false, null, null, null);
        ChatFragment list = (ChatFragment) main.currentFragment;
        // List entries carry the other user's uid in param1.
        waitFor(() -> list.adapter.getData().stream().anyMatch(e -> friend.equals(e.param1)));
        // A long press on the friend's row, then 删除对话 in its menu.
        int row = list.adapter.getData().indexOf(list.adapter.getData().stream().filter(e -> friend.equals(e.param1)).findFirst().get()) + list.adapter.getHeaderLayoutCount();
        waitFor(() -> {
            // Scrolls on each pass, since the private chat sits below the user's rooms and only
            // binds once it is on screen.
            list.recyclerView.scrollToPosition(row); // below the user's rooms
            return list.recyclerView.findViewHolderForAdapterPosition(row) != null;
        });
        list.recyclerView.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> delete = new ArrayList<>();
        // findViewsWithText matches text containing the given string, ignoring case, anywhere
        // under the dialog's decor view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(delete, "删除对话", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        // The row first leaves the local data. refresh then reloads from the server, and the
        // loading flag marks when that load is done.
        waitFor(() -> list.adapter.getData().stream().noneMatch(e -> friend.equals(e.param1)));
        list.refresh();
        waitFor(() -> !list.loading);
        assertTrue(list.adapter.getData().stream().noneMatch(e -> friend.equals(e.param1)));
    }

    /**
     * The tasks centre signs in once a day from its first row, and the ad task is paid after its
     * reward ad closes.
     */
    @Test
    public void tasksCentreSignRowSignsInOnceADayAndTheAdTaskPaysAfterItsAd() throws Exception {
        MainActivityV2 host = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        login(host);
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The first row must be the sign task, and its first packet must start in state 2.
        waitFor(() -> !home.adapter.getData().isEmpty() && "sign".equals(home.adapter.getData().get(0).type));
        assertEquals(2, home.adapter.getData().get(0).packets.get(0).state);
        // The header shows the user as the server knows them: name, id and level.
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        // The header is compared with the server's user info and tasks level.
        ChatsServiceBackend.GetUserInfoRes me = api.getUserInfo().execute().body();
        assertEquals(me.name, ((TextView) home.headerView.findViewById(R.id.name)).getText().toString());
        assertEquals(me.uid, ((TextView) home.headerView.findViewById(R.id.uid)).getText().toString());
        assertEquals(api.getTasks(0, 10).execute().body().level, ((TextView) home.headerView.findViewById(R.id.lv_text)).getText().toString());
        home.adapter.getOnItemClickListener().onItemClick(home.adapter, home.recyclerView, 0);
        // After the tap, the server's first task's first packet moves to state 3.
        waitForServer(() -> api.getTasks(0, 10).execute().body().items.get(0).packets.get(0).state == 3);
        // A second sign-in the same day answers error 1.
        assertEquals(1, api.getReward("sign", "").execute().body().error);
        // The ad task's row plays the reward ad (the ad SDKs start once the consent is given), whose close claims the task.
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        Application.get().initSDKs();
        // Finds the row whose id is "ad". findFirst().get() throws if no such task is listed.
        int ad = home.adapter.getData().indexOf(home.adapter.getData().stream().filter(e -> "ad".equals(e.id)).findFirst().get());
        home.adapter.getOnItemClickListener().onItemClick(home.adapter, home.recyclerView, ad);
        waitForServer(() -> api.getTasks(0, 10).execute().body().items.stream().anyMatch(e -> "ad".equals(e.id) && e.progress == 100));
    }

    /**
     * With 5000 gold and a bound phone, the first withdrawal leaves the server's withdraw info at
     * an amount of 2000.
     */
    @Test
    public void withdrawOfTheFirstAmountTakesItFromTheBalance() throws Exception {
        login(open(ChatProfileActivity.class));
        // The user gets 5000 gold, then binds a phone with the code that Backend.smsCode returns
        // for that number.
        Backend.grant(AppServer.getUid(), 5000);
        UsersServiceBackend users = NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class);
        users.sendCode(new UsersServiceBackend.SendCodeRequest("13800000000")).execute();
        users.bindMobile(new UsersServiceBackend.BindMobileRequest("13800000000", Backend.smsCode("13800000000"))).execute();

        ChatWithdrawActivity balance = open(ChatWithdrawActivity.class);
        // The withdraw button is clicked on each pass until it starts the next page, since it
        // waits for the balance to load.
        waitFor(() -> {
            balance.findViewById(R.id.withdraw).performClick();
            return shadowOf(balance).peekNextStartedActivity() != null;
        });
        View button = balance.findViewById(R.id.withdraw);
        assertTrue(button.getHeight() > 0 && balance.findViewById(R.id.back_btn).getBottom() <= button.getTop()); // the back didn't cover the page, the button has a size
        Intent intent = shadowOf(balance).getNextStartedActivity();
        // The first withdrawal goes to the V2 withdraw page.
        assertEquals(ChatDoWithdrawV2Activity.class.getName(), intent.getComponent().getClassName());
        ChatDoWithdrawV2Activity withdraw = Robolectric.buildActivity(ChatDoWithdrawV2Activity.class, intent).setup().get();
        // The submit button is enabled only once the page's info has loaded.
        waitFor(() -> withdraw.submitButton.isEnabled());
        assertTrue(withdraw.submitButton.getHeight() > 0); // not pushed off by the back button
        withdraw.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> ok = new ArrayList<>(); // the server's re-ask before the withdrawal
        // Finds views whose text contains moneyInfo.reAskOk. The server's message may name the
        // button, hence the filter below.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, withdraw.moneyInfo.reAskOk, View.FIND_VIEWS_WITH_TEXT);
        ok.removeIf(v -> !v.isClickable()); // its button, not the message that names it
        ok.get(0).performClick();
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        // The server's withdraw info must reach an amount of 2000.
        waitForServer(() -> api.geWithdrawInfo().execute().body().amount == 2000);
    }

    /**
     * False when there is no dialog, the view is missing or it isn't a TextView. Otherwise the
     * text must match exactly.
     */
    static boolean dialogShows(int id, String text) {
        View v = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(id);
        return v instanceof TextView && text.equals(((TextView) v).getText().toString());
    }

    /**
     * The V3 sign-in button pays 100 gold for the first day, and the first task in the simple
     * tasks dialog pays 300.
     */
    @Test
    public void signInV3ButtonAndTheTasksDialogEarnGold() throws Exception {
        MainActivityV2 main = signedIn();
        // The sign-in dialog is opened with an empty argument and clicked through cl_bt.
        main.showSignV3Dialog("");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cl_bt) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cl_bt).performClick();
        waitFor(() -> dialogShows(R.id.tv_desc, "+100金币")); // the first day's sign-in
        // The tasks dialog opens over the main screen, and its first task's button is clicked.
        SimpleTasksDialogHelper.showSimpleTasks(main);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.task_1) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.task_1).findViewById(R.id.button).performClick();
        waitFor(() -> dialogShows(R.id.tv_desc, "阅读5分钟 +300金币"));
    }

    /**
     * The profile shows the user's nickname, and the withdraw dialog's OK withdraws the first
     * amount and shows a progress dialog with a close.
     */
    @Test
    public void profileShowsTheUserAndTheWithdrawDialogWithdraws() throws Exception {
        ChatProfileActivity profile = login(open(ChatProfileActivity.class));
        // The nickname is "用户" followed by the uid.
        waitFor(() -> ("用户" + AppServer.getUid()).equals(((TextView) profile.findViewById(R.id.nickname)).getText().toString()));
        Backend.grant(AppServer.getUid(), 5000);
        UsersServiceBackend users = NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class);
        users.sendCode(new UsersServiceBackend.SendCodeRequest("13800000001")).execute();
        users.bindMobile(new UsersServiceBackend.BindMobileRequest("13800000001", Backend.smsCode("13800000001"))).execute();
        // The dialog is opened with "signin". Its view is the content's first child, cast so its
        // binding can be reached.
        WithdrawOkDialog.showWithdrawOkView(profile, "signin", () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        WithdrawOkDialog.WithdrawOkView dialog = (WithdrawOkDialog.WithdrawOkView)
                ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The title fills asynchronously, so the wait comes before the OK click.
        waitFor(() -> "签到领现金".equals(dialog.binding.title0.getText().toString()));
        dialog.binding.okButton.performClick();
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        waitForServer(() -> api.geWithdrawInfo().execute().body().amount == 2000); // the first amount, 0.30 yuan
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.amount) != null); // the withdraw's progress dialog
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.close);
        // The close must have a non-zero size so it can be tapped.
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
    }

    /**
     * In room 1: an ad report with no records, a complaint with the first reason, and a navigation
     * event that opens room 2.
     */
    @Test
    public void roomTakesAnEmptyAdReportAReportAndAnAction() throws Exception {
        ChatRoomActivity activity = open(ChatRoomActivity.class, "type", "room", "id", "1");
        login(activity);
        ChatRoomFragment room = room(activity);
        // A non-empty balance shows the room's info has loaded before the grant changes it.
        waitFor(() -> !room.balanceText.getText().toString().isEmpty()); // the room's info
        // The grant makes the server's balance differ from the header, so the wait below needs the
        // report's refresh to pass.
        Backend.grant(AppServer.getUid(), 1000);
        AdRewardHelper.reportAdRecords(activity); // no records: the balance comes back, no error
        waitForServer(() -> NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getRoomInfo("room", "1", false).execute().body().balance.equals(room.balanceText.getText().toString()));
        ((RadioButton) ((RadioGroup) activity.findViewById(R.id.radios)).getChildAt(0)).performClick();
        // The first reason's radio button is clicked before sending, and a toast confirms the
        // complaint.
        activity.findViewById(R.id.send_report).performClick();
        waitFor(() -> "我们已收到你的投诉，感谢你的支持".equals(ShadowToast.getTextOfLatestToast()));
        // A chat navigation event for room 2 starts a room activity with type and id extras.
        room.gotoPage(new NavigateEvent("chat", "room", "2"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("room", next.getStringExtra("type"));
        assertEquals("2", next.getStringExtra("id"));
    }

    /**
     * A comment posted in a video's comment dialog is listed by a new dialog for the same video.
     */
    @Test
    public void videoCommentIsPostedAndListed() throws Exception {
        MainActivityV2 main = signedIn();
        // A "message" navigation event for video v1 opens the main screen's comment dialog.
        main.gotoPage(new NavigateEvent("message", "v1", ""));
        waitFor(() -> main.commentDialog.rootView != null);
        // note opens the input dialog, whose confirm posts the text and closes it.
        main.commentDialog.rootView.findViewById(R.id.note).performClick();
        ((EditText) main.commentDialog.inputDialog.findViewById(R.id.et_input_message)).setText("好看");
        main.commentDialog.inputDialog.findViewById(R.id.iv_confirm).performClick();
        waitFor(() -> !main.commentDialog.inputDialog.isShowing());
        // A new dialog with contentId v1 loads the comments again, so the posted one comes from
        // the server.
        CommentDialog again = new CommentDialog();
        again.contentId = "v1";
        again.show(main.getSupportFragmentManager(), "again");
        waitFor(() -> again.adapter != null && again.adapter.getData().stream().anyMatch(c -> "好看".equals(c.comment)));
    }

    /**
     * After the user posts, loading more brings in the rest of the older comments once each.
     */
    @Test
    public void commentsPastTheFirstPageLoadAfterTheUserPostsOne() throws Exception {
        MainActivityV2 main = signedIn();
        UgcVideoServiceBackend videos = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class);
        // Posts 12 comments, numbered 0 to 11, on video v9.
        for (int i = 0; i < 12; i++) videos.createComment("评论" + i, "", "v9", "0", 0, "", 0L, 0).execute();
        main.gotoPage(new NavigateEvent("message", "v9", ""));
        // The first page holds 10 of the 12.
        waitFor(() -> main.commentDialog.adapter != null && main.commentDialog.adapter.getData().size() == 10); // the first page
        main.commentDialog.rootView.findViewById(R.id.note).performClick();
        ((EditText) main.commentDialog.inputDialog.findViewById(R.id.et_input_message)).setText("沙发");
        main.commentDialog.inputDialog.findViewById(R.id.iv_confirm).performClick();
        waitFor(() -> !main.commentDialog.inputDialog.isShowing());
        // Starts the load-more as scrolling to the bottom would. Idling, waiting for OkHttp to
        // finish and idling again lets the response be applied.
        main.commentDialog.adapter.getLoadMoreModule().loadMoreToLoading(); // the user scrolls to the bottom
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> NetworkHelper.getHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The two older comments follow, each once, after the posted one and the first page.
        assertEquals(13, main.commentDialog.adapter.getData().stream().map(c -> c.comment).distinct().count());
        assertEquals(13, main.commentDialog.adapter.getData().size());
    }

    /**
     * Each scroll to the top brings the next older messages, so the history keeps loading further
     * back.
     */
    @Test
    public void historyFetchedAtTheTopComesAgainOnTheNextScrollToTheTop() throws Exception {
        String id = ownRoom("历史群");
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        // Posts 30 messages, 消息0 to 消息29, with no type set.
        for (int i = 0; i < 30; i++) {
            ChatsServiceBackend.NewMessage msg = new ChatsServiceBackend.NewMessage();
            msg.roomType = "room";
            msg.roomId = id;
            msg.text = "消息" + i;
            api.postMessages(msg).execute();
        }
        ChatRoomFragment room = room(login(open(ChatRoomActivity.class, "type", "room", "id", id)));
        waitFor(() -> room.messages.stream().anyMatch(m -> "消息29".equals(m.text)));
        room.loadMoreMessages(); // the user scrolls to the top: ten older messages
        // Reaching 消息19 after one load and 消息9 after the next shows each load went ten messages
        // further back.
        waitFor(() -> room.messages.stream().anyMatch(m -> "消息19".equals(m.text)));
        room.loadMoreMessages(); // and again: ten more
        waitFor(() -> room.messages.stream().anyMatch(m -> "消息9".equals(m.text)));
    }

    /**
     * When the profile tab is shown again, its money matches the server's after a grant made while
     * it was hidden.
     */
    @Test
    public void profileTabShownAgainShowsTheServersMoney() throws Exception {
        MainActivityV2 main = signedIn();
        MyProfileFragment profile = new MyProfileFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        TextView money = profile.getView().findViewById(R.id.money);
        waitForServer(() -> api.getUserInfo().execute().body().money.equals(money.getText().toString()));
        // Hides the fragment and idles the looper before the grant, so the change happens while
        // the tab isn't showing.
        main.getSupportFragmentManager().beginTransaction().hide(profile).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        String before = money.getText().toString();
        Backend.grant(AppServer.getUid(), 5000);
        // The grant must change the server's money, or the wait below would pass without a
        // refresh.
        assertFalse(before.equals(api.getUserInfo().execute().body().money));
        main.getSupportFragmentManager().beginTransaction().show(profile).commitNow();
        waitForServer(() -> api.getUserInfo().execute().body().money.equals(money.getText().toString()));
    }
}
