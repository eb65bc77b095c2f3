/*
 * Wraps a plain View root for view binding; getRoot returns the public, non-final rootView field
 * as is, with no inflate or bind.
 */
package com.obbevel.mygold.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewAnswerSuccessAnimateBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
