// Stand-in for Baidu's content component handle (com.baidu.mobads.cpu.api.CPUComponent).
package com.baidu.mobads.cpu.api;

import android.app.Fragment;

public interface CPUComponent {
    void destroy();

    Fragment getFragment();
}
