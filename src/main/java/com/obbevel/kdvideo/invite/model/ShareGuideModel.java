/*
 * Share guide section of the invite info, with enable flag, corner text, card title, red packet
 * text, card and button texts, and action.
 */
package com.obbevel.kdvideo.invite.model;

import androidx.annotation.Keep;

@Keep
public class ShareGuideModel {
    public boolean enable;
    public String corner_text;
    public String card_title;
    public String redpacket;
    public String card_button;
    public String button_text;
    public String action;
}
