/*
 * Hosts the chat room fragment declared in its layout and turns on its back button and card. It
 * passes the room type and id from the launching intent to the fragment, and finishes when the
 * fragment reports a close.
 */
package com.obbevel.mygold.chat;

import android.os.Bundle;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.ui.UiHelper;

public class ChatRoomActivity extends BaseActivity {
    private void onFragmentCallback(BaseFragment fragment) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionInitEnabled = true;
        if(savedInstanceState != null)savedInstanceState.clear();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        UiHelper.attach(this);

        String type = getIntent().getStringExtra("type");
        String id = getIntent().getStringExtra("id");
        // The fragment is declared in the layout, so it can only be looked up after setContentView
        // has inflated it.
        ChatRoomFragment fragment = ((ChatRoomFragment)getSupportFragmentManager().findFragmentById(R.id.fragment));
        fragment.setBackButtonVisible(true);
        fragment.setCardVisible(true);
        fragment.setCloseListener(this::onFragmentCallback);

        fragment.onEventData(type, id, "");
    }
}
