/*
 * Runs short view animations: plain and rounded background colour fades, float property slides and
 * height changes. It also offers fragment-transaction and window-placement helpers. Each animator
 * uses the curve from createInterpolator, reports start and end through AnimationCallback, and
 * makes its view VISIBLE before starting. The fade and slide helpers pick fixed colours or the
 * translationY property and delegate to the general animators. Exceptions thrown while building or
 * starting an animator are swallowed, leaving the view visible with no callback.
 */
package com.bytedance.sdk.empay.proguard.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentTransaction
import common.DimensionUtils
import app.ui.util.TipsDialogActions

object AnimationUtils {

    /**
     * 默认的插值器
     */
    @JvmStatic
    fun createInterpolator(): Interpolator? {
        // A cubic Bézier from (0,0) to (1,1) with control points (0.25, 0.1) and (0.25, 1). The
        // return type is nullable so callers use ?.let, but a new instance is built on every call.
        return PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
    }

    /**
     * 根据动画类型设置对应的动画
     *
     * @param animType 动画类型
     * @param transaction transaction
     */
    @JvmStatic
    fun applyFragmentAnimation(animType: Int, transaction: FragmentTransaction?) {
        // Any other animType leaves the transaction untouched.
        when (animType) {
            1 -> {
                TransitionAnimUtils.applyTransactionFragmentAnim(transaction)
            }

            2 -> {
                TransitionAnimUtils.applyTransactionSlideAnim(transaction)
            }

            3 -> {
                TransitionAnimUtils.applyTransactionDialogAnim(transaction)
            }
        }
    }


    /**
     * 切换圆角view背景色
     * @param targetView view
     * @param fromColor 之前颜色
     * @param endColor 目标颜色
     * @param cornerDrawableRes 圆角drawable
     * @param durationMillis 动画时长
     * @param callback 回调
     */
    @JvmStatic
    fun animateCornerBackground(
        targetView: View?,
        @ColorInt fromColor: Int,
        @ColorInt endColor: Int,
        @DrawableRes cornerDrawableRes: Int,
        durationMillis: Long = 300L,
        callback: AnimationCallback? = null
    ) {
        // A null view returns at once, so the callback gets neither onStart nor onEnd.
        targetView ?: return
        try {
            targetView.visibility = View.VISIBLE
            val colorAnimator = ValueAnimator.ofInt(fromColor, endColor)
            colorAnimator.duration = durationMillis
            createInterpolator()?.let { colorAnimator.interpolator = it }
            // ArgbEvaluator blends each colour channel separately, so the in-between values are
            // mixed colours rather than steps between the two packed ints.
            colorAnimator.setEvaluator(ArgbEvaluator())
            colorAnimator.addUpdateListener { animation ->
                val animatedValue = animation?.animatedValue as? Int ?: return@addUpdateListener
                val gradientDrawable = GradientDrawable()
                // Every frame builds a new GradientDrawable and reads the radii again, replacing
                // the background each update. On API N and above the radii come from
                // cornerDrawableRes when it is a GradientDrawable with radii set; otherwise they
                // come from buildCornerRadii.
                val cornerRadii = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    (targetView.context.resources.getDrawable(cornerDrawableRes) as? GradientDrawable)?.cornerRadii
                        ?: getDefaultCornerRadii(targetView.context)
                } else {
                    getDefaultCornerRadii(targetView.context)
                }
                if (cornerRadii != null) {
                    gradientDrawable.cornerRadii = cornerRadii
                    gradientDrawable.setColor(animatedValue)
                    targetView.background = gradientDrawable
                }
            }
            colorAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    callback?.onStart()
                }

