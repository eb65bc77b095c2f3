package com.obbevel.mygold.ad;

import android.os.Bundle;

import com.bytedance.sdk.commonsdk.biz.proguard.util.AppLogger;
import com.obbevel.mygold.BaseActivity;

/**
 * Activity that only logs its creation after the base setup.
 */
public class DetailContentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.log("xxq", "onCreate: DetailActivity");

    }

}
