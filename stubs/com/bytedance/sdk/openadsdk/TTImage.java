// Stand-in for the Pangle ads SDK: TTImage.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    /**
     * Always empty here; the SDK gives the image's URL.
     */
    public String getImageUrl() {
        return "";
    }
}
