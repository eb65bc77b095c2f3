/*
 * Holds eight corner radii in the x/y pair order Path.addRoundRect expects, starting top-left and
 * going clockwise, filled from styled attributes or from setters.
 */
package ui.shape;

import android.content.res.TypedArray;

public class CornerRadii {
    public float[] radii = new float[8];

    public CornerRadii(TypedArray attributes) {
        // Dimensions are truncated to whole pixels; a positive value read into cornerRadius
        // overrides all four per-corner values, so 12.6 becomes 12 on every corner.
        int cornerRadius = (int) attributes.getDimension(7, 0);
        int topLeftCorner = (int) attributes.getDimension(9, 0);
        int bottomLeftCorner = (int) attributes.getDimension(8, 0);
        int topRightCorner = (int) attributes.getDimension(11, 0);
        int bottomRightCorner = (int) attributes.getDimension(10, 0);

        if (cornerRadius > 0) {
            setRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        } else {
            setRadii(topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
        }
    }

    public float[] getRadii() {
        return radii;
    }

    public void setUniformRadius(float radius) {
        radii[0] = radius;
        radii[1] = radius;
        radii[2] = radius;
        radii[3] = radius;
        radii[4] = radius;
        radii[5] = radius;
        radii[6] = radius;
        radii[7] = radius;
    }

    /**
     * Each corner writes its value twice, as both its x and its y radius.
     */
    public void setRadii(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        radii[0] = leftTop;
        radii[1] = leftTop;
        radii[2] = rightTop;
        radii[3] = rightTop;
        radii[4] = rightBottom;
        radii[5] = rightBottom;
        radii[6] = leftBottom;
        radii[7] = leftBottom;
    }
}
