/*
 * Wraps a CardView root for view binding; getRoot returns the public, non-final rootView field
 * directly, and nothing here inflates or binds.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ViewPushShamBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
