// Stand-in for the short-drama SDK's extra callback info (com.bytedance.sdk.djx.model.DJXOthers).
package com.bytedance.sdk.djx.model;

public class DJXOthers {
}
