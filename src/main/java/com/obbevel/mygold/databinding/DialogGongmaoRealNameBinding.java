/*
 * Stores one ConstraintLayout in a public, non-final field and returns it from getRoot, without
 * binding any child views.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogGongmaoRealNameBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
