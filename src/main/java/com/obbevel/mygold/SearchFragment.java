/*
 * Runs a search screen with two tabs: videos (tab 0, a two-column grid) and users (tab 1, a list).
 * When the view is created, both lists are filled with hot content. A submitted keyword then
 * searches only the selected tab and marks the other tab stale through videosLoaded or
 * usersLoaded, so that tab runs the same keyword once when it is next selected. Each search pages
 * by an offset equal to the count already held in searchResults or videoResults, ten items per
 * request, and the adapters' load-more modules call back in for the next page. Tapping a video
 * posts a navigation event carrying the whole list, while a user row either opens a profile or
 * sends a follow request.
 */
package com.obbevel.mygold;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.comment.CircleImageView;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;

import events.NavigateEvent;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.TextFormatter;

public class SearchFragment extends BaseFragment {

    /**
     * Set in onCreateView, and findView reads from it, so findView only works after the view has
     * been inflated.
     */
    public View rootView;

    public TabLayout tabLayout;

    public EditText searchInput;

    public RecyclerView userRecycler;
    public QuickAdapter userAdapter;

    public RecyclerView videoRecycler;
    public VideoQuickAdapter videoAdapter;


    /**
     * Holds every user page of the current search, and its size is the offset for the next user
     * page. It stays null until the first successful search response and is cleared, not replaced,
     * before a new search. The hot list is never added to it.
     */
    public List<UgcVideoServiceBackend.SearchRes> searchResults;
    /**
     * Same role as searchResults, for the video search: the accumulated pages, whose size is the
     * next offset.
     */
    public List<FeedVideoItem> videoResults;

    /**
     * Set true by a load-more user fetch and false by a refresh one.
     */
    public boolean loadingMore = false;
    /**
     * False means the video tab has not yet run the current searchKeyword, and selecting that tab
     * then fetches page one and sets this back to true. Both flags start true, so switching tabs
     * before any search fetches nothing and the hot lists stay.
     */
    public boolean videosLoaded = true;
    public boolean usersLoaded = true;
    /**
     * Arrives through onEventData, where null or empty becomes the current user's uid, and goes
     * back out through createPayload.
     */
    public String uid;

    /**
     * The last submitted query, which both fetches send. It stays empty until the first submit,
     * and the back button leaves it unchanged.
     */
    public String searchKeyword = "";

    /**
     * True when uid equals AppServer.getUid(), as decided in onEventData.
     */
    public boolean isSelf = false;

    public SearchFragment() {
    }

    /**
     * Binds user search rows. It passes layout 0 to super because onCreateDefViewHolder inflates
     * suggest_item itself. Implementing LoadMoreModule lets getLoadMoreModule() return the module
     * built by addLoadMoreModule.
     */
    public static final class QuickAdapter extends BaseQuickAdapter<UgcVideoServiceBackend.SearchRes, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter() {
            super(0);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createBaseViewHolder(parent, R.layout.suggest_item);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, UgcVideoServiceBackend.SearchRes item) {
            CircleImageView iv_head = holder.getViewOrNull(R.id.iv_head);

            TextView tv_add_follow = holder.getViewOrNull(R.id.addFollow);

            // An empty avatar skips the image load. The value must not be null, because isEmpty is
            // called on it directly.
            if (!item.avatar.isEmpty())
                NetworkHelper.getPicasso().load(item.avatar).into(iv_head);

            holder.setText(R.id.tv_uid, "用户ID:" + item.uid);
            holder.setText(R.id.tv_nickname, item.author);
            holder.setText(R.id.tv_followers, "粉丝数:" + item.followers);

            // A follow value of 0 shows an enabled follow button. Any other value shows the
            // followed style and disables the button, so an already followed user cannot be
            // followed again from this row.
            if (item.follow == 0) {
                tv_add_follow.setBackgroundResource(R.drawable.follow_bt_bg);
                tv_add_follow.setText("+ 关注");
                tv_add_follow.setTextColor(Color.rgb(255, 255, 255));
                tv_add_follow.setEnabled(true);
            } else {
                tv_add_follow.setBackgroundResource(R.drawable.followed_bt_bg);
                tv_add_follow.setText("已关注");
                tv_add_follow.setTextColor(Color.parseColor("#FFBBBBBB"));
                tv_add_follow.setEnabled(false);
            }
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }

