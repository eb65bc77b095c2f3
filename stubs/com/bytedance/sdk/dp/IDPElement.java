// Stand-in for a content SDK card element (com.bytedance.sdk.dp.IDPElement).
package com.bytedance.sdk.dp;

import android.view.View;

import java.util.List;
import java.util.Map;

public interface IDPElement {
    View getView();

    String getTitle();

    String getUserName();

    List<Map<String, Object>> getApiDatas();

    void setMute(boolean mute);

    void destroy();
}
