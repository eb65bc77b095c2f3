/*
 * Immutable login outcome, plus two optional tab hints that stay settable after construction.
 */
package events;

import com.obbevel.mygold.service.UsersServiceBackend;

import java.util.List;

/**
 * EventBus login result, with the server's login response (null when the login failed early).
 */
public class LoginEvent {
    private final boolean success;
    public final UsersServiceBackend.LoginResponse response;
    /** Tabs to reveal after the login, and the tab to open (both optional). */
    public List<String> showTabs;
    public String selectTab;

    public LoginEvent(boolean success, UsersServiceBackend.LoginResponse response) {
        this.success = success;
        this.response = response;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * isSuccess, isLoggedIn and isLogin all return the same success flag.
     */
    public boolean isLoggedIn() {
        return success;
    }

    public boolean isLogin() {
        return success;
    }

    /**
     * Depends only on response, not on success, so it can differ from isSuccess.
     */
    public boolean hasUser() {
        return response != null;
    }
}
