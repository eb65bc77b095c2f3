/*
 * Wraps an inflated layout whose root is a ConstraintLayout and holds typed references to
 * twenty-five child views, one per final field. The static bind method looks up each child by
 * resource id in a fixed order. It stops at the first id that is absent and throws with that id's
 * resource name. Only when every lookup succeeds does it call the constructor, which stores the
 * views as given. getRoot then returns the same root view that bind received.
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
import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public final class DialogBuyDiscountBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout; every other field is a view
   * found beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final ShapeTextView btBgBottom;

  @NonNull
  public final LoadImageView btBgTop;

  @NonNull
  public final CardView cardLight;

  @NonNull
  public final ShapeConstraintLayout clCenter;

  @NonNull
  public final CountdownView countdownView;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to each view it references, and
   * groupAd and groupCountdownTime work the same way.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final Group groupAd;

  @NonNull
  public final Group groupCountdownTime;

  @NonNull
  public final LoadImageView imgAdPlay;

  @NonNull
  public final LoadImageView imgHead;

  @NonNull
  public final LoadImageView imgTop;

  @NonNull
  public final LoadImageView imgVip;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ShapeTextView tvAdBt;

  @NonNull
  public final TextView tvBannerItemDesc;

  @NonNull
  public final TextView tvBannerItemName;

  @NonNull
  public final TextView tvBorder;

  @NonNull
  public final TextView tvBtDesc;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView tvDiscountTitle2;

  @NonNull
  public final TextView tvDramaNum;

  @NonNull
  public final TextView tvLookAd;

  @NonNull
  public final TextView tvManyDrama;

  @NonNull
  public final ShapeTextView tvTop;

  public DialogBuyDiscountBinding(@NonNull ConstraintLayout rootView, @NonNull BannerViewPager banner,
      @NonNull ShapeTextView btBgBottom, @NonNull LoadImageView btBgTop, @NonNull CardView cardLight,
      @NonNull ShapeConstraintLayout clCenter, @NonNull CountdownView countdownView,
      @NonNull Group group1, @NonNull Group groupAd, @NonNull Group groupCountdownTime,
      @NonNull LoadImageView imgAdPlay, @NonNull LoadImageView imgHead, @NonNull LoadImageView imgTop,
      @NonNull LoadImageView imgVip, @NonNull IndicatorView indicatorView,
      @NonNull ShapeTextView tvAdBt, @NonNull TextView tvBannerItemDesc,
      @NonNull TextView tvBannerItemName, @NonNull TextView tvBorder, @NonNull TextView tvBtDesc,
      @NonNull TextView tvDiscountTitle, @NonNull TextView tvDiscountTitle2,
      @NonNull TextView tvDramaNum, @NonNull TextView tvLookAd, @NonNull TextView tvManyDrama,
      @NonNull ShapeTextView tvTop) {
    this.rootView = rootView;
    this.banner = banner;
    this.btBgBottom = btBgBottom;
    this.btBgTop = btBgTop;
    this.cardLight = cardLight;
    this.clCenter = clCenter;
    this.countdownView = countdownView;
    this.group1 = group1;
    this.groupAd = groupAd;
    this.groupCountdownTime = groupCountdownTime;
    this.imgAdPlay = imgAdPlay;
    this.imgHead = imgHead;
    this.imgTop = imgTop;
    this.imgVip = imgVip;
    this.indicatorView = indicatorView;
    this.tvAdBt = tvAdBt;
    this.tvBannerItemDesc = tvBannerItemDesc;
    this.tvBannerItemName = tvBannerItemName;
    this.tvBorder = tvBorder;
    this.tvBtDesc = tvBtDesc;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvDiscountTitle2 = tvDiscountTitle2;
    this.tvDramaNum = tvDramaNum;
    this.tvLookAd = tvLookAd;
    this.tvManyDrama = tvManyDrama;
    this.tvTop = tvTop;
  }

  /**
   * Returns the root stored at construction, which is the very View object handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a ConstraintLayout containing every child id below. A missing child
   * ends in NullPointerException, and a root of another class throws ClassCastException at the
   * cast, after all lookups have succeeded.
   */
  @NonNull
  public static DialogBuyDiscountBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id, which is reported below.
    int id;
    // Leaving this labeled block by break skips the return, so the statements after the block run
    // only on failure, with id still holding the lookup that failed.
    missingId: {
      // Each step writes id before its lookup, so the value left in id always names the view that
      // came back null; e.g. if banner is found but bt_bg_bottom is not, the block exits with id
      // equal to R.id.bt_bg_bottom.
      id = R.id.banner;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches; the result is cast to the declared variable type, so a view of another class
      // under this id throws ClassCastException here.
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bt_bg_bottom;
      ShapeTextView btBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (btBgBottom == null) {
        break missingId;
      }

      id = R.id.bt_bg_top;
      LoadImageView btBgTop = ViewBindings.findChildViewById(rootView, id);
      if (btBgTop == null) {
        break missingId;
      }

      id = R.id.card_light;
      CardView cardLight = ViewBindings.findChildViewById(rootView, id);
      if (cardLight == null) {
        break missingId;
      }

      id = R.id.cl_center;
      ShapeConstraintLayout clCenter = ViewBindings.findChildViewById(rootView, id);
      if (clCenter == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.group_1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group_ad;
      Group groupAd = ViewBindings.findChildViewById(rootView, id);
      if (groupAd == null) {
        break missingId;
      }

      id = R.id.group_countdown_time;
      Group groupCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (groupCountdownTime == null) {
        break missingId;
      }

      id = R.id.img_ad_play;
      LoadImageView imgAdPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgAdPlay == null) {
        break missingId;
      }

      id = R.id.img_head;
      LoadImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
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

      id = R.id.indicator_view;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.tv_ad_bt;
      ShapeTextView tvAdBt = ViewBindings.findChildViewById(rootView, id);
      if (tvAdBt == null) {
        break missingId;
      }

      id = R.id.tv_banner_item_desc;
      TextView tvBannerItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerItemDesc == null) {
        break missingId;
      }

      id = R.id.tv_banner_item_name;
      TextView tvBannerItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerItemName == null) {
        break missingId;
      }

      id = R.id.tv_border;
      TextView tvBorder = ViewBindings.findChildViewById(rootView, id);
      if (tvBorder == null) {
        break missingId;
      }

      id = R.id.tv_bt_desc;
      TextView tvBtDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBtDesc == null) {
        break missingId;
      }

      id = R.id.tv_discount_title;
      TextView tvDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tv_discount_title_2;
      TextView tvDiscountTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_drama_num;
      TextView tvDramaNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaNum == null) {
        break missingId;
      }

      id = R.id.tv_look_ad;
      TextView tvLookAd = ViewBindings.findChildViewById(rootView, id);
      if (tvLookAd == null) {
        break missingId;
      }

      id = R.id.tv_many_drama;
      TextView tvManyDrama = ViewBindings.findChildViewById(rootView, id);
      if (tvManyDrama == null) {
        break missingId;
      }

      id = R.id.tv_top;
      ShapeTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null. The arguments must follow the
      // constructor's parameter order, because several share a type and a swap would still
      // compile.
      return new DialogBuyDiscountBinding((ConstraintLayout) rootView, banner, btBgBottom,
          btBgTop, cardLight, clCenter, countdownView, group1, groupAd, groupCountdownTime,
          imgAdPlay, imgHead, imgTop, imgVip, indicatorView, tvAdBt, tvBannerItemDesc,
          tvBannerItemName, tvBorder, tvBtDesc, tvDiscountTitle, tvDiscountTitle2, tvDramaNum,
          tvLookAd, tvManyDrama, tvTop);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/tv_top when tvTop was missing; an id unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; every failed lookup surfaces as this exception carrying the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
