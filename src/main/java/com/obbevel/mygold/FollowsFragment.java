/*
 * Shows the current user's followed feed items in a two-column grid, fetched ten at a time from
 * the follow endpoint. onCreateView builds the grid, wires pull-to-refresh and scroll-to-bottom
 * paging to fetchFollows, and starts the first load. Showing the fragment again reloads the list
 * from the start. fetchFollows either replaces the list from offset zero or appends a page at an
 * offset equal to the rows already held, then updates the refresh spinner and the load-more state.
 * Each cell shows the item's image, avatar and a relative publish time, and tapping a cell posts a
 * profile navigation event.
 */
package com.obbevel.mygold;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;

import events.NavigateEvent;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class FollowsFragment extends BaseFragment {
  public View rootView;
  public RecyclerView recyclerView;
  public QuickAdapter adapter;
  public SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Restores the non-fullscreen status bar, but only while this fragment is visible, so a hidden
   * fragment does not change the bar of the screen the user is looking at.
   */
  public void showStatusBar() {
    if (isHidden()) {
      return;
    }
    StatusBarUtils.setStatusBarMode(getActivity(), false);
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * Looks up views inside the inflated layout, with the return type inferred from the caller;
   * valid only after onCreateView has set rootView.
   */
  public final <T extends View> T findView(int id) {
    return rootView.findViewById(id);
  }

  public final void afterLoad() {
  }

  @Override
  public void onEventData(Object type, Object data, Object data2) {
    afterLoad();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_follows, container, false);
    recyclerView = findView(R.id.recycler_view);
    // Two cells per row.
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    adapter = new QuickAdapter();
    recyclerView.setAdapter(adapter);

    adapter.setOnItemChildClickListener((adapter, view, position) -> {
      final int id = view.getId();
      switch (id) {
        default:
          break;
      }
    });

    adapter.setOnItemClickListener((adapter, view, position) -> onFollowItemClick(adapter, view, position));
    // Scrolling to the end of the list requests the next page, which is appended after the rows
    // already loaded.
    adapter.getLoadMoreModule().setOnLoadMoreListener(() -> fetchFollowsFor(FollowsFragment.this, true));
    swipeRefreshLayout = findView(R.id.swipeLayout);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Pull-to-refresh reloads from offset zero and replaces the list.
        fetchFollowsFor(FollowsFragment.this, false);
      }
    });
    // Keeps paging from firing when the first page does not fill the screen.
    adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    adapter.setEmptyView(R.layout.list_item_empty);
    // The first load starts at offset zero and replaces the list's contents.
    fetchFollows(false);
    afterLoad();
    return rootView;
  }

  /**
   * Set when a next-page fetch starts and cleared by a reload.
   */
  public boolean isLoadingMore = false;

  /**
   * When next is true, a page is appended starting at the current row count; when it is false, the
   * list reloads from zero and its rows are replaced. For example, with 20 rows loaded, a next
   * fetch asks for offset 20 and size 10.
   */
  public final void fetchFollows(boolean next) {
    boolean reload = true;
    if (next) {
      if (!isLoadingMore) {
        isLoadingMore = true;
      }
      reload = false;
    } else {
      isLoadingMore = false;
    }

    int offset = 0;
    if (!reload) {
      offset = adapter.getData().size();
    }

    final int size = 10;
    // Captured as a final copy because the callback runs later, when the call completes.
    final boolean replaceData = reload;
    final Call<List<FeedVideoItem>> call = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).getMyFollow(offset, size);

    if (call != null) {
      call.enqueue(new ActivityCallback<List<FeedVideoItem>>(getActivity()) {
        @Override
        public void handleFailure(Call<List<FeedVideoItem>> call, Throwable e) {
          // The spinner stops on every outcome, and a failed page marks load-more as failed so the
          // user can retry it.
          swipeRefreshLayout.setRefreshing(false);
          if (next) {
            adapter.getLoadMoreModule().loadMoreFail();
          }
          // A call that failed with an IOException whose message is exactly "Canceled" ends
          // quietly, without a toast.
          if (e instanceof IOException && "Canceled".equals(e.getMessage())) {
            return;
          }
          ToastUtils.showActivityToast(FollowsFragment.this.getActivity(), "网络异常：" + e.getMessage());
        }

        @Override
        public void handleResponse(Call<List<FeedVideoItem>> call, Response<List<FeedVideoItem>> response) {
          swipeRefreshLayout.setRefreshing(false);
          // A non-2xx status or a missing body is reported the same way as a network error.
          if (!response.isSuccessful() || response.body() == null) {
            if (next) {
              adapter.getLoadMoreModule().loadMoreFail();
            }
            ToastUtils.showActivityToast(FollowsFragment.this.getActivity(), "网络异常：" + response.message());
            return;
          }
          if (replaceData) {
            adapter.setNewData(response.body());
          } else {
            adapter.addData(response.body());
          }
          if (next) {
            // A short page ends paging: 7 rows against a size of 10 means there are no more pages,
            // while exactly 10 rows allows another request.
            if (response.body().isEmpty() || response.body().size() < size) {
              adapter.getLoadMoreModule().loadMoreEnd();
            } else {
              adapter.getLoadMoreModule().loadMoreComplete();
            }
          }
        }
      });
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Each time the fragment becomes visible, the list reloads from the start and the status bar
    // is restored.
    if (!hidden) {
      fetchFollows(false);
      showStatusBar();
    }
  }

  /**
   * Opens the tapped item's profile by posting a NavigateEvent with the item's uid, rid and key to
   * subscribers of the default EventBus.
   */
  public static void onFollowItemClick(BaseQuickAdapter adapter, View view, int position) {
    final FeedVideoItem item = (FeedVideoItem) adapter.getItem(position);
    EventBus.getDefault().post(new NavigateEvent("profile", item.uid,
        item.rid, item.key));
  }

  @Override
  public void onResume() {
    super.onResume();
    showStatusBar();
  }

  /**
   * Binds FeedVideoItem rows to the follow cell layout and supplies the load-more module that the
   * fragment's paging drives.
   */
  public static final class QuickAdapter extends BaseQuickAdapter<FeedVideoItem, BaseViewHolder> implements LoadMoreModule {
    public QuickAdapter() {
      super(R.layout.list_item_follow_video);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
      return createBaseViewHolder(parent, R.layout.list_item_follow_video);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
      return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedVideoItem item) {

      // The image and the avatar each load through the shared Picasso instance, and only when
      // their URL is non-empty.
      if (!Strings.isNullOrEmpty(item.img)) {
        final ImageView view = helper.getViewOrNull(R.id.image);
        NetworkHelper.getPicasso().load(item.img).into(view);
      }

      if (!Strings.isNullOrEmpty(item.avatar)) {
        final ImageView view = helper.getViewOrNull(R.id.avatar);
        NetworkHelper.getPicasso().load(item.avatar).into(view);
      }
      helper.setText(R.id.time, formatPublishTime(item.date));
    }
  }

  public static void fetchFollowsFor(FollowsFragment fragment, boolean next) {
    fragment.fetchFollows(next);
  }

  public static String formatPublishTime(String rawDate) {
    return formatTimeAgo(rawDate);
  }

  /**
   * Parses a "yyyy-MM-dd HH:mm:ss" time as GMT+8 and labels it by the largest nonzero unit among
   * years, months, days, hours and minutes, counting a month as 30 days and a year as 365. For
   * example, 45 days ago gives 0 years and 1 month, so the label is "1月前". A time 3 hours 20
   * minutes ago gives "3小时前". Anything under a minute, or in the future, gives "刚刚" because every
   * difference is then zero or negative.
   */
  public static String formatTimeAgo(String date) {
    final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    formatter.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    try {
      Date pubDate = formatter.parse(date);
      long diff = new Date().getTime() - pubDate.getTime();
      long diffDays = diff / (24 * 60 * 60 * 1000);
      long diffYears = diffDays / 365;
      long diffMonths = diffDays / 30;
      // Removes the whole days so that hours and minutes count only the remainder.
      diff = diff - diffDays * 24 * 60 * 60 * 1000;
      try {
        long diffHours = diff / (60 * 60 * 1000);
        diff = diff - diffHours * 60 * 60 * 1000;
        long diffMinutes = diff / (60 * 1000);
        if (diffYears > 0) {
          return diffYears + "年前";
        } else if (diffMonths > 0) {
          return diffMonths + "月前";
        } else if (diffDays > 0) {
          return diffDays + "天前";
        } else if (diffHours > 0) {
          return diffHours + "小时前";
        } else if (diffMinutes > 0) {
          return diffMinutes + "分钟前";
        }
        return "刚刚";
      } catch (Exception error) {
      }
    } catch (Exception error) {
    }
    // Reached only when parsing throws, so an unreadable date shows as an empty label.
    return "";
  }
}
