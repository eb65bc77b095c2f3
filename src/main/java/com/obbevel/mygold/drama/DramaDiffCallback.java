/*
 * Tells DiffUtil how to compare DramaItem entries on a list update: identity is the pair of id and
 * title, and a visible change is any difference in view count, episode position or introduction.
 */
package com.obbevel.mygold.drama;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

public class DramaDiffCallback extends DiffUtil.ItemCallback<DramaItem> {
    // 判断两个 item 是否是同一个对象
    @Override
    public boolean areItemsTheSame(@NonNull DramaItem oldItem, @NonNull DramaItem newItem) {
        return TextUtils.equals(oldItem.id, newItem.id) && TextUtils.equals(oldItem.title, newItem.title);
    }

    // 判断两个 item 中的数据是否相同
    @Override
    public boolean areContentsTheSame(@NonNull DramaItem oldItem, @NonNull DramaItem newItem) {
        return TextUtils.equals(oldItem.lookNum, newItem.lookNum) && oldItem.pos == newItem.pos && TextUtils.equals(oldItem.introduce, newItem.introduce);
    }

    @Nullable
    @Override
    public Object getChangePayload(@NonNull DramaItem oldItem, @NonNull DramaItem newItem) {
        // The default payload is null, so a content change rebinds the whole row.
        return super.getChangePayload(oldItem, newItem);
    }
}
