/*
 * Formats ad details into pipe-separated strings for reports and logs, turning every null part
 * into an empty field so the number of fields stays fixed. format and formatInfo give the success
 * line, and formatError gives the failure line. logEcpm writes a related line to the ecpm log.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.google.common.base.Strings;
import com.obbevel.mygold.utils.Logger;

/**
 * Builds the one-line ad info that reports and ad records carry: type|codeId|ecpm, or
 * type|codeId|error:code:message for a failure.
 */
public class AdInfoFormatter {
    public static String format(MediationAdEcpmInfo info, String adType, String codeId) {
        // A null info leaves the eCPM field empty: format(null, "reward", "123") gives
        // reward|123|.
        String ecpm = info != null ? Strings.nullToEmpty(info.getEcpm()) : "";
        return Strings.nullToEmpty(adType) + "|" + Strings.nullToEmpty(codeId) + "|" + ecpm;
    }

    public static String formatInfo(MediationAdEcpmInfo info, String adType, String codeId) {
        return format(info, adType, codeId);
    }

    public static String formatError(String code, String message, String adType, String codeId) {
        return Strings.nullToEmpty(adType) + "|" + Strings.nullToEmpty(codeId) + "|error:" + Strings.nullToEmpty(code) + ":" + Strings.nullToEmpty(message);
    }

    /**
     * Logs one step of an ad (event 1 loaded, 2 shown, 3 clicked) with its eCPM and the price its
     * reader gives for the ad bound to it.
     */
    public static void logEcpm(MediationAdEcpmInfo info, int adType, int event, EcpmReader reader) {
        String ecpm = info != null ? Strings.nullToEmpty(info.getEcpm()) : "";
        // Without a reader, the last field is 0.
        Logger.logInfo("ecpm", adType + "|" + event + "|" + ecpm + "|" + (reader != null ? reader.getEcpm4() : 0));
    }
}
