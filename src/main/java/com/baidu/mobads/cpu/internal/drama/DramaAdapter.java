/*
 * Binds drama episodes and ad entries into a RecyclerView grid and starts exposure tracking for
 * them. getItemViewType maps each Episode to a view-type number from its item type and list type,
 * and onCreateViewHolder turns that number into one of several item views. onBindViewHolder fills
 * the view and exposes the first ten positions at once. onItemExposed is also called by
 * DramaRefreshLayout when an item is far enough on screen; it gives content views an exposure
 * timer and click listener and registers ad views with their native ad response. The registered
 * flag on each view is reset on every bind, so each binding registers once.
 */
package com.baidu.mobads.cpu.internal.drama;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.cpu.internal.ad.AdInfo;
import com.baidu.mobads.cpu.internal.ad.NativeAdWrapper;
import com.baidu.mobads.cpu.internal.core.CpuContext;
import com.baidu.mobads.cpu.internal.core.DramaClickListener;
import com.baidu.mobads.cpu.internal.core.DramaItemType;
import com.baidu.mobads.cpu.internal.core.DramaListType;
import com.baidu.mobads.cpu.internal.core.ExposureTimerListener;
import com.baidu.mobads.cpu.internal.entity.DramaInfo;
import com.baidu.mobads.cpu.internal.entity.Episode;
import com.baidu.mobads.cpu.internal.progress.BaseItemAdapter;
import com.baidu.mobads.cpu.internal.util.AdTimer;
import com.baidu.mobads.cpu.internal.util.AdTimerTask;
import com.baidu.mobads.cpu.internal.util.Logger;
import com.baidu.mobads.cpu.internal.util.task.BaseTask;
import com.baidu.mobads.cpu.internal.util.task.ThreadPool;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import support.common.base.core.helper.ViewHelper;

public class DramaAdapter extends BaseItemAdapter implements DramaRefreshLayout.ExposureListener {
   /**
    * Shared context holding the exposure tracker map and status flags read by onItemExposed; when
    * it is null, content views get no timer and no click listener.
    */
   public final CpuContext cpuContext;

   public DramaAdapter(CpuContext cpuContext) {
      ViewHelper.prepareUrl("http://union.example/");
      this.cpuContext = cpuContext;
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      RecyclerView.ViewHolder viewHolder = (DramaViewHolder) holder;
      Episode episode = this.dataList.get(position);
      DramaItemView itemView = (DramaItemView) viewHolder.itemView;
      // Clears the registration flag before binding so a recycled view is registered again for its
      // new episode in onItemExposed.
      itemView.setRegisterListener(false);
      itemView.bindData(episode, position);
      // Positions 0 through 9 are exposed on bind without a visibility check; later positions wait
      // for DramaRefreshLayout.exposeVisibleItems.
      if (position < 10) {
         this.onItemExposed(itemView, position, true);
      }

   }

   @Override
   @NonNull
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
      // Numbers come from getItemViewType: 1 and 2 build episode-count views with 1.33F and 0.75F,
      // 3 and 4 build app-info views that differ only in scale type, 5 a title view, 6 a
      // placeholder; any other number falls back to a plain item view.
      DramaItemView itemView;
      if (1 == viewType) {
         itemView = new DramaEpisodeCountView(group.getContext(), 1.33F, ImageView.ScaleType.CENTER_CROP);
      } else if (2 == viewType) {
         itemView = new DramaEpisodeCountView(group.getContext(), 0.75F, ImageView.ScaleType.CENTER_CROP);
      } else if (3 == viewType) {
         itemView = new DramaAppInfoView(group.getContext(), 0.75F, ImageView.ScaleType.FIT_CENTER);
      } else if (4 == viewType) {
         itemView = new DramaAppInfoView(group.getContext(), 0.75F, ImageView.ScaleType.CENTER_CROP);
      } else if (5 == viewType) {
         itemView = new DramaTitleView(group.getContext());
      } else if (6 == viewType) {
         itemView = new DramaPlaceholderView(group.getContext());
      } else {
         itemView = new DramaItemView(group.getContext(), 1.33F, ImageView.ScaleType.CENTER);
      }

