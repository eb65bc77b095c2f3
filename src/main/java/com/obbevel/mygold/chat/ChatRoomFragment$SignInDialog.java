/*
 * Binds the sign-in result dialog, writing the response's button label, description, title and
 * amount into the layout, with nulls shown as empty text. It connects the close view and the
 * button view to their handlers. Both handlers receive this binder and the dialog, and through it
 * they reach the response, the message and the fragment.
 */
package com.obbevel.mygold.chat;

import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.GetSignInInfoRes;

import com.kongzue.dialog.v3.CustomDialog;

public class ChatRoomFragment$SignInDialog implements CustomDialog.OnBindView {
    public final GetSignInInfoRes res;
    public final com.obbevel.mygold.chat.ChatRoomFragment$SignIn signIn;

    public ChatRoomFragment$SignInDialog(com.obbevel.mygold.chat.ChatRoomFragment$SignIn signIn, GetSignInInfoRes res) {
        this.signIn = signIn;
        this.res = res;
    }

    @Override
    public void onBind(CustomDialog builder, View view) {
        ((view.findViewById(R.id.close))).setOnClickListener(new com.obbevel.mygold.chat.ChatRoomFragment$SignInClose(this, builder));
        // The button view both holds the button label and takes the click.
        TextView text = (TextView) ((view.findViewById(R.id.button)));
        TextView desc = view.findViewById(com.alralin.empay.R.id.desc);
        TextView title = view.findViewById(com.kwad.sdk.R.id.title);
        TextView amount = view.findViewById(R.id.amount);
        text.setText(Strings.nullToEmpty(res.button));
        desc.setText(Strings.nullToEmpty(res.desc));
        title.setText(Strings.nullToEmpty(res.title));
        amount.setText(Strings.nullToEmpty(res.amount));
        text.setOnClickListener(new com.obbevel.mygold.chat.ChatRoomFragment$SignInButton(this, builder));
    }
}
