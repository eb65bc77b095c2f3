// Stand-in for the novel SDK's data callback (com.bytedance.sdk.nov.api.INovCallback).
package com.bytedance.sdk.nov.api;

import com.bytedance.sdk.nov.api.model.NovOthers;

public interface INovCallback<T> {
    void onSuccess(T data, NovOthers others);

    void onError(int code, String msg);
}
