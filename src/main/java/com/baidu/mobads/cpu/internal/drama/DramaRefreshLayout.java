/*
 * Hosts the drama list in a refreshable RecyclerView and feeds it data and exposure events. Each
 * data callback posts to the UI thread, stops the refresh indicator, replaces the adapter's list
 * and notifies it. A full load and every range change then run exposeVisibleItems, which hands
 * each child showing enough of its area to the adapter's onItemExposed. setAdapter has to run
 * first, since it wires both the scroll listener and the exposure listener.
 */
package com.baidu.mobads.cpu.internal.drama;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mobads.cpu.internal.core.ImeiManager;
import com.baidu.mobads.cpu.internal.entity.Episode;
import com.baidu.mobads.cpu.internal.progress.RefreshRecyclerLayout;

import java.util.List;

import support.common.base.core.helper.ViewHelper;

public class DramaRefreshLayout extends RefreshRecyclerLayout implements ImeiManager.DataListener,
        RefreshRecyclerLayout.RangeListener {
   public DramaAdapter adapter;
   public ExposureListener exposureListener;
   /**
    * Reused across children in exposeVisibleItems instead of allocating a rectangle per child.
    */
   public final Rect visibleRect = new Rect();

   public DramaRefreshLayout(Context context) {
      super(context);
      this.initLayout(2, 2, 1);
   }

   @Override
   public void onStateChanged(int state) {
   }

   public void setAdapter(DramaAdapter adapter) {
      this.adapter = adapter;
      super.setAdapter(adapter);
      if (this.recyclerView != null) {
         // This layout fills both roles the ScrollListener takes; onRangeChanged below is its
         // RangeListener callback.
         this.recyclerView.addOnScrollListener(new RefreshRecyclerLayout.ScrollListener(this, this));
      }

      this.exposureListener = this.adapter;
   }

   @Override
   public void onDataInserted(@NonNull List<Episode> list, int start, int count) {
      ViewHelper.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            DramaRefreshLayout.this.setRefreshing(false);
            DramaAdapter current = DramaRefreshLayout.this.adapter;
            if (current != null) {
               // The adapter takes the given list object itself, and only the inserted range from
               // start to start + count - 1 is notified.
               current.dataList = list;
               current.notifyItemRangeInserted(start, count);
            }

         }
      });
   }

   @Override
   public void onDataLoaded(@NonNull List<Episode> list) {
      ViewHelper.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            DramaRefreshLayout.this.setRefreshing(false);
            DramaAdapter current = DramaRefreshLayout.this.adapter;
            if (current != null) {
               current.dataList = list;
               current.notifyDataSetChanged();
               // After a full reload, items already on screen are checked for exposure without
               // waiting for a scroll.
               DramaRefreshLayout.this.exposeVisibleItems();
            }

         }
      });
   }

   @Override
   public void onLoadError(String message) {
      ViewHelper.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            DramaRefreshLayout.this.setRefreshing(false);
         }
      });
   }

   @Override
   public void onRangeChanged(int first, int last) {
      this.exposeVisibleItems();
   }

   public final void exposeVisibleItems() {
      int childCount = this.getRvChildCount();
      int i = 0;

      while(i < childCount) {
         View child;
         if (this.recyclerView != null) {
            child = this.recyclerView.getChildAt(i);
         } else {
            child = null;
         }

         if (child instanceof DramaItemView) {
            DramaItemView itemView = (DramaItemView)child;
            int position;
            if (this.recyclerView != null) {
               position = this.recyclerView.getChildAdapterPosition(itemView);
            } else {
               // A position of -1 is passed when there is no RecyclerView.
               position = -1;
            }

            boolean visible = itemView.getGlobalVisibleRect(this.visibleRect);
            // Areas are computed as long so the pixel products cannot overflow int. Example: a
            // 200x300 view with getVisiblePercent 0.5 needs more than 30000 of its 60000 pixels
            // visible; exactly half does not count.
            long visibleArea = (long) this.visibleRect.height() * this.visibleRect.width();
            long fullArea = (long) itemView.getHeight() * itemView.getWidth();
            if (visible && visibleArea > fullArea * itemView.getVisiblePercent()) {
               ExposureListener listener = this.exposureListener;
               if (listener != null) {
                  ((DramaAdapter)listener).onItemExposed(itemView, position, true);
               }
            }
         }

         ++i;
      }

   }

   /**
    * Has no methods; exposeVisibleItems calls onItemExposed by casting the listener to
    * DramaAdapter, which setAdapter stores here.
    */
   public interface ExposureListener {
   }
}
