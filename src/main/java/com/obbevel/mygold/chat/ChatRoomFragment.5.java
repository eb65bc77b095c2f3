package com.obbevel.mygold.chat;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.NativeFeedAdLoader;
import anim.FlyAnimationHelper;
import calendar.CalendarEvent;
import calendar.CalendarHelper;
import com.airbnb.lottie.LottieAnimationView;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.RewardPopupUtils;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.TasksServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.ui.TipBubbleHelper;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.NativeAdHolder;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;
import dialogs.ConfirmDialog;
import dialogs.LoadingDialog;
import dialogs.LoadingUtils;
import dialogs.MenuDialog;
import events.BalanceUpdateEvent;
import events.CalendarUpdatedEvent;
import events.NavigateEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import com.kongzue.dialog.interfaces.OnDismissListener;
import listeners.OnSelectListener;
import app.log.AppLogger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.popup.TextInfo;

public class ChatRoomFragment extends BaseFragment implements NativeFeedAdLoader.LoadListener, Refreshable {

  public String roomType;
  public String roomId;
  public List<ChatsServiceBackend.Message> messages = new LinkedList<>();
  public QuickAdapter messageAdapter;
  public RecyclerView messageRecycler;
  public EditText inputEdit;
  public NativeFeedAdLoader feedAdLoader;
  public ChatsServiceBackend.Message pendingMessage;
  public TextView balanceText;
  public TextView balanceText2;
  public LinearLayoutManager layoutManager;
  public int[] location = new int[2];
  public TextView statusText;
  public RecyclerView chatRecyclerView;

  public static class CalendarInfo {
    String title;
    String desc;
    String local;
    int start;
    int end;
    String rule;
    String type;
  }

  public CalendarInfo calendarInfo = null;

  public boolean autoScroll2 = true;

