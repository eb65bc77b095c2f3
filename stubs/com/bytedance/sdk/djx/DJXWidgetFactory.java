// Stand-in for the short-drama SDK's widgets: a plain FrameLayout inside a fragment, or as a card view.
package com.bytedance.sdk.djx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

public final class DJXWidgetFactory implements IDJXWidgetFactory {
    public static final class DramaFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Override
    public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
        return new IDJXWidget() {
            private Fragment fragment = new DramaFragment();
            private int index = params.index;

            public Fragment getFragment() { return fragment; }
            public int getCurrentDramaIndex() { return index; }
            public void setCurrentDramaIndex(int i) { index = i; }
            public void scrollToTop() {}
            public void destroy() { fragment = null; }
        };
    }

    @Override
    public void loadDramaCard(DJXWidgetDramaCardParams params, long dramaId, Callback callback) {
        if (DJXSdk.context == null) {
            callback.onError(-1, "not initialised");
            return;
        }
        View card = new FrameLayout(DJXSdk.context);
        callback.onSuccess(new IDJXElement() {
            private boolean playing = params.autoPlay;

            public View getView() { return card; }
            public boolean isPlaying() { return playing; }
            public void start() { playing = true; }
            public void pause() { playing = false; }
        });
    }
}
