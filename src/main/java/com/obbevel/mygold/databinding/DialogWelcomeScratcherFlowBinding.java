/*
 * Returns the FrameLayout kept in the public field root from getRoot; nothing here assigns it, so
 * it is null until set.
 */
package com.obbevel.mygold.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogWelcomeScratcherFlowBinding implements ViewBinding {
    @NonNull
    public FrameLayout root;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

}
