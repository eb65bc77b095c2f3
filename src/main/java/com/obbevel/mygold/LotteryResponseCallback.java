package com.obbevel.mygold;

import com.obbevel.kdvideo.answer.model.LotteryConfigModel;

import api.LotteryApi;

/**
 * Passes a lottery config result to BaseActivity.showLotteryDialogFor together with the activity,
 * source and channel given here.
 */
public final class LotteryResponseCallback implements LotteryApi.LotteryCallback {
  public final BaseActivity activity;
  public final String source;
  public final String channel;

  public LotteryResponseCallback(BaseActivity paramBaseActivity, String paramString1, String paramString2) {
    this.activity = paramBaseActivity;
    this.source = paramString1;
    this.channel = paramString2;
  }
  
  @Override
  public void onFailure(Throwable paramThrowable)
  {
    LotteryApi.LotteryCallback.super.onFailure(paramThrowable);
  }
  
  @Override
  public final void onResponse(Object paramObject)
  {
    // The response object must be a LotteryConfigModel, or this cast throws.
    BaseActivity.openLotteryGridDialog(activity, source, channel, (LotteryConfigModel) paramObject);
  }
}
