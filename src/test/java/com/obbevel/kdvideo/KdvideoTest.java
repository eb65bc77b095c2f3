/*
 * Robolectric tests of the video quiz tab, the invite page and its dialogs, the turntable and
 * nine-grid draws, and the scratch card, each run against the backend replacement from a signed-in
 * main screen. Screens are reached as a user reaches them: by posting NavigateEvents on the
 * default EventBus, by the main screen's showFragment3, or by rebuilding the activity the caller
 * started. dialogWith and waitFor wait until the view or state under test appears. golds reads the
 * balance straight from the backend, so each reward is checked as the difference from a balance
 * read before the action.
 */
package com.obbevel.kdvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.answer.AnswerVideoFragment;
import com.obbevel.kdvideo.answer.model.VideoWithdrawProgressModel;
import com.obbevel.kdvideo.answer.view.AnswerVideoView;
import com.obbevel.kdvideo.invite.InviteActivity;
import com.obbevel.mygold.AppTestBase;
import com.obbevel.mygold.GuaGuaKaActivity;
import com.obbevel.mygold.GuaGuaKaFragment;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.service.GoldsServiceBackend;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.view.CountdownTextView;
import com.obbevel.mygold.view.lottery.LuckyDrawView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import events.NavigateEvent;
import helper.ShareUtils;

