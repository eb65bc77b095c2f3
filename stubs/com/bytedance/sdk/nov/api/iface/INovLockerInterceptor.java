// Stand-in for the novel SDK's chapter-lock interceptor (com.bytedance.sdk.nov.api.iface.INovLockerInterceptor).
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.model.NovPage;

public interface INovLockerInterceptor {
    boolean onInterceptPage(NovPage page);
}
