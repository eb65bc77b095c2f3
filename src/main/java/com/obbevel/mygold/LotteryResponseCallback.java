/*
 * Adapts the lottery API callback so that a successful result opens the grid dialog with the
 * activity, source and channel fixed at construction. Failures go to the interface's default
 * handling.
 */
package com.obbevel.mygold;

import com.obbevel.kdvideo.answer.model.LotteryConfigModel;

import api.LotteryApi;

/**
 * Passes a lottery config result to BaseActivity.openLotteryGridDialog together with the activity,
 * source and channel given here.
 */
public final class LotteryResponseCallback implements LotteryApi.LotteryCallback {
  public final BaseActivity activity;
  public final String source;
  public final String channel;

  public LotteryResponseCallback(BaseActivity activity, String source, String channel) {
    this.activity = activity;
    this.source = source;
    this.channel = channel;
  }
  
  @Override
  public void onFailure(Throwable throwable)
  {
    LotteryApi.LotteryCallback.super.onFailure(throwable);
  }
  
  @Override
  public final void onResponse(Object model)
  {
    // The model must be a LotteryConfigModel, because any other object makes this cast throw
    // ClassCastException.
    BaseActivity.openLotteryGridDialog(activity, source, channel, (LotteryConfigModel) model);
  }
}
