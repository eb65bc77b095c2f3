/*
 * Runs a scratch-card screen. onCreate reads the "type" and "adInfo" extras and requests a card
 * from GuaGuaKaServiceBackend; bindCardInstance then fills in the reward texts and a six-cell grid
 * of winning-coin and grayed icons. Two ScratchImageView areas report reveals, and tryStartLottery
 * posts the card token for a draw only once tutorialOneShown, tutorialTwoShown and cardInstance
 * are all set. The draw result passes through an optional interstitial ad before a win dialog with
 * a rotating effect, and that dialog's button closes the screen. First-visit finger guides are
 * skipped once MMKV flags record earlier reveals, and leaving before both areas are revealed shows
 * the guides again with an exit dialog.
 */
package com.obbevel.mygold;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.chat.SoundPlayer;
import com.obbevel.mygold.service.GuaGuaKaServiceBackend;
import com.obbevel.mygold.ui.ScratchImageView;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.kongzue.dialog.v3.CustomDialog;
import retrofit2.Call;
import retrofit2.Response;

public class GuaGuaKaActivity extends BaseActivity {

    /**
     * Kept so onDestroy can cancel the card request and the draw request if they are still
     * pending.
     */
    public Call<GuaGuaKaServiceBackend.CardInstance> cardCall;
    public Call<GuaGuaKaServiceBackend.LotteryDrawRes> lotteryCall;

    /**
     * Both come from the launching intent's extras and are passed unchanged to getCardInstance.
     */
    public String cardType;
    public String adInfo;

    /**
     * Null until the card request succeeds; tryStartLottery and showWinAfterAd check it before
     * reading token or closeAd.
     */
    public GuaGuaKaServiceBackend.CardInstance cardInstance;

    /**
     * effectView is the backdrop shown behind the win dialog; rotateAnimator is built once in
     * onCreate, started by showWinDialog and cancelled by that dialog's button.
     */
    public View effectView;
    public ObjectAnimator rotateAnimator;
    // View ids of the cells that show the winning coin icon
    public Set<Integer> revealedCells = new HashSet<>();

    /**
     * Each is set once by its reveal listener and not cleared again here; together they decide
     * whether back and the left bar leave directly or show the exit dialog.
     */
    public boolean tutorialOneShown = false;
    public boolean tutorialTwoShown = false;

    /**
     * Skips the request when the activity is already finishing. A transport failure, a non-2xx
     * response or an empty body all show the same toast and close the screen, since nothing can be
     * scratched without a card.
     */
    public final void loadCardInstance() {
        if (isFinishing()) {
            return;
        }

        cardCall = NetworkHelper.getApiRetrofit()
                                .create(GuaGuaKaServiceBackend.class)
                                .getCardInstance(cardType, adInfo);

        cardCall.enqueue(new ActivityCallback<GuaGuaKaServiceBackend.CardInstance>(this) {
            @Override
            public void handleFailure(Call<GuaGuaKaServiceBackend.CardInstance> call, Throwable t) {
                ToastUtils.showActivityToast(GuaGuaKaActivity.this, "网络异常，请重新打开卡片");
                finish();
            }

            @Override
            public void handleResponse(Call<GuaGuaKaServiceBackend.CardInstance> call, Response<GuaGuaKaServiceBackend.CardInstance> response) {
                GuaGuaKaServiceBackend.CardInstance data = response.body();
                if (response.isSuccessful() && data != null) {
                    bindCardInstance(data);
                } else {
                    ToastUtils.showActivityToast(GuaGuaKaActivity.this, "网络异常，请重新打开卡片");
                    finish();
                }
            }
        });
    }

