package com.obbevel.mygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.AppServerBackend;
import com.obbevel.mygold.utils.NetworkHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The program's start under Robolectric, against the backend replacement on this machine. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static String url;

    @BeforeClass
    public static void startBackend() throws Exception {
        url = Backend.start();
        System.setProperty("backend.url", url);
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void configTabsComeFromTheServer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertSame(app, Application.get());
        assertEquals(url, NetworkHelper.getApiRetrofit().baseUrl().toString());

        AppServer.initConfig();
        waitFor(() -> AppServer.getCachedConfig() != null);

        List<String> names = new ArrayList<>();
        for (AppServerBackend.Config.ItemV2 tab : AppServer.getConfig(app).tabsV2) {
            names.add(tab.name);
        }
        assertEquals(List.of("剧场", "小说", "聊天", "我的"), names);
        assertTrue(AppServer.getConfig(app).tabsV2.get(0).isDefault);
    }
}
