/*
 * Wraps a ConstraintLayout root for view binding; getRoot hands back the public, reassignable
 * rootView field unchanged, and the class has no inflate or bind method to fill it.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewLongVideoFullscreenBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
