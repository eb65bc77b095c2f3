/*
 * Handles a reward result for one episode. A granted reward on an unlockable episode records the
 * drama id as unlocked, unlocks the episode in the page's items and resumes playback if the owner
 * is at least resumed. A refused reward shows a short failure toast.
 */
package com.baidu.mobads.cpu.internal.drama;

import android.widget.Toast;

import com.baidu.mobads.cpu.api.CPUDramaRewardCallback;
import com.baidu.mobads.cpu.internal.entity.EpisodeInfo;
import com.baidu.mobads.cpu.internal.progress.LifecycleState;

public class RewardCallbackImpl implements CPUDramaRewardCallback {
   public final PageOwner owner;
   public final EpisodeInfo model;

   public RewardCallbackImpl(PageOwner owner, EpisodeInfo model) {
      this.owner = owner;
      this.model = model;
   }

   @Override
   public void onDramaRewardArrived(boolean rewarded) {
      if (rewarded && this.model.unlockable) {
         this.owner.unlockedDramaId.set(this.model.id);
         PageOwner current = this.owner;
         PageOwner.applyUnlock(current, current.itemsHolder.getItems(), this.model.episodeIndex);
         boolean resumed;
         if (this.owner.lifecycle.state.compareTo(LifecycleState.RESUMED) >= 0) {
            resumed = true;
         } else {
            resumed = false;
         }

         if (resumed) {
            this.owner.resumePlayback();
         }
      } else {
         // A granted reward on an episode that is not unlockable changes nothing.
         if (!rewarded) {
            Toast.makeText(this.owner.context, "视频解锁失败", 0).show();
         }

      }
   }
}
