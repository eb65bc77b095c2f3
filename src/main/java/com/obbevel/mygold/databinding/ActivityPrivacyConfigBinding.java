/*
 * Exposes a CoordinatorLayout root through ViewBinding; getRoot simply returns the current value
 * of the public, non-final rootView field.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPrivacyConfigBinding implements ViewBinding {
  @NonNull
  public CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
