/*
 * Keeps a settable LinearLayout as the binding's root view, and getRoot returns the field's
 * current value.
 */
package com.obbevel.mygold.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityFollowsBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
