/*
 * Extends the basic drama card with an app-ad layout. It adds a corner badge over the cover, a
 * full-width ProgressButton under the title, an icon, summary and tag row under the button, and
 * four shadowed caption lines pinned to the bottom of the cover. buildLayout runs from the
 * DramaItemView constructor, so every view here exists before bindData is first called. bindData
 * fills the card from dramaInstance.adItem. defaultProgressButton then reads the ad's native
 * response to decide whether the button and captions show, and links the button and the AdData to
 * each other through a WeakReference.
 */
package com.baidu.mobads.cpu.internal.drama;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.cpu.internal.ad.AdData;
import com.baidu.mobads.cpu.internal.ad.FeedAdItem;
import com.baidu.mobads.cpu.internal.ad.ProgressButton;
import com.baidu.mobads.cpu.internal.model.DramaInstance;
import com.baidu.mobads.cpu.internal.progress.CloseButton;

import java.lang.ref.WeakReference;

import sdk.common.base.ui.graphics.DrawableUtils;

public class DramaAppInfoView extends DramaItemView {

    public ImageView cornerIcon;
    public CloseButton iconView;
    public TextView summaryText;
    public TextView tagText;
    public TextView publisherText;
    public TextView versionText;
    public TextView privacyText;
    public TextView permissionText;
    public ProgressButton progressButton;

    /**
     * These four strings are written only when the native response's action type is 2. Otherwise
     * they keep whatever an earlier bind stored in them.
     */
    public String publisher;
    public String appVersion;
    public String privacyLink;
    public String permissionLink;

    public DramaAppInfoView(Context context, float cornerRadius, ImageView.ScaleType scaleType) {
        super(context, cornerRadius, scaleType);
    }

    @Override
    public void buildLayout() {
        // super runs first so the cover (id 4097) and title (id 4098) already exist; several rules
        // below anchor to those ids.
        super.buildLayout();
        int buttonBgColor = Color.parseColor("");
        int progressFgColor = Color.parseColor("");
        int buttonTextColor = Color.parseColor("");
        int summaryColor = Color.parseColor("");
        Color.parseColor("");
        int buttonToggleBgColor = Color.parseColor("");

        // Every size is converted from dp to px once here, so the margins and sizes below share
        // the same scale.
        int iconPaddingSize = dpToPx(2);
        int cornerIconMargin = dpToPx(4);
        int coverButtonMargin = dpToPx(6);
        int iconSize = dpToPx(14);
        int cornerIconSize = dpToPx(16);

        CloseButton.CloseButtonBuilder builder = new CloseButton.CloseButtonBuilder(getContext());
        // The chained assignment keeps Circle in shapeType so the app-icon builder further down
        // can reuse the same shape.
        CloseButton.ShapeType shapeType = builder.shapeType = CloseButton.ShapeType.Circle;
        cornerIcon = builder.build();
        cornerIcon.setPadding(iconPaddingSize, iconPaddingSize, iconPaddingSize, iconPaddingSize);
        cornerIcon.setImageBitmap(DrawableUtils.decodeBitmap(""));
        cornerIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Starts hidden; bindData shows it only when the ad's mediaType is "video".
        cornerIcon.setVisibility(View.INVISIBLE);
        setRoundBackground(cornerIcon, buttonToggleBgColor, cornerIconSize / 2);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cornerIconSize, cornerIconSize);
        // Pinned to the top-right corner with a 4dp inset and no vertical rule, so it overlays the
        // top of the cover image.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, cornerIconMargin, cornerIconMargin, 0);
        addView(cornerIcon, lp);
        
