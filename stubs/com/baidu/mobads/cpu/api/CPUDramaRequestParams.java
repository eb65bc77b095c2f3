// Stand-in for Baidu's drama request parameters (com.baidu.mobads.cpu.api.CPUDramaRequestParams).
package com.baidu.mobads.cpu.api;

public class CPUDramaRequestParams {
    public String appSid, subChannelId, customUserId;
    public CPUDramaDetailConfig detailConfig;

    public static class Builder {
        private final CPUDramaRequestParams p = new CPUDramaRequestParams();

        public Builder setAppSid(String v) { p.appSid = v; return this; }
        public Builder setSubChannelId(String v) { p.subChannelId = v; return this; }
        public Builder setCustomUserId(String v) { p.customUserId = v; return this; }
        public Builder setDetailConfig(CPUDramaDetailConfig v) { p.detailConfig = v; return this; }
        public CPUDramaRequestParams build() { return p; }
    }
}
