/*
 * Binds the views of the fragmnet_novel layout. inflate builds the view tree from the layout
 * resource and passes it to bind. bind looks up six required child views by ID and stores them,
 * with the root, in final fields. If any of those views is missing, binding stops with a
 * NullPointerException that names its ID.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;

public final class FragmnetNovelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ShapeConstraintLayout searchLayout;

  @NonNull
  public final RewardMainCoverView coverView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView searchText;

  /**
   * Stores the views exactly as given; bind checks that each one is present before calling this.
   */
  public FragmnetNovelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ShapeConstraintLayout searchLayout,
      @NonNull RewardMainCoverView coverView, @NonNull FrameLayout contentFrame,
      @NonNull ImageView searchImage, @NonNull View statusView, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.searchLayout = searchLayout;
    this.coverView = coverView;
    this.contentFrame = contentFrame;
    this.searchImage = searchImage;
    this.statusView = statusView;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmnetNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then adding the root by hand, makes bind receive the layout's
    // own root rather than the parent; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragmnet_novel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmnetNovelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so breaking out leaves id naming the
    // first view not found; for example, if cl_search is found but cover_view is not, the error
    // names cover_view.
    missingId: {
      // The root doubles as containerLayout, so both fields refer to one view; a root that is not
      // a ConstraintLayout fails here with a ClassCastException before any lookup.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.cl_search;
      ShapeConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      RewardMainCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      return new FragmnetNovelBinding((ConstraintLayout) rootView, containerLayout, searchLayout,
          coverView, contentFrame, searchImage, statusView, searchText);
    }
    // Converts the numeric ID into its full resource name so the message says which required view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
