/*
 * Bottom sheet that lists a drama's episodes in a three-column grid, marks the one being watched
 * and shows lock icons, then hands a tapped episode number to a listener and closes. setup stores
 * the title, current episode, drama and locked flag, and refreshEpisodes pushes them into the
 * views. Because setup may run before or after the view exists, refreshEpisodes skips views not
 * yet created, and onCreateView and show call it again. drama must be set before the view is
 * built, since filling the grid reads its episode count.
 */
package com.obbevel.mygold.drama;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obbevel.mygold.utils.DisplayUtils;

import java.util.LinkedList;
import java.util.List;

public class DramaListDialog extends BaseBottomSheetDialog {

    public interface DramaSelectListener {
        void onEpisodeSelected(int episode);
    }

    /**
     * Static accessor for the locked flag, used by the inner adapter.
     */
    public static boolean isLocked(DramaListDialog m) {
        return m.locked;
    }

    public String title = "";

    public int currentEpisode;

    public DramaItem drama;

    /**
     * When true, lock icons are hidden on every episode; when false, each episode's lock state is
     * looked up in DramaStore.
     */
    public boolean locked;

    public DramaSelectListener episodeListener;

    public View rootView;

    public TextView titleView;

    public RecyclerView recyclerView;

    public QuickAdapter adapter;

    @Override
    public int getScreenHeight() {
        // Display height less 500 pixels, so a 2400-pixel display gives 1900.
        int windowHeight = getResources().getDisplayMetrics().heightPixels;
        return windowHeight - 500;
    }

    public void setup(String title, int episode, DramaItem drama, boolean locked) {
        this.title = title;
        this.currentEpisode = episode;
        this.drama = drama;
        this.locked = locked;
        refreshEpisodes();
    }

    public void setOnEpisodeClickListener(DramaSelectListener listener) {
        this.episodeListener = listener;
    }

    public final void refreshEpisodes() {
        if (titleView != null) {
            titleView.setText(this.title);
        }
        if (adapter != null) {
            final int MAX_EPISODES = 1000;
            List<Integer> list = new LinkedList<>();
            // Builds 1-based episode numbers capped at 1000 entries: 80 episodes give 1 to 80, and
            // 1500 give 1 to 1000.
            for (int i = 0; i < drama.totalOfEpisodes && i < MAX_EPISODES; i++) {
                list.add(i + 1);
            }
            adapter.setList(list);
            // Grid positions are 0-based, so episode 5 sits at position 4.
            recyclerView.scrollToPosition(currentEpisode - 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_drama_list, container);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        titleView = rootView.findViewById(R.id.tv_title);
        ImageView closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);

        // 设置RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty; the refreshEpisodes call at the end of this method fills it.
        adapter = new QuickAdapter(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, DisplayUtils.dip2px(getContext(), 14), DisplayUtils.dip2px(getContext(), 8)));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @androidx.annotation.NonNull View view, int i) {
                // The dialog closes on any tap, even when no listener is set.
                if (episodeListener != null) {
                    int episode = adapter.getItem(i);
                    episodeListener.onEpisodeSelected(episode);
                }
                dismiss();
            }
        });
        refreshEpisodes();

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public final class QuickAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public QuickAdapter(List<Integer> list) {
            super(R.layout.drama_series_item, list);
        }

        @Override
        public void convert(BaseViewHolder holder, Integer episode) {
            // Unboxes the Integer and compares it by value with the current episode.
            if (episode == currentEpisode) {
                holder.setText(R.id.name, Html.fromHtml("<font color='#E02E24'>正在观看</font>"));
            } else {
                holder.setText(R.id.name, "第" + episode + "集");
            }
            if (isLocked(DramaListDialog.this)) {
                holder.setVisible(R.id.locked, false);
            } else {
                if (DramaStore.isLocked(drama.id + "", episode + "")) {
                    holder.setVisible(R.id.locked, true);
                } else {
                    holder.setVisible(R.id.locked, false);
                }
            }
            ImageView img = holder.findView(R.id.cover);
            Glide.with(img).load(drama.coverImgUrl).into(img);
        }
    }

    public static class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        public final String TAG = "GridSpaceItemDecoration";
        public int spanCount;
        public int topSpacing;
        public int sideSpacing;

        public GridSpaceItemDecoration(int spanCount, int topSpacing, int sideSpacing) {
            this.spanCount = spanCount;
            this.topSpacing = topSpacing;
            this.sideSpacing = sideSpacing;
        }

        @Override
        public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
            // Splits sideSpacing across columns so the gap between neighbours always adds up to
            // sideSpacing and the outer edges get none. With 3 columns and 12 px, the columns get
            // left/right offsets of 0/8, 4/4 and 8/0, giving gaps of 8+4 and 4+8.
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            outRect.left = column * sideSpacing / spanCount;
            outRect.right = sideSpacing - (column + 1) * sideSpacing / spanCount;

            // Every cell, the first row included, gets the same top gap.
            outRect.top = topSpacing;
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void show(@androidx.annotation.NonNull FragmentManager manager, @Nullable String tag) {
        // Refreshes first so a reused dialog shows the latest setup values.
        refreshEpisodes();
        try {
            // Removes this fragment from the manager before showing it again; any exception from
            // the transaction or the show call is printed and not rethrown.
            manager.beginTransaction()
                    .remove(this)
                    .commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
