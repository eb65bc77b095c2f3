/*
 * Only BOLD changes the text; NORMAL adds a style span that leaves it upright.
 */
package span;

/**
 * Font style of a {@link SpanBuilder} segment.
 */
public enum FontStyle {
    NORMAL,
    BOLD
}
