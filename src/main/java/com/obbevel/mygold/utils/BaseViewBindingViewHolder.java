/*
 * Extends the adapter library's BaseViewHolder with one slot for a ViewBinding of type T. The
 * constructor never fills the slot, so callers must set it before reading it back; until then
 * getViewBinding returns null.
 */
package com.obbevel.mygold.utils;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

@Keep
public class BaseViewBindingViewHolder<T extends ViewBinding> extends BaseViewHolder {

    private T viewBinding;

    public T getViewBinding() {
        return viewBinding;
    }

    public void setViewBinding(T viewBinding) {
        this.viewBinding = viewBinding;
    }

    public BaseViewBindingViewHolder(@NonNull View view) {
        super(view);
    }
}
