/*
 * One page of income breakdown results: a count, the rows from the JSON key list, and a completed
 * flag.
 */
package com.obbevel.kdvideo.invite.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class IncomeBreakdownAllModel {
    public int count;
    @SerializedName("list")
    public List<IncomeBreakdownModel> modelList;
    public boolean completed;
}
