// Stand-in for the short-drama SDK's payment protocol (com.bytedance.sdk.djx.model.DJXProtocol).
package com.bytedance.sdk.djx.model;

public class DJXProtocol {
    public long id;
}
