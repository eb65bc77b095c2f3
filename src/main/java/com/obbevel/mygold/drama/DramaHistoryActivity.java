/*
 * Hosts a new DramaHistoryFragment in the activity's content container, shown through the base
 * activity's showOrAddFragment when the activity is created.
 */
package com.obbevel.mygold.drama;

import android.os.Bundle;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;

public class DramaHistoryActivity extends BaseActivity {
    public DramaHistoryFragment historyFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_history);
        historyFragment = new DramaHistoryFragment();
        showOrAddFragment(historyFragment, R.id.fl_content);
    }
}
