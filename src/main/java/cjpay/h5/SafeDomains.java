/*
 * Decides whether a URL may be loaded by checking its scheme and host against allowed domains. The
 * list is rebuilt on every call. It combines fixed suffixes, the trusted URL's host when that
 * switch is on, and a JSON array of extra domains read from settings. isSafeUrl accepts only http
 * or https and tests each entry with hostMatchesDomain.
 */
package cjpay.h5;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.pay.core.AppConfig;
import com.bytedance.sdk.empay.proguard.ui.JsonFactory;
import settings.CJPaySettingsManager;

public class SafeDomains {

    //返回给url加载的安全的domain
    public static List<String> getSafeDomains() {
        String secDomain = CJPaySettingsManager.getInstance().getString("galtanor_sec_domain");
        List<String> domains = new ArrayList<>();
        List<String> defaultDomains = new ArrayList<>();
        defaultDomains.add(".site-one.example");
        defaultDomains.add(".site-two.example");
        defaultDomains.add(".site-three.example");
        defaultDomains.add(".site-four.example");
        defaultDomains.add(".site-five.example");
        defaultDomains.add(".site-six.example");
        defaultDomains.add(".site-seven.example");
        defaultDomains.add(".site-eight.example");
        //开关打开时额外信任配置网址的域名
        if (JsonFactory.isTrustedUrlEnabled()) {
            try {
                // A missing or unparsable trusted URL is ignored. A URL without a host adds null,
                // which hostMatchesDomain rejects as empty.
                String host = Uri.parse(AppConfig.trustedUrl).getHost();
                defaultDomains.add(host);
            } catch (Exception e) {
            }
        }

        // Settings entries come first, then the defaults. If the JSON is malformed, only the
        // defaults are returned, even if some entries were read before the error.
        if (!TextUtils.isEmpty(secDomain)) {
            try {
                JSONArray array = new JSONArray(secDomain);
                for (int i = 0; i < array.length(); i++) {
                    domains.add(array.getString(i));
                }
                domains.addAll(defaultDomains);
                return domains;
            } catch (Exception e) {
            }
        }
        return defaultDomains;
    }

    public static boolean isSafeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String host = uri.getHost();
            String scheme = uri.getScheme();
            //要求域名，协议要匹配
            if ("http".equals(scheme) || "https".equals(scheme)) {
                if (host != null && getSafeDomains()!= null) {
                    for (String domain : getSafeDomains()) {
                        if (hostMatchesDomain(host, domain)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A leading dot means a suffix match: .a.example matches x.a.example but not a.example. A bare
     * domain matches itself or any subdomain: a.example matches a.example and x.a.example, but not
     * xa.example.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

}
