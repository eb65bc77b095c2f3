/*
 * Handles the close button of the permission prompt. It stores the timestamp, hides the note box,
 * dismisses the dialog and reports a cancel. The timestamp key uses the type from the current room
 * info, while the report uses the type held by the dialog.
 */
package com.obbevel.mygold.chat;

import android.view.View;

import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.tencent.mmkv.MMKV;

import com.kongzue.dialog.v3.CustomDialog;

public class ChatRoomFragment$PermissionClose implements android.view.View.OnClickListener {
    public final com.obbevel.mygold.chat.ChatRoomFragment$PermissionDialog dialog;
    public final CustomDialog builder;

    public ChatRoomFragment$PermissionClose(com.obbevel.mygold.chat.ChatRoomFragment$PermissionDialog dialog, CustomDialog builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Returning here leaves both the dialog and the note box as they are.
        if (ChatRoomFragment.getRoomInfo(dialog.click.fragment) == null) {
            return;
        }
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putLong("checkPermissionTime:" + ChatRoomFragment.getRoomInfo(dialog.click.fragment).reqPms, System.currentTimeMillis()).commit();
        ((ChatRoomFragment.getBlockView(dialog.click.fragment).findViewById(R.id.note_box))).setVisibility(View.GONE);
        builder.doDismiss();
        dialog.click.fragment.reportState("cancel", "requirePermission", ImmutableMap.of("type", "" + dialog.reqPms));
    }
}
