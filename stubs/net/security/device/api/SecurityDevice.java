// Stand-in for the device-security SDK: the session comes back empty with the success code.
package net.security.device.api;

public class SecurityDevice {
    private static final SecurityDevice INSTANCE = new SecurityDevice();

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    /**
     * Fixed result; the SDK returns a live token.
     */
    public SecuritySession getSession() {
        SecuritySession session = new SecuritySession();
        session.code = 10000;
        session.session = "";
        return session;
    }
}
