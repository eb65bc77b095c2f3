/*
 * Keeps a mutable FrameLayout reference as the binding's root, and getRoot simply returns whatever
 * that field holds now.
 */
package com.obbevel.mygold.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDramaHistoryBinding implements ViewBinding {
  /** The root view. */
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
