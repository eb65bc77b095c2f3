/*
 * Exposes a layout's root View through getRoot; callers must set the public rootView field first.
 */
package com.obbevel.mygold.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewReadTimerWebBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
