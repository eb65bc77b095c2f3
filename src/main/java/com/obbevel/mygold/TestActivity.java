/*
 * A minimal activity that only shows the activity_test layout from com.obbevel.hongbaokd.R, with
 * no further setup.
 */
package com.obbevel.mygold;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obbevel.hongbaokd.R;

public class TestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
