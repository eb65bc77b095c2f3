/*
 * Holds one FrameLayout in a public, non-final field and returns it as the ViewBinding root,
 * binding no children.
 */
package com.obbevel.mygold.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogHuaweiMarketHelperBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
