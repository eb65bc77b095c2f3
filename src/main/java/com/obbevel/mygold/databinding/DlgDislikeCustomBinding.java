/*
 * Returns the LinearLayout held in the public field root from getRoot; the field stays null until
 * a caller sets it.
 */
package com.obbevel.mygold.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DlgDislikeCustomBinding implements ViewBinding {
    @NonNull
    public LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

}
