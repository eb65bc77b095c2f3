/*
 * Binds the notify-permission dialog layout by filling the title and description as HTML. It wires
 * the second, default and close buttons to the cancel, confirm and close handlers, passing each of
 * them this binder. Through the stored click handler those handlers reach the fragment, and they
 * read the permission type they report and key on from this binder.
 */
package com.obbevel.mygold.chat;

import android.view.View;
import android.text.Html;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.kwad.sdk.R;

import com.kongzue.dialog.v3.CustomDialog;

public class ChatRoomFragment$PermissionDialog implements CustomDialog.OnBindView {
    public final String title;
    public final String desc;
    public final int reqPms;
    public final com.obbevel.mygold.chat.ChatRoomFragment$PermissionClick click;

    public ChatRoomFragment$PermissionDialog(com.obbevel.mygold.chat.ChatRoomFragment$PermissionClick click, String title, String desc, int reqPms) {
        this.click = click;
        this.title = title;
        this.desc = desc;
        this.reqPms = reqPms;
    }

    @Override
    public void onBind(CustomDialog builder, View view) {
        ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(Strings.nullToEmpty(title)));
        ((TextView) view.findViewById(com.alralin.empay.R.id.desc)).setText(Html.fromHtml(Strings.nullToEmpty(desc)));
        ((view.findViewById(com.obbevel.hongbaokd.R.id.second_btn))).setOnClickListener(new com.obbevel.mygold.chat.ChatRoomFragment$PermissionCancel(this, builder));
        ((view.findViewById(com.obbevel.hongbaokd.R.id.default_btn))).setOnClickListener(new com.obbevel.mygold.chat.ChatRoomFragment$PermissionConfirm(this, builder));
        ((view.findViewById(com.obbevel.hongbaokd.R.id.close_button))).setOnClickListener(new com.obbevel.mygold.chat.ChatRoomFragment$PermissionClose(this, builder));
    }
}
