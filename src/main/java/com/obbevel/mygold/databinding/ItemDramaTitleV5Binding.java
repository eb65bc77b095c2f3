/*
 * Exposes a TextView as a view binding's root by returning the public rootView field.
 */
package com.obbevel.mygold.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemDramaTitleV5Binding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
