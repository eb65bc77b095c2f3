/*
 * Builds the anti-aliased paint for a view's shadow from a styled color and radius, adding an
 * OUTER blur filter only when the radius is positive.
 */
package ui.shape;

import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

public class Shadow {
    // BlurMaskFilter.Blur.NORMAL 模糊(图片周围内外都模糊)
    // BlurMaskFilter.Blur.SOLID 实体(图片内部正常，图外模糊)
    // BlurMaskFilter.Blur.OUTER 外发光(图片内部全透明，只在外层产生高斯模糊)
    // BlurMaskFilter.Blur.INNER 内发光(在图片内部产生高斯模糊，图片外部高斯不可见)

    public Paint paint;
    public int radius = 0;
    public int color = 0;
    public BlurMaskFilter.Blur blurStyle = BlurMaskFilter.Blur.OUTER;

    public Shadow(TypedArray attributes) {
        color = attributes.getColor(15, 0);
        // Truncated to whole pixels; the field's 0 is the default when the attribute is absent.
        radius = (int) attributes.getDimension(16, radius);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        // A radius of 0 leaves the paint unblurred, and hasShadow then reports false.
        if (radius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(radius, blurStyle));
        }
        paint.setColor(color);
    }

    public int getRadius() {
        return radius;
    }

    public boolean hasShadow() {
        return radius > 0;
    }

    public Paint getPaint() {
        return paint;
    }
}
