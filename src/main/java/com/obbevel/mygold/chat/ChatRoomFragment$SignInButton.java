/*
 * Handles the action button of the sign-in result dialog and dismisses the dialog first. When the
 * response asks for an ad, it tags the ad reward with the room and message, runs the fragment's
 * resume task and plays a reward ad whose callback decides what follows. Otherwise it shows the
 * sign-in info right away.
 */
package com.obbevel.mygold.chat;

import android.view.View;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.ad.RewardAdManager;

import com.kongzue.dialog.v3.CustomDialog;

public class ChatRoomFragment$SignInButton implements android.view.View.OnClickListener {
    public final com.obbevel.mygold.chat.ChatRoomFragment$SignInDialog signInDialog;
    public final CustomDialog builder;

    public ChatRoomFragment$SignInButton(com.obbevel.mygold.chat.ChatRoomFragment$SignInDialog signInDialog, CustomDialog builder) {
        this.signInDialog = signInDialog;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.doDismiss();
        if (signInDialog.res.showAd) {
            // Room type, room id and sender are turned from null into empty strings because
            // Guava's ImmutableMap rejects null values. The message offset serves as the message
            // id.
            AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(ChatRoomFragment.getRoomType(signInDialog.signIn.fragment)), "roomId", Strings.nullToEmpty(ChatRoomFragment.getRoomId(signInDialog.signIn.fragment)), "msgId", signInDialog.signIn.message.offset + "", "msgUid", Strings.nullToEmpty(signInDialog.signIn.message.from)));
            Toast toast = RewardAdManager.createDefaultToast(signInDialog.signIn.fragment.getActivity());
            ChatRoomFragment.onResumeTask(signInDialog.signIn.fragment);
            RewardAdManager.show(signInDialog.signIn.fragment.getActivity(), "", new com.obbevel.mygold.chat.ChatRoomFragment$SignInAdCallback(this, toast));
        } else {
            ChatRoomFragment.showSignInfo(signInDialog.signIn.fragment, signInDialog.signIn.message, signInDialog.res);
        }
    }
}
