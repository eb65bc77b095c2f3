/*
 * getRoot hands back the LinearLayout in the mutable field root; nothing here sets it, so it
 * begins null.
 */
package com.obbevel.mygold.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FaqItemBinding implements ViewBinding {
    @NonNull
    public LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

}
