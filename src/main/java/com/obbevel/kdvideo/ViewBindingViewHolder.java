/*
 * A BaseViewHolder that also carries one ViewBinding of type T. Nothing here creates the binding,
 * so getViewBinding returns null until setViewBinding has been called.
 */
package com.obbevel.kdvideo;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

@Keep
public class ViewBindingViewHolder<T extends ViewBinding> extends BaseViewHolder {
    private T viewBinding;

    public ViewBindingViewHolder(@NonNull View view) {
        super(view);
    }

    public T getViewBinding() {
        return viewBinding;
    }

    public void setViewBinding(T viewBinding) {
        this.viewBinding = viewBinding;
    }
}
