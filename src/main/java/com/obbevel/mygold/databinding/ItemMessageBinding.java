/*
 * Keeps a CardView in a public field and returns it from getRoot, meeting the ViewBinding contract
 * for this item.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

}
