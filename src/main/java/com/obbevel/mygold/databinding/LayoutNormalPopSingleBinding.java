/*
 * Returns the BubbleLayout held in its public rootView field from getRoot, so callers receive that
 * custom layout type directly.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.view.BubbleLayout;

public final class LayoutNormalPopSingleBinding implements ViewBinding {
  @NonNull
  public BubbleLayout rootView;

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }
}
