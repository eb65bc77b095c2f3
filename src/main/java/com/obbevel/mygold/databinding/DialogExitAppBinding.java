/*
 * Binds an exit dialog whose FrameLayout root holds a background image, cancel and confirm
 * ShapeTextViews, and a title. bind is the only entry point: the caller supplies an inflated root.
 * It returns a binding only when all four children are found, and otherwise throws naming the
 * first missing id.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.baseView.ShapeTextView;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class DialogExitAppBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadImageView backgroundImage;

  @NonNull
  public final ShapeTextView cancelButton;

  @NonNull
  public final ShapeTextView sureButton;

  @NonNull
  public final TextView titleView;

  public DialogExitAppBinding(@NonNull FrameLayout rootView,
      @NonNull LoadImageView backgroundImage, @NonNull ShapeTextView cancelButton,
      @NonNull ShapeTextView sureButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.cancelButton = cancelButton;
    this.sureButton = sureButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitAppBinding bind(@NonNull View rootView) {
    // Example: with img_bg and tv_cancel present but tv_sure absent, id ends as R.id.tv_sure,
    // tv_title is not searched, and the exception names tv_sure.
    int id;
    missingId: {
      id = R.id.img_bg;
      LoadImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ShapeTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      ShapeTextView sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A root of a type other than FrameLayout fails here with ClassCastException, after every
      // child lookup has succeeded.
      return new DialogExitAppBinding((FrameLayout) rootView, backgroundImage, cancelButton,
          sureButton, titleView);
    }
    // getResourceName turns the stored id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
