/*
 * Builds a horizontal ad card inside a RelativeLayout: an icon on the left, a title row and
 * description stacked in the center, and an action button plus close icon on the right. The
 * constructor builds the three containers in a fixed order, because each relative-position rule
 * needs the id of a sibling that already exists. Once built, the fluent setters fill in the
 * content and attach click and touch listeners. Callers should call setMaterial before
 * setRatingData, since the rating view only gets the listener if it is already stored.
 */
package com.ixtavio.mobad.template.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.util.display.DisplayUtils;
import com.ixtavio.mobad.ad.AdInfo;
import com.ixtavio.mobad.template.cmn.baseview.BaseImageView;
import com.ixtavio.mobad.template.cmn.baseview.BaseView;
import com.ixtavio.mobad.template.cmn.baseview.BaseViewConfig;
import com.ixtavio.mobad.template.cmn.ButtonClickTouchListener;
import com.ixtavio.mobad.template.cmn.ButtonView;
import com.ixtavio.mobad.template.cmn.ClickTouchListener;
import com.ixtavio.mobad.template.cmn.RoundCornerImageView;
import com.ixtavio.mobad.template.cmn.SimpleImageView;
import com.ixtavio.mobad.template.data.AdData;
import com.ixtavio.mobad.template.data.DescriptionData;
import com.ixtavio.mobad.template.info.RatingView;
import com.ixtavio.mobad.template.listener.InfoClickListener;

import java.util.List;

/**
 * The card fills its parent and keeps a 16dp margin at the start and end; the center column grows
 * only as far as the space left between the icon and the right-hand container.
 */
public class AppCardView extends BaseView {
    protected int templateId;
    protected AdInfo adInfo;
    private Context appContext;
    private SimpleImageView iconView;
    private LinearLayout titleRow;
    private RemoteDownloaderImpl descView;
    private RatingView ratingView;
    private TextView buttonText;
    private TextView titleView;
    private ButtonView buttonView;
    private BaseImageView closeView;
    protected InfoClickListener materialData;
    private RelativeLayout.LayoutParams infoParams;
    private ViewGroup leftContainer;
    private LinearLayout rightContainer;
    private LinearLayout centerContainer;
    /**
     * Green accent used for the button text, and (at lower alpha) for the button background.
     */
    private int themeColor;

    public AppCardView(Context context, int templateId, AdInfo adInfo) {
        super(context);
        this.appContext = context.getApplicationContext();
        this.themeColor = Color.parseColor("#2DA74E");
        this.templateId = templateId;
        // The left container must exist and have its id before createCenterLayout runs, because
        // infoParams reads leftContainer.getId() for its RIGHT_OF rule.
        this.adInfo = adInfo;

        // 卡片容器配置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int margin = DisplayUtils.dip2px(appContext, 16f);
        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd(margin);
        setLayoutParams(layoutParams);

        // 添加图标容器，图标是左边
        leftContainer = createIconContainer();
        if (leftContainer != null) {
            // generateViewId gives each container a unique id so that the RelativeLayout rules can
            // refer to it.
            leftContainer.setId(generateViewId());
            addView(leftContainer);
        }
        // 添加中间容器
        centerContainer = createCenterLayout();
        if (centerContainer != null) {
            centerContainer.setId(generateViewId());
            addView(centerContainer);
        }
        // 添加按钮容器
        rightContainer = createRightContainer();
        if (rightContainer != null) {
            rightContainer.setId(generateViewId());
            addView(rightContainer);
            // 中间区域位于右侧容器左边
            infoParams.addRule(RelativeLayout.LEFT_OF, rightContainer.getId());
        }

    }

    private LinearLayout createCenterLayout() {
        LinearLayout centerView = new LinearLayout(appContext);
        // Kept in a field so the constructor can add the LEFT_OF rule once the right container's
        // id is known.
        infoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.addRule(RelativeLayout.RIGHT_OF, leftContainer.getId());
        infoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        infoParams.setMarginStart(DisplayUtils.dip2px(appContext, 8f));
        centerView.setLayoutParams(infoParams);
        centerView.setOrientation(LinearLayout.VERTICAL);
        centerView.setGravity(Gravity.CENTER_VERTICAL);
        addTitleRow(centerView);
        return centerView;
    }


