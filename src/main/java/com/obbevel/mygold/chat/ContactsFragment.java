/*
 * Shows a searchable, paged list of either friends or chat rooms, switched by two tabs, and lets
 * the user open a friend, open a room's settings, start a chat or ask to join a room. selectTab
 * marks a tab, clears the list and starts a first-page loadData; the search button and the
 * keyboard search action also start a first-page load, and the adapter's load-more listener asks
 * for the next page with the stored keywords. Replies fill QuickAdapter, which picks a row layout
 * from each item's class and binds friend or room rows. A room row's button either posts a chat
 * navigation event or calls requestJoinRoom, which marks the room as requested. onCreateView must
 * run first, because the tabs, adapter and search box it sets up are used by every other method.
 */
package com.obbevel.mygold.chat;

import com.kongzue.dialog.v3.MessageDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.ToastUtils;


import events.NavigateEvent;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also serves as a Refreshable, whose refresh reloads the current tab with no keyword.
 */
public class ContactsFragment extends BaseFragment implements Refreshable {
    public TextView friendsTab;
    public TextView groupsTab;
    /**
     * Points at friendsTab or groupsTab by identity; loadData compares it with friendsTab to pick
     * the endpoint, so it must be set by selectTab before any load.
     */
    public TextView selectedTab;

    public EditText searchText;
    public View rootView;
    public QuickAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Bumped for each first-page request; load-more requests reuse the current value. A reply
     * whose captured value differs is dropped, so if a search is sent as seq 2 while seq 1 is
     * still pending, seq 1's reply is ignored.
     */
    private int requestSeq;
    /**
     * Keywords of the last first-page request, so paging continues the shown result set even if
     * the search box has since been edited without being submitted.
     */
    private String currentKeywords = "";

    private void onFriendsTabClick(View view) {
        selectTab(0);
    }

    private void onGroupsTabClick(View view) {
        selectTab(1);
    }

