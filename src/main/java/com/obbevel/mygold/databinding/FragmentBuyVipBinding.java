/*
 * Gives typed, final access to the views of the fragment_buy_vip layout. inflate builds the view
 * tree from that layout and hands its root to bind. bind looks up each required child by id in a
 * fixed order, casts it to its declared type and passes them all to the constructor. The first id
 * that finds no view stops the lookup and raises a NullPointerException naming that resource.
 * getRoot returns the ConstraintLayout root of the tree.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.BubbleLayout;
import com.obbevel.mygold.view.CountdownView;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the views
 * of the one tree it was built from; a new tree needs a new instance.
 */
public final class FragmentBuyVipBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the given root view to ConstraintLayout, so a layout
   * whose root has another type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BubbleLayout blTipsContent;

  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final LoadImageView ckAlipay;

  @NonNull
  public final LoadImageView ckWechat;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final LoadImageView imgBack;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final LoadImageView imgNoAd;

  @NonNull
  public final LoadImageView imgVip;

  @NonNull
  public final LoadImageView imgVipFast;

  @NonNull
  public final LoadImageView imgVipLook;

  @NonNull
  public final LinearLayout lyAlipay;

  @NonNull
  public final LinearLayout lyCountDown;

  @NonNull
  public final LinearLayout lyWechat;

  /**
   * Holds only the RecyclerView reference; nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView rcvVip;

  @NonNull
  public final ShapeTextView tvBg;

  @NonNull
  public final ShapeTextView tvBtBg;

  @NonNull
  public final TextView tvPriceDesc;

  @NonNull
  public final TextView tvSelectedPrice;

  @NonNull
  public final TextView tvSelectedPriceDesc;

  @NonNull
  public final TextView tvServiceProtocol;

  @NonNull
  public final TextView tvSubtitle1;

  @NonNull
  public final TextView tvSubtitle2;

  @NonNull
  public final TextView tvSubtitle3;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDesc;

  /**
   * Typed only as View, so callers get no widget-specific methods from it and must cast it
   * themselves if they need them.
   */
  @NonNull
  public final View viewCheckbox2;

  @NonNull
  public final View viewStatusBar;

  /**
   * Stores the given references without checking them; bind proves each view exists before calling
   * it, so code that calls this directly carries that duty.
   */
  public FragmentBuyVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleLayout blTipsContent, @NonNull CheckBox checkbox1,
      @NonNull LoadImageView ckAlipay, @NonNull LoadImageView ckWechat,
      @NonNull CountdownView countdownView, @NonNull LoadImageView imgBack,
      @NonNull ImageView imgBg, @NonNull LoadImageView imgNoAd, @NonNull LoadImageView imgVip,
      @NonNull LoadImageView imgVipFast, @NonNull LoadImageView imgVipLook,
      @NonNull LinearLayout lyAlipay, @NonNull LinearLayout lyCountDown,
      @NonNull LinearLayout lyWechat, @NonNull RecyclerView rcvVip, @NonNull ShapeTextView tvBg,
      @NonNull ShapeTextView tvBtBg, @NonNull TextView tvPriceDesc,
      @NonNull TextView tvSelectedPrice, @NonNull TextView tvSelectedPriceDesc,
      @NonNull TextView tvServiceProtocol, @NonNull TextView tvSubtitle1,
      @NonNull TextView tvSubtitle2, @NonNull TextView tvSubtitle3, @NonNull TextView tvTips,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleDesc, @NonNull View viewCheckbox2,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.blTipsContent = blTipsContent;
    this.checkbox1 = checkbox1;
    this.ckAlipay = ckAlipay;
    this.ckWechat = ckWechat;
    this.countdownView = countdownView;
    this.imgBack = imgBack;
    this.imgBg = imgBg;
    this.imgNoAd = imgNoAd;
    this.imgVip = imgVip;
    this.imgVipFast = imgVipFast;
    this.imgVipLook = imgVipLook;
    this.lyAlipay = lyAlipay;
    this.lyCountDown = lyCountDown;
    this.lyWechat = lyWechat;
    this.rcvVip = rcvVip;
    this.tvBg = tvBg;
    this.tvBtBg = tvBtBg;
    this.tvPriceDesc = tvPriceDesc;
    this.tvSelectedPrice = tvSelectedPrice;
    this.tvSelectedPriceDesc = tvSelectedPriceDesc;
    this.tvServiceProtocol = tvServiceProtocol;
    this.tvSubtitle1 = tvSubtitle1;
    this.tvSubtitle2 = tvSubtitle2;
    this.tvSubtitle3 = tvSubtitle3;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvTitleDesc = tvTitleDesc;
    this.viewCheckbox2 = viewCheckbox2;
    this.viewStatusBar = viewStatusBar;
  }

  /**
   * Returns the same root passed to the constructor, narrowed to ConstraintLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching: passing the parent still lets it
    // supply layout params, and inflate then returns the layout's own root rather than the parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_buy_vip, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; a null parent only works with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first absent view ends the search. For example, if
   * bl_tips_content is present but checkbox_1 is absent, the block exits at the second check, the
   * message carries checkbox_1's resource name, and the later views are never searched.
   */
  @NonNull
  public static FragmentBuyVipBinding bind(@NonNull View rootView) {
    // Any lookup that finds nothing breaks out with the id of the missing view.
    int id;
    // The labeled block lets every failed lookup jump to the shared error code below with a single
    // break, without nesting the checks.
    missingId: {
      id = R.id.bl_tips_content;
      // findChildViewById searches beneath rootView, and its result is cast to the declared type
      // at assignment, so a view with this id but another class throws ClassCastException instead
      // of breaking out.
      BubbleLayout blTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (blTipsContent == null) {
        break missingId;
      }

      id = R.id.checkbox_1;
      CheckBox checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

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

      id = R.id.countdown_view;
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.img_back;
      LoadImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_no_ad;
      LoadImageView imgNoAd = ViewBindings.findChildViewById(rootView, id);
      if (imgNoAd == null) {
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

      id = R.id.rcv_vip;
      RecyclerView rcvVip = ViewBindings.findChildViewById(rootView, id);
      if (rcvVip == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      ShapeTextView tvBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_bt_bg;
      ShapeTextView tvBtBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBtBg == null) {
        break missingId;
      }

      id = R.id.tv_price_desc;
      TextView tvPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDesc == null) {
        break missingId;
      }

      id = R.id.tv_selected_price;
      TextView tvSelectedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPrice == null) {
        break missingId;
      }

      id = R.id.tv_selected_price_desc;
      TextView tvSelectedPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPriceDesc == null) {
        break missingId;
      }

      id = R.id.tv_service_protocol;
      TextView tvServiceProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceProtocol == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_1;
      TextView tvSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle1 == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_2;
      TextView tvSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle2 == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_3;
      TextView tvSubtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle3 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // This id constant comes from com.alralin.empay.R instead of the app's R class, so the
      // layout's title view must carry the id that constant resolves to.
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

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the root view is a
      // ConstraintLayout.
      return new FragmentBuyVipBinding((ConstraintLayout) rootView, blTipsContent, checkbox1,
          ckAlipay, ckWechat, countdownView, imgBack, imgBg, imgNoAd, imgVip, imgVipFast, imgVipLook,
          lyAlipay, lyCountDown, lyWechat, rcvVip, tvBg, tvBtBg, tvPriceDesc, tvSelectedPrice,
          tvSelectedPriceDesc, tvServiceProtocol, tvSubtitle1, tvSubtitle2, tvSubtitle3, tvTips,
          tvTitle, tvTitleDesc, viewCheckbox2, viewStatusBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the failure
    // reports a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
