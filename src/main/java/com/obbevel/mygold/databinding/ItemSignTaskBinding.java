/*
 * Keeps a ShapeConstraintLayout in a public field and returns it from getRoot, typed as that class
 * instead of a plain View.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;

public final class ItemSignTaskBinding implements ViewBinding {
  @NonNull
  public ShapeConstraintLayout rootView;

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

}
