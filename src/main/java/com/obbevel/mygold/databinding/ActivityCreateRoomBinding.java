/*
 * Keeps a settable ScrollView as the binding's root view, and getRoot returns the field's current
 * value.
 */
package com.obbevel.mygold.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCreateRoomBinding implements ViewBinding {
  @NonNull
  public ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
