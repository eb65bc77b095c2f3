/*
 * Robolectric tests of H5Launcher.openUrlByType, whose type string picks the route. "1" hands the
 * url to the host's scheme callback and reports events, while "0" opens it through the registered
 * H5 service with host info attached. The callbacks and the service are process-wide, so tearDown
 * clears them all.
 */
package cjpay.h5;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.pay.core.AppConfig;
import app.pay.core.CJPayCallBackCenter;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class H5LauncherTest {

    /**
     * Shared log of host callbacks and events, in the order they arrive.
     */
    private final List<String> calls = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        CJPayCallBackCenter center = CJPayCallBackCenter.getInstance();
        center.setEventCallback(null);
        center.setOpenSchemeWithContextCallback(null);
        CJPayServiceManager.getInstance().registerIService(ICJPayH5Service.class, null);
    }

    @Test
    public void schemeGoesToTheHostAndIsReported() {
        CJPayCallBackCenter center = CJPayCallBackCenter.getInstance();
        center.setOpenSchemeWithContextCallback((ctx, url) -> calls.add("open " + url));
        center.setEventCallback((name, params) -> {
            // optInt's -1 default keeps a missing is_register distinct from the expected 0.
            calls.add(name + " " + params.optInt("is_register", -1));
            return Unit.INSTANCE;
        });

        H5Launcher.openUrlByType(context, "1", "app://wallet", null);

        // The scheme is opened first, then the event is reported twice, each time with is_register
        // 0.
        assertEquals("[open app://wallet, wallet_rd_open_scheme 0, wallet_rd_open_scheme 0]", calls.toString());
    }

    @Test
    public void inlinePageGoesToTheH5ServiceWithTheHostInfo() {
        List<H5ParamBuilder> opened = new ArrayList<>();
        // Collects each H5ParamBuilder the launcher sends, in place of opening a page.
        CJPayServiceManager.getInstance().registerIService(ICJPayH5Service.class, opened::add);
        AppConfig host = new AppConfig();
        host.aid = "13";

        H5Launcher.openUrlByType(context, "0", "https://pay.example/h5", host);

        assertEquals("https://pay.example/h5", opened.get(0).url);
        JSONObject hostInfo = opened.get(0).hostInfo;
        // The host's aid from AppConfig reaches the service inside hostInfo.
        assertEquals("13", hostInfo.optString("aid"));
    }
}
