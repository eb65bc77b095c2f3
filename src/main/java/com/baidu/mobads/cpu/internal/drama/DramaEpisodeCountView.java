/*
 * Adds one line under the title that shows a drama's episode count. It binds the cover, title and
 * count from dramaInstance.dramaInfo. buildLayout runs inside the base constructor, after the
 * cover and title have been created.
 */
package com.baidu.mobads.cpu.internal.drama;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.cpu.internal.model.DramaInfo;
import com.baidu.mobads.cpu.internal.model.DramaInstance;

import java.util.Locale;

public class DramaEpisodeCountView extends DramaItemView {

    public TextView episodeText;

    public DramaEpisodeCountView(Context context, float cornerRadius, ImageView.ScaleType scaleType) {
        super(context, cornerRadius, scaleType);
    }

    @Override
    public void buildLayout() {
        super.buildLayout();
        int countTextColor = Color.parseColor("");
        episodeText = createTextView(12, countTextColor, Gravity.LEFT, 1, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dpToPx(4), 0, 0);
        lp.addRule(RelativeLayout.BELOW, 4098); // titleText:4098
        addView(episodeText, lp);
    }

    @Override
    public void bindData(DramaInstance dramaInstance, int index) {
        if (counterText != null) {
            counterText.setText(String.valueOf(index));
        }
        this.dramaInstance = dramaInstance;
        DramaInfo countInfo = dramaInstance.dramaInfo;
        // When dramaInfo is null only the stored instance changes; the cover, title and count keep
        // what an earlier bind set.
        if (countInfo != null) {
            loadImage(coverImage, countInfo.coverUrl, true);
            titleText.setText(countInfo.title);
            // The count is formatted with the device's default locale.
            episodeText.setText(String.format(Locale.getDefault(), "", countInfo.episodeCount));
        }
    }
}
