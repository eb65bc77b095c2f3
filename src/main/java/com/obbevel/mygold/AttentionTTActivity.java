/*
 * Shows a content-SDK user profile page, either followed accounts or favorited videos, inside this
 * screen's content container. onCreate sets the title from the extras and passes the "type" extra
 * to setupWidget. setupWidget hides the status-bar view and binds the back button.
 * createProfileWidget then builds the widget, and showWidgetFragment places its fragment into
 * fl_content. The widget field acts as a guard, so repeated setup calls never create a second
 * widget.
 */
package com.obbevel.mygold;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.IDPWidget;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.databinding.ActivityAttentionTtBinding;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DpSdkHolder;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class AttentionTTActivity extends BaseActivity implements ClickActionListener {
    public ActivityAttentionTtBinding binding;
    public Fragment fragment;
    public boolean isLoaded = false;
    public String pageType = "";

    public IDPWidget widget;
    public List<Map<String,Object>> videolist;

    /**
     * The back button is bound before the widget is tried, so the screen can still be closed when
     * no widget gets created.
     */
    public final void setupWidget(String type) {
        ViewUtils.hide(binding.viewStatusBar);
        viewClick(binding.imgBack);
        createProfileWidget(type);
    }

    public final void createProfileWidget(String type) {
        if (widget != null) {
            return;
        }
        // If the SDK is not started the method returns without retrying, so widget stays null and
        // the container stays empty.
        if (!DpSdkHolder.getInstance().isStarted()) {
            return;
        }
        DPWidgetUserProfileParam.PageType pageType = null;
        // Only "follow" and "favorite" map to a page type; any other string leaves pageType null,
        // and the next check exits.
        switch (type) {
            case "follow":
                pageType = DPWidgetUserProfileParam.PageType.USER_FOCUS_PAGE;
                break;
            case "favorite":
                pageType = DPWidgetUserProfileParam.PageType.USER_FAVORITE_VIDEO_PAGE;
                break;
        }
        if (pageType == null) {
            return;
        }

        DPWidgetUserProfileParam widgetUserProfileParam = DPWidgetUserProfileParam.get().pageType(pageType);
        widget = DPSdk.factory().create(widgetUserProfileParam);
        showWidgetFragment();
    }

    public final void showWidgetFragment() {
        if (widget == null) {
            return;
        }
        // The fragment is kept in a field, so onResume can tell whether a widget was ever shown.
        fragment = widget.getFragment();
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost that the transaction may not survive a restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.img_back) {
            report("imgBack", "click", null);
            finish();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAttentionTtBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // An empty or missing title keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(intent.getExtras().getString("title"))) {
            binding.tvTitle.setText(intent.getExtras().getString("title"));
        }
        ViewUtils.setFullScreen(this, false);
        setupWidget(intent.getExtras().getString("type"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if(fragment != null) {
            Logger.logInfo("xxq", "onResume: ");
        }
    }

    public void viewClick(View... args) {
        ViewClickBinder.bindClickListener(this, args);
    }

}
