/*
 * Exposes a DramaVideoItemView as a view binding's root, with getRoot returning whatever rootView
 * currently holds.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.drama.rongliang.DramaVideoItemView;

public final class ItemDramaVideoBinding implements ViewBinding {
  @NonNull
  public DramaVideoItemView rootView;

  @Override
  @NonNull
  public DramaVideoItemView getRoot() {
    return rootView;
  }
}
