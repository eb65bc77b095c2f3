/*
 * Binds the fragment_children layout. inflate reads it and passes the root to bind, which finds a
 * RecyclerView, an exit ShapeTextView and a title below a ConstraintLayout root. There is no
 * one-argument inflate, so callers always give a parent and an attach flag. bind can also be
 * called on a root inflated elsewhere.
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
import com.obbevel.mygold.view.baseView.ShapeTextView;

public final class FragmentChildrenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeTextView exitChildButton;

  @NonNull
  public final TextView titleText;

  public FragmentChildrenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ShapeTextView exitChildButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.exitChildButton = exitChildButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the inflater does not attach. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildrenBinding bind(@NonNull View rootView) {
    // id holds whichever view is being looked up. For example, with recyclerView present and
    // tv_exit_child absent, the break leaves id as R.id.tv_exit_child and tv_title is never
    // searched.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_exit_child;
      ShapeTextView exitChildButton = ViewBindings.findChildViewById(rootView, id);
      if (exitChildButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the three lookups succeed. A root of
      // another type throws ClassCastException here.
      return new FragmentChildrenBinding((ConstraintLayout) rootView, recyclerView,
          exitChildButton, titleText);
    }
    // getResourceName converts the stored id into its readable name, so the exception identifies
    // exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
