/*
 * Binds a status row whose root is a ConstraintLayout holding an image and a text view. Both
 * inflate overloads create the layout without attaching it, optionally add it to the parent
 * afterwards, and pass the new root to bind. bind finds img_status and tv_status by ID and throws
 * a NullPointerException naming the first one missing, otherwise casts the root and builds the
 * binding.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class ViewHistoryStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadImageView imgStatus;

  @NonNull
  public final TextView tvStatus;

  public ViewHistoryStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadImageView imgStatus, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.imgStatus = imgStatus;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout params from the layout cannot be applied, and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root get layout params suited to that parent without
    // being attached; attaching is left to addView below.
    View root = inflater.inflate(R.layout.view_history_status, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_status;
      LoadImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the bound view to be this layout's ConstraintLayout root; any other view
      // type throws ClassCastException here.
      return new ViewHistoryStatusBinding((ConstraintLayout) rootView, imgStatus, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