    public final void bindCardInstance(GuaGuaKaServiceBackend.CardInstance c) {
        // Preloading starts as soon as the card arrives, well before showWinAfterAd shows the same
        // closeAd after the draw.
        cardInstance = c;

        if (cardInstance != null && !Strings.isNullOrEmpty(cardInstance.closeAd)) {
            InterstitialAdManager.preload(this, cardInstance.closeAd);
        }

        ((TextView) findViewById(R.id.fr_new_scratch_amount)).setText(c.rewardText);
        ((TextView) findViewById(R.id.vw_scratch_bonus_amount)).setText(c.secondRewardText);
        ((TextView) findViewById(R.id.vw_scratch_bonus_unit)).setText(c.secondRewardText2);

        // The amount is divided by 100 and shown with at most two decimals: rmb 1250 gives "12.5元"
        // and rmb 7 gives "0.07元".
        DecimalFormat formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(2);
        ((TextView) this.findViewById(R.id.tv_money_number)).setText(formatter.format((double) c.rmb / 100) + "元");
        ((TextView) this.findViewById(R.id.tv_coin_number)).setText(Integer.toString(c.gold));

        // Twelve entries, each of the six non-winning icons twice; after shuffling, the first 6 -
        // iconCount are taken, so one non-winning icon can appear in two cells.
        Integer[] guaResIds = {R.mipmap.gua1, R.mipmap.gua2, R.mipmap.gua3,
                               R.mipmap.gua4, R.mipmap.gua5, R.mipmap.gua6,
                               R.mipmap.gua1, R.mipmap.gua2, R.mipmap.gua3,
                               R.mipmap.gua4, R.mipmap.gua5, R.mipmap.gua6};
        List<Integer> noCoinImages = new ArrayList<>();
        Collections.addAll(noCoinImages, guaResIds);
        Collections.shuffle(noCoinImages);

        // iconCount winning coins, the remaining cells get random non-winning icons
        List<Integer> resourceIds = new ArrayList<>();
        for (int i = 0; i < c.iconCount; i++) {
            resourceIds.add(R.drawable.wincoins);
        }
        // For iconCount from 0 to 6 the list ends with exactly six entries. For example, iconCount
        // 2 gives two coins plus four non-winning icons, and the final shuffle moves the coins to
        // random cells.
        for (int i = 0; i < 6 - c.iconCount; i++) {
            resourceIds.add(noCoinImages.get(i));
        }
        Collections.shuffle(resourceIds);

        int[] openCellViewIds = {R.id.vw_scratch_game_cells_1_1,
                                 R.id.vw_scratch_game_cells_1_2,
                                 R.id.vw_scratch_game_cells_1_3,
                                 R.id.vw_scratch_game_cells_2_1,
                                 R.id.vw_scratch_game_cells_2_2,
                                 R.id.vw_scratch_game_cells_2_3};

        // Saturation 0 makes the filter grayscale; only non-winning cells get it, so coin cells
        // keep their color.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);

        for (int i = 0; i < 6; i++) {
            ImageView cellImageView = findViewById(openCellViewIds[i]);

            int resourceIdAt = resourceIds.get(i);
            cellImageView.setImageResource(resourceIdAt);

            // Coin cells are recorded by view id and skipped before the filter is set.
            if (resourceIdAt == R.drawable.wincoins) {
                revealedCells.add(openCellViewIds[i]);
                continue;
            }
            cellImageView.setColorFilter(colorMatrixColorFilter);
        }

        // Called last so a draw can start here if both areas were scratched before the card
        // arrived.
        tryStartLottery();
    }

