/*
 * Drives a full-screen pay page opened from another app: initPage binds the views, reads launch
 * data from the activity intent, then checks the pay version and either fills the user profile or
 * shows a blocking error. showPage makes the root view visible, starts the three-dot loading loop
 * and reports the loading event. postPayResult later stops the loop and either slides the user
 * info in or shows an error dialog whose button reports an order failure and finishes the
 * activity. Subclasses supply the result mapping, the source name and the parsing of launchParams.
 */
package com.bytedance.sdk.empay.proguard.douyincashier

import android.animation.ValueAnimator
import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.pay.core.CJPayCallBackCenter
import cashier.OuterPayTracker
import cashier.PayResultCodes
import cashier.PayRoute
import com.bytedance.sdk.empay.proguard.dialog.CashierDialog
import com.bytedance.sdk.empay.proguard.dialog.DialogFactory
import com.bytedance.sdk.empay.proguard.ui.AnimationUtils
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.alralin.empay.R
import imageloader.ImageLoader
import org.json.JSONObject
import statusbar.StatusBarUtils
import statusbar.WindowFlagUtils
import com.obbevel.mygold.utils.DisplayUtils
import app.ui.util.TipsDialogActions

/**
 * 抖音支付页实现
 */
abstract class AbstractDouyinPayPage(val rootView: View?, private val activity: Activity?) {

  var userInfoLayout: LinearLayout? = null
  var avatarView: ImageView? = null
  var nicknameView: TextView? = null
  private var loadingLayout: LinearLayout? = null
  private var errorDialog: CashierDialog? = null
  private var dotAnimator: ValueAnimator? = null

  // 计数器埋点相关
  protected var loadStartTime: Long = 0
  /**
   * createTime and coldStart are filled only by subclasses while they parse launchParams.
   */
  var createTime: Long = 0
  var coldStart: String = ""

  // 数据相关
  var launchParams: Map<String, String>? = null
  var token: String? = ""
  var signAndPay: Boolean = false
  var dyPayVersion: String = ""
  var nickName: String = ""
  var bindPhone: String = ""
  var avatar: String = ""

  /**
   * Subclasses turn an integer code into a result pair and hand it to the outer pay callback.
   */
  abstract fun notifyPayResult(code: Int, extra: String)
  abstract fun getSourceName(): String

  /**
   * The order matters: views must be bound before the profile is written into them, and
   * loadIntentData must fill dyPayVersion before checkDouyinVersion reads it.
   */
  fun initPage() {
    bindViews()
    loadIntentData()
    checkDouyinVersion()
  }

  /**
   * Also restarts the loading clock that reportResult subtracts from; with no activity nothing is
   * parsed and launchParams keeps its previous value.
   */
  open fun loadIntentData() {
    if (activity != null) {
      loadStartTime = System.currentTimeMillis()
      val uri = activity.intent?.getParcelableExtra<Uri>("tt_cj_pay_data_from_dy")
      if (uri != null) {
        launchParams = PayRoute.parseUriParams(uri)
      }
      // Subclasses call this through super before they parse coldStart, so the value sent here is
      // whatever coldStart held before this call.
      OuterPayTracker.setOuterInfo(getSourceName(), coldStart)
    }
  }

  /**
   * With a null activity the view fields stay null, and every later use goes through safe calls or
   * null checks.
   */
  open fun bindViews() {
    if (activity != null) {
      rootView?.setBackgroundColor(activity.resources.getColor(R.color.cj_pay_color_black_161823))
      userInfoLayout = rootView?.findViewById(R.id.ll_user_info)
      avatarView = rootView?.findViewById(R.id.iv_avatar)
      nicknameView = rootView?.findViewById(R.id.tv_nickname)
      loadingLayout = rootView?.findViewById(R.id.ll_dy_loading)
    }

    StatusBarUtils.setImmersive(activity?.window, rootView, false)
    // FLAG_SECURE keeps the window out of screenshots and screen recordings.
    WindowFlagUtils.addFlags(activity, WindowManager.LayoutParams.FLAG_SECURE)
  }

  fun checkDouyinVersion() {
    // Compares the major number, so "10" passes; an empty or non-numeric version counts as too low.
    if ((dyPayVersion.substringBefore('.').toIntOrNull() ?: 0) >= 3) {
      showUserProfile()
    } else {
      showErrorDialog("-99", "抖音版本过低，请升级后重试") {
        finishWithResult(PayResultCodes.getVersionLow())
      }
    }
  }

  /**
   * A bound phone number takes priority over the nickname; for example bindPhone "138..." is shown
   * even when nickName is set.
   */
  open fun showUserProfile() {
    val name = if (TextUtils.isEmpty(bindPhone)) nickName else bindPhone
    showProfile(name, avatar)
  }

