/*
 * Gives typed, final references to a dialog's root ConstraintLayout and thirty views inside it, so
 * callers can reach them without looking them up again. The static bind method is the only path
 * into a filled-in instance shown here. It searches the inflated root for each required ID in a
 * fixed order and passes every view it finds to the constructor. If any lookup returns null, it
 * stops at once and throws a NullPointerException that names the missing resource. Most IDs come
 * from the app's own R class, and two come from another package's R class.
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

/**
 * An immutable holder: every field is final and set once in the constructor, so a binding stays
 * tied to the one view tree it was built from.
 */
public final class DialogLookAdCompleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each view field below matches one constructor parameter and one lookup in bind. To add a view,
   * change all three places and keep the argument order the same.
   */
  @NonNull
  public final ShapeTextView btBgBottom;

  @NonNull
  public final LoadImageView btBgTop;

  @NonNull
  public final CardView cardLight;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ConstraintLayout clDialogContent;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final Group groupCountdownTime;

  @NonNull
  public final Group groupPay;

  @NonNull
  public final LoadImageView imgAd;

  @NonNull
  public final LoadImageView imgCover1;

  @NonNull
  public final LoadImageView imgCover2;

  @NonNull
  public final LoadImageView imgCover3;

  @NonNull
  public final LoadImageView imgTop;

  @NonNull
  public final LoadImageView imgVip;

  @NonNull
  public final TextView tvAdLook;

  @NonNull
  public final TextView tvBg1;

  @NonNull
  public final TextView tvBg2;

  @NonNull
  public final TextView tvBg3;

  @NonNull
  public final ShapeTextView tvBt2;

  @NonNull
  public final TextView tvBtDesc;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView tvDiscountTitle2;

  @NonNull
  public final ShapeTextView tvMoreWay;

  @NonNull
  public final ShapeTextView tvShape1;

  @NonNull
  public final ShapeTextView tvShape3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDesc;

  public DialogLookAdCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView btBgBottom, @NonNull LoadImageView btBgTop, @NonNull CardView cardLight,
      @NonNull CardView cardView1, @NonNull CardView cardView2, @NonNull CardView cardView3,
      @NonNull ConstraintLayout clDialogContent, @NonNull CountdownView countdownView,
      @NonNull Group groupCountdownTime, @NonNull Group groupPay, @NonNull LoadImageView imgAd,
      @NonNull LoadImageView imgCover1, @NonNull LoadImageView imgCover2,
      @NonNull LoadImageView imgCover3, @NonNull LoadImageView imgTop, @NonNull LoadImageView imgVip,
      @NonNull TextView tvAdLook, @NonNull TextView tvBg1, @NonNull TextView tvBg2,
      @NonNull TextView tvBg3, @NonNull ShapeTextView tvBt2, @NonNull TextView tvBtDesc,
      @NonNull TextView tvDesc, @NonNull TextView tvDiscountTitle,
      @NonNull TextView tvDiscountTitle2, @NonNull ShapeTextView tvMoreWay,
      @NonNull ShapeTextView tvShape1, @NonNull ShapeTextView tvShape3, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDesc) {
    this.rootView = rootView;
    this.btBgBottom = btBgBottom;
    this.btBgTop = btBgTop;
    this.cardLight = cardLight;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.clDialogContent = clDialogContent;
    this.countdownView = countdownView;
    this.groupCountdownTime = groupCountdownTime;
    this.groupPay = groupPay;
    this.imgAd = imgAd;
    this.imgCover1 = imgCover1;
    this.imgCover2 = imgCover2;
    this.imgCover3 = imgCover3;
    this.imgTop = imgTop;
    this.imgVip = imgVip;
    this.tvAdLook = tvAdLook;
    this.tvBg1 = tvBg1;
    this.tvBg2 = tvBg2;
    this.tvBg3 = tvBg3;
    this.tvBt2 = tvBt2;
    this.tvBtDesc = tvBtDesc;
    this.tvDesc = tvDesc;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvDiscountTitle2 = tvDiscountTitle2;
    this.tvMoreWay = tvMoreWay;
    this.tvShape1 = tvShape1;
    this.tvShape3 = tvShape3;
    this.tvTitle = tvTitle;
    this.tvTitleDesc = tvTitleDesc;
  }

  /**
   * Returns the same ConstraintLayout that bind cast and passed in, which is the view a dialog
   * would use as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Walks the views in a fixed order. Each step first records the ID in id and then looks it up,
   * so on a break id holds the first ID that was not found. Example: if bt_bg_bottom through
   * card_view_1 are found but card_view_2 is not, the block exits with id equal to
   * R.id.card_view_2, and the lookups after it never run.
   */
  @NonNull
  public static DialogLookAdCompleteBinding bind(@NonNull View rootView) {
    // Written before each lookup. Once the block is left, it is read only on the failure path, to
    // build the error message.
    int id;
    // The label and the String local declared further down share the name missingId without
    // clashing, because Java keeps statement labels and variables in separate namespaces.
    missingId: {
      id = R.id.bt_bg_bottom;
      // findChildViewById returns null when no child has this ID. The generic result is cast on
      // assignment, so a view of another class under this ID throws ClassCastException here.
      ShapeTextView btBgBottom = ViewBindings.findChildViewById(rootView, R.id.bt_bg_bottom);
      if (btBgBottom == null) {
        break missingId;
      }

      id = R.id.bt_bg_top;
      LoadImageView btBgTop = ViewBindings.findChildViewById(rootView, R.id.bt_bg_top);
      if (btBgTop == null) {
        break missingId;
      }

      id = R.id.card_light;
      CardView cardLight = ViewBindings.findChildViewById(rootView, R.id.card_light);
      if (cardLight == null) {
        break missingId;
      }

      id = R.id.card_view_1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, R.id.card_view_1);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.card_view_2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, R.id.card_view_2);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.card_view_3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, R.id.card_view_3);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.cl_dialog_content;
      ConstraintLayout clDialogContent = ViewBindings.findChildViewById(rootView, R.id.cl_dialog_content);
      if (clDialogContent == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, R.id.countdown_view);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.group_countdown_time;
      // A ConstraintLayout Group is a helper object that still lives in the view tree, so it is
      // found by ID like any other child.
      Group groupCountdownTime = ViewBindings.findChildViewById(rootView, R.id.group_countdown_time);
      if (groupCountdownTime == null) {
        break missingId;
      }

      id = R.id.group_pay;
      Group groupPay = ViewBindings.findChildViewById(rootView, R.id.group_pay);
      if (groupPay == null) {
        break missingId;
      }

      id = R.id.img_ad;
      LoadImageView imgAd = ViewBindings.findChildViewById(rootView, R.id.img_ad);
      if (imgAd == null) {
        break missingId;
      }

      id = R.id.img_cover_1;
      LoadImageView imgCover1 = ViewBindings.findChildViewById(rootView, R.id.img_cover_1);
      if (imgCover1 == null) {
        break missingId;
      }

      id = R.id.img_cover_2;
      LoadImageView imgCover2 = ViewBindings.findChildViewById(rootView, R.id.img_cover_2);
      if (imgCover2 == null) {
        break missingId;
      }

      id = R.id.img_cover_3;
      LoadImageView imgCover3 = ViewBindings.findChildViewById(rootView, R.id.img_cover_3);
      if (imgCover3 == null) {
        break missingId;
      }

      id = R.id.img_top;
      LoadImageView imgTop = ViewBindings.findChildViewById(rootView, R.id.img_top);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.img_vip;
      LoadImageView imgVip = ViewBindings.findChildViewById(rootView, R.id.img_vip);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.tv_ad_look;
      // The rest of the block uses the same pattern: set id, look the view up, and leave the block
      // on null.
      TextView tvAdLook = ViewBindings.findChildViewById(rootView, R.id.tv_ad_look);
      if (tvAdLook == null) {
        break missingId;
      }

      id = R.id.tv_bg_1;
      TextView tvBg1 = ViewBindings.findChildViewById(rootView, R.id.tv_bg_1);
      if (tvBg1 == null) {
        break missingId;
      }

      id = R.id.tv_bg_2;
      TextView tvBg2 = ViewBindings.findChildViewById(rootView, R.id.tv_bg_2);
      if (tvBg2 == null) {
        break missingId;
      }

      id = R.id.tv_bg_3;
      TextView tvBg3 = ViewBindings.findChildViewById(rootView, R.id.tv_bg_3);
      if (tvBg3 == null) {
        break missingId;
      }

      id = R.id.tv_bt_2;
      ShapeTextView tvBt2 = ViewBindings.findChildViewById(rootView, R.id.tv_bt_2);
      if (tvBt2 == null) {
        break missingId;
      }

      id = R.id.tv_bt_desc;
      TextView tvBtDesc = ViewBindings.findChildViewById(rootView, R.id.tv_bt_desc);
      if (tvBtDesc == null) {
        break missingId;
      }

      // This ID comes from the com.alralin.empay R class, not the app's own R, so the error
      // message resolves to that package's resource name.
      id = com.alralin.empay.R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, com.alralin.empay.R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_discount_title;
      TextView tvDiscountTitle = ViewBindings.findChildViewById(rootView, R.id.tv_discount_title);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tv_discount_title_2;
      TextView tvDiscountTitle2 = ViewBindings.findChildViewById(rootView, R.id.tv_discount_title_2);
      if (tvDiscountTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_more_way;
      ShapeTextView tvMoreWay = ViewBindings.findChildViewById(rootView, R.id.tv_more_way);
      if (tvMoreWay == null) {
        break missingId;
      }

      id = R.id.tv_shape_1;
      ShapeTextView tvShape1 = ViewBindings.findChildViewById(rootView, R.id.tv_shape_1);
      if (tvShape1 == null) {
        break missingId;
      }

      id = R.id.tv_shape_3;
      ShapeTextView tvShape3 = ViewBindings.findChildViewById(rootView, R.id.tv_shape_3);
      if (tvShape3 == null) {
        break missingId;
      }

      // This ID is also taken from the com.alralin.empay R class, like tv_desc above.
      id = com.alralin.empay.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, com.alralin.empay.R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_desc;
      TextView tvTitleDesc = ViewBindings.findChildViewById(rootView, R.id.tv_title_desc);
      if (tvTitleDesc == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed. The cast of rootView to ConstraintLayout
      // runs last, so a root of another type fails only after every child has been found.
      return new DialogLookAdCompleteBinding((ConstraintLayout) rootView, btBgBottom, btBgTop,
          cardLight, cardView1, cardView2, cardView3, clDialogContent, countdownView,
          groupCountdownTime, groupPay, imgAd, imgCover1, imgCover2, imgCover3, imgTop, imgVip,
          tvAdLook, tvBg1, tvBg2, tvBg3, tvBt2, tvBtDesc, tvDesc, tvDiscountTitle,
          tvDiscountTitle2, tvMoreWay, tvShape1, tvShape3, tvTitle, tvTitleDesc);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view, for example the entry card_view_2 in the case traced above. It throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The view's absence is reported as a NullPointerException, so callers catching that type will
    // also see layout mismatches.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
