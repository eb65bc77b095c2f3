/*
 * Binds the eleven required views of a floating-window layout whose children are added straight
 * into a caller-supplied parent. inflate attaches the layout to that parent and passes the parent
 * itself to bind, so getRoot returns the caller's container rather than a view created by the
 * layout. bind looks each child up by ID in a fixed order, stops at the first one absent and
 * throws a NullPointerException naming its resource; when all are found it builds a binding whose
 * final fields hold every view.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.CountdownView;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class ViewBuyGuideFloatingWindowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final LoadImageView imgClose;

  @NonNull
  public final LoadImageView imgVip;

  @NonNull
  public final ShapeTextView tvBottomBg;

  @NonNull
  public final ShapeTextView tvBtBg;

  @NonNull
  public final TextView tvBtText;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitleBottom;

  @NonNull
  public final TextView tvTitleBottomDesc;

  @NonNull
  public final ShapeTextView tvTopBg;

  /**
   * Stores the root and views exactly as passed and checks none of them, so only bind guarantees
   * that each one was actually found.
   */
  public ViewBuyGuideFloatingWindowBinding(@NonNull View rootView,
      @NonNull CountdownView countdownView, @NonNull LoadImageView imgClose,
      @NonNull LoadImageView imgVip, @NonNull ShapeTextView tvBottomBg,
      @NonNull ShapeTextView tvBtBg, @NonNull TextView tvBtText, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull TextView tvTitleBottom,
      @NonNull TextView tvTitleBottomDesc, @NonNull ShapeTextView tvTopBg) {
    this.rootView = rootView;
    this.countdownView = countdownView;
    this.imgClose = imgClose;
    this.imgVip = imgVip;
    this.tvBottomBg = tvBottomBg;
    this.tvBtBg = tvBtBg;
    this.tvBtText = tvBtText;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitleBottom = tvTitleBottom;
    this.tvTitleBottomDesc = tvTitleBottomDesc;
    this.tvTopBg = tvTopBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is a <merge> root, so it is inflated straight into the given parent.
  @NonNull
  public static ViewBuyGuideFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit check makes a null
    // parent fail at once with the message parent instead of somewhere inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new children to parent; its return value is not kept
    // because parent is what bind searches and becomes the root.
    inflater.inflate(R.layout.view_buy_guide_floating_window, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBuyGuideFloatingWindowBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after any break it names exactly the view that
    // was not found.
    int id;
    // Labeled block: every failed lookup breaks out to the error path below instead of nesting
    // eleven checks, and falling through to the end is impossible because the block ends in a
    // return.
    missingId: {
      // Lookups run in field order, so if both img_close and tv_top_bg are missing the exception
      // names img_close, the earlier one.
      id = R.id.countdown_view;
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.img_close;
      LoadImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_vip;
      LoadImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.tv_bottom_bg;
      ShapeTextView tvBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBg == null) {
        break missingId;
      }

      id = R.id.tv_bt_bg;
      ShapeTextView tvBtBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBtBg == null) {
        break missingId;
      }

      id = R.id.tv_bt_text;
      TextView tvBtText = ViewBindings.findChildViewById(rootView, id);
      if (tvBtText == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title_bottom;
      TextView tvTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBottom == null) {
        break missingId;
      }

      id = R.id.tv_title_bottom_desc;
      TextView tvTitleBottomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBottomDesc == null) {
        break missingId;
      }

      id = R.id.tv_top_bg;
      ShapeTextView tvTopBg = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBg == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view, so no field of the new binding is
      // null.
      return new ViewBuyGuideFloatingWindowBinding(rootView, countdownView, imgClose, imgVip,
          tvBottomBg, tvBtBg, tvBtText, tvTitle1, tvTitle2, tvTitleBottom, tvTitleBottomDesc,
          tvTopBg);
    }
    // Only reached after a break; getResourceName turns the int ID into its full resource name so
    // the message identifies the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
