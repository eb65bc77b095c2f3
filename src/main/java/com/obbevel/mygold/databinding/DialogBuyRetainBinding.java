/*
 * Binds an inflated layout rooted at a ConstraintLayout to twenty-three typed child references
 * held in final fields. bind resolves the children one at a time by resource id, in the order the
 * fields are declared. It gives up at the first absent child by throwing with that child's
 * resource name. After all children are found, it casts the root and passes everything to the
 * constructor. The last three ids come from a second R class named by its full package rather than
 * the imported one.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.CountdownView;
import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class DialogBuyRetainBinding implements ViewBinding {
  /**
   * The View given to bind, typed as ConstraintLayout and returned unchanged by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadImageView ckAlipay;

  @NonNull
  public final LoadImageView ckWechat;

  @NonNull
  public final ShapeConstraintLayout clContent;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final LoadImageView imgCircleCenter;

  @NonNull
  public final LoadImageView imgCircleLeft;

  @NonNull
  public final LoadImageView imgCircleRight;

  @NonNull
  public final LoadImageView imgClose;

  @NonNull
  public final LoadImageView imgDiscountArrow;

  @NonNull
  public final LoadImageView imgDiscountCurve;

  /**
   * lyAlipay, lyCountDown and lyWechat are plain LinearLayout containers; bind checks only that
   * each exists under the root, not what it holds.
   */
  @NonNull
  public final LinearLayout lyAlipay;

  @NonNull
  public final LinearLayout lyCountDown;

  @NonNull
  public final LinearLayout lyWechat;

  @NonNull
  public final TextView tvBottom1;

  @NonNull
  public final TextView tvBottom2;

  @NonNull
  public final TextView tvBottom3;

  @NonNull
  public final ShapeTextView tvBt;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final ShapeTextView tvCenterBg;

  @NonNull
  public final ShapeTextView tvClose;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final ShapeTextView tvTitle;

  /**
   * Assigns each argument to its field as given; bind is the only caller in this class, and it
   * passes only views that were found.
   */
  public DialogBuyRetainBinding(@NonNull ConstraintLayout rootView, @NonNull LoadImageView ckAlipay,
      @NonNull LoadImageView ckWechat, @NonNull ShapeConstraintLayout clContent,
      @NonNull CountdownView countdownView, @NonNull LoadImageView imgCircleCenter,
      @NonNull LoadImageView imgCircleLeft, @NonNull LoadImageView imgCircleRight,
      @NonNull LoadImageView imgClose, @NonNull LoadImageView imgDiscountArrow,
      @NonNull LoadImageView imgDiscountCurve, @NonNull LinearLayout lyAlipay,
      @NonNull LinearLayout lyCountDown, @NonNull LinearLayout lyWechat,
      @NonNull TextView tvBottom1, @NonNull TextView tvBottom2, @NonNull TextView tvBottom3,
      @NonNull ShapeTextView tvBt, @NonNull TextView tvCenter, @NonNull ShapeTextView tvCenterBg,
      @NonNull ShapeTextView tvClose, @NonNull TextView tvLeft, @NonNull TextView tvRight,
      @NonNull ShapeTextView tvTitle) {
    this.rootView = rootView;
    this.ckAlipay = ckAlipay;
    this.ckWechat = ckWechat;
    this.clContent = clContent;
    this.countdownView = countdownView;
    this.imgCircleCenter = imgCircleCenter;
    this.imgCircleLeft = imgCircleLeft;
    this.imgCircleRight = imgCircleRight;
    this.imgClose = imgClose;
    this.imgDiscountArrow = imgDiscountArrow;
    this.imgDiscountCurve = imgDiscountCurve;
    this.lyAlipay = lyAlipay;
    this.lyCountDown = lyCountDown;
    this.lyWechat = lyWechat;
    this.tvBottom1 = tvBottom1;
    this.tvBottom2 = tvBottom2;
    this.tvBottom3 = tvBottom3;
    this.tvBt = tvBt;
    this.tvCenter = tvCenter;
    this.tvCenterBg = tvCenterBg;
    this.tvClose = tvClose;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root stored by the constructor, which is the same View object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a ConstraintLayout containing all twenty-three ids. A missing id ends
   * in NullPointerException, a child of the wrong class throws ClassCastException at its lookup,
   * and a root of the wrong class throws ClassCastException at the final cast.
   */
  @NonNull
  public static DialogBuyRetainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id, which is reported below.
    int id;
    // Leaving this block by break skips the return, so the two statements after it run only when
    // some lookup failed, with id naming that lookup.
    missingId: {
      // id is assigned before every lookup; e.g. if ck_alipay and ck_wechat are found but
      // cl_content is not, the block exits with id equal to R.id.cl_content.
      id = R.id.ck_alipay;
      LoadImageView ckAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ckAlipay == null) {
        break missingId;
      }

      id = R.id.ck_wechat;
      LoadImageView ckWechat = ViewBindings.findChildViewById(rootView, id);
      if (ckWechat == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ShapeConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // This binding searches for countdown_view only under its own rootView, so the same id name
      // in another layout does not interfere.
      id = R.id.countdown_view;
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.img_circle_center;
      LoadImageView imgCircleCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgCircleCenter == null) {
        break missingId;
      }

      id = R.id.img_circle_left;
      LoadImageView imgCircleLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgCircleLeft == null) {
        break missingId;
      }

      id = R.id.img_circle_right;
      LoadImageView imgCircleRight = ViewBindings.findChildViewById(rootView, id);
      if (imgCircleRight == null) {
        break missingId;
      }

      id = R.id.img_close;
      LoadImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_discount_arrow;
      LoadImageView imgDiscountArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgDiscountArrow == null) {
        break missingId;
      }

      id = R.id.img_discount_curve;
      LoadImageView imgDiscountCurve = ViewBindings.findChildViewById(rootView, id);
      if (imgDiscountCurve == null) {
        break missingId;
      }

      id = R.id.ly_alipay;
      LinearLayout lyAlipay = ViewBindings.findChildViewById(rootView, id);
      if (lyAlipay == null) {
        break missingId;
      }

      id = R.id.ly_count_down;
      LinearLayout lyCountDown = ViewBindings.findChildViewById(rootView, id);
      if (lyCountDown == null) {
        break missingId;
      }

      id = R.id.ly_wechat;
      LinearLayout lyWechat = ViewBindings.findChildViewById(rootView, id);
      if (lyWechat == null) {
        break missingId;
      }

      id = R.id.tv_bottom_1;
      TextView tvBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom1 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_2;
      TextView tvBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom2 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_3;
      TextView tvBottom3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom3 == null) {
        break missingId;
      }

      id = R.id.tv_bt;
      ShapeTextView tvBt = ViewBindings.findChildViewById(rootView, id);
      if (tvBt == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_center_bg;
      ShapeTextView tvCenterBg = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterBg == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ShapeTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // From here on the ids come from the second R class, so a lookup succeeds only if the view
      // in this layout carries that class's tv_left, tv_right or tv_title value; the error path
      // still reports the name through getResourceName.
      id = com.alralin.empay.R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = com.alralin.empay.R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = com.alralin.empay.R.id.tv_title;
      ShapeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The arguments follow the
      // constructor's order, and since many share the LoadImageView or TextView type, a swap would
      // compile and bind the wrong view.
      return new DialogBuyRetainBinding((ConstraintLayout) rootView, ckAlipay, ckWechat, clContent,
          countdownView, imgCircleCenter, imgCircleLeft, imgCircleRight, imgClose,
          imgDiscountArrow, imgDiscountCurve, lyAlipay, lyCountDown, lyWechat, tvBottom1, tvBottom2,
          tvBottom3, tvBt, tvCenter, tvCenterBg, tvClose, tvLeft, tvRight, tvTitle);
    }
    // Converts the numeric id to a package:id/entry name for the message, e.g. one ending in
    // id/tv_title when that lookup failed; an id unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
