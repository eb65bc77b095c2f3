/*
 * Carries no data; receivers can learn only its type.
 */
package event;

public class FragmentChangedEvent {
}
