/*
 * getRoot returns whatever CardView the public, mutable rootView field holds at the time of the
 * call.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemChildrenBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
