/*
 * Builds a short-drama playback screen directly inside a RelativeLayout parent. It holds a
 * full-size video player, a bottom bar that opens an episode picker, a right-hand column of
 * previous, next, replay and collect buttons, an info column with tag, name and description, and a
 * progress view at the bottom. Every click handler reads host at click time, casts it to
 * PlaybackController.ControlListener and reaches the controller through this$0, and from there
 * reaches PageOwner through its PageCallback. While host is null, clicks do nothing. The
 * constructor's add order matters, because later layout rules point at ids generated on earlier
 * views.
 */
package com.baidu.mobads.cpu.internal.drama;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mobads.cpu.api.CPUDramaListener;
import com.baidu.mobads.cpu.api.CPUDramaResponse;
import com.baidu.mobads.cpu.internal.page.ItemsHolder;
import com.baidu.mobads.cpu.internal.dialog.EpisodeDialog;
import com.baidu.mobads.cpu.internal.model.EpisodeInfo;
import com.baidu.mobads.cpu.internal.progress.BaseDramaView;
import com.baidu.mobads.cpu.internal.progress.DramaPager;
import com.baidu.mobads.cpu.internal.progress.EventSource;
import com.baidu.mobads.cpu.internal.progress.ProgressTimeView;
import com.baidu.mobads.cpu.internal.util.DisplayUtils;
import com.baidu.mobads.cpu.internal.util.ImageAssets;
import com.baidu.mobads.cpu.internal.video.VideoPlayerView;
import common.sdk.base.ui.helper.ViewHelper;

import java.util.Arrays;

/**
 * 影视剧控制view
 */
public class DramaControlView extends BaseDramaView {

    /**
     * Parent's context, read by dp. It is assigned before the first dp call in the constructor.
     */
    public final Context context;
    /**
     * Player that the replay handler resets and restarts with the controller's videoPath and
     * videoListener.
     */
    public final VideoPlayerView videoView;
    /**
     * Bar 38dp tall, sitting 20dp above the parent's bottom. Its generated id anchors the ABOVE
     * rules of both columns.
     */
    public final RelativeLayout topBar;
    public final TextView titleView;
    /**
     * The buttons are stacked in buttonColumn in the order prev, next, replay, collect.
     */
    public final ControlButton nextButton;
    public final ControlButton prevButton;
    /**
     * Its icon is swapped through updateIcon after each toggle.
     */
    public final ControlButton collectButton;
    public final ControlButton replayButton;
    /**
     * Holds tag, name and description, laid out left of buttonColumn and above topBar.
     */
    public final LinearLayout infoColumn;
    public final TextView tagView;
    public final TextView nameView;
    public final TextView descView;
    /**
     * Assigned from outside. Handlers assume it is a PlaybackController.ControlListener, and any
     * other implementation makes the cast throw ClassCastException.
     */
    public ControlHost host;
    /**
     * Its generated id anchors infoColumn's LEFT_OF rule, so it is added to the parent before
     * infoColumn.
     */
    public final LinearLayout buttonColumn;

