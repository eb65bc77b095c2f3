/*
 * Home page invite entry settings: an enable flag, an icon read from the JSON key lottie, and an
 * action.
 */
package com.obbevel.kdvideo.invite.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class HomePageInviteModel {
    public boolean enable;
    @SerializedName("lottie")
    public String icon;
    public String action;
}
