/*
 * Shows the chat home screen: a list of chat and task entries fetched in pages from the chat
 * backend, a profile header, and a compact header that appears on scroll. refresh and
 * loadChatEnters send the request, and bindChatEnters fills both headers and then replaces,
 * appends to or merges into the adapter's list. Each incoming ChatMessage either updates its
 * matching row in place, or it leads to a merging reload and a sticky ActionPayload after a delay.
 * Only one such delayed post can be scheduled at a time. The loading, firstLoad and pendingNotify
 * flags are shared by these paths and decide which branch a response or message takes.
 */
package com.obbevel.mygold.chat;

import ui.popup.TextInfo;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.HelpActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.TasksServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisplayUtils;
import com.tencent.mmkv.MMKV;

import events.ActionPayload;
import events.NavigateEvent;
import events.LoginRequiredEvent;
import events.LoginEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements Refreshable {
  public RecyclerView recyclerView;
  public SwipeRefreshLayout swipeRefreshLayout;
  public QuickAdapter adapter;
  public View smallHeaderView;
  public View headerView;
  public View rootView;
  /**
   * True while a list request is in flight; loadChatEnters drops new calls until the callback
   * clears it on success, error status or failure.
   */
  public boolean loading;
  /**
   * Text shown by the button1 dialogs, taken from the abortText of the last successful response;
   * the dialog is skipped while it is null or empty.
   */
  public String tipText;
  /**
   * Created once and kept across view recreation; delayed chat notifications run on it and are
   * cancelled in onDestroyView.
   */
  public Handler handler;
  /**
   * Set only by postChatEvent; while true, the next successful response is merged into the current
   * rows instead of replacing them, and the flag is then cleared.
   */
  public boolean firstLoad;
  /**
   * Set while one delayed chat notification is scheduled, so later messages in that window are
   * dropped instead of scheduling more posts.
   */
  public boolean pendingNotify;

  /**
   * Showing or hiding the fragment goes through onResume; onResume refreshes only when the
   * fragment is visible, so hiding it starts no request.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    onResume();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_chat_home, container, false);
    // The handler survives view recreation, so the delayed posts it owns all go through one
    // instance.
    if (handler == null) {
      handler = new Handler();
    }
    swipeRefreshLayout = rootView.findViewById(R.id.swipeLayout);
    recyclerView = rootView.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    headerView = inflater.inflate(R.layout.fragment_chat_home_header, recyclerView, false);

    headerView.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new NavigateEvent("setting"));
      }
    });


    smallHeaderView = rootView.findViewById(R.id.small_header);

    adapter = new QuickAdapter();
    // In this version the row's image_box reports its own clicks, which the child click listener
    // below handles.
    if (AppServer.isDuoduoVersion()) {
      adapter.addChildClickViewIds(R.id.image_box);
    }
    // The footer is an empty 50dp frame, which adds blank space after the last row.
    adapter.setFooterWithEmptyEnable(false);
    View emptyView = new FrameLayout(getContext());
    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 50.0F)));
    adapter.setFooterView(emptyView);
    recyclerView.setAdapter(adapter);
    // The large profile header is only a list header outside this version; bindChatEnters still
    // writes to headerView in both versions.
    if (!AppServer.isDuoduoVersion()) {
      adapter.addHeaderView(headerView);
    }

    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's own action and parameters decide the destination.
        ChatsServiceBackend.ChatEnter chatEnter = (ChatsServiceBackend.ChatEnter) adapter.getItem(position);
        EventBus.getDefault().post(new NavigateEvent(chatEnter.action, chatEnter.param0, chatEnter.param1));
      }
    });
    if (AppServer.isDuoduoVersion()) {
      adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
          ChatsServiceBackend.ChatEnter chatEnter = (ChatsServiceBackend.ChatEnter) adapter.getItem(position);
          // Tapping the image of a row whose param0 is "user" opens that user's home with param1;
          // any other child click falls back to the row's own action.
          if (view.getId() == R.id.image_box && "user".equals(chatEnter.param0)) {
            EventBus.getDefault().post(new NavigateEvent("user_home", chatEnter.param1));
          } else {
            EventBus.getDefault().post(new NavigateEvent(chatEnter.action, chatEnter.param0, chatEnter.param1));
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

    // Scroll offset in pixels past which the compact header appears; for example, at a density of
    // 3 this is 180px.
    final float topAlpha = DisplayUtils.dip2px(getContext(), 60.0F);
    DisplayUtils.dip2px(getContext(), 170.0F);

    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(final @androidx.annotation.NonNull RecyclerView recyclerView, final int dx, final int dy) {
        if (!AppServer.isDuoduoVersion()) {
          int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
          // computeVerticalScrollOffset includes the list header, so the compact header shows once
          // the large header has mostly scrolled away.
          if (computeVerticalScrollOffset > topAlpha) {
            smallHeaderView.setVisibility(View.VISIBLE);
          } else {
            smallHeaderView.setVisibility(View.GONE);
          }
        }
        super.onScrolled(recyclerView, dx, dy);
      }
    });


    rootView.findViewById(R.id.more_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(HomeFragment.this.getContext(), HelpActivity.class);
        startActivity(intent);
      }
    });


    headerView.findViewById(R.id.go).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(HomeFragment.this.getContext(), HelpActivity.class);
        startActivity(intent);
      }
    });

    // setOnClickListener replaces any earlier listener on the same view, so the listener set on
    // this avatar further down is the one that runs.
    smallHeaderView.findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!AppServer.hasBaseLogged()) {
          EventBus.getDefault().post(new LoginRequiredEvent());
        } else {
          EventBus.getDefault().post(new NavigateEvent("chatmy"));
        }
      }
    });

    headerView.findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!AppServer.hasBaseLogged()) {
          EventBus.getDefault().post(new LoginRequiredEvent());
        } else {
          EventBus.getDefault().post(new NavigateEvent("my"));
        }
      }
    });

    smallHeaderView.findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!AppServer.hasBaseLogged()) {
          EventBus.getDefault().post(new LoginRequiredEvent());
        } else {
          EventBus.getDefault().post(new NavigateEvent("my"));
        }
      }
    });

    headerView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Nothing happens until a response has supplied a non-empty tipText.
        if (!Strings.isNullOrEmpty(HomeFragment.this.tipText)) {
          MessageDialog.show((AppCompatActivity) HomeFragment.this.getActivity(), "提示", HomeFragment.this.tipText).setMessageTextInfo(new TextInfo().setFontSize(17).setFontColor(getResources().getColor(R.color.main_color)));
        }
      }
    });

    smallHeaderView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!Strings.isNullOrEmpty(HomeFragment.this.tipText)) {
          MessageDialog.show((AppCompatActivity) HomeFragment.this.getActivity(), "提示", HomeFragment.this.tipText).setMessageTextInfo(new TextInfo().setFontSize(17).setFontColor(getResources().getColor(R.color.main_color)));
        }
      }
    });

    headerView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Withdrawal needs a logged-in user; otherwise a login request event is posted instead.
        if (!AppServer.hasBaseLogged()) {
          EventBus.getDefault().post(new LoginRequiredEvent());
        } else {
          EventBus.getDefault().post(new NavigateEvent("withdraw"));
        }
      }
    });

    smallHeaderView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!AppServer.hasBaseLogged()) {
          EventBus.getDefault().post(new LoginRequiredEvent());
        } else {
          EventBus.getDefault().post(new NavigateEvent("withdraw"));
        }
      }
    });


    // Starts the first page load as soon as the views exist; onResume also calls refresh, and the
    // loading flag drops that second call while this one is still in flight.
    refresh();

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isHidden()) {
      restoreStatusBar();
      refresh();
      // Ad records are only reported for a logged-in user.
      if (AppServer.hasBaseLogged()) {
        AdRewardHelper.reportAdRecords(getActivity());
      }
    }
  }

  @Override
  public void onDestroyView() {
    // Cancels any scheduled postChatEvent so it cannot touch the old views, and clears
    // pendingNotify so a message arriving after the view is recreated can schedule again.
    handler.removeCallbacksAndMessages(null);
    pendingNotify = false;
    super.onDestroyView();
  }

  public void restoreStatusBar() {
    // A hidden fragment leaves the status bar to whichever screen is visible.
    if (isHidden()) {
      return;
    }

    StatusBarUtils.setStatusBarStyle(getActivity(), false);
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 取消全屏设置
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void refresh() {
    loadChatEnters(false);
  }

  /**
   * Loads up to ten entries; with more set, the offset is the current row count (for example 20
   * rows give offset 20) and the page is appended, otherwise it starts from offset 0.
   */
  public final void loadChatEnters(final boolean more) {
    // Overlapping calls are dropped rather than queued; a firstLoad set by postChatEvent then
    // stays true and is applied to the next successful response.
    if (loading) {
      return;
    }
    loading = true;

    final int count = 10;

    ChatsServiceBackend backend = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
    final Call<ChatsServiceBackend.GetChatEntersRes> call = backend.getTasks(more ? adapter.getData().size() : 0, count);
    // The callback is tied to the host activity through ActivityCallback, and both paths clear the
    // swipe spinner and reset loading.
    call.enqueue(new ActivityCallback<ChatsServiceBackend.GetChatEntersRes>(getActivity()) {
      @Override
      public void handleFailure(Call<ChatsServiceBackend.GetChatEntersRes> call, Throwable t) {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showActivityToast(HomeFragment.this.getActivity(), "网络异常，请稍后再试");
        loading = false;
      }

      @Override
      public void handleResponse(Call<ChatsServiceBackend.GetChatEntersRes> call, Response<ChatsServiceBackend.GetChatEntersRes> response) {
        final ChatsServiceBackend.GetChatEntersRes data = response.body();
        swipeRefreshLayout.setRefreshing(false);
        if (response.isSuccessful() && data != null) {
          // tipText is overwritten on every successful response, including with null.
          tipText = data.abortText;
          bindChatEnters(data, more);
          // A response may also carry its own action, which is posted as navigation right after
          // the list is bound.
          if (!Strings.isNullOrEmpty(data.action)) {
            EventBus.getDefault().post(new NavigateEvent(data.action, data.param0, data.param1));
          }
        } else {
          // A 401 is not reported as a network error.
          if (response.code() != 401) {
            ToastUtils.showActivityToast(HomeFragment.this.getActivity(), "网络异常，请稍后再试");
          }
        }

        loading = false;
      }
    });
  }

  /**
   * Rows come in two kinds: "sign" rows use the sign-in layout with a progress bar and five packet
   * slots, and all other rows use the plain chat layout.
   */
  public static final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.ChatEnter, BaseViewHolder> {
    public QuickAdapter() {
      // The layout id of 0 is never inflated, because onCreateDefViewHolder chooses the layout
      // from the view type.
      super(0);
    }

    /**
     * Returns 1 for "sign" rows and 0 for any other type, including null.
     */
    @Override
    public int getDefItemViewType(int position) {
      ChatsServiceBackend.ChatEnter item = getData().get(position);
      if ("sign".equals(item.type)) {
        return 1;
      }
      return 0;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 1) {
        return createBaseViewHolder(parent, R.layout.list_item_task_withdraw);
      }
      return createBaseViewHolder(parent, R.layout.list_item_chat_task);
    }


    @Override
    public void convert(BaseViewHolder helper, ChatsServiceBackend.ChatEnter item) {
      // Every row gets the shared image, badge, time and text binding, and "sign" rows then also
      // get their packet slots.
      convertItem(helper, item);
      if ("sign".equals(item.type)) {
        convertSignPackets(helper, item);
      }
    }


    public void convertItem(BaseViewHolder helper, ChatsServiceBackend.ChatEnter item) {
      ImageView imageView = (ImageView) helper.getViewOrNull(R.id.image);
      // The size is reset to 50dp on each bind, because a recycled Lottie view may still have the
      // 60dp size from an earlier row.
      ViewUtils.setViewSize(imageView, DisplayUtils.dip2px(50.0F), DisplayUtils.dip2px(50.0F));
      if (imageView != null) {
        // Clears the image a recycled holder still shows from an earlier row, so a row with no
        // image stays blank.
        imageView.setImageDrawable(null);
        if (!Strings.isNullOrEmpty(item.image)) {
          // Known keywords map to bundled images; other values are treated as a URL, a ".json"
          // value being played as a Lottie animation when the view supports it and anything else
          // loaded through Picasso.
          if ("redpacket".equals(item.image)) {
            helper.setImageResource(R.id.image, R.mipmap.cps_food);
          } else if ("gua".equals(item.image)) {
            helper.setImageResource(R.id.image, R.mipmap.cps_coupon);
          } else if ("video".equals(item.image)) {
            helper.setImageResource(R.id.image, R.mipmap.tiktok);
          } else if ("answer".equals(item.image)) {
            helper.setImageResource(R.id.image, R.mipmap.easy);
          } else if ("game".equals(item.image)) {
            helper.setImageResource(R.id.image, R.mipmap.game2);
          } else if ("help".equals(item.image)) {
            helper.setImageResource(R.id.image, R.mipmap.icon_help);
          } else if ("idcard".equals(item.image)) {
            helper.setImageResource(R.id.image, R.mipmap.icon_red_warning);
          } else if (item.image.endsWith(".json") && imageView instanceof LottieAnimationView) {
            ViewUtils.setViewSize(imageView, DisplayUtils.dip2px(60.0F), DisplayUtils.dip2px(60.0F));
            ((LottieAnimationView) imageView).setAnimationFromUrl(item.image);
          } else {
            NetworkHelper.getPicasso().load(item.image).into(imageView);
          }
        }
      }
      // Styles other than 0, 1 and 2 leave whatever badge background the recycled view already
      // had.
      if (item.style == 0) {
        helper.setBackgroundResource(R.id.count, R.drawable.notify_message_button);
      } else if (item.style == 1) {
        helper.setBackgroundResource(R.id.count, R.drawable.notify_message_button2);
      } else if (item.style == 2) {
        helper.setBackgroundResource(R.id.count, R.drawable.notify_message_button3);
      }
      // An empty time removes the time view from layout, while an empty count only hides the badge
      // and keeps its space.
      if (Strings.isNullOrEmpty(item.time)) {
        helper.setGone(R.id.time, true);
        helper.setText(R.id.time, "");
      } else {
        helper.setVisible(R.id.time, true);
        helper.setText(R.id.time, Html.fromHtml(item.time));
      }
      if (Strings.isNullOrEmpty(item.count)) {
        helper.setVisible(R.id.count, false);
        helper.setText(R.id.count, "");
      } else {
        helper.setVisible(R.id.count, true);
        helper.setText(R.id.count, item.count);
      }
      TextView titleView = (TextView) helper.getViewOrNull(R.id.title);
      // Title and description are parsed as HTML, with null shown as empty text.
      titleView.setText(Html.fromHtml(Strings.nullToEmpty(item.title)));
      TextView descView = (TextView) helper.getViewOrNull(R.id.desc);
      descView.setText(Html.fromHtml(Strings.nullToEmpty(item.desc)));
    }

    public final void convertSignPackets(BaseViewHolder helper, ChatsServiceBackend.ChatEnter item) {
      // Each pair holds a packet slot's container and its caption view; there are always five
      // slots, whatever the length of the packets list.
      int[][] ids = {
          {R.id.packet_1, R.id.text1},
          {R.id.packet_2, R.id.text2},
          {R.id.packet_3, R.id.text3},
          {R.id.packet_4, R.id.text4},
          {R.id.packet_5, R.id.text5},
      };
      ProgressBar sign_progress = helper.getView(R.id.progress);
      sign_progress.setProgress(item.progress);
      for (int i = 0; i < ids.length; i++) {
        ViewGroup packetViewGroup = helper.getView(ids[i][0]);
        ViewGroup state3_group = packetViewGroup.findViewById(R.id.state3_text1);
        TextView state3_text2 = packetViewGroup.findViewById(R.id.state3_text2);
        TextView state3_text3 = packetViewGroup.findViewById(R.id.state3_text3);
        ImageView state3_image = packetViewGroup.findViewById(R.id.state3_image);
        TextView state1_text = packetViewGroup.findViewById(R.id.state1_text);
        ImageView state1_image = packetViewGroup.findViewById(R.id.state1_image);
        TextView state2_button = packetViewGroup.findViewById(R.id.state2_button);

        TextView text = helper.getView(ids[i][1]);

        // Every state view is hidden first, because recycled holders keep the visibility set for
        // an earlier row.
        state3_group.setVisibility(View.INVISIBLE);
        state3_text2.setVisibility(View.INVISIBLE);
        state3_text3.setVisibility(View.INVISIBLE);
        state3_image.setVisibility(View.INVISIBLE);
        state1_text.setVisibility(View.INVISIBLE);
        state1_image.setVisibility(View.INVISIBLE);
        state2_button.setVisibility(View.INVISIBLE);
        state1_image.setVisibility(View.INVISIBLE);
        text.setVisibility(View.INVISIBLE);

        // Packet state 1 shows the reward, state 2 shows the action button, and state 3 shows
        // title and reward; any other state shows only the caption. Slots beyond the list lose
        // their click listener and show only the state-1 image, for example slots 4 and 5 when
        // three packets are sent.
        if (item.packets != null && item.packets.size() > i) {
          TasksServiceBackend.PacketInfo packet = item.packets.get(i);
          if (packet.state == 1) {
            state1_image.setVisibility(View.VISIBLE);
            state1_text.setVisibility(View.VISIBLE);
            state1_text.setText(Strings.nullToEmpty(packet.reward));
          } else if (packet.state == 2) {
            state2_button.setVisibility(View.VISIBLE);
            state1_image.setVisibility(View.VISIBLE);
            state2_button.setText(Strings.nullToEmpty(packet.button));
          } else if (packet.state == 3) {
            state3_group.setVisibility(View.VISIBLE);
            state3_text2.setVisibility(View.VISIBLE);
            state3_text3.setVisibility(View.VISIBLE);
            state3_image.setVisibility(View.VISIBLE);
            state3_text3.setText(Strings.nullToEmpty(packet.title));
            state3_text2.setText(Strings.nullToEmpty(packet.reward));
          }

          text.setText(Html.fromHtml(Strings.nullToEmpty(packet.desc)));
          text.setVisibility(View.VISIBLE);
        } else {
          packetViewGroup.setOnClickListener(null);
          state1_image.setVisibility(View.VISIBLE);
        }
      }
    }

  }

  /**
   * Fills both headers from the response and then changes the list in one of three ways: merge
   * after a chat notification, append for a next page, or replace for a plain refresh.
   */
  public final void bindChatEnters(final ChatsServiceBackend.GetChatEntersRes data, boolean more) {
    List<ChatsServiceBackend.ChatEnter> items = data.items;
    ((TextView) headerView.findViewById(R.id.name)).setText(Strings.nullToEmpty(data.name));

    ImageView avatarView = headerView.findViewById(R.id.avatar);
    // With no avatar in the response, the image already shown is kept.
    if (!Strings.isNullOrEmpty(data.avatar)) {
      NetworkHelper.getPicasso().load(data.avatar).into(avatarView);
    }

    ImageView smallAvatarView = smallHeaderView.findViewById(R.id.avatar);
    if (!Strings.isNullOrEmpty(data.avatar)) {
      NetworkHelper.getPicasso().load(data.avatar).into(smallAvatarView);
    }

    ((TextView) headerView.findViewById(R.id.uid)).setText(Strings.nullToEmpty(data.uid));
    ((TextView) smallHeaderView.findViewById(R.id.score)).setText(Strings.nullToEmpty(data.scoreText));
    ((TextView) headerView.findViewById(R.id.score)).setText(Strings.nullToEmpty(data.scoreText));
    ((ProgressBar) headerView.findViewById(R.id.progress)).setProgress(data.progress);
    ((TextView) headerView.findViewById(R.id.lv_text)).setText(Strings.nullToEmpty(data.level));
    ((TextView) smallHeaderView.findViewById(R.id.lv_text)).setText(Strings.nullToEmpty(data.level));
    ((TextView) smallHeaderView.findViewById(R.id.money)).setText(Strings.nullToEmpty(data.money));
    ((TextView) headerView.findViewById(R.id.money)).setText(Strings.nullToEmpty(data.money));

    // The merge only looks at "chat" entries from the response; other entries in that response are
    // dropped and the current rows stay as they are.
    if (firstLoad) {
      firstLoad = false;
      if (items == null) {
        items = new ArrayList<>();
      }
      for (final ChatsServiceBackend.ChatEnter item : items) {
        if ("chat".equals(item.action)) {
          boolean found = false;
          for (ChatsServiceBackend.ChatEnter chatEnter : adapter.getData()) {
            // Matching compares the new entry's room ids, with null read as empty, against the
            // stored ids; a stored row with a null id never matches.
            if ("chat".equals(chatEnter.action)
                && Strings.nullToEmpty(item.param0).equals(chatEnter.param0)
                && Strings.nullToEmpty(item.param1).equals(chatEnter.param1)
            ) {
              // A matching row is updated in place and keeps its position; only time, desc, count,
              // image and title are copied.
              found = true;
              chatEnter.time = item.time;
              chatEnter.desc = item.desc;
              chatEnter.count = item.count;
              chatEnter.image = item.image;
              chatEnter.title = item.title;
              break;
            }
          }
          if (!found) {
            // Each unmatched room is inserted at the top in response order, so if rooms A then B
            // are both new, B ends up above A.
            adapter.addData(0, item);
          }
        }
      }

      adapter.notifyDataSetChanged();
    } else if (more) {
      // A next page that is empty or null leaves the list unchanged.
      if (items != null && !items.isEmpty()) {
        adapter.addData(data.items);
      }
    } else {
      adapter.setNewData(data.items);
    }
  }


  /**
   * Runs on the handler after the notification delay. It clears pendingNotify so the next message
   * can schedule again, and it sets firstLoad so the reload merges the latest room entries into
   * the current list.
   */
  private void postChatEvent(final ChatMessage msg) {
    pendingNotify = false;
    // 去加载任务列表
    firstLoad = true;
    loadChatEnters(false);
    ActionPayload payload = new ActionPayload();
    payload.type = msg.icon;
    payload.title = msg.title;
    payload.message = msg.desc;
    payload.action = "chat";
    payload.param0 = msg.roomType;
    payload.param1 = msg.roomId;
    adapter.getData();
    // Sticky posting keeps the payload for subscribers that register after this point, not only
    // for current ones.
    EventBus.getDefault().postSticky(payload);
  }


  /**
   * Moves the row for the message's room to the top with an updated time, preview, title and
   * incremented unread count; if no row matches, the whole list is reloaded instead.
   */
  public final void updateChatEntry(final ChatMessage msg) {
    ChatsServiceBackend.ChatEnter item = null;
    boolean found = false;
    for (int i = 0; i < adapter.getData().size(); i++) {
      ChatsServiceBackend.ChatEnter chatEnter = adapter.getData().get(i);
      if ("chat".equals(chatEnter.action)
          && Strings.nullToEmpty(msg.roomType).equals(chatEnter.param0)
          && Strings.nullToEmpty(msg.roomId).equals(chatEnter.param1)
      ) {
        // A new entry replaces the old one, so only the fields copied below carry over.
        item = new ChatsServiceBackend.ChatEnter();
        String timeText = "刚刚";
        try {
          // microtime is parsed as epoch milliseconds and shown as HH:mm at GMT+8, so "0" gives
          // "08:00"; a missing or unparsable value leaves the default text.
          SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINESE);
          sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
          timeText = sdf.format(new Date(Long.valueOf(msg.microtime)));
        } catch (Exception ex) {
          // keep the default time text
        }
        item.time = timeText;
        item.desc = msg.desc;
        // An empty count becomes "1", "3" becomes "4" and " 7 " becomes "8", while a non-numeric
        // count such as "99+" is kept as it is.
        if (Strings.isNullOrEmpty(chatEnter.count)) {
          item.count = "1";
        } else {
          try {
            item.count = String.valueOf(Integer.valueOf(chatEnter.count.trim()) + 1);
          } catch (NumberFormatException ex) {
            item.count = chatEnter.count;
          }
        }
        item.image = chatEnter.image;
        item.title = msg.title;
        item.action = chatEnter.action;
        item.type = chatEnter.type;
        item.param0 = chatEnter.param0;
        item.param1 = chatEnter.param1;
        item.owner = chatEnter.owner;
        // Removing and reinserting at 0 moves the row to the top, and the loop stops at the first
        // match.
        adapter.remove(i);
        adapter.addData(0, item);
        adapter.notifyDataSetChanged();
        found = true;
        break;
      }
    }

    if (!found) {
      loadChatEnters(false);
    }
  }

  /**
   * Runs on the main thread, because both branches change the adapter and the handler.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChatMessage(final ChatMessage msg) {
    if (!AppServer.hasBaseLogged()) {
      return;
    }

    // This version updates the row at once and never schedules the delayed reload or the sticky
    // payload.
    if (AppServer.isDuoduoVersion()) {
      if (AppServer.hasBaseLogged()) {
        updateChatEntry(msg);
      }
      return;
    }


    MMKV defaultMMKV = MMKV.defaultMMKV(2, null);
    // Rooms whose silent flag is stored under this key are ignored entirely.
    boolean isSilent = defaultMMKV.getBoolean("rooom_silent:" + msg.roomId, false);
    if (isSilent) {
      return;
    }

    // Only the first message in a window schedules a post; later ones are dropped, and
    // postChatEvent uses only that first message.
    if (pendingNotify) {
      return;
    }
    pendingNotify = true;
    long delay = 2000;
    // The delay is 2000ms plus a value from 0 to 2999ms taken from the uptime, so it ranges from
    // 2000 to 4999ms; for example, an uptime of 123456ms gives 2456ms.
    delay += SystemClock.elapsedRealtime() % 3000;
    handler.postDelayed(() -> {
      postChatEvent(msg);
    }, delay);// 通知
  }

  @Override
  public void onLogin(LoginEvent event) {
    super.onLogin(event);
    loadChatEnters(false);
  }
}
