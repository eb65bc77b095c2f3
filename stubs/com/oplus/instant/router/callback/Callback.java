// Stand-in for the OPPO instant-app router: Callback.
package com.oplus.instant.router.callback;

import java.util.Map;

public abstract class Callback {
    public abstract void onResponse(Map<String, Object> request, Map<String, Object> response);
}
