/*
 * Exposes a ConstraintLayout as the ViewBinding root; rootView is public and mutable, and holds
 * null until a caller sets it.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogChatWithdrawBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
