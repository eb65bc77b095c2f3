/*
 * Gson-mapped ranking payload: heading texts, a style that defaults to 1, and dramas read from key
 * res.
 */
package com.obbevel.mygold.drama;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class HotDramaModel {
    public int rankStyle = 1;
    public String rankTitle;
    public String rankSubTitle;
    public String rankSubAction;
    public String listTitle;

    @SerializedName(value = "res")
    public List<DramaItem> list;

}
