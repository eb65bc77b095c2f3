package com.obbevel.mygold.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.AppTestBase;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.utils.NetworkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Chat rooms, red packets, the tasks centre's sign-in and withdrawing, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest extends AppTestBase {
    static <T extends Activity> T open(Class<T> c, String... extras) {
        return Robolectric.buildActivity(c, intent(c, extras)).setup().get();
    }

    static ChatRoomFragment room(Activity a) {
        return (ChatRoomFragment) ((ChatRoomActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void screensOpen() throws Exception {
        Activity profile = open(ChatProfileActivity.class);
        login((BaseActivity) profile);
        WithdrawOkDialog.showWithdrawOkView(profile, "pin", () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ChatsServiceBackend.Message voice = new ChatsServiceBackend.Message();
        voice.file = "file:///voice.aac";
        voice.name = "用户";
        VoicePlayDialog.show((AppCompatActivity) profile, voice, "", code -> { }, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Class<?>[] screens = {ChatProfileActivity.class, ChatWithdrawActivity.class, ChatDoWithdrawActivity.class,
                ChatDoWithdrawV2Activity.class, ChatDoWithdrawV3Activity.class, GoldLogActivity.class,
                com.obbevel.mygold.GoldLogActivity.class, com.obbevel.mygold.WithdrawDemoActivity.class,
                RedpacketToastActivity.class, SelectRoomTypeActivity.class, SearchRoomsActivity.class};
        for (Class<?> c : screens) assertFalse(c.getName(), open((Class<Activity>) c).isFinishing());
        String[] room = {"type", "room", "id", "1"};
        for (Class<?> c : new Class<?>[]{ChatRoomActivity.class, RoomSettingActivity.class, RoomDescActivity.class, RoomMembersActivity.class})
            assertFalse(c.getName(), open((Class<Activity>) c, room).isFinishing());
        open(SendRedpacketActivity.class, "roomType", "room", "roomId", "1");
        open(RedPacketOpenedActivity.class, "id", "1", "title", "红包");
        open(com.obbevel.mygold.WithdrawAcceptActivity.class, "message", "审核中", "rmb", "0.30", "nickname", "用户");
        open(CreateRoomActivity.class, "param0", "");
        open(TTVideoActivity.class); // closes itself while the video SDK has not started
        open(FriendInfoActivity.class, "uid", "100001");
        for (Fragment f : new Fragment[]{new HomeFragment(), new MyProfileFragment(), new ChatFragment(), new ContactsFragment(), new ChatRoomFragment()}) {
            MainActivityV2 host = Robolectric.buildActivity(MainActivityV2.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(f.getClass().getName(), f.getView() != null && f.isResumed());
        }
    }

    @Test
    public void roomJoinedFromItsSettingsShowsTheMessageSent() throws Exception {
        RoomSettingActivity setting = open(RoomSettingActivity.class, "type", "room", "id", "2");
        login(setting);
        // The join button does nothing until the room's info has loaded.
        waitFor(() -> {
            setting.findViewById(R.id.delete).performClick();
            return shadowOf(setting).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), intent.getComponent().getClassName());
        ChatRoomFragment room = room(Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get());
        room.inputEdit.setText("大家好");
        room.sendButton.performClick();
        waitFor(() -> room.messages.stream().anyMatch(m -> "大家好".equals(m.text) && m.self));
    }

    @Test
    public void redPacketSentInARoomIsOpenedFromItsMessage() throws Exception {
        ChatRoomActivity activity = open(ChatRoomActivity.class, "type", "room", "id", "1");
        login(activity);
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        ChatsServiceBackend.RequestRoomReq join = new ChatsServiceBackend.RequestRoomReq();
        join.roomType = "room";
        join.roomId = "1";
        api.joinRoom(join).execute();
        api.getReward("sign", "").execute(); // the day's sign-in: 100 gold, 0.01 yuan

        SendRedpacketActivity send = open(SendRedpacketActivity.class, "roomType", "room", "roomId", "1");
        ((EditText) send.findViewById(R.id.amount)).setText("0.01");
        ((EditText) send.findViewById(R.id.count)).setText("1");
        ((EditText) send.findViewById(R.id.message)).setText("恭喜发财");
        send.findViewById(R.id.send).performClick();
        waitFor(send::isFinishing);

        ChatRoomFragment room = room(activity);
        waitFor(() -> room.messages.stream().anyMatch(m -> "redpacket".equals(m.action)));
        ChatsServiceBackend.Message packet = room.messages.stream().filter(m -> "redpacket".equals(m.action)).findFirst().get();
        room.handleChatRoomAction(packet, null, packet.action, packet.param0, packet.param1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.open_red_packet) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_red_packet).performClick();
        waitForServer(() -> "0.01".equals(api.getRedpacket(packet.param0, true, "", "", "").execute().body().reward));
    }

    @Test
    public void tasksCentreSignRowSignsInOnceADay() throws Exception {
        MainActivityV2 host = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        login(host);
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        waitFor(() -> !home.adapter.getData().isEmpty() && "sign".equals(home.adapter.getData().get(0).type));
        assertEquals(2, home.adapter.getData().get(0).packets.get(0).state);
        home.adapter.getOnItemClickListener().onItemClick(home.adapter, home.recyclerView, 0);
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        waitForServer(() -> api.getTasks(0, 10).execute().body().items.get(0).packets.get(0).state == 3);
        assertEquals(1, api.getReward("sign", "").execute().body().error);
    }

    @Test
    public void withdrawOfTheFirstAmountTakesItFromTheBalance() throws Exception {
        login(open(ChatProfileActivity.class));
        Backend.grant(AppServer.getUid(), 5000);
        UsersServiceBackend users = NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class);
        users.sendCode(new UsersServiceBackend.SendCodeRequest("13800000000")).execute();
        users.bindMobile(new UsersServiceBackend.BindMobileRequest("13800000000", Backend.smsCode("13800000000"))).execute();

        ChatWithdrawActivity balance = open(ChatWithdrawActivity.class);
        waitFor(() -> {
            balance.findViewById(R.id.withdraw).performClick();
            return shadowOf(balance).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(balance).getNextStartedActivity();
        assertEquals(ChatDoWithdrawV2Activity.class.getName(), intent.getComponent().getClassName());
        ChatDoWithdrawV2Activity withdraw = Robolectric.buildActivity(ChatDoWithdrawV2Activity.class, intent).setup().get();
        waitFor(() -> withdraw.submitButton.isEnabled());
        withdraw.submitButton.performClick();
        ChatsServiceBackend api = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        waitForServer(() -> api.geWithdrawInfo().execute().body().amount == 2000);
    }
}