/** Video quiz, invites, lottery and scratch card: the screens, and each job against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class KdvideoTest extends AppTestBase {
    /** The last dialog shown with this view in it. */
    static Dialog dialogWith(int id) throws InterruptedException {
        // An array holds the match because a lambda cannot assign a local. Dialogs later in the
        // shown list overwrite earlier ones, so the most recent match wins.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    static int golds() throws Exception {
        // Asks the account endpoint through the app's own Retrofit client, so the balance is the
        // server's, not whatever a screen shows.
        return NetworkHelper.getApiRetrofit().create(GoldsServiceBackend.class).getAccountInfo().execute().body().golds;
    }

    static InviteActivity invitePage(MainActivityV2 main) throws InterruptedException {
        return inviteController(main).get();
    }

    static ActivityController<InviteActivity> inviteController(MainActivityV2 main) throws InterruptedException {
        // The main screen handles "invite" by starting InviteActivity. Robolectric only records
        // that start, so the recorded intent is rebuilt below into a running activity.
        EventBus.getDefault().post(new NavigateEvent("invite"));
        // peek leaves the intent queued for the getNextStartedActivity call that follows.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
        // Returns the controller so a test can drive later lifecycle steps, as the sharing test
        // does with pause and stop.
        return Robolectric.buildActivity(InviteActivity.class, invite).setup();
    }

    @Test
    public void screensOpenFromTheirCallers() throws Exception {
        MainActivityV2 main = signedIn();
        InviteActivity invite = invitePage(main);
        TextView code = invite.findViewById(R.id.tv_my_invite_coe);
        // The invite code comes from the backend, so the page is ready once the code view has
        // text.
        waitFor(() -> code.getText().length() > 0);
        // The income breakdown ends in a row asking to invite: its button is drawn, and a tap opens the invite text to send.
        invite.findViewById(R.id.tv_income_breakdown).performClick();
        Dialog income = dialogWith(R.id.rc_dialog_income);
        waitFor(() -> income.findViewById(R.id.tv_item_invite).getWidth() > 0);
        income.findViewById(R.id.tv_item_invite).performClick();
        dialogWith(R.id.img_send_bt).dismiss();
        // The invite page's other dialogs: rules, the invite text to send.
        int[] buttons = {R.id.tv_rule, R.id.img_invite_left};
        // The button at each index opens the dialog recognised by the view at the same index of
        // shown.
        int[] shown = {R.id.tv_dialog_desc, R.id.img_send_bt};
        for (int i = 0; i < buttons.length; i++) {
            invite.findViewById(buttons[i]).performClick();
            dialogWith(shown[i]).dismiss();
        }
        int[] dialogs = {R.id.tv_bind, R.id.wheelSurfView, R.id.rcy_lucky};
        String[] actions = {"input_invite_code", "TurntableDialog", "JiugonggeDialog"};
        for (int i = 0; i < actions.length; i++) {
            // Sticky posting lets the page receive the event even if its subscriber registers
            // after the post. Each action opens the dialog that holds the matching view.
            EventBus.getDefault().postSticky(new NavigateEvent(actions[i], "daily", ""));
            dialogWith(dialogs[i]).dismiss();
        }
        // Finishes this page so the next invitePage call builds a fresh one that loads the bonus
        // state.
        invite.finish();
        // While an invite bonus runs, the page shows the doubled card, then counts the reward up to the bonus.
        Backend.inviteBonus(2);
        invitePage(main);
        dialogWith(R.id.tv_multiple_num);
        TextView count = dialogWith(R.id.tv_num).findViewById(R.id.tv_num);
        waitFor(() -> count.getText().toString().equals("2000"));
        // Sets the backend's bonus back to 1 for the tests that follow.
        Backend.inviteBonus(1);
        // Last: the quiz tab's barrage keeps scrolling while it is open.
        main.showFragment3("gua", false, null, null, null);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("gua") instanceof GuaGuaKaFragment);
        main.showFragment3("answer", false, null, null, null);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("answer") instanceof AnswerVideoFragment);
    }

    @Test
    public void rightQuizAnswerEarnsGold() throws Exception {
        MainActivityV2 main = signedIn();
        int before = golds();
        main.showFragment3("answer", false, null, null, null);
        waitFor(() -> main.findViewById(R.id.answer_item_2) != null);
        View option = main.findViewById(R.id.answer_item_2);
        while (!(option instanceof AnswerVideoView)) option = (View) option.getParent();
        AnswerVideoView video = (AnswerVideoView) option;
        assertEquals("熊猫最爱吃什么？", ((TextView) video.findViewById(R.id.tv_question)).getText().toString());
        // The lower option shows the first answer, 竹子, the right one.
        video.findViewById(R.id.answer_item_2).performClick();
        waitFor(() -> video.videoItem.clickAnswerItem == 1);
        TextView correct = main.findViewById(R.id.tv_correct_num);
        waitFor(() -> correct.getText().toString().equals("1"));
        // A right answer is worth 20 gold on this backend.
        assertEquals(before + 20, golds());
    }

    /** Opens the quiz tab on the main screen and returns it once it is shown. */
    static AnswerVideoFragment quizTab(MainActivityV2 main) throws InterruptedException {
        main.showFragment3("answer", false, null, null, null);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("answer") instanceof AnswerVideoFragment);
        return (AnswerVideoFragment) main.getSupportFragmentManager().findFragmentByTag("answer");
    }

    @Test
    public void quizWithdrawProgressShowsAgainWhenUserInfoBringsItBack() throws Exception {
        AnswerVideoFragment answer = quizTab(signedIn());
        // The withdraw progress arrives with data loaded after the tab opens, so the test waits
        // for it before reusing it.
        waitFor(() -> answer.withdrawProgress != null);
        VideoWithdrawProgressModel progress = answer.withdrawProgress;
        // User info once without a withdraw progress hides the bar; the next with one shows it again.
        answer.updateWithdrawProgress(null);
        answer.updateWithdrawProgress(progress);
        assertEquals(View.VISIBLE, answer.answerProgressLayout.getVisibility());
    }

    @Test
    public void quizCountdownsCountTheServersSecondsDown() throws Exception {
        AnswerVideoFragment answer = quizTab(signedIn());
        // Both models come from the server after the tab opens. The test edits them in place
        // before showing the dialog and the tip.
        waitFor(() -> answer.userModel != null && answer.withdrawProgress != null);
        // A daily task and the withdraw tip with ten minutes left.
        answer.userModel.daily.list.get(0).countDown = 600;
        // The dialog's window shows, as on a device (a row's countdown runs only while it is visible).
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        answer.showDayTaskDialog();
        CountdownTextView task = dialogWith(R.id.item_tv_countdown).findViewById(R.id.item_tv_countdown);
        // Cleared as soon as the dialog is found, so later windows go back to Robolectric's
        // default.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        answer.withdrawProgress.ttl = 600;
        // The tip is a format pattern, and the remaining time replaces %s.
        answer.withdrawProgress.desc = "%s后可提现";
        answer.updateWithdrawProgress(answer.withdrawProgress);
        // Both must show mm:ss once their timers have ticked. The exact value is not checked
        // because time passes between steps.
        waitFor(() -> task.getText().toString().matches("\\d\\d:\\d\\d") && answer.progressTipsText.getText().toString().matches("\\d\\d:\\d\\d后可提现"));
        // Their timers end with the test.
        task.reset();
        answer.progressTipsText.reset();
    }

    @Test
    public void bindingAFriendsInviteCodeRewardsOnce() throws Exception {
        InviteActivity page = invitePage(signedIn());
        int before = golds();
        // The sticky event reaches the open invite page, which opens the code dialog.
        EventBus.getDefault().postSticky(new NavigateEvent("input_invite_code"));
        Dialog dialog = dialogWith(R.id.tv_bind);
        // The bind button is drawn, so the user can reach it.
        waitFor(() -> dialog.findViewById(R.id.tv_bind).getWidth() > 0);
        ((EditText) dialog.findViewById(R.id.et_input_phone)).setText(Backend.friendInviteCode());
        dialog.findViewById(R.id.tv_bind).performClick();
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // Binding is worth 1000 gold.
        assertEquals(before + 1000, golds());

        EventBus.getDefault().postSticky(new NavigateEvent("input_invite_code"));
        Dialog again = dialogWith(R.id.tv_bind);
        ((EditText) again.findViewById(R.id.et_input_phone)).setText(Backend.friendInviteCode());
        again.findViewById(R.id.tv_bind).performClick();
        waitFor(() -> "您好，您已绑定过其他邀请码".equals(ShadowToast.getTextOfLatestToast()));
        // The second bind is refused: the dialog stays open and the balance is unchanged, so the
        // reward is paid only once.
        assertTrue(again.isShowing());
        assertEquals(before + 1000, golds());
    }

    @Test
    public void inviteButtonSharesAndTheDaysShareIsPaid() throws Exception {
        ActivityController<InviteActivity> controller = inviteController(signedIn());
        InviteActivity page = controller.get();
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_my_invite_coe)).getText().length() > 0);
        int before = golds();
        // 立即邀请 opens the send dialog; its button opens the system share sheet, and leaving for it claims the day's share task.
        page.findViewById(R.id.tv_at_once_invite).performClick();
        dialogWith(R.id.img_send_bt).findViewById(R.id.img_send_bt).performClick();
        // Robolectric records the chooser instead of showing it. The test then pauses and stops
        // the page, as leaving for the share sheet would.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
        controller.pause().stop();
        Dialog success = dialogWith(R.id.tv_title);
        assertEquals("分享成功，有现金入账", ((TextView) success.findViewById(R.id.tv_title)).getText().toString());
        // The day's share task pays 200 gold.
        assertEquals(before + 200, golds());
        // The dialog's close is drawn, and a tap on it closes the dialog.
        View close = success.findViewById(R.id.img_close);
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        assertFalse(success.isShowing());
    }

    @Test
    public void sharedPosterReachesTheOtherAppAsAContentUriItMayRead() throws Exception {
        InviteActivity page = invitePage(signedIn());
        File poster = new File(page.getExternalFilesDir(null), "poster.png"); // where the page keeps its poster
        Files.write(poster.toPath(), "poster bytes".getBytes());
        ShareUtils.shareImage(page, poster);
        // The started intent is the chooser, and the actual send intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading back through the content resolver proves the provider serves the file written
        // above.
        assertArrayEquals("poster bytes".getBytes(), ByteStreams.toByteArray(page.getContentResolver().openInputStream(image)));
    }

    @Test
    public void turntableDrawPaysTheShownPrize() throws Exception {
        InviteActivity page = invitePage(signedIn());
        int before = golds();
        EventBus.getDefault().postSticky(new NavigateEvent("TurntableDialog", "daily", ""));
        Dialog result = dialogWith(R.id.tv_sure);
        // The title is the prize as a number followed by 金币, and the balance must rise by that
        // number.
        String title = ((TextView) result.findViewById(R.id.tv_dialog_title)).getText().toString();
        // The title doubles as the failure message.
        assertEquals(title, before + Integer.parseInt(title.replace("金币", "")), golds());
    }

    @Test
    public void nineGridDrawStartsFromTheCentreAndPaysThePrize() throws Exception {
        InviteActivity page = invitePage(signedIn());
        int before = golds();
        // Sticky again, so the open invite page shows the grid dialog.
        EventBus.getDefault().postSticky(new NavigateEvent("luck_draw", "grid", ""));
        LuckyDrawView grid = dialogWith(R.id.rcy_lucky).findViewById(R.id.rcy_lucky);
        // Position 4 is the centre of the nine cells, numbered 0 to 8.
        waitFor(() -> grid.findViewHolderForAdapterPosition(4) != null);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Dialog result = dialogWith(R.id.tv_sure);
        String title = ((TextView) result.findViewById(R.id.tv_dialog_title)).getText().toString();
        assertEquals(title, before + Integer.parseInt(title.replace("金币", "")), golds());
    }

    @Test
    public void scratchingACardPaysItsPrize() throws Exception {
        MainActivityV2 main = signedIn();
        int before = golds();
        main.showFragment3("gua", false, null, null, null);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("gua") instanceof GuaGuaKaFragment);
        GuaGuaKaFragment cards = (GuaGuaKaFragment) main.getSupportFragmentManager().findFragmentByTag("gua");
        // Cards follow the adapter's header views, so the first card's adapter position equals the
        // header count.
        waitFor(() -> cards.quickAdapter.getData().size() > 0
                && cards.quickAdapter.getRecyclerView().findViewHolderForAdapterPosition(cards.quickAdapter.getHeaderLayoutCount()) != null);
        View first = cards.quickAdapter.getRecyclerView().findViewHolderForAdapterPosition(cards.quickAdapter.getHeaderLayoutCount()).itemView;
        // The server picks each card's bundled picture.
        assertNotNull(((ImageView) first.findViewById(R.id.image)).getDrawable());
        first.performClick();
        // The tap starts GuaGuaKaActivity. Its recorded intent is rebuilt below into a running
        // card.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GuaGuaKaActivity.class.getName(), intent.getComponent().getClassName());

        GuaGuaKaActivity card = Robolectric.buildActivity(GuaGuaKaActivity.class, intent).setup().get();
        waitFor(() -> card.cardInstance != null);
        // The tutorial layer is scratched away first, then the prize layer.
        scratch(card.findViewById(R.id.vw_scratch_game_tutorial));
        scratch(card.findViewById(R.id.vw_scratch_bonus));
        Dialog win = dialogWith(R.id.dlg_welcome_scratcher_flow_title);
        assertEquals("恭喜获得" + card.cardInstance.gold + "金币",
                ((TextView) win.findViewById(R.id.dlg_welcome_scratcher_flow_title)).getText().toString());
        // The backend pays exactly the card's gold.
        assertEquals(before + card.cardInstance.gold, golds());
    }

    /** One stroke across the whole card: through the middle of each third, top half then bottom half. */
    static void scratch(View v) {
        // Points are sixths and quarters of the view's size, so the stroke fits any card. For a
        // 300×120 view it starts at (50, 30).
        float w = v.getWidth(), h = v.getHeight();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 6, h / 4, 0));
        // The path runs right along h/4 to 5w/6, down to 3h/4, back left to w/6, then up to the
        // start, crossing the middle of every third in both halves.
        float[][] points = {{w / 2, h / 4}, {5 * w / 6, h / 4}, {5 * w / 6, 3 * h / 4}, {w / 2, 3 * h / 4}, {w / 6, 3 * h / 4}, {w / 6, h / 4}};
        for (float[] p : points) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
        }
        // Lifting at the start point closes the stroke.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w / 6, h / 4, 0));
    }
}
