/*
 * Result of an invite reward request: success, obtained balance, description, button text and
 * action.
 */
package com.obbevel.kdvideo.invite.model;

import androidx.annotation.Keep;

@Keep
public class InviteRewardModel {
    public boolean success;
    public String got_balance;
    public String desc;
    public String button;
    public String action;
}
