/*
 * Binds a ranked list of DramaItem cards, each with a badge image and a one-based rank number
 * whose color depends on its position.
 */
package com.obbevel.mygold.story;

import androidx.annotation.NonNull;

import span.SpanBuilder;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public class StoryTopAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> {
    /**
     * Used as each card's width: the screen width less 40dp, divided by 1.45. Example: 1080 px at
     * density 3 gives 960 / 1.45 = 662.
     */
    public int coverHeight = (int) ((DisplayUtils.getScreenWidth(Application.get()) - DisplayUtils.dip2px(40.0F)) / 1.45f);

    public StoryTopAdapter() {
        super(R.layout.item_top_story);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DramaItem info) {
        ViewUtils.setWidth(holder.getView(R.id.cl_content), coverHeight);
        LoadImageView position = holder.getView(R.id.img_position);
        int pos = holder.getBindingAdapterPosition();
        int positionColor = R.color.color_D26148;
        int positionRes;
        // Position 0 keeps the default color, position 1 is grey, 2 keeps the default, and 3 or
        // more use badge 3 in blue; a position of -1 also lands in the default case.
        switch (pos) {
            case 0:
                positionRes = R.drawable.nov_ic_rec_rank_0;
                break;
            case 1:
                positionRes = R.drawable.nov_ic_rec_rank_1;
                positionColor = R.color.color_838D97;
                break;
            case 2:
                positionRes = R.drawable.nov_ic_rec_rank_2;
                break;
            default:
                positionRes = R.drawable.nov_ic_rec_rank_3;
                positionColor = R.color.color_5994D9;
        }
        position.setImageResource(positionRes);
        // Rank text is position plus one, so position 0 shows "1".
        holder.setText(R.id.tv_position, SpanBuilder.create().append((pos + 1) + "").color(positionColor).build());
        holder.setText(R.id.tv_title, info.title);
        holder.setText(R.id.tv_desc, info.introduce);
        holder.setText(R.id.tv_type, info.classifyId);
    }
}
