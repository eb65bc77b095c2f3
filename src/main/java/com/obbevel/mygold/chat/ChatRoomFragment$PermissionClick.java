/*
 * Handles a click on the chat room's permission note. When room info is loaded, it opens the
 * notify-permission dialog with that room's second title, second description and requested
 * permission type. Without room info it only hides the note box.
 */
package com.obbevel.mygold.chat;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obbevel.hongbaokd.R;

import com.kongzue.dialog.v3.CustomDialog;

public class ChatRoomFragment$PermissionClick implements android.view.View.OnClickListener {
    public final ChatRoomFragment fragment;

    public ChatRoomFragment$PermissionClick(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no room info there is nothing to prompt for, so the note is hidden instead.
        if (ChatRoomFragment.getRoomInfo(fragment) == null) {
            ((ChatRoomFragment.getBlockView(fragment).findViewById(R.id.note_box))).setVisibility(View.GONE);
            return;
        }
        String pmsTitle2 = ChatRoomFragment.getRoomInfo(fragment).pmsTitle2;
        String pmsDesc2 = ChatRoomFragment.getRoomInfo(fragment).pmsDesc2;
        int reqPms = ChatRoomFragment.getRoomInfo(fragment).reqPms;
        CustomDialog.show((AppCompatActivity) fragment.getActivity(), R.layout.dialog_require_notify, new com.obbevel.mygold.chat.ChatRoomFragment$PermissionDialog(this, pmsTitle2, pmsDesc2, reqPms));
    }
}
