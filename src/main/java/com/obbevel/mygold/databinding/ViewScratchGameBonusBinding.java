/*
 * Exposes a root View via getRoot; the public rootView field is null until a caller sets it.
 */
package com.obbevel.mygold.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewScratchGameBonusBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
