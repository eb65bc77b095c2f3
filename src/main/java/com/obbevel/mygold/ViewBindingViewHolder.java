/*
 * A recycler view holder that also carries the view binding for its item view.
 */
package com.obbevel.mygold;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

@Keep
public class ViewBindingViewHolder<T extends ViewBinding> extends BaseViewHolder {
    /**
     * Null until setViewBinding is called; the holder never creates the binding itself.
     */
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
