// Stand-in for ByteDance's experiment key (com.bytedance.dataplatform.config.ExperimentKey): no server, so it answers its default.
package com.bytedance.dataplatform.config;

public class ExperimentKey<T> {
    private final String key;
    private final Class<T> type;
    private final T defaultValue;
    private boolean sticky = true;

    public ExperimentKey(String key, Class<T> type, T defaultValue) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public ExperimentKey<T> setSticky(boolean sticky) {
        this.sticky = sticky;
        return this;
    }

    public T getValue(boolean cached) {
        return defaultValue;
    }
}
