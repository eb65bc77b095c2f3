/*
 * Keeps a settable FrameLayout as the binding's root view, and getRoot returns the field's current
 * value.
 */
package com.obbevel.mygold.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityLongVideoFullscreenBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
