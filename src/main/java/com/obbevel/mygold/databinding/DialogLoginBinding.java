/*
 * Holds a dialog layout's root FrameLayout in a public, non-final rootView field, and getRoot
 * returns whatever was last assigned there.
 */
package com.obbevel.mygold.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
