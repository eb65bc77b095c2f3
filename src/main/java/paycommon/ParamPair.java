/*
 * An immutable pair: both parts are set once and never checked for null.
 */
package paycommon;

/** One key=value pair of a signed parameter string. */
public class ParamPair {
    private final String key;
    private final String value;

    public ParamPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
