// Stand-in for the Baidu drama SDK's episode player view (shrunk com.baidu.mobads.cpu.internal.j.a): its view and media player.
package com.baidu.mobads.cpu.internal.j;

import android.media.MediaPlayer;
import android.view.View;

public class a_2 {
    public View i;
    public MediaPlayer a_5;

    public int getDuration() {
        return a_5.getDuration();
    }

    public int getCurrentPosition() {
        return a_5.getCurrentPosition();
    }
}
