/*
 * getRoot returns whatever TextView the public, non-final rootView field currently holds.
 */
package com.obbevel.mygold.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemNovelPageBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