    /**
     * Fetches one page of 10 items for the current tab, filtered by kw. With loadMore false the
     * list is replaced from offset 0. With loadMore true the offset is the number of rows already
     * shown, so after two full pages the next request asks for offset 20. A reply that arrives
     * after a newer first-page request has been sent is ignored.
     */
    public final void loadData(String kw, boolean loadMore) {
        // A first-page load starts a new sequence, while a load-more keeps it, so any new search
        // or tab switch also makes pending load-more replies stale.
        final int seq = loadMore ? requestSeq : ++requestSeq;
        if (!loadMore) {
            currentKeywords = kw;
        }
        if (selectedTab == friendsTab) {
            // The offset is the current row count and the page size is 10; a first page always
            // starts at 0.
            NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getFriends(kw, loadMore ? adapter.getData().size() : 0, 10).enqueue(
                    new ActivityCallback<ChatsServiceBackend.GetFriendsRes>(getActivity()) {
                        @Override
                        public void handleFailure(Call<ChatsServiceBackend.GetFriendsRes> call, Throwable t) {
                            if (seq != requestSeq) return;
                            if (loadMore) {
                                adapter.getLoadMoreModule().loadMoreFail();
                            }
                            ToastUtils.show(getActivity(), "网络异常，请稍后再试");
                        }

                        @Override
                        public void handleResponse(Call<ChatsServiceBackend.GetFriendsRes> call, Response<ChatsServiceBackend.GetFriendsRes> response) {
                            if (seq != requestSeq) return;
                            ChatsServiceBackend.GetFriendsRes body = response.body();
                            // A non-2xx status or an empty body is handled like a network failure;
                            // only load-more requests reset the footer to its failed state.
                            if (!response.isSuccessful() || body == null) {
                                if (loadMore) {
                                    adapter.getLoadMoreModule().loadMoreFail();
                                }
                                ToastUtils.show(getActivity(), "网络异常，请稍后再试");
                                return;
                            }
                            if (loadMore) {
                                // An empty page ends paging so the footer stops asking for more
                                // rows.
                                if (body.items == null || body.items.isEmpty()) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                    adapter.setEmptyView(R.layout.user_item_empty);
                                } else {
                                    adapter.addData(body.items);
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            } else {
                                // Copied into a List<Object> because the adapter holds friends and
                                // rooms as plain objects; a null item list gives an empty list.
                                List<Object> newList = new LinkedList<>();
                                if (body.items != null) {
                                    newList.addAll(body.items);
                                }
                                adapter.setNewData(newList);
                                if (body.items == null || body.items.isEmpty()) {
                                    adapter.setEmptyView(R.layout.user_item_empty);
                                }
                            }
                        }
                    }
            );
        } else {
            // Same flow as the friends branch, using the rooms endpoint and FindRoomsRes.
            NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getMyRoomJbq(kw, loadMore ? adapter.getData().size() : 0, 10).enqueue(
                    new ActivityCallback<ChatsServiceBackend.FindRoomsRes>(getActivity()) {
                        @Override
                        public void handleFailure(Call<ChatsServiceBackend.FindRoomsRes> call, Throwable t) {
                            if (seq != requestSeq) return;
                            if (loadMore) {
                                adapter.getLoadMoreModule().loadMoreFail();
                            }
                            ToastUtils.show(getActivity(), "网络异常，请稍后再试");
                        }

                        @Override
                        public void handleResponse(Call<ChatsServiceBackend.FindRoomsRes> call, Response<ChatsServiceBackend.FindRoomsRes> response) {
                            if (seq != requestSeq) return;
                            ChatsServiceBackend.FindRoomsRes body = response.body();
                            if (!response.isSuccessful() || body == null) {
                                if (loadMore) {
                                    adapter.getLoadMoreModule().loadMoreFail();
                                }
                                ToastUtils.show(getActivity(), "网络异常，请稍后再试");
                                return;
                            }
                            if (loadMore) {
                                if (body.items == null || body.items.isEmpty()) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                    adapter.setEmptyView(R.layout.user_item_empty);
                                } else {
                                    adapter.addData(body.items);
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            } else {
                                List<Object> newList = new LinkedList<>();
                                if (body.items != null) {
                                    newList.addAll(body.items);
                                }
                                adapter.setNewData(newList);
                                if (body.items == null || body.items.isEmpty()) {
                                    adapter.setEmptyView(R.layout.user_item_empty);
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Sends the room's id and type as a join request; position is the row's adapter position at
     * click time and is used only to redraw that row.
     */
    public final void requestJoinRoom(int position, ChatsServiceBackend.RoomItem room) {
        ChatsServiceBackend.RequestRoomReq requestRoomReq = new ChatsServiceBackend.RequestRoomReq();
        requestRoomReq.roomId = room.roomId;
        requestRoomReq.roomType = room.roomType;

        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).joinRoom(requestRoomReq).enqueue(
                new ActivityCallback<ChatsServiceBackend.JoinRoomRes>(getActivity()) {
                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.JoinRoomRes> call, Throwable t) {
                        ToastUtils.show(getActivity(), "网络异常，请稍后再试");
                    }

                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.JoinRoomRes> call, Response<ChatsServiceBackend.JoinRoomRes> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            ToastUtils.show(getActivity(), "网络异常，请稍后再试");
                            return;
                        }
                        // A nonzero error means the server refused; its message is shown in a
                        // dialog and the row is left unchanged.
                        if (response.body().error != 0) {
                            MessageDialog.show((AppCompatActivity) getActivity(), "提示", response.body().message, "确定");
                            return;
                        }

                        // The item is changed in place, and redrawing the row reruns convertRoom,
                        // which then shows the disabled requested label.
                        room.status = 2;
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * 0 selects friends; any other value selects groups.
     */
    public final void selectTab(int pos) {
        TextView unselectedTab;
        if (pos == 0) {
            selectedTab = friendsTab;
            unselectedTab = groupsTab;
        } else {
            selectedTab = groupsTab;
            unselectedTab = friendsTab;
        }
        selectedTab.setSelected(true);
        selectedTab.setTypeface(null, Typeface.BOLD);
        unselectedTab.setSelected(false);
        unselectedTab.setTypeface(null, Typeface.NORMAL);

        // Clearing first keeps rows of the other type from showing while the new request is
        // pending.
        adapter.setNewData(new LinkedList<>());
        // Reloads with whatever is in the search box, so a tab switch keeps the typed filter.
        loadData(searchText.getText().toString(), false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tabs, list, adapter and search box are set up here; selectTab at the end needs all of
        // them, which is why it is called last.
        rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
        friendsTab = rootView.findViewById(R.id.friends);
        groupsTab = rootView.findViewById(R.id.groups);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager coJoinLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(coJoinLayoutManager);

        {
            friendsTab.setOnClickListener(this::onFriendsTabClick);
            groupsTab.setOnClickListener(this::onGroupsTabClick);
            adapter = new QuickAdapter();
            // Load more must be enabled before the load-more listener below can fire.
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            recyclerView.setAdapter(adapter);
            // Lets the header and footer still show when the empty view is displayed.
            adapter.setHeaderWithEmptyEnable(true);
            adapter.setFooterWithEmptyEnable(true);

            rootView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(searchText.getText().toString(), false);
                }
            });

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Room rows open RoomSettingActivity with the room's type and id as extras;
                    // friend rows post a user navigation event with the uid; other items are
                    // ignored.
                    Object item = adapter.getItemOrNull(position);
                    if (item instanceof ChatsServiceBackend.RoomItem) {
                        Intent intent = new Intent(getActivity(), RoomSettingActivity.class);
                        intent.putExtra("type", ((ChatsServiceBackend.RoomItem) item).roomType);
                        intent.putExtra("id", ((ChatsServiceBackend.RoomItem) item).roomId);
                        startActivity(intent);
                    } else if (item instanceof ChatsServiceBackend.Friend) {
                        EventBus.getDefault().post(new NavigateEvent("user", ((ChatsServiceBackend.Friend) item).uid, ""));
                    }
                }
            });

            searchText = rootView.findViewById(R.id.search_text);
            // Returns true for every editor action, so each one is consumed, but only the search
            // action starts a load.
            searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        loadData(searchText.getText().toString(), false);
                    }
                    return true;
                }
            });
            View clear = rootView.findViewById(R.id.clear);
            // Only empties the text; the list is not reloaded until a search is submitted.
            clear.setOnClickListener(new View.OnClickListener() {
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
                    // The clear button is shown only while the box has text.
                    if (s.length() > 0) {
                        clear.setVisibility(View.VISIBLE);
                    } else {
                        clear.setVisibility(View.GONE);
                    }
                }
            });

            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Uses currentKeywords rather than the box's text so the next page matches
                    // rows already shown.
                    loadData(currentKeywords, true);
                }
            });

            // Marks the friends tab and starts the first load; searchText is assigned above, so
            // the call can read it.
            selectTab(0);
        }

        return rootView;
    }

    @Override
    public void refresh() {
        // Resets currentKeywords to empty but leaves the search box text as it is.
        loadData("", false);
    }

    /**
     * Layout id 0 is passed to super because onCreateDefViewHolder chooses the layout from the
     * view type.
     */
    public final class QuickAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter() {
            super(0);
        }

        /**
         * Supplies the module returned by getLoadMoreModule, which loadData and onCreateView rely
         * on.
         */
        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object item) {
            // Items of any other class are left unbound.
            if (item instanceof ChatsServiceBackend.RoomItem) {
                convertRoom(holder, (ChatsServiceBackend.RoomItem) item);
            } else if (item instanceof ChatsServiceBackend.Friend) {
                convertFriend(holder, (ChatsServiceBackend.Friend) item);
            }
        }

        public void convertFriend(BaseViewHolder holder, ChatsServiceBackend.Friend friend) {
            // An empty or null avatar clears the image so a recycled row does not keep a previous
            // avatar; otherwise Picasso loads the URL into it.
            ImageView imageView = holder.getViewOrNull(com.kwad.sdk.R.id.image);
            if (Strings.isNullOrEmpty(friend.avatar)) {
                imageView.setImageDrawable(null);
            } else {
                NetworkHelper.getPicasso().load(friend.avatar).into(imageView);
            }
            // The name is parsed as HTML, so markup in it is rendered rather than shown as text.
            holder.setText(R.id.name, Html.fromHtml(Strings.nullToEmpty(friend.name)));
            TextView button = holder.getViewOrNull(R.id.button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat button posts a navigation event for a one-to-one chat with this
                    // friend's uid.
                    EventBus.getDefault().post(new NavigateEvent("chat", "user", friend.uid));
                }
            });
        }

        public void convertRoom(BaseViewHolder holder, ChatsServiceBackend.RoomItem room) {
            ImageView imageView = holder.getViewOrNull(com.kwad.sdk.R.id.image);
            if (Strings.isNullOrEmpty(room.avatar)) {
                imageView.setImageDrawable(null);
            } else {
                NetworkHelper.getPicasso().load(room.avatar).into(imageView);
            }

            holder.setText(R.id.name, Strings.nullToEmpty(room.name));
            holder.setText(com.alralin.empay.R.id.desc, Strings.nullToEmpty(room.desc));

            // Five tag slots are filled in order from room.tags; with two tags, tag0 and tag1 show
            // and tag2 to tag4 are hidden.
            int[] tags = new int[]{R.id.tag0, R.id.tag1, R.id.tag2, R.id.tag3, R.id.tag4};

            for (int i = 0; i < tags.length; i++) {
                if (room.tags != null && room.tags.size() > i) {
                    // Visibility is set in both branches because recycled rows may have hidden or
                    // shown slots from another room.
                    holder.setVisible(tags[i], true);
                    holder.setText(tags[i], Strings.nullToEmpty(room.tags.get(i)));
                } else {
                    holder.setGone(tags[i], true);
                }
            }

            TextView button = holder.getViewOrNull(R.id.button);

            // status 2: join request already sent, status 0: already a member
            if (room.status == 2) {
                button.setText("已申请");
                button.setTextColor(getResources().getColor(com.alralin.empay.R.color.gray));
                button.setEnabled(false);
            } else if (room.status == 0) {
                button.setText("开始聊天");
                button.setTextColor(getResources().getColor(R.color.main_color));
                button.setEnabled(true);
            } else {
                button.setTextColor(getResources().getColor(R.color.main_color));
                button.setText("加入群");
                button.setEnabled(true);
            }

            // Status 0 opens the room's chat; any other status sends a join request, though at
            // status 2 the button is disabled so only other statuses reach it.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (room.status == 0) {
                        EventBus.getDefault().post(new NavigateEvent("chat", room.roomType, room.roomId));
                    } else {
                        // The position is read at click time so it matches the row even if rows
                        // were added since binding.
                        requestJoinRoom(holder.getPosition(), room);
                    }
                }
            });
        }

        @Override
        public int getDefItemViewType(int position) {
            // Friends map to type 1 and rooms to type 2; anything else gets 0.
            Object item = getData().get(position);
            if (item instanceof ChatsServiceBackend.Friend) {
                return 1;
            } else if (item instanceof ChatsServiceBackend.RoomItem) {
                return 2;
            }
            return 0;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
            // For view type 0 the id stays 0, the same value the constructor passes to super.
            int id = 0;
            if (viewType == 1) {
                id = R.layout.list_item_friend;
            } else if (viewType == 2) {
                id = R.layout.list_item_search_room;
            }

            return createBaseViewHolder(parent, id);
        }
    }
}
