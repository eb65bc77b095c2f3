/*
 * Holds a dialog layout's root LinearLayout in a public, non-final rootView field, and getRoot
 * returns whatever was last assigned there.
 */
package com.obbevel.mygold.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogKelingResBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
