/*
 * An empty card: buildLayout skips the base layout, so coverImage and titleText stay null and only
 * onLayoutBuilt runs.
 */
package com.baidu.mobads.cpu.internal.drama;

import android.content.Context;

public class DramaPlaceholderView extends DramaItemView {

    public DramaPlaceholderView(Context context) {
        super(context);
    }

    @Override
    public void buildLayout() {
        this.onLayoutBuilt();
    }
}
