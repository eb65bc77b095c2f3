/*
 * Satisfies ViewBinding with a ShapeConstraintLayout root kept in a public mutable field; getRoot
 * gives null until it is set.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;

public final class DialogNoAddCalendarBinding implements ViewBinding {
  @NonNull
  public ShapeConstraintLayout rootView;

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }
}
