/*
 * Receives the outcome of an image load: success, or failure with a message.
 */
package imageload;

public interface ImageLoadCallback {
    void onSuccess();
    void onFailed(String message);
}
