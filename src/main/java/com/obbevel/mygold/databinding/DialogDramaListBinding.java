/*
 * Exposes a LinearLayout as the ViewBinding root; the public rootView field holds null until a
 * caller sets it.
 */
package com.obbevel.mygold.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogDramaListBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
