/*
 * Wraps an inflated dialog whose root is a ShapeConstraintLayout and exposes a RecyclerView and
 * four other views as final fields. bind finds the five children by id in order and throws
 * NullPointerException naming the first one that is absent. Otherwise it builds the binding with
 * every field set, and getRoot returns the root that was passed to bind.
 */
package com.obbevel.mygold.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ui.BreatheTextView;
import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;
import com.obbevel.mygold.view.baseView.ShapeTextView;

public final class DialogRenewBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final RecyclerView nodeList;

  @NonNull
  public final BreatheTextView tvBreatheTextView;

  @NonNull
  public final ShapeTextView tvClose;

  @NonNull
  public final TextView tvRenewTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Copies the six arguments into the fields unchecked; the fields are sure to be non-null only
   * when the binding comes from bind.
   */
  public DialogRenewBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull RecyclerView nodeList, @NonNull BreatheTextView tvBreatheTextView,
      @NonNull ShapeTextView tvClose, @NonNull TextView tvRenewTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.nodeList = nodeList;
    this.tvBreatheTextView = tvBreatheTextView;
    this.tvClose = tvClose;
    this.tvRenewTips = tvRenewTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Breaking out of this block reaches the throw with id still naming the failed lookup; if
    // tv_close is missing, the two earlier lookups succeed and the message names tv_close.
    missingId: {
      // The list is found under the rcv_node id and is stored in the field nodeList.
      id = R.id.rcv_node;
      RecyclerView nodeList = ViewBindings.findChildViewById(rootView, id);
      if (nodeList == null) {
        break missingId;
      }

      // The tv_bt id fills the tvBreatheTextView field; the view found there must really be a
      // BreatheTextView, or the assignment throws ClassCastException.
      id = R.id.tv_bt;
      BreatheTextView tvBreatheTextView = ViewBindings.findChildViewById(rootView, id);
      if (tvBreatheTextView == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ShapeTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_renew_tips;
      TextView tvRenewTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewTips == null) {
        break missingId;
      }

      // This id is taken from the com.alralin.empay R class, so the title view must use that
      // library's id for the lookup to succeed.
      id = com.alralin.empay.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a ShapeConstraintLayout or this cast throws ClassCastException.
      return new DialogRenewBinding((ShapeConstraintLayout) rootView, nodeList, tvBreatheTextView,
          tvClose, tvRenewTips, tvTitle);
    }
    // The numeric id is converted to its resource name so the exception says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
