/*
 * Turns a list of MarqueeModel entries into banner pages. Each page is inflated from
 * item_home_invite_dialog_banner and shows the entry's avatar with a thin light border next to its
 * message, which is rendered as HTML.
 */
package com.obbevel.kdvideo.invite;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.invite.model.MarqueeModel;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.view.imageview.view.LoadImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeInviteDialogBannerAdapter extends BannerAdapter<MarqueeModel, BaseViewHolder> {

    /**
     * Used only to get a LayoutInflater when holders are created.
     */
    public Context context;
    public HomeInviteDialogBannerAdapter(Context context, List<MarqueeModel> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot lets the banner add the view itself, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_home_invite_dialog_banner, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindView(BaseViewHolder holder, MarqueeModel data, int position, int size) {
        LoadImageView imgHead = (LoadImageView)holder.getView(R.id.img_head);
        // The border width is half a dip, converted to pixels for the current screen density.
        imgHead.updateFixedSize().setBorder(DisplayUtils.dip2px(0.5f), Color.parseColor("#FEE6C9")).setImage(data.avatar);

        TextView tvDesc = holder.getView(com.alralin.empay.R.id.tv_desc);
        // The message is parsed as HTML, so tags in it become styling instead of literal text.
        tvDesc.setText(Html.fromHtml(data.message));
    }
}
