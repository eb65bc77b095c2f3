/*
 * Binds a dialog layout with a ConstraintLayout root holding twenty child views: images, plain and
 * shape-backed text views, a checkbox, a countdown view, a constraint Group, a RecyclerView, a
 * nested ConstraintLayout and a bubble layout. The static bind method finds every child by id in a
 * fixed order and stops at the first one missing. Otherwise it passes all of them to the
 * constructor, whose final fields then expose them to the dialog code for the life of the binding.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.BubbleLayout;
import com.obbevel.mygold.view.CountdownView;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class DialogHomeLimiteBuy2Binding implements ViewBinding {
  /**
   * Outer layout handed to bind; every other field is found by searching beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BubbleLayout blTipsContent;

  @NonNull
  public final CheckBox checkbox1;

  /**
   * A second ConstraintLayout found below the root, so it is a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final CountdownView countdownView;

  /**
   * A constraint Group is a View subclass, so it is located by id like the other children.
   */
  @NonNull
  public final Group groupCountdownTime;

  @NonNull
  public final LoadImageView imgClose;

  @NonNull
  public final LoadImageView imgTop;

  @NonNull
  public final LoadImageView imgVip;

  /**
   * The only list in this layout; bind checks only that a RecyclerView with id rcv exists and sets
   * no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rcv;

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
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDesc;

  /**
   * Typed as plain View, so any view class carrying id view_checkbox_2 satisfies the lookup.
   */
  @NonNull
  public final View viewCheckbox2;

  /**
   * Stores the references without checking them; the NonNull marks are lint hints only. Non-null
   * fields therefore depend on bind, which calls this constructor only after every lookup has
   * succeeded.
   */
  public DialogHomeLimiteBuy2Binding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleLayout blTipsContent, @NonNull CheckBox checkbox1,
      @NonNull ConstraintLayout clContent, @NonNull CountdownView countdownView,
      @NonNull Group groupCountdownTime, @NonNull LoadImageView imgClose,
      @NonNull LoadImageView imgTop, @NonNull LoadImageView imgVip, @NonNull RecyclerView rcv,
      @NonNull TextView titleBt, @NonNull ShapeTextView tvBg2, @NonNull ShapeTextView tvBtBottom,
      @NonNull TextView tvExplain, @NonNull TextView tvLeftTime, @NonNull ShapeTextView tvMoreWay,
      @NonNull TextView tvSelectedPrice, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDesc, @NonNull View viewCheckbox2) {
    this.rootView = rootView;
    this.blTipsContent = blTipsContent;
    this.checkbox1 = checkbox1;
    this.clContent = clContent;
    this.countdownView = countdownView;
    this.groupCountdownTime = groupCountdownTime;
    this.imgClose = imgClose;
    this.imgTop = imgTop;
    this.imgVip = imgVip;
    this.rcv = rcv;
    this.titleBt = titleBt;
    this.tvBg2 = tvBg2;
    this.tvBtBottom = tvBtBottom;
    this.tvExplain = tvExplain;
    this.tvLeftTime = tvLeftTime;
    this.tvMoreWay = tvMoreWay;
    this.tvSelectedPrice = tvSelectedPrice;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvTitleDesc = tvTitleDesc;
    this.viewCheckbox2 = viewCheckbox2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Fails fast. A missing child throws NullPointerException naming its id, while a child whose
   * class differs from its field throws ClassCastException at the assignment. Each lookup scans
   * the children of rootView, not rootView itself, so a root that is not a ViewGroup already fails
   * at bl_tips_content.
   */
  @NonNull
  public static DialogHomeLimiteBuy2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets every failed check jump to one shared error path while id still holds
    // the failing value.
    missingId: {
      // Lookup order decides what is reported: with both img_top and tv_tips absent, id still
      // holds img_top when the block is left, so that name is thrown.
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

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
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

      // This id comes from a different package's resource class, not from R.id. The view must
      // carry that exact id, and a missing one is reported under that package's resource name.
      id = com.alralin.empay.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // Reached only when all twenty lookups found a view; the root cast comes last, so a wrong
      // root type surfaces only after every child check has passed.
      return new DialogHomeLimiteBuy2Binding((ConstraintLayout) rootView, blTipsContent, checkbox1,
          clContent, countdownView, groupCountdownTime, imgClose, imgTop, imgVip, rcv, titleBt,
          tvBg2, tvBtBottom, tvExplain, tvLeftTime, tvMoreWay, tvSelectedPrice, tvTips, tvTitle,
          tvTitleDesc, viewCheckbox2);
    }
    // getResourceName turns the stored integer into a package:type/entry string, such as one
    // ending in id/tv_tips, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
