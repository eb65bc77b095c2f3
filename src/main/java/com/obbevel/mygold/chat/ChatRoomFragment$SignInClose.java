/*
 * Close handler for the sign-in result dialog; it only dismisses the dialog and leaves the
 * message, ad state and fragment as they were.
 */
package com.obbevel.mygold.chat;

import android.view.View;

import com.kongzue.dialog.v3.CustomDialog;

public class ChatRoomFragment$SignInClose implements android.view.View.OnClickListener {
    public final com.obbevel.mygold.chat.ChatRoomFragment$SignInDialog signInDialog;
    public final CustomDialog builder;

    public ChatRoomFragment$SignInClose(com.obbevel.mygold.chat.ChatRoomFragment$SignInDialog signInDialog, CustomDialog builder) {
        this.signInDialog = signInDialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.doDismiss();
    }
}
