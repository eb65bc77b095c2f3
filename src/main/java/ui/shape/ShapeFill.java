/*
 * Paints the inside of a rounded shape path from two color lists, normal and selected: one color
 * gives a solid fill, two or more a LinearGradient across the bounds. When selected it uses the
 * selected colors, or, if there are none, the normal colors dimmed by selectedAlpha. Nothing is
 * drawn while the normal list is empty, even if selected colors exist, and setters replace a whole
 * list at once.
 */
package ui.shape;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.obbevel.mygold.Application;

import java.util.ArrayList;
import java.util.List;

public class ShapeFill {
    public Paint paint;
    public List<Integer> normalColors;
    public List<Integer> selectedColors;

    public boolean selected = false;
    /**
     * Default pressed alpha; used only when no selected colors are set.
     */
    public float selectedAlpha = 0.7f;
    /**
     * Picks one of the gradient directions in createShader; values other than 1 to 3 mean left to
     * right.
     */
    public int gradientOrientation = 0;

    public ShapeFill(TypedArray attributes) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        normalColors = new ArrayList<>();
        selectedColors = new ArrayList<>();

        if (attributes != null) {
            int normalColor = attributes.getColor(2, 0);
            int normalGradientStartColor = attributes.getColor(17, 0);
            int normalGradientEndColor = attributes.getColor(6, 0);

            int selectedColor = attributes.getColor(12, 0);
            int selectedGradientStartColor = attributes.getColor(14, 0);
            int selectedGradientEndColor = attributes.getColor(13, 0);
            gradientOrientation = attributes.getInt(3, gradientOrientation);

            // A color value of 0 counts as unset: a solid color wins over a gradient pair, and a
            // pair is kept when either end is nonzero, so one unset end becomes a transparent
            // stop.
            if (normalColor != 0) {
                setColor(normalColor);
            } else {
                if (normalGradientStartColor != 0 || normalGradientEndColor != 0) {
                    setColors(normalGradientStartColor, normalGradientEndColor);
                }
            }

            if (selectedColor != 0) {
                setSelectedColor(selectedColor);
            } else {
                if (selectedGradientStartColor != 0 || selectedGradientEndColor != 0) {
                    setSelectedColors(selectedGradientStartColor, selectedGradientEndColor);
                }
            }
        }
    }

    /**
     * Gradient endpoints are measured from 0,0 using only the bounds' width and height;
     * orientation 1 runs top to bottom, 2 top-left to bottom-right, 3 bottom-left to top-right,
     * and any other value left to right along the bottom edge.
     */
    public final Shader createShader(RectF bounds, List<Integer> colors) {
        Shader shader = null;
        int[] colorsArray = new int[colors.size()];

        for (int i = 0; i < colors.size(); i++) {
            colorsArray[i] = colors.get(i);
        }

        switch (gradientOrientation) {
            case 1:
                shader = new LinearGradient(bounds.width(), 0, bounds.width(), bounds.height(), colorsArray, null, Shader.TileMode.CLAMP);
                break;
            case 2:
                shader = new LinearGradient(0, 0, bounds.width(), bounds.height(), colorsArray, null, Shader.TileMode.CLAMP);
                break;
            case 3:
                shader = new LinearGradient(0, bounds.height(), bounds.width(), 0, colorsArray, null, Shader.TileMode.CLAMP);
                break;
            default:
                shader = new LinearGradient(0, bounds.height(), bounds.width(), bounds.height(), colorsArray, null, Shader.TileMode.CLAMP);
                break;
        }
        return shader;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean hasSelectedColors() {
        // ShapeDelegate uses this to decide whether touches should toggle the selected look.
        return !selectedColors.isEmpty();
    }

    public void draw(Canvas canvas, RectF bounds, Path clipPath) {
        if (!normalColors.isEmpty()) {
            if (selected) {
                if (selectedColors.isEmpty()) {
                    if (normalColors.size() > 1) {
                        paint.setShader(createShader(bounds, normalColors));
                    } else {
                        paint.setShader(null);
                        paint.setColor(normalColors.get(0));
                    }
                    // Dims the normal fill; for example 0.7 * 255 = 178.5 truncates to alpha 178.
                    paint.setAlpha((int) (selectedAlpha * 255));
                } else {
                    //如果填充选中色数量大于1，渐变填充
                    if (selectedColors.size() > 1) {
                        paint.setShader(createShader(bounds, selectedColors));
                    } else {
                        //否则纯色填充
                        paint.setShader(null);
                        paint.setColor(selectedColors.get(0));
                    }
                }
            } else {
                // Restores full opacity after a dimmed draw; setColor below then applies the
                // color's own alpha.
                paint.setAlpha(255);
                //如果填充色数量大于1，渐变填充
                if (normalColors.size() > 1) {
                    paint.setShader(createShader(bounds, normalColors));
                } else {
                    //否则纯色填充
                    paint.setShader(null);
                    paint.setColor(normalColors.get(0));
                }
            }

            canvas.drawPath(clipPath, paint);
        }
    }

    public void setColor(int color) {
        this.normalColors.clear();
        this.normalColors.add(color);
    }

    /**
     * Called with no colors it empties the list, and draw then paints nothing.
     */
    public void setColors(int... colors) {
        this.normalColors.clear();
        for (int color : colors) {
            this.normalColors.add(color);
        }
    }

    public void setColorResources(int... colorResources) {
        this.normalColors.clear();
        for (int colorResource : colorResources) {
            // Resource ids are resolved to color values once, at this call, and only the values
            // are stored.
            int color = Application.get().getResources().getColor(colorResource);
            this.normalColors.add(color);
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedAlpha(float selectedAlpha) {
        this.selectedAlpha = selectedAlpha;
    }

    public void setSelectedColor(int color) {
        this.selectedColors.clear();
        this.selectedColors.add(color);
    }

    /**
     * An empty call clears the selected list, so a selected fill falls back to the dimmed normal
     * colors.
     */
    public void setSelectedColors(int... colors) {
        this.selectedColors.clear();
        for (int color : colors) {
            this.selectedColors.add(color);
        }
    }
}
