/*
 * Full-screen translucent red-packet page. Its main button reports a click, starts the inherited
 * silent login and closes the page. Two links open the user and privacy policies in
 * PrivacyWebActivity. Every click goes through DebouncedClickListener, so rapid repeat taps are
 * filtered before they reach the handlers.
 */
package com.obbevel.mygold;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.DebouncedClickListener;

public class RedPacketActivity extends BaseActivity {
    public long lastRewardTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the flag is already disabled when the base class's
        // onCreate runs.
        permissionInitEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_packet);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // 状态栏颜色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        // finish is called right after the login call is started, not after the login completes,
        // so the page closes at once.
        findViewById(R.id.withDrawLayout).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                report("loginWechat", "click", null);
                loginWithWechatSilent();
                finish();
            }
        });
        findViewById(R.id.user_policy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                report("click", "userpolicy", null);
                // The policy page reads the address to load from the "url" extra; the privacy link
                // below works the same way.
                Intent intent = new Intent(RedPacketActivity.this, PrivacyWebActivity.class);
                intent.putExtra("url", "https://www.policy.example/html/user-policy-hb.html");
                startActivity(intent);
            }
        });
        findViewById(R.id.privacy_policy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                report("click", "privacypolicy", null);
                Intent intent = new Intent(RedPacketActivity.this, PrivacyWebActivity.class);
                intent.putExtra("url", "https://www.policy.example/html/privacy-policy-hb.html");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
