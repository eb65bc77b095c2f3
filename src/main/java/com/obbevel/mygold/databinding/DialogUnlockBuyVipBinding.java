/*
 * Collects typed references to nineteen child views of a dialog whose root is a ConstraintLayout.
 * These are a CardView, a nested ConstraintLayout, a CountdownView, three constraint Groups, three
 * LoadImageViews, two ShapeTextViews and eight TextViews. bind resolves them in declaration order
 * and passes them to the constructor, which stores them in final fields. getRoot returns the root
 * that the binding was made from.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.CountdownView;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class DialogUnlockBuyVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final CountdownView countdownView;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing the visibility of group0, group1 or
   * groupTime changes the visibility of the views each group references.
   */
  @NonNull
  public final Group group0;

  @NonNull
  public final Group group1;

  @NonNull
  public final Group groupTime;

  @NonNull
  public final LoadImageView imgAd;

  @NonNull
  public final LoadImageView imgDramaCover;

  @NonNull
  public final LoadImageView imgVip;

  @NonNull
  public final TextView tvAdLook;

  @NonNull
  public final ShapeTextView tvBt1;

  @NonNull
  public final ShapeTextView tvBt2;

  @NonNull
  public final TextView tvCoverBorder;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvMorePayWay;

  @NonNull
  public final TextView tvSelectedPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDesc;

  /**
   * The parameter order matches the field order and the argument order in bind. Swapping two
   * arguments of the same type, such as tvBt1 and tvBt2 or any two TextViews, would still compile
   * but would bind the wrong views.
   */
  public DialogUnlockBuyVipBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout clContent, @NonNull CountdownView countdownView,
      @NonNull Group group0, @NonNull Group group1, @NonNull Group groupTime,
      @NonNull LoadImageView imgAd, @NonNull LoadImageView imgDramaCover,
      @NonNull LoadImageView imgVip, @NonNull TextView tvAdLook, @NonNull ShapeTextView tvBt1,
      @NonNull ShapeTextView tvBt2, @NonNull TextView tvCoverBorder, @NonNull TextView tvExplain,
      @NonNull TextView tvLeftTime, @NonNull TextView tvMorePayWay,
      @NonNull TextView tvSelectedPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDesc) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clContent = clContent;
    this.countdownView = countdownView;
    this.group0 = group0;
    this.group1 = group1;
    this.groupTime = groupTime;
    this.imgAd = imgAd;
    this.imgDramaCover = imgDramaCover;
    this.imgVip = imgVip;
    this.tvAdLook = tvAdLook;
    this.tvBt1 = tvBt1;
    this.tvBt2 = tvBt2;
    this.tvCoverBorder = tvCoverBorder;
    this.tvExplain = tvExplain;
    this.tvLeftTime = tvLeftTime;
    this.tvMorePayWay = tvMorePayWay;
    this.tvSelectedPrice = tvSelectedPrice;
    this.tvTitle = tvTitle;
    this.tvTitleDesc = tvTitleDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches the root's children for each ID. Every listed view is required, and the first missing
   * one ends the search with an exception.
   */
  @NonNull
  public static DialogUnlockBuyVipBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is overwritten with the ID about to be searched, so after a break it
    // names the view that failed. If card_view and cl_content exist but countdown_view is absent,
    // id holds countdown_view's ID and the remaining sixteen lookups are skipped.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.card_view);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cl_content;
      // clContent is a nested ConstraintLayout found by ID. It is distinct from the root, which is
      // taken by the cast in the return below.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, R.id.cl_content);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, R.id.countdown_view);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.group_0;
      Group group0 = ViewBindings.findChildViewById(rootView, R.id.group_0);
      if (group0 == null) {
        break missingId;
      }

      id = R.id.group_1;
      Group group1 = ViewBindings.findChildViewById(rootView, R.id.group_1);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group_time;
      Group groupTime = ViewBindings.findChildViewById(rootView, R.id.group_time);
      if (groupTime == null) {
        break missingId;
      }

      id = R.id.img_ad;
      LoadImageView imgAd = ViewBindings.findChildViewById(rootView, R.id.img_ad);
      if (imgAd == null) {
        break missingId;
      }

      id = R.id.img_drama_cover;
      LoadImageView imgDramaCover = ViewBindings.findChildViewById(rootView, R.id.img_drama_cover);
      if (imgDramaCover == null) {
        break missingId;
      }

      id = R.id.img_vip;
      LoadImageView imgVip = ViewBindings.findChildViewById(rootView, R.id.img_vip);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.tv_ad_look;
      TextView tvAdLook = ViewBindings.findChildViewById(rootView, R.id.tv_ad_look);
      if (tvAdLook == null) {
        break missingId;
      }

      id = R.id.tv_bt_1;
      ShapeTextView tvBt1 = ViewBindings.findChildViewById(rootView, R.id.tv_bt_1);
      if (tvBt1 == null) {
        break missingId;
      }

      id = R.id.tv_bt_2;
      ShapeTextView tvBt2 = ViewBindings.findChildViewById(rootView, R.id.tv_bt_2);
      if (tvBt2 == null) {
        break missingId;
      }

      id = R.id.tv_cover_border;
      TextView tvCoverBorder = ViewBindings.findChildViewById(rootView, R.id.tv_cover_border);
      if (tvCoverBorder == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, R.id.tv_explain);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      TextView tvLeftTime = ViewBindings.findChildViewById(rootView, R.id.tv_left_time);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_more_pay_way;
      TextView tvMorePayWay = ViewBindings.findChildViewById(rootView, R.id.tv_more_pay_way);
      if (tvMorePayWay == null) {
        break missingId;
      }

      id = R.id.tv_selected_price;
      TextView tvSelectedPrice = ViewBindings.findChildViewById(rootView, R.id.tv_selected_price);
      if (tvSelectedPrice == null) {
        break missingId;
      }

      id = com.alralin.empay.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView,
          com.alralin.empay.R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_desc;
      TextView tvTitleDesc = ViewBindings.findChildViewById(rootView, R.id.tv_title_desc);
      if (tvTitleDesc == null) {
        break missingId;
      }

      // This argument list must stay in step with the constructor's parameter order. The root is
      // cast here, so a root of any other type throws ClassCastException.
      return new DialogUnlockBuyVipBinding((ConstraintLayout) rootView, cardView, clContent,
          countdownView, group0, group1, groupTime, imgAd, imgDramaCover, imgVip, tvAdLook, tvBt1,
          tvBt2, tvCoverBorder, tvExplain, tvLeftTime, tvMorePayWay, tvSelectedPrice, tvTitle,
          tvTitleDesc);
    }
    // This runs only when a lookup returned null. The resource name makes the message identify the
    // view; for example, when only tv_selected_price is absent, the message ends with that view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
