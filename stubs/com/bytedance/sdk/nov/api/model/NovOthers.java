// Stand-in for the novel SDK's extra callback info (com.bytedance.sdk.nov.api.model.NovOthers).
package com.bytedance.sdk.nov.api.model;

public class NovOthers {
}
