/*
 * Gson model for a server-defined dialog: text, a style and an action with two parameters.
 */
package com.obbevel.mygold.service;

import androidx.annotation.Keep;

@Keep
public class MessageDialogEntity {
    public String title; // 对应的title
    public String desc; // 对应的内容
    public String button; // 对应的按钮
    public int style; // 样式
    public String action;
    public String param0;
    public String param1;
}
