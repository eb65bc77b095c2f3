/*
 * Wraps a custom button and a progress bar in a horizontal layout, mirroring each setting in a
 * public field before pushing it to the child view and redrawing.
 */
package com.android.ttcjpaysdk.base.ui.widget;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.ttcjpaysdk.base.theme.widget.CJPayCustomButton;

public class LoadingButton extends LinearLayout {

    /**
     * Both child views must be assigned before any setter runs, since each setter dereferences
     * them.
     */
    public CJPayCustomButton button;
    public ProgressBar progressBar;

    public int loadingWidth;
    public int loadingHeight;
    public String buttonText;
    public int buttonTextColor;

    public void setButtonText(String text) {
        buttonText = text;
        button.setText(text);

        invalidate();
    }

    public void setButtonTextColor(int color) {
        this.buttonTextColor = color;
        button.setTextColor(color);

        invalidate();
    }

    /**
     * Keeps the inner button's enabled state in step with the container's.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    public void setLoadingHeight(int pixel) {
        this.loadingHeight = pixel;
        // Edits the existing layout params in place, so the progress bar must already have them.
        progressBar.getLayoutParams().height = pixel;

        invalidate();
    }

    public void setLoadingWidth(int pixel) {
        this.loadingWidth = pixel;
        progressBar.getLayoutParams().width = pixel;

        invalidate();
    }

    /**
     * Passes a null context to the superclass, leaving every child view unset.
     */
    protected LoadingButton() {
        super(null);
    }

}
