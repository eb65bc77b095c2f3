// Stand-in for the Baidu CyberPlayer config store (com.baidu.cyberplayer.sdk.config.CyberCfgManager): no native core, no network.
package com.baidu.cyberplayer.sdk.config;

import java.util.HashMap;
import java.util.Map;

public final class CyberCfgManager {
    private static final CyberCfgManager INSTANCE = new CyberCfgManager();
    private final Map<String, Object> prefs = new HashMap<>();

    public static CyberCfgManager getInstance() { return INSTANCE; }
    public boolean getCfgBoolValue(String key, boolean def) { return def; }
    public String getCfgValue(String key, String def) { return def; }
    public synchronized long getPrefLong(String key, long def) { Object v = prefs.get(key); return v instanceof Long ? (Long) v : def; }
    public synchronized void setPrefLong(String key, long value) { prefs.put(key, value); }
    public synchronized void setPrefStr(String key, String value) { prefs.put(key, value); }
}
