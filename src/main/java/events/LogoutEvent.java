package events;

/**
 * EventBus notice that the user is logged out (by the user, or by the server refusing the token).
 */
public class LogoutEvent {
}
