/*
 * Shows the chat profile screen through the BaseActivity setup and the shared UI helper, then
 * makes the close view visible and wires it so that a tap finishes the activity.
 */
package com.obbevel.mygold.chat;

import android.os.Bundle;
import android.view.View;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.ui.UiHelper;

public class ChatProfileActivity extends BaseActivity {
    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionInitEnabled = true;
        // The superclass gets an emptied bundle rather than the saved entries.
        if(savedInstanceState != null)savedInstanceState.clear();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_profile);
        UiHelper.attach(this);
        findViewById(R.id.close).setVisibility(View.VISIBLE);
        findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
    }
}
