/*
 * Holds a user id for a fragment that inflates the editprofile layout, and defines two list
 * adapters. onEventData takes the id from its first argument, falls back to the signed-in uid when
 * it is null or empty, and records whether the id is the signed-in user's own. createPayload later
 * returns that id. The nested adapters are static, so they share no state with the fragment: one
 * binds user search results with a follow button, the other binds feed video items and supports
 * load-more paging.
 */
package com.obbevel.mygold;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.comment.CircleImageView;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.NetworkHelper;

public class EditProfileFragment extends BaseFragment {
    /**
     * Set by onCreateView to the inflated editprofile layout.
     */
    public View rootView;
    public boolean isLoading = false;
    public boolean isLoadMoreEnabled = true;
    public boolean isRefreshEnabled = true;
    public String cursor = "";
    public boolean isSelf = false;
    /**
     * Stays null until onEventData runs, so createPayload returns a null id before then.
     */
    public String userId;

    public final void checkActivityAlive() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().isDestroyed();
        }
    }

    @Override
    public void onEventData(Object one, Object two, Object three) {
        userId = (String) one;
        // The fallback must come before the equals check below, or a null argument would throw
        // there.
        if (Strings.isNullOrEmpty(userId)) {
            userId = AppServer.getUid();
        }
        // isSelf is true only when the chosen id matches AppServer.getUid(), including after the
        // empty-id fallback.
        if (userId.equals(AppServer.getUid())) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        checkActivityAlive();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.editprofile, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Binds UgcVideoServiceBackend.SearchRes rows into the suggest_item layout.
     */
    public static final class QuickAdapter extends BaseQuickAdapter<UgcVideoServiceBackend.SearchRes, BaseViewHolder> {
        @Override
        public void convert(BaseViewHolder baseViewHolder, UgcVideoServiceBackend.SearchRes searchRes) {
            CircleImageView imageView = (CircleImageView) baseViewHolder.getViewOrNull(R.id.iv_head);
            TextView addFollow = (TextView) baseViewHolder.getViewOrNull(R.id.addFollow);
            // The avatar is loaded through Picasso only when the string is non-empty.
            if (!searchRes.avatar.isEmpty()) {
                NetworkHelper.getPicasso().load(searchRes.avatar).into(imageView);
            }
            // The prefixes read "User ID:" here and "Followers:" two lines below.
            baseViewHolder.setText(R.id.tv_uid, "用户ID:" + searchRes.uid);
            baseViewHolder.setText(R.id.tv_nickname, searchRes.author);
            baseViewHolder.setText(R.id.tv_followers, "粉丝数:" + searchRes.followers);

            // A follow value of 0 shows an enabled "+ Follow" button with white text. Any other
            // value, such as 1, shows a disabled "Followed" button in grey.
            if (searchRes.follow == 0) {
                addFollow.setBackgroundResource(R.drawable.list_item_task_normal_button_enable);
                addFollow.setText("+ 关注");
                addFollow.setTextColor(Color.rgb(255, 255, 255));
                addFollow.setEnabled(true);
            } else {
                addFollow.setBackgroundResource(R.drawable.list_item_task_normal_button_disable);
                addFollow.setText("已关注");
                addFollow.setTextColor(Color.rgb(128, 128, 128));
                addFollow.setEnabled(false);
            }
        }

        public QuickAdapter() {
            // The layout id passed here is 0, because onCreateDefViewHolder supplies the real
            // layout.
            super(0);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createBaseViewHolder(parent, R.layout.suggest_item);
        }
    }

    /**
     * Implementing LoadMoreModule lets the library attach the BaseLoadMoreModule returned below,
     * which provides load-more paging for this adapter.
     */
    public static final class VideoQuickAdapter extends BaseQuickAdapter<FeedVideoItem, BaseViewHolder> implements LoadMoreModule {
        public VideoQuickAdapter() {
            super(0);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createBaseViewHolder(parent, R.layout.list_item_search_video);
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, FeedVideoItem feedVideoItem) {
            // The cover image and the avatar are each loaded only when their URL is non-null and
            // non-empty.
            if (!Strings.isNullOrEmpty(feedVideoItem.img)) {
                ImageView imageView = (ImageView) baseViewHolder.getViewOrNull(com.kwad.sdk.R.id.image);
                NetworkHelper.getPicasso().load(feedVideoItem.img).into(imageView);
            }

            if (!Strings.isNullOrEmpty(feedVideoItem.avatar)) {
                ImageView imageView = (ImageView) baseViewHolder.getViewOrNull(com.alralin.empay.R.id.avatar);
                NetworkHelper.getPicasso().load(feedVideoItem.avatar).into(imageView);
            }

            // A positive count is shown through TextFormatter.formatCountWithDecimal. A count of
            // zero or less, such as 0, falls to the else branch and shows the fixed text "666".
            int starCount = Integer.valueOf(feedVideoItem.stars);
            if (starCount > 0) {
                baseViewHolder.setText(com.alralin.empay.R.id.count, TextFormatter.formatCountWithDecimal(starCount));
            } else {
                baseViewHolder.setText(com.alralin.empay.R.id.count, "666");
            }
        }
    }

    @Override
    public Payload createPayload() {
        Payload payload = new Payload();
        payload.first = userId;
        return payload;
    }
}
