/*
 * One money game entry with id, icon, name and money strings.
 */
package com.obbevel.kdvideo.my;

import androidx.annotation.Keep;

@Keep
public class MoneyGameItem {
    public String id;
    public String icon;
    public String name;
    public String money;
}
