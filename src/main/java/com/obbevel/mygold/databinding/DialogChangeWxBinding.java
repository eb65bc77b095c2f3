/*
 * Exposes a ShapeConstraintLayout as the ViewBinding root; nothing here sets the public field, so
 * callers must assign it before getRoot.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;

public final class DialogChangeWxBinding implements ViewBinding {
  @NonNull
  public ShapeConstraintLayout rootView;

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }
}
