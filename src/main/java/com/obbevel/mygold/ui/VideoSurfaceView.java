package com.obbevel.mygold.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import measure.AspectRatioHelper;

/**
 * A {@link SurfaceView} whose measured size follows a configurable aspect ratio.
 */
public class VideoSurfaceView extends SurfaceView {

    /**
     * Creates an instance of this class.
     *
     * @param context the application context.
     */
    public VideoSurfaceView(Context context) {
        super(context);

        initAspectRatioHelper();
    }

    /**
     * Creates an instance of this class.
     *
     * @param context the application context.
     * @param attrs the attributes of the XML tag that is inflating the view.
     */
    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAspectRatioHelper();
    }

    /**
     * Creates an instance of this class.
     *
     * @param context the application context.
     * @param attrs the attributes of the XML tag that is inflating the view.
     * @param defStyleAttr Attribute in the current theme that contains a
     *        reference to a style resource that supplies default values for
     *        the view. Can be 0 to not look for defaults.
     */
    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAspectRatioHelper();
    }

    /**
     * Computes the measured size of this view from the aspect ratio.
     */
    public AspectRatioHelper aspectRatioHelper;

    /**
     * Created in every constructor, so onMeasure and setAspectRatio always have a helper.
     */
    public final void initAspectRatioHelper() {
        aspectRatioHelper = new AspectRatioHelper(this);
    }

    /**
     * Sets the ratio to apply to this view when it is measured.
     *
     * @param aspectRatio the aspect ratio.
     */
    public void setAspectRatio(int aspectRatio) {
        aspectRatioHelper.setAspectRatio(aspectRatio);
        // The new ratio only applies at the next measure pass, hence the layout request.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        aspectRatioHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        // onMeasure must call setMeasuredDimension, otherwise View throws IllegalStateException.
        // Here the size comes entirely from the helper.
        setMeasuredDimension(aspectRatioHelper.getMeasuredWidth(), aspectRatioHelper.getMeasuredHeight());
    }
}