      return new DramaViewHolder(itemView);
   }

   @Override
   public int getItemViewType(int position) {
      // Positions past the end of dataList, null episodes and item types other than content and ad
      // fall through to the base adapter's type.
      if (position < this.dataList.size()) {
         Episode episode = this.dataList.get(position);
         if (episode != null) {
            DramaItemType type = episode.type;
            if (type == DramaItemType.DRAMA_TYPE_CONTENT) {
               DramaInfo dramaInfo = episode.dramaInfo;
               if (dramaInfo != null) {
                  DramaListType listType = dramaInfo.listType;
                  if (listType == DramaListType.DRAMA_LIST_TYPE_HOR) {
                     return 1;
                  }
                  if (listType == DramaListType.DRAMA_LIST_TYPE_VER) {
                     return 2;
                  }
                  if (listType == DramaListType.DRAMA_LIST_TYPE_TITLE) {
                     return 5;
                  }
                  if (listType == DramaListType.DRAMA_LIST_TYPE_NULL) {
                     return 6;
                  }
               }

               // A content item with no drama info, or with a list type not matched above, uses
               // type 1, the same as the horizontal list type.
               return 1;
            }
            if (type == DramaItemType.DRAMA_TYPE_AD) {
               AdInfo adInfo = episode.adInfo;
               if (adInfo != null) {
                  int limit = adInfo.limit;
                  // Example: count 2 with limit 3 gives type 3, the FIT_CENTER ad view; count 3 or
                  // more, or no ad info at all, gives type 4, the CENTER_CROP one.
                  if (adInfo.count < limit) {
                     return 3;
                  }
               }

               return 4;
            }
         }
      }

      return super.getItemViewType(position);
   }

   /**
    * Nothing happens when visible is false or the view is already registered since its last bind.
    * Only episode-count and app-info views attach listeners, but every view that gets past the
    * first check is marked registered at the end.
    */
   public void onItemExposed(DramaItemView itemView, int position, boolean visible) {
      if (visible && !itemView.registered) {
         boolean isEpisodeView = itemView instanceof DramaEpisodeCountView;
         if (isEpisodeView) {
            Episode episode = itemView.getDramaInstance();
            if (isEpisodeView) {
               CpuContext context = this.cpuContext;
               if (context != null) {
                  View view = (DramaEpisodeCountView) itemView;
                  DramaInfo dramaInfo = episode.dramaInfo;
                  if (dramaInfo != null) {
                     String dramaId = dramaInfo.id;
                     // Trackers are kept per drama id through weak references; a cleared reference
                     // is removed and a new tracker put in its place, so views of the same drama
                     // share the tracker while it is still reachable.
                     Reference reference = (WeakReference<CpuContext.ExposureTracker>) context.exposureTrackers.get(dramaId);
                     CpuContext.ExposureTracker tracker;
                     found: {
                        if (reference != null) {
                           tracker = (CpuContext.ExposureTracker) reference.get();
                           if (tracker != null) {
                              break found;
                           }

                           context.exposureTrackers.remove(dramaId);
                        }

                        tracker = new CpuContext.ExposureTracker(dramaInfo);
                        context.exposureTrackers.put(dramaInfo.id, new WeakReference<>(tracker));
                     }

                     // The view is handed to the timer listener only through a soft reference, so
                     // the timer does not hold it strongly.
                     SoftReference viewRef = new SoftReference<>(view);
                     String trackedId = dramaInfo.id;
                     boolean alreadyReported;
                     try {
                        // An empty id, a missing flag entry or any lookup error counts as not
                        // reported. Example: flags 0x13 have bit 0x10 set, so no timer starts;
                        // flags 0x03 do not.
                        if (!TextUtils.isEmpty(trackedId)) {
                           Integer flags = context.statusFlags.get(trackedId);
                           alreadyReported = flags != null && (flags.intValue() & 0x10) == 16;
                        } else {
                           alreadyReported = false;
                        }
                     } catch (Throwable e) {
                        alreadyReported = false;
                     }

                     // Once a tracker is marked started, later exposures of the same drama skip
                     // timer creation for as long as the flag stays true.
                     if (!alreadyReported && !tracker.started.get()) {
                        tracker.started.set(true);
                        AdTimer timer = new AdTimer(1000, 300);
                        tracker.timer = timer;
                        timer.listener = new ExposureTimerListener(context, tracker, viewRef);
                        Logger.tag("OAdTimer").debug("start");
                        // The tick counter is reset before scheduling so counting for this timer
                        // starts from zero.
                        timer.tickCount.set(0);

                        try {
                           timer.task = new AdTimerTask(timer);
                           ThreadPool pool = ThreadPool.getInstance();
                           BaseTask task = timer.task;
                           long interval = timer.interval;
                           TimeUnit unit = TimeUnit.MILLISECONDS;
                           if (task != null) {
                              ExecutorService executor = pool.executor;
                              // The task runs at once and then every timer.interval milliseconds
                              // on the shared pool; if the executor is missing or shut down, or
                              // scheduling throws, the tracker stays marked started with no task
                              // running.
                              if (executor != null && !executor.isShutdown()) {
                                 System.currentTimeMillis();
                                 task.future = pool.executor.scheduleAtFixedRate(task, 0L, interval, unit);
                              }
                           }
                        } catch (Throwable e) {
                           // scheduling failures are ignored
                        }
                     }

                     // The click listener is set on every registration, including when no timer
                     // was started.
                     view.setOnClickListener(new DramaClickListener(context, dramaInfo));
                  }
               }
            }
         } else {
            boolean isAdView = itemView instanceof DramaAppInfoView;
            if (isAdView) {
               Episode episode = itemView.getDramaInstance();
               if (isAdView) {
                  DramaAppInfoView adView = (DramaAppInfoView) itemView;
                  // episode.adInfo is null for ad items without ad info; such views register
                  // nothing.
                  NativeAdWrapper nativeAd = episode.adInfo != null ? episode.adInfo.nativeAd : null;
                  // The whole view is passed as the click view and the progress button as the
                  // creative view, along with the wrapper; the three text links get listeners even
                  // when the response is null.
                  if (nativeAd != null) {
                     ArrayList<View> clickViews = new ArrayList<>();
                     clickViews.add(adView);
                     ArrayList<View> creativeViews = new ArrayList<>();
                     creativeViews.add(adView.progressButton);
                     NativeResponse response = nativeAd.response;
                     if (response != null) {
                        response.registerViewForInteraction(adView, clickViews, creativeViews, nativeAd);
                     }

                     adView.tagText.setOnClickListener(new TagClickListener(this, nativeAd));
                     adView.privacyText.setOnClickListener(new PrivacyClickListener(this, nativeAd));
                     adView.permissionText.setOnClickListener(new PermissionClickListener(this, nativeAd));
                  }
               }
            }
         }

         // Marks the view registered so later visibility checks skip it until the next bind resets
         // the flag.
         itemView.setRegisterListener(true);
      }

   }
}
