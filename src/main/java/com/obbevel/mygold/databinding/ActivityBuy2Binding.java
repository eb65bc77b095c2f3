/*
 * Binds the activity_buy_2 layout, whose only bound view is its ConstraintLayout root. inflate
 * builds the tree, and bind wraps the root without looking up any children.
 */
package com.obbevel.mygold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obbevel.hongbaokd.R;

public final class ActivityBuy2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  public ActivityBuy2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuy2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_buy_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuy2Binding bind(@NonNull View rootView) {
    // This guard makes a null root fail with a NullPointerException whose message is rootView,
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layout and rootView end up as the same object, so both fields refer to the root, and a root
    // that is not a ConstraintLayout throws ClassCastException here.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    return new ActivityBuy2Binding((ConstraintLayout) rootView, layout);
  }
}
