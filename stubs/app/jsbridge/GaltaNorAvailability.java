// Stand-in for the JS bridge library's module registry: per WebView the objects whose @BridgeMethod methods its page calls.
package app.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import bridgeannotation.BridgeContext;
import bridgeannotation.BridgeMethod;
import bridgeannotation.BridgeParam;
import bridgecontext.IBridgeContext;

public final class GaltaNorAvailability {
    public static final GaltaNorAvailability INSTANCE = new GaltaNorAvailability();

    private final Map<WebView, List<Object>> modules = new WeakHashMap<>();
    private final Map<String, String> privileges = new HashMap<>();

    public synchronized void registerBridgeModule(Object module, WebView webView) {
        List<Object> list = modules.get(webView);
        if (list == null) modules.put(webView, list = new ArrayList<>());
        if (!list.contains(module)) list.add(module);
    }

    public synchronized void unregisterBridgeModule(Object module, WebView webView) {
        List<Object> list = modules.get(webView);
        if (list != null) list.remove(module);
    }

    public synchronized void setEventPrivilege(String event, String privilege) {
        privileges.put(event, privilege);
    }

    /** Calls webView's module method for event with params; false when none has it or the event is private. */
    public boolean dispatch(WebView webView, String event, JSONObject params) throws ReflectiveOperationException {
        Object target = null;
        Method method = null;
        String privilege = null;
        synchronized (this) {
            List<Object> list = modules.get(webView);
            for (Object module : list == null ? new ArrayList<>() : list) {
                for (Class<?> c = module.getClass(); c != null && method == null; c = c.getSuperclass()) {
                    for (Method m : c.getDeclaredMethods()) {
                        BridgeMethod a = m.getAnnotation(BridgeMethod.class);
                        if (a != null && a.value().equals(event)) {
                            target = module;
                            method = m;
                            privilege = privileges.containsKey(event) ? privileges.get(event) : a.privilege();
                            break;
                        }
                    }
                }
                if (method != null) break;
            }
        }
        if (method == null || "private".equals(privilege)) return false;
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] notes = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation note : notes[i]) {
                if (note instanceof BridgeContext) {
                    args[i] = (IBridgeContext) () -> webView;
                } else if (note instanceof BridgeParam) {
                    String name = ((BridgeParam) note).value();
                    if (name.equals("__all_params__")) args[i] = params;
                    else if (types[i] == String.class) args[i] = params.optString(name);
                    else if (types[i] == int.class) args[i] = params.optInt(name);
                    else if (types[i] == boolean.class) args[i] = params.optBoolean(name);
                    else args[i] = params.opt(name);
                }
            }
        }
        method.setAccessible(true);
        method.invoke(target, args);
        return true;
    }
}
