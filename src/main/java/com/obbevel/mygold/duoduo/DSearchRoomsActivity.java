/*
 * Shows chat rooms and user accounts that match a search query, loaded ten rows at a time, and
 * lets the user join a room, open a chat, follow or unfollow a user, or open a user's home page.
 * onCreate wires the keyboard search action, the search button and the load-more footer to
 * searchRooms, then runs an empty query to fill the list when the screen opens. searchRooms either
 * replaces the adapter's data or appends to it, using the current row count as the offset.
 * QuickAdapter picks a row layout from each item's roomType and wires room buttons to joinRoom or
 * a NavigateEvent; taps on user rows go to RoomChildClickListener. Both paths change the status
 * field of a RoomItem held in the adapter and then redraw that row, so that field is the state
 * shared between binding and the click handlers.
 */
package com.obbevel.mygold.duoduo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.comment.CircleImageView;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ActivityCallback;

import com.obbevel.mygold.utils.PopupDialogs;

import events.NavigateEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DSearchRoomsActivity extends BaseActivity {
    public RecyclerView recyclerView;
    // When set, lists the user's own rooms instead of searching all rooms
    public boolean toUid = false;
    public QuickAdapter adapter;

    /**
     * The offset is the number of rows already in the adapter when paging and 0 otherwise, and the
     * page size is 10. With 20 rows shown, a load-more asks for offset 20, limit 10. toUid chooses
     * listMyRooms over findRooms; both take the same arguments.
     */
    public final void searchRooms(String searchText, boolean loadMore) {
        Call<ChatsServiceBackend.FindRoomsRes> call;
        if (toUid) {
            call = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).listMyRooms(searchText, loadMore ? adapter.getData().size() : 0, 10);
        } else {
            call = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).findRooms(searchText, loadMore ? adapter.getData().size() : 0, 10);
        }
        call.enqueue(new ActivityCallback<ChatsServiceBackend.FindRoomsRes>(this) {

            @Override
            public void handleResponse(Call<ChatsServiceBackend.FindRoomsRes> call, Response<ChatsServiceBackend.FindRoomsRes> response) {
                ChatsServiceBackend.FindRoomsRes result = response.body();
                if (response.isSuccessful() && result != null) {
                    if (loadMore) {
                        // A page with fewer than 10 rows, for example 7, is the last one, so the
                        // footer is told paging has ended. A full page of 10 leaves paging open
                        // for the next scroll.
                        if (result.items == null || result.items.isEmpty() || result.items.size() < 10) {
                            adapter.addData(result.items);
                            adapter.getLoadMoreModule().loadMoreEnd();
                            adapter.setEmptyView(R.layout.user_item_empty);
                        } else {
                            adapter.addData(result.items);
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // A non-paging reply replaces the whole list, so a new query never mixes
                        // with rows from the previous one.
                        adapter.setNewData(result.items);
                        if (result.items == null || result.items.isEmpty()) {
                            adapter.setEmptyView(R.layout.user_item_empty);
                        }
                    }
                } else {
                    // Only a paging request has a footer in the loading state, so only then is it
                    // switched to the failed state, which lets the user retry. A fresh search only
                    // shows the toast.
                    if (loadMore) {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                    ToastUtils.showActivityToast(DSearchRoomsActivity.this, "网络异常，请稍后再试");
                }
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.FindRoomsRes> call, Throwable t) {
                if (loadMore) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                ToastUtils.showActivityToast(DSearchRoomsActivity.this, "网络异常，请稍后再试:\n" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Without a base login no request is sent; loginWithWechat is called instead. position is the
     * adapter index used to redraw the row once the join succeeds.
     */
    public final void joinRoom(final int position, final ChatsServiceBackend.RoomItem item) {
        if (!AppServer.hasBaseLogged()) {
            loginWithWechat();
            return;
        }
        ChatsServiceBackend.RequestRoomReq req = new ChatsServiceBackend.RequestRoomReq();
        req.roomId = item.roomId;
        req.roomType = item.roomType;
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).joinRoom(req).enqueue(new ActivityCallback<ChatsServiceBackend.JoinRoomRes>(this) {

            @Override
            public void handleResponse(Call<ChatsServiceBackend.JoinRoomRes> call, Response<ChatsServiceBackend.JoinRoomRes> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A nonzero error in a successful reply means the server refused the join, and
                    // its message is shown in a dialog.
                    if (response.body().error != 0) {
                        PopupDialogs.showOnlyConfirmDialog(DSearchRoomsActivity.this, "提示", response.body().message, "确定");
                    } else {
                        // Status 2 makes convert draw the button as already applied and disabled.
                        // notifyItemChanged rebinds only this row.
                        item.status = 2;
                        adapter.notifyItemChanged(position);
                    }
                } else {
                    ToastUtils.showActivityToast(DSearchRoomsActivity.this, "网络异常，请稍后再试");
                }
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.JoinRoomRes> call, Throwable t) {
                ToastUtils.showActivityToast(DSearchRoomsActivity.this, "网络异常，请稍后再试:\n" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Maps a status to the follow button: 0 shows the follow style, 1 the followed style, 2 hides
     * it. Any other value leaves the view as it was.
     */
    public final void updateFollowView(int isFollow, TextView tvFollow) {
        if (isFollow == 0) {
            // 未关注
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setBackgroundResource(R.drawable.follow_bt_bg);
            tvFollow.setText("+ 关注");
            tvFollow.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else if (isFollow == 1) {
            // 已关注
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setBackgroundResource(R.drawable.followed_bt_bg);
            tvFollow.setText("已关注");
            tvFollow.setTextColor(Color.parseColor("#FFBBBBBB"));
        } else if (isFollow == 2) {
            tvFollow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionInitEnabled = true;
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without the "touid" extra the flag stays false, and all rooms are searched.
        toUid = intent.getBooleanExtra("touid", false);

        setContentView(R.layout.activity_search_rooms);
        recyclerView = findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        EditText searchText = findViewById(R.id.search_text);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchRooms(searchText.getText().toString(), false);
                }
                // Returning true consumes every editor action, not only search, so the keyboard
                // does not apply its default handling.
                return true;
            }
        });
        adapter = new QuickAdapter(null);
        // Registering these child ids sends taps on them to the listener set by
        // setOnItemChildClickListener, which tells them apart by view id.
        adapter.addChildClickViewIds(R.id.iv_head);
        adapter.addChildClickViewIds(R.id.tv_nickname);
        adapter.addChildClickViewIds(R.id.tv_uid);
        adapter.addChildClickViewIds(R.id.tv_followers);
        adapter.addChildClickViewIds(R.id.addFollow);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        // Keeps header and footer visible while the empty view is shown.
        adapter.setFooterWithEmptyEnable(true);
        adapter.setHeaderWithEmptyEnable(true);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchRooms(searchText.getText().toString(), false);
            }
        });
        findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("back", "ButtonClick", null);
                DSearchRoomsActivity.this.finish();
            }
        });
        View view = findViewById(R.id.clear);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                searchRooms(searchText.getText().toString(), true);
            }
        });
        adapter.setOnItemChildClickListener(new RoomChildClickListener());
        // The empty query fills the list when the screen opens, before the user types anything.
        searchRooms("", false);
    }

    /**
     * Binds RoomItem rows in one of two layouts chosen per item. The load-more module it supplies
     * drives the paging footer that searchRooms updates.
     */
    public final class QuickAdapter extends BaseDelegateMultiAdapter<ChatsServiceBackend.RoomItem, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter(List<ChatsServiceBackend.RoomItem> data) {
            super(data);
            setMultiTypeDelegate(new BaseMultiTypeDelegate<ChatsServiceBackend.RoomItem>() {
                @Override
                public int getItemType(List<? extends ChatsServiceBackend.RoomItem> data, int position) {
                    // "user".equals is null-safe, so a null roomType falls through to type 1. Only
                    // the exact value "user" gives the user layout, type 0.
                    String roomType = data.get(position).roomType;
                    if ("user".equals(roomType)) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            // These ids must match the values returned by getItemType; type 0 uses suggest_item
            // and type 1 uses ddlist_item_search_room.
            getMultiTypeDelegate().addItemType(0, R.layout.suggest_item).addItemType(1, R.layout.ddlist_item_search_room);
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(BaseViewHolder helper, ChatsServiceBackend.RoomItem item) {
            switch (helper.getItemViewType()) {
                case 0: {
                    CircleImageView circleImageView = helper.getViewOrNull(R.id.iv_head);
                    TextView tvFollow = helper.getViewOrNull(R.id.addFollow);
                    updateFollowView(item.status, tvFollow);
                    // A null or empty avatar loads nothing, as in the room branch below.
                    if (!Strings.isNullOrEmpty(item.avatar)) {
                        NetworkHelper.getPicasso().load(item.avatar).into(circleImageView);
                    }
                    // User rows reuse the room fields: roomId is shown as the user id and members
                    // as the follower count.
                    helper.setText(R.id.tv_uid, "用户ID: " + item.roomId);
                    helper.setText(R.id.tv_nickname, item.name);
                    helper.setText(R.id.tv_followers, "粉丝数: " + item.members);
                    break;
                }
                case 1: {
                    ImageView icon = helper.getViewOrNull(com.kwad.sdk.R.id.image);
                    if (Strings.isNullOrEmpty(item.avatar)) {
                        icon.setImageDrawable(null);
                    } else {
                        NetworkHelper.getPicasso().load(item.avatar).into(icon);
                    }
                    helper.setText(R.id.name, item.name);
                    helper.setText(R.id.members, item.members);
                    helper.setText(R.id.score, item.score);
                    // Tags are shown when present and hidden otherwise, so a recycled row does
                    // not keep a tag from an earlier item.
                    if (item.tag1 != null && !item.tag1.isEmpty()) {
                        helper.setVisible(R.id.tag1, true);
                        helper.setText(R.id.tag1, item.tag1);
                    } else {
                        helper.setGone(R.id.tag1, true);
                    }
                    if (item.tag2 != null && !item.tag2.isEmpty()) {
                        helper.setVisible(R.id.tag2, true);
                        helper.setText(R.id.tag2, item.tag2);
                    } else {
                        helper.setGone(R.id.tag2, true);
                    }
                    TextView button = helper.getViewOrNull(R.id.button);
                    // Status 2 shows the applied label, disabled. Status 0 shows the chat label
                    // and status 1 or any other value shows the join label, both enabled.
                    if (item.status == 2) {
                        button.setText("已申请");
                        button.setEnabled(false);
                    } else if (item.status == 0) {
                        button.setText("聊一聊");
                        button.setEnabled(true);
                    } else {
                        button.setText("加入群");
                        button.setEnabled(true);
                    }
                    // The listener is set on every bind, so it always captures the item now in
                    // this row. At status 0 it posts a chat NavigateEvent; otherwise it calls
                    // joinRoom with the holder's position at click time.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.status == 0) {
                                EventBus.getDefault().post(new NavigateEvent("chat", item.roomType, item.roomId));
                            } else {
                                joinRoom(helper.getPosition(), item);
                            }
                        }
                    });
                    break;
                }
            }


        }
    }

    /**
     * Handles taps on the registered child views of user rows. The follow button toggles the
     * follow state, and the avatar, nickname, follower count or id opens that user's home page.
     */
    public class RoomChildClickListener implements OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            ChatsServiceBackend.RoomItem item = (ChatsServiceBackend.RoomItem) adapter.getItem(position);
            if (view.getId() == R.id.addFollow) {
                if (!AppServer.hasBaseLogged()) {
                    loginWithWechat();
                    return;
                }
                // The clicked view carries id addFollow, so findViewById returns that view itself.
                TextView tvFollow = view.findViewById(R.id.addFollow);
                Call<Void> followCall;
                // The status is flipped and the view redrawn before the request returns. At status
                // 0 it follows and sets 1; at 1, or any other value, it unfollows and sets 0. On
                // error only a toast is shown.
                if (item.status == 0) {
                    item.status = 1;
                    followCall = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).follow(item.roomId, "", "", 0L);
                } else {
                    item.status = 0;
                    followCall = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).unFollow(item.roomId, "", "", 0L);
                }
                updateFollowView(item.status, tvFollow);
                followCall.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (!response.isSuccessful()) {
                            ToastUtils.showActivityToast(DSearchRoomsActivity.this, "网络异常，请稍候再试");
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        ToastUtils.showActivityToast(DSearchRoomsActivity.this, "网络异常，请稍候再试");
                    }
                });
            } else if (view.getId() == R.id.iv_head || view.getId() == R.id.tv_nickname || view.getId() == R.id.tv_followers || view.getId() == R.id.tv_uid) {
                // The activity finishes first, and the NavigateEvent then asks for the home page
                // of the user whose id is roomId.
                finish();
                EventBus.getDefault().post(new NavigateEvent("user_home", item.roomId));
            }
        }
    }
}
