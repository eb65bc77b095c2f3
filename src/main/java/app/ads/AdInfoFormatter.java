package app.ads;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.google.common.base.Strings;

/**
 * Builds the one-line ad info that reports and ad records carry: type|codeId|ecpm, or
 * type|codeId|error:code:message for a failure.
 */
public class AdInfoFormatter {
    public static String format(MediationAdEcpmInfo info, String adType, String codeId) {
        String ecpm = info != null ? Strings.nullToEmpty(info.getEcpm()) : "";
        return Strings.nullToEmpty(adType) + "|" + Strings.nullToEmpty(codeId) + "|" + ecpm;
    }

    public static String formatInfo(MediationAdEcpmInfo info, String adType, String codeId) {
        return format(info, adType, codeId);
    }

    public static String formatError(String code, String message, String adType, String codeId) {
        return Strings.nullToEmpty(adType) + "|" + Strings.nullToEmpty(codeId) + "|error:" + Strings.nullToEmpty(code) + ":" + Strings.nullToEmpty(message);
    }
}
