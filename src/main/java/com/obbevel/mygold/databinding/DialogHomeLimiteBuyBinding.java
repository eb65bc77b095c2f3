/*
 * Binds a dialog layout with a ConstraintLayout root holding twenty-two child views: seven images,
 * plain and shape-backed text views, a checkbox, a countdown view, a constraint Group, a nested
 * ConstraintLayout and a bubble layout. The static bind method finds each child by id in a fixed
 * order, abandons the search at the first one missing and reports it by name. When every child is
 * present, the constructor stores them all in final fields, which the dialog code then reads
 * directly. Every id here comes from this app's own R class.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.BubbleLayout;
import com.obbevel.mygold.view.CountdownView;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class DialogHomeLimiteBuyBinding implements ViewBinding {
  /**
   * Outer layout given to bind; all other fields are searched for beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BubbleLayout blTipsContent;

  @NonNull
  public final CheckBox checkbox1;

  /**
   * A nested ConstraintLayout found under the root, so it is never the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final CountdownView countdownView;

  /**
   * Group extends View, so it is found by id like the visible children even though it draws
   * nothing itself.
   */
  @NonNull
  public final Group groupCountdownTime;

  @NonNull
  public final LoadImageView imgClose;

  @NonNull
  public final LoadImageView imgNoAd;

  /**
   * Title is bound as an image here; this layout has no tv_title lookup, unlike
   * DialogHomeLimiteBuy2Binding.
   */
  @NonNull
  public final LoadImageView imgTitle;

  @NonNull
  public final LoadImageView imgTop;

  @NonNull
  public final LoadImageView imgVip;

  @NonNull
  public final LoadImageView imgVipFast;

  @NonNull
  public final LoadImageView imgVipLook;

  @NonNull
  public final TextView titleBt;

  @NonNull
  public final ShapeTextView tvBg2;

  @NonNull
  public final ShapeTextView tvBtBottom;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final ShapeTextView tvMoreWay;

  @NonNull
  public final TextView tvSelectedPrice;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitleDesc;

  /**
   * Declared as plain View, so any view class that carries id view_checkbox_2 passes the lookup.
   */
  @NonNull
  public final View viewCheckbox2;

  /**
   * Assigns the references unchecked; the NonNull marks only guide lint. Non-null fields depend on
   * bind, which reaches this constructor only after all twenty-two lookups returned a view.
   */
  public DialogHomeLimiteBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleLayout blTipsContent, @NonNull CheckBox checkbox1,
      @NonNull ConstraintLayout clContent, @NonNull CountdownView countdownView,
      @NonNull Group groupCountdownTime, @NonNull LoadImageView imgClose,
      @NonNull LoadImageView imgNoAd, @NonNull LoadImageView imgTitle, @NonNull LoadImageView imgTop,
      @NonNull LoadImageView imgVip, @NonNull LoadImageView imgVipFast,
      @NonNull LoadImageView imgVipLook, @NonNull TextView titleBt, @NonNull ShapeTextView tvBg2,
      @NonNull ShapeTextView tvBtBottom, @NonNull TextView tvExplain,
      @NonNull TextView tvLeftTime, @NonNull ShapeTextView tvMoreWay,
      @NonNull TextView tvSelectedPrice, @NonNull TextView tvTips, @NonNull TextView tvTitleDesc,
      @NonNull View viewCheckbox2) {
    this.rootView = rootView;
    this.blTipsContent = blTipsContent;
    this.checkbox1 = checkbox1;
    this.clContent = clContent;
    this.countdownView = countdownView;
    this.groupCountdownTime = groupCountdownTime;
    this.imgClose = imgClose;
    this.imgNoAd = imgNoAd;
    this.imgTitle = imgTitle;
    this.imgTop = imgTop;
    this.imgVip = imgVip;
    this.imgVipFast = imgVipFast;
    this.imgVipLook = imgVipLook;
    this.titleBt = titleBt;
    this.tvBg2 = tvBg2;
    this.tvBtBottom = tvBtBottom;
    this.tvExplain = tvExplain;
    this.tvLeftTime = tvLeftTime;
    this.tvMoreWay = tvMoreWay;
    this.tvSelectedPrice = tvSelectedPrice;
    this.tvTips = tvTips;
    this.tvTitleDesc = tvTitleDesc;
    this.viewCheckbox2 = viewCheckbox2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Fails fast. A missing child raises NullPointerException with its resource name, and a child
   * whose class does not match its field raises ClassCastException at the assignment. Lookups
   * search the children of rootView and never match rootView itself, so a root that is not a
   * ViewGroup fails at the first lookup.
   */
  @NonNull
  public static DialogHomeLimiteBuyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block sends every failed check to the single error path below, with id
    // left at the failing value.
    missingId: {
      // The order of these lookups fixes which name is reported: if img_no_ad and tv_tips are both
      // absent, id holds img_no_ad when the block is left.
      id = R.id.bl_tips_content;
      BubbleLayout blTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (blTipsContent == null) {
        break missingId;
      }

      id = R.id.checkbox_1;
      CheckBox checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.group_countdown_time;
      Group groupCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (groupCountdownTime == null) {
        break missingId;
      }

      id = R.id.img_close;
      LoadImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_no_ad;
      LoadImageView imgNoAd = ViewBindings.findChildViewById(rootView, id);
      if (imgNoAd == null) {
        break missingId;
      }

      id = R.id.img_title;
      LoadImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.img_top;
      LoadImageView imgTop = ViewBindings.findChildViewById(rootView, id);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.img_vip;
      LoadImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.img_vip_fast;
      LoadImageView imgVipFast = ViewBindings.findChildViewById(rootView, id);
      if (imgVipFast == null) {
        break missingId;
      }

      id = R.id.img_vip_look;
      LoadImageView imgVipLook = ViewBindings.findChildViewById(rootView, id);
      if (imgVipLook == null) {
        break missingId;
      }

      id = R.id.title_bt;
      TextView titleBt = ViewBindings.findChildViewById(rootView, id);
      if (titleBt == null) {
        break missingId;
      }

      id = R.id.tv_bg_2;
      ShapeTextView tvBg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBg2 == null) {
        break missingId;
      }

      id = R.id.tv_bt_bottom;
      ShapeTextView tvBtBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBtBottom == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      TextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_more_way;
      ShapeTextView tvMoreWay = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreWay == null) {
        break missingId;
      }

      id = R.id.tv_selected_price;
      TextView tvSelectedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPrice == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title_desc;
      TextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      id = R.id.view_checkbox_2;
      View viewCheckbox2 = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckbox2 == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; casting the root last means a wrong root type
      // is reported only after all children were found.
      return new DialogHomeLimiteBuyBinding((ConstraintLayout) rootView, blTipsContent, checkbox1,
          clContent, countdownView, groupCountdownTime, imgClose, imgNoAd, imgTitle, imgTop, imgVip,
          imgVipFast, imgVipLook, titleBt, tvBg2, tvBtBottom, tvExplain, tvLeftTime, tvMoreWay,
          tvSelectedPrice, tvTips, tvTitleDesc, viewCheckbox2);
    }
    // getResourceName maps the stored integer to a package:type/entry string, for example one
    // ending in id/img_vip_look, and it is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