    /**
     * Binds the video grid cells from list_item_search_video, with the same layout-0 and load-more
     * setup as QuickAdapter.
     */
    public static final class VideoQuickAdapter extends BaseQuickAdapter<FeedVideoItem, BaseViewHolder> implements LoadMoreModule {

        public VideoQuickAdapter() {
            super(0);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createBaseViewHolder(parent, R.layout.list_item_search_video);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, FeedVideoItem item) {
            // Strings.isNullOrEmpty lets both null and empty image or avatar URLs skip the Picasso
            // load.
            if (!Strings.isNullOrEmpty(item.img)) {
                final ImageView imageView = holder.getViewOrNull(com.kwad.sdk.R.id.image);
                NetworkHelper.getPicasso().load(item.img).into(imageView);
            }
            if (!Strings.isNullOrEmpty(item.avatar)) {
                ImageView avatar = holder.getViewOrNull(com.alralin.empay.R.id.avatar);
                NetworkHelper.getPicasso().load(item.avatar).into(avatar);
            }
            holder.setText(R.id.title, item.title);
            int star = Integer.valueOf(item.stars);
            // Counts above zero are shortened by TextFormatter.formatCountWithDecimal. Zero or
            // less shows a fixed text instead of the number.
            if (star > 0) {
                holder.setText(com.alralin.empay.R.id.count, TextFormatter.formatCountWithDecimal(star));
            } else {
                holder.setText(com.alralin.empay.R.id.count, "666");
            }
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }

    /**
     * Called from the video adapter's item click, so the list sent is the video adapter's data,
     * which is either the hot videos or the search results currently shown.
     */
    private void openUserVideos(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The adapter's current list and the tapped position are passed together, so the receiver
        // can page through the same items. The source value 3 is sent as is. Opened with no uid (the
        // action "search" carries none), the uid is the current user's, as onEventData gives it.
        NavigateEvent navigateEvent = new NavigateEvent("userVideos", ImmutableMap.of("source", Integer.valueOf(3), "uid", Strings.isNullOrEmpty(uid) ? AppServer.getUid() : uid, "list", adapter.getData(), "pos", Integer.valueOf(position), "search", searchKeyword));
        EventBus.getDefault().post(navigateEvent);
    }

    /**
     * Runs from onResume and onHiddenChanged. It returns early while the fragment is hidden, so
     * that it does not restyle the status bar under another visible screen. Otherwise it sets
     * light status-bar mode and clears FLAG_FULLSCREEN so the status bar shows.
     */
    public void applyStatusBar() {
        if (isHidden())
            return;
        StatusBarUtils.setStatusBarLightMode(getActivity(), true);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * The return type is inferred from the assignment target, so a view of another type fails with
     * ClassCastException at the caller.
     */
    public final <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Fills the user list with the hot list, replacing the adapter data, and ends load-more
     * because this list has no further pages. searchResults is not touched, so a later search
     * still starts its offsets from its own count.
     */
    public final void loadHotUsers() {
        Call<List<UgcVideoServiceBackend.SearchRes>> call = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).hotList();
        if (call != null)
            call.enqueue(new ActivityCallback<List<UgcVideoServiceBackend.SearchRes>>(getActivity()) {
                @Override
                public void handleResponse(Call<List<UgcVideoServiceBackend.SearchRes>> call, Response<List<UgcVideoServiceBackend.SearchRes>> response) {
                    // A non-2xx response or an empty body shows a toast with the HTTP message and
                    // leaves the list unchanged.
                    if (!response.isSuccessful() || response.body() == null) {
                        ToastUtils.showActivityToast(SearchFragment.this.getActivity(), "网络异常：" +response.message());
                        return;
                    }

                    userAdapter.setNewData(response.body());
                    userAdapter.getLoadMoreModule().loadMoreEnd();
                }

                @Override
                public void handleFailure(Call<List<UgcVideoServiceBackend.SearchRes>> call, Throwable t) {
                    // A cancelled Retrofit call fails with an IOException whose message is
                    // "Canceled". It is ignored without a toast.
                    if (t instanceof IOException && "Canceled".equals(t.getMessage()))
                        return;

                    ToastUtils.showActivityToast(SearchFragment.this.getActivity(), "网络异常：" +t.getMessage());
                }
            });
    }

