/*
 * Holds nothing; only the type of an instance matters.
 */
package event;

public class ReloadTasksEvent {
}
