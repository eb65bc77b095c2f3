package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

/**
 * 视频首页的引导操作，引导用户上下滑动和点击
 */
@Keep
public class GuideScrollVideoEvent {
}
