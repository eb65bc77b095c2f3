/*
 * Hosts a GoodFeedMainView and ties its video playback to this fragment's lifecycle and
 * visibility. Stop and pause halt or pause the video, resume continues it only while the fragment
 * is visible, and start resumes or refreshes the feed. The view is released when the fragment's
 * view is destroyed. onHiddenChanged maps hide and show onto onStop and onResume, so switching the
 * fragment away still stops the video and showing it restores the status bar.
 */
package com.obbevel.mygold;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;

public class BuyFragment extends BaseFragment implements Refreshable {
    public GoodFeedMainView feedView;

    public void updateStatusBar() {
        // Skipped while hidden, so only the shown fragment sets the status bar style.
        if (isHidden()) {
            return;
        }
        StatusBarUtils.setLightStatusBar(getActivity(), false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_buy, container, false);
        feedView = root.findViewById(R.id.goodFeedMainView);
        return root;
    }

    @Override
    public void onDestroyView() {
        if (feedView != null) {
            // Released before super so the feed view is freed while it is still attached.
            feedView.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Lifecycle methods are called directly here; showing again goes through onResume, not
            // onStart, so the feed resumes but is not refreshed.
            onStop();
        } else {
            onResume();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        if (feedView != null) {
            feedView.pauseVideo();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Visibility is checked because onResume also runs for a hidden fragment when the host
        // activity resumes.
        if (feedView != null && !isHidden()) {
            feedView.resumeVideo();
        }
        super.onResume();
        updateStatusBar();
    }

    @Override
    public void onStart() {
        if (feedView != null && !isHidden()) {
            feedView.resumeOrRefresh();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (feedView != null) {
            feedView.stopVideo();
        }
        super.onStop();
    }

    @Override
    public void refresh() {
        if (feedView != null) {
            feedView.refresh();
        }
    }
}
