/*
 * Shows the result of one opened red packet and the list of records of who received what. onCreate
 * builds the list and fills the header from intent extras so the screen shows something at once.
 * onResume then calls loadRedpacket, which fetches the packet by the "id" extra and overwrites the
 * header, reward area and records with server data, closing the screen on any failure. Tapping a
 * record posts a user navigation event. The withdraw button picks one of two withdraw screens from
 * a stored flag and closes this one.
 */
package com.obbevel.mygold.chat;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import events.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class RedPacketOpenedActivity extends BaseActivity {
    /**
     * Binds one record per row of list_item_redpacket_recode; load-more support comes through
     * LoadMoreModule but is switched off in onCreate, so the whole list comes from one response.
     */
    public static final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.RedPacketRecode, BaseViewHolder> implements LoadMoreModule {
        public QuickAdapter() {
            super(R.layout.list_item_redpacket_recode);
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            // The adapter obtains its load-more module through this factory, which is what
            // getLoadMoreModule returns.
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, ChatsServiceBackend.RedPacketRecode redPacketRecode) {
            // Rows may lack the avatar view, in which case the image step is skipped.
            ImageView imageView = holder.getViewOrNull(com.alralin.empay.R.id.avatar);
            if (imageView != null) {
                // Rows are recycled, so the old image is cleared first; without this, a record
                // with no avatar would show the previous row's picture.
                imageView.setImageDrawable(null);
                if (!Strings.isNullOrEmpty(redPacketRecode.avatar)) {
                    NetworkHelper.getPicasso().load(redPacketRecode.avatar).into(imageView);
                }
            }
            holder.setText(R.id.name, redPacketRecode.name);
            holder.setText(com.kwad.sdk.R.id.time, redPacketRecode.time);
            holder.setText(R.id.amount, redPacketRecode.reward);
        }
    }

    /**
     * Taken from the "id" extra and never null after onCreate, since a missing extra becomes
     * empty; it is the request key on every resume.
     */
    public String redpacketId;
    public RecyclerView recyclerView;
    public QuickAdapter adapter;
    public ImageView avatarView;
    public TextView titleView;
    public TextView descView;
    public TextView rewardView;
    public TextView unitView;
    public TextView balanceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while BaseActivity.onCreate runs.
        permissionInitEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redpacket_res);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        StatusBarUtils.setStatusBar(this, false);
        // Clearing the fullscreen flag after the status bar setup leaves the window out of
        // fullscreen mode, so the status bar is shown.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new QuickAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is disabled because each load replaces the full record list.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);

        avatarView = findViewById(com.alralin.empay.R.id.avatar);
        titleView = findViewById(com.kwad.sdk.R.id.title);
        descView = findViewById(com.alralin.empay.R.id.desc);
        rewardView = findViewById(R.id.reward);
        unitView = findViewById(R.id.unit);
        balanceView = findViewById(R.id.balance);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Casts the tapped item back to a record and passes its uid as the navigation
                // target.
                ChatsServiceBackend.RedPacketRecode item = (ChatsServiceBackend.RedPacketRecode) adapter.getItem(position);
                EventBus.getDefault().post(new NavigateEvent("user", item.uid));
            }
        });

        findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads a boolean from the multi-process default MMKV store; when the key is
                // absent the default false selects ChatWithdrawActivity. Both branches finish this
                // screen, so going back does not return here.
                if (MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("useWithdrawV3", false)) {
                    Intent intent = new Intent(RedPacketOpenedActivity.this, ChatDoWithdrawV3Activity.class);
                    RedPacketOpenedActivity.this.startActivity(intent);
                    RedPacketOpenedActivity.this.finish();
                } else {
                    Intent intent = new Intent(RedPacketOpenedActivity.this, ChatWithdrawActivity.class);
                    RedPacketOpenedActivity.this.startActivity(intent);
                    RedPacketOpenedActivity.this.finish();
                }

            }
        });

        // Extras give a first render before the request completes, and loadRedpacket later
        // replaces them; the balance text is read under the key "balanceView".
        String avatar = getIntent().getStringExtra("avatar");
        if (!Strings.isNullOrEmpty(avatar)) {
            NetworkHelper.getPicasso().load(avatar).into(avatarView);
        }
        titleView.setText(Strings.nullToEmpty(getIntent().getStringExtra("title")));
        descView.setText(Strings.nullToEmpty(getIntent().getStringExtra("desc")));
        rewardView.setText(Strings.nullToEmpty(getIntent().getStringExtra("reward")));
        unitView.setText(Strings.nullToEmpty(getIntent().getStringExtra("unit")));
        balanceView.setText(Strings.nullToEmpty(getIntent().getStringExtra("balanceView")));
        redpacketId = Strings.nullToEmpty(getIntent().getStringExtra("id"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and each return from
        // another screen, so the packet and its records reload each time.
        loadRedpacket();
    }

    public final void loadRedpacket() {
        // The packet is requested by redpacketId, and the result arrives asynchronously on an
        // ActivityCallback bound to this activity.
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getRedpacket(redpacketId, true, "", "", "").enqueue(new ActivityCallback<ChatsServiceBackend.GetRedpacketRes>(this) {
            @Override
            public void handleFailure(Call<ChatsServiceBackend.GetRedpacketRes> call, Throwable t) {
                // Without packet data the screen has nothing to show, so a failure shows a toast
                // and closes it.
                ToastUtils.showToast(RedPacketOpenedActivity.this, "网络异常,请稍后再试");
                RedPacketOpenedActivity.this.finish();
            }

            @Override
            public void handleResponse(Call<ChatsServiceBackend.GetRedpacketRes> call, Response<ChatsServiceBackend.GetRedpacketRes> response) {
                ChatsServiceBackend.GetRedpacketRes getRedpacketRes = response.body();
                // HTTP errors and empty bodies are handled the same way as transport failures.
                if (!response.isSuccessful() || getRedpacketRes == null) {
                    ToastUtils.showToast(RedPacketOpenedActivity.this, "网络异常,请稍后再试");
                    RedPacketOpenedActivity.this.finish();
                    return;
                }

                // The avatar is replaced only when the server sends a non-empty URL; otherwise the
                // image loaded from the extra stays.
                if (!Strings.isNullOrEmpty(getRedpacketRes.avatar)) {
                    NetworkHelper.getPicasso().load(getRedpacketRes.avatar).into(avatarView);
                }

                // desc is set first so that state 2 can overwrite it with the message below.
                descView.setText(Strings.nullToEmpty(getRedpacketRes.desc));

                // State 1 shows the reward box with the amount and unit; state 2 puts the message
                // in desc and hides the box; any other state leaves the box as it was and keeps
                // desc.
                if (getRedpacketRes.state == 1) {
                    findViewById(R.id.reward_box).setVisibility(View.VISIBLE);
                    rewardView.setText(Strings.nullToEmpty(getRedpacketRes.reward));
                    unitView.setText(Strings.nullToEmpty(getRedpacketRes.unit));
                } else if (getRedpacketRes.state == 2) {
                    descView.setText(Strings.nullToEmpty(getRedpacketRes.message));
                    findViewById(R.id.reward_box).setVisibility(View.GONE);
                }

                titleView.setText(Strings.nullToEmpty(getRedpacketRes.title));
                balanceView.setText(Strings.nullToEmpty(getRedpacketRes.balance));
                // setNewData replaces the whole list rather than appending, so reloads on resume
                // do not duplicate records.
                adapter.setNewData(getRedpacketRes.recodes);
            }
        });
    }
}
