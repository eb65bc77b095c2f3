/*
 * Horizontal list of sub-tasks: setTasks hands the data to QuickAdapter, which picks one of two
 * item layouts by each task's action, and item clicks go to a weakly held listener, except for
 * "shanhu2" tasks. On the first attach of any instance in the process, the list scrolls to the end
 * after 1.3 s and back to the start at 2 s. ScrollSpeedLinearLayoutManger drives these scrolls
 * with a smooth scroller that gets faster each time it is asked for a speed. It also shortens the
 * final move by the target item's decoration.
 */
package com.obbevel.mygold.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.TasksServiceBackend;
import com.obbevel.mygold.utils.NetworkHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class SubTasksRecyclerView extends RecyclerView {
    /**
     * Static, so the attach-time scroll demo runs only once per process, whichever instance is
     * attached first.
     */
    public static boolean scrolledOnce = false;

    /**
     * Once a fragment is set, later calls are ignored.
     */
    public void setFragment(Fragment fragment) {
        if (this.fragment != null) {
            return;
        }
        this.fragment = fragment;
    }

    public Fragment fragment;

    /**
     * Held weakly, so the caller must keep its own strong reference; once the listener is
     * collected, clicks are silently dropped.
     */
    public WeakReference<TaskClickListener> listenerRef;

    public void setOnTaskClickListener(TaskClickListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public static class DisableClickFrameLayout extends FrameLayout {
        public DisableClickFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public DisableClickFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }

    public final void init() {
        adapter = new QuickAdapter();
        setAdapter(adapter);
        // Tasks are read back from the adapter by position, so the adapter's data must be SubTask
        // items.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TasksServiceBackend.SubTask task = (TasksServiceBackend.SubTask) adapter.getItem(position);
                // "shanhu2" items are not clickable
                if ("shanhu2".equals(task.action)) {
                    return;
                }
                if (listenerRef != null) {
                    TaskClickListener runnable = listenerRef.get();
                    if (runnable != null) {
                        runnable.onTaskClick(task);
                    }
                }
            }
        });
        setLayoutManager(new ScrollSpeedLinearLayoutManger(getContext(), HORIZONTAL, false));
    }

    public SubTasksRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public SubTasksRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public SubTasksRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!scrolledOnce) {
            scrolledOnce = true;
            // Both delays count from the attach, so the return scroll starts 700 ms after the
            // scroll to the end.
            postDelayed(this::scrollToEnd, 1300);
            postDelayed(this::scrollToStart, 2000);
        }
    }

    private void scrollToStart() {
        smoothScrollToPosition(0);
    }

    private void scrollToEnd() {
        smoothScrollToPosition(adapter.getItemCount());
    }

    public QuickAdapter adapter;

    public void setTasks(List<TasksServiceBackend.SubTask> tasks) {
        adapter.setNewData(tasks);
    }

    public interface TaskClickListener {
        void onTaskClick(TasksServiceBackend.SubTask task);
    }

    public static class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
        /**
         * Milliseconds-per-pixel factor: set to density times 5 at construction, then reset to 30
         * at each smoothScrollToPosition.
         */
        public float scrollSpeed = 50f;
        public Context context;
        public ScrollSpeedLinearLayoutManger(Context context, int horizontal, boolean reverseLayout) {
            super(context, horizontal, reverseLayout);
            this.context = context;
            updateScrollSpeed();
        }

        public void updateScrollSpeed() {
            scrollSpeed = context.getResources().getDisplayMetrics().density * 5;
        }
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

            scrollSpeed = 30f;

            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

                    // Speeds the scroll up a little on every call
                    if (scrollSpeed > 1) {
                        scrollSpeed -= 1;
                    }
                    return scrollSpeed / displayMetrics.density;
                }

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Delegates to the layout manager so the scroller knows which way to move
                    // while the target is still off screen.
                    return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                    if (getLayoutManager() == null) {
                        return;
                    }
                    int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
                    int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());

                    final int shorterDA;
                    final int shorterDB;

                    // Trims the target's decoration from the move; for dx = 100 and a left
                    // decoration of 8 the scroll is 92 px.
                    if (dx > 0) {
                        shorterDA = dx - getLayoutManager().getLeftDecorationWidth(targetView);
                    } else {
                        shorterDA = dx + getLayoutManager().getRightDecorationWidth(targetView);
                    }

                    if (dy > 0) {
                        shorterDB = dy - getLayoutManager().getTopDecorationHeight(targetView);
                    } else {
                        shorterDB = dy + getLayoutManager().getBottomDecorationHeight(targetView);
                    }

                    // Timing uses the straight-line distance; the deltas are negated because
                    // calculateDx/Dy give the view's move, which is the opposite of the scroll.
                    final int distance = (int) Math.sqrt(shorterDA * shorterDA + shorterDB * shorterDB);
                    final int time = calculateTimeForDeceleration(distance);
                    // A zero time leaves the action unchanged instead of issuing an instant jump.
                    if (time > 0) {
                        action.update(-shorterDA, -shorterDB, time, new DecelerateInterpolator());
                    }
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);

        }
    }


    /**
     * An inner class; it is created in init and reached through the adapter field.
     */
    public class QuickAdapter extends BaseDelegateMultiAdapter<TasksServiceBackend.SubTask, BaseViewHolder> {

        public QuickAdapter() {

            setMultiTypeDelegate(new BaseMultiTypeDelegate<TasksServiceBackend.SubTask>() {
                @Override
                public int getItemType(@NonNull List<? extends TasksServiceBackend.SubTask> list, int position) {
                    int itemType;

                    // "shanhu2" tasks become type 1, which uses the non-clickable layout
                    // registered below; all other tasks use type 0.
                    if ("shanhu2".equals(list.get(position).action)) {
                        itemType = 1;
                    } else {
                        itemType = 0;
                    }
                    return itemType;
                }
            });

            getMultiTypeDelegate()
              .addItemType(1, R.layout.item_disableclickframelayout)
              .addItemType(0, R.layout.list_item_task_sub_task);

        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, TasksServiceBackend.SubTask subTask) {
            // Type 1 items bind no data; only type 0 rows get the name, reward and icon.
            if (holder.getItemViewType() == 1) {
            } else {
                bindTask(holder, subTask);
            }
        }

        public void bindTask(@NonNull BaseViewHolder holder, TasksServiceBackend.SubTask task) {
            holder.setText(R.id.name, task.name);
            String reward = task.reward;
            if (!Strings.isNullOrEmpty(reward)) {
                holder.setVisible(R.id.reward, true);
                holder.setText(R.id.reward, reward);
            } else {
                holder.setVisible(R.id.reward, false);
                holder.setText(R.id.reward, "");
            }

            if (!Strings.isNullOrEmpty(task.icon)) {
                LightningImageView iconView = holder.getViewOrNull(com.kwad.sdk.R.id.icon);
                // Hot tasks get the animated icon; other tasks are stopped explicitly, since
                // holders are reused.
                if (task.hot) {
                    iconView.setAutoRun(true);
                    iconView.start();
                } else {
                    iconView.setAutoRun(false);
                    iconView.stop();
                }
                // Picasso loads the image into the same view whose animation was just set.
                NetworkHelper.getPicasso().load(task.icon).into(iconView);
            }
        }
    }
}
