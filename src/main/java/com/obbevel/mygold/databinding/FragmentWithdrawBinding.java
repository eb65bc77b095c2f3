/*
 * Exposes a ScrollView as a view binding's root by returning the public rootView field from
 * getRoot.
 */
package com.obbevel.mygold.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentWithdrawBinding implements ViewBinding {
  @NonNull
  public ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
