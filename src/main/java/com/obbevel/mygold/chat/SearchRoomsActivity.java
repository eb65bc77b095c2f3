/*
 * Searches chat rooms by keyword and shows the results in a paging list, from which the user can
 * open a room's settings, start a chat or apply to join. The search field's search action, the
 * search button and the list's load-more callback all go through fetchRooms, and onCreate starts
 * with an empty-keyword search. fetchRooms records the keywords only for a fresh search, so later
 * pages keep using them, and it takes the number of rows already loaded as the paging offset. Each
 * row's button either posts a navigation event or calls joinRoom, which on success marks that item
 * as applied and redraws only its row.
 */
package com.obbevel.mygold.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import events.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

import com.kongzue.dialog.v3.MessageDialog;

import retrofit2.Call;
import retrofit2.Response;

public class SearchRoomsActivity extends BaseActivity {
    public QuickAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Keywords of the last fresh search; load-more pages reuse them. It starts empty, the same
     * value the first fetchRooms call records.
     */
    private String currentKeywords = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionInitEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_rooms);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        final EditText searchText = findViewById(R.id.search_text);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query, but returning true consumes every editor
                // action, including ones that would otherwise move focus or close the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    fetchRooms(searchText.getText().toString(), false);
                }
                return true;
            }
        });

        adapter = new QuickAdapter();
        // Paging is driven by the load-more module; its listener is attached further down and
        // calls fetchRooms with loadMore set.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);

        adapter.setFooterWithEmptyEnable(true);
        adapter.setHeaderWithEmptyEnable(true);

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchRooms(searchText.getText().toString(), false);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tapping the row itself, rather than its button, opens the room's settings screen
                // with the room type and id as the "type" and "id" extras.
                ChatsServiceBackend.RoomItem roomItem = (ChatsServiceBackend.RoomItem)adapter.getItem(position);
                Intent intent = new Intent(SearchRoomsActivity.this, RoomSettingActivity.class);
                intent.putExtra("type", roomItem.roomType);
                intent.putExtra("id", roomItem.roomId);
                startActivity(intent);
            }
        });

        findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("back", "ButtonClick", null);
                finish();
            }
        });

        final View clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });

        // Only afterTextChanged does anything: the clear button is shown while the field holds
        // text and hidden once it is empty, including after the clear button itself empties it.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });


        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pages with the keywords of the last full search, so editing the text without
                // searching does not change what the shown list continues with.
                fetchRooms(currentKeywords, true);
            }
        });

        // Initial load with empty keywords, which also sets currentKeywords to "" for later pages.
        fetchRooms("", false);
    }

    /**
     * Applies to join the room at the given adapter position. Without a base login it starts the
     * WeChat login flow instead and sends nothing, so the user has to tap again after logging in.
     */
    public final void joinRoom(final int position, final ChatsServiceBackend.RoomItem roomItem) {
        if (!AppServer.hasBaseLogged()) {
            loginWithWechat();
            return;
        }

        ChatsServiceBackend.RequestRoomReq req = new ChatsServiceBackend.RequestRoomReq();
        req.roomId = roomItem.roomId;
        req.roomType = roomItem.roomType;

        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).joinRoom(req).enqueue(new ActivityCallback<ChatsServiceBackend.JoinRoomRes>(SearchRoomsActivity.this) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.JoinRoomRes> call, Response<ChatsServiceBackend.JoinRoomRes> response) {
                // An HTTP error or an empty body gets the generic network toast, while a
                // server-side error code shows the server's own message in a dialog.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.showActivityToast(SearchRoomsActivity.this, "网络异常，请稍后再试");
                    return;
                }

                if (response.body().error != 0) {
                    MessageDialog.show(SearchRoomsActivity.this, "提示", response.body().message, "确定");
                    return;
                }

                // Status 2 makes convert draw the disabled "applied" button; the item object is
                // the one held in the adapter's data, so changing it and rebinding just this
                // position is enough.
                roomItem.status = 2;
                adapter.notifyItemChanged(position);
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.JoinRoomRes> call, Throwable t) {
                ToastUtils.showActivityToast(SearchRoomsActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Runs one page request of 10 rooms. A fresh search (loadMore false) uses offset 0 and
     * replaces the list; a load-more request uses the current row count as the offset, so after
     * two full pages it asks for offset 20 and appends.
     */
    public final void fetchRooms(final String keywords, final boolean loadMore) {
        if (!loadMore) {
            currentKeywords = keywords;
        }
        Call<ChatsServiceBackend.FindRoomsRes> findRoomsCall =  NetworkHelper.getApiRetrofit()
                .create(ChatsServiceBackend.class).findRooms(keywords, loadMore ? adapter.getData().size() : 0, 10);

        findRoomsCall.enqueue(new ActivityCallback<ChatsServiceBackend.FindRoomsRes>(SearchRoomsActivity.this) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.FindRoomsRes> call, Response<ChatsServiceBackend.FindRoomsRes> response) {
                ChatsServiceBackend.FindRoomsRes body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Only a paging request has a pending load-more state to mark as failed; a
                    // fresh search just shows the toast.
                    if (loadMore) {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }

                    ToastUtils.showActivityToast(SearchRoomsActivity.this, "网络异常，请稍后再试");
                    return;
                }

                if (loadMore) {
                    // An empty page means there is nothing more, so paging is ended and the empty
                    // layout is set.
                    if (body.items == null || body.items.isEmpty()) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                        adapter.setEmptyView(R.layout.user_item_empty);
                    } else {
                        adapter.addData(body.items);
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    // A fresh search replaces whatever was shown, and the empty layout is set when
                    // it finds no rooms.
                    adapter.setNewData(body.items);
                    if (body.items == null || body.items.isEmpty()) {
                        adapter.setEmptyView(R.layout.user_item_empty);
                    }
                }
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.FindRoomsRes> call, Throwable t) {
                if (loadMore) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }

                ToastUtils.showActivityToast(SearchRoomsActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule available; each row uses the
     * list_item_search_room layout.
     */
    public final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.RoomItem, BaseViewHolder> implements LoadMoreModule {
        public QuickAdapter() {
            super(R.layout.list_item_search_room);
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(@NonNull final BaseViewHolder holder, final ChatsServiceBackend.RoomItem roomItem) {
            ImageView image = (ImageView)holder.getViewOrNull(com.kwad.sdk.R.id.image);
            // Clearing the image when there is no avatar keeps a recycled row from still showing
            // the previous room's picture.
            if (Strings.isNullOrEmpty(roomItem.avatar)) {
                image.setImageDrawable(null);
            } else {
                NetworkHelper.getPicasso().load(roomItem.avatar).into(image);
            }

            holder.setText(R.id.name, Strings.nullToEmpty(roomItem.name));
            holder.setText(com.alralin.empay.R.id.desc, Strings.nullToEmpty(roomItem.desc));

            // Up to five tags are shown, one per fixed view, and any beyond five are dropped. With
            // two tags, tag0 and tag1 show them and tag2 to tag4 are gone.
            final int[] tagIds = new int[]{
                    R.id.tag0,
                    R.id.tag1,
                    R.id.tag2,
                    R.id.tag3,
                    R.id.tag4,
            };
            for (int i = 0; i < tagIds.length; i++) {
                if (roomItem.tags == null || roomItem.tags.size() <= i) {
                    holder.setGone(tagIds[i], true);
                } else {
                    holder.setVisible(tagIds[i], true);
                    holder.setText(tagIds[i], Strings.nullToEmpty(roomItem.tags.get(i)));
                }
            }

            TextView button = (TextView)holder.getViewOrNull(R.id.button);
            // Status 2 shows a disabled gray "applied" button, status 0 shows "start chat", and
            // any other value shows "join group".
            if (roomItem.status == 2) {
                button.setText("已申请");
                button.setTextColor(getResources().getColor(com.alralin.empay.R.color.gray));
                button.setEnabled(false);
            } else if (roomItem.status == 0) {
                button.setText("开始聊天");
                button.setTextColor(getResources().getColor(R.color.main_color));
                button.setEnabled(true);
            } else {
                button.setTextColor(getResources().getColor(R.color.main_color));
                button.setText("加入群");
                button.setEnabled(true);
            }

            // With status 0 the click posts a "chat" navigation event carrying the room type and
            // id; any other status that can still be clicked asks to join, and status 2 never gets
            // here because its button is disabled.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roomItem.status == 0) {
                        EventBus.getDefault().post(new NavigateEvent("chat", roomItem.roomType, roomItem.roomId));
                    } else {
                        joinRoom(holder.getPosition(), roomItem);
                    }
                }
            });
        }
    }
}
