/*
 * Shows a user's two people lists, one per tab, each loaded page by page from the backend and
 * rendered with a follow/unfollow button per row. onEventData stores the target user id and
 * nickname, then refreshData resets both caches and fetches the first page of each list. Tab
 * selection swaps which RecyclerView is visible and loads that list only if its cache is empty.
 * Scrolling to the end calls the adapter's load-more hook, which requests the next page using the
 * cached list size as the offset. Tapping a row's avatar, nickname or id clears both caches and
 * posts a navigation event to that user's home.
 */
package com.obbevel.mygold;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.comment.CircleImageView;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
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

/**
 * Fragment holding two parallel list stacks (RecyclerView, adapter, cached list, paging flag) that
 * share one user id and differ only in the type value sent to getUserList: 0 for the like stack, 1
 * for the follow stack.
 */
public class FollowListFragment extends BaseFragment {
    public View rootView;
    public RecyclerView likeRecycler;
    public RecyclerView followRecycler;
    public QuickAdapter likeAdapter;
    public QuickAdapter followAdapter;
    /**
     * Rows loaded so far for each tab. Their size is the offset for the next page request, and
     * null or empty means the next load restarts at offset 0.
     */
    public List<UgcVideoServiceBackend.SearchRes> likeList;
    public List<UgcVideoServiceBackend.SearchRes> followList;

    /**
     * True while a stack is paging forward. The follow loader uses its flag to decide whether to
     * report load-more complete, end or fail.
     */
    public boolean likeLoadingMore = false;
    public boolean followLoadingMore = false;

    /**
     * Set only by onEventData. Every getUserList request sends it, so a load before the first
     * event sends null.
     */
    public String userId;
    public String nickname;
    public TabLayout tabLayout;

    /**
     * Leaves the window alone while the fragment is hidden. Otherwise it turns on the light status
     * bar and clears FLAG_FULLSCREEN, undoing a fullscreen mode another screen may have set.
     */
    public void restoreWindowFlags() {
        if (isHidden()) {
            return;
        }
        final Activity activity = getActivity();
        StatusBarUtils.setStatusBarLightMode(getActivity(), true);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Looks views up inside rootView only, so it is valid only after onCreateView has assigned
     * rootView. The cast is unchecked, so a wrong target type fails at the assignment.
     */
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.activity_follows, container, false);
        // The like stack starts hidden, because tab 0 is the follow tab.
        likeRecycler = findViewById(R.id.likerecv);
        likeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        likeAdapter = new QuickAdapter();
        // Registers these child views so a tap on them reaches the OnItemChildClickListener below
        // instead of the row click.
        likeAdapter.addChildClickViewIds(R.id.iv_head);
        likeAdapter.addChildClickViewIds(R.id.tv_nickname);
        likeAdapter.addChildClickViewIds(R.id.tv_uid);
        likeAdapter.addChildClickViewIds(R.id.addFollow);
        likeRecycler.setAdapter(likeAdapter);
        // Header and footer stay visible even when the list shows its empty view, so the load-more
        // footer keeps working on an empty list.
        likeAdapter.getLoadMoreModule().setEnableLoadMore(true);
        likeAdapter.setFooterWithEmptyEnable(true);
        likeAdapter.setHeaderWithEmptyEnable(true);
        // 第一页如果不够一页就不显示没有更多数据布局
        likeAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        likeRecycler.setVisibility(View.GONE);

