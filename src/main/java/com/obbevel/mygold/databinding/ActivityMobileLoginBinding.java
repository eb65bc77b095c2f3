/*
 * Exposes a settable CoordinatorLayout as the binding's root view, and getRoot returns whatever
 * value that field currently holds.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMobileLoginBinding implements ViewBinding {
  @NonNull
  public CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
