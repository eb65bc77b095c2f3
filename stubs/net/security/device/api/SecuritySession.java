// Stand-in for the device-security SDK: SecuritySession.
package net.security.device.api;

public class SecuritySession {
    public int code;
    public String session;
}
