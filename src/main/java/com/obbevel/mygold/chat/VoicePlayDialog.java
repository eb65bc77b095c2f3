/*
 * Shows a voice message in a custom dialog: plays the audio with a Lottie indicator, can place a
 * native feed ad inside the dialog, and reports which button closed it. show builds the dialog
 * with a VoicePlayListener, whose constructor starts the ad load before the view exists.
 * refreshAdView attaches the ad and runs both on bind and from onAdLoaded, so whichever comes last
 * finds both the ad and the container ready. Sounds are muted while the dialog is open. On
 * dismiss, audio stops, sounds unmute and the callback receives selectedAction once.
 */
package com.obbevel.mygold.chat;

import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.NativeAdHolder;
import com.obbevel.mygold.utils.NetworkHelper;

import app.ads.NativeFeedAdLoader;

import audio.AudioPlayer;
import audio.PlaybackListener;

import app.log.AppLogger;

import com.kongzue.dialog.interfaces.OnDismissListener;

import com.kongzue.dialog.v3.CustomDialog;

public class VoicePlayDialog {
    /**
     * isRoom controls whether the chat, like and unlike buttons are visible; an empty templateId
     * means no ad is loaded.
     */
    public static void show(AppCompatActivity activity, ChatsServiceBackend.Message message, String templateId, ActionCallback callback, boolean isRoom) {
        AppLogger.debug("VoicePlayDialog " + ElapsedTimer.getElapsedMillis());
        CustomDialog.build(activity, R.layout.dialog_play_voice, new VoicePlayListener(activity, message, templateId, callback, isRoom)).show();
    }

    /**
     * Serves both as the dialog's view binder and as the ad loader's listener, so one object links
     * the ad load to the bound views.
     */
    public static class VoicePlayListener implements CustomDialog.OnBindView, NativeFeedAdLoader.LoadListener {
        public final AppCompatActivity activity;
        public final ChatsServiceBackend.Message message;
        /**
         * Hidden once an ad is shown in adContainer.
         */
        public View normalBackend;
        public FrameLayout adContainer;

        /**
         * Stays null when there is no template or the show limit was reached, which makes
         * refreshAdView do nothing.
         */
        public NativeFeedAdLoader adDialog;
        public ActionCallback callback;
        public boolean showActions;

        public VoicePlayListener(AppCompatActivity activity, ChatsServiceBackend.Message message, String templateId, ActionCallback callback, boolean isRoom) {
            this.showActions = isRoom;
            this.activity = activity;
            this.message = message;
            this.callback = callback;

            // The limit check uses the message offset as msgId, an empty adPos and limit 1. The
            // extras passed below use the same keys recordAd reads, with the same msgId.
            if (!Strings.isNullOrEmpty(templateId) && !AdRewardHelper.isAdShowLimited(message.roomType, message.roomId, ""+message.offset, "", 1)) {
                adDialog = new NativeFeedAdLoader(activity, this, templateId, R.layout.voice_play_ad);
                int imageWidth = DisplayUtils.dip2px(activity, 312);
                // Height keeps a width-to-height ratio of 1.78. Example: 312dp at density 2 is 624
                // px wide, and 624 / 1.78 = 350.56, truncated to 350 px.
                adDialog.setImageSize(imageWidth, (int) (imageWidth / 1.78));
                adDialog.setWrapContent(true);
                adDialog.setExtras(com.google.common.collect.ImmutableMap.of("roomType", Strings.nullToEmpty(message.roomType),
                        "roomId", Strings.nullToEmpty(message.roomId),
                        "msgId", ""+message.offset,
                        "msgUid", Strings.nullToEmpty(message.from)));
                // The load starts in the constructor, before onBind, so onAdLoaded may arrive
                // before or after the container exists.
                adDialog.load(activity);
            }
        }

