/*
 * A bottom-navigation tab that inflates one of two layouts depending on
 * AppServer.isDuoduoVersion() and holds a label, an icon and a red dot. Callers configure it
 * through setTabName and setIcons or setIcon, which set the hasText and hasIcon flags that
 * select() checks. select() chooses a text color by tab index and shows the selected icon only for
 * index 2. Under the duoduo flag the label always uses the first tab color and gets no tinted
 * compound icon.
 */
package com.obbevel.mygold.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.DisplayUtils;

public class BottomView extends RelativeLayout {



    public TextView tabNameView;
    public ImageView tabIcon;

    public View redDot;

    public String tabName;
    public int normalIconRes;
    public int selectedIconRes;
    public int textIconRes;
    public int currentColor;
    public int firstTabColor;
    public int secondTabColor;
    public int thirdTabColor;

    /**
     * -1 means nothing is selected yet, so the first select() with any index 0 or above runs.
     */
    public int selectedIndex = -1;

    public boolean iconTinted = false;
    public boolean textTinted = false;
    public boolean hasIcon = false;
    public boolean hasText = false;


    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(AppServer.isDuoduoVersion()?R.layout.layout_main_bottom_view_v2:R.layout.layout_main_bottom_view, this, true);
        bindViews();
        // These hold color resource ids, not color values; select() resolves them through
        // getResources().getColor.
        firstTabColor = AppServer.isDuoduoVersion()?R.color.text_color_black: R.color.main_color;

        secondTabColor = AppServer.isDuoduoVersion()?R.color.gray_9b: R.color.color_CBCBCB;
        thirdTabColor = R.color.white_80;
    }

    public final void bindViews() {
        tabNameView = findViewById(R.id.tv_tab_name);
        tabIcon = findViewById(R.id.img_tab);
        redDot = findViewById(R.id.red_red_dot);
    }


    /**
     * A repeated index returns at once. Index 0, 1 or 2 picks the first, second or third color;
     * any other index keeps the previous currentColor. Example: select(2) with icons set shows
     * selectedIconRes, while select(0) or select(1) shows normalIconRes.
     */
    public void select(int index, boolean ani) {
        if (selectedIndex == index) {
            return;
        }


        selectedIndex = index;

        if (hasText) {
            if (index == 0) {
                currentColor = firstTabColor;
            } else if (index == 1) {
                currentColor = secondTabColor;
            } else if (index ==2) {
                currentColor = thirdTabColor;
            }

            if (tabNameView != null) {
                if (AppServer.isDuoduoVersion()){
                    tabNameView.setTextColor(getResources().getColor(firstTabColor));
                }else {
                    tabNameView.setTextColor(getResources().getColor(currentColor));
                    applyTabIcon(tabNameView, textIconRes, currentColor);
                }
            }
        }

        // The icon changes only when both resource ids are non-zero.
        if (hasIcon && selectedIconRes != 0 && normalIconRes != 0) {
            if (selectedIndex == 2) {

                tabIcon.setImageResource(selectedIconRes);
            } else {
                tabIcon.setImageResource(normalIconRes);
            }
        }


    }

    /**
     * Wrapping and mutating gives this view its own drawable state, so the tint does not spread to
     * other users of the same resource. Bounds must be set because setCompoundDrawables does not
     * size the drawable; it becomes a 22dp square above the text with 3dp padding.
     */
    public final void applyTabIcon(TextView view, int iconRes , int color) {
        Drawable d = getResources().getDrawable(iconRes);
        d = DrawableCompat.wrap(d).mutate();
        DrawableCompat.setTint(d, getResources().getColor(color));

        int size = DisplayUtils.dip2px(getContext(), 22);
        d.setBounds(0, 0, size, size);
        view.setCompoundDrawables(null, d, null, null);
        view.setCompoundDrawablePadding(DisplayUtils.dip2px(getContext(), 3));
    }

    /**
     * Only records the ids; unlike setIcon, nothing is shown until select() runs.
     */
    public void setIcons(int icon, int seletedIcon) {
        hasIcon = true;
        normalIconRes = icon;
        selectedIconRes = seletedIcon;
    }

    /**
     * The drawable is only stored here; select() tints it and attaches it outside the duoduo
     * layout.
     */
    public void setTabName(String name, int drawableRes) {
        hasText = true;
        tabName = name;
        tabNameView.setText(name);
        textIconRes = drawableRes;
    }

    public void setIcon(int icon, int seletedIcon) {
        hasIcon = true;
        normalIconRes = icon;
        selectedIconRes = seletedIcon;
        tabIcon.setImageResource(icon);
    }

    public String getTabName() {
        return tabName;
    }
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRedRedDot(int visible){
        redDot.setVisibility(visible);
    }
    public void setText(String str){
        tabNameView.setText(str);
    }
}