  /**
   * Builds the long-press menu from the message type, ownership and owner rights; notify and ad
   * messages get no reply, recall, report or remove entries.
   */
  public final void showMessageMenu(final View anchor, final ChatsServiceBackend.Message message) {
    lastClickTime = SystemClock.elapsedRealtime();
    ArrayList<String> list = new ArrayList<>();
    if ("text".equals(message.type) || "notify".equals(message.type))
      list.add("复制");
    if (!"notify".equals(message.type) && !"ad".equals(message.type)) {
      list.add("回复");
      if (message.self) {
        list.add("撤回");
      } else if (roomInfo != null && roomInfo.owner) {
        list.add("撤回成员信息");
      }
      if (!message.self)
        list.add("举报");
      if ((roomInfo != null) && roomInfo.owner && !message.self) {
        list.add("移出群聊");
      }
    }
    // Marks a menu as showing until it is dismissed; the dismiss listener records the time and
    // clears the flag.
    adShowing2 = true;
    MenuDialog.show(((AppCompatActivity) (getActivity())), list.toArray(new String[0]), new OnSelectListener() {
      @Override
      public void onSelect(String str, int i) {
        if ("回复".equals(str)) {
          addMessage(ChatRoomFragment.this, message);
        } else if ("复制".equals(str)) {
          try {
            // Copies the text of the pressed row's text view; rows without one copy nothing.
            TextView tv = (TextView) anchor.findViewById(com.kwad.sdk.R.id.text);
            if (tv == null) return;
            ClipboardManager cManager = (ClipboardManager) ChatRoomFragment.this
                .getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData cData = android.content.ClipData.newPlainText(
                tv.getText(), tv.getText());
            cManager.setPrimaryClip(cData);
            ToastUtils.show(ChatRoomFragment.this.getActivity(), "已复制");
          } catch (Throwable e) {
            e.printStackTrace();
          }
        } else if ("举报".equals(str)) {
          // A reported message is stored by its offset in the map, and then the feed ads are
          // refreshed.
          getUnreadCountMap(ChatRoomFragment.this).put(message.offset, message);
          updateFeedAds(ChatRoomFragment.this);
        } else if ("移出群聊".equals(str)) {
          ConfirmDialog.show(((AppCompatActivity) (getActivity())),
              "移出用户", Html.fromHtml("是否确认将用户\"" + message.name + "\"移出群聊"), "确定移出", "取消")
              .setOnOkClickListener((baseDialog, v) -> {
                sendTextWithRoom(ChatRoomFragment.this, message.from);
                return false;
              }).setOnCancelClickListener((baseDialog, v) -> false)
              .setMessageTextStyle(new TextInfo().setFontSize(17))
              .setOkButtonTextStyle(new TextInfo().setBold(false)
                  .setFontColor(getResources().getColor(com.obbevel.hongbaokd.R.color.main_color)))
              .setCancelButtonTextStyle(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)));
        } else if ("撤回".equals(str) || "撤回成员信息".equals(str)) {
          ConfirmDialog.show(((AppCompatActivity) (getActivity())),
              "是否撤回消息", "", "确定", "取消")
              .setOnOkClickListener((baseDialog, v) -> {
                handleIncomingMessage(ChatRoomFragment.this, message);
                return false;
              }).setOnCancelClickListener((baseDialog, v) -> false)
              .setOkButtonTextStyle(new TextInfo().setBold(false)
                  .setFontColor(getResources().getColor(com.obbevel.hongbaokd.R.color.main_color)))
              .setCancelButtonTextStyle(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)));
        }
      }
    }).setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        setLastOffset(ChatRoomFragment.this, SystemClock.elapsedRealtime());
        setAdShowing(ChatRoomFragment.this, false);
      }
    });
  }

  @Override
  public void onAdLoaded(NativeFeedAdLoader loader) {
    if (isFragmentGone() || isUiGone())
      return;
    AppLogger.debug("feedAdEvent onAdLoaded");
    if (layoutManager == null)
      return;
    // Callbacks from a loader other than the current one are ignored, so an earlier loader cannot
    // rebind rows after it has been replaced.
    if (loader != feedAdLoader)
      return;
    int first = layoutManager.findFirstVisibleItemPosition();
    int last = layoutManager.findLastVisibleItemPosition();
    if (first < 0 || last < 0)
      return;
    int count = 0;
    // Walks the visible rows from the bottom up and stops after 19 rows, so a tall viewport costs
    // at most 19 adapter lookups per callback.
    for (int i = last; i >= first; i--) {
      if (++count >= 20)
        break;
      ChatsServiceBackend.Message item = messageAdapter.getItemOrNull(i);
      if (item == null)
        continue;
      if ("ad".equals(item.type)) {
        ViewGroup adCans = (ViewGroup) messageAdapter.getViewByPosition(i,
            com.obbevel.hongbaokd.R.id.ad_container);
        if (adCans == null)
          continue;
        // Only ad rows whose container is still empty are rebound; a row that already holds an ad
        // view is left alone so the shown ad is not rebuilt.
        if (adCans.getChildCount() == 0) {
          messageAdapter.notifyItemChanged(i);
          AppLogger.debug("feedAdEvent notifyItemChanged " + i);
          // Rebinding the bottom row can change its height once the ad view is in place, so the
          // scroll to the bottom waits 100 ms for the new layout.
          if (autoScroll && (i == last)) {
            messageRecycler.postDelayed(() -> scrollToBottomIfNeeded(), 100);
          }
        }
      }
    }
  }

  /**
   * Records when the ad was shown, moves the holder on to the next ad position and marks it
   * closed.
   */
  public final void markAdShown(final NativeAdHolder holder) {
    AppLogger.debug("feedAdEvent show:" + holder.adPosition);
    holder.showTime = SystemClock.elapsedRealtime();
    holder.adPosition += 1;
    holder.isClosed = true;
  }

  public final void refreshVideoCovers() {
    if (isFragmentGone() || isUiGone())
      return;
    if (layoutManager == null)
      return;
    int first = layoutManager.findFirstVisibleItemPosition();
    int last = layoutManager.findLastVisibleItemPosition();
    if (first < 0 || last < 0)
      return;
    int count = 0;
    for (int i = last; i >= first; i--) {
      if (++count >= 20)
        break;
      ChatsServiceBackend.Message item = messageAdapter.getItemOrNull(i);
      if (item == null)
        continue;
      if ("video".equals(item.action)) {
        if ("useTTVideo".equals(item.value)) {
          ViewGroup adCans = (ViewGroup) messageAdapter.getViewByPosition(i,
              com.obbevel.hongbaokd.R.id.content_image);
          if (adCans == null)
            continue;
          if (adCans.getChildCount() == 0) {
            messageAdapter.notifyItemChanged(i);
          }
        }
      }
    }
  }

  /**
   * Marks the end of the list as reached, then queues the room's video-stop ad as the pending ad
   * when one is configured, dropping any pending message.
   */
  public final void prepareVideoStopAd() {
    if (isFragmentGone() || isUiGone())
      return;
    this.isEndReached = true;
    if (roomInfo == null)
      return;
    if (Strings.isNullOrEmpty(roomInfo.videoStopAd))
      return;
    adPending = true;
    pendingMessage = null;
    adId = roomInfo.videoStopAd;
  }

  public long lastClickTime;

  public Handler uiHandler;

  public int delayFetchSeconds;

  public final void runTimerTick() {
    if (isFragmentGone() || isUiGone())
      return;
    // Clears every pending callback before posting the next tick, so repeated calls never stack up
    // and the handler keeps exactly one one-second loop.
    uiHandler.removeCallbacksAndMessages(null);
    uiHandler.postDelayed(() -> runTimerTick(), 1000);
    if ((roomInfo != null) && roomInfo.showQttAd) {
      String qttCode = roomInfo.qttAdCode;
      Strings.isNullOrEmpty(qttCode);
    }
    boolean hasClicked = false;
    // When the delay deadline has passed, this tick skips the 5 s/10 s throttle below; with
    // delayFetchSeconds of 3 the next deadline is set 3000 ms ahead, otherwise the deadline is
    // cleared.
    if ((delayUntilMillis > 0) && (SystemClock.elapsedRealtime() > delayUntilMillis)) {
      hasClicked = true;
      if (delayFetchSeconds > 0) {
        delayUntilMillis = SystemClock.elapsedRealtime() + delayFetchSeconds * 1000;
      } else {
        delayUntilMillis = 0;
      }
    }
    // 1分钟内没有触摸操作的，开启群消息自动滚动到底部
    if (!autoScroll && ElapsedTimer.getElapsedMillis() > BaseActivity.getLastTouchTime() + 60 * 1000) {
      setAutoScroll(true);
    }
    if (!hasClicked) {
      MMKV kv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
      String cid = kv.getString("pushcid", "");
      long delay = 10000;
      // A user who touched the screen within the last minute and has no stored push id is polled
      // every 5 s instead of every 10 s.
      if (BaseActivity.getLastTouchTime() + 60 * 1000 > ElapsedTimer.getElapsedMillis() && Strings.isNullOrEmpty(cid)) {
        delay = 5000;
      }
      if (lastAutoActionTime + delay > SystemClock.elapsedRealtime())
        return;
    }
    if (autoScroll) {
      autoScroll2 = true;
    } else {
      autoScroll2 = false;
    }
    int afkTime = AppServer.getConfig(getContext()).afkTime;
    // afkTime is in seconds; once that long passes without a touch, polling stops and the blocking
    // view keeps the action to run on return, which is set up only once per AFK period.
    if (afkTime > 0 && ElapsedTimer.getElapsedMillis() > BaseActivity.getLastTouchTime() + afkTime * 1000) {
      if (!afkActive) {
        afkActive = true;
        blockAcsView.setPendingAction(() -> onAfkOut());
        AppLogger.debug("Afk in");
      }
      return;
    }
    loadMessages();
  }

  public long lastAutoActionTime;
  public long delayUntilMillis;
  public boolean blocked;

  public BlockAcsView blockAcsView;
  public boolean afkActive;
  public boolean adShowing2;
  public ChatsServiceBackend.GetInfoRes roomInfo;
  public boolean isEndReached = false;

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void gotoPage(NavigateEvent event) {
    handleAction(event.getType(), (String) event.getParam1(), (String) event.getParam2(), false);
  }

  public final void addCalendarReminder(boolean force) {
    if (calendarInfo == null)
      return;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Only a forced call asks for the calendar permission; a non-forced call tries to write
      // directly and any failure goes through the catch below.
      if (force) {
        if (getActivity().checkSelfPermission(
            Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
          // Request code 2 identifies this permission request when the result comes back.
          requestPermissions(new String[] {
              Manifest.permission.WRITE_CALENDAR },
              2);
          return;
        }
      }
    }
    // Server times are in seconds and CalendarEvent takes milliseconds, so for example a start of
    // 1700000000 becomes 1700000000000.
    CalendarEvent e = new CalendarEvent(Strings.nullToEmpty(calendarInfo.title),
        Strings.nullToEmpty(calendarInfo.desc), Strings.nullToEmpty(calendarInfo.local),
        calendarInfo.start * 1000L,
        calendarInfo.end * 1000L, 0,
        calendarInfo.rule);
    try {
      int flag = CalendarHelper.addEvent(getActivity(), e);
      // A return of 0 counts as success; any other value is reported as a failure.
      if (flag == 0) {
        reportState("OK", "WRITE_CALENDAR", null);
        ToastUtils.show(getActivity(), "已为你添加提醒");
        NetworkHelper.getApiRetrofit().create(TasksServiceBackend.class).updateCalendar(calendarInfo.type)
            .enqueue(new Callback<Void>() {
              @Override
              public void onResponse(Call<Void> call, Response<Void> response) {
                EventBus.getDefault().post(new CalendarUpdatedEvent());
              }

              @Override
              public void onFailure(Call<Void> call, Throwable t) {

              }
            });
      } else {
        reportState("fail", "WRITE_CALENDAR", null);
        ToastUtils.show(getActivity(), "添加提醒失败");
      }
    } catch (Exception ex) {
      // ImmutableMap rejects null values, so an exception without a message throws again from
      // inside this catch.
      reportState("Exception", "WRITE_CALENDAR", ImmutableMap.of("msg", ex.getMessage()));
      ToastUtils.show(getActivity(), "添加提醒失败");
    }
  }

  public final void openChat(String uid) {
    // Reports the open attempt before the checks, so it is logged even when chatting with users is
    // turned off for the room.
    reportState("openChat", "", ImmutableMap.of("uid", uid, "roomType", roomType, "roomId", roomId));
    if (roomInfo == null || !roomInfo.chatToUser)
      return;
    if ("room".equals(roomType)) {
      if (AppServer.isDuoduoVersion()) {
        notifyClose();
        EventBus.getDefault().post(new NavigateEvent("user_home", uid));
      } else {
        EventBus.getDefault().post(new NavigateEvent("user", uid));
      }
    } else if ("user".equals(roomType)) {
      EventBus.getDefault().post(new NavigateEvent("user", uid, "1"));
    }
  }

  public TextView balanceText3;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleUpdateBalance(BalanceUpdateEvent event) {
    if (isFragmentGone() || isUiGone())
      return;
    // Hidden fragments skip both the tip bubbles and the balance text updates.
    if (isHidden())
      return;
    if (!isHidden() && !isDetached()) {
      String v = event.goldTip;
      if (!Strings.isNullOrEmpty(v)) {
        TipBubbleHelper.show(getActivity(), goldAnchorView,
            v, 3, 2);
      }
    }
    String v = event.energyTip;
    if (!Strings.isNullOrEmpty(v)) {
      RewardPopupUtils.show(getActivity(), event.energyAmount, energyIconAnchor,
          com.obbevel.hongbaokd.R.mipmap.popup_icon_energy);
    }
    balanceText3.setText("" + event.balance);
    balanceText2.setText(Strings.nullToEmpty(event.balanceLabel));
    // Maps energyPercent 0..100 onto the animation range 0.17..0.83, e.g. 50 gives 0.5 and 100
    // gives 0.83, so the bar never sits at either end of the Lottie timeline.
    energyProgressAnim.setProgress(event.energyPercent * 0.01F * 0.66F + 0.17F);
  }

  /**
   * Applies "modify" entries in place to messages already in the list and appends all other
   * entries at the end.
   */
  public final void applyAndAppendMessages(List<ChatsServiceBackend.Message> data2) {
    List<ChatsServiceBackend.Message> normal = new LinkedList<>();
    for (ChatsServiceBackend.Message m : data2) {
      // "modify" messages carry field updates for an already shown message
      if ("modify".equals(m.type)) {
        if (!Strings.isNullOrEmpty(m.value)) {
          ChatsServiceBackend.Message mb = new Gson().fromJson(m.value, ChatsServiceBackend.Message.class);
          if (mb != null) {
            for (int i = 0; i < messages.size(); i++) {
              ChatsServiceBackend.Message mo = messages.get(i);
              // Matches on offset, so every shown message with that offset receives the update,
              // and a modify for an offset not yet loaded is dropped.
              if (mb.offset == mo.offset) {
                // Only fields present in the update are copied; null strings and zero sizes mean
                // "unchanged", so a modify cannot clear a field or set a size to 0.
                if (mb.type != null)
                  mo.type = mb.type;
                if (mb.text != null)
                  mo.text = mb.text;
                if (mb.desc != null)
                  mo.desc = mb.desc;
                if (mb.value != null)
                  mo.value = mb.value;
                if (mb.action != null)
                  mo.action = mb.action;
                if (mb.param0 != null)
                  mo.param0 = mb.param0;
                if (mb.param1 != null)
                  mo.param1 = mb.param1;
                if (mb.file != null)
                  mo.file = mb.file;
                if (mb.width != 0)
                  mo.width = mb.width;
                if (mb.height != 0)
                  mo.height = mb.height;
                if (mb.duration != 0)
                  mo.duration = mb.duration;
                // Adapter positions include header rows, so the list index is shifted by the
                // header count before the row is refreshed.
                messageAdapter.notifyItemChanged(i + messageAdapter.getHeaderLayoutCount());
              }
            }
          }
        }
      } else {
        normal.add(m);
      }
    }
    // The list and the adapter data get the same slice in the same order so that list indexes keep
    // matching adapter positions.
    messages.addAll(normal);
    messageAdapter.addData(normal);
  }

  /**
   * Inserts older messages at the top. "modify" entries are dropped here, because the messages
   * they target are not in the list yet.
   */
  public final void prependMessages(List<ChatsServiceBackend.Message> data) {
    List<ChatsServiceBackend.Message> normal = new LinkedList<>();
    for (ChatsServiceBackend.Message m : data) {
      if ("modify".equals(m.type))
        continue;
      normal.add(m);
    }
    // Both the list and the adapter are prepended in the same order so their indexes stay aligned.
    messages.addAll(0, normal);
    messageAdapter.addData(0, normal);
  }

  public final void requestSignInInfo(ChatsServiceBackend.Message message) {
    LoadingDialog loadingDialog = LoadingUtils.show(((AppCompatActivity) (getActivity())), "");
    NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getSingInInfo(roomType, roomId, message.param0).enqueue(
        new SignInInfoCallback(this, getActivity(), loadingDialog, message));
  }

  public TextView dateText;

  public final void setReplyTarget(ChatsServiceBackend.Message message) {
    lastMessage = message;
    // Builds the quote shown above the input; types not listed here show only the sender name.
    String msg = Strings.nullToEmpty(message.name) + ": ";
    if ("text".equals(message.type))
      msg += message.text;
    else if ("voice".equals(message.type))
      msg += "[语音]";
    else if ("redpacket".equals(message.type))
      msg += "[红包]";
    else if ("image".equals(message.type))
      msg += "[图片]";
    else if ("video".equals(message.type))
      msg += "[视频]";
    // The text goes through Html.fromHtml, so markup inside a quoted message is rendered rather
    // than shown as typed.
    dateText.setText(Html.fromHtml(msg));
    bottomBar.setVisibility(View.VISIBLE);
    inputEdit.requestFocus();
    // Opening the keyboard waits 100 ms so the input field has focus first.
    inputEdit.postDelayed(() -> showKeyboard(), 100);
  }

  public TextView rightAnchorLabel;

  public View rightAnchorView;

  public final void animateFromRightAnchor(final String action, String img, final String value) {
    final TextView target = rightAnchorLabel;
    // Both anchor animations share the location array, which holds the anchor's centre in window
    // coordinates and is overwritten on each call.
    rightAnchorView.getLocationInWindow(location);
    location[0] += rightAnchorView.getWidth() / 2;
    location[1] += rightAnchorView.getHeight() / 2;
    FlyAnimationHelper.getInstance().fly(((AppCompatActivity) (getActivity())),
        img, "", location, "", null, null, () -> setHtmlTextAlt(value, target));
  }

  public View leftAnchorView;

  public final void animateFromLeftAnchor(final String action, String img, final String value) {
    final TextView target = balanceText;
    leftAnchorView.getLocationInWindow(location);
    location[0] += leftAnchorView.getWidth() / 2;
    location[1] += leftAnchorView.getHeight() / 2;
    FlyAnimationHelper.getInstance().fly(((AppCompatActivity) (getActivity())),
        img, "", location, "", null, null, () -> setHtmlText(value, target));
  }

  public ChatsServiceBackend.Message lastMessage;

  public View headerView;
  public View footerView;
  public View bottomBar;
  public View goldAnchorView;
  public LottieAnimationView energyProgressAnim;
  public View energyIconAnchor;

  public String adId;
  public boolean autoScroll = true;
  public View rootView;
  public boolean adPending;
}
