/*
 * Holds an AnswerVideoView in a public field and returns that same object from getRoot, typed as
 * AnswerVideoView for callers.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.kdvideo.answer.view.AnswerVideoView;

public final class ItemDrawVideoBinding implements ViewBinding {
  @NonNull
  public AnswerVideoView rootView;

  @Override
  @NonNull
  public AnswerVideoView getRoot() {
    return rootView;
  }

}
