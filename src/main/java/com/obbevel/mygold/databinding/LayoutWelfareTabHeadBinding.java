/*
 * Exposes a RelativeLayout root through a public field and getRoot, which returns the field's
 * current value.
 */
package com.obbevel.mygold.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutWelfareTabHeadBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
