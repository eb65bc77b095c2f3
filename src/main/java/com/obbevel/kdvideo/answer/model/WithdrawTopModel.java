/*
 * One row for WithdrawTopTaskAdapter: a title template with its ttl, progress, description, button
 * text and action.
 */
package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

@Keep
public class WithdrawTopModel {
    public String button;
    public String action;
    public int done;
    public int need;
    public int progress;
    public String title;
    public String desc;
    public int ttl;
}
