/*
 * Exposes a root View via getRoot; the public rootView field must be set by callers.
 */
package com.obbevel.mygold.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTimerBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
