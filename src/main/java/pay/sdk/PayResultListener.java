package pay.sdk;

/**
 * Result callback from a running pay task.
 */
public interface PayResultListener {
    /**
     * @param which 0:完成  1:错误  2:取消
     *
     */
    void onPayResult(int which, String err);
}
