/*
 * Wraps a CardView root for view binding; getRoot returns the public, non-final rootView field
 * directly, and the class has no inflate or bind method.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class TaskGoldCardBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
