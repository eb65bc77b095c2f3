package com.obbevel.kdvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.obbevel.kdvideo.answer.AnswerVideoFragment;
import com.obbevel.kdvideo.invite.InviteActivity;
import com.obbevel.mygold.GuaGuaKaActivity;
import com.obbevel.mygold.GuaGuaKaFragment;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.service.AppServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.Backend;
import events.NavigateEvent;

/** Video quiz, invites, lottery and scratch card: the screens and their jobs against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class KdvideoTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("backend.url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    static Dialog dialogShown(Dialog before) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void screensOpen() throws Exception {
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        main.loginWithDevice();
        waitFor(AppServer::hasBaseLogged);
        main.showFragment3("answer", false, null, null, null);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("answer") instanceof AnswerVideoFragment);
        main.showFragment3("gua", false, null, null, null);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("gua") instanceof GuaGuaKaFragment);

        EventBus.getDefault().post(new NavigateEvent("invite"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class, invite).setup().get();

        Dialog d = ShadowDialog.getLatestDialog();
        for (String action : new String[]{"input_invite_code", "TurntableDialog", "JiugonggeDialog"}) {
            EventBus.getDefault().postSticky(new NavigateEvent(action, "daily", ""));
            d = dialogShown(d);
            System.out.println(action + " -> " + d);
            d.dismiss();
        }
        Robolectric.buildActivity(GuaGuaKaActivity.class, new Intent().putExtra("type", "gold")).setup();
    }
}
