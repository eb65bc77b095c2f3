/*
 * Wraps a LinearLayout root for view binding; getRoot returns the public, non-final rootView field
 * directly, and the class has no inflate or bind step.
 */
package com.obbevel.mygold.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UpushBarImageNotificationBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
