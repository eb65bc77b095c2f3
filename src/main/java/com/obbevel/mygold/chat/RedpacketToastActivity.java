/*
 * Shows a full-screen red-packet notice and plays a sound each time it starts. Tapping the content
 * box opens the main screen and closes this one. The main screen receives copies of the from,
 * action, param0 and param1 extras, each defaulting to an empty string. A touch-down that no view
 * handles closes the notice without navigating.
 */
package com.obbevel.mygold.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.utils.DebouncedClickListener;

public class RedpacketToastActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_redpacket);

        findViewById(R.id.content_box).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Intent intent = new Intent(RedpacketToastActivity.this, MainActivityV2.class);
                intent.putExtra("from", getIntent().getExtras().getString("from", ""));
                intent.putExtra("action", getIntent().getExtras().getString("action", ""));
                intent.putExtra("param0", getIntent().getExtras().getString("param0", ""));
                intent.putExtra("param1", getIntent().getExtras().getString("param1", ""));
                startActivity(intent);
                RedpacketToastActivity.this.finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Zero animation ids remove the transition when this screen pauses or leaves.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStart() {
        // Runs on every start, so the sound plays again when the screen returns from the
        // background.
        SoundPlayer.playRedPacketSound(this);
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches no view consumed arrive here. Taps on content_box go to its own listener
        // and navigate instead.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
            return true;
        }

        return super.onTouchEvent(event);
    }
}
