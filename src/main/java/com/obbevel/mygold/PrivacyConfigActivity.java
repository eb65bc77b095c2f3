/*
 * Shows one switch that turns personalised recommendations on or off and keeps the choice in
 * multi-process MMKV. The stored flag is the inverse of the switch. The switch is checked when
 * "disable_recommend" is false or missing, and toggling writes the inverse back, updates DPUpdate,
 * reports the click and shows a toast. The toolbar's back icon reports a close and finishes the
 * screen.
 */
package com.obbevel.mygold;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.bytedance.sdk.dp.DPUpdate;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

public class PrivacyConfigActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_config);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //点击返回图标关闭页面
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("click", "close", null);
                finish();
            }
        });
        SwitchCompat validSwitch = findViewById(R.id.switch1);
        MMKV kv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        // The initial state is set before the listener is attached, so loading the stored value
        // neither writes, reports nor shows a toast.
        validSwitch.setChecked(!kv.getBoolean("disable_recommend", false));
        validSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MMKV kv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
                // Checked means recommendations are on, so true is stored as disable_recommend
                // false; the multi-process mode lets other processes see the change.
                kv.putBoolean("disable_recommend", !isChecked).commit();

                DPUpdate.setPersonalRec(isChecked);

                report("click", "disable_recommend", ImmutableMap.of("value", Boolean.toString(isChecked)));
                if (isChecked) {
                    ToastUtils.showActivityToast(PrivacyConfigActivity.this, "个性化推送信息打开");
                } else {
                    ToastUtils.showActivityToast(PrivacyConfigActivity.this, "个性化推送信息关闭");
                }

            }
        });
    }
}
