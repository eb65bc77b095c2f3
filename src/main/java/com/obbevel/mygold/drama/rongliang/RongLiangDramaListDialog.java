/*
 * Shows a bottom sheet grid of a drama's episode numbers, three per row, and reports which one the
 * user taps. bindData stores the title, drama, current episode and whole-drama unlock flag, then
 * refreshEpisodes rebuilds the list. refreshEpisodes checks for null views, so it can run before
 * onCreateView; onCreateView calls it again once the views exist. The adapter reads
 * currentEpisode, unlocked and drama from the outer dialog while it binds each cell, so those
 * fields must be set before the list is shown.
 */
package com.obbevel.mygold.drama.rongliang;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.comment.BaseBottomSheetDialog;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.drama.DramaStore;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ItemDecoration.GridSpaceItemDecoration2;

import java.util.LinkedList;
import java.util.List;

public class RongLiangDramaListDialog extends BaseBottomSheetDialog {
  public TextView titleView;
  public View rootView;
  public RecyclerView recyclerView;
  public QuickAdapter adapter;
  public String title = "";
  public EpisodeSelectListener episodeListener;

  public void setEpisodeListener(EpisodeSelectListener episodeListener) {
    this.episodeListener = episodeListener;
  }

  @Override
  public int getScreenHeight() {
    // Returns the display height in pixels minus a fixed 500 px. It does not scale by density.
    return getResources().getDisplayMetrics().heightPixels - 500;
  }

  public DramaItem drama;
  public int currentEpisode;
  public boolean unlocked;

  /**
   * drama must be non-null, since its current episode is read straight away. The views are
   * refreshed only if they already exist.
   */
  public void bindData(String title, DramaItem drama, boolean unlocked) {
    this.title = title;
    this.currentEpisode = drama.current;
    this.drama = drama;
    this.unlocked = unlocked;
    refreshEpisodes();
  }

  public final void refreshEpisodes() {
    if (titleView != null) {
      titleView.setText(title);
    }

    if (adapter != null && drama != null) {
      List<Integer> episodes = new LinkedList<>();
      // Lists episodes from 1 up to totalOfEpisodes, capped at 1000 entries. For example, a total
      // of 80 gives 1..80.
      for (int i = 0; i < drama.totalOfEpisodes && i < 1000; i++) {
        episodes.add(i + 1);
      }
      adapter.setList(episodes);
      // Adapter positions start at 0 and episodes start at 1, so episode 5 scrolls to position 4.
      recyclerView.scrollToPosition(currentEpisode - 1);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.dialog_drama_list, container);
    recyclerView = rootView.findViewById(R.id.recyclerview);
    titleView = rootView.findViewById(com.alralin.empay.R.id.tv_title);
    rootView.findViewById(com.alralin.empay.R.id.iv_close).setOnClickListener(v -> onCloseClicked(v));

    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    adapter = new QuickAdapter(null);
    recyclerView.setAdapter(adapter);
    GridSpaceItemDecoration2 decoration = new GridSpaceItemDecoration2(DisplayUtils.dip2px(8), false);
    decoration.setEdgeSpacing(0, 0);
    recyclerView.addItemDecoration(decoration);
    // The listener is optional. Either way, the dialog dismisses after any tap.
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (episodeListener != null) {
          // The outer adapter is used here because the callback's adapter parameter shadows the
          // field name. The item is the 1-based episode number.
          Integer item = RongLiangDramaListDialog.this.adapter.getItem(position);
          RongLiangDramaListDialog.this.episodeListener.onEpisodeSelected(item);
        }
        RongLiangDramaListDialog.this.dismiss();
      }
    });
    {
      // Adds a transparent 30dp footer so the last row of cells has empty space below it.
      View fv = new FrameLayout(getContext());
      fv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 30)));
      int t = getContext().getResources().getColor(R.color.trans);
      fv.setBackgroundColor(t);
      adapter.addFooterView(fv);
    }

    refreshEpisodes();
    return rootView;
  }

  private void onCloseClicked(View v) {
    dismiss();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override
  public void show(@NonNull FragmentManager manager, @Nullable String tag) {
    refreshEpisodes();
    try {
      manager.beginTransaction().remove(this).commit();
      super.show(manager, tag);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Receives the 1-based episode number that was tapped.
   */
  public interface EpisodeSelectListener {
    void onEpisodeSelected(int episode);
  }

  public final class QuickAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public QuickAdapter(@Nullable List<Integer> list) {
      super(R.layout.drama_series_item, list);
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
      // The Integer item is unboxed and compared with currentEpisode. That episode gets a coloured
      // label, and every other cell shows its number.
      if (item == currentEpisode) {
        holder.setText(R.id.name, Html.fromHtml("<font color='#E02E24'>正在观看</font>"));
      } else {
        holder.setText(R.id.name, "第" + item + "集");
      }

      // The whole-drama unlocked flag overrides the per-episode lock state kept in DramaStore.
      // DramaStore is looked up by id and episode, both as strings.
      if (unlocked) {
        holder.setVisible(R.id.locked, false);
      } else if (DramaStore.isLocked("" + drama.id, "" + item)) {
        holder.setVisible(R.id.locked, true);
      } else {
        holder.setVisible(R.id.locked, false);
      }
      ImageView iv = holder.findView(R.id.cover);
      // Every cell loads the same drama cover image.
      Glide.with(iv).load(drama.coverImgUrl).into(iv);
    }
  }
}
