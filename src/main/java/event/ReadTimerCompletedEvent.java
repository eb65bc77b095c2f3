/*
 * No fields: the instance's class is its whole message.
 */
package event;

public class ReadTimerCompletedEvent {
}
