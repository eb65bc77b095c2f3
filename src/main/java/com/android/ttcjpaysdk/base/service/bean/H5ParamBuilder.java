/*
 * A mutable fluent holder: each setter stores one field and returns this, so calls chain. Every
 * field is public, so readers take it directly, and unset fields stay null, with showTitle false.
 */
package com.android.ttcjpaysdk.base.service.bean;

import android.content.Context;

import org.json.JSONObject;

/** What an H5 page is opened with: where, its url, its title bar and the host's info. */
public class H5ParamBuilder {
    public Context context;
    public String url;
    public String title;
    public boolean showTitle;
    /**
     * A string flag, not a boolean; its setter names the two values.
     */
    public String isTransTitleBar;
    /**
     * Stored as given; no colour format is checked.
     */
    public String statusBarColor;
    /**
     * Held by reference, so later changes to the caller's object show here.
     */
    public JSONObject hostInfo;

    public H5ParamBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public H5ParamBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public H5ParamBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public H5ParamBuilder setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    /** "1" lays the title bar over the page, "0" above it. */
    public H5ParamBuilder setIsTransTitleBar(String isTransTitleBar) {
        this.isTransTitleBar = isTransTitleBar;
        return this;
    }

    public H5ParamBuilder setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public H5ParamBuilder setHostInfo(JSONObject hostInfo) {
        this.hostInfo = hostInfo;
        return this;
    }
}
