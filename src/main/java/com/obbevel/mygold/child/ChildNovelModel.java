/*
 * One entry in the children's novel list; url is used when opened.
 */
package com.obbevel.mygold.child;

import androidx.annotation.Keep;

@Keep
public class ChildNovelModel {
    public String title;
    public String introduction;
    public String icon;
    public String url;
}
