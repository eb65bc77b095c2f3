// Stand-in for the content SDK's widgets: a plain FrameLayout inside a fragment, or as a card view.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DPWidgetFactory implements IDPWidgetFactory {
    public static final class ContentFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    private static IDPWidget widget() {
        return new IDPWidget() {
            private Fragment fragment = new ContentFragment();

            public Fragment getFragment() { return fragment; }
            public void refresh() {}
            public void destroy() { fragment = null; }
        };
    }

    public IDPWidget createDraw(DPWidgetDrawParams params) { return widget(); }
    public IDPWidget createGrid(DPWidgetGridParams params) { return widget(); }
    public IDPWidget createNewsTabs(DPWidgetNewsParams params) { return widget(); }
    public IDPWidget create(DPWidgetUserProfileParam params) { return widget(); }

    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback) {
        if (DPSdk.context == null) {
            callback.onError(-1, "not initialised");
            return;
        }
        View card = new FrameLayout(DPSdk.context);
        callback.onSuccess(new IDPElement() {
            public View getView() { return card; }
            public String getTitle() { return ""; }
            public String getUserName() { return ""; }
            public List<Map<String, Object>> getApiDatas() { return new ArrayList<>(); }
            public void setMute(boolean mute) {}
            public void destroy() {}
        });
    }
}
