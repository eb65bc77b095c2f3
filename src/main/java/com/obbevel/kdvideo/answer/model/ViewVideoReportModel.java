/*
 * Ad settings for a video view; adMode starts at -1.
 */
package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

@Keep
public class ViewVideoReportModel {
    public boolean showAd;
    public String adCode;
    public String adNotice;

    public int adMode = -1;
}
