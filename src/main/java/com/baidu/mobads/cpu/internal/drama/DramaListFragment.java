/*
 * Hosts a tab strip and a DramaPager with one page per entry in dramaSource.tabs, and forwards
 * host lifecycle events to lifecycleCallbacks. onCreateView rebuilds pageFragments from the tabs,
 * passes them to a DramaAdapter, and links tabs and pages with a TabLayoutMediator. The selected
 * tab's label is shown larger than the others. onResume refreshes the data source and moves the
 * visible page's lifecycle from STARTED to RESUMED. pageFragments is one list shared by each
 * CpuItem and the adapter.
 */
package com.baidu.mobads.cpu.internal.drama;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.cpu.internal.data.DramaSource;
import com.baidu.mobads.cpu.internal.model.DramaTab;
import com.baidu.mobads.cpu.internal.progress.ComponentHolder;
import com.baidu.mobads.cpu.internal.progress.DramaPager;
import com.baidu.mobads.cpu.internal.progress.LifecycleState;
import com.baidu.mobads.cpu.internal.utils.ActivityLifecycleAdapter;
import com.baidu.mobads.cpu.sdk.R;
import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.CopyOnWriteArrayList;

public class DramaListFragment extends ComponentHolder {

    public DramaPager viewPager;
    public final DramaSource dramaSource;
    /**
     * A CopyOnWriteArrayList, so code iterating the shared list does not fail while it is cleared
     * and refilled.
     */
    public CopyOnWriteArrayList<CpuItem> pageFragments;

    public DramaListFragment(boolean xAdCouldUse, @NonNull DramaSource dramaSource) {
        super(xAdCouldUse);
        this.dramaSource = dramaSource;
        this.pageFragments = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read into a local so the null check and the call use the same reference; the event is
        // forwarded with a null activity.
        ActivityLifecycleAdapter callbacks = lifecycleCallbacks;
        if (callbacks != null) {
            callbacks.onActivityCreated(null, savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        ViewGroup root = new RelativeLayout(context);

        LayoutInflater layoutinflater = LayoutInflater.from(context);
        // Inflating with root as the parent attaches the layout to root and returns root, so the
        // tab layout is found by searching it.
        View tabLayoutView = layoutinflater.inflate(R.layout.drama_list_tablayout, root);
        TabLayout tabLayout = tabLayoutView.findViewById(R.id.drama_list_tab_layout);
        final CopyOnWriteArrayList<DramaTab> tabs = dramaSource.tabs;
        // Cleared first, so a recreated view does not append a second set of pages to the shared
        // list.
        pageFragments.clear();
        for (int i = 0; i < tabs.size(); i++) {
            // Each page gets its tab's id as a string, along with the shared page list and the
            // data source.
            CpuItem f = new CpuItem(String.valueOf(tabs.get(i).id), pageFragments, dramaSource);
            pageFragments.add(f);
        }

        DramaAdapter adapter = new DramaAdapter(pageFragments, dramaSource, this);
        viewPager = new DramaPager(context);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        viewPager.setOrientation(0);

        // 建立TabLayout与ViewPager2的联动
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurator() {
            // Each tab gets a centred 14sp TextView as its custom view; the selection listener
            // below finds it again through getCustomView.
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                TextView textView = new TextView(context);
                textView.setText(tabs.get(position).name);
                textView.setTextSize(14f);
                textView.setTextColor(Color.parseColor(""));
                textView.setGravity(Gravity.CENTER);
                tab.setCustomView(textView);
            }
        });
        tabLayoutMediator.attach();

        // 监听标签选择事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // The instanceof check skips tabs whose custom view is missing or is not a
                // TextView.
                if (customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextSize(16f);
                    textView.setTextColor(Color.parseColor(""));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextSize(14f);
                    textView.setTextColor(Color.parseColor(""));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Gives the first tab the same selected size and colour that onTabSelected applies;
        // getTabAt returns null when there are no tabs.
        TabLayout.Tab initTab = tabLayout.getTabAt(0);
        if (initTab != null) {
            View customView = initTab.getCustomView();
            if (customView instanceof TextView) {
                TextView textView = (TextView) customView;
                textView.setTextColor(Color.parseColor(""));
                textView.setTextSize(16f);
            }
        }

        RelativeLayout.LayoutParams viewPagerlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Placed below the container from the inflated layout, so the pages do not overlap the
        // tabs.
        viewPagerlp.addRule(RelativeLayout.BELOW, R.id.drama_list_tab_container);
        root.addView(viewPager, viewPagerlp);
        return root;
    }

    @Override
    public void onResume() {
        ActivityLifecycleAdapter callbacks = lifecycleCallbacks;
        if (callbacks != null) {
            callbacks.onActivityResumed(null);
        }
        // The source is refreshed on every resume, after the resume event has been forwarded.
        dramaSource.refresh();
        if (viewPager != null && pageFragments != null) {
            int position = viewPager.getCurrentItem();
            CpuItem fragment = pageFragments.get(position);
            if (fragment != null) {
                // Only a page already in STARTED is promoted to RESUMED.
                if (LifecycleState.STARTED.matches(fragment.lifecycle.state)) {
                    fragment.lifecycle.setState(LifecycleState.RESUMED);
                }
            }
        }
    }

    @Override
    public void onPause() {
        ActivityLifecycleAdapter callbacks = lifecycleCallbacks;
        if (callbacks != null) {
            // Only the pause event is forwarded; page lifecycles are not changed here.
            callbacks.onActivityPaused(null);
        }
    }

    @Override
    public void onDetach() {
    }
}