                // onEnd also runs when a running animation is cancelled, because Animator calls
                // onAnimationEnd on cancel.
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    callback?.onEnd()
                }
            })
            colorAnimator.start()
        } catch (e: Exception) {
        }
    }
    /**
     * 背景色替换动画
     *
     * @param targetView 目标View
     * @param fromColor 原色值
     * @param endColor 终点色值
     * @param durationMillis 执行时长
     */
    @JvmStatic
    fun animateBackgroundColor(
        targetView: View?,
        @ColorInt fromColor: Int,
        @ColorInt endColor: Int,
        durationMillis: Long = 300L,
        callback: AnimationCallback? = null
    ) {
        targetView ?: return
        try {
            targetView.visibility = View.VISIBLE
            // Animates through View.setBackgroundColor by property name, which paints a plain
            // colour and so drops any rounded drawable background; animateCornerBackground keeps
            // the corners.
            val colorAnimator = ObjectAnimator.ofInt(
                targetView,
                "backgroundColor",
                fromColor,
                endColor
            )
            colorAnimator.duration = durationMillis
            createInterpolator()?.let { colorAnimator.interpolator = it }
            colorAnimator.setEvaluator(ArgbEvaluator())
            colorAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    callback?.onStart()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    callback?.onEnd()
                }
            })
            colorAnimator.start()
        } catch (e: Exception) {
        }
    }

    /**
     * 属性渐变动画
     *
     * @param targetView 目标view
     * @param propertyName 属性名
     * @param isShow 是否为显示动画
     * @param fromValue 原始值
     * @param endValue 终点值
     * @param callback 回调
     * @param durationMillis 持续时长
     */
    @JvmStatic
    fun animateProperty(
        targetView: View?,
        propertyName: String?,
        isShow: Boolean,
        fromValue: Float,
        endValue: Float,
        callback: AnimationCallback?,
        durationMillis: Long
    ) {
        // Returns without animating or calling back when the view is null or the property name is
        // null or empty.
        val view = targetView?.takeIf { !TextUtils.isEmpty(propertyName) } ?: return
        try {
            view.visibility = View.VISIBLE
            // A show runs fromValue to endValue and a hide runs the same pair reversed, so callers
            // pass the shown-state value as endValue. For example, slideTranslationY(v, false,
            // 600, cb) animates translationY from 0 to 600 and then sets GONE.
            val animator = ObjectAnimator.ofFloat(
                view,
                propertyName,
                if (isShow) fromValue else endValue,
                if (isShow) endValue else fromValue)
            animator.duration = durationMillis
            createInterpolator()?.let { animator.interpolator = it }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    callback?.onStart()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // Only a hide ends in GONE, and it is set before onEnd, so the callback
                    // already sees the view gone.
                    if (!isShow) {
                        view.visibility = View.GONE
                    }
                    callback?.onEnd()
                }
            })
            animator.start()
        } catch (e: Exception) {

        }
    }

    /**
     * 透明色到黑色的渐变
     *
     * @param targetView 目标view
     * @param isShow 是否为显示动画
     */
    @JvmStatic
    fun fadeBackgroundColor(targetView: View?, isShow: Boolean) {
        // Showing fades #00000000 to #57000000 and hiding swaps the pair; it uses the 300 ms
        // default and no callback.
        animateBackgroundColor(
            targetView,
            /* fromColor */ Color.parseColor(if (isShow) "#00000000" else "#57000000"),
            /* endColor */ Color.parseColor(if (isShow) "#57000000" else "#00000000"),
        )
    }

    /**
     * 位移动画
     *
     * @param targetView 目标view
     * @param isShow 是否为显示动画
     * @param fromValue 原始值
     * @param callback 回调
     */
    @JvmStatic
    fun slideTranslationY(targetView: View?, isShow: Boolean, fromValue: Int, callback: AnimationCallback?) {
        // The on-screen position is 0. fromValue is the offset in pixels, the start when showing
        // and the end when hiding.
        animateProperty(targetView, "translationY", isShow, fromValue.toFloat(), 0f, callback, 300L)
    }

    /**
     * 设置window动画
     *
     * @param window window
     * @param animationResId 动画id
     */
    @JvmStatic
    fun applyWindowAnimations(window: Window?, @StyleRes animationResId: Int) {
        window?.setWindowAnimations(animationResId)
    }

    /**
     * 根据屏幕，高度和偏移量设置windows属性
     *
     * @param window window
     * @param context context
     * @param offsetY 内容高度，不大于0时取测量高度
     */
    @JvmStatic
    fun adjustWindowGravity(window: Window?, context: Context?, offsetY: Int = 0) {
        // A null window does nothing. A context that is not an Activity, or an activity that is
        // not alive, just centres the window.
        window ?: return
        val activity = context as? Activity
        if (activity == null || !TipsDialogActions.isActivityAlive(activity)) {
            window.setGravity(Gravity.CENTER)
            return
        }
        // Measuring with UNSPECIFIED on both axes gives the decor view's unconstrained size, used
        // when offsetY is not positive.
        window.decorView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val contentHeight = if (offsetY > 0) offsetY else window.decorView.measuredHeight

        // Places the window top so the content is vertically centred on the screen, minus the
        // status bar height. Example: screen 2000, content 600 and status bar 80 give
        // (2000−600)/2−80 = 620 as window y with TOP gravity.
        val targetY = (ScreenUtils.getScreenHeight(activity) - contentHeight) / 2 -
                ScreenUtils.getStatusBarHeight(activity)

        // Falls back to CENTER when nothing was measured or the content is too tall for a positive
        // offset. For example, content 1900 on a 2000 screen gives 50−80 = −30.
        if (contentHeight <= 0 || targetY <= 0) {
            window.setGravity(Gravity.CENTER)
        } else {
            window.attributes.y = targetY
            window.setGravity(Gravity.TOP)
        }
    }

    /**
     * 高度变化动画
     * @param view view
     * @param fromHeight 原始高度
     * @param toHeight 目标高度
     * @param durationMillis 动画时间
     * @param callback 回调
     */
    @JvmStatic
    fun animateHeight(
        view: View?,
        fromHeight: Int,
        toHeight: Int,
        durationMillis: Long,
        callback: AnimationCallback?
    ) {
        val targetView = view ?: return
        try {
            targetView.visibility = View.VISIBLE
            val heightAnimator = ValueAnimator.ofInt(fromHeight, toHeight)
            heightAnimator.duration = durationMillis
            createInterpolator()?.let { heightAnimator.interpolator = it }
            heightAnimator.addUpdateListener { animation ->
                val animatedValue = animation?.animatedValue as Int
                // Writes the height straight into the view's existing layout params and requests
                // layout on every frame, so the view needs layout params before the animation
                // starts.
                targetView.layoutParams.height = animatedValue
                targetView.requestLayout()
            }
            heightAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    callback?.onStart()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    callback?.onEnd()
                }
            })
            heightAnimator.start()
        } catch (e: Exception) {
        }
    }

    /**
     * 透明色到黑色的渐变
     *
     * @param targetView 目标view
     * @param isShow 是否为显示动画
     * @param callback 回调
     */
    @JvmStatic
    fun fadeBackgroundWithRadius(targetView: View?, isShow: Boolean, @DrawableRes cornerDrawableRes: Int, callback: AnimationCallback?) {
        // Same colour pair as fadeBackgroundColor, but painted as a rounded GradientDrawable, with
        // the 300 ms default.
        animateCornerBackground(
            targetView,
            Color.parseColor(if (isShow) "#00000000" else "#57000000"),
            Color.parseColor(if (isShow) "#57000000" else "#00000000"),
            cornerDrawableRes,
            callback = callback
        )
    }

    /**
     * 圆角边界
     *
     * @param context context
     */
    @JvmStatic
    fun buildCornerRadii(context: Context?): FloatArray? {
        // Returns null only for a null context. The eight floats are x/y radius pairs for
        // top-left, top-right, bottom-right and bottom-left, so the top corners are rounded by 8dp
        // and the bottom corners stay square.
        if (context == null) return null
        val radius = DimensionUtils.dpToPx(8F, context)
        return floatArrayOf(radius, radius, radius, radius, 0F, 0F, 0F, 0F)
    }

    private fun getDefaultCornerRadii(context: Context): FloatArray? {
        return buildCornerRadii(context)
    }

    interface AnimationCallback {
        fun onStart()
        fun onEnd()
    }
}
