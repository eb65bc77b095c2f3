/*
 * Base card for drama lists: a RelativeLayout holding a cover image (id 4097) with a one-line bold
 * title (id 4098) below it, plus helpers that subclasses use to build and bind their own rows. The
 * three-argument constructor stores cornerRadius and scaleType, then calls the overridable
 * buildLayout, which ends with the onLayoutBuilt hook. Subclasses override buildLayout, call
 * super, and anchor extra views to those ids. bindData records the DramaInstance that
 * getDramaInstance later returns.
 */
package com.baidu.mobads.cpu.internal.drama;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.cpu.internal.model.DramaInstance;
import com.baidu.mobads.cpu.internal.progress.CloseButton;
import com.baidu.mobads.cpu.internal.utils.ScreenUtils;
import com.baidu.mobads.cpu.internal.utils.image.ImageLoader;
import com.baidu.mobads.cpu.internal.utils.image.ImageViewTarget;

import sdk.common.base.ui.graphics.DrawableUtils;

public class DramaItemView extends RelativeLayout {

    public final ImageView.ScaleType scaleType;
    public final float cornerRadius;

    public CloseButton coverImage;
    public TextView titleText;
    public TextView counterText;

    public DramaInstance dramaInstance;
    /**
     * volatile, so a value written through setRegisterListener on one thread is seen by reads on
     * another.
     */
    public volatile boolean registered = false;

    public DramaItemView(Context context) {
        this(context, 0F, ImageView.ScaleType.CENTER_CROP);
    }

    public DramaItemView(Context context, float cornerRadius) {
        this(context, cornerRadius, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * cornerRadius and scaleType are assigned before buildLayout because it reads them. Subclass
     * fields are not yet initialised at this point, so a subclass view field given an initialiser
     * would overwrite the view that buildLayout created.
     */
    public DramaItemView(Context context, float cornerRadius, ImageView.ScaleType scaleType) {
        super(context);
        this.cornerRadius = cornerRadius;
        this.scaleType = scaleType;
        this.buildLayout();
    }

    public void buildLayout() {
        int titleColor = Color.parseColor("");
        setRoundBackground(this, Color.WHITE, 8);
        CloseButton.CloseButtonBuilder builder = new CloseButton.CloseButtonBuilder(getContext());
        builder.shapeType = CloseButton.ShapeType.RoundRect;
        // Eight equal radii of 8dp round every corner of the cover's frame.
        builder = builder.setCornerRadii(buildCornerRadii(8));
        builder.borderInset = -2.0F;
        builder.borderColor = titleColor;
        builder.borderWidth = 1;
        builder.cornerRadius = cornerRadius;
        coverImage = builder.build();
        coverImage.setId(4097);
        coverImage.setScaleType(scaleType);
        setRoundBackground(coverImage, Color.parseColor("#EFEFF4"), 8);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        addView(coverImage, lp);

        titleText = createTextView(16, Color.parseColor(""), Gravity.LEFT, 1, true);
        titleText.setId(4098);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dpToPx(4), 0, 0);
        lp.addRule(RelativeLayout.BELOW, 4097); // coverImage:4097
        addView(titleText, lp);
        // A hook that subclasses can override, called after the base views are added; it is empty
        // here.
        onLayoutBuilt();
    }

    public void onLayoutBuilt() {

    }

    /**
     * cornerRadius is in dp; buildCornerRadii converts it to px for all four corners.
     */
    public void setRoundBackground(View view, int color, int cornerRadius) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        GradientDrawable background = DrawableUtils.createGradientDrawable(0, orientation, new int[]{}, -1, 0, buildCornerRadii(cornerRadius), -2.0F);
        view.setBackground(background);
    }

    public TextView createTextView(int textSize, int textColor, int gravity, int maxLines, boolean bold) {
        TextView result = new TextView(getContext());
        result.setTextSize(textSize);
        result.setTextColor(textColor);
        result.setGravity(gravity);
        result.setMaxLines(maxLines);
        if (bold) {
            result.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        }
        return result;
    }

    public int dpToPx(int dp) {
        return ScreenUtils.dp2px(getContext(), dp);
    }

    /**
     * GradientDrawable reads the eight entries as one x,y radius pair for each corner, so filling
     * them all with one px value rounds every corner equally.
     */
    public float[] buildCornerRadii(int cornerRadiusInDp) {
        float[] radii = new float[8];
        float cornerRadius = ScreenUtils.dp2px(getContext(), cornerRadiusInDp);
        for (int i = 0; i < 8; i++) {
            radii[i] = cornerRadius;
        }
        return radii;
    }

    /**
     * Clears the old bitmap first, so a reused view never shows its previous image while the new
     * one loads. Example: an empty url with placeholder false hides the view; an empty url with
     * placeholder true keeps it visible but blank, holding its space; a non-empty url is handed to
     * ImageLoader with an ImageViewTarget for this view.
     */
    public void loadImage(ImageView imageView, String url, boolean placeholder) {
        imageView.setImageBitmap(null);
        if (TextUtils.isEmpty(url) && !placeholder) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoader loader = ImageLoader.getInstance(getContext());
        if (!TextUtils.isEmpty(url)) {
            loader.load(url, ImageLoader.ResourceType.PICTURE,
                    new ImageViewTarget(
                            loader,
                            imageView));
        }
    }

    public void bindData(DramaInstance dramaInstance, int index) {
        // Only set when counterText exists; buildLayout here never creates it. index is shown as
        // its decimal string.
        if (counterText != null) {
            counterText.setText(String.valueOf(index));
        }
        this.dramaInstance = dramaInstance;
    }


    public DramaInstance getDramaInstance() {
        return dramaInstance;
    }

    public void setRegisterListener(boolean registerListener) {
        this.registered = registerListener;
    }

    public float getVisiblePercent() {
        // Always 0 in this class.
        return 0f;
    }
}
