/*
 * View binding whose getRoot returns the public root field, a ConstraintLayout filled in by
 * whoever creates the binding.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemTopStoryBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout root;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
