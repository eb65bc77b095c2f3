/*
 * Returns the KSLinearLayout held in the public field root from getRoot; the field is null until a
 * caller assigns it.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.kwad.sdk.widget.KSLinearLayout;

public final class DramaListBinding implements ViewBinding {
    @NonNull
    public KSLinearLayout root;

    @Override
    @NonNull
    public KSLinearLayout getRoot() {
        return root;
    }

}
