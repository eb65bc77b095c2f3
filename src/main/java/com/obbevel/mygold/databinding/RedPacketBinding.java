/*
 * Holds a RelativeLayout in the public rootView field and returns it from getRoot, its only
 * method.
 */
package com.obbevel.mygold.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RedPacketBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
