/*
 * Shows the chat list screen: a profile header over a paged list of chat entries fetched from
 * ChatsServiceBackend. Opening, showing, login, pull-to-refresh and incoming messages all lead to
 * fetchChatEnters. Its response goes to applyChatEnters, which either replaces the list, appends a
 * page, or merges chat rows when firstLoad is set. The loading flag shares one request at a time
 * across all callers, and messagePending keeps at most one delayed notification queued. Taps on
 * rows and header buttons do not navigate directly; they post NavigateEvent or LoginRequiredEvent
 * on the default EventBus.
 */
package com.obbevel.mygold.chat;

import ui.popup.TextInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.Iterators;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.HelpActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import events.ActionPayload;
import events.LoginEvent;
import events.LoginRequiredEvent;
import events.NavigateEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class ChatFragment extends BaseFragment  implements Refreshable {
    /**
     * Created in onCreateView; both this and recyclerView are replaced whenever the view is
     * rebuilt.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    /**
     * Created only once and reused after the view is rebuilt, so callbacks cleared in
     * onDestroyView are the only ones pending on it.
     */
    public Handler handler;
    public QuickAdapter adapter;
    /**
     * Set true before a fetch is sent and reset in both response paths; while it is true, further
     * fetchChatEnters calls return without a request.
     */
    public boolean loading;
    /**
     * Set only by notifyChatMessage; the next applyChatEnters then merges chat rows instead of
     * replacing the list, and clears the flag.
     */
    public boolean firstLoad;
    public View headerView;
    public View smallHeaderView;
    /**
     * True from the moment onChatMessage schedules a notification until notifyChatMessage runs or
     * the view is destroyed; messages arriving in between are dropped.
     */
    public boolean messagePending;
    public View rootView;

    /**
     * Taken from the latest successful fetch; the button1 handlers open a dialog with it only when
     * it is non-empty.
     */
    public String abortText;

    /**
     * Binds ChatEnter rows to list_item_chat_enter and supplies the load-more module that drives
     * paging.
     */
    public static final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.ChatEnter, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter() {
            // The layout id passed here is not used to build rows, because onCreateDefViewHolder
            // inflates the row layout itself.
            super(0);
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(BaseViewHolder helper, ChatsServiceBackend.ChatEnter item) {
            ImageView imageView = (ImageView) helper.getViewOrNull(R.id.image);
            // Rows are recycled, so the old picture is cleared first; otherwise a row with no
            // image, or a row still loading, would show the previous row's picture.
            imageView.setImageDrawable(null);
            if (!Strings.isNullOrEmpty(item.image)) {
                NetworkHelper.getPicasso().load(item.image).into(imageView);
            }
            if (item.owner) {
                helper.setVisible(R.id.king, true);
            }
            else {
                helper.setVisible(R.id.king, false);
            }
            // An empty count hides the badge and blanks its text, so a recycled row never shows a
            // stale number.
            if (Strings.isNullOrEmpty(item.count)) {
                helper.setVisible(R.id.count, false);
                helper.setText(R.id.count, "");
            }
            else {
                helper.setVisible(R.id.count, true);
                helper.setText(R.id.count, item.count);
            }
            TextView textView = (TextView) helper.getViewOrNull(R.id.title);
            // Title and description are parsed as HTML, so markup sent by the server is rendered
            // rather than shown as text; a null becomes an empty string first.
            textView.setText(Html.fromHtml(Strings.nullToEmpty(item.title)));
            TextView descText = (TextView) helper.getViewOrNull(R.id.desc);
            descText.setText(Html.fromHtml(Strings.nullToEmpty(item.desc)));
            helper.setText(R.id.time, item.time);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return createBaseViewHolder(parent, R.layout.list_item_chat_enter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.isHidden()) {
            restoreWindowFlags();
            refresh();
            if (AppServer.hasBaseLogged()) {
                // Ad records are reported only for a logged-in user.
                AdRewardHelper.reportAdRecords(getActivity());
            }
        }
    }

    /**
     * Passes false to StatusBarUtils.setLightStatusBar and clears FLAG_FULLSCREEN so that the
     * status bar is shown for this screen; it does nothing while the fragment is hidden.
     */
    public void restoreWindowFlags() {
        if (isHidden()) {
            return;
        }
        StatusBarUtils.setLightStatusBar(getActivity(), false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            restoreWindowFlags();
            // Becoming visible reloads the first page, replacing the list unless firstLoad is set.
            fetchChatEnters(false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_main, container, false);
        this.rootView = view;

        // The handler survives view recreation, so it is created only on the first call.
        if (handler == null) {
            handler = new Handler();
        }
        swipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The header is inflated in every version because applyChatEnters always writes into it,
        // even when it is never attached to the adapter.
        headerView = inflater.inflate(R.layout.fragment_chat_main_header, recyclerView, false);
        smallHeaderView = view.findViewById(R.id.small_header);

        adapter = new QuickAdapter();
        // Only the isDuoduoVersion build reports taps on image_box separately; the listener for
        // them is set further down under the same check.
        if (AppServer.isDuoduoVersion()) {
            adapter.addChildClickViewIds(R.id.image_box);
        }
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);

        // 不满一屏时不自动加载更多
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // The large header is attached only outside the isDuoduoVersion build, which instead
        // places its search button in the root layout.
        if (!AppServer.isDuoduoVersion()) {
            adapter.addHeaderView(headerView);
        }

        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Long press does nothing for a logged-out user or for rows whose action is
                    // not "chat"; returning true in those cases still consumes the gesture.
                    if (!AppServer.hasBaseLogged()) {
                        return true;
                    }
                    ChatsServiceBackend.ChatEnter enter = (ChatsServiceBackend.ChatEnter) baseQuickAdapter.getItem(i);
                    if (!"chat".equals(enter.action)) {
                        return true;
                    }
                    String[] texts =  {"删除对话"};
                    BottomMenu.show((AppCompatActivity)getActivity(), texts, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String s, int index) {
                            if ("删除对话".equals(s)) {
                                // param0 and param1 of a chat row are its room type and room id,
                                // the same pair removeChat matches on.
                                removeChat(enter.param0, enter.param1);
                            }
                        }
                    });
                    return true;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ChatsServiceBackend.ChatEnter enter = (ChatsServiceBackend.ChatEnter)baseQuickAdapter.getItem(i);
                // Every row, chat or not, navigates through its own action and two parameters.
                org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent(enter.action, enter.param0, enter.param1));
            }

        });

        if (AppServer.isDuoduoVersion()) {
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // get the clicked item
                    ChatsServiceBackend.ChatEnter item = (ChatsServiceBackend.ChatEnter) baseQuickAdapter.getItem(position);
                    // A tap on the image of a row whose param0 is "user" opens that user's home
                    // page using param1; any other child tap behaves like a row tap.
                    if (view.getId() == R.id.image_box && "user".equals(item.param0)) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent("user_home", item.param1));
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent(item.action, item.param0, item.param1));
                    }
                }
            });
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page, with an offset equal to the rows already held.
                fetchChatEnters(true);
            }
        });



        // Scroll distance, in pixels, beyond which the compact header replaces the large one.
        final float scrollThreshold = DisplayUtils.dip2px(this.getContext(), 60);
        DisplayUtils.dip2px(this.getContext(), 170);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!AppServer.isDuoduoVersion()) {
                    // computeVerticalScrollOffset counts the attached header too, so the compact
                    // header appears once roughly 60 dp of content has scrolled past.
                    if (recyclerView.computeVerticalScrollOffset() > scrollThreshold) {
                        smallHeaderView.setVisibility(View.VISIBLE);
                    } else {
                        smallHeaderView.setVisibility(View.GONE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // Header View
        {
            View moreView = view.findViewById(R.id.more_btn);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), HelpActivity.class);
                    startActivity(intent);
                }
            });

            headerView.findViewById(R.id.go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), HelpActivity.class);
                    startActivity(intent);
                }
            });
            // Header avatars lead to the "my" page, or ask for login first when no user is logged
            // in.
            smallHeaderView.findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppServer.hasBaseLogged()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginRequiredEvent());
                        return;
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent("my"));
                }
            });
            headerView.findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppServer.hasBaseLogged()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginRequiredEvent());
                        return;
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent("my"));
                }
            });
            smallHeaderView.findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppServer.hasBaseLogged()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginRequiredEvent());
                        return;
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent("my"));
                }
            });

            headerView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both button1 handlers show abortText, which stays null until a fetch
                    // succeeds, so a tap before then does nothing.
                    if (! Strings.isNullOrEmpty(abortText)) {
                        MessageDialog.show((AppCompatActivity)getActivity(), "提示", abortText).setMessageTextInfo(new TextInfo().setFontSize(17).setFontColor(getResources().getColor(R.color.main_color)));
                   }
                }
            });
            smallHeaderView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (! Strings.isNullOrEmpty(abortText)) {
                        MessageDialog.show((AppCompatActivity)getActivity(), "提示", abortText).setMessageTextInfo(new TextInfo().setFontSize(17).setFontColor(getResources().getColor(R.color.main_color)));
                    }
                }
            });

            headerView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Withdraw needs a logged-in user; without one a LoginRequiredEvent is posted
                    // instead.
                    if (!AppServer.hasBaseLogged()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginRequiredEvent());
                        return;
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent( "withdraw"));
                }
            });
            smallHeaderView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppServer.hasBaseLogged()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginRequiredEvent());
                        return;
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent("withdraw"));
                }
            });

            // The search button lives in the attached header outside the isDuoduoVersion build and
            // in the root layout inside it.
            if (!AppServer.isDuoduoVersion()) {
                headerView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent("search_rooms"));
                    }
                });
            }
            else {
                view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent("search_rooms"));
                    }
                });
            }
        }


        // The first fetch starts here; the refresh in onResume that follows right after is
        // absorbed by the loading flag if this one is still running.
        refresh();
        return view;
    }

    /**
     * Asks the server to delete one chat. Only when the server returns error 0 is the first row
     * with action "chat" and the same room type and id removed from the list.
     */
    public final void removeChat(String roomType, String roomId) {
        ChatsServiceBackend.DeleteChatReq req = new ChatsServiceBackend.DeleteChatReq();
        req.roomId = roomId;
        req.roomType = roomType;
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).delChat(req).enqueue(new ActivityCallback<ChatsServiceBackend.BaseRes>(getActivity()) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.BaseRes> call, Response<ChatsServiceBackend.BaseRes> response) {
                // A failed HTTP status or an empty body gets the generic network toast and leaves
                // the list unchanged.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.showActivityToast(ChatFragment.this.getActivity(), "网络异常，请稍后再试");
                }
                else {
                    // Any server message is shown whether the delete succeeded or not.
                    if (!Strings.isNullOrEmpty(response.body().message)) {
                        ToastUtils.showActivityToast(ChatFragment.this.getActivity(), response.body().message);
                    }
                    if (response.body().error == 0) {
                        // Null room values are compared as empty strings, so a row whose param0 or
                        // param1 is null never matches.
                        int index = Iterators.indexOf(adapter.getData().iterator(),
                                o -> o != null && "chat".equals(o.action) && Strings.nullToEmpty(roomType).equals(o.param0) && Strings.nullToEmpty(roomId).equals(o.param1));
                        if (index >= 0) {
                            adapter.remove(index);
                        }
                    }
                }
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.BaseRes> call, Throwable t) {
                ToastUtils.showActivityToast(ChatFragment.this.getActivity(), "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Loads one page of ten entries. loadMore=false asks from offset 0 and replaces or merges the
     * list; loadMore=true asks from the current row count, e.g. 20 rows already held gives offset
     * 20 and limit 10.
     */
    public final void fetchChatEnters(final boolean loadMore) {
        if (loading) {
            // A load-more arriving during another request is ended at once, so the load-more
            // footer does not stay spinning.
            if (loadMore) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
            return;
        }

        loading = true;
        // The offset counts only data rows; the header view is not part of getData.
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getChatEnters(loadMore ? adapter.getData().size() : 0, 10).enqueue(new ActivityCallback<ChatsServiceBackend.GetChatEntersRes>(getActivity()) {

            @Override
            public void handleResponse(Call<ChatsServiceBackend.GetChatEntersRes> call, Response<ChatsServiceBackend.GetChatEntersRes> response) {
                ChatsServiceBackend.GetChatEntersRes res = response.body();
                // The pull-to-refresh spinner is stopped in every outcome, including load-more
                // requests that never started it.
                swipeRefreshLayout.setRefreshing(false);
                if (!response.isSuccessful() || res == null) {
                    if (loadMore) {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                    // A 401 gets no toast, because a missing login is presumably handled
                    // elsewhere.
                    if (response.code() != 401) {
                        ToastUtils.showActivityToast(ChatFragment.this.getActivity(), "网络异常，请稍后再试");
                    }
                }
                else {
                    // abortText is overwritten on every successful fetch, so a later response with
                    // no text disables the button1 dialogs.
                    abortText = res.abortText;
                    applyChatEnters(res, loadMore);
                    // The server can order a navigation; it is posted after the list has been
                    // updated.
                    if (!Strings.isNullOrEmpty(res.action)) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent(res.action, res.param0, res.param1));
                    }
                }
                // Cleared only after the response has been applied, so a fetch requested inside
                // applyChatEnters or by the navigation would be skipped.
                loading = false;
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.GetChatEntersRes> call, Throwable t) {
                if (loadMore) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showActivityToast(ChatFragment.this.getActivity(), "网络异常，请稍后再试");
                loading = false;
            }
        });
    }

    /**
     * Fills both headers from the response, then updates the rows in one of three ways: a merge
     * when firstLoad is set, an append for load-more, or a full replace otherwise.
     */
    public final void applyChatEnters(ChatsServiceBackend.GetChatEntersRes res, boolean loadMore) {
        List<ChatsServiceBackend.ChatEnter> items = res.items;

        // cover Header view
        TextView nameView = headerView.findViewById(R.id.name);
        nameView.setText(Strings.nullToEmpty(res.name));
        ImageView avatarView = headerView.findViewById(R.id.avatar);
        // An empty avatar URL leaves whatever picture the view already shows.
        if (!Strings.isNullOrEmpty(res.avatar)) {
            NetworkHelper.getPicasso().load(res.avatar).into(avatarView);
        }

        ImageView smallAvatarView = smallHeaderView.findViewById(R.id.avatar);
        if (!Strings.isNullOrEmpty(res.avatar)) {
            NetworkHelper.getPicasso().load(res.avatar).into(smallAvatarView);
        }

        TextView uidView = headerView.findViewById(R.id.uid);
        uidView.setText(Strings.nullToEmpty(res.uid));
        TextView smallScoreView = smallHeaderView.findViewById(R.id.score);
        smallScoreView.setText(Strings.nullToEmpty(res.scoreText));
        TextView scoreView = headerView.findViewById(R.id.score);
        scoreView.setText(Strings.nullToEmpty(res.scoreText));
        ProgressBar progressBar = headerView.findViewById(R.id.progress);
        // The progress value goes straight to the ProgressBar, so it is read against the bar's max
        // set in the layout.
        progressBar.setProgress(res.progress);

        TextView lvView = headerView.findViewById(R.id.lv_text);
        lvView.setText(Strings.nullToEmpty(res.level));
        TextView lvSmallView = smallHeaderView.findViewById(R.id.lv_text);
        lvSmallView.setText(Strings.nullToEmpty(res.level));

        TextView moneySmallView = smallHeaderView.findViewById(R.id.money);
        moneySmallView.setText(Strings.nullToEmpty(res.money));
        TextView moneyView = headerView.findViewById(R.id.money);
        moneyView.setText(Strings.nullToEmpty(res.money));

        // cover items
        if (firstLoad) {
            // Cleared before merging, so only one response per notifyChatMessage is merged.
            firstLoad = false;

            // A null items list counts as empty, as in the non-merge branch.
            if (items == null) {
                items = new ArrayList<>();
            }
            for (ChatsServiceBackend.ChatEnter item : items) {
                // In merge mode only "chat" entries are used; entries with any other action in the
                // response are ignored and existing rows are left as they are.
                if ("chat".equals(item.action)) {
                    boolean updated = false;
                    for (ChatsServiceBackend.ChatEnter o : adapter.getData()) {
                        // An existing chat row with the same room type and id is updated in place,
                        // keeping its position, action and owner flag.
                        if ("chat".equals(o.action) && Strings.nullToEmpty(item.param0).equals(o.param0) && Strings.nullToEmpty(item.param1).equals(o.param1)) {
                            o.time = item.time;
                            o.desc = item.desc;
                            o.count = item.count;
                            o.image = item.image;
                            o.title = item.title;
                            updated = true;
                            break;
                        }
                    }
                    if (!updated) {
                        // Unknown chats are each inserted at the top, so new entries A then B end
                        // up in the order B, A above the old rows.
                        adapter.addData(0, item);
                    }
                }
            }
            if (loadMore) {
                // A merge never appends a page, so a load-more that lands here is ended to stop
                // the footer.
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
            adapter.notifyDataSetChanged();
        }
        else {
            if (loadMore) {
                // An empty or missing page means no more data; the footer switches to its end
                // state.
                if (items == null || items.isEmpty()) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.addData(res.items);
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
            else {
                // A plain refresh throws away every row, including ones moved or added by
                // updateChatEnter.
                adapter.setNewData(res.items);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Drops a queued notifyChatMessage and clears the flag, so the handler cannot touch views
        // that are gone and a rebuilt view can queue messages again.
        handler.removeCallbacksAndMessages(null);
        messagePending = false;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        // A login changes whose chats are shown, so the first page is fetched again.
        fetchChatEnters(false);
    }

    @Override
    public void refresh() {
        fetchChatEnters(false);
    }

    /**
     * Moves the chat row for the message's room to the top with fresh time, description, title and
     * a count one higher. When no row matches, the whole first page is fetched instead.
     */
    public final void updateChatEnter(ChatMessage data) {
        boolean updated = false;
        int index = 0;
        for (ChatsServiceBackend.ChatEnter o : adapter.getData()) {
            if ("chat".equals(o.action) && Strings.nullToEmpty(data.roomType).equals(o.param0) && Strings.nullToEmpty(data.roomId).equals(o.param1)) {
                final ChatsServiceBackend.ChatEnter item = o;
                ChatsServiceBackend.ChatEnter newItem = new ChatsServiceBackend.ChatEnter();
                // Used when microtime is missing or not a number, since the parse below then
                // throws and the catch keeps this value.
                String time = "刚刚";
                try {
                    SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm", Locale.CHINESE);
                    dateformat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

                    // microtime is read as milliseconds since the epoch and shown as hours and
                    // minutes in UTC+8, e.g. 0 becomes "08:00".
                    time = dateformat.format(new Date(java.lang.Long.valueOf(data.microtime)));
                }
                catch (Exception ex) {
                }
                newItem.time = time;
                newItem.desc = data.desc;
                // A null or empty count starts at "1" and a non-numeric count is kept; "3" becomes
                // "4".
                if (Strings.isNullOrEmpty(item.count)) {
                    newItem.count = "1";
                } else {
                    try {
                        newItem.count = String.valueOf(Integer.valueOf(item.count.trim()) + 1);
                    } catch (NumberFormatException ex) {
                        newItem.count = item.count;
                    }
                }
                updated = true;
                // The new row keeps the image, action, type, room params and owner flag of the old
                // one; only time, desc, title and count come from the message or the increment.
                newItem.image = item.image;
                newItem.title = data.title;
                newItem.action = item.action;
                newItem.type = item.type;
                newItem.param0 = item.param0;
                newItem.param1 = item.param1;
                newItem.owner = item.owner;

                // Removing and re-adding at 0 places the updated chat first; the loop exits right
                // after, so the iterator is not used after the list changes.
                adapter.remove(index);
                adapter.addData(0, newItem);
                adapter.notifyDataSetChanged();
                break;
            }
            index++;
        }

        if (!updated) {
            fetchChatEnters(false);
        }
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onChatMessage(final ChatMessage data) {
        // Messages are ignored while no user is logged in.
        if (!AppServer.hasBaseLogged()) {
            return;
        }

        // The isDuoduoVersion build updates the matching row at once, with no silent check and no
        // delay.
        if (AppServer.isDuoduoVersion()) {
            if (!AppServer.hasBaseLogged())  {
                return;
            }
            updateChatEnter(data);
            return;
        }

        // Rooms marked silent in multi-process MMKV, under a key made from a fixed prefix and the
        // room id, get no notification and no refresh.
        boolean silent = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("rooom_silent:" + data.roomId, false);
        if (silent) {
            return;
        }

        if (messagePending) {
            return;
        }
        // Only the first message in a burst is scheduled; the others are dropped until it runs,
        // and its own data is the one shown.
        messagePending = true;
        final ChatFragment self = this;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                self.notifyChatMessage(data);
            }
        }, 2000 + SystemClock.elapsedRealtime() % 3000);
    }

    /**
     * Runs on the handler after the delay. It reopens the gate for new messages, refetches with
     * merging on, and posts a sticky ActionPayload describing the chat.
     */
    private void notifyChatMessage(ChatMessage data) {
        messagePending = false;
        // Makes the coming response merge into the current rows; if a fetch is already running,
        // the new one is skipped and the flag waits for the next response that arrives.
        firstLoad = true;
        fetchChatEnters(false);

        ActionPayload payload = new ActionPayload();
        payload.type = data.icon;
        payload.title = data.title;
        payload.message = data.desc;
        payload.action = "chat";
        payload.param0 = data.roomType;
        payload.param1 = data.roomId;
        adapter.getData();
        // Sticky posting keeps the payload in EventBus, so a subscriber that registers later still
        // receives the latest one.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(payload);
    }

}
