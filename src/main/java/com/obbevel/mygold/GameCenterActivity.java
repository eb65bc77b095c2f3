/*
 * Hosts the game center fragment declared in its layout and uses that fragment's back control to
 * close this activity: once setContentView returns, it reaches into the fragment's rootView, makes
 * the back view visible and calls finish on a debounced click.
 */
package com.obbevel.mygold;

import android.os.Bundle;
import android.view.View;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.DebouncedClickListener;

public class GameCenterActivity extends BaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_center);
    GameCenterFragment gameCenter = (GameCenterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    View view = gameCenter.rootView.findViewById(R.id.money_income_back);
    view.setVisibility(View.VISIBLE);

    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        finish();
      }
    });
  }

}
