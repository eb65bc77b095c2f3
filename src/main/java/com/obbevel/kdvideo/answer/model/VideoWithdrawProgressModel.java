/*
 * Withdraw progress: status, done against target, amount, action, click message and a ttl.
 */
package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

@Keep
public class VideoWithdrawProgressModel {
    public int status;
    public int done;
    public int target;
    public String desc;
    public String action;
    public int amount;
    public String clickMessage;
    public int ttl;
}
