/*
 * Settings for the home invite dialog, read from JSON.
 */
package com.obbevel.kdvideo.invite.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class HomeInviteDialogModel {
    public boolean enable;
    /**
     * Filled from the JSON key marquee and copied by the dialog into its banner.
     */
    @SerializedName("marquee")
    public List<MarqueeModel> marqueeModels;
    @SerializedName("lottie")
    public String image;
    public String action;
    /**
     * Forms part of the MMKV key under which the dialog counts close taps.
     */
    public int pid;
    public int daily_unclick_limit;
}