    // Draws the lottery once both cards have been scratched open
    public final void tryStartLottery() {
        // The draw is requested only once both scratch areas are revealed and the card has loaded.
        // Each reveal handler and bindCardInstance call this, so whichever finishes last triggers
        // the request. If the card has not loaded yet, nothing is requested until it binds.
        if (tutorialOneShown && tutorialTwoShown && cardInstance != null) {
            // The draw request carries only the token of the loaded card.
            GuaGuaKaServiceBackend.LotteryDrawReq body = new GuaGuaKaServiceBackend.LotteryDrawReq();
            body.token = cardInstance.token;
            lotteryCall = NetworkHelper.getApiRetrofit()
                                       .create(GuaGuaKaServiceBackend.class)
                                       .lotteryDraw(body);

            lotteryCall.enqueue(new ActivityCallback<GuaGuaKaServiceBackend.LotteryDrawRes>(this) {
                private void showWinResult(GuaGuaKaServiceBackend.LotteryDrawRes data) {
                    GuaGuaKaActivity.this.showWinAfterAd(data);
                }

                @Override
                public void handleFailure(Call<GuaGuaKaServiceBackend.LotteryDrawRes> call, Throwable t) {
                    // A failed draw closes the screen in the same way as a failed card load.
                    ToastUtils.showActivityToast(GuaGuaKaActivity.this, "网络异常，请重新打开卡片");
                    finish();
                }

                @Override
                public void handleResponse(Call<GuaGuaKaServiceBackend.LotteryDrawRes> call, Response<GuaGuaKaServiceBackend.LotteryDrawRes> response) {
                    GuaGuaKaServiceBackend.LotteryDrawRes data = response.body();
                    if (response.isSuccessful() && data != null) {
                        // Posting to the decor view's queue runs showWinAfterAd in a later UI pass
                        // instead of inside the callback.
                        getWindow().getDecorView().post(() -> showWinResult(data));
                    } else {
                        ToastUtils.showActivityToast(GuaGuaKaActivity.this, "网络异常，请重新打开卡片");
                        finish();
                    }
                }
            });
        }
    }

    public final void showTutorialOneIfNeeded() {
        showTutorialOneGuide(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set while the base class creates
        // itself.
        this.permissionInitEnabled = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guaguaka);

        cardType = getIntent().getStringExtra("type");
        adInfo = getIntent().getStringExtra("adInfo");

        // The card request and the first guide start together; the guide does not wait for the
        // card to load.
        loadCardInstance();
        showTutorialOneIfNeeded();

        // The first touch on the overlay hides every guide view and then the overlay itself;
        // returning false leaves the touch unconsumed.
        findViewById(R.id.fl_top_view).setOnTouchListener((view, motionEvent) -> {
            hideTutorialViews();
            hideBonusViews();
            view.setVisibility(View.GONE);
            return false;
        });

        findViewById(R.id.action_bar_left_image_view).setOnClickListener(this::onLeftBarClick);
        findViewById(R.id.action_bar_right_image_view).setOnClickListener(this::onRightBarClick);

        ScratchImageView scratchImageViewTutorial = findViewById(R.id.vw_scratch_game_tutorial);
        ScratchImageView scratchImageViewBonus = findViewById(R.id.vw_scratch_bonus);

        // Each area reports its reveal to a separate handler, which sets its own flag and then
        // tries the draw.
        scratchImageViewTutorial.setRevealListener(this::onTutorialRevealed);

        scratchImageViewBonus.setRevealListener(this::onBonusRevealed);

        effectView = findViewById(R.id.effect);
        // One full turn every 3000 ms, with a linear interpolator for constant speed. The INFINITE
        // repeat count set after 9999 is the one kept, so the effect spins until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(effectView, "rotation", 0.0f, 360.0f);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatCount(9999);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Before both areas are revealed, the left bar shows the exit dialog instead of closing the
     * screen.
     */
    private void onLeftBarClick(View view) {
        if (tutorialOneShown && tutorialTwoShown) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }
        showExitDialog();
    }

    private void onRightBarClick(View view) {
        showWelcomeDialog();
    }

    /**
     * The flag check turns repeated reveal callbacks into no-ops. While the bonus area is still
     * hidden, the second guide is scheduled 1000 ms later and showCard1Guide is stored, so the
     * first guide is skipped on later openings.
     */
    private void onTutorialRevealed(ScratchImageView scratchImageView) {
        if (!tutorialOneShown) {
            tutorialOneShown = true;
            if (!tutorialTwoShown) {
                getWindow().getDecorView().postDelayed(this::showTutorialTwoIfNeeded, 1000L);
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt("showCard1Guide", 1).commit();
            }
            tryStartLottery();
        }
    }

