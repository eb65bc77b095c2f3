/*
 * Implemented by the host of the draw view; neither event carries any data.
 */
package luckydraw;

/** Events of the nine-grid draw view: the centre button was clicked, the spin came to rest. */
public interface LuckyDrawCallback {
    void onStartClick();

    void onDrawEnd();
}
