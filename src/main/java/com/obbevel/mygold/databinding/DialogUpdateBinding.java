/*
 * Returns whatever ConstraintLayout is stored in the public field root from getRoot; the field is
 * null until a caller assigns it.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogUpdateBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

}