        // Built the same way as the like stack, but left visible because tab 0 shows it.
        followRecycler = findViewById(R.id.followrecv);
        followRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        followAdapter = new QuickAdapter();
        followAdapter.addChildClickViewIds(R.id.iv_head);
        followAdapter.addChildClickViewIds(R.id.tv_nickname);
        followAdapter.addChildClickViewIds(R.id.tv_uid);
        followAdapter.addChildClickViewIds(R.id.addFollow);
        followRecycler.setAdapter(followAdapter);
        followAdapter.getLoadMoreModule().setEnableLoadMore(true);
        followAdapter.setHeaderWithEmptyEnable(true);
        followAdapter.setFooterWithEmptyEnable(true);
        // 第一页如果不够一页就不显示没有更多数据布局
        followAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        // The nickname may already be set when the view is created again; onEventData also sets it
        // for views that already exist.
        TextView textView = findViewById(R.id.nickname);
        if(nickname != null) {
            textView.setText(nickname);
        }
        likeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Only the follow button changes follow state. Any other registered child (avatar,
                // nickname, uid) opens that user's home page.
                if(view.getId() == R.id.addFollow) {
                    UgcVideoServiceBackend.SearchRes searchRes = (UgcVideoServiceBackend.SearchRes)baseQuickAdapter.getItem(position);
                    final TextView addTextView = view.findViewById(R.id.addFollow);
                    // A row without a uid can't be followed, so the tap does nothing and the
                    // button stays enabled.
                    if (searchRes.uid.isEmpty()) {
                        return;
                    }
                    // Disabled until the request returns, so another tap can't send a second
                    // request while the first is still pending. Every callback path enables it
                    // again.
                    addTextView.setEnabled(false);
                    // The action is chosen from the button's current text, not from
                    // searchRes.follow. For example, "已关注" sends unFollow, and anything else sends
                    // follow.
                    if(addTextView.getText().toString().equals("已关注")) {
                        NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).unFollow(searchRes.uid, "", "", 0L).enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    // Updating the row model keeps the state when convert rebinds
                                    // this row after scrolling; the button is restyled by hand
                                    // because the adapter is not notified.
                                    searchRes.follow = 0;
                                    addTextView.setBackgroundResource(R.drawable.follow_bt_bg);
                                    addTextView.setText("+ 关注");
                                    addTextView.setTextColor(Color.rgb(255,255,255));
                                } else {
                                    ToastUtils.showActivityToast(getActivity(), "网络异常，请稍后再试");
                                }
                                addTextView.setEnabled(true);
                            }
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                ToastUtils.showActivityToast(getActivity(), "网络异常，请稍后再试");
                                addTextView.setEnabled(true);
                            }
                        });
                    }else {
                        NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).follow(searchRes.uid, "", "", 0L).enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    // Same styling convert applies for follow != 0, so a later
                                    // rebind looks the same as this update.
                                    searchRes.follow = 1;
                                    addTextView.setBackgroundResource(R.drawable.followed_bt_bg);
                                    addTextView.setText("已关注");
                                    addTextView.setTextColor(Color.parseColor("#FFBBBBBB"));
                                } else {
                                    ToastUtils.showActivityToast(getActivity(), "网络异常，请稍后再试");
                                }
                                addTextView.setEnabled(true);
                            }
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                ToastUtils.showActivityToast(getActivity(), "网络异常，请稍后再试");
                                addTextView.setEnabled(true);
                            }
                        });
                    }
                }else {
                    // Both caches are emptied before leaving, so coming back with either list
                    // empty makes the next tab selection or load-more start again from offset 0.
                    if (likeList!=null) {
                        likeList.clear();
                    }
                    if (followList!=null) {
                        followList.clear();
                    }
                    UgcVideoServiceBackend.SearchRes searchRes = (UgcVideoServiceBackend.SearchRes)baseQuickAdapter.getItem(position);
                    // Hands the navigation to an EventBus subscriber, with the tapped row's uid as
                    // the target.
                    EventBus.getDefault().post(new NavigateEvent("user_home", searchRes.uid));
                }

            }
        });
        likeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passing false when the cache is empty turns a load-more into a fresh first-page
                // load. For example, after the caches are cleared, scrolling down reloads offset 0
                // and does not append.
                loadLikesPage(likeList != null && !likeList.isEmpty(), 0);
            }
        });
        // Same handling as the like stack, except that a tap here changes rows of the follow list.
        followAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                if(view.getId() == R.id.addFollow) {
                    UgcVideoServiceBackend.SearchRes searchRes = (UgcVideoServiceBackend.SearchRes)baseQuickAdapter.getItem(position);
                    final TextView addTextView = view.findViewById(R.id.addFollow);
                    if (searchRes.uid.isEmpty()) {
                        return;
                    }
                    addTextView.setEnabled(false);
                    if(addTextView.getText().toString().equals("已关注")) {
                        NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).unFollow(searchRes.uid, "", "", 0L).enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    searchRes.follow = 0;
                                    addTextView.setBackgroundResource(R.drawable.follow_bt_bg);
                                    addTextView.setText("+ 关注");
                                    addTextView.setTextColor(Color.rgb(255,255,255));
                                } else {
                                    ToastUtils.showActivityToast(getActivity(), "网络异常，请稍后再试");
                                }
                                addTextView.setEnabled(true);
                            }
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                ToastUtils.showActivityToast(getActivity(), "网络异常，请稍后再试");
                                addTextView.setEnabled(true);
                            }
                        });
                    }else {
                        NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).follow(searchRes.uid, "", "", 0L).enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    searchRes.follow = 1;
                                    addTextView.setBackgroundResource(R.drawable.followed_bt_bg);
                                    addTextView.setText("已关注");
                                    addTextView.setTextColor(Color.parseColor("#FFBBBBBB"));
                                } else {
                                    ToastUtils.showActivityToast(getActivity(), "网络异常，请稍后再试");
                                }
                                addTextView.setEnabled(true);
                            }
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                ToastUtils.showActivityToast(getActivity(), "网络异常，请稍后再试");
                                addTextView.setEnabled(true);
                            }
                        });
                    }
                }else {
                    if (likeList!=null) {
                        likeList.clear();
                    }
                    if (followList!=null) {
                        followList.clear();
                    }
                    UgcVideoServiceBackend.SearchRes searchRes = (UgcVideoServiceBackend.SearchRes)baseQuickAdapter.getItem(position);
                    EventBus.getDefault().post(new NavigateEvent("user_home", searchRes.uid));
                }
            }
        });
        followAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same logic as the like stack, but type 1 selects the follow list on the backend.
                loadFollowsPage(followList != null && !followList.isEmpty(), 1);
            }
        });

        ImageView back = findViewById(com.alralin.empay.R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caches are cleared before close so that a reused instance loads fresh pages.
                if (likeList!=null) {
                    likeList.clear();
                }
                if (followList!=null) {
                    followList.clear();
                }
                close();
            }
        });

        tabLayout = findViewById(R.id.item_group);
        // This selection happens before the listener is attached, so it starts no load. The first
        // data arrives through onEventData and refreshData.
        tabLayout.getTabAt(0).select();
        tabLayout.setTabRippleColorResource(R.color.trans);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        likeRecycler.setVisibility(View.GONE);
                        followRecycler.setVisibility(View.VISIBLE);
                        // Loads only when the cache is empty, so switching back and forth between
                        // tabs keeps already loaded pages and sends no new request.
                        if(followList == null || followList.isEmpty()) {
                            loadFollowsPage(false, 1);
                        }
                        break;
                    case 1:
                        likeRecycler.setVisibility(View.VISIBLE);
                        followRecycler.setVisibility(View.GONE);
                        if(likeList == null || likeList.isEmpty()) {
                            loadLikesPage(false, 0);
                        }

                        break;
                    default:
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

        return rootView;
    }

    /**
     * Does nothing once the activity is gone or finishing, because the callbacks would toast on
     * it. Otherwise it clears both caches and paging flags, then requests the first page of both
     * lists in parallel. Each request replaces its adapter data when it returns.
     */
    public final void refreshData() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()){
            return;
        }
        if (likeList != null) {
            likeList.clear();
        }
        if (followList!=null) {
            followList.clear();
        }
        likeLoadingMore = false;
        followLoadingMore = false;

        loadFollowsPage(false, 1);
        loadLikesPage(false, 0);
    }

    @Override
    public void onEventData(Object first, Object second, Object third) {
        // The event's first and second values must be Strings (or null), or the casts throw. They
        // are the same two slots that createPayload fills.
        userId = (String)first;
        nickname = (String)second;
        TextView textView = findViewById(R.id.nickname);
        if(nickname != null) {
            textView.setText(nickname);
        }
        refreshData();
    }

    /**
     * backOrNext true appends the next page, false reloads from the start. The type value is
     * passed straight to getUserList as its last argument.
     */
    public final void loadLikesPage(boolean backOrNext, int type) {
        if (backOrNext && !likeLoadingMore) {
            likeLoadingMore = true;
        }

        if (!backOrNext) {
            likeLoadingMore = false;
        }

        // The offset is the count of cached rows. For example, with 20 rows cached the next page
        // asks for rows 20 to 29 (page size 10), and a reload always asks for offset 0.
        int offset = likeList == null ? 0 : likeList.size();
        if (!backOrNext)
            offset = 0;

        // The page size is fixed at 10, and the checks below compare page sizes against this same
        // 10.
        Call<List<UgcVideoServiceBackend.SearchRes>> callUserList = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).getUserList(userId, offset, 10, type);
        if (callUserList != null) {
            callUserList.enqueue(new ActivityCallback<List<UgcVideoServiceBackend.SearchRes>>(getActivity()) {
                @Override
                public void handleResponse(Call<List<UgcVideoServiceBackend.SearchRes>> call, Response<List<UgcVideoServiceBackend.SearchRes>> response) {
                    // A successful response with a null body falls into the error branch and shows
                    // response.message().
                    if (response.isSuccessful() && response.body() != null) {
                        // A fresh load always swaps in a new cache. An append creates one only if
                        // the cache was cleared to null in the meantime.
                        if (backOrNext) {
                            if (likeList == null) {
                                likeList = new LinkedList<>();
                            }
                        } else {
                            likeList = new LinkedList<>();
                        }
                        // likeList holds the rows for offset counting, and the adapter holds the
                        // rows it shows. A fresh load sets both to the response, and an append
                        // adds the page to both.
                        likeList.addAll(response.body());
                        if (!backOrNext) {
                            likeAdapter.setNewData(response.body());
                        } else {
                            likeAdapter.addData(response.body());
                        }
                        if (backOrNext) {
                            // A full page of 10 means more may follow. For example, 10 rows leaves
                            // load-more armed, while 7 or 0 rows shows the end of the list.
                            if (!response.body().isEmpty() && response.body().size() >= 10) {
                                likeAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                likeAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                        // Shown only after a successful load that leaves the cache empty, such as
                        // a user with no entries.
                        if (likeList.isEmpty()) {
                            likeAdapter.setEmptyView(R.layout.user_item_empty);
                        }
                    } else {
                        // Only a load-more has a pending footer state to mark as failed; a
                        // first-page failure shows just the toast.
                        if (backOrNext) {
                            likeAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        ToastUtils.showActivityToast(getActivity(), "网络异常：" + response.message());
                    }
                }

                @Override
                public void handleFailure(Call<List<UgcVideoServiceBackend.SearchRes>> call, Throwable t) {
                    if (backOrNext) {
                        likeAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    // A request that was cancelled fails with this message. It still resets the
                    // footer above, but it skips the toast.
                    if (t instanceof IOException && "Canceled".equals(t.getMessage())) {
                        // 请求取消
                        return;
                    }
                    ToastUtils.showActivityToast(getActivity(), "网络异常：" + t.getMessage());
                }
            });
        }

    }

    /**
     * Mirrors loadLikesPage for the follow stack. The difference is that the footer updates check
     * followLoadingMore rather than backOrNext.
     */
    public final void loadFollowsPage(boolean backOrNext, int type) {
        if (backOrNext && !followLoadingMore) {
            followLoadingMore = true;
        }

        if (!backOrNext) {
            followLoadingMore = false;
        }

        int offset = followList == null ? 0 : followList.size();
        if (!backOrNext)
            offset = 0;

        Call<List<UgcVideoServiceBackend.SearchRes>> callUserList = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).getUserList(userId, offset, 10, type);
        if (callUserList != null) {
            callUserList.enqueue(new ActivityCallback<List<UgcVideoServiceBackend.SearchRes>>(getActivity()) {
                @Override
                public void handleResponse(Call<List<UgcVideoServiceBackend.SearchRes>> call, Response<List<UgcVideoServiceBackend.SearchRes>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (backOrNext) {
                            if (followList == null) {
                                followList = new LinkedList<>();
                            }
                        } else {
                            followList = new LinkedList<>();
                        }
                        followList.addAll(response.body());
                        if (!backOrNext) {
                            followAdapter.setNewData(response.body());
                        } else {
                            followAdapter.addData(response.body());
                        }
                        // followLoadingMore was set at the start of this call when backOrNext was
                        // true. A fresh load sets it to false, and then the footer is left
                        // untouched.
                        if (followLoadingMore) {
                            if (!response.body().isEmpty() && response.body().size() >= 10) {
                                followAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                followAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                        if (followList.isEmpty()) {
                            followAdapter.setEmptyView(R.layout.user_item_empty);
                        }
                    } else {
                        // Only a forward page marks the footer as failed. In every case the
                        // server's message is shown.
                        if (followLoadingMore) {
                            followAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        ToastUtils.showActivityToast(getActivity(), "网络异常：" + response.message());
                    }
                }

                @Override
                public void handleFailure(Call<List<UgcVideoServiceBackend.SearchRes>> call, Throwable t) {
                    if (followLoadingMore) {
                        followAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    if (t instanceof IOException && "Canceled".equals(t.getMessage())) {
                        // 请求取消
                        return;
                    }
                    ToastUtils.showActivityToast(getActivity(), "网络异常：" + t.getMessage());
                }
            });
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, restores the status bar and window flags that
        // another screen may have changed while this one was hidden.
        if (!hidden) {
            restoreWindowFlags();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on every resume, so returning from another activity restores the same window
        // state.
        restoreWindowFlags();
    }

    @Override
    public BaseFragment.Payload createPayload() {
        final Payload payload = new Payload();
        payload.first = userId;
        payload.second = nickname;
        return payload;
    }

    /**
     * Row adapter shared by both stacks. It implements LoadMoreModule, so getLoadMoreModule
     * returns the module built by addLoadMoreModule.
     */
    public static final class QuickAdapter extends BaseQuickAdapter<UgcVideoServiceBackend.SearchRes, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter() {
            // The layout id 0 is never inflated, because onCreateDefViewHolder below supplies the
            // real row layout.
            super(0);
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, UgcVideoServiceBackend.SearchRes item) {
            CircleImageView imageView = helper.getViewOrNull(R.id.iv_head);
            TextView addTextView = helper.getViewOrNull(R.id.addFollow);
            // An empty avatar string skips loading, so a recycled view can keep the previous row's
            // image.
            if (!item.avatar.isEmpty()) {
                NetworkHelper.getPicasso().load(item.avatar).into(imageView);
            }
            helper.setText(R.id.tv_uid,"用户ID:" + item.uid);
            helper.setText(R.id.tv_nickname,item.author);
            if (item.follow == 0) {
                addTextView.setBackgroundResource(R.drawable.follow_bt_bg);
                addTextView.setText("+ 关注");
                addTextView.setTextColor(Color.rgb(255,255,255));
            }else {
                addTextView.setBackgroundResource(R.drawable.followed_bt_bg);
                addTextView.setText("已关注");
                addTextView.setTextColor(Color.parseColor("#FFBBBBBB"));
            }
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return createBaseViewHolder(parent, R.layout.list_item_follows);
        }
    }

}
