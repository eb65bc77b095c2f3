/*
 * Wraps an inflated dialog layout with a ConstraintLayout root and exposes an ImageView, a
 * ShapeTextView and two TextViews as final fields. bind looks the four children up by id, in field
 * order, and throws NullPointerException naming the first one it cannot find. When all four are
 * present it returns a binding whose fields are all set, and getRoot returns the root given to
 * bind.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.baseView.ShapeTextView;

public final class DialogRewardConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ShapeTextView tvBt;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvRewardMoney;

  /**
   * Stores each view without checking for null; only bind ensures that the fields are non-null.
   */
  public DialogRewardConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBg, @NonNull ShapeTextView tvBt, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvRewardMoney) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.tvBt = tvBt;
    this.tvDialogTitle = tvDialogTitle;
    this.tvRewardMoney = tvRewardMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break here jumps to the throw while id still holds the failed lookup; if tv_reward_money
    // is absent, the first three lookups succeed and the message names tv_reward_money.
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.tv_bt;
      ShapeTextView tvBt = ViewBindings.findChildViewById(rootView, id);
      if (tvBt == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_reward_money;
      TextView tvRewardMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardMoney == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new DialogRewardConfirmBinding((ConstraintLayout) rootView, imgBg, tvBt, tvDialogTitle,
          tvRewardMoney);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
