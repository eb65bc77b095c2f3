/*
 * Three callbacks for a spin: before it starts, while its animator runs, and with the result.
 */
package wheel;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/** Events of a WheelSurfView spin. */
public interface WheelRotateListener {
    void onRotateBefore(ImageView currentImg);

    void onRotateEnd(int resultItem, String name);

    void onRotating(ValueAnimator rotateAnimator);
}
