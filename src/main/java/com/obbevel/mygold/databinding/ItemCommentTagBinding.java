/*
 * Exposes a ShapeTextView as a view binding's root by returning the public rootView field from
 * getRoot.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.view.baseView.ShapeTextView;

public final class ItemCommentTagBinding implements ViewBinding {
  @NonNull
  public ShapeTextView rootView;

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }
}
