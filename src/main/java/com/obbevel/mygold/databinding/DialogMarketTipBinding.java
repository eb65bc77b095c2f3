package com.obbevel.mygold.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a RelativeLayout in a mutable field; it must be assigned before getRoot is used.
 */
public final class DialogMarketTipBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the field unchecked.
    return rootView;
  }
}
