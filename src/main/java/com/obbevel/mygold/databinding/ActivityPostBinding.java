/*
 * Exposes a ConstraintLayout root through ViewBinding; getRoot returns whatever the public,
 * mutable rootView field holds.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPostBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
