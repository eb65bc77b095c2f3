/*
 * Animates a view node's scale from a list of SizeFrame keyframes. On each ValueAnimator update,
 * the animated value is read as a time, and createFrame interpolates a width and height for it
 * through the base class's calculate callback. The view's scaleX and scaleY are then set to that
 * size divided by its laid-out size. apply sets the same kind of scale from the last keyframe
 * instead. Both paths skip scaling while the view reports a zero width or height.
 */
package com.ixtavio.mob.template.dynamic.engine.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixtavio.mob.template.dynamic.engine.EngineContext;
import com.ixtavio.mob.template.dynamic.engine.animation.frame.SizeFrame;
import com.ixtavio.mob.template.dynamic.engine.log.LogUtil;
import com.ixtavio.mob.template.dynamic.engine.util.DensityUtil;
import com.ixtavio.mob.template.dynamic.engine.node.ViewNode;

import java.util.List;

public class ScaleAnimation2 extends AnimationBase<SizeFrame> {

    /**
     * 构造方法
     * @param node 动画节点
     * @param repeatCount 动画重复的次数
     * @param data 动画数据
     */
    public ScaleAnimation2(ViewNode node, int repeatCount, List<SizeFrame> data) {
        super(node, repeatCount, data);
    }

    /**
     * 创建动画中的一帧
     * @param time 当前播放到的时刻帧的时间点
     * @return 返回当前时间点的帧
     */
    public SizeFrame createFrame(final long time) {
        final SizeFrame frame = new SizeFrame(time);
        calculate(time, new AnimationListener<SizeFrame>() {
            @Override
            public void onCalculate(SizeFrame start, SizeFrame end, float fraction) {
                LogUtil.debug("ScaleAnimation", "onCalculate fraction = " + fraction);
                // This is linear interpolation, truncated toward zero by intValue: a start width
                // of 100, an end width of 200 and a fraction of 0.257 give 125.7, which is stored
                // as 125.
                int w = ((Float) (start.getWidth() + (end.getWidth() - start.getWidth()) * fraction)).intValue();
                int h = ((Float) (start.getHeight() + (end.getHeight() - start.getHeight()) * fraction)).intValue();
                frame.setWidth(w);
                frame.setHeight(h);
            }
        });
        return frame;
    }

    /**
     * 将最后一帧应用到视图
     */
    @Override
    public void apply() {
        // The last keyframe is used whatever the time, so keyFrames must be non-empty or get
        // throws IndexOutOfBoundsException.
        SizeFrame currentFrame = keyFrames.get(keyFrames.size() - 1);
        LogUtil.debug("ScaleAnimation", "currentFrame = " + currentFrame);
        View view = node.getView();
        float currentWidth = view.getWidth();
        float currentHeight = view.getHeight();
        LogUtil.debug("ScaleAnimation", "currentWidth = " + currentWidth + " currentHeight = " + currentHeight);
        // A view that has not been laid out reports 0, and this guard keeps the division below
        // from producing an infinite or NaN scale.
        if (currentHeight > 0 && currentWidth > 0) {
            Context context = EngineContext.getInstance().getContext();
            // The pivot is set only when the node has one; otherwise the view keeps whatever pivot
            // it already had.
            if (node.mHasPivot) {
                node.getView().setPivotX(DensityUtil.dpToPx(context, node.getPivotX()));
                node.getView().setPivotY(DensityUtil.dpToPx(context, node.getPivotY()));
            }
            // The scale is the frame size after dpToPx divided by the current width: a result of
            // 300 on a view 200 wide gives scaleX 1.5. Because getWidth does not change with
            // scaleX, repeated calls set an absolute scale rather than compounding.
            node.getView().setScaleX(DensityUtil.dpToPx(context, currentFrame.getWidth()) / currentWidth);
            node.getView().setScaleY(DensityUtil.dpToPx(context, currentFrame.getHeight()) / currentHeight);
        }
    }

    /**
     * 开始播放动画
     * 列表数据中的帧集合播放顺序由两个相邻帧等分，每时间等份内完成匀速运动。
     * @param frames 动画帧数据集合
     */
    @Override
    public void start(List<SizeFrame> frames) {
        super.start(frames);
        // The animated value is cast straight to float, so the animator must produce Float values,
        // which are truncated to a long time before interpolation.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                LogUtil.debug("ScaleAnimation", "animation.getAnimatedValue() = " + animation.getAnimatedValue());
                float time = (float) animation.getAnimatedValue();
                SizeFrame currentFrame = createFrame((long) time);
                LogUtil.debug("ScaleAnimation", "currentFrame = " + currentFrame);
                View view = node.getView();
                float currentWidth = view.getWidth();
                float currentHeight = view.getHeight();
                LogUtil.debug("ScaleAnimation", "currentWidth = " + currentWidth + " currentHeight = " + currentHeight);
                if (currentHeight > 0 && currentWidth > 0) {
                    Context context = EngineContext.getInstance().getContext();
                    if (node.mHasPivot) {
                        node.getView().setPivotX(DensityUtil.dpToPx(context, node.getPivotX()));
                        node.getView().setPivotY(DensityUtil.dpToPx(context, node.getPivotY()));
                    }
                    node.getView().setScaleX(DensityUtil.dpToPx(context, currentFrame.getWidth()) / currentWidth);
                    node.getView().setScaleY(DensityUtil.dpToPx(context, currentFrame.getHeight()) / currentHeight);
                }
            }
        });
    }
}
