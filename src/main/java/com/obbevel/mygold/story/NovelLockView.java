/*
 * Supplies the lock view that the novel reader SDK shows over a locked chapter. It is a
 * full-screen-height frame whose bottom 250 dp holds the inflated novel_lock_view layout with an
 * unlock button and prompt text. The constructor sizes the view and finds both child views.
 * getUnlockButton hands the button to the SDK, and getRealMeasureHeight reports the same real
 * screen height used for the view's own size, so the two stay consistent. setLockText may be
 * called after construction to replace the prompt.
 */
package com.obbevel.mygold.story;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.nov.api.widget.AbsNovLockerView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ViewUtils;

public class NovelLockView extends AbsNovLockerView {
    public TextView lockText;

    @Override
    public int getRealMeasureHeight() {
        // Matches the height given to this view in the constructor, so the measured height agrees
        // with the laid-out size.
        return DisplayUtils.getRealScreenHeight(getContext());

    }

    @Override
    public void updateByTheme(int themeIndex) {
    }

    @Nullable
    @Override
    public View getUnlockButton() {
        return unlockButton;
    }

    @Override
    public void setUnlockButton(@Nullable View unlockButton) {
    }

    public View unlockButton;

    public NovelLockView(@NonNull Context context) {
        this(context, null);
    }

    public NovelLockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance is sized and inflated the same way.
     */
    public NovelLockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewUtils.setViewSize(this, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getRealScreenHeight(context));
        View lockView = View.inflate(context, R.layout.novel_lock_view, null);
        // dip2px turns 250 dp into pixels for the current density. Gravity.BOTTOM then pins the
        // panel to the foot of the full-height frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(250.0F));
        params.gravity = Gravity.BOTTOM;
        addView(lockView, params);
        // Kept in a field so getUnlockButton can return it later; it is null if the layout lacks
        // btn_locker.
        unlockButton = lockView.findViewById(R.id.btn_locker);
        lockText = lockView.findViewById(R.id.tv_lock);
    }

    /**
     * Ignores null or empty text, leaving the layout's own prompt in place, and does nothing if
     * tv_lock was not found. The text is parsed as HTML, so it may carry markup.
     */
    public void setLockText(String lockText) {
        if (this.lockText != null && !TextUtils.isEmpty(lockText)) {
            this.lockText.setText(Html.fromHtml(lockText));
        }
    }

}
