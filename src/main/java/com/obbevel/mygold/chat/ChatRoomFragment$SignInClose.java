package com.obbevel.mygold.chat;

import android.view.View;

import dialog.DialogBuilder;

/**
 * Close button of the sign-in result dialog; it only dismisses.
 */
public class ChatRoomFragment$SignInClose implements android.view.View.OnClickListener {
    public final com.obbevel.mygold.chat.ChatRoomFragment$SignInDialog signInDialog;
    public final DialogBuilder builder;

    public ChatRoomFragment$SignInClose(com.obbevel.mygold.chat.ChatRoomFragment$SignInDialog signInDialog, DialogBuilder builder) {
        this.signInDialog = signInDialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
