/*
 * Works out the size of a video view from the parent's measure specs and the video's pixel size,
 * and keeps the result in measuredWidth and measuredHeight for the owning view's onMeasure to
 * read. Call setVideoSize and setAspectRatio before doMeasure. A zero video size or MATCH skips
 * the ratio step.
 */
package measure;

import android.view.View;

/**
 * Measures a video view so the video keeps its shape: by default it fits inside the space the
 * parent gives (FIT), FILL covers that space and lets the view grow past one side, MATCH takes the
 * space as it is. Until the video size is known the view takes the parent's size.
 */
public class AspectRatioHelper {
    public static final int FIT = 0;
    public static final int FILL = 1;
    public static final int MATCH = 3;

    public final View view;
    public int videoWidth;
    public int videoHeight;
    public int aspectRatio = FIT;
    public int measuredWidth;
    public int measuredHeight;

    public AspectRatioHelper(View view) {
        this.view = view;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for AT_MOST and EXACTLY, and the video size only
        // for UNSPECIFIED. So with an UNSPECIFIED spec and no video size yet, the side comes out
        // as 0.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && aspectRatio != MATCH) {
            // Compares width/height ratios without division: the view is wider than the video
            // when width * videoHeight > height * videoWidth.
            boolean wider = (long) width * videoHeight > (long) height * videoWidth;
            // FIT keeps the side on which the view is relatively narrower and shrinks the other.
            // FILL keeps the other side and grows past the space. Any value other than FILL or
            // MATCH acts as FIT. Example: a 1080x1920 space and a 1920x1080 video give wider
            // false. FIT then sets height to 1080*1080/1920 = 607, and FILL sets width to
            // 1920*1920/1080 = 3413. The long products keep large sizes from overflowing int.
            if (wider == (aspectRatio == FILL)) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
