/*
 * Shows an episode picker as a bottom sheet inside a full-screen transparent dialog, with a title,
 * an episode-count line, a close button, and either one grid (20 or fewer episodes) or a tabbed
 * pager of 20-episode pages. onCreateView reads the public fields (title, episodes,
 * currentEpisode, mode) once, so callers set them before the dialog is shown. The dialog passes
 * itself as the listener to the grid adapter and the page adapter, so their callbacks come back
 * through its EpisodeDialogListener methods and go on to the outer listener. Choosing an episode,
 * tapping the backdrop or pressing the close button dismisses the dialog.
 */
package com.baidu.mobads.cpu.internal.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.baidu.mobads.cpu.internal.drama.DramaPage;
import com.baidu.mobads.cpu.internal.drama.DramaPageAdapter;
import com.baidu.mobads.cpu.internal.drama.TabMediator;
import com.baidu.mobads.cpu.internal.model.Episode;
import com.baidu.mobads.cpu.internal.progress.CloseButton;
import com.baidu.mobads.cpu.internal.progress.DramaPager;
import com.baidu.mobads.cpu.internal.util.DisplayUtils;
import com.baidu.mobads.cpu.internal.util.Logger;
import com.baidu.mobads.cpu.sdk.R;
import com.google.android.material.tabs.TabLayout;

