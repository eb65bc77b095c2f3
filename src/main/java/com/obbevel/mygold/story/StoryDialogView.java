/*
 * A Nov SDK menu-dialog view that fills itself with a RewardMainCoverView set up for the scene
 * "StorySettingDialog", and reports show and hide under that name.
 */
package com.obbevel.mygold.story;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obbevel.mygold.utils.Reportable;
import com.bytedance.sdk.nov.api.widget.AbsNovMenuDialogView;
import com.obbevel.mygold.RewardMainCoverView;

public class StoryDialogView extends AbsNovMenuDialogView implements Reportable {
    public StoryDialogView(@NonNull Context context) {
        super(context);
        RewardMainCoverView adView = new RewardMainCoverView(context);
        // The constructor needs an Activity context, since the context is cast to Activity here.
        adView.setActivity((Activity) context);
        adView.setFloatButtonsBottom(150);
        adView.setMarginTop(0);
        adView.setScene("StorySettingDialog");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(adView,lp);
    }

    @Override
    public void onMenuDialogHide() {
        super.onMenuDialogHide();
        report("StorySettingDialog","hide",null);
    }

    @Override
    public void onMenuDialogShow() {
        super.onMenuDialogShow();
        report("StorySettingDialog","show",null);
    }
}
