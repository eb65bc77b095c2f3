/*
 * Exposes a public RlRecomendVideoItemView field and returns it from getRoot, so that custom view
 * itself is this binding's root.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.drama.rongliang.RlRecomendVideoItemView;

public final class ItemRlRecommendBinding implements ViewBinding {
  @NonNull
  public RlRecomendVideoItemView rootView;

  @Override
  @NonNull
  public RlRecomendVideoItemView getRoot() {
    return rootView;
  }

}
