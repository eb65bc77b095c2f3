/*
 * Result of binding an invite: success, message, balance, coins and whether an ad is needed.
 */
package com.obbevel.kdvideo.invite.model;

import androidx.annotation.Keep;

@Keep
public class BindInviteModel {
    public boolean success;
    public String message;
    public int balance;
    public int coins;
    public boolean needShowAd;
}
