// Stand-in for a short-drama SDK card element (com.bytedance.sdk.djx.IDJXElement).
package com.bytedance.sdk.djx;

import android.view.View;

public interface IDJXElement {
    View getView();

    boolean isPlaying();

    void start();

    void pause();

    void setMute(boolean mute);

    void destroy();
}
