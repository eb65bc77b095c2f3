/*
 * Exposes a settable ConstraintLayout as the binding's root view, and getRoot returns whatever
 * that field currently holds.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
