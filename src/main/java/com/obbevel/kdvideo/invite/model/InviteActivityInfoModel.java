/*
 * State of the invite activity as read from JSON: the user's invite code, friend count, obtained
 * balance, status, rules and share settings. It also carries nested share guide, withdraw and
 * double card sections and a marquee list. Fields without an annotation take their JSON key from
 * the field name itself.
 */
package com.obbevel.kdvideo.invite.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class InviteActivityInfoModel {
    public int pid;
    public boolean enable;
    public int left_time;
    public String got_balance;
    public int status;

    public String avatar;
    public String invite_code;
    public String head_image;
    public String friend_count;
    public String qrcode_url;
    public String rules;
    public String status_desc;
    public String message;
    public String skill_image;
    public boolean new_friend_notice;

//    分享指南模型
    @SerializedName("share_guide")
    public ShareGuideModel shareGuideModel;

    /**
     * Nested object read from the JSON key withdraw.
     */
    @SerializedName("withdraw")
    public InviteWithdrawModel inviteWithdrawModel;

    /**
     * Nested object read from the JSON key double_card.
     */
    @SerializedName("double_card")
    public InviteDoubleCardModel inviteDoubleCardModel;

    public String skills;

    public String share_img_bg;
    /**
     * Read from the key marquee, in the same entry shape the invite banner displays.
     */
    @SerializedName("marquee")
    public List<MarqueeModel> marqueeList;
    public String withdraw_toast;
    /**
     * Read from the JSON key withdraw_notice.
     */
    @SerializedName("withdraw_notice")
    public String hasCompleteTips;
    public String share_method;
    public String share_text;
}
