/*
 * Withdraw section of the invite info: description, button text, action, and bottom tips read from
 * the JSON key tips.
 */
package com.obbevel.kdvideo.invite.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class InviteWithdrawModel {
    public String desc;
    public String button;
    public String action;
    @SerializedName("tips")
    public String bottomTips;
}
