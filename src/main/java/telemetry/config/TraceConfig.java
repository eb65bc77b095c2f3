/*
 * Returns one fixed HTTPS base URL string from a static method.
 */
package telemetry.config;

public class TraceConfig {
    public static String getBaseUrl() {
        return "https://mdp-usertrace-cn.heytapmobi.com";
    }
}
