/*
 * Wraps a ShapeConstraintLayout root for view binding; getRoot returns the public, non-final
 * rootView field exactly as assigned, and nothing here inflates a layout or binds child views.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;

public final class ToastGetMoneyBinding implements ViewBinding {
  @NonNull
  public ShapeConstraintLayout rootView;

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }
}
