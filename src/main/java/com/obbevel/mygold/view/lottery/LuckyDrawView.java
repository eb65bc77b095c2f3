/*
 * A 3x3 RecyclerView grid that runs the lucky-draw spin. A ValueAnimator counts upward, and each
 * value modulo 8 is mapped through indexMap so the highlight walks the eight outer cells clockwise
 * and skips the centre. startSpin(-1) spins forever at linear speed, while startSpin with a prize
 * index restarts the animator to decelerate onto that prize and, once it ends, reports onDrawEnd a
 * second later. Tapping the centre cell (item type 1) while idle asks the callback to start, and
 * the tick sound is loaded in the constructor and released on detach.
 */
package com.obbevel.mygold.view.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.answer.model.LuckyModel;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ItemDecoration.GridItemDecoration;

import luckydraw.LuckyDrawCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//负责九宫格的摇奖逻辑
public class LuckyDrawView extends RecyclerView {

    private static final int STATE_IDLE = 0;
    private static final int STATE_SPINNING = 1;
    public int spinState = STATE_IDLE;// 0:idle, 1:spinning
    public ValueAnimator animator;
    public LuckyDrawAdapter adapter;
    public List<LuckyModel> data;
    /**
     * True only for the final, stopping spin; it gates the end handling and the tick sound.
     */
    public boolean decelerating;  // 标记是否在减速阶段
    /**
     * A spin key from 0 to 7, not an adapter index.
     */
    public int targetPosition = -1;  // 目标位置
    public SoundPool soundPool;      // 音效池
    public int soundId;              // 音效 ID
    /**
     * Spin key to adapter index, clockwise from the top-left cell; key 8 maps to the centre cell
     * 4.
     */
    public ArrayMap<Integer, Integer> indexMap = new ArrayMap<>();
    public LuckyDrawCallback luckyListener;

    public LuckyDrawView(@NonNull Context context) {
        this(context, null);
    }

    public LuckyDrawView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyDrawView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimator();
        loadSound();
    }

    /**
     * Extra steps added to the target; 32 is four full laps of the eight outer cells.
     */
    public int spinSteps = 32;// ✅ 滚动步数（总步数），可自由调整

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LuckyModel luckyModel = data.get(position);
        if (luckyModel.getItemType() == 1) {
            if (spinState == STATE_IDLE) {
                if (luckyListener != null) {
                    luckyListener.onStartClick();
                }
            }
        }
    }

    public final void setupAnimator() {
        animator = new ValueAnimator();
        animator.setDuration(2700);
        // targetPosition is still -1 here, so the initial range is 0 to 31; startSpin sets the
        // real range.
        animator.setIntValues(0, targetPosition + spinSteps);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                Logger.logInfo("xxq", "onAnimationUpdate: animation. = " + animation.getAnimatedValue() + " position = " + animatedValue);
                // Modulo 8 keeps the value on keys 0 to 7, so the centre is never highlighted
                // during a spin.
                setCurrentPosition(animatedValue % 8);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (decelerating) {
                    setCurrentPosition(targetPosition);
                    spinState = STATE_IDLE;
                    if (luckyListener != null) {
                        postDelayed(luckyListener::onDrawEnd, 1000);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The tick plays once when the stopping spin starts, not on each step.
                if (decelerating) {
                    playTickSound();
                }
            }
        });
        setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        data = new ArrayList<>();
        adapter = new LuckyDrawAdapter(data, indexMap);
        addItemDecoration(new GridItemDecoration.Builder(getContext())
                .setHorizontalSpan(DisplayUtils.dip2px(5.0F))
                .setVerticalSpan(DisplayUtils.dip2px(5.0F))
                .setColorResource(R.color.trans)
                .setShowLastLine(false).build());
        setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        // 创建映射关系
        indexMap.put(0, 0);
        indexMap.put(1, 1);
        indexMap.put(2, 2);
        indexMap.put(3, 5);
        indexMap.put(4, 8);
        indexMap.put(5, 7);
        indexMap.put(6, 6);
        indexMap.put(7, 3);
        // Key 8 only exists for the centre cell; the spin uses keys 0 to 7.
        indexMap.put(8, 4);
    }

    public final void loadSound() {
        if (soundPool == null) {
            Logger.logInfo("xxq", "preLoadMusic: ");
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            // loadSound runs only from the constructor, so once detach releases the pool the tick
            // stays silent.
            soundId = soundPool.load(getContext(), R.raw.jiugongge, 1);
        }
    }

    public final void releaseSound() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    public void startSpin(@IntRange(from = -1, to = 7) int position) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // cancel fires onAnimationEnd while decelerating still holds the previous mode, so
        // stopping an endless spin does not report a draw end.
        animator.cancel();
        if (position == -1) {
            decelerating = false;
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
        } else {
            decelerating = true;
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setRepeatCount(0);
        }
        // Out-of-range values are clamped, and -1 becomes 0, so the endless spin also gets target
        // 0.
        if (position < 0) {//越界检测
            position = 0;
        } else if (position > 7) {
            position = 7;
        }
        // The prize index counts the eight outer cells in row order; indexes 4 and above skip the
        // centre cell.
        if (position >= 4) {//中心位置剔除
            position++;
        }
        // Reverse lookup from adapter index to spin key: prize 4 becomes adapter index 5, which is
        // key 3.
        for (Map.Entry<Integer, Integer> entry : indexMap.entrySet()) {
            if (entry.getValue() == position) {
                position = entry.getKey();
                break;
            }
        }
        targetPosition = position;
        // For key 3 the range is 0 to 35, and 35 % 8 = 3, so the last frame lands on adapter index
        // 5.
        animator.setIntValues(0, targetPosition + spinSteps);
        animator.start();
        spinState = STATE_SPINNING;
    }

    private void setCurrentPosition(int position) {
        adapter.setSelectedPosition(position);
    }

    public final void playTickSound() {
        if (soundId != 0 && soundPool != null) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
        releaseSound();
    }

    /**
     * The list is refilled in place because the adapter holds the same instance; the click handler
     * and indexMap assume the nine cells in grid order.
     */
    public void setData(List<LuckyModel> data) {
        this.data.clear();
        this.data.addAll(data);
        this.adapter.notifyDataSetChanged();
    }

    public void setLuckyListener(LuckyDrawCallback luckyListener) {
        this.luckyListener = luckyListener;
    }
}