        @Override
        public void onBind(CustomDialog dialog, View view) {
            // Sounds stay muted for the whole time the dialog is open; the dismiss listener
            // unmutes them.
            SoundPlayer.muteSounds();
            adContainer = view.findViewById(R.id.ad_container);

            normalBackend = view.findViewById(R.id.normal_backend);

            refreshAdView();

            dialog.setOnDismissListener(new OnDismissListener() {
                public void onDismiss() {
                    SoundPlayer.unmuteSounds();
                    AudioPlayer.getInstance().stop();
                    // The callback is cleared after its first call, so a later dismiss cannot
                    // report again.
                    if (VoicePlayListener.this.callback != null) {
                        callback.onActionSelected(selectedAction);
                        callback = null;
                    }
                }
            });

            if (showActions) {
                view.findViewById(R.id.chat).setVisibility(View.VISIBLE);
                view.findViewById(R.id.like).setVisibility(View.VISIBLE);
                view.findViewById(R.id.unlike).setVisibility(View.VISIBLE);
            }
            else {
                view.findViewById(R.id.chat).setVisibility(View.GONE);
                view.findViewById(R.id.like).setVisibility(View.GONE);
                view.findViewById(R.id.unlike).setVisibility(View.GONE);
            }

            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // Each button sets selectedAction before dismissing. A dismiss that does not come
                // from a button reports whatever value is already set, which starts as 0.
                selectedAction = 0;
                dialog.doDismiss();
                }
            });

            view.findViewById(R.id.chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                selectedAction = 1;
                dialog.doDismiss();
                }
            });

            view.findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                selectedAction = 2;
                dialog.doDismiss();
                }
            });

            view.findViewById(R.id.unlike).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedAction = 3;
                    dialog.doDismiss();
                }
            });

            ImageView avatar = view.findViewById(R.id.avatar);
            if (!Strings.isNullOrEmpty(message.avatar)) {
                NetworkHelper.getPicasso().load(message.avatar).into(avatar);
            }

            TextView name = view.findViewById(R.id.name);
            name.setText(Html.fromHtml(Strings.nullToEmpty(message.name)));

            LottieAnimationView playing = view.findViewById(R.id.playing);
            // The indicator animates only between onStarted and onCompleted or onStopped; stopping
            // the player on dismiss also ends the animation.
            AudioPlayer.getInstance().play( activity,Uri.parse(message.file), new PlaybackListener() {


                @Override
                public void onCompleted(Uri uri) {
                    playing.cancelAnimation();
                }

                @Override
                public void onStopped(Uri uri) {
                    playing.cancelAnimation();
                }

                @Override
                public void onStarted(Uri uri) {
                    playing.playAnimation();
                }
            });

        }

        // 0 close, 1 chat, 2 like, 3 unlike
        public int selectedAction = 0;

        /**
         * INVISIBLE keeps the container's space. normalBackend stays GONE, so the area is left
         * blank after a dislike.
         */
        private void hideAdContainer() {
            adContainer.setVisibility(View.INVISIBLE);
        }

        /**
         * Returns unless a loader exists, it has an ad and the view is bound. The visibility
         * switch happens before pollAd, so it applies even if pollAd returns null.
         */
        public final void refreshAdView() {
            if (adDialog == null) return;
            if (adDialog.hasAd()) {}
            else {
                return;
            }
            if (adContainer == null) return;
            adContainer.setVisibility(View.VISIBLE);
            normalBackend.setVisibility(View.GONE);
            NativeAdHolder adObject = adDialog.pollAd();
            if (adObject != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                ViewGroup.LayoutParams splashParams = new ViewGroup.LayoutParams(width,height);
                adContainer.addView(adObject.adView, splashParams);
                // Disliking the ad hides its container through hideAdContainer.
                adObject.setOnDislikeListener(activity, this::hideAdContainer);
            }
        }

        /**
         * If this arrives before onBind, adContainer is null and refreshAdView returns; onBind's
         * own call then attaches the ad.
         */
        @Override
        public void onAdLoaded(NativeFeedAdLoader ad) {
            refreshAdView();
        }
    }

    /**
     * Receives the code of the button that closed the dialog: 0 close, 1 chat, 2 like, 3 unlike.
     */
    public interface ActionCallback {
        void onActionSelected(int action);
    }
}
