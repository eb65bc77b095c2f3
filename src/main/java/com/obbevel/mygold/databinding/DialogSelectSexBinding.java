/*
 * Holds typed references to eleven child views of a ConstraintLayout dialog: two LoadImageViews,
 * two ShapeTextViews and seven TextViews. bind looks up every child of the given root in
 * declaration order, stops at the first one that is absent, and otherwise passes all eleven to the
 * constructor. The fields are final, so the references cannot be swapped after construction, and
 * getRoot returns the root the binding was built from.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class DialogSelectSexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadImageView imgMore1;

  @NonNull
  public final LoadImageView imgMore2;

  @NonNull
  public final TextView tv1Desc;

  @NonNull
  public final TextView tv1Title;

  @NonNull
  public final TextView tv2Desc;

  @NonNull
  public final TextView tv2Title;

  @NonNull
  public final ShapeTextView tvBg1;

  @NonNull
  public final ShapeTextView tvBg2;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final TextView tvTitle;

  public DialogSelectSexBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadImageView imgMore1, @NonNull LoadImageView imgMore2, @NonNull TextView tv1Desc,
      @NonNull TextView tv1Title, @NonNull TextView tv2Desc, @NonNull TextView tv2Title,
      @NonNull ShapeTextView tvBg1, @NonNull ShapeTextView tvBg2, @NonNull TextView tvBottom,
      @NonNull TextView tvJump, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgMore1 = imgMore1;
    this.imgMore2 = imgMore2;
    this.tv1Desc = tv1Desc;
    this.tv1Title = tv1Title;
    this.tv2Desc = tv2Desc;
    this.tv2Title = tv2Title;
    this.tvBg1 = tvBg1;
    this.tvBg2 = tvBg2;
    this.tvBottom = tvBottom;
    this.tvJump = tvJump;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves the children one at a time. Inside the labelled block, any lookup that returns null
   * jumps past the return to the exception code, so a partial binding is never built.
   */
  @NonNull
  public static DialogSelectSexBinding bind(@NonNull View rootView) {
    int id;
    // If the first ten views exist but tv_title does not, id was set to tv_title's ID just before
    // its lookup, and that is the ID the error reports.
    missingId: {
      id = R.id.img_more_1;
      LoadImageView imgMore1 = ViewBindings.findChildViewById(rootView, R.id.img_more_1);
      if (imgMore1 == null) {
        break missingId;
      }

      id = R.id.img_more_2;
      LoadImageView imgMore2 = ViewBindings.findChildViewById(rootView, R.id.img_more_2);
      if (imgMore2 == null) {
        break missingId;
      }

      id = R.id.tv_1_desc;
      TextView tv1Desc = ViewBindings.findChildViewById(rootView, R.id.tv_1_desc);
      if (tv1Desc == null) {
        break missingId;
      }

      id = R.id.tv_1_title;
      TextView tv1Title = ViewBindings.findChildViewById(rootView, R.id.tv_1_title);
      if (tv1Title == null) {
        break missingId;
      }

      id = R.id.tv_2_desc;
      TextView tv2Desc = ViewBindings.findChildViewById(rootView, R.id.tv_2_desc);
      if (tv2Desc == null) {
        break missingId;
      }

      id = R.id.tv_2_title;
      TextView tv2Title = ViewBindings.findChildViewById(rootView, R.id.tv_2_title);
      if (tv2Title == null) {
        break missingId;
      }

      id = R.id.tv_bg_1;
      ShapeTextView tvBg1 = ViewBindings.findChildViewById(rootView, R.id.tv_bg_1);
      if (tvBg1 == null) {
        break missingId;
      }

      id = R.id.tv_bg_2;
      ShapeTextView tvBg2 = ViewBindings.findChildViewById(rootView, R.id.tv_bg_2);
      if (tvBg2 == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, R.id.tv_bottom);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      TextView tvJump = ViewBindings.findChildViewById(rootView, R.id.tv_jump);
      if (tvJump == null) {
        break missingId;
      }

      id = com.alralin.empay.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView,
          com.alralin.empay.R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root of another type throws ClassCastException
      // here rather than the missing-view exception.
      return new DialogSelectSexBinding((ConstraintLayout) rootView, imgMore1, imgMore2, tv1Desc,
          tv1Title, tv2Desc, tv2Title, tvBg1, tvBg2, tvBottom, tvJump, tvTitle);
    }
    // This runs only after a break, when id holds the ID of the failed lookup. The integer is
    // converted to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
