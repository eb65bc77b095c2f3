/*
 * Holds a RelativeLayout in a public field and returns it from getRoot, meeting the ViewBinding
 * contract for this item.
 */
package com.obbevel.mygold.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemKsNormalBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
