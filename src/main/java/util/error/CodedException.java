/*
 * Checked exception whose message joins an error code and a tag.
 */
package util.error;

public class CodedException extends Exception {
    public CodedException(int errorCode, String tag) {
        // For example, code 7 with tag "io" gives "7#io", and a null tag gives "7#null".
        super(errorCode + "#" + tag);
    }
}
