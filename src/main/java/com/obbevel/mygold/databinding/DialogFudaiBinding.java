package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes a ConstraintLayout as the ViewBinding root; no constructor sets rootView, so getRoot
 * returns null until a caller assigns it.
 */
public final class DialogFudaiBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
