/*
 * Shows a full-screen dialog that asks the user to unlock a drama episode, in one of two layouts:
 * a reward layout with a coin count and an optional badge, or a plain layout with a video icon.
 * Every path that reaches the page casts host to PageConfig to get the owning DramaPage and the
 * current VideoItem. Right after the view is built, showRewardAdDialog hides the layout and hands
 * a CPUDramaResponse to the page listener's showRewardAdDialog; the call-to-action button sends
 * the same data to showRewardAd. onAttach and onDetach report to DramaPage with its
 * pendingRequest, and onDetach also moves the pager off a locked episode before clearing that
 * request.
 */
package com.baidu.mobads.cpu.internal.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ads.core.internal.ui.helper.ViewHelper;

import com.baidu.mobads.cpu.api.CPUDramaResponse;
import com.baidu.mobads.cpu.internal.DialogCallBackImpl;
import com.baidu.mobads.cpu.internal.config.DramaConfig;
import com.baidu.mobads.cpu.internal.drama.DramaPage;
import com.baidu.mobads.cpu.internal.drama.PageConfig;
import com.baidu.mobads.cpu.internal.drama.PlaybackController;
import com.baidu.mobads.cpu.internal.drama.RewardAdCallback;
import com.baidu.mobads.cpu.internal.model.VideoItem;
import com.baidu.mobads.cpu.internal.progress.CloseButton;
import com.baidu.mobads.cpu.internal.util.DisplayUtils;
import com.baidu.mobads.cpu.sdk.R;

public class GaltaNorCashierType extends DialogFragment{

    /**
     * Each use casts this to PageConfig, so any other DialogHost implementation throws
     * ClassCastException; when it is null, the ad calls and the attach and detach hooks do
     * nothing.
     */
    public DialogHost host;

    /**
     * These are read only once, in onCreateView, so they must be set before the view is created;
     * in reward mode rewardSubtitle replaces subtitle and buttonText becomes the button label.
     */
    public String title = "", subtitle = "", footerText = "", rewardSubtitle;
    public String buttonText;
    public int goldCoins = 0;
    /**
     * Only the value 1 adds the badge image; any other value is ignored.
     */
    public int bestMark = 0;
    public boolean rewardMode;

    /**
     * Assigned in onCreateView; showRewardAdDialog changes its alpha, so it may run only after the
     * view exists.
     */
    public RelativeLayout rootLayout;

    public interface DialogHost {
    }


    /**
     * When a listener is present, the fragment stays attached but fully transparent while the
     * listener presents its own dialog; the DialogCallBackImpl wraps this fragment together with
     * the callback. Without a listener the layout stays visible.
     */
    private void showRewardAdDialog() {
        Log.i("", "showRewardAdDialog: ");
        if (host != null) {
            PageConfig pc = (PageConfig) host;
            DramaPage owner = pc.owner;
            VideoItem model = pc.model;
            DramaConfig config = owner.config;
            String contentId = owner.contentId;
            int represent = owner.represent;
            RewardAdCallback callback = new RewardAdCallback(owner, model);
            if (config.listener != null) {
                rootLayout.setAlpha(0.0f);
                CPUDramaResponse response = new CPUDramaResponse();
                // current is one-based: a model at index 0 is reported as episode 1.
                response.setContentId(contentId).setSubVideoId(model.subVideoId).setRepresent(represent).setTitle(model.title).setTotal(model.total)
                        .setCurrent(model.index + 1).setCoverImageUrl(model.coverImageUrl);
                config.listener.showRewardAdDialog(response, new DialogCallBackImpl(this, callback));
            }
        }
    }

