/*
 * An activity that only runs the base setup on creation and logs one line, adding no content of
 * its own.
 */
package com.obbevel.mygold.ad;

import android.os.Bundle;

import app.log.AppLogger;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.BaseActivity;

public class DetailContentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo("xxq", "onCreate: DetailActivity");

    }

}
