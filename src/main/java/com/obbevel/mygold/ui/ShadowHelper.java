package com.obbevel.mygold.ui;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to fill the content path of Views.
 * It fills the path with a single color or a {@link LinearGradient}, with separate colors
 * or an alpha for the pressed state.
 */
public class ShadowHelper {

    /* Color configuration */

    public List<Integer> colors;

    /**
     * Sets the gradient direction in createShader. 1 runs top to bottom along the right edge, 2
     * runs top-left to bottom-right, 3 runs bottom-left to top-right, and any other value runs
     * left to right along the bottom edge.
     */
    public int gradientType = 0;

    public List<Integer> pressedColors;

    /* Shadow rendering fields */

    public Paint paint;

    /** Indicates the current pressed state of the view */
    public boolean pressed = false;

    /** The alpha value when the view is in the pressed state */
    public float pressedAlpha = 0.7f;

    public ShadowHelper(TypedArray a) {
        // Shadow fields
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Both lists start empty, so draw() paints nothing until at least one color is added.
        colors = new ArrayList<>();
        pressedColors = new ArrayList<>();
    }

    /**
     * Indicates if pressed colors are configured.
     * @return <code>true</code> if a pressed state exists, <code>false</code> otherwise.
     */
    public boolean hasPressedColors() {
        return !pressedColors.isEmpty();
    }

    /**
     * Creates a shader for the given color list.
     * <p>The color list will be transformed to an array of colors to create a {@link Shader}.
     *
     * @param rectangle the layout rectangle.
     * @param colorList the color list.
     * @return a {@link LinearGradient}.
     */
    public final Shader createShader(RectF rectangle, List<Integer> colorList) {
        // LinearGradient needs at least two colors, and draw() only calls this with lists of more
        // than one. A null positions array spaces the colors evenly.
        int[] colorArray = new int[colorList.size()];
        for (int i = 0; i < colorList.size(); i++) {
            colorArray[i] = colorList.get(i);
        }
        Shader result;
        switch (gradientType) {
            case 1:
                result = new LinearGradient(rectangle.width(), 0, rectangle.width(), rectangle.height(), colorArray, null, Shader.TileMode.CLAMP);
                break;
            case 2:
                result = new LinearGradient(0, 0, rectangle.width(), rectangle.height(), colorArray, null, Shader.TileMode.CLAMP);
                break;
            case 3:
                result = new LinearGradient(0, rectangle.height(), rectangle.width(), 0, colorArray, null, Shader.TileMode.CLAMP);
                break;
            default:
                result = new LinearGradient(0, rectangle.height(), rectangle.width(), rectangle.height(), colorArray, null, Shader.TileMode.CLAMP);
        }

        return result;
    }

    /**
     * Indicates if the view is currently in a pressed state.
     * @return Returns <code>true</code> if a pressed state is displayed, <code>false</code> otherwise.
     */
    public boolean isPressed() {
        return pressed;
    }

    /**
     * Applies a shader for the drawing.
     * If there are more than one color, it will create a gradient shader to fill the path.
     * Else if there is only one color, it will simply set the Paint color to fill the path.
     *
     * @param canvas the canvas on which the path will be drawn.
     * @param rectangle the rectangle of the layout.
     * @param contentPath the path to the content.
     */
    public void draw(Canvas canvas, RectF rectangle, Path contentPath) {

        // We need to have at least one color to draw anything.
        if (!colors.isEmpty()) {
            if (pressed) {
                if (pressedColors.isEmpty()) {
                    // Keeps the normal shader or color and only dims it. Example: 255 * 0.7f =
                    // 178.5, which truncates to alpha 178.
                    paint.setAlpha((int) (255 * pressedAlpha));
                } else if (pressedColors.size() > 1) {
                    Shader shader = createShader(rectangle, pressedColors);
                    paint.setShader(shader);
                } else {
                    // The shader is cleared because a Paint shader takes precedence over its
                    // color.
                    paint.setShader(null);
                    paint.setColor(pressedColors.get(0));
                }
            } else {
                // The Paint is reused across draws, so alpha is reset to opaque after a dimmed
                // pressed draw.
                paint.setAlpha(255);
                if (colors.size() > 1) {
                    Shader shader = createShader(rectangle, colors);
                    paint.setShader(shader);
                } else {
                    paint.setShader(null);
                    paint.setColor(colors.get(0));
                }
            }

            canvas.drawPath(contentPath, paint);
        }
    }

    /**
     * Set the pressed state of the shadow color.
     * @param pressed the pressed state.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /**
     * Set the pressed alpha value to use when the view is in a pressed state.
     * @param pressedAlpha the alpha value.
     */
    public void setPressedAlpha(float pressedAlpha) {
        this.pressedAlpha = pressedAlpha;
    }
}
