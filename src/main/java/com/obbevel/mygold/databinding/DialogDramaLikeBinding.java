/*
 * Holds the views of a dialog whose ConstraintLayout root contains two ShapeLinearLayout
 * containers, four LoadImageView images and one text. Only bind is offered, so the caller inflates
 * the layout and passes in its root. bind looks up the seven children in a fixed order and builds
 * the binding only when every one of them is found.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.baseView.ShapeLinearLayout;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class DialogDramaLikeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeLinearLayout centerLayout;

  @NonNull
  public final LoadImageView adImage;

  @NonNull
  public final LoadImageView closeImage;

  @NonNull
  public final LoadImageView coverImage;

  @NonNull
  public final LoadImageView topImage;

  @NonNull
  public final ShapeLinearLayout playLayout;

  @NonNull
  public final TextView adLookText;

  public DialogDramaLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeLinearLayout centerLayout, @NonNull LoadImageView adImage,
      @NonNull LoadImageView closeImage, @NonNull LoadImageView coverImage,
      @NonNull LoadImageView topImage, @NonNull ShapeLinearLayout playLayout,
      @NonNull TextView adLookText) {
    this.rootView = rootView;
    this.centerLayout = centerLayout;
    this.adImage = adImage;
    this.closeImage = closeImage;
    this.coverImage = coverImage;
    this.topImage = topImage;
    this.playLayout = playLayout;
    this.adLookText = adLookText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDramaLikeBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so the order of lookups decides which missing view
    // is reported. If both img_close and img_top are absent, the message names img_close, because
    // the search stops at the first null.
    int id;
    missingId: {
      id = R.id.cl_center;
      // findChildViewById is generic and its result is cast to the declared variable type. A view
      // with this id but of another class therefore throws ClassCastException here, not the
      // missing-view exception.
      ShapeLinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.img_ad;
      LoadImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.img_close;
      LoadImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.img_cover;
      LoadImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.img_top;
      LoadImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.ll_play;
      ShapeLinearLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.tv_ad_look;
      TextView adLookText = ViewBindings.findChildViewById(rootView, id);
      if (adLookText == null) {
        break missingId;
      }

      // The root cast is checked only now, after all seven children were found.
      return new DialogDramaLikeBinding((ConstraintLayout) rootView, centerLayout, adImage,
          closeImage, coverImage, topImage, playLayout, adLookText);
    }
    // The message carries the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
