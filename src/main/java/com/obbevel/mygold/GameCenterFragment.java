package com.obbevel.mygold;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ui.BaseFragment;

/**
 * The games tab; hosted alone by GameCenterActivity, which shows the back control of rootView.
 */
public class GameCenterFragment extends BaseFragment {
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game_center, container, false);
        return rootView;
    }
}
