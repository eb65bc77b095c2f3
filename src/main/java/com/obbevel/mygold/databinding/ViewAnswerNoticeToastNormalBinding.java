/*
 * Wraps a ShapeConstraintLayout root for view binding; getRoot hands back the public, reassignable
 * rootView field unchanged, and nothing in the class inflates a layout or looks up child views.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.view.baseView.ShapeConstraintLayout;

public final class ViewAnswerNoticeToastNormalBinding implements ViewBinding {
  @NonNull
  public ShapeConstraintLayout rootView;

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }
}
