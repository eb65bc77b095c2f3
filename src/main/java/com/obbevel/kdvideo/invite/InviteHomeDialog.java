/*
 * Full-screen dialog that presents a home invite offer from a HomeInviteDialogModel: a looping
 * banner of marquee entries above an animation loaded from a URL. inviteModel must be set before
 * initViews runs, or the dialog dismisses itself at once. Tapping the animation reports the click,
 * posts a NavigateEvent carrying the model's action on the default EventBus, and closes the
 * dialog. Tapping close reports that tap and raises a per-pid close counter in multi-process MMKV.
 */
package com.obbevel.kdvideo.invite;

import android.view.View;

import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.invite.model.HomeInviteDialogModel;
import com.obbevel.kdvideo.invite.model.MarqueeModel;
import com.obbevel.mygold.databinding.DialogHomeInviteBinding;
import com.obbevel.mygold.dialog.BaseFullScreenViewBindingDialog;
import com.tencent.mmkv.MMKV;

import events.NavigateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InviteHomeDialog extends BaseFullScreenViewBindingDialog<DialogHomeInviteBinding> {

    protected InviteHomeDialog() {
        super(null, 0);
    }

    @Override
    public DialogHomeInviteBinding createBinding(View view) {
        return DialogHomeInviteBinding.bind(view);
    }

    /**
     * Must be assigned before initViews; while it is null the dialog closes as soon as its views
     * are set up.
     */
    public HomeInviteDialogModel inviteModel;

    @Override
    public void initViews() {
        if(inviteModel == null) {
            dismiss();
            return;
        }
        // Copying into a new list means the adapter always gets a non-null list, even when the
        // JSON had no marquee.
        List<MarqueeModel> marqueeModels = new ArrayList<>();
        if (inviteModel.marqueeModels != null) {
            marqueeModels.addAll(inviteModel.marqueeModels);
        }
        HomeInviteDialogBannerAdapter adapter = new HomeInviteDialogBannerAdapter(activity, marqueeModels);
        binding.banner.setAdapter(adapter, true);
        binding.banner.start();
        // The model's image field holds the URL of the animation shown here.
        binding.imgAnimate.setAnimationFromUrl(inviteModel.image);

        setClickListeners(binding.imgAnimate, binding.imgClose);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.img_animate) {
            reportAction("clickHomeInviteDialogBt", "click", null);
            if (inviteModel != null) {
                EventBus.getDefault().post(new NavigateEvent(inviteModel.action));
            }
            dismiss();
        } else if (viewId == R.id.img_close) {
            reportAction("clickHomeInviteDialogClose", "click", null);
            if (inviteModel != null) {
                // decodeInt returns 0 for a missing key, so the first close stores 1. For example,
                // a second close with pid 7 reads 1 and stores 2 under key_click_close_num_7.
                int closeNum = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).decodeInt("key_click_close_num_" + inviteModel.pid) + 1;
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("key_click_close_num_" + inviteModel.pid, closeNum);
            }
            dismiss();
        }
    }
}
