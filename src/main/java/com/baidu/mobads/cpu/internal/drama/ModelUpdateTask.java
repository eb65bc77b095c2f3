/*
 * Merges a freshly received list of episodes into the page owner's model and index maps. When a
 * drama id is given, the first video episode with that id is handled first: it either refreshes
 * the playback controller already showing that drama or is announced as newly added. Then every
 * model is indexed. Videos keep or receive an index and are merged into the displayed item at that
 * position, while ads take a half-step index beside a neighbour and get bidding data attached.
 * Finally the item matching tag is selected when a callback is set.
 */
package com.baidu.mobads.cpu.internal.drama;

import android.text.TextUtils;

import com.baidu.mobads.cpu.internal.ad.AdInfo;
import com.baidu.mobads.cpu.internal.ad.BiddingCallback;
import com.baidu.mobads.cpu.internal.ad.BiddingListener;
import com.baidu.mobads.cpu.internal.ad.FeedAdLoader;
import com.baidu.mobads.cpu.internal.core.CpuContext;
import com.baidu.mobads.cpu.internal.core.DramaItemType;
import com.baidu.mobads.cpu.internal.entity.Episode;
import com.baidu.mobads.cpu.internal.entity.EpisodeInfo;
import com.baidu.mobads.cpu.internal.page.ItemsHolder;
import com.baidu.mobads.cpu.internal.util.Logger;

import java.util.List;

public class ModelUpdateTask implements Runnable {
   public final PageOwner feed;
   public final String dramaId;
   public final List models;
   public final String tag;

   public ModelUpdateTask(PageOwner feed, String dramaId, List models, String tag) {
      this.feed = feed;
      this.dramaId = dramaId;
      this.models = models;
      this.tag = tag;
   }

   @Override
   public void run() {
      try {
         if (!TextUtils.isEmpty(this.dramaId)) {
            // Only the first matching video is handled here; the loop breaks after it.
            for (Episode model : (List<Episode>) this.models) {
               if (model.type == DramaItemType.DRAMA_TYPE_VIDEO) {
                  EpisodeInfo info = model.episodeInfo;
                  if (info != null && TextUtils.equals(this.dramaId, info.id)) {
                     // Remove then put swaps the stored instance for the new one; a non-null
                     // previous entry means the drama was already known, so the matching
                     // controller is pointed at the new episode instead of announcing a new model.
                     Episode previous = this.feed.modelMap.remove(model);
                     this.feed.modelMap.put(model, model);
                     if (previous != null) {
                        // Only the first controller whose drama id matches is updated.
                        for (PlaybackController controller : this.feed.controllers) {
                           if (TextUtils.equals(this.dramaId, controller.getDramaId())) {
                              controller.episode = model;
                              EpisodeInfo current = model.episodeInfo;
                              PlaybackController.PlayState state = controller.state;
                              state.episodeInfo = current;
                              state.episodeId = current.id;
                              break;
                           }
                        }
                     } else {
                        PageOwner.onModelAdded(this.feed, model);
                     }

                     float index = model.getIndex();
                     // The index is truncated to int, and putIfAbsent keeps any model already in
                     // that slot.
                     this.feed.indexMap.putIfAbsent((int) index, model);
                     break;
                  }
               }
            }
         }

         for (int i = 0; i < this.models.size(); ++i) {
            Episode model = (Episode) this.models.get(i);
            DramaItemType type = model.type;
            if (type == DramaItemType.DRAMA_TYPE_VIDEO) {
               float index = model.getIndex();
               if (index >= 0.0F) {
                  Episode known = this.feed.modelMap.get(model);
                  // A stored model whose index is still negative takes the index from this
                  // response.
                  if (known != null && known.getIndex() < 0.0F) {
                     known.setIndex(index);
                  }
               } else {
                  // A negative index is replaced by the model's position in this list, e.g. the
                  // fourth entry gets 3.0.
                  model.setIndex(i);
                  Logger.DEFAULT.warn("Error response index.");
               }

               this.feed.indexMap.putIfAbsent((int) model.getIndex(), model);
               ItemsHolder holder = this.feed.itemsHolder;
               if (holder != null) {
                  List<Episode> items = holder.getItems();
                  int position = (int) model.getIndex();
                  if (position >= 0 && position < items.size()) {
                     // Merging happens only when the index falls inside the displayed items; an
                     // index equal to the item count is skipped.
                     this.feed.mergeModel(model, items.get(position));
                  }
               }
            } else if (type == DramaItemType.DRAMA_TYPE_AD) {
               // ads sit halfway between their neighbouring videos
               float adIndex = i + 0.5F;
               // Example: an ad at i=2 after a model with index 7 gets 7.5; an ad at i=0 before a
               // video with index 3 gets 2.5, using that neighbour's index as it stands because it
               // is processed later; a lone ad keeps 0.5.
               int before = i - 1;
               if (before >= 0) {
                  adIndex = ((Episode) this.models.get(before)).getIndex() + 0.5F;
               } else {
                  int after = i + 1;
                  if (after < this.models.size()) {
                     adIndex = ((Episode) this.models.get(after)).getIndex() - 0.5F;
                  }
               }

               model.setIndex(adIndex);
               CpuContext cpuContext = this.feed.cpuContext;
               AdInfo adInfo = model.adInfo;
               FeedAdLoader loader = cpuContext.feedAdLoader;
               BiddingListener listener = cpuContext.biddingListener;
               // Bidding data is sent only for ads that have ad info, and the callback is kept on
               // that AdInfo.
               if (adInfo != null) {
                  BiddingCallback callback = new BiddingCallback(listener);
                  loader.nativeLoader.setExpressFeedBiddingData(loader.context, adInfo.getBiddingData(), callback);
                  adInfo.biddingCallback = callback;
               }
            }

            // putIfAbsent announces only models not stored before, so the model placed by the
            // first loop is not announced a second time.
            if (this.feed.modelMap.putIfAbsent(model, model) == null) {
               PageOwner.onModelAdded(this.feed, model);
            }
         }

         if (this.feed.callback != null && !TextUtils.isEmpty(this.tag)) {
            this.feed.selectById(this.tag);
         }
      } catch (Throwable e) {
         String message = "Error when update model: " + e.getMessage();
         Logger.DEFAULT.error(message);
      }

   }
}
