/*
 * Keeps a FrameLayout in a public field and returns it from getRoot, so this selected option item
 * fits the ViewBinding interface.
 */
package com.obbevel.mygold.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMoneyWithdrawOkOptionSelectedBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