  /**
   * Calls loadIntentData again, so the loading clock restarts from the moment the page is shown.
   */
  fun showPage() {
    loadIntentData()
    rootView?.visibility = View.VISIBLE

    // 启动 loading 动画
    startDotAnimation()

    // 上报 loading 埋点
    reportOpenLoading()
  }

  fun showUserInfoViews() {
    // Tag 1 is the marker showProfile sets once a name or avatar was actually supplied; views
    // without it stay hidden.
    if (nicknameView?.tag == 1) {
      nicknameView?.visibility = View.VISIBLE
      userInfoLayout?.visibility = View.VISIBLE
    }
    if (avatarView?.tag == 1) {
      avatarView?.visibility = View.VISIBLE
      userInfoLayout?.visibility = View.VISIBLE
    }
    if (userInfoLayout?.visibility == View.VISIBLE) {
      animateUserInfoIn()
    }
  }

  fun fadeOutLoading() {
    // end() jumps to the final value 3, which matches no dot, so every dot is left in the plain
    // state.
    dotAnimator?.end()
    val fadeOut = AlphaAnimation(1.0f, 0.0f).apply {
      duration = 200
      AnimationUtils.createInterpolator()?.let { interpolator = it }
      setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
          // GONE is set only after the fade finishes, so the layout stays visible while it fades.
          loadingLayout?.visibility = View.GONE
        }
      })
    }
    loadingLayout?.startAnimation(fadeOut)
  }

  fun animateUserInfoIn() {
    // Returns early when the layout is missing or the activity is no longer alive, so no animation
    // starts.
    if (userInfoLayout == null || !TipsDialogActions.isActivityAlive(activity)) return

    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
      ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED
    )
    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
      ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED
    )
    // The layout is measured here because it may still be hidden and not laid out, and its size
    // feeds both offsets below.
    userInfoLayout?.measure(widthMeasureSpec, heightMeasureSpec)

    // The scale pivots at the top-left corner, so shifting right by a tenth of the width centres
    // the 0.8 scaled view; width 200 px gives 20 px.
    val deltaX =
      (userInfoLayout!!.measuredWidth * (1 - 0.8f)) / 2
    // Starts the layout near the vertical screen centre; screen 2000, height 100, status bar 60
    // and 88 dp equal to 264 px gives 1000 - 40 - 60 - 264 = 636 px below its final place.
    val deltaY =
      ScreenUtils.getScreenHeight(activity) / 2 -
        userInfoLayout!!.measuredHeight * 0.8f / 2 -
        ScreenUtils.getStatusBarHeight(activity) -
        DisplayUtils.dpToPx(88f, activity)

    val translateX = TranslateAnimation(deltaX, 0f, deltaY, 0f).apply {
      duration = 300
    }

    val scaleAnim = ScaleAnimation(
      0.8f, 1.0f, 0.8f, 1.0f
    ).apply { duration = 300 }

    val alphaAnim = AlphaAnimation(0f, 1f).apply { duration = 300 }

    val animSet = AnimationSet(true).apply {
      addAnimation(scaleAnim)
      addAnimation(translateX)
      addAnimation(alphaAnim)
      AnimationUtils.createInterpolator()?.let { interpolator = it }
      // fillAfter keeps the end state so the layout does not snap back once the animation is over.
      fillAfter = true
    }
    userInfoLayout?.startAnimation(animSet)
  }

  /**
   * Needs all three dot views in the layout; with no activity the dots are found but no animation
   * runs.
   */
  fun startDotAnimation() {
    if (rootView == null) return
    val dotViews = mutableListOf<ImageView>().apply {
      add(rootView.findViewById(R.id.dy_brand_loading_dot_iv1))
      add(rootView.findViewById(R.id.dy_brand_loading_dot_iv2))
      add(rootView.findViewById(R.id.dy_brand_loading_dot_iv3))
    }

    if (activity != null) {
      dotAnimator = ValueAnimator.ofInt(0, 3).apply {
        duration = 750
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
          for (dot in dotViews) {
            dot.background = activity.resources.getDrawable(
              R.drawable.cj_pay_dy_brand_loading_dot
            )
          }
          // The value steps 0 to 3 every 750 ms; at 1 the second dot turns white, and at 3 no dot
          // does because the range check skips it.
          val index = it.animatedValue as Int
          if (index in 0..2) {
            dotViews[it.animatedValue as Int].background =
              activity.resources.getDrawable(
                R.drawable.cj_pay_dy_brand_loading_dot_white
              )
          }
        }
      }
      dotAnimator?.start()
    }
  }

  /**
   * Null or empty arguments leave a view untagged, so showUserInfoViews keeps it hidden.
   */
  fun showProfile(name: String?, avatar: String?) {
    if (name != null && name.isNotEmpty()) {
      nicknameView?.tag = 1
      nicknameView?.text = name
    }
    val url = if (avatar != null && avatar.isNotEmpty()) avatar else null
    if (url != null) {
      avatarView?.tag = 1
      ImageLoader.with(activity).setUrl(url).into(avatarView)
    }
  }

  fun reportOpenLoading() {
    val params = JSONObject().apply {
      // Any exception from put is swallowed, and the event is still sent with whatever keys were
      // added before it.
      try {
        put("result", "0")
        put("douyin_version", ScreenUtils.getDouyinVersion(activity))
      } catch (e: Exception) {
      }
    }
    CJPayCallBackCenter.getInstance().onEvent("wallet_cashier_opendouyin_loading", params)
  }

  private fun reportResult(result: String, errorCode: String, errorMsg: String) {
    val params = JSONObject().apply {
      try {
        put("result", result)
        put("error_code", errorCode)
        put("error_message", errorMsg)
        put("douyin_version", ScreenUtils.getDouyinVersion(activity))
        // Milliseconds since the last loadIntentData; a load at 1000 and a result at 3500 report
        // 2500.
        put("loading_time", System.currentTimeMillis() - loadStartTime)
      } catch (e: Exception) {
      }
    }
    CJPayCallBackCenter.getInstance().onEvent("wallet_cashier_douyincashier_result", params)
  }

  /**
   * The dialog is built only on the first call, so later calls show the first message and run the
   * first action; errCode is not part of the dialog.
   */
  fun showErrorDialog(errCode: String, errorMsg: String, action: () -> Unit) {
    if (activity != null) {
      if (errorDialog == null) {
        // An empty message falls back to the generic network error string.
        val message = if (TextUtils.isEmpty(errorMsg))
          activity.getString(R.string.cj_pay_network_error)
        else errorMsg

        errorDialog = DialogFactory.create(
          DialogFactory.newBuilder(activity)
            .setContent(message)
            .setLeftButtonText("")
            .setRightButtonText("")
            .setTitle("")
            .setSingleButtonText(activity.getString(R.string.cj_pay_i_know))
            .setLeftButtonListener(null)
            .setRightButtonListener(null)
            .setSingleButtonListener(View.OnClickListener {
              // Dismissing first means the action, which may finish the activity, runs after the
              // dialog is closed.
              errorDialog?.dismiss()
              action.invoke()
            })
            .setWidth(0).setHeight(0)
            .setLeftButtonColor(activity.resources.getColor(R.color.cj_pay_color_gray_202))
            .setLeftButtonBold(false)
            .setRightButtonColor(activity.resources.getColor(R.color.cj_pay_color_new_blue))
            .setRightButtonBold(false)
            .setSingleButtonColor(activity.resources.getColor(R.color.cj_pay_color_new_blue))
            .setSingleButtonBold(false)
            .setThemeResId(R.style.CJ_Pay_Dialog_Without_Layer)
        )
      }
      errorDialog?.let { TipsDialogActions.showSafely(it, activity) }
    }
  }

  /**
   * Sends the pair as JSON to the outer callback, if one is set, before closing the activity.
   */
  fun finishWithResult(result: Pair<String, String>) {
    CJPayCallBackCenter.getInstance().getOuterPayCallback()?.onPayResult(PayResultCodes.toJson(result))
    activity?.finish()
  }

  /**
   * On success this only fades the loading out; the user info and the result event are left to
   * postPayResult.
   */
  fun finishPayWithError(success: Boolean, errorCode: String, errorMsg: String) {
    fadeOutLoading()
    if (!success) {
      showErrorDialog(errorCode, errorMsg) {
        CJPayCallBackCenter.getInstance().getOuterPayCallback()?.onPayResult(PayResultCodes.toJson(PayResultCodes.getOrderFailed()))
        activity?.finish()
      }
    }
  }

  /**
   * Runs on the UI thread, so it may be called from a background callback; success reports result
   * "1" with empty error fields.
   */
  fun postPayResult(success: Boolean, errorCode: String, errorMsg: String) {
    activity?.runOnUiThread {
      fadeOutLoading()
      if (success) {
        showUserInfoViews()
        reportResult("1", "", "")
      } else {
        showErrorDialog(errorCode, errorMsg) {
          CJPayCallBackCenter.getInstance().getOuterPayCallback()
            ?.onPayResult(PayResultCodes.toJson(PayResultCodes.getOrderFailed()))
          activity?.finish()
        }
      }
    }
  }
}
