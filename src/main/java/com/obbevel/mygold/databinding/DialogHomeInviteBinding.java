/*
 * Binds a dialog layout whose ConstraintLayout root contains a banner, a Lottie animation view and
 * a close image. The static bind method looks each child up by id, stops at the first one that is
 * absent, and either builds the holder with final fields or throws naming that id.
 */
package com.obbevel.mygold.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.imageview.view.LoadImageView;
import com.youth.banner.Banner;

public final class DialogHomeInviteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LottieAnimationView imgAnimate;

  @NonNull
  public final LoadImageView imgClose;

  public DialogHomeInviteBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull LottieAnimationView imgAnimate, @NonNull LoadImageView imgClose) {
    this.rootView = rootView;
    this.banner = banner;
    this.imgAnimate = imgAnimate;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, so if both img_animate and img_close are absent the exception
   * names img_animate; a child of the wrong class fails instead with ClassCastException at its
   * assignment.
   */
  @NonNull
  public static DialogHomeInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.img_animate;
      LottieAnimationView imgAnimate = ViewBindings.findChildViewById(rootView, id);
      if (imgAnimate == null) {
        break missingId;
      }

      id = R.id.img_close;
      LoadImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new DialogHomeInviteBinding((ConstraintLayout) rootView, banner, imgAnimate, imgClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
