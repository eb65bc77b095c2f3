/*
 * Binds a loading dialog whose FrameLayout root doubles as contentLayout and holds one ImageView.
 * bind is the only way in and takes a root that is already inflated.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;

public final class DialogExitLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView loadingImage;

  public DialogExitLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull ImageView loadingImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingImage = loadingImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as contentLayout. Because the cast runs before any lookup, a root
      // of another type fails with ClassCastException before img_loading is searched.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.img_loading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      return new DialogExitLoadingBinding((FrameLayout) rootView, contentLayout, loadingImage);
    }
    // This is reached only when img_loading, the sole lookup, is absent, so the message always
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
