/*
 * An empty class whose instances say nothing beyond their type.
 */
package event;

public class HideEvent {
}