        // 构建 ProgressButton
        progressButton = new ProgressButton(getContext());
        // Id 4353 lets the app icon, tag and summary place themselves below the button.
        progressButton.setId(4353);
        progressButton.setBackgroundColor(buttonBgColor);
        progressButton.setForegroundColor(progressFgColor);
        progressButton.setCornerRadius(dpToPx(13));
        progressButton.setTextSize(dpToPx(11));
        progressButton.setTextColor(buttonTextColor);
        // Hidden until defaultProgressButton finds an app ad with all four details filled in.
        progressButton.setVisibility(View.GONE);
        setRoundBackground(progressButton, buttonBgColor, 13);
        // Full width and 26dp tall, placed 6dp below the title.
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(26));
        lp.addRule(RelativeLayout.BELOW, 4098); // title
        lp.topMargin = coverButtonMargin;
        addView(progressButton, lp);

        // 构建 AppIcon
        builder = new CloseButton.CloseButtonBuilder(getContext());
        builder.shapeType = shapeType;
        builder.borderWidth = 1;
        builder.borderColor = Color.LTGRAY;
        iconView = builder.build();
        // Id 4354 is the anchor for summaryText's RIGHT_OF rule.
        iconView.setId(4354);
        lp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        lp.addRule(RelativeLayout.BELOW, 4353);
        lp.setMargins(0, coverButtonMargin, cornerIconMargin, 0);
        addView(iconView, lp);
        
        // 构建 AppTag
        tagText = createTextView(12, summaryColor, Gravity.RIGHT, 1, false);
        // Id 4355 is the anchor for summaryText's LEFT_OF rule, so the summary fills the gap
        // between the icon and the right-aligned tag.
        tagText.setId(4355);
        tagText.setText("");
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, 4353);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, cornerIconMargin, 0, 0);
        addView(tagText, lp);

        // 构建 AppSummary
        summaryText = createTextView(12, summaryColor, Gravity.LEFT, 1, false);
        // One line with an end ellipsis, so a long description is cut off rather than pushing into
        // the tag.
        summaryText.setEllipsize(TextUtils.TruncateAt.END);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, 4353);
        lp.addRule(RelativeLayout.RIGHT_OF, 4354);
        lp.addRule(RelativeLayout.LEFT_OF, 4355);
        lp.setMargins(0, cornerIconMargin, 0, 0);
        addView(summaryText, lp);

        publisherText = createTextView(10, Color.WHITE, Gravity.LEFT, 1, false);
        publisherText.setId(4356);
        publisherText.setEllipsize(TextUtils.TruncateAt.END);
        publisherText.setVisibility(View.INVISIBLE);
        setTextShadow(publisherText);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ALIGN_BOTTOM with the cover (4097) lays the publisher line over the bottom edge of the
        // image, not below it.
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, 4097);
        lp.setMargins(cornerIconMargin, 0, cornerIconMargin, cornerIconMargin);
        addView(publisherText, lp);

        versionText = createTextView(10, Color.WHITE, Gravity.LEFT, 1, false);
        versionText.setId(4357);
        versionText.setEllipsize(TextUtils.TruncateAt.END);
        versionText.setVisibility(View.INVISIBLE);
        setTextShadow(versionText);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Version, privacy and permission share one row above the publisher line (4356), chained
        // left to right through RIGHT_OF 4357 and then RIGHT_OF 4358.
        lp.addRule(RelativeLayout.ABOVE, 4356);
        lp.setMargins(cornerIconMargin, 0, coverButtonMargin, cornerIconMargin);
        addView(versionText, lp);

        privacyText = createTextView(10, Color.WHITE, Gravity.LEFT, 1, false);
        privacyText.setId(4358);
        privacyText.setEllipsize(TextUtils.TruncateAt.END);
        privacyText.setVisibility(View.INVISIBLE);
        setTextShadow(privacyText);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ABOVE, 4356);
        lp.addRule(RelativeLayout.RIGHT_OF, 4357);
        lp.setMargins(0, 0, coverButtonMargin, cornerIconMargin);
        addView(privacyText, lp);

        permissionText = createTextView(10, Color.WHITE, Gravity.LEFT, 1, false);
        permissionText.setEllipsize(TextUtils.TruncateAt.END);
        permissionText.setVisibility(View.INVISIBLE);
        setTextShadow(permissionText);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ABOVE, 4356);
        lp.addRule(RelativeLayout.RIGHT_OF, 4358);
        lp.setMargins(0, 0, cornerIconMargin, cornerIconMargin);
        addView(permissionText, lp);
    }

    /**
     * A shared drop shadow (radius 4, offset 2.4 downward) gives the white captions contrast over
     * the cover image.
     */
    private void setTextShadow(TextView textView) {
        textView.setShadowLayer(4f, 0f, 2.4f, Color.parseColor(""));
    }

    @Override
    public void bindData(DramaInstance dramaInstance, int index) {
        if (counterText != null) {
            counterText.setText(String.valueOf(index));
        }
        // The instance is stored before the null check, so getDramaInstance reflects the latest
        // bind even without an ad item; in that case the views keep their earlier content.
        this.dramaInstance = dramaInstance;
        FeedAdItem appInfo = dramaInstance.adItem;
        if (appInfo == null) return;

        loadImage(coverImage, appInfo.imageUrl, true);
        // Passing false lets loadImage hide the icon when iconUrl is empty, while the cover passes
        // true and keeps its space.
        loadImage(iconView, appInfo.iconUrl, false);
        // equals is called on the literal, so a null mediaType just hides the badge.
        cornerIcon.setVisibility("video".equals(appInfo.mediaType)
                ? View.VISIBLE : View.INVISIBLE);
        titleText.setText(appInfo.title);
        summaryText.setText(appInfo.description);

        defaultProgressButton(appInfo.adData); // NOTE: maybe null
    }

    /**
     * Sets the button and caption state for one bind. Example: an action type of 2 with publisher,
     * version, privacy link and permission link all non-empty shows the button and captions. If
     * any of the four is empty, the type differs, or appInfo or its response is null, then
     * everything is hidden and cleared.
     */
    private void defaultProgressButton(AdData appInfo) {
        boolean validApp = false;
        if (appInfo != null) {
            // Drops the link to the button this AdData was last bound to, so it no longer points
            // at a view from a previous bind.
            if (appInfo.buttonRef != null) {
                appInfo.buttonRef.clear();
                appInfo.buttonRef = null;
            }
            if (appInfo.nativeResponse != null && appInfo.nativeResponse.getAdActionType() == 2) {
                publisher = appInfo.nativeResponse != null ? appInfo.nativeResponse.getPublisher() : "";
                appVersion = appInfo.nativeResponse != null ? appInfo.nativeResponse.getAppVersion() : "";
                privacyLink = appInfo.nativeResponse != null ? appInfo.nativeResponse.getAppPrivacyLink() : "";
                permissionLink = appInfo.nativeResponse != null ? appInfo.nativeResponse.getAppPermissionLink() : "";
                validApp = !TextUtils.isEmpty(publisher) && !TextUtils.isEmpty(appVersion)
                        && !TextUtils.isEmpty(privacyLink) && !TextUtils.isEmpty(permissionLink);
            }
        }

        if (validApp) {
            // The progress value is reset to -1 before binding, so a recycled view does not carry
            // over progress from its previous ad.
            progressButton.setProgress(-1);
            progressButton.setVisibility(View.VISIBLE);
            progressButton.adData = appInfo;
            if (appInfo == null) {
                progressButton.text = "";
            } else {
                progressButton.bindAd(appInfo);
            }
            if (appInfo != null) {
                // A WeakReference lets the AdData reach this button without keeping the card
                // alive; the next bind clears it again.
                appInfo.buttonRef = new WeakReference<>(progressButton);
                publisherText.setVisibility(View.VISIBLE);
                String publisher = appInfo.nativeResponse != null ? appInfo.nativeResponse.getPublisher() : "";
                publisherText.setText(publisher);
                versionText.setVisibility(View.VISIBLE);
                versionText.setText("" + (appInfo.nativeResponse != null ? appInfo.nativeResponse.getAppVersion() : ""));
                privacyText.setVisibility(View.VISIBLE);
                privacyText.setText("");
                permissionText.setVisibility(View.VISIBLE);
                permissionText.setText("");
            }
        } else {
            // Hides the button and blanks every caption, so a recycled card shows no app details
            // from a previous ad.
            progressButton.setVisibility(View.GONE);

            publisherText.setVisibility(View.INVISIBLE);
            publisherText.setText("");

            versionText.setVisibility(View.INVISIBLE);
            versionText.setText("");

            privacyText.setVisibility(View.INVISIBLE);
            privacyText.setText("");

            permissionText.setVisibility(View.INVISIBLE);
            permissionText.setText("");
        }
    }
}
