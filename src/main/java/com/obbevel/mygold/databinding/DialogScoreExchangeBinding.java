/*
 * Wraps a ShapeConstraintLayout root in the ViewBinding interface, with getRoot returning the view
 * last stored in the public rootView field.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;

public final class DialogScoreExchangeBinding implements ViewBinding {
  @NonNull
  public ShapeConstraintLayout rootView;

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }
}
