/*
 * Lists story-type chips with single selection: selectItem moves the isSelected flag from the old
 * position to the new one and rebinds both rows, and convert colors text and fill from that flag.
 */
package com.obbevel.mygold.story;

import androidx.annotation.NonNull;

import span.SpanBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.baseView.ShapeTextView;

public class StoryHomeTypeAdapter extends BaseQuickAdapter<StoryTypeModel, BaseViewHolder> {
    /**
     * -1 means no item is selected yet.
     */
    public int selectedPosition = -1;

    public StoryHomeTypeAdapter() {
        super(R.layout.item_story_type);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, StoryTypeModel info) {
        ShapeTextView typeTv = holder.getView(R.id.item_type);

        typeTv.setText(SpanBuilder.create().append(info.type).color(info.isSelected?com.kwad.sdk.R.color.white:R.color.color_455D75).build());

        typeTv.getHelper()
                .setFillColorResources(info.isSelected ? R.color.color_438FF7 : R.color.color_F4F7F8)
                .invalidateView();
    }

    public void selectItem(int position) {
        // Selecting the current position does nothing. Example: with 2 selected, selectItem(5)
        // clears item 2, sets item 5, rebinds both and stores 5.
        if (selectedPosition != position) {
            if (selectedPosition != -1) {
                StoryTypeModel oldInfo = getItem(selectedPosition);
                oldInfo.isSelected = false;
                notifyItemChanged(selectedPosition);
            }
            StoryTypeModel newInfo = getItem(position);
            newInfo.isSelected = true;
            notifyItemChanged(position);
            selectedPosition = position;
        }
    }
}
