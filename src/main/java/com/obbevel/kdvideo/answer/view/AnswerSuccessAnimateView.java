/*
 * A reward overlay that flies two groups of icons, red packets and yuanbao, from source images
 * toward target points and then hides itself. bind fills the texts and, after the next layout,
 * places each visible group's icons at its source image and builds one animator set per icon. show
 * then fades and pops the container in; when that ends, startTimer starts one icon from each group
 * every 120 ms. The last icon of each group sets a done flag, and once both flags are set the
 * overlay hides and runs the stored end action once. bind must have been laid out before the show
 * animation ends, or startTimer finds no animators and ends the overlay at once.
 */
package com.obbevel.kdvideo.answer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.view.imageview.view.LoadImageView;
import com.obbevel.mygold.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import quiz.SessionManager;

import anim.AnimationUtils;

public class AnswerSuccessAnimateView extends FrameLayout implements DisposableHost {
    public ViewGroup container;
    public TextView moneyText;
    public TextView descText;
    public TextView yuanbaoText;
    public TextView yuanbaoDescText;
    public LinearLayout balanceLayout;
    public LinearLayout yuanbaoLayout;
    public FrameLayout moneyLayout;
    public AnimatorSet showAnimator;
    public LoadImageView redImage;
    public LoadImageView yuanbaoImage;
    public Runnable endAction;
    public Context context;
    /**
     * One animator set per icon, in the same order as redViews and yuanbaoViews. flyToTarget fills
     * these lists and cancelAnimators empties them.
     */
    public List<AnimatorSet> redAnimators = new ArrayList<>();
    public List<AnimatorSet> yuanbaoAnimators = new ArrayList<>();
    public List<LoadImageView> redViews;
    public List<LoadImageView> yuanbaoViews;
    public CompositeDisposable compositeDisposable;
    /**
     * These flags are set in startTimer: an empty group counts as done, so it never blocks
     * completion.
     */
    public boolean redAnimDone = false;
    public boolean yuanbaoAnimDone = false;
    /**
     * This is the index of the next icon to start in both groups. startTimer resets it to 0, and
     * each tick raises it until it reaches itemCount.
     */
    public int animIndex = 0;
    public Disposable timerDisposable;
    public int redWidth;
    public int redHeight;
    public int itemWidth, itemHeight;
    public int smallItemWidth, smallItemHeight;
    /**
     * Each group has this many icons. The constructor creates them all, adding 18 invisible
     * children to this layout on top of the inflated content.
     */
    public int itemCount = 9;

    public AnswerSuccessAnimateView(Context context) {
        this(context, null);
    }

