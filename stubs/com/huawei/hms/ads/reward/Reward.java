// Stand-in for the Huawei HMS ads SDK: Reward.
package com.huawei.hms.ads.reward;

public interface Reward {
}