import base.common.util.ui.graphics.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class EpisodeDialog extends DialogFragment implements EpisodeDialogListener {

    /**
     * Outer receiver of every forwarded callback; each forward is skipped while it is null.
     */
    public EpisodeDialogListener listener;

    /**
     * Fallback title, replaced in onCreateView by the first episode's info.title when that is
     * present.
     */
    public String title = "霸道甜宠剧 《总裁在上》"; //EpisodeDialog标题
    public int currentEpisode; //当前剧集索引
    public List<Episode> episodes; //缓存当前视频的剧集列表

    public EpisodeGridView episodeGrid; //<=20集选集布局
    public List<DramaPage> pages;   //>20集时的分页数据
    /**
     * Passed unchanged to whichever adapter is built, either the grid adapter or DramaPageAdapter.
     */
    public int mode = 1;            //当前EpisodeDialog操作模式

    public RelativeLayout rootLayout;
    public RelativeLayout containerLayout;


    // >20集  生成一个 TabLayout
    private void addEpisodePager(Context context, RelativeLayout parent) {

        // With a non-null root, inflate attaches the layout to parent and returns parent, so the
        // lookup searches parent.
        View layout = LayoutInflater.from(context).inflate(R.layout.tablayout_xml, parent);
        TabLayout tabLayout = layout.findViewById(R.id.ID_TAB);

        int total = episodes.size();
        List<String> titles = new ArrayList<>();

        pages = new ArrayList<>();

        // Worked example with 45 episodes: pages cover 0-19 and 20-39 in the loop and 40-44 after
        // it, titled "1-20", "21-40" and "41-45". With 40 episodes the loop stops at 40 > 40, so
        // no empty page is added.
        int start = 0, end = 20, initial = 0;
        while (total > end) { //20集一组

            List<Episode> tmps = new ArrayList<>(episodes.subList(start, end));
            pages.add(new DramaPage(tmps, pages));
            titles.add((start + 1) + "-" + end + "");

            start = end; end += 20;

            // 当前剧集位于已满的分页之后时，初始分页后移
            if (currentEpisode + 1 > start) {
                initial ++;
            }
        }

        // The remainder becomes the last page; because the caller only enters here with more than
        // 20 episodes, it holds at least one episode.
        List<Episode> tmps = new ArrayList<>(episodes.subList(start, total));
        // Every page gets a reference to the same pages list, which is still being filled.
        pages.add(new DramaPage(tmps, pages));
        titles.add((start + 1) + "-" + total + "");


        DramaPageAdapter adapter = new DramaPageAdapter(
                this.getActivity(), pages, currentEpisode, mode, this);

        DramaPager pager = new DramaPager(context); //EpisodeDialog内部不需要监听这些事件
        // The adapter is set before setCurrentItem, so the initial index refers to existing pages.
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(initial);
        pager.setOrientation(0);
        pager.pageChangeCallbacks.callbacks.add(new DramaPager.PageChangeListener() {
            @Override
            public void onPageSelected(int i) { }
            @Override
            public void onPageScrollStateChanged(int i) { }
            @Override
            public void onPageScrolled(int i, float v, int i1) { }
        });
        pager.setOnOverScrollListener(new DramaPager.OverScrollListener() {
            @Override
            public void onOverScrollStart() { }
            @Override
            public void onOverScrollEnd() { }
        });

        pager.setId(ViewCompat.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // The pager sits below the tab container from the inflated layout, which must contain that
        // id.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ID_TAB_CONTAINER);

        TabMediator mediator = new TabMediator(tabLayout, pager, true,
                new TabMediator.TabConfigurator() { //Tab文案配置
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                TextView textView = new TextView(context);
                // titles was filled in the same order as pages, so the tab position indexes the
                // matching range label.
                textView.setText(titles.get(position));
                textView.setTextSize(16);
                textView.setTextColor(Color.parseColor(""));
                tab.setCustomView(textView);
            }});
        // Tabs are built by the configurator above, one per pager position.
        mediator.attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() { //tab滑动时识别
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(Color.parseColor(""));
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(Color.parseColor(""));
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        // The selection listener was added after attach, so the starting tab is colored here
        // directly.
        TabLayout.Tab tab = tabLayout.getTabAt(initial);
        if (tab != null) {
            View ret = tab.getCustomView();
            if (ret instanceof TextView) {
                ((TextView) ret).setTextColor(Color.parseColor(""));
            }
        }

        parent.addView(pager, layoutParams);
    }

    @Override
    public void onEpisodeSelected(int arg1) {
        // Selection is forwarded first, then the dialog closes.
        if (listener != null) {
            listener.onEpisodeSelected(arg1);
        }
        this.dismiss();
    }

    @Override
    public void onPageSelected(int arg1) {
        if (listener != null) {
            listener.onPageSelected(arg1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, which places the content view in
        // the dialog window; requesting it afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Matching the window to the full screen lets rootLayout cover the area outside the sheet
        // and catch the taps that dismiss it.
        getDialog().getWindow().setLayout(-1, -1);

        // episodeGrid exists only in grid mode, so in pager mode this step is skipped.
        if (episodeGrid != null) {
            episodeGrid.setEpisodes(episodes);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listener != null) {
            listener.onAttached();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("DefaultLocale")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Any Throwable during building is logged, and whatever rootLayout holds is returned,
        // which is null if the failure came before it was assigned.
        try {
            Context context = inflater.getContext();

            int leftMargin = DisplayUtils.dp2px(context, 30);
            int mRadius = DisplayUtils.dp2px(context, 18);
            int ConstTargetDefaultHeight = DisplayUtils.dp2px(context, 17); //关闭按钮image大小
            int left_offset = DisplayUtils.dp2px(context, 15);
            int top_offset = DisplayUtils.dp2px(context, 6); //标题与子标题之间的间隙

            int topMargin = DisplayUtils.dp2px(context, 2); //关闭按钮距离顶部高度


            rootLayout = new RelativeLayout(context);
            rootLayout.setBackgroundColor(Color.parseColor(""));

            RelativeLayout layoutMain = new RelativeLayout(context);
            layoutMain.setPadding(0, left_offset, 0, 0);
            // Being clickable makes the sheet consume taps, so they do not reach rootLayout's
            // dismiss listener.
            layoutMain.setClickable(true);

            // Only the first four corner radii are mRadius; the other four are zero.
            GradientDrawable mbDrawable = ViewHelper.createGradientDrawable(0, GradientDrawable.Orientation.TOP_BOTTOM, new int[]{}, -1, 0,
                    new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0}, -2);

            layoutMain.setBackground(mbDrawable);

            // The sheet is 500dp tall and pinned to the bottom of the screen.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, DisplayUtils.dp2px(context,500));
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // 弹窗标题，和当前视频名称
            TextView titleView = new TextView(context);
            // Fixed ids let the BELOW rules further down reference these views.
            titleView.setId(257);
            titleView.setTextColor(Color.parseColor(""));
            titleView.setTextSize(14);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setMaxLines(1);
            titleView.setText(title);

            if (episodes != null && episodes.size() > 0) {
                // Only the first episode is consulted for the title.
                Episode episode = episodes.get(0);
                if (episode != null && episode.info != null) {
                    titleView.setText(episode.info.title);
                }
            }

            RelativeLayout.LayoutParams params20 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params20.setMargins(left_offset, 0, leftMargin, top_offset);
            layoutMain.addView(titleView, params20);

            //剧集总数目描述文案
            TextView subTitleView = new TextView(context);
            subTitleView.setId(258);
            subTitleView.setTextColor(Color.parseColor(""));
            subTitleView.setTextSize(10);
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            subTitleView.setMaxLines(1);

            if (episodes != null) {
                subTitleView.setText(String.format("", episodes.size()));
            }

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(left_offset, 0, leftMargin, 0);
            params2.addRule(RelativeLayout.BELOW, titleView.getId());
            layoutMain.addView(subTitleView, params2);

            // 添加关闭按钮
            CloseButton closeBtn = new CloseButton.CloseButtonBuilder(context).build();
            // The image is set before the click listener; a press closes the dialog.
            closeBtn.setImageBitmap(ViewHelper.decodeBitmap(""));
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EpisodeDialog.this.dismiss();
                }
            });
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ConstTargetDefaultHeight, ConstTargetDefaultHeight);
            params3.setMargins(0, topMargin, left_offset, 0);
            params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutMain.addView(closeBtn, params3);

            // 间隔区域
            containerLayout = new RelativeLayout(context);
            containerLayout.setId(259);
            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, top_offset);
            params4.addRule(RelativeLayout.BELOW, subTitleView.getId());
            layoutMain.addView(containerLayout, params4);

            // 选集组件
            RelativeLayout txLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(-1, -1);
            params5.addRule(RelativeLayout.BELOW, containerLayout.getId());

            //剧集 >20 分页列表页
            if (episodes != null && episodes.size() > 20) {
                addEpisodePager(context, txLayout);
            } else { //剧集 numel<=20 单列表页

                episodeGrid = new EpisodeGridView(context);
                episodeGrid.setDramaCurrentEpisode(currentEpisode);

                EpisodeGridAdapter gridAdapter = new EpisodeGridAdapter();
                gridAdapter.currentEpisode = currentEpisode;
                gridAdapter.mode = mode;
                // Grid taps come back through this dialog's onEpisodeSelected, which forwards and
                // dismisses.
                gridAdapter.listener = this;

                episodeGrid.setAdapter(gridAdapter);

                RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(-1, -1);
                txLayout.addView(episodeGrid, params6);
            }

            layoutMain.addView(txLayout, params5);

            // 外面部分区域的点击事件
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EpisodeDialog.this.dismiss();
                }
            });

            // 处理弹窗整体布局
            rootLayout.addView(layoutMain, params1);
            return rootLayout;
        } catch (Throwable t) {
            String msg = t.getMessage();
            Logger.instance.log(msg);
        }
        return rootLayout;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (listener != null) {
            listener.onDetached();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetached() {
        if (listener != null) {
            listener.onDetached();
        }
    }

    @Override
    public void onAttached() {
        if (listener != null) {
            listener.onAttached();
        }
    }

    @Override
    public void onEpisodeChanged(int arg1) {
        if (listener != null) {
            listener.onEpisodeChanged(arg1);
        }
    }
}
