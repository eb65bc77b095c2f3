// Stand-in for the short-drama SDK's error (com.bytedance.sdk.djx.model.DJXError).
package com.bytedance.sdk.djx.model;

public class DJXError {
    public int code;
    public String msg;
}