    /**
     * Storing showCard2Guide makes showTutorialTwoGuide skip its guide on later openings.
     */
    private void onBonusRevealed(ScratchImageView scratchImageView) {
        if (!tutorialTwoShown) {
            tutorialTwoShown = true;
            MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt("showCard2Guide", 1).commit();
            tryStartLottery();
        }
    }

    /**
     * Hides the pieces that showTutorialOneGuide made visible; fl_top_view itself is hidden by its
     * touch listener.
     */
    public final void hideTutorialViews() {
        findViewById(R.id.view_bg).setVisibility(View.GONE);
        findViewById(R.id.vw_scratch_game_bonus_mask).setVisibility(View.GONE);
        findViewById(R.id.vw_scratch_game_tutorial_finger).setVisibility(View.GONE);
    }

    /**
     * Hides the pieces that showTutorialTwoGuide made visible.
     */
    public final void hideBonusViews() {
        findViewById(R.id.view_scratch_bg).setVisibility(View.GONE);
        findViewById(R.id.vw_scratch_bonus_tutorial_finger).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the scratch bitmaps are recycled and
        // super.onDestroy runs.
        if (cardCall != null) {
            cardCall.cancel();
        }
        Call<GuaGuaKaServiceBackend.LotteryDrawRes> lotteryCallRef = lotteryCall;
        if (lotteryCallRef != null) {
            lotteryCallRef.cancel();
        }

        ScratchImageView scratchImageViewTutorial = findViewById(R.id.vw_scratch_game_tutorial);
        ScratchImageView scratchImageViewBonus = findViewById(R.id.vw_scratch_bonus);

        scratchImageViewTutorial.recycleBitmap();
        scratchImageViewBonus.recycleBitmap();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While either area is unrevealed, back shows the exit dialog and is consumed by returning
        // true. Other keys, and back after both reveals, get the default handling. Any exception
        // is printed and the key is reported as handled.
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (tutorialOneShown && tutorialTwoShown) {
                    return super.onKeyDown(keyCode, event);
                }
                showExitDialog();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * With showInBack true both checks are skipped, so the exit dialog can show this guide again
     * even after the stored flag is set.
     */
    public final void showTutorialOneGuide(boolean showInBack) {
        if (!showInBack) {
            if (tutorialOneShown) {
                return;
            }
            if (MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("showCard1Guide", 0) != 0) {
                return;
            }
        }

        findViewById(R.id.fl_top_view).setVisibility(View.VISIBLE);
        findViewById(R.id.view_bg).setVisibility(View.VISIBLE);
        findViewById(R.id.vw_scratch_game_bonus_mask).setVisibility(View.VISIBLE);
        findViewById(R.id.vw_scratch_game_tutorial).setVisibility(View.VISIBLE);

        View fingerView = findViewById(R.id.vw_scratch_game_tutorial_finger);
        fingerView.setVisibility(View.VISIBLE);

        // The finger slides from its current translationX to 300 px. A repeat count of 10 means 11
        // passes, and the set's 2000 ms duration applies to each, about 22 s in all. Because the
        // start is read at call time, a second call begins wherever the finger currently sits.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(fingerView, "translationX", fingerView.getTranslationX(), 300.0f);
        ((ValueAnimator) translationAnimator).setRepeatCount(10);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimator);
        animatorSet.setDuration(2000);
        animatorSet.start();
    }

    public final void showTutorialTwoIfNeeded() {
        showTutorialTwoGuide(false);
    }