    /**
     * Does the same as loadHotUsers for the video grid, using hotVideoList and videoAdapter.
     */
    public final void loadHotVideos() {
        Call<List<FeedVideoItem>> call = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).hotVideoList();
        if (call != null)
            call.enqueue(new ActivityCallback<List<FeedVideoItem>>(getActivity()) {
                @Override
                public void handleResponse(Call<List<FeedVideoItem>> call, Response<List<FeedVideoItem>> response) {
                    if (!response.isSuccessful() || response.body() == null) {
                        ToastUtils.showActivityToast(SearchFragment.this.getActivity(), "网络异常：" +response.message());
                        return;
                    }

                    videoAdapter.setNewData(response.body());
                    videoAdapter.getLoadMoreModule().loadMoreEnd();
                }

                @Override
                public void handleFailure(Call<List<FeedVideoItem>> call, Throwable t) {
                    if (t instanceof IOException && "Canceled".equals(t.getMessage()))
                        return;

                    ToastUtils.showActivityToast(SearchFragment.this.getActivity(), "网络异常：" +t.getMessage());
                }
            });
    }

    /**
     * Requests one page of ten users for searchKeyword. For example, a refresh sends offset 0 and
     * ten rows arrive, so searchResults holds 10. The next load-more then sends offset 10, and if
     * four rows come back, the count of four is below ten, so loadMoreEnd stops further paging.
     * The what argument is not used in the request.
     */
    public final void fetchUsers(int what, boolean loadMore) {
        boolean refresh;
        if (loadMore && !loadingMore) {
            loadingMore = true;
        }
        if (!loadMore) {
            loadingMore = false;
            refresh = true;
        } else {
            refresh = false;
        }

        // A refresh always starts at 0. A load-more starts at the current accumulated count, or 0
        // if nothing has loaded yet.
        int offset = refresh ? 0 : (searchResults == null ? 0 : searchResults.size());
        // The query text is the submitted searchKeyword, not the live input field, so paging after
        // the user edits the field keeps the query that matches the offset.
        Call<List<UgcVideoServiceBackend.SearchRes>> call = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).searchList(DeviceInfoUtils.getUuid(getContext()), searchKeyword, offset, 10, 0);
        if (call != null)
            call.enqueue(new ActivityCallback<List<UgcVideoServiceBackend.SearchRes>>(getActivity()) {
                @Override
                public void handleResponse(Call<List<UgcVideoServiceBackend.SearchRes>> call, Response<List<UgcVideoServiceBackend.SearchRes>> response) {
                    // A refresh starts a new LinkedList, so earlier pages are dropped. A load-more
                    // only creates the list if none exists yet.
                    if (response.isSuccessful() && response.body() != null) {
                        if (refresh)
                            searchResults = new LinkedList<>();
                        else if (searchResults == null)
                            searchResults = new LinkedList<>();

                        searchResults.addAll(response.body());

                        // A refresh replaces what the adapter shows, including the hot list, while
                        // a load-more appends to it.
                        if (refresh)
                            userAdapter.setNewData(response.body());
                        else
                            userAdapter.addData(response.body());

                        // Only load-more calls update the footer state. A full page of ten calls
                        // loadMoreComplete so that the module can ask again, and a short or empty
                        // page ends paging.
                        if (loadMore) {
                            if (response.body().isEmpty() || response.body().size() < 10) {
                                userAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                userAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }

                        // The keyboard is hidden once results arrive, using the decor view's
                        // window token. peekDecorView returns null if the decor has not been
                        // created yet, and that case is skipped.
                        InputMethodManager imm = (InputMethodManager) SearchFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        View currentFocus = SearchFragment.this.getActivity().getWindow().peekDecorView();
                        if (null != currentFocus) {
                            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }

                        // The empty layout is set only when the accumulated list is empty, which
                        // in practice means the first page came back with nothing.
                        if (searchResults.isEmpty()) {
                            userAdapter.setEmptyView(R.layout.user_item_empty);
                        }
                    } else {
                        // A failed load-more marks the footer as failed so that it can be retried,
                        // and a toast shows the HTTP message.
                        if (loadMore) { userAdapter.getLoadMoreModule().loadMoreFail(); }
                        ToastUtils.showActivityToast(SearchFragment.this.getActivity(), "网络异常：" +response.message());
                    }

                }

                @Override
                public void handleFailure(Call<List<UgcVideoServiceBackend.SearchRes>> call, Throwable t) {
                    // loadMoreFail runs before the cancel check, so a cancelled load-more still
                    // resets the footer, even though it shows no toast.
                    if (loadMore) { userAdapter.getLoadMoreModule().loadMoreFail(); }

                    if (t instanceof IOException && "Canceled".equals(t.getMessage()))
                        return;
                    ToastUtils.showActivityToast(SearchFragment.this.getActivity(), "网络异常：" +t.getMessage());
                }
            });
    }

