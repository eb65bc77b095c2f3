// Stand-in for the Baidu drama SDK's episode player view (shrunk com.baidu.mobads.cpu.internal.j.a): the view whose margins the app adjusts.
package com.baidu.mobads.cpu.internal.j;

import android.view.View;

public class a_2 {
    public View i;
}
