package com.obbevel.mygold.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import events.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A user's card, opened by uid: name and avatar, a message button that opens the private chat
 * (or goes back to it when opened from there) and removing the friend.
 */
public class FriendInfoActivity extends BaseActivity {

    public String uid;
    public boolean openFromChat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);
        uid = getIntent().getStringExtra("uid");
        openFromChat = getIntent().getBooleanExtra("openFromChat", false);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.send).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(android.view.View v) {
                if (!openFromChat) {
                    EventBus.getDefault().post(new NavigateEvent("chat", "user", uid));
                }
                finish();
            }
        });
        findViewById(R.id.delete).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(android.view.View v) {
                deleteFriend();
            }
        });
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getFriendInfo(uid).enqueue(new ActivityCallback<ChatsServiceBackend.GetFriendInfoRes>(this) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.GetFriendInfoRes> call, Response<ChatsServiceBackend.GetFriendInfoRes> response) {
                ChatsServiceBackend.GetFriendInfoRes res = response.body();
                if (!response.isSuccessful() || res == null || res.error != 0) {
                    ToastUtils.showActivityToast(FriendInfoActivity.this, res == null ? "加载失败" : Strings.nullToEmpty(res.message));
                    return;
                }
                ((TextView) findViewById(R.id.name)).setText(Strings.nullToEmpty(res.name));
                findViewById(R.id.delete).setVisibility(res.isFriend ? android.view.View.VISIBLE : android.view.View.GONE);
                if (!Strings.isNullOrEmpty(res.avatar)) {
                    NetworkHelper.getPicasso().load(res.avatar).into((ImageView) findViewById(R.id.avatar));
                }
            }
        });
    }

    public final void deleteFriend() {
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).deleteFriend(uid).enqueue(new ActivityCallback<ChatsServiceBackend.BaseRes>(this) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.BaseRes> call, Response<ChatsServiceBackend.BaseRes> response) {
                if (response.isSuccessful() && response.body() != null && response.body().error == 0) {
                    ToastUtils.showActivityToast(FriendInfoActivity.this, "已删除");
                    finish();
                } else {
                    ToastUtils.showActivityToast(FriendInfoActivity.this, "删除失败，请稍后再试");
                }
            }
        });
    }
}
