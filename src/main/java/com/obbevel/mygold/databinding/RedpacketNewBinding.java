/*
 * Holds a BlockAcsView in the public rootView field and returns it from getRoot, its only method.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.chat.BlockAcsView;

public final class RedpacketNewBinding implements ViewBinding {
  @NonNull
  public BlockAcsView rootView;

  @NonNull
  @Override
  public BlockAcsView getRoot() {
    return rootView;
  }
}
