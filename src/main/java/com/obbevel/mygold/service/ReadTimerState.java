/*
 * Mutable holder for the reading timer's state: it is returned by the timer calls and posted back
 * inside ReadRequest. The initializers on balance, showEgg, eggDelay and eggDur only restate
 * Java's defaults.
 */
package com.obbevel.mygold.service;

public class ReadTimerState {
    public int uid;
    public String beginTime;
    public int count;
    public int pos;
    public String sign;
    public String lastTime;
    public int amount;
    public int status;
    public int cycle;
    public String redpackId;
    public String note2;
    public String note;
    public String adCode;
    public String content;
    public String message;

    public int ver;
    public int adMode;
    public int showDouble;
    public int balance = 0;
    public boolean showEgg = false;
    public int eggDelay = 0;
    public int eggDur = 0;
}