    /**
     * Mirrors fetchUsers for videos: it uses videoResults, searchvideoList, and videoAdapter. It
     * sends 1 where the user search sends 0 as its last argument, and it does not hide the
     * keyboard.
     */
    public final void fetchVideos(int what, boolean loadMore) {
        boolean refresh = !loadMore;
        // Same offset rule as in fetchUsers: 0 on refresh, otherwise the number of videos already
        // collected.
        int offset = refresh ? 0 : (videoResults == null ? 0 : videoResults.size());
        Call<List<FeedVideoItem>> call = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).searchvideoList(DeviceInfoUtils.getUuid(getContext()), searchKeyword, offset, 10, 1);
        if (call != null)
            call.enqueue(new ActivityCallback<List<FeedVideoItem>>(getActivity()) {
                @Override
                public void handleResponse(Call<List<FeedVideoItem>> call, Response<List<FeedVideoItem>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (refresh)
                            videoResults = new LinkedList<>();
                        else if (videoResults == null)
                            videoResults = new LinkedList<>();

                        videoResults.addAll(response.body());

                        if (refresh)
                            videoAdapter.setNewData(response.body());
                        else
                            videoAdapter.addData(response.body());

                        if (loadMore) {
                            if (response.body().isEmpty() || response.body().size() < 10) {
                                videoAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                videoAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }

                        if (videoResults.isEmpty()) {
                            videoAdapter.setEmptyView(R.layout.user_item_empty);
                        }
                    } else {
                        if (loadMore) { videoAdapter.getLoadMoreModule().loadMoreFail(); }
                        ToastUtils.showActivityToast(SearchFragment.this.getActivity(), "网络异常：" +response.message());
                    }

                }

                @Override
                public void handleFailure(Call<List<FeedVideoItem>> call, Throwable t) {
                    if (loadMore) { videoAdapter.getLoadMoreModule().loadMoreFail(); }

                    if (t instanceof IOException && "Canceled".equals(t.getMessage()))
                        return;
                    ToastUtils.showActivityToast(SearchFragment.this.getActivity(), "网络异常：" +t.getMessage());
                }
            });
    }

    public final void checkActivity() {
        boolean activityOK = (getActivity() != null && !getActivity().isFinishing());
        if (activityOK)
            activityOK = !getActivity().isDestroyed();
    }

    /**
     * The first argument must be a String or null, because another type throws ClassCastException
     * at the cast. The second and third arguments are not read.
     */
    @Override
    public void onEventData(Object first, Object second, Object third) {
        uid = (String) first;
        if (Strings.isNullOrEmpty(uid))
            uid = AppServer.getUid();
        if (uid.equals(AppServer.getUid())) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        checkActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be inflated first, since every findView call below reads from rootView.
        rootView = inflater.inflate(R.layout.search_view, container, false);

        searchInput = findView(R.id.searchTextView);
        userRecycler = findView(R.id.recyclerview);
        userRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        userAdapter = new QuickAdapter();
        userAdapter.addChildClickViewIds(R.id.iv_head);
        userAdapter.addChildClickViewIds(R.id.tv_nickname);
        userAdapter.addChildClickViewIds(R.id.tv_uid);
        userAdapter.addChildClickViewIds(R.id.tv_followers);
        userAdapter.addChildClickViewIds(R.id.addFollow);
        userRecycler.setAdapter(userAdapter);
        // Load-more is enabled, but not when the list does not fill the screen, so a short list
        // does not fire a page request right away.
        userAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Headers and footers stay visible together with the empty view set after an empty search.
        userAdapter.setFooterWithEmptyEnable(true);
        userAdapter.setHeaderWithEmptyEnable(true);
        userAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // The user list starts hidden because tab 0, the video tab, is selected at start.
        userRecycler.setVisibility(View.GONE);

        videoRecycler = findView(R.id.videorecylervidew);
        videoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        videoAdapter = new VideoQuickAdapter();
        videoRecycler.setAdapter(videoAdapter);
        videoAdapter.getLoadMoreModule().setEnableLoadMore(true);
        videoAdapter.setFooterWithEmptyEnable(true);
        videoAdapter.setHeaderWithEmptyEnable(true);
        videoAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        tabLayout = findView(R.id.item_group);

        // Tab 0 is selected before the listener is added, so this first selection triggers no
        // fetch.
        tabLayout.getTabAt(0).select();
        tabLayout.setTabRippleColorResource(R.color.trans);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is videos and position 1 is users. Any other position does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        userRecycler.setVisibility(View.GONE);
                        videoRecycler.setVisibility(View.VISIBLE);

                        // A search runs here only when the tab is stale from a keyword submitted
                        // on the other tab. The flag is set back to true first, so reselecting the
                        // tab does not repeat the search.
                        if (!videosLoaded) {
                            videosLoaded = true;
                            // Clearing the list and passing loadMore false both make the next
                            // request start at offset 0.
                            if (videoResults != null)
                                videoResults.clear();
                            fetchVideos(0, false);

                        }


                        break;
                    case 1:
                        videoRecycler.setVisibility(View.GONE);
                        userRecycler.setVisibility(View.VISIBLE);

                        if (!usersLoaded) {
                            usersLoaded = true;
                            if (searchResults != null)
                                searchResults.clear();
                            fetchUsers(0, false);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                openUserVideos(adapter, view, position);
            }
        });

        // The module calls this when the grid scrolls to its footer, and it asks for the page
        // after the videos already collected.
        videoAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fetchVideos(0, true);
            }
        });

        userAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The follow button sends a follow request. Any other registered child view, such
                // as the avatar, nickname, uid or follower count, opens that user's profile.
                if (view.getId() == R.id.addFollow) {
                    UgcVideoServiceBackend.SearchRes item = (UgcVideoServiceBackend.SearchRes) adapter.getItem(position);
                    TextView addFollowButton = view.findViewById(R.id.addFollow);
                    // An empty uid sends nothing. The button is disabled before the request to
                    // block repeated taps, and it is enabled again on any failure.
                    if (!item.uid.isEmpty()) {
                        addFollowButton.setEnabled(false);
                        // The button captured here is the view that was tapped. If the row has
                        // been recycled by the time the reply arrives, the update lands on
                        // whatever item that view now shows.
                        NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class)
                                .follow(item.uid, "", "", 0L)
                                .enqueue(new Callback<Void>() {
                                    @Override
                                    public void onResponse(Call<Void> call, Response<Void> response) {
                                        if (response.isSuccessful()) {
                                            // Success marks the item as followed and updates this
                                            // visible view, so rebinding the row keeps the state.
                                            item.follow = 1;
                                            addFollowButton.setBackgroundResource(R.drawable.list_item_task_normal_button_disable);
                                            addFollowButton.setText("已关注");
                                            addFollowButton.setTextColor(Color.rgb(128, 128, 128));
                                        } else {
                                            // The request reached the server but was rejected, so
                                            // the row stays unfollowed and can be tried again.
                                            ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                                            addFollowButton.setEnabled(true);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Void> call, Throwable t) {
                                        ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                                        addFollowButton.setEnabled(true);
                                    }
                                })
                        ;
                    }
                } else {
                    // The item is cast to SearchRes because this listener belongs to userAdapter.
                    // The profile event carries only the uid.
                    UgcVideoServiceBackend.SearchRes item = (UgcVideoServiceBackend.SearchRes) adapter.getItem(position);
                    EventBus.getDefault().post(new NavigateEvent("profile", item.uid));
                }
            }
        });

        userAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fetchUsers(0, true);
            }
        });

        // Runs the same steps as the keyboard search action below, so the two handlers need to
        // change together. An empty input is ignored, and both searchKeyword and the lists stay as
        // they are.
        TextView selectCityView = findView(com.kwad.sdk.R.id.search_go_btn);
        selectCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchInput.getText().length() > 0) {
                    searchKeyword = searchInput.getText().toString();
                    // Both tabs are first marked stale. The selected tab is then marked fresh and
                    // fetched at once, and the other tab fetches when it is next selected.
                    videosLoaded = usersLoaded = false;
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        videosLoaded = true;
                        if (videoResults != null)
                            videoResults.clear();
                        fetchVideos(0, false);
                    }
                    else {
                        usersLoaded = true;
                        if (searchResults != null)
                            searchResults.clear();
                        fetchUsers(0, false);
                    }
                }
            }
        });

        // Hides the keyboard, clears both result lists and the input, then calls close(). The
        // adapter contents and searchKeyword are left as they are.
        findView(com.alralin.empay.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = getActivity().getWindow().peekDecorView();
                if (null != currentFocus) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }

                if (searchResults != null)
                    searchResults.clear();

                if (videoResults != null)
                    videoResults.clear();

                searchInput.setText("");
                close();
            }
        });

        // Applies the same search logic when the keyboard's search key is pressed.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for the search action consumes it even when the input is empty.
                // Other actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchInput.getText().length() > 0) {
                        searchKeyword = searchInput.getText().toString();
                        videosLoaded = usersLoaded = false;
                        if (tabLayout.getSelectedTabPosition() == 0) {
                            videosLoaded = true;
                            if (videoResults != null)
                                videoResults.clear();
                            fetchVideos(0, false);
                        }
                        else {
                            usersLoaded = true;
                            if (searchResults != null)
                                searchResults.clear();
                            fetchUsers(0, false);
                        }
                    }
                    return true;
                }
                return false;
            }
        });


        // The hot lists load on every view creation, and by this point both adapters exist for the
        // callbacks to fill.
        loadHotVideos();
        loadHotUsers();

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Restyles the status bar whenever the fragment becomes visible again after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyStatusBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBar();
    }

    /**
     * Hands uid back as the first payload value. It is null if onEventData has not run yet.
     */
    @Override
    public Payload createPayload() {
        Payload payload = new Payload();
        payload.first = uid;
        return payload;
    }
}
