/*
 * Invite entry settings for the my page: enable flag, lottie and action strings.
 */
package com.obbevel.kdvideo.invite.model;

import androidx.annotation.Keep;

@Keep
public class MyPageInviteModel {
    public boolean enable;
    public String lottie;
    public String action;
}
