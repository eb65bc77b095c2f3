/*
 * One marquee entry: a message the banner renders as HTML, and an avatar.
 */
package com.obbevel.kdvideo.invite.model;

import androidx.annotation.Keep;

@Keep
public class MarqueeModel {
    public String message;
    public String avatar;
}
