/*
 * Handles the primary button of the permission prompt. It dismisses the dialog, reports the click
 * with the permission type, and then starts the request that matches that type.
 */
package com.obbevel.mygold.chat;

import android.view.View;

import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.utils.FeatureStub;

import com.kongzue.dialog.v3.CustomDialog;

public class ChatRoomFragment$PermissionConfirm implements android.view.View.OnClickListener {
    public final com.obbevel.mygold.chat.ChatRoomFragment$PermissionDialog dialog;
    public final CustomDialog builder;

    public ChatRoomFragment$PermissionConfirm(com.obbevel.mygold.chat.ChatRoomFragment$PermissionDialog dialog, CustomDialog builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.doDismiss();
        dialog.click.fragment.reportState("onClick1", "requirePermission", ImmutableMap.of("type", "" + dialog.reqPms));
        // Type 1 goes through FeatureStub.prepare with the host activity, and type 2 asks
        // Application for install permission. Any other value only dismisses the dialog and
        // reports the click.
        if (dialog.reqPms == 1) {
            FeatureStub.prepare(dialog.click.fragment.getActivity());
        } else if (dialog.reqPms == 2) {
            Application.doRequireInstallPermission();
        }
    }
}
