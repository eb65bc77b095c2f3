package com.obbevel.mygold.service;

import androidx.annotation.Keep;

@Keep
public class AdCloseConfig {
    public boolean show;
    public String openTips;
    public String finishTips;
    public String rewardTips;
}
