/*
 * Hosts the story SDK's home widget as a child fragment below a search bar and a cover header.
 * loadStoryWidget creates the widget once, only after the SDK reports start-up. It is retried from
 * onReVisible and from a DpReadyEvent when the first attempt came too early. Pause, resume,
 * hidden, user-visible-hint and destroy callbacks are passed on to the widget's fragment once it
 * exists. Search taps open StorySearchActivity, and the header's home-info callback hides the
 * separate search bar when a withdraw entry is shown.
 */
package com.obbevel.mygold.story;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.EMBaseSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.iface.INovHomeListener;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.databinding.FragmnetNovelBinding;
import com.obbevel.mygold.databinding.RewardMainCoverViewBinding;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;

import events.DpReadyEvent;

import java.util.Map;

import span.FontStyle;
import span.SpanBuilder;

import app.novel.NovelReaderManager;
import app.novel.StoryHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryHomeFragment extends BaseFragment implements ClickActionListener, Refreshable {

    FragmnetNovelBinding binding;
    /**
     * Stays null until loadStoryWidget succeeds; every forwarding callback checks it first.
     */
    private IDJXWidget widget;
    /**
     * Set only after the widget's fragment has been added, so a repeated loadStoryWidget call
     * creates no second widget.
     */
    private boolean widgetAdded;

    @Override
    public void bindClickListeners(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        StatusBarUtils.setStatusBarLightMode(getActivity(), true);
        // Reads the field once, so the null check and the call use the same binding.
        FragmnetNovelBinding binding = this.binding;
        if (binding != null) {
            binding.coverView.reloadHomeInfo();
        }
    }

    @Override
    public void onReVisible() {
        super.onReVisible();

        if (widget == null)
            loadStoryWidget();
    }

    @Override
    public void onClick(View v) {
        if (binding == null)
            return;
        // The standalone search bar and the cover header's search box both open the same search
        // screen.
        if (v == binding.searchLayout || v == binding.coverView.binding.clSearch) {
            reportState("search", "click", null);
            Intent intent = new Intent(getContext(), StorySearchActivity.class);
            getContext().startActivity(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmnetNovelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The widget's fragment is given these lifecycle calls explicitly by this fragment.
        if (widget != null)
            widget.getFragment().onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (widget != null)
            widget.getFragment().onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(DpReadyEvent event) {

        // Builds the widget only if an earlier attempt ran before the SDK was ready.
        if (event.status == 1 && widget == null) {
            reportState("dramaSdk_success", "showStoryData", null);
            loadStoryWidget();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (widget != null)
            widget.getFragment().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (widget != null)
            widget.getFragment().onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.setStatusBarHeight(binding.statusView);
        loadStoryWidget();
        binding.coverView.reloadHomeInfo();
        if (binding.coverView.binding != null)
            binding.coverView.binding.tvSearch.setText("搜索热门短故事");
        binding.coverView.setHomeInfoCallback(res -> {
            updateWithdrawVisibility(res);
        });

        bindClickListeners(
                binding.searchLayout,
                binding.coverView.binding.clSearch
        );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (widget != null)
            widget.getFragment().setUserVisibleHint(isVisibleToUser);
    }

    private void updateWithdrawVisibility(ReadTimerBackend.VideoHomeInfoRes res) {
        if (binding==null)    return;
        // Example: showWithdraw true hides the standalone search bar; false shows it.
        binding.searchLayout.setVisibility(res.showWithdraw ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refresh() {
        // Only scrolls the widget to its top; it does not reload data.
        if (widget != null)
            widget.scrollToTop();
    }

    private void loadStoryWidget() {
        // Reports a failure and returns while the SDK has not started; onInited or onReVisible try
        // again later.
        if (!EMBaseSdk.isStartSuccess()) {
            Logger.logInfo("xxq", "addStoryData: sdk 初始化还没完成");
            reportState("addStoryData_fail", "showStoryData", ImmutableMap.of("failReason", "sdk 初始化还没完成"));
            return;
        }

        if (widgetAdded) {
            Logger.logInfo("xxq", "addStoryData: 已经添加过数据了");
            return;
        }
        reportState("addStoryData_success", "showStoryData", null);

        // Reader settings are built with the home source, with pull-to-refresh enabled and a 4 dp
        // top offset.
        NovWidgetHomeParams params = new NovWidgetHomeParams(NovelReaderManager.getInstance().buildReaderConfig(getActivity(), StoryHelper.SOURCE_HOME));
        params.setCanPullRefresh(true);
        params.setTopOffset(DisplayUtils.dip2px(4));

        params.setHomeListener(new INovHomeListener() {
            @Override
            public void onItemClick(@NonNull NovStory item, @Nullable Map<String, ?> viewTypes) {
                // Item clicks preload a reward ad and report the story; opening the story is left
                // to the widget.
                RewardAdManager.preload(getActivity());

                reportState("story_home_item", "click", StoryHelper.storyToMap(item));
            }
        });

        widget = NovSdk.factory().createStoryHome(params);
        addChildFragment(widget.getFragment(), binding.contentFrame.getId());

        // Posted to the container's queue so the child fragment's view has a chance to exist. If
        // it still has no view or no scroller layout, nothing is restyled.
        binding.contentFrame.post(new Runnable() {
            @Override
            public void run() {
                if (widget.getFragment() == null || widget.getFragment().getView() == null)
                    return;
                ViewGroup content = widget.getFragment().getView().findViewById(R.id.nov_home_scroller_layout);
                if (content == null)
                    return;
                // Bolds the title at child index 1 only when it reads exactly 推荐榜; any other
                // layout is left as is.
                if (content.getChildAt(1) instanceof TextView) {
                    TextView textView = (TextView) content.getChildAt(1);
                    if (TextUtils.equals(textView.getText(), "推荐榜")) {
                        SpanBuilder.Builder spanBuilder = SpanBuilder.create().append("推荐榜")
                                .setFontStyle(FontStyle.BOLD);
                        textView.setText(spanBuilder.build());
                    }
                }

                View child = content.findViewById(R.id.nov_home_tabs_layout);
                if (child == null)
                    return;
                ViewGroup parent = (ViewGroup) child.getParent();
                // Moves the scroller's left padding into equal left and right margins; e.g. 16 px
                // of left padding becomes zero padding with 16 px margins on both sides.
                if (parent != null && parent instanceof HorizontalScrollView) {
                    int paddingLeft = parent.getPaddingLeft();
                    parent.setPadding(0,0, 0, 0);
                    ViewUtils.setMargins(parent, paddingLeft, 0, paddingLeft, 0);
                }
            }
        });

        widgetAdded = true;
    }
}