    /**
     * Same pattern as showTutorialOneGuide, for the bonus area and its stored flag showCard2Guide.
     */
    public final void showTutorialTwoGuide(boolean showInBack) {
        if (!showInBack) {
            if (tutorialTwoShown) {
                return;
            }
            if (MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("showCard2Guide", 0) != 0) {
                return;
            }
        }

        findViewById(R.id.fl_top_view).setVisibility(View.VISIBLE);
        findViewById(R.id.view_scratch_bg).setVisibility(View.VISIBLE);

        View fingerView = findViewById(R.id.vw_scratch_bonus_tutorial_finger);
        fingerView.setVisibility(View.VISIBLE);

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(fingerView, "translationX", fingerView.getTranslationX(), 300.0f);
        ((ValueAnimator) translationAnimator).setRepeatCount(10);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimator);
        animatorSet.setDuration(2000);
        animatorSet.start();
    }

    /**
     * The welcome dialog's single button only dismisses it.
     */
    public final void showWelcomeDialog() {
        CustomDialog.show(this, R.layout.dialog_welcome_scratcher_flow, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View dialogView) {
                dialogView.findViewById(R.id.dlg_welcome_scratcher_flow_play_now).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });
            }
        });
    }

    /**
     * CycleInterpolator swings the 0-to-10 px diagonal move back and forth around the start point
     * count times within 2000 ms; count 4 gives four swings of 500 ms each.
     */
    public Animation shakeAnimation(int count) {
        Animation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 10.0f);
        translateAnimation.setInterpolator(new CycleInterpolator(count));
        translateAnimation.setDuration(2000);
        return translateAnimation;
    }

    public final void showWinDialog(GuaGuaKaServiceBackend.LotteryDrawRes data) {
        // The sound and effect are skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        SoundPlayer.playGoldIgnoringMute(this, true);

        // The effect is made square from its current height; a height of 600 gives 600×600, and a
        // view not yet laid out reports 0.
        ViewGroup.LayoutParams layoutParams = effectView.getLayoutParams();
        int effectHeight = effectView.getHeight();
        layoutParams.width = effectHeight;
        layoutParams.height = effectHeight;

        effectView.setLayoutParams(layoutParams);
        effectView.setVisibility(View.VISIBLE);
        rotateAnimator.start();

        CustomDialog.show(this, R.layout.dialog_scratcher_win, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View dialogView) {
                ((TextView) dialogView.findViewById(R.id.dlg_welcome_scratcher_flow_title)).setText(data.title);
                ((TextView) dialogView.findViewById(R.id.dlg_welcome_scratcher_flow_steps)).setText(data.message);
                // Stops the rotation and hides the effect before dismissing the dialog and closing
                // the screen.
                dialogView.findViewById(R.id.dlg_welcome_scratcher_flow_play_now).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        effectView.setVisibility(View.INVISIBLE);
                        rotateAnimator.cancel();
                        dialog.doDismiss();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Returns early if the activity is finishing or no card is bound. With a closeAd, the win
     * dialog appears only when the ad's onClose fires, and onLoaded and onShow do nothing; without
     * one, the dialog shows at once.
     */
    public final void showWinAfterAd(GuaGuaKaServiceBackend.LotteryDrawRes data) {
        if (isFinishing() || cardInstance == null) {
            return;
        }

        if (!Strings.isNullOrEmpty(cardInstance.closeAd)) {
            InterstitialAdManager.showAd(this, "ggk", cardInstance.closeAd, new InterstitialAdManager.InterstitialAdCallback() {

                @Override
                public void onLoaded(boolean success) {

                }

                @Override
                public void onMessage(String message) {
                    InterstitialAdManager.InterstitialAdCallback.super.onMessage(message);
                }

                @Override
                public void onClose() {
                    GuaGuaKaActivity.this.showWinDialog(data);
                }

                @Override
                public void onShow(String creativeIds) {

                }
            });

        } else {
            showWinDialog(data);
        }
    }

    /**
     * Re-shows the guide for each unrevealed area, ignoring the stored flags. It then opens a
     * dialog whose button only dismisses it, so the screen stays open.
     */
    public final void showExitDialog() {
        if (!tutorialOneShown) {
            showTutorialOneGuide(true);
        }
        if (!tutorialTwoShown) {
            showTutorialTwoGuide(true);
        }
        CustomDialog.show(this, R.layout.dialog_scratcher_stop_exit, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View dialogView) {
                dialogView.findViewById(R.id.dlg_welcome_scratcher_flow_play_now).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });
            }
        });
    }
}
