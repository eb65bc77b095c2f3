/*
 * Binds the activity_message layout. inflate creates the view tree, and bind finds four required
 * children by id in a fixed order and stores them, with the ConstraintLayout root, in final
 * fields. A missing child ends the search at once and is reported as a NullPointerException naming
 * its resource.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadImageView imgBack;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final View statusView;

  public ActivityMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadImageView imgBack, @NonNull RecyclerView messageList,
      @NonNull TextView pageTitle, @NonNull View statusView) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.messageList = messageList;
    this.pageTitle = pageTitle;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params here. Adding the root to it happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and leaves id set to the lookup
    // that returned null.
    missingId: {
      id = R.id.img_back;
      LoadImageView imgBack = ViewBindings.findChildViewById(rootView, R.id.img_back);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rcv_message;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, R.id.rcv_message);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, R.id.tv_page_title);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.view_status;
      View statusView = ViewBindings.findChildViewById(rootView, R.id.view_status);
      if (statusView == null) {
        break missingId;
      }

      // All four children were found. The root cast throws ClassCastException if the layout's top
      // element is not a ConstraintLayout.
      return new ActivityMessageBinding((ConstraintLayout) rootView, imgBack, messageList,
          pageTitle, statusView);
    }
    // Example: a layout lacking view_status passes three lookups, then id is R.id.view_status, and
    // its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
