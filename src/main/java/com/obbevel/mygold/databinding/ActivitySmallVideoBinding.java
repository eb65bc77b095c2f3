/*
 * Exposes a RelativeLayout root via ViewBinding; getRoot returns whatever the public rootView
 * field currently holds.
 */
package com.obbevel.mygold.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySmallVideoBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
