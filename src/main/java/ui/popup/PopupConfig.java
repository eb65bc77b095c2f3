/*
 * Mutable settings for one popup item: position, index, text styling, visibility and enabled
 * state. setIndex and setVisible return this so they can be chained, and the other fields are set
 * directly.
 */
package ui.popup;

public class PopupConfig {
    public int position;
    /**
     * Stays -1 until setIndex is called, while textInfo starts null, so getTextInfo may return
     * null.
     */
    public int index = -1;
    public TextInfo textInfo;

    public boolean visible;
    public boolean enabled;

    public int getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public PopupConfig setIndex(int index) {
        this.index = index;
        return this;
    }

    public PopupConfig setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