    public AnswerSuccessAnimateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerSuccessAnimateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_answer_success_animate, this);
        container = view.findViewById(R.id.cl_red);
        moneyText = view.findViewById(R.id.tv_money);
        descText = view.findViewById(com.alralin.empay.R.id.tv_desc);
        balanceLayout = view.findViewById(R.id.ll_balance);
        yuanbaoLayout = view.findViewById(R.id.ll_yuanbao);
        yuanbaoText = view.findViewById(R.id.tv_yuanbao);
        yuanbaoDescText = view.findViewById(R.id.tv_yuanbao_desc);
        redImage = view.findViewById(R.id.img_red);

        // On the "ad" channel the source red image is resized to 110×134 dp and given icon_red_3.
        // Otherwise only the 55×67 dp size is recorded. redWidth is later used to centre the
        // flying icons over this image.
        if (TextUtils.equals("ad", DeviceInfoUtils.getChannel(getContext()))){
            redWidth = DisplayUtils.dip2px(110f);
            redHeight = DisplayUtils.dip2px(134f);
            ViewUtils.setSize(redImage, redWidth, redHeight);
            redImage.setOverrideSize(redWidth, redHeight).setImage(R.mipmap.icon_red_3);
        }else{
            redWidth = DisplayUtils.dip2px(55f);
            redHeight = DisplayUtils.dip2px(67f);
        }
        yuanbaoImage = view.findViewById(R.id.img_yuanbao);
        redViews = new ArrayList<>();
        yuanbaoViews = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            LoadImageView redView = createRedView();
            redViews.add(redView);

            LoadImageView yuanbaoView = createYuanbaoView();
            yuanbaoViews.add(yuanbaoView);
        }
    }

    public final LoadImageView createRedView() {
        LoadImageView imageView = new LoadImageView(context);
        imageView.setVisibility(View.INVISIBLE);
        // The size is worked out on the first call and reused for the rest. At density 2,
        // itemWidth is 100 px and itemHeight is 100*134/110 = 121 px, since integer division drops
        // the fraction.
        if (itemWidth == 0) {
            itemWidth = DisplayUtils.dip2px(50f);
            itemHeight = itemWidth * DisplayUtils.dip2px(67f) / DisplayUtils.dip2px(55f);
        }
        LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
        addView(imageView, layoutParams);

        int iconId = TextUtils.equals(DeviceInfoUtils.getChannel(getContext()), "ad") ? R.mipmap.icon_red_3 : R.mipmap.cash_red;
        imageView.setOverrideSize(itemWidth, itemHeight).setImage(iconId);
        return imageView;
    }

    public final LoadImageView createYuanbaoView() {
        LoadImageView imageView = new LoadImageView(context);
        imageView.setVisibility(View.INVISIBLE);
        // The size is computed once, like the red icons. At density 2 this gives 90 px wide and
        // 90*156/120 = 117 px high.
        if (smallItemWidth == 0) {
            smallItemWidth = DisplayUtils.dip2px(45f);
            smallItemHeight = smallItemWidth * DisplayUtils.dip2px(78f) / DisplayUtils.dip2px(60f);
        }
        LayoutParams layoutParams = new LayoutParams(smallItemWidth, smallItemHeight);
        addView(imageView, layoutParams);

        int iconId = R.mipmap.popup_icon_energy;
        imageView.setOverrideSize(smallItemWidth, smallItemHeight).setImage(iconId);
        return imageView;
    }

    public void bind(String money, String desc, int[] redLocation, String yuanbao, String yuanbaoDesc, int[] yuanbaoLocation, ResultCallback<Boolean> callback) {
        // With neither amount there is nothing to show, so the callback gets false and no layout
        // listener is added.
        if (TextUtils.isEmpty(money) && TextUtils.isEmpty(yuanbao)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(money)) {
            moneyText.setText(Html.fromHtml(money));
            balanceLayout.setVisibility(View.VISIBLE);
        } else {
            balanceLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(desc)) {
            descText.setText(Html.fromHtml(desc));
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(yuanbao)) {
            yuanbaoText.setText(Html.fromHtml(yuanbao));
            yuanbaoLayout.setVisibility(View.VISIBLE);
        } else {
            yuanbaoLayout.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(yuanbaoDesc)) {
            yuanbaoDescText.setText(Html.fromHtml(yuanbaoDesc));
            yuanbaoDescText.setVisibility(View.VISIBLE);
        } else {
            yuanbaoDescText.setVisibility(View.GONE);
        }
        // Positions are only known after layout, so the fly animations are built then
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                cancelAnimators();
                removeOnLayoutChangeListener(this);

                // A group is built only when its row is visible and a target was given. Otherwise
                // its animator list stays empty and startTimer treats that group as done.
                if (balanceLayout.getVisibility() == View.VISIBLE && redLocation != null) {
                    alignRedViews();
                    flyToTarget(redViews, redLocation, 0);
                }
                if (yuanbaoLayout.getVisibility() == View.VISIBLE && yuanbaoLocation != null) {
                    alignYuanbaoViews();
                    flyToTarget(yuanbaoViews, yuanbaoLocation, 1);
                }
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * showAnimator is built on the first call and restarted on later ones. Each call replaces the
     * stored end action.
     */
    public void show(Runnable endAction) {
        this.endAction = endAction;
        if (showAnimator == null) {
            ObjectAnimator animator1 = AnimationUtils.fadeIn(container, 200L, 0f, 1f);
            AnimatorSet animatorSet2 = AnimationUtils.popIn(container, 400L);

            showAnimator = new AnimatorSet();
            showAnimator.playTogether(animator1, animatorSet2);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Icons start flying only after the container has finished popping in.
                    startTimer();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    container.setVisibility(View.VISIBLE);
                }
            });
        }

        showAnimator.start();
    }

    public final void startTimer() {
        // Done flags are worked out from whatever animators exist at this moment.
        redAnimDone = redAnimators.size() > 0 ? false : true;
        yuanbaoAnimDone = yuanbaoAnimators.size() > 0 ? false : true;
        SessionManager.getInstance().reset();
        animIndex = 0;
        // With no group built there is nothing to fly, so the overlay ends here.
        if (redAnimDone && yuanbaoAnimDone) {
            setVisibility(GONE);
            if (endAction != null) {
                endAction.run();
                endAction = null;
            }
            return;
        }
        // The interval has no initial delay. Ticks at 0, 120 … 960 ms start icons 0 to 8, and the
        // tick at 1080 ms finds animIndex equal to itemCount and removes the subscription. Ticks
        // are observed on the main thread, where animators must be started.
        addDisposable(timerDisposable = Observable.interval(0, 120, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTimerTick(aLong)));
    }

    private void onTimerTick(Long aLong) throws Exception {
        if (animIndex < itemCount) {
            playNextAnimation();
        } else {
            removeDisposable(timerDisposable);
        }
    }

    /**
     * One index serves both lists, so a non-empty list must hold itemCount entries. flyToTarget
     * builds one entry per view, and each view list has itemCount views.
     */
    public final void playNextAnimation() {
        if (animIndex >= itemCount) {
            return;
        }
        AnimatorSet animatorSet1 = null;
        if (redAnimators.size() > 0) {
            animatorSet1 = redAnimators.get(animIndex);
        }
        AnimatorSet animatorSet2 = null;
        if (yuanbaoAnimators.size() > 0) {
            animatorSet2 = yuanbaoAnimators.get(animIndex);
        }

        if (animatorSet1 != null) {
            animatorSet1.start();
        }

        if (animatorSet2 != null) {
            animatorSet2.start();
        }
        animIndex++;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // The container is created lazily on first use and then shared by addDisposable and
        // removeDisposable.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    public void addDisposable(Disposable disposable) {
        RxDisposeHelper.addDisposable(this, disposable);
    }

    /**
     * Every red icon is translated to the red image's window position, shifted right by half the
     * width difference so it is centred over it. For example, at density 2 on the "ad" channel
     * that is (220 − 100) / 2 = 60 px. The icons sit at this layout's top-left, so window
     * coordinates line up only when this view starts at the window origin.
     */
    public final void alignRedViews() {
        int[] imageLocation = new int[2];
        redImage.getLocationInWindow(imageLocation);

        int marginLeft = (redWidth - itemWidth) / 2;
        for (LoadImageView imageView : redViews) {
            imageView.setTranslationX(imageLocation[0] + marginLeft);
            imageView.setTranslationY(imageLocation[1]);
        }
    }

    public final void alignYuanbaoViews() {
        int[] location = new int[2];
        yuanbaoImage.getLocationInWindow(location);

        // Yuanbao icons are centred over a fixed 74 dp width rather than a measured one.
        int marginLeft = (DisplayUtils.dip2px(74f) - smallItemWidth) / 2;
        for (LoadImageView imageView : yuanbaoViews) {
            imageView.setTranslationX(location[0] + marginLeft);
            imageView.setTranslationY(location[1]);
        }
    }

    public void removeDisposable(Disposable disposable) {
        RxDisposeHelper.removeDisposable(this, disposable);
    }

    /**
     * Both lists are cancelled and cleared so that flyToTarget refills them from empty.
     */
    public final void cancelAnimators() {
        if (redAnimators.size() > 0) {
            for (AnimatorSet animatorSet : redAnimators) {
                animatorSet.cancel();
            }
            redAnimators.clear();
        }
        if (yuanbaoAnimators.size() > 0) {
            for (AnimatorSet animatorSet : yuanbaoAnimators) {
                animatorSet.cancel();
            }
            yuanbaoAnimators.clear();
        }
    }

    // type 0 = red packets, 1 = yuanbao
    public final void flyToTarget(@NonNull List<LoadImageView> viewList, int[] target, int type) {
        // The offsets passed to moveTo are target minus half the icon size minus its layout
        // position. For example, x = 500, width = 100 and left = 0 give 450, which puts the icon's
        // centre on the target.
        int x = target[0];
        int y = target[1];
        for (int i = 0; i < viewList.size(); i++) {
            LoadImageView imageView = viewList.get(i);
            int width = imageView.getWidth();
            int left = imageView.getLeft();
            int height = imageView.getHeight();
            int top = imageView.getTop();
            AnimatorSet animatorSet1 = AnimationUtils.moveTo(imageView, 300L,
                    x - width / 2 - left, y - height / 2 - top);
            // The icon shrinks to half size over the same 300 ms while it moves.
            Animator animatorSet2 = AnimationUtils.scaleTo(imageView, 1f, 0.5f, 300L);
            animatorSet1.playTogether(animatorSet2);

            // Only the icon at index itemCount − 1 gets the completion listener. The others just
            // show on start and hide on end.
            boolean isLastItem = i == itemCount -1;
            animatorSet1.addListener(isLastItem ? new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    imageView.setVisibility(View.INVISIBLE);
                    if (type == 0) {
                        redAnimDone = true;
                    } else {
                        yuanbaoAnimDone = true;
                    }
                    // Whichever group finishes last triggers the wrap-up. Clearing endAction makes
                    // sure it runs only once.
                    if (yuanbaoAnimDone && redAnimDone) {
                        // An app channel of "ad" keeps the overlay on screen for 1 s before
                        // hiding, while other channels hide at once. The end action runs
                        // immediately in both cases.
                        if ("ad".equals(DeviceInfoUtils.getAppChannel(getContext()))) {
                            postDelayed(() -> hide(), 1000L);
                        } else {
                            setVisibility(GONE);
                        }
                        if (endAction != null) {
                            endAction.run();
                            endAction = null;
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    imageView.setVisibility(View.VISIBLE);
                }

                private void hide() {
                    AnswerSuccessAnimateView.this.setVisibility(GONE);
                }
            } : new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    imageView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    imageView.setVisibility(View.VISIBLE);
                }
            });
            // Type 0 stores the set with the red animators, and any other type stores it with the
            // yuanbao animators.
            if (type == 0) {
                redAnimators.add(animatorSet1);
            } else {
                yuanbaoAnimators.add(animatorSet1);
            }
        }
    }
}
