/*
 * Extends SpannableStringBuilder and remembers where the last appended piece starts. Each style
 * method then sets a span from that point to the current end. Many names share each style, for
 * example color, colorRes, setColor and setTextColor. The methods cast this to Builder, which
 * holds for objects made by create(), newBuilder() or builder().
 */
package span;

import android.app.ActivityThread;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

/**
 * Builds styled text piece by piece: each style call applies to the text appended last.
 * The result is itself the styled text.
 */
public class SpanBuilder extends SpannableStringBuilder {
    /**
     * The offset where the last piece starts; every span covers from here to the end.
     */
    private int segmentStart;

    SpanBuilder() {
    }

    public static Builder create() {
        return new Builder();
    }

    public static Builder newBuilder() {
        return create();
    }

    public static Builder builder() {
        return create();
    }

    @Override
    public Builder append(CharSequence text) {
        // For example, after "ab" the next append of "cd" sets this to 2, so later spans cover
        // offsets 2 to 4.
        segmentStart = length();
        // A null piece appends nothing, so spans set after it cover an empty range.
        super.append(text == null ? "" : text);
        return (Builder) this;
    }

    public Builder addText(CharSequence text) {
        return append(text);
    }

    private Builder apply(Object what) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later out of the span. Several style calls on
        // one piece stack on the same range. A style set before any append covers nothing.
        setSpan(what, segmentStart, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return (Builder) this;
    }

    /** Colour of the last piece, as an ARGB value. */
    public Builder foregroundColor(int argb) {
        return apply(new ForegroundColorSpan(argb));
    }

    /** Colour of the last piece, from a colour resource. */
    public Builder color(int colorRes) {
        // The resource is read from the current application, so no Context is needed.
        return foregroundColor(ActivityThread.currentApplication().getResources().getColor(colorRes));
    }

    public Builder color(String color) {
        // parseColor accepts #RRGGBB, #AARRGGBB and a few colour names, and throws
        // IllegalArgumentException for anything else.
        return foregroundColor(Color.parseColor(color));
    }

    public Builder colorRes(int colorRes) {
        return color(colorRes);
    }

    public Builder setColor(int colorRes) {
        return color(colorRes);
    }

    public Builder setTextColor(int colorRes) {
        return color(colorRes);
    }

    public Builder setTextColorRes(int colorRes) {
        return color(colorRes);
    }

    public Builder setForegroundColor(int colorRes) {
        return color(colorRes);
    }

    /** Text size of the last piece, in dp. */
    public Builder size(int dp) {
        // The true flag makes the size count in dp rather than pixels.
        return apply(new AbsoluteSizeSpan(dp, true));
    }

    public Builder setTextSize(int dp) {
        return size(dp);
    }

    public Builder textSize(int dp) {
        return size(dp);
    }

    public Builder setStyle(FontStyle style) {
        return style(style);
    }

    public Builder style(FontStyle style) {
        // A null style counts as NORMAL.
        return apply(new StyleSpan(style == FontStyle.BOLD ? Typeface.BOLD : Typeface.NORMAL));
    }

    public Builder setFontStyle(FontStyle style) {
        return style(style);
    }

    public Builder bold() {
        return style(FontStyle.BOLD);
    }

    public Builder typeface(Typeface typeface) {
        // The TypefaceSpan constructor that takes a Typeface exists only from API 28.
        return apply(new TypefaceSpan(typeface));
    }

    /** Makes the last piece clickable in the given view. */
    public Builder link(TextView view, ClickableSpan span) {
        // Without LinkMovementMethod, taps in the TextView never reach the ClickableSpan.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return apply(span);
    }

    public Builder setClickSpan(TextView view, ClickableSpan span) {
        return link(view, span);
    }

    public Builder span(TextView view, ClickableSpan span) {
        return link(view, span);
    }

    /**
     * Returns this same object; nothing is copied or frozen, so later appends still change it.
     */
    public Builder build() {
        return (Builder) this;
    }

    public static class Builder extends SpanBuilder {
    }
}