    /**
     * Only creates and sizes the rating view, 14dp high with a 4dp left margin; addTitleRow
     * attaches it after the title.
     */
    private void addRatingView() {
        // An alpha of 51 out of 255 is about 20% opaque black.
        ratingView = RatingView.create(appContext, ColorUtils.setAlphaComponent(Color.BLACK, 51), adInfo);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(getContext(), 14f));
        layoutParams.leftMargin = DisplayUtils.dip2px(getContext(), 4f);
        ratingView.setLayoutParams(layoutParams);
    }

    public int getBgColor() {
        // An alpha of 38 out of 255 gives the theme green at about 15% opacity, used as the button
        // fill.
        return ColorUtils.setAlphaComponent(themeColor, 38);
    }


    public ViewGroup createIconContainer() {
        // 左侧图标部分
        FrameLayout iconLayout = new FrameLayout(appContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLayout.setLayoutParams(layoutParams);
        // This rule is added after setLayoutParams, but it still takes effect because the same
        // params object is read when layout happens.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        addIconView(iconLayout);

        return iconLayout;
    }

    // 将配置应用到自身及按钮
    public AppCardView setBaseData(BaseViewConfig baseData) {
        applyConfig(baseData);
        if (buttonView != null) {
            buttonView.applyConfig(baseData);
        }
        return this;
    }

    public LinearLayout createRightContainer() {
        LinearLayout rightLayout = new LinearLayout(appContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightLayout.setLayoutParams(layoutParams);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);

        addButton(rightLayout);

        // Added after the button, so the close icon sits at the far right of the row.
        addCloseButton(rightLayout);
        return rightLayout;
    }

    private void addCloseButton(ViewGroup parentView) {
        closeView = new BaseImageView(appContext);
        closeView.setImageResource(R.drawable.opos_mobad_bottom_img_block_close);
        int imgSize = DisplayUtils.dip2px(appContext, 16.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
        layoutParams.setMarginStart(DisplayUtils.dip2px(appContext, 8.0F));
        parentView.addView(closeView, layoutParams);
    }

    private void addButton(ViewGroup parentView) {
        buttonView = new ButtonView(appContext);
        buttonView.setRadius(90.0F);

        buttonText = new TextView(appContext);
        int btnHeight = DisplayUtils.dip2px(appContext, 28.0F);
        int btnWidth = DisplayUtils.dip2px(appContext, 72.0F);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(btnWidth, btnHeight);
        // The button is a fixed 72 by 28dp. Subtracting 12dp of padding on each side leaves 48dp
        // for the label, and longer labels end in an ellipsis.
        param.setMarginStart(DisplayUtils.dip2px(appContext, 11.f));
        buttonView.setLayoutParams(param);
        int padding = DisplayUtils.dip2px(appContext, 12.f);
        buttonView.setPadding(padding, 0, padding, 0);
        buttonView.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextPaint paint = buttonText.getPaint();
        // A thin stroke drawn together with the fill makes the label look bolder without changing
        // the typeface.
        paint.setStrokeWidth(0.8f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setLayoutParams(params);
        buttonText.setLines(1);
        buttonText.setEllipsize(TextUtils.TruncateAt.END);
        buttonText.setTextColor(themeColor);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        int bgColor = getBgColor();
        buttonView.setBackgroundColor(bgColor);

        buttonView.addView(buttonText);
        parentView.addView(buttonView);
    }

    /**
     * Only the description view gets the listener here; the rating view gets it later, in
     * setRatingData.
     */
    public AppCardView setMaterial(InfoClickListener materialData) {
        this.materialData = materialData;
        if (descView != null) {
            descView.setListener(materialData);
        }
        return this;
    }

    public AppCardView setContainerListener(ClickTouchListener clickTouchListener) {
        setOnClickListener(clickTouchListener);
        setOnTouchListener(clickTouchListener);
        return this;
    }

    public AppCardView setCloseListener(ClickTouchListener clickTouchListener) {
        if (closeView != null) {
            closeView.setOnClickListener(clickTouchListener);
            closeView.setOnTouchListener(clickTouchListener);
        }
        return this;
    }


    public AppCardView setButtonText(String text) {
        // A null or empty string is ignored, so the label keeps whatever text it had before.
        if (buttonText != null && !TextUtils.isEmpty(text)) {
            buttonText.setText(text);
        }
        return this;
    }

    private void addTitleRow(ViewGroup centerView) {
        titleRow = new LinearLayout(appContext);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        titleRow.setLayoutParams(layoutParams);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);

        addRatingView();

        titleView = new TextView(appContext);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Alpha 216 is about 85% opaque black; the description below uses 140, about 55%.
        titleView.setTextColor(ColorUtils.setAlphaComponent(Color.BLACK, 216));
        titleView.setLines(1);
        titleView.setSingleLine(true);
        // TextView also runs filters over text passed to setText, so titles are cut to their first
        // 8 characters. For example, "Weather Forecast" is shown as "Weather ".
        InputFilter[] filters = {new InputFilter.LengthFilter(8)};
        titleView.setFilters(filters);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        titleRow.addView(titleView);

        // Added after the title so the rating follows the title on the same line.
        titleRow.addView(ratingView);

        centerView.addView(titleRow);

        descView = RemoteDownloaderImpl.create(appContext, ColorUtils.setAlphaComponent(Color.BLACK, 140));
        // Adds 4dp of space between the title row and the description.
        descView.setPadding(0, DisplayUtils.dip2px(appContext, 4.0F), 0, 0);
        centerView.addView(descView);
    }

    public AppCardView setButtonListener(ButtonClickTouchListener btnClickListener) {
        if (buttonView != null) {
            buttonView.setOnClickListener(btnClickListener);
            buttonView.setOnTouchListener(btnClickListener);
        }
        return this;
    }

    public AppCardView setDescription(DescriptionData descriptionData) {
        // A null description removes the view from layout (GONE rather than INVISIBLE), so the
        // title row is centered alone.
        if (descriptionData == null) {
            descView.setVisibility(GONE);
            return this;
        }
        descView.setVisibility(VISIBLE);
        descView.setInfo(descriptionData.mainInfo, descriptionData.subInfo);
        return this;
    }

    public AppCardView setRatingData(AdData adData) {
        if (ratingView != null) {
            // The listener is only attached if setMaterial was called earlier; otherwise the
            // rating view is left without one.
            if (materialData != null) {
                ratingView.setListener(materialData);
            }
            // Sends four fields of adData (score, download count, package size and label) to the
            // rating view in that order.
            ratingView.setData(
                    adData.score,
                    adData.downloadCount,
                    adData.packageSize,
                    adData.label);
        }
        return this;
    }

    public AppCardView setTitle(String title) {
        // Null or empty titles are skipped, so the previous title stays.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public AppCardView setIcon(List<Bitmap> bitmap, int duration) {
        // Only the first bitmap in the list is shown; a null or empty list leaves the icon
        // unchanged.
        if (bitmap != null && !bitmap.isEmpty()) {
            Bitmap iconBitmap = bitmap.get(0);
            if (iconView != null) {
                iconView.setImageBitmap(iconBitmap);
            }
        }
        return this;
    }

    public void addIconView(ViewGroup layout) {
        if (layout == null) {
            return;
        }
        // A rounded image with an 8dp corner radius, sized as a 42dp square.
        iconView = new RoundCornerImageView(this.appContext, DisplayUtils.dip2px(this.appContext, 8f));
        int iconSize = DisplayUtils.dip2px(this.appContext, 42f);
        iconView.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
        layout.addView(iconView);
    }
}
