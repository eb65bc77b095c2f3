/*
 * Wraps a BlockAcsView root in a public field that callers set directly; getRoot returns whatever
 * it currently holds.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.chat.BlockAcsView;

public final class FragmentChatRoomBinding implements ViewBinding {
  @NonNull
  public BlockAcsView rootView;

  @Override
  @NonNull
  public BlockAcsView getRoot() {
    return rootView;
  }
}
