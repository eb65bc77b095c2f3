/*
 * Keeps a LoadImageView in a public field and returns it from getRoot, so the image view itself is
 * this binding's root.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.view.imageview.view.LoadImageView;

public final class ItemLianduiBinding implements ViewBinding {
  @NonNull
  public LoadImageView rootView;

  @Override
  @NonNull
  public LoadImageView getRoot() {
    return rootView;
  }

}
