// Stand-in for the short-drama SDK's payment order (com.bytedance.sdk.djx.model.DJXOrder).
package com.bytedance.sdk.djx.model;

public class DJXOrder {
    public String orderId;
    public int status;

    @Override
    public String toString() {
        return "DJXOrder{orderId=" + orderId + ", status=" + status + "}";
    }
}
