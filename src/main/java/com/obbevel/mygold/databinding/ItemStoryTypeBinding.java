/*
 * View binding whose getRoot returns the public root field, a ShapeTextView filled in by whoever
 * creates the binding.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obbevel.mygold.view.baseView.ShapeTextView;

public final class ItemStoryTypeBinding implements ViewBinding {
    @NonNull
    public ShapeTextView root;

    @NonNull
    @Override
    public ShapeTextView getRoot() {
        return root;
    }
}
