/*
 * Holds a ShapeRelativeLayout in a public field and returns that same object from getRoot, meeting
 * the ViewBinding contract here.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.view.baseView.ShapeRelativeLayout;

public final class ItemNotificationPopNormalBinding implements ViewBinding {
  @NonNull
  public ShapeRelativeLayout rootView;

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

}
