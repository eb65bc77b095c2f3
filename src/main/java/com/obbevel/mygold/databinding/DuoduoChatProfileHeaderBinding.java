/*
 * Returns the ScrollView stored in the public field root from getRoot; the field is null until a
 * caller assigns it.
 */
package com.obbevel.mygold.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DuoduoChatProfileHeaderBinding implements ViewBinding {
    @NonNull
    public ScrollView root;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

}
