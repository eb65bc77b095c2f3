/*
 * Returns a RelativeLayout root through ViewBinding; nothing here sets rootView, so a caller must
 * assign it first.
 */
package com.obbevel.mygold.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
