/*
 * Mutable text styling for popup items: font size, gravity, colour and boldness. Each setter
 * returns the same instance, so calls can be chained, such as new
 * TextInfo().setBold(true).setFontSize(14). Nothing checks the values, and toString prints all
 * four fields.
 */
package ui.popup;

public class TextInfo {
    public int fontSize = -1;
    public int gravity = -1;
    /**
     * Defaults to 1, unlike fontSize and gravity, which start at -1.
     */
    public int fontColor = 1;
    public boolean bold = false;

    public int getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isBold() {
        return bold;
    }

    public TextInfo setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public TextInfo setFontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextInfo setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextInfo setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public String toString() {
        // With every default left in place, this gives TextInfo{fontSize=-1, gravity=-1,
        // fontColor=1, bold=false}.
        return "TextInfo{" +
                "fontSize=" + fontSize +
                ", gravity=" + gravity +
                ", fontColor=" + fontColor +
                ", bold=" + bold +
                '}';
    }
}
