// Stand-in for the content SDK's widget factory interface (com.bytedance.sdk.dp.IDPWidgetFactory).
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    interface Callback {
        void onError(int code, String msg);

        void onSuccess(IDPElement element);
    }

    IDPWidget createDraw(DPWidgetDrawParams params);

    IDPWidget createGrid(DPWidgetGridParams params);

    IDPWidget createNewsTabs(DPWidgetNewsParams params);

    IDPWidget create(DPWidgetUserProfileParam params);

    void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback);
}
