/*
 * Exposes a FrameLayout as the ViewBinding root; rootView is public, mutable and null until a
 * caller assigns it.
 */
package com.obbevel.mygold.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCancelLoginBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
