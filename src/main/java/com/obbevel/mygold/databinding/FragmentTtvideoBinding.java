/*
 * Exposes a BlockAcsView as a ViewBinding root: getRoot returns whatever the public, non-final
 * root field holds.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.chat.BlockAcsView;

public final class FragmentTtvideoBinding implements ViewBinding {
  @NonNull
  public BlockAcsView root;

  @Override
  @NonNull
  public BlockAcsView getRoot() {
    return root;
  }
}
