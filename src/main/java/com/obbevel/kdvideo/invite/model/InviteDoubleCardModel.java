/*
 * Double card section: a show flag, reward_base and times numbers, and pre_status_desc and
 * pre_head_image strings.
 */
package com.obbevel.kdvideo.invite.model;

import androidx.annotation.Keep;

@Keep
public class InviteDoubleCardModel {
    public boolean show;
    public int reward_base;
    public int times;
    public String pre_status_desc;
    public String pre_head_image;
}
