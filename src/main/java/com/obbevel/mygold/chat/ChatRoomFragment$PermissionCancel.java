/*
 * Handles the secondary button of the permission prompt. It dismisses the dialog and reports a
 * cancel tagged with the permission type. It then stores the current time in multi-process MMKV
 * under a key built from that type, and hides the fragment's note box.
 */
package com.obbevel.mygold.chat;

import android.view.View;

import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.tencent.mmkv.MMKV;

import com.kongzue.dialog.v3.CustomDialog;

public class ChatRoomFragment$PermissionCancel implements android.view.View.OnClickListener {
    public final com.obbevel.mygold.chat.ChatRoomFragment$PermissionDialog dialog;
    public final CustomDialog builder;

    public ChatRoomFragment$PermissionCancel(com.obbevel.mygold.chat.ChatRoomFragment$PermissionDialog dialog, CustomDialog builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.doDismiss();
        dialog.click.fragment.reportState("cancel", "requirePermission", ImmutableMap.of("type", "" + dialog.reqPms));
        // With reqPms 2 the key is checkPermissionTime:2, and commit writes it before onClick
        // returns.
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putLong("checkPermissionTime:" +dialog. reqPms, System.currentTimeMillis()).commit();
        ((ChatRoomFragment.getBlockView(dialog.click.fragment).findViewById(R.id.note_box))).setVisibility(View.GONE);
    }
}
