/*
 * Keeps a BlockAcsView root in a public field that callers assign; getRoot returns that field's
 * current value.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.chat.BlockAcsView;

public final class FragmentTtDramaBinding implements ViewBinding {
  @NonNull
  public BlockAcsView rootView;

  @Override
  @NonNull
  public BlockAcsView getRoot() {
    return rootView;
  }
}