    public void onActivityCreated(Bundle bundle) {
        // Feature 1 (no title) has to be requested before super.onActivityCreated, which sets the
        // dialog's content; requesting a feature after that point throws.
        getDialog().getWindow().requestFeature(1);
        super.onActivityCreated(bundle);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The layout size of -1 by -1 is MATCH_PARENT in both directions, and dimAmount 0 turns
        // off the system dim, so rootLayout's own background acts as the backdrop.
        getDialog().getWindow().setLayout(-1, -1);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.host != null) {
            PageConfig pc = (PageConfig) this.host;
            DramaPage.onDialogAttach(pc.owner, pc.owner.pendingRequest);
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        Log.i("", "Method starts: com.baidu.mobads.cpu.internal.s.f.onCreateView(android.view.LayoutInflater,android.view.ViewGroup,android.os.Bundle)");
        final Context context = inflater.getContext();
        // Several of these values are used for more than their names suggest: titleTextSize (20dp)
        // also sets the side margins of the subtitle, coin text and footer, and buttonRadius
        // (22dp) sets the button's side margins, so changing one moves other views too.
        int width = DisplayUtils.dpToPx(context, 264.0f);
        int coverSize = DisplayUtils.dpToPx(context, 80.0f);
        int buttonHeight = DisplayUtils.dpToPx(context, 44.0f);
        int buttonTopMargin = DisplayUtils.dpToPx(context, 41.0f);
        int bestMarkWidth = DisplayUtils.dpToPx(context, 28.0f);
        int titleTopMargin = DisplayUtils.dpToPx(context, 26.0f);
        int buttonMargin = DisplayUtils.dpToPx(context, 25.0f);
        int buttonRadius = DisplayUtils.dpToPx(context, 22.0f);
        int closeButtonHitBox = DisplayUtils.dpToPx(context, 21.0f);
        int titleTextSize = DisplayUtils.dpToPx(context, 20.0f);
        int containerRadius = DisplayUtils.dpToPx(context, 18.0f);
        int coverTopMargin = DisplayUtils.dpToPx(context, 16.0f);
        int closeButtonMargin = DisplayUtils.dpToPx(context, 13.0f);
        int closeButtonSize = DisplayUtils.dpToPx(context, 14.0f);
        int smallSpacing = DisplayUtils.dpToPx(context, 8.0f);
        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(Color.parseColor(""));
        // Swallows clicks on the dimmed background so they do not dismiss or pass through
        rootLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
            }
        });
        RelativeLayout container = new RelativeLayout(context);
        // The eight radii are x and y pairs for the four corners, so every corner of the card is
        // rounded by 18dp.
        container.setBackground(ViewHelper.createGradientDrawable(0, GradientDrawable.Orientation.TOP_BOTTOM, new int[]{} , -1, 0, new float[]{containerRadius, containerRadius, containerRadius, containerRadius, containerRadius, containerRadius, containerRadius, containerRadius}, -2.0f));
        TextView titleView = new TextView(context);
        // The IDs 257 to 260 form a vertical chain through rule 3 (BELOW): title, then subtitle,
        // then the 259 view, then the button, then the footer. Both layout branches give ID 259 to
        // their middle view, so the button has a view to anchor below in either case.
        titleView.setId(257);
        titleView.setTextColor(Color.parseColor(""));
        // Unit 0 is pixels, which matches the value already converted by dpToPx; gravity 17 means
        // centered.
        titleView.setTextSize(0, titleTextSize);
        titleView.setMaxLines(2);
        titleView.setText(title);
        titleView.setGravity(17);
        titleView.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, 1));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.setMargins(smallSpacing, titleTopMargin, smallSpacing, 0);
        container.addView(titleView, params);
        TextView subtitleView = new TextView(context);
        subtitleView.setId(258);
        if (rewardMode) {
            subtitleView.setMaxLines(2);
            subtitleView.setText(rewardSubtitle);
        } else {
            subtitleView.setMaxLines(1);
            subtitleView.setText(subtitle);
        }
        subtitleView.setTextColor(Color.parseColor(""));
        // The one-argument setTextSize takes sp, unlike the pixel call used for the title.
        subtitleView.setTextSize(12.0f);
        subtitleView.setGravity(17);
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.setMargins(titleTextSize, smallSpacing, titleTextSize, 0);
        params.addRule(3, 257);
        container.addView(subtitleView, params);
        if (rewardMode) {
            RelativeLayout coverArea = new RelativeLayout(context);
            coverArea.setId(259);
            params = new RelativeLayout.LayoutParams(-1, -2);
            params.addRule(3, 258);
            CloseButton coverImage = new CloseButton.CloseButtonBuilder(context).build();
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            coverImage.setImageResource(R.drawable.cpu_drama_gold);
            coverImage.setId(261);
            RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(-2, coverSize);
            // Rule 14 centers the image horizontally inside coverArea.
            coverParams.addRule(14);
            coverParams.topMargin = coverTopMargin;
            coverArea.addView(coverImage, coverParams);
            TextView coinText = new TextView(context);
            coinText.setId(262);
            coinText.setTextColor(Color.parseColor(""));
            coinText.setTextSize(31.0f);
            coinText.setText(String.valueOf(goldCoins));
            // With FILL_AND_STROKE, the stroke width of 4 thickens the glyphs of the coin number.
            coinText.getPaint().setStrokeWidth(4.0f);
            coinText.setGravity(17);
            coinText.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            RelativeLayout.LayoutParams coinParams = new RelativeLayout.LayoutParams(-2, -2);
            coinParams.addRule(3, 261);
            coinParams.addRule(14);
            coinParams.setMargins(titleTextSize, smallSpacing, titleTextSize, 0);
            coverArea.addView(coinText, coinParams);
            if (bestMark == 1) {
                ImageView bestBadge = new CloseButton.CloseButtonBuilder(context).build();
                bestBadge.setImageResource(R.drawable.cpu_drama_best);
                // The badge is 25 by 13 dp. It sits below the image and to the right of the coin
                // text (rule 1), and its -28dp left margin pulls it back so it overlaps the right
                // end of the number.
                RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(buttonMargin, closeButtonMargin);
                badgeParams.addRule(3, 261);
                badgeParams.addRule(1, 262);
                badgeParams.leftMargin = -bestMarkWidth;
                coverArea.addView(bestBadge, badgeParams);
            }
            container.addView(coverArea, params);
        } else {
            CloseButton coverArt = new CloseButton.CloseButtonBuilder(context).build();
            coverArt.setScaleType(ImageView.ScaleType.FIT_CENTER);
            coverArt.setId(259);
            Integer playIconResId = R.drawable.cpu_drama_video;
            if (playIconResId != null) {
                coverArt.setImageResource(playIconResId);
            }
            RelativeLayout.LayoutParams artParams = new RelativeLayout.LayoutParams(-2, coverSize);
            artParams.addRule(14);
            artParams.addRule(3, 258);
            artParams.topMargin = coverTopMargin;
            container.addView(coverArt, artParams);
        }

        Button ctaButton = new Button(context);
        ctaButton.setId(260);

        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setCornerRadius(buttonRadius);
        if (rewardMode) {
            buttonBg.setColor(Color.parseColor(""));
            ctaButton.setText(buttonText);
        } else {
            buttonBg.setColor(Color.parseColor(""));
            ctaButton.setText("");
        }

        ctaButton.setBackground(buttonBg);
        // Unit 1 is dp; color -1 is opaque white.
        ctaButton.setTextSize(1, 16.0f);
        ctaButton.setTextColor(-1);
        ctaButton.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, 1));
        ctaButton.setOnClickListener(new View.OnClickListener() {

            // This repeats the response building in showRewardAdDialog but calls showRewardAd. It
            // neither changes the alpha nor dismisses the dialog, so closing is left to the
            // listener or the callback.
            public void onClick(View view) {
                if (host != null) {
                    PageConfig pc = (PageConfig) host;
                    DramaPage owner = pc.owner;
                    VideoItem model = pc.model;
                    DramaConfig config = owner.config;
                    String contentId = owner.contentId;
                    int represent = owner.represent;
                    RewardAdCallback callback = new RewardAdCallback(owner, model);
                    if (config.listener != null) {
                        CPUDramaResponse response = new CPUDramaResponse();
                        response.setContentId(contentId).setSubVideoId(model.subVideoId).setRepresent(represent).setTitle(model.title).setTotal(model.total)
                                .setCurrent(model.index + 1).setCoverImageUrl(model.coverImageUrl);
                        config.listener.showRewardAd(response, callback);
                    }
                }
            }
        });
        params = new RelativeLayout.LayoutParams(-1, buttonHeight);
        params.setMargins(buttonRadius, buttonMargin, buttonRadius, 0);
        // The button is 44dp tall and placed below whichever view carries ID 259.
        params.addRule(3, 259);
        container.addView(ctaButton, params);
        TextView adLabel = new TextView(context);
        adLabel.setTextColor(Color.parseColor(""));
        adLabel.setTextSize(12.0f);
        adLabel.setMaxLines(1);
        adLabel.setText(footerText);
        adLabel.setGravity(17);
        params = new RelativeLayout.LayoutParams(-1, -2);
        // The bottom margin leaves 20dp of card padding under the footer line.
        params.setMargins(titleTextSize, smallSpacing, titleTextSize, titleTextSize);
        params.addRule(3, 260);
        container.addView(adLabel, params);
        CloseButton closeIcon = new CloseButton.CloseButtonBuilder(context).build();
        // The icon itself has no click listener; only the transparent area added after it
        // dismisses the dialog.
        closeIcon.setImageBitmap(ViewHelper.decodeBitmap(""));
        params = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        params.setMargins(0, coverTopMargin, containerRadius, 0);
        // Rules 11 and 10 pin the view to the parent's right and top edges.
        params.addRule(11);
        params.addRule(10);
        container.addView(closeIcon, params);
        // Larger invisible touch area over the close icon
        RelativeLayout clickableArea = new RelativeLayout(context);
        clickableArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GaltaNorCashierType.this.dismiss();
            }
        });

        // The icon covers 16–30dp from the top and 18–32dp from the right. This 21dp box covers
        // 13–34dp from the top and 14–35dp from the right, so it extends about 3 to 4dp past the
        // icon on every side.
        params = new RelativeLayout.LayoutParams(closeButtonHitBox, closeButtonHitBox);
        params.setMargins(0, closeButtonMargin, closeButtonSize, 0);
        params.addRule(11);
        params.addRule(10);
        container.addView(clickableArea, params);
        params = new RelativeLayout.LayoutParams(width, -2);
        // Rule 13 centers the 264dp card in the full-screen root.
        params.addRule(13);
        rootLayout.addView(container, params);
        return rootLayout;
    }

    /**
     * Runs only when host is set. It notifies DramaPage first, then fixes the pager position, then
     * drops the pending request.
     */
    public void onDetach() {
        super.onDetach();
        if (host != null) {
            PageConfig pc = (PageConfig) this.host;
            DramaPage.onDialogDetach(pc.owner, pc.owner.pendingRequest);
            if (pc.owner.playbackController != null && pc.owner.playbackController.isLocked() && pc.owner.viewPager != null) {
                // Step back to the nearest episode that is not locked
                for (int index = pc.owner.playbackController.getCurrentIndex(); index >= 0 && index < pc.owner.episodes.size(); index--) {
                    PlaybackController controller = pc.owner.episodes.get(index);
                    if (controller.state == 0 && !controller.isLocked()) {
                        pc.owner.viewPager.setCurrentItem(index);
                        break;
                    }
                }
            }
            // The request is cleared even when no navigation happened, so the next dialog does not
            // start with a stale request.
            pc.owner.pendingRequest = null;
        }
    }

    public void onViewCreated(View v, Bundle savedInstanceState) {
        // By this point onCreateView has assigned rootLayout, so the alpha change inside
        // showRewardAdDialog has a view to act on.
        showRewardAdDialog();
    }
}