    /**
     * Children are added to parent itself, not to this object, and each one uses RelativeLayout
     * rules.
     */
    public DramaControlView(@NonNull RelativeLayout parent) {
        super(parent);
        context = parent.getContext();

        // Reused for the icon, info column, tag and ad view margins.
        int padding10 = dp(10);
        // 播放器
        videoView = new VideoPlayerView(context);
        videoView.setProgressStyle(Color.parseColor(""), Color.WHITE, 2);
        videoView.setCorners(8, 8);
        RelativeLayout.LayoutParams videoLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves the same 20dp bottom gap that topBar and the ad view keep, so their bottom edges
        // line up with the player's.
        videoLp.bottomMargin = dp(20);
        // Added first so that every later child draws over the video.
        parent.addView(this.videoView, videoLp);
        // 底栏信息
        topBar = new RelativeLayout(context);
        // The generated id is needed because buttonColumn and infoColumn are placed ABOVE topBar.
        topBar.setId(ViewHelper.generateId());
        topBar.setBackgroundColor(Color.parseColor(""));
        // Walks host, then the controller, then pageCallback, then PageOwner to open the episode
        // dialog. The series click track is sent whenever host is set, even when no dialog opens.
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlHost currentHost = DramaControlView.this.host;
                if (currentHost != null) {
                    PlaybackController.ControlListener listener = (PlaybackController.ControlListener) currentHost;
                    PlaybackController.PageCallback pageCallback = listener.this$0.pageCallback;
                    if (pageCallback != null) {
                        PageOwner.PageListener pageListener = (PageOwner.PageListener) pageCallback;
                        PageOwner owner = pageListener.this$0;
                        // 选集弹窗只在未显示时创建
                        if (owner.currentPage != null && owner.itemsHolder != null && owner.episodeDialog == null) {
                            owner.episodeDialog = new EpisodeDialog();
                            EpisodeDialog dialog = owner.episodeDialog;
                            ItemsHolder itemsHolder = owner.itemsHolder;
                            if (itemsHolder != null) {
                                // The dialog gets the item count, represent and current position
                                // before show, so it can render and preselect an episode.
                                dialog.itemCount = itemsHolder.getCount();
                            }
                            dialog.represent = owner.represent;
                            // The page state's position is narrowed to int for the preselected
                            // index.
                            dialog.selectedPosition = (int) owner.currentPage.state.getPosition();
                            // The callback wraps pageListener, so choices made in the dialog flow
                            // back to the same PageOwner.
                            dialog.callback = new SeriesDialogCallback(pageListener);
                            // Shown through the activity's framework FragmentManager under the tag
                            // "mobad_cpu_detail".
                            dialog.show(owner.activity.getFragmentManager(), "mobad_cpu_detail");
                            PageOwner.logEvent(owner, "showSeriesDialog");
                        }
                    }
                    // Uses reportTracker's episodeInfo, not currentEpisode's. With it null, no
                    // track is sent.
                    EpisodeInfo episodeInfo = listener.this$0.reportTracker.episodeInfo;
                    if (episodeInfo != null) {
                        ViewHelper.sendTrack(episodeInfo.seriesClickTrackUrl, "", "", 0f);
                    }
                }
            }
        });
        // 底栏-标题Icon
        ImageView titleIcon = new ImageView(context);
        titleIcon.setId(ViewHelper.generateId());
        titleIcon.setImageBitmap(ViewHelper.decodeBitmap(""));
        titleIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(dp(16), dp(16));
        iconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLp.leftMargin = padding10;
        topBar.addView(titleIcon, iconLp);
        // 底栏-跳转Icon
        ImageView gotoIcon = new ImageView(context);
        // Its id lets titleView sit LEFT_OF it.
        gotoIcon.setId(ViewHelper.generateId());
        gotoIcon.setImageBitmap(ImageAssets.getArrowBitmap());
        gotoIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A negative X scale mirrors the arrow bitmap horizontally.
        gotoIcon.setScaleX(-1.0f);
        RelativeLayout.LayoutParams goLp = new RelativeLayout.LayoutParams(dp(12), dp(12));
        goLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        goLp.addRule(RelativeLayout.CENTER_VERTICAL);
        goLp.rightMargin = dp(13);
        topBar.addView(gotoIcon, goLp);
        // 底栏-系列标题
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setTextColor(Color.WHITE);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is confined between the two icons, with a 7dp gap on each side.
        titleLp.addRule(RelativeLayout.RIGHT_OF, titleIcon.getId());
        titleLp.addRule(RelativeLayout.LEFT_OF, gotoIcon.getId());
        titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLp.leftMargin = dp(7);
        titleLp.rightMargin = dp(7);
        topBar.addView(titleView, titleLp);
        RelativeLayout.LayoutParams topLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(38));
        // Both the bar and the player end 20dp above the parent's bottom, so the bar covers the
        // player's lowest 38dp.
        topLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topLp.bottomMargin = dp(20);
        parent.addView(this.topBar, topLp);
        // 按钮-上一个
        prevButton = new ControlButton(context, "", "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ControlHost currentHost = DramaControlView.this.host;
                        if (currentHost != null) {
                            PlaybackController.PageCallback pageCallback = ((PlaybackController.ControlListener) currentHost).this$0.pageCallback;
                            if (pageCallback != null) {
                                PageOwner.PageListener pageListener = (PageOwner.PageListener) pageCallback;
                                DramaPager pager = pageListener.this$0.pager;
                                if (pager != null) {
                                    int currentItem = pager.getCurrentItem();
                                    // Clamped at zero, e.g. on item 0 Math.max(0, -1) keeps it at
                                    // 0.
                                    pageListener.this$0.pager.setCurrentItem(Math.max(0, currentItem - 1));
                                }
                            }
                        }
                    }
                });
        // 按钮-下一个
        nextButton = new ControlButton(context, "",
                "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlHost currentHost = DramaControlView.this.host;
                if (currentHost != null) {
                    PlaybackController.PageCallback pageCallback = ((PlaybackController.ControlListener) currentHost).this$0.pageCallback;
                    if (pageCallback != null) {
                        PageOwner.PageListener pageListener = (PageOwner.PageListener) pageCallback;
                        DramaPager pager = pageListener.this$0.pager;
                        if (pager != null) {
                            int currentItem = pager.getCurrentItem();
                            // No upper bound is applied here, e.g. item 4 asks for 5. Going past
                            // the last page is left to DramaPager.setCurrentItem.
                            pageListener.this$0.pager.setCurrentItem(currentItem + 1);
                        }
                    }
                }
            }
        });
        // 按钮-重新播放
        replayButton = new ControlButton(context, "",
                "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlHost currentHost = DramaControlView.this.host;
                if (currentHost != null) {
                    PlaybackController.ControlListener listener = (PlaybackController.ControlListener) currentHost;
                    BaseDramaView currentView = listener.this$0.currentView;
                    if (currentView instanceof DramaControlView) {
                        DramaControlView controlView = (DramaControlView) currentView;
                        // The sequence is reset, re-attach the listener, set the path, then start.
                        // Start runs last so that playback begins with both already in place.
                        controlView.videoView.reset();
                        controlView.videoView.setVideoListener(listener.this$0.videoListener);
                        controlView.videoView.setVideoPath(listener.this$0.videoPath);
                        controlView.videoView.start();
                    }
                }
            }
        });
        // 按钮-收藏
        collectButton = new ControlButton(context, "",
                "",  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DramaControlView controlView = DramaControlView.this;
                ControlHost currentHost = controlView.host;
                if (currentHost != null) {
                    ControlButton button = controlView.collectButton;
                    PlaybackController.ControlListener listener = (PlaybackController.ControlListener) currentHost;
                    PlaybackController controller = listener.this$0;
                    // The icon reads collected back after setCollected, so it shows whatever the
                    // controller stored.
                    PlaybackController.setCollected(controller, !controller.collected);
                    button.updateIcon(listener.this$0.collected);
                    PlaybackController currentController = listener.this$0;
                    // When episodeInfo is null, the app callback is skipped, but the toggle, the
                    // icon and the tracking check still run.
                    EpisodeInfo episodeInfo = currentController.currentEpisode.episodeInfo;
                    PlaybackController.PageCallback pageCallback = currentController.pageCallback;
                    if (pageCallback != null && episodeInfo != null) {
                        PageOwner.PageListener pageListener = (PageOwner.PageListener) pageCallback;
                        // Anything thrown while building the response or inside the app's
                        // onVideoCollect is caught and printed, so the tracking step below still
                        // runs.
                        try {
                            CPUDramaResponse response = new CPUDramaResponse();
                            response.setContentId(pageListener.this$0.contentId);
                            response.setSubVideoId(episodeInfo.subVideoId);
                            response.setTitle(episodeInfo.title);
                            response.setRepresent(pageListener.this$0.represent);
                            response.setCoverImageUrl(episodeInfo.coverImageUrl);
                            response.setTotal(episodeInfo.total);
                            // index is zero-based and current is one-based, e.g. index 0 is
                            // reported as 1.
                            response.setCurrent(episodeInfo.index + 1);
                            CPUDramaListener dramaListener = pageListener.this$0.config.dramaListener;
                            if (dramaListener != null) {
                                dramaListener.onVideoCollect(response);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // 收藏上报只发送一次
                    PlaybackController.ReportTracker tracker = listener.this$0.reportTracker;
                    // The check runs before the mark, so collecting, uncollecting and collecting
                    // again never resends the track for this tracker.
                    if (tracker.episodeInfo != null && !tracker.isReported(tracker.reportedFlags, 2)) {
                        tracker.markReported(tracker.reportedFlags, 2);
                        ViewHelper.sendTrack(tracker.episodeInfo.collectTrackUrl, "", "", 0f);
                    }
                }
            }
        });

        // 按钮Column
        buttonColumn = new LinearLayout(context);
        // Its id is referenced by infoColumn's LEFT_OF rule.
        buttonColumn.setId(ViewHelper.generateId());
        buttonColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is shared by all four buttons, giving each a 26dp bottom margin.
        buttonLp.bottomMargin = dp(26);
        buttonColumn.addView(prevButton, buttonLp);
        buttonColumn.addView(nextButton, buttonLp);
        buttonColumn.addView(replayButton, buttonLp);
        buttonColumn.addView(collectButton, buttonLp);
        RelativeLayout.LayoutParams buttonColumnLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonColumnLp.rightMargin = dp(14);
        buttonColumnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The column sits at the right edge, 14dp in, directly above topBar.
        buttonColumnLp.addRule(RelativeLayout.ABOVE, topBar.getId());
        parent.addView(buttonColumn, buttonColumnLp);
        // 信息Column
        infoColumn = new LinearLayout(context);
        infoColumn.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams infoColumnLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Spans from 10dp on the left to 34dp short of buttonColumn, growing upward from topBar.
        infoColumnLp.addRule(RelativeLayout.LEFT_OF, buttonColumn.getId());
        infoColumnLp.addRule(RelativeLayout.ABOVE, topBar.getId());
        infoColumnLp.leftMargin = padding10;
        infoColumnLp.rightMargin = dp(34);
        parent.addView(infoColumn, infoColumnLp);
        // 标签
        tagView = new TextView(context);
        int[] colors = {};
        float[] radii = new float[8];
        // GradientDrawable corner radii take eight values, an x and y pair for each of four
        // corners, so all four corners get a 5dp radius.
        Arrays.fill(radii, dp(5));
        tagView.setBackgroundDrawable(ViewHelper.createGradient(0, GradientDrawable.Orientation.TOP_BOTTOM, colors, -1, 0, radii, -2.0f));
        // Uses DIP rather than SP like the other texts, so the tag ignores the user's font scale.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tagView.setTextColor(Color.parseColor(""));
        // The bottom padding of 5dp is larger than the top padding of 3dp.
        tagView.setPadding(dp(5), dp(3), dp(5), dp(5));
        LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLp.bottomMargin = padding10;
        infoColumn.addView(tagView, tagLp);
        // 剧名
        nameView = new TextView(context);
        nameView.setId(ViewHelper.generateId());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLp.bottomMargin = padding10;
        infoColumn.addView(nameView, nameLp);
        // 描述
        descView = new TextView(context);
        descView.setId(ViewHelper.generateId());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descView.setTextColor(Color.WHITE);
        descView.setAlpha(0.9f);
        // Descriptions longer than three lines are cut off.
        descView.setMaxLines(3);
        infoColumn.addView(descView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The progress view is 128dp tall with 10dp side margins and a 20dp bottom margin. Added
        // last, it draws over every other child.
        View adView = createAdView(context);
        RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(128));
        adLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adLp.setMargins(padding10, 0, padding10, dp(20));
        parent.addView(adView, adLp);

    }

    /**
     * Returns a ProgressTimeView with its time text hidden. The caller sizes and positions it.
     */
    public final View createAdView(Context context) {
        ProgressTimeView progressTimeView = new ProgressTimeView(context);
        progressTimeView.setTextVisibility(View.GONE);
        progressTimeView.setOnEventListener(new EventSource.EventCallback() {});
        return progressTimeView;
    }


    /**
     * Converts dp to pixels with the stored context, so it only works once context is assigned.
     */
    public final int dp(int value) {
        return DisplayUtils.dp2px(context, value);
    }


    /**
     * Icon-over-label button whose whole area receives the given click listener.
     */
    public static class ControlButton extends RelativeLayout {

        public final ImageView icon;

        public ControlButton(Context context, String iconString, String text, OnClickListener listener) {
            super(context);
            // The icon is 36dp square, and the label sits 3dp below it, centred horizontally.
            int sizePx = DisplayUtils.dp2px(context, 36f);
            setOnClickListener(listener);

            icon = new ImageView(context);
            icon.setImageBitmap(ViewHelper.decodeBitmap(iconString));
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            // The id is needed for the label's BELOW rule.
            icon.setId(ViewHelper.generateId());
            RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(sizePx, sizePx);
            iconLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(this.icon, iconLp);

            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textLp.topMargin = DisplayUtils.dp2px(context, 3f);
            textLp.addRule(RelativeLayout.BELOW, this.icon.getId());
            textLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            addView(textView, textLp);
        }

        /**
         * Swaps between the selected and unselected icons, decoding a new bitmap on every call.
         */
        public void updateIcon(boolean selected) {
            if (selected) {
                icon.setImageBitmap(ViewHelper.decodeBitmap(""));
            } else {
                icon.setImageBitmap(ViewHelper.decodeBitmap(""));
            }
        }
    }


    /**
     * Declares no methods. Handlers cast it to PlaybackController.ControlListener to reach the
     * controller.
     */
    public interface ControlHost {
    }

}
