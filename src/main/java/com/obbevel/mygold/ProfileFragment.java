/*
 * Shows one user's profile: a header with the avatar, a blurred backdrop, counts and follow
 * controls, above a three-column grid of that user's videos (tab 0) or liked videos (tab 1), with
 * pull-to-refresh and paged load-more. onEventData receives the user id and optional source
 * fields, decides whether the viewer is that user, and calls refresh when the id changes. refresh
 * clears both caches, calls loadProfile and reloads tab 0. loadVideos fetches pages of 10 into the
 * per-tab cache and feeds the adapter only if that tab is still current, while switchTab reuses a
 * non-empty cache. toggleFollow flips profile.state only after a successful call, and
 * updateFollowButton repaints both follow buttons from that state. The network callbacks use
 * headerView, adapter and swipeRefreshLayout, which are only set in onCreateView.
 */
package com.obbevel.mygold;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.alralin.empay.R;
import com.squareup.picasso.Transformation;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;

import events.LoginEvent;
import events.LoginRequiredEvent;
import events.NavigateEvent;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public View headerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public boolean loadingMore = false;
    public QuickAdapter adapter;
    public View rootView;
    /**
     * Body of the last successful getProfile reply, and null until one arrives; updateFollowButton
     * and toggleFollow do nothing while it is null. A state of 0 means not followed, and any other
     * value means followed.
     */
    public UgcVideoServiceBackend.GetProfileRes profile;
    public String userId;
    public String nickname;
    /**
     * True when userId equals the logged-in uid. refresh uses it to hide the follow buttons and
     * show the edit and message views, and toggleFollow ignores taps while it is set.
     */
    public boolean isSelf = false;
    public TextView profileEditView;
    public TextView imessageView;
    public TextView followButton;
    public TextView followButtonTop;
    public LinearLayout countsLayout;
    public View editBackground;
    /**
     * Where the profile was opened from. onEventData never leaves these null (it uses "" instead);
     * when either is empty, toggleFollow sends a timestamp of 0.
     */
    public String sourceType = "";
    public String sourceId = "";
    /**
     * 0 for the user's own videos and 1 for liked videos; load-more pages this tab, and late
     * replies for any other tab stay out of the adapter.
     */
    public int currentTab = 0;
    /**
     * Cached pages per tab, appended in arrival order; the cache size is the offset of the next
     * page, and null or empty means nothing is cached.
     */
    public List<FeedVideoItem> videos;
    public List<FeedVideoItem> likes;
    public boolean pendingRefresh = false;

    /**
     * Grid adapter with a load-more module; the layout id 0 passed to super is unused because
     * onCreateDefViewHolder inflates the video item layout itself.
     */
    public static final class QuickAdapter extends BaseQuickAdapter<FeedVideoItem, BaseViewHolder> implements LoadMoreModule {
        public QuickAdapter() {
            super(0);
        }

        /**
         * Creates the paging module that getLoadMoreModule() returns, which loadVideos drives
         * through loadMoreEnd, loadMoreComplete and loadMoreFail.
         */
        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        /**
         * The cover is loaded with Picasso only when item.img is non-empty; otherwise the image
         * view is left as it was. The count label always shows item.stars.
         */
        @Override
        public void convert(@NonNull BaseViewHolder holder, FeedVideoItem item) {
            if (!Strings.isNullOrEmpty(item.img)) {
                ImageView iv = holder.getViewOrNull(com.kwad.sdk.R.id.image);
                NetworkHelper.getPicasso().load(item.img).into(iv);
            }
            holder.setText(R.id.count, item.stars);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createBaseViewHolder(parent, com.obbevel.hongbaokd.R.layout.list_item_profile_video);
        }
    }

    /**
     * Posts a "userVideos" navigation carrying the current tab, the user id, the adapter's whole
     * data list and the tapped position, so the receiver gets the full list and the index to start
     * at.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EventBus.getDefault().post(new NavigateEvent("userVideos",
                ImmutableMap.of("source", currentTab,
                        "uid", userId,
                        "list", adapter.getData(),
                        "pos", position)));
    }

    /**
     * Repaints both follow buttons from profile.state. It returns early with no profile yet, or
     * when the activity is gone, because getResources() needs the fragment attached.
     */
    public final void updateFollowButton() {
        if (profile == null) {
            return;
        }

        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        // State 0 gets the enabled style with white text inviting a follow; every other state gets
        // the disabled style with gray "already followed" text.
        if (profile.state == 0) {
            // not follow
            followButton.setBackgroundResource(com.obbevel.hongbaokd.R.drawable.list_item_task_normal_button_enable);
            followButtonTop.setBackgroundResource(com.obbevel.hongbaokd.R.drawable.list_item_task_normal_button_enable);
            followButton.setText("+ 关注");
            followButtonTop.setText("+ 关注");
            followButton.setTextColor(getResources().getColor(R.color.white));
            followButtonTop.setTextColor(getResources().getColor(R.color.white));
        } else {
            followButton.setBackgroundResource(com.obbevel.hongbaokd.R.drawable.list_item_task_normal_button_disable);
            followButtonTop.setBackgroundResource(com.obbevel.hongbaokd.R.drawable.list_item_task_normal_button_disable);
            followButton.setText("已关注");
            followButtonTop.setText("已关注");
            followButton.setTextColor(getResources().getColor(R.color.gray));
            followButtonTop.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Sends a follow or unfollow request, chosen by the current profile.state. A guest triggers a
     * login prompt, and taps on one's own profile, an unknown user or a profile not yet loaded are
     * ignored. The local state changes only when the reply is a success.
     */
    public final void toggleFollow() {
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
            return;
        }

        if (userId == null || isSelf) {
            return;
        }

        if (profile == null) {
            return;
        }

        // Whole seconds, because the integer division truncates: 5,250 ms gives 5.
        long ts = System.currentTimeMillis() / 1000;

        // without a source the timestamp is not sent
        if (sourceId.isEmpty() || sourceType.isEmpty()) {
            ts = 0;
        }

        Call<Void> c;
        if (profile.state == 0) {
            c = NetworkHelper.getApiRetrofit()
                    .create(UgcVideoServiceBackend.class)
                    .follow(userId, sourceId, sourceType, ts);
        } else {
            c = NetworkHelper.getApiRetrofit()
                    .create(UgcVideoServiceBackend.class)
                    .unFollow(userId, sourceId, sourceType, ts);
        }
        c.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    ToastUtils.showToast(getContext(), "网络异常，请稍候再试");
                    return;
                }
                // Flips 0 to 1 and any non-zero value to 0, so that updateFollowButton shows the
                // new relation without reloading the profile.
                profile.state = profile.state == 0 ? 1 : 0;
                updateFollowButton();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ToastUtils.showToast(getContext(), "网络异常，请稍候再试");
            }
        });
    }

    /**
     * Runs the RenderScript intrinsic Gaussian blur over the bitmap and copies the result back
     * into the same bitmap. It returns that same instance, so the Picasso transform below hands
     * back its source object. A RenderScript context is created and destroyed on every call. The
     * radius of 20 used here is inside the intrinsic's accepted range of up to 25.
     */
    public static Bitmap blur(Context context, Bitmap image, int radius) {
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, image);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        output.copyTo(image);
        rs.destroy();
        return image;
    }

    /**
     * Called from onResume and when the fragment is shown again. It does nothing while the
     * fragment is hidden, so a hidden page does not override the status bar of the page on top.
     */
    public void updateStatusBar() {
        if (isHidden()) {
            return;
        }
        StatusBarUtils.setLightStatusBar(getActivity(), true);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public final void openEditProfile() {
        Intent intent = new Intent(getContext(), EditProfileActivity.class);
        startActivity(intent);
    }

    /**
     * Searches only rootView, so it works only after onCreateView. Views inside the list header
     * are looked up through headerView, because the header is inflated on its own and lives inside
     * the RecyclerView.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Pages are 10 items. A refresh asks from offset 0, and a load-more asks from the current
     * cache size: with 23 likes cached, load-more calls getUserLikes(userId, 23, 10). A tab other
     * than 0 or 1 sends no request.
     */
    public final void loadVideos(int tab, boolean more) {
        if (more && !loadingMore) {
            loadingMore = true;
        }

        final boolean refresh = !more;
        if (refresh) {
            loadingMore = false;
        }
        Call<List<FeedVideoItem>> c = null;
        if (tab == 0) {
            int count = videos == null ? 0 : videos.size();
            int pos = refresh ? 0 : count;
            c = NetworkHelper.getApiRetrofit()
                    .create(UgcVideoServiceBackend.class)
                    .getUserVideos(userId, pos, 10);
        } else if (tab == 1) {
            int count = likes == null ? 0 : likes.size();
            int pos = refresh ? 0 : count;
            c = NetworkHelper.getApiRetrofit()
                    .create(UgcVideoServiceBackend.class)
                    .getUserLikes(userId, pos, 10);
        }
        if (c != null) {
            c.enqueue(new ActivityCallback<List<FeedVideoItem>>(getActivity()) {
                @Override
                public void handleResponse(Call<List<FeedVideoItem>> call, Response<List<FeedVideoItem>> response) {
                    // The pull-to-refresh spinner stops on every reply, error or not.
                    swipeRefreshLayout.setRefreshing(false);
                    if (response.isSuccessful() && response.body() != null) {
                        if (tab == 0) {
                            // A refresh replaces the cache with a new list so that pages from
                            // before are dropped; a load-more appends to the existing cache and
                            // creates it if it is still null.
                            if (refresh) {
                                videos = new LinkedList<>();
                            } else if (videos == null) {
                                videos = new LinkedList<>();
                            }
                            videos.addAll(response.body());
                        } else if (tab == 1) {
                            if (refresh) {
                                likes = new LinkedList<>();
                            } else if (likes == null) {
                                likes = new LinkedList<>();
                            }
                            likes.addAll(response.body());
                        }
                        // A reply for a tab that is no longer shown only fills that tab's cache.
                        if (tab != currentTab) {
                            return;
                        }
                        // setNewData replaces the grid rows and addData appends to them. The
                        // adapter does not hold the cache list, which is why switchTab hands it a
                        // copy.
                        if (refresh) {
                            adapter.setNewData(response.body());
                        } else {
                            adapter.addData(response.body());
                        }

                        if (more) {
                            // A short page marks the end of the list and a full one allows the
                            // next page: 7 items calls loadMoreEnd, and 10 items calls
                            // loadMoreComplete.
                            if (response.body().isEmpty() || response.body().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    } else {
                        // On an HTTP error, only a load-more puts the footer into its failed
                        // state; a refresh just shows the message.
                        if (more) {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        ToastUtils.showActivityToast(getActivity(), "网络异常：" + response.message());
                    }
                }

                @Override
                public void handleFailure(Call<List<FeedVideoItem>> call, Throwable t) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (more) {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                    // A cancelled call ends with an IOException whose message is "Canceled"; it
                    // shows no toast, while every other failure does.
                    if (t instanceof IOException) {
                        if ("Canceled".equals(t.getMessage())) {
                            return;
                        }
                    }
                    ToastUtils.showActivityToast(getActivity(), "网络异常：" + t.getMessage());
                }
            });
        }
    }

    /**
     * Fetches the profile for userId and fills the header. The avatar URL feeds both the round
     * avatar and the blurred backdrop, and the follow buttons are repainted once the state is
     * known.
     */
    public final void loadProfile() {
        NetworkHelper.getApiRetrofit()
                .create(UgcVideoServiceBackend.class)
                .getProfile(userId)
                .enqueue(new ActivityCallback<UgcVideoServiceBackend.GetProfileRes>(getActivity()) {
                    @Override
                    public void handleResponse(Call<UgcVideoServiceBackend.GetProfileRes> call, Response<UgcVideoServiceBackend.GetProfileRes> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            profile = response.body();

                            if (!Strings.isNullOrEmpty(profile.avatar)) {
                                ImageView avatarImageView = headerView.findViewById(R.id.avatar);
                                NetworkHelper.getPicasso().load(profile.avatar).into(avatarImageView);

                                ImageView headerImageView = headerView.findViewById(com.obbevel.hongbaokd.R.id.header);
                                // The key() value is what Picasso uses to tell the blurred output
                                // apart in its cache, so it is derived from the avatar URL and
                                // each avatar gets its own blurred copy.
                                NetworkHelper.getPicasso().load(profile.avatar).transform(new Transformation() {
                                    @Override
                                    public Bitmap transform(Bitmap source) {
                                        return ProfileFragment.this.blur(getActivity(), source, 20);
                                    }

                                    @Override
                                    public String key() {
                                        return AppServer.md5(profile.avatar);
                                    }
                                }).into(headerImageView);
                            } else {
                                // With no avatar, both views get the default portrait, replacing
                                // any image left from a user shown earlier.
                                ImageView imageView = headerView.findViewById(R.id.avatar);
                                imageView.setImageResource(com.obbevel.hongbaokd.R.drawable.profile_portrait_default);
                                imageView = headerView.findViewById(com.obbevel.hongbaokd.R.id.header);
                                imageView.setImageResource(com.obbevel.hongbaokd.R.drawable.profile_portrait_default);
                            }

                            ((TextView) headerView.findViewById(com.obbevel.hongbaokd.R.id.nickname)).setText(profile.nickname);
                            // Kept for the "followlist" navigation posted from the counts row.
                            nickname = profile.nickname;
                            TextView userDescView = headerView.findViewById(com.obbevel.hongbaokd.R.id.userdesc);
                            if (!Strings.isNullOrEmpty(profile.desc)) {
                                userDescView.setVisibility(View.VISIBLE);
                                userDescView.setText(profile.desc);
                            } else {
                                // An empty description is hidden, and its old text is cleared as
                                // well.
                                userDescView.setVisibility(View.GONE);
                                userDescView.setText("");
                            }
                            ((TextView) findViewById(com.obbevel.hongbaokd.R.id.nickname1)).setText(profile.nickname);
                            ((TextView) headerView.findViewById(com.obbevel.hongbaokd.R.id.userId)).setText("编号:" + userId);
                            ((TextView) headerView.findViewById(com.obbevel.hongbaokd.R.id.followers)).setText(profile.follower);
                            ((TextView) headerView.findViewById(com.obbevel.hongbaokd.R.id.followed)).setText(profile.follow);
                            ((TextView) headerView.findViewById(com.obbevel.hongbaokd.R.id.videos)).setText("作品 " + profile.video);
                            ((TextView) headerView.findViewById(com.obbevel.hongbaokd.R.id.likes)).setText("喜欢 " + profile.stars);
                            updateFollowButton();
                        } else {
                            ToastUtils.showActivityToast(getActivity(), "网络异常：" + response.message());
                        }
                    }

                    @Override
                    public void handleFailure(Call<UgcVideoServiceBackend.GetProfileRes> call, Throwable t) {
                        ToastUtils.showActivityToast(getActivity(), "网络异常：" + t.getLocalizedMessage());
                    }
                });
    }

    /**
     * When moving to a different tab that has cached rows, a copy of the cache is shown without
     * any request. The copy matters because loadVideos appends each page to both the cache and the
     * adapter, and a shared list would get every item twice. Otherwise (the same tab, or an empty
     * cache) the tab reloads from offset 0. currentTab is set after this, but the reply runs later
     * on the main thread and so sees the new value.
     */
    public final void switchTab(int tab) {
        List<FeedVideoItem> list = null;
        if (tab == 0) {
            list = videos;
        } else if (tab == 1) {
            list = likes;
        }

        if (list == null) {
            list = new LinkedList<>();
        }
        if (currentTab != tab && !list.isEmpty()) {
            adapter.setNewData(new LinkedList<>(list));
        } else {
            loadVideos(tab, false);
        }
        currentTab = tab;
    }

    /**
     * Does nothing when the activity is finishing or destroyed. Both caches are emptied, so the
     * switchTab(0) below always ends in a network reload of tab 0.
     */
    public final void refresh() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        videos = new LinkedList<>();
        likes = new LinkedList<>();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        loadProfile();
        switchTab(0);
        if (followButton != null) {
            // The follow buttons are shown only for other users, and the edit and message controls
            // only for one's own profile.
            followButton.setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);
        }
        if (followButtonTop != null) {
            followButtonTop.setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);
        }
        if (profileEditView != null) {
            profileEditView.setVisibility(isSelf ? View.VISIBLE : View.INVISIBLE);
        }
        if (imessageView != null) {
            imessageView.setVisibility(isSelf ? View.VISIBLE : View.INVISIBLE);
        }
        if (editBackground != null) {
            editBackground.setVisibility(isSelf ? View.VISIBLE : View.INVISIBLE);
        }

        // Brings the tab highlight in line with currentTab, which switchTab(0) has just set to 0.
        // The local videos and likes here are header views and hide the list fields of the same
        // names.
        if (headerView != null) {
            View videos = headerView.findViewById(com.obbevel.hongbaokd.R.id.videos);
            View likes = headerView.findViewById(com.obbevel.hongbaokd.R.id.likes);

            if (currentTab == 0) {
                videos.setSelected(true);
                likes.setSelected(false);
            } else if (currentTab == 1) {
                likes.setSelected(true);
                videos.setSelected(false);
            }
        }
    }

    /**
     * data1 is the user id, data2 the source type and data3 the source id, and null values become
     * "". An empty id falls back to the logged-in uid. A guest with no id gets a
     * LoginRequiredEvent(false). Otherwise the page reloads only when the id differs from the
     * previous one (null counts as ""), so opening the same profile again keeps what is loaded.
     */
    @Override
    public void onEventData(Object data1, Object data2, Object data3) {
        String pendingUid = userId;

        userId = (String) data1;

        sourceType = (String) data2;
        sourceId = (String) data3;

        if (Strings.isNullOrEmpty(sourceType)) {
            sourceType = "";
        }
        if (Strings.isNullOrEmpty(sourceId)) {
            sourceId = "";
        }

        if (Strings.isNullOrEmpty(userId)) {
            userId = AppServer.getUid();
        }

        if (userId.equals(AppServer.getUid())) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        if (!AppServer.hasBaseLogged() && Strings.isNullOrEmpty(userId)) {
            // 用户未登录
            EventBus.getDefault().post(new LoginRequiredEvent(false));
        } else if (!Strings.nullToEmpty(pendingUid).equals(userId)) {
            refresh();
        }
    }

    @Override
    public Payload createPayload() {
        // Only userId goes into the payload; the source fields are not carried.
        Payload p = new Payload();
        p.first = userId;
        return p;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the view tree and wires every listener. It must run before any network callback,
        // since those use the adapter, headerView and swipeRefreshLayout set here.
        rootView = inflater.inflate(com.obbevel.hongbaokd.R.layout.fragment_profile, container, false);

        swipeRefreshLayout = findViewById(com.obbevel.hongbaokd.R.id.swipeLayout);

        recyclerView = findViewById(com.obbevel.hongbaokd.R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        adapter = new QuickAdapter();

        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // places it as the first row.
        headerView = LayoutInflater.from(getContext())
                .inflate(com.obbevel.hongbaokd.R.layout.item_profile_header, recyclerView, false);
        adapter.addHeaderView(headerView);
        profileEditView = headerView.findViewById(com.obbevel.hongbaokd.R.id.profile_edit);
        imessageView = headerView.findViewById(com.obbevel.hongbaokd.R.id.imessage);
        editBackground = headerView.findViewById(com.obbevel.hongbaokd.R.id.edit_background);
        countsLayout = headerView.findViewById(com.obbevel.hongbaokd.R.id.counts);
        View settingsView = headerView.findViewById(com.obbevel.hongbaokd.R.id.settings);
        if (settingsView != null) {
            settingsView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    Intent intent = new Intent(getContext(), HelpActivity.class);
                    startActivity(intent);
                }
            });

        }
        countsLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventBus.getDefault().post(new NavigateEvent("followlist", userId, nickname));
            }
        });

        imessageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventBus.getDefault().post(new NavigateEvent("imessage", userId));
            }
        });

        profileEditView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openEditProfile();
            }
        });

        editBackground.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openEditProfile();
            }
        });

        // one follow button sits in the list header, the other in the fragment's own layout
        followButton = headerView.findViewById(com.obbevel.hongbaokd.R.id.addFollow);
        // At this point the header has not yet been attached into rootView, so this lookup finds
        // the copy in the fragment's own layout rather than the header's.
        followButtonTop = findViewById(com.obbevel.hongbaokd.R.id.addFollow);

        followButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                toggleFollow();
            }
        });
        followButtonTop.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                toggleFollow();
            }
        });
        View imgBack = findViewById(com.obbevel.hongbaokd.R.id.img_back1);
        View imgBack1 = findViewById(com.obbevel.hongbaokd.R.id.img_back2);
        imgBack.setOnClickListener(v -> onImgBack1Click(v));
        imgBack1.setOnClickListener(v -> onImgBack2Click(v));
        View statusBarTop1 = findViewById(com.obbevel.hongbaokd.R.id.head_statusbar1);
        View statusBarTop2 = findViewById(com.obbevel.hongbaokd.R.id.head_statusbar2);

        DisplayUtils.dip2px(getContext(), 80 + 48 + 44);

        recyclerView.setAdapter(adapter);
        // Load-more is enabled, but not for a first page that does not fill the screen. The header
        // and footer stay visible beside the empty view, so a user with no videos still sees the
        // profile header.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setFooterWithEmptyEnable(true);
        adapter.setHeaderWithEmptyEnable(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.setEmptyView(com.obbevel.hongbaokd.R.layout.list_item_empty);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // switch between the two status bar headers when the list header scrolls out of view
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // The last-seen attach state of the header, so that the status-bar swap runs only when
            // that state changes and not on every scroll step.
            public boolean attached = true;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Example: scrolling down until the header row is recycled makes
                // isAttachedToWindow() false, so the second status bar fades in; scrolling back up
                // reverses this.
                if (attached != headerView.isAttachedToWindow()) {
                    attached = headerView.isAttachedToWindow();
                    if (attached) {
                        statusBarTop1.setVisibility(View.VISIBLE);
                        statusBarTop1.animate().alpha(1).setDuration(200).start();
                        statusBarTop2.setVisibility(View.INVISIBLE);
                        statusBarTop2.setAlpha(0);
                    } else {
                        statusBarTop2.setVisibility(View.VISIBLE);
                        statusBarTop2.animate().alpha(1).setDuration(200).start();
                        statusBarTop1.setVisibility(View.INVISIBLE);
                        statusBarTop1.setAlpha(0);
                    }
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        // Load-more always pages whichever tab is current when the footer triggers.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadVideos(currentTab, true);
            }
        });

        View videos = headerView.findViewById(com.obbevel.hongbaokd.R.id.videos);
        View likes = headerView.findViewById(com.obbevel.hongbaokd.R.id.likes);

        // Tab 0 starts highlighted, matching the initial currentTab of 0.
        videos.setSelected(true);
        // Tapping the tab that is already selected reloads it from offset 0, because switchTab
        // refetches when the tab does not change.
        videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                likes.setSelected(false);
                switchTab(0);
            }
        });
        likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                videos.setSelected(false);
                switchTab(1);
            }
        });
        // The action "profile" with no parameter never calls onEventData: once it is shown with no
        // user id, the page falls back as onEventData does for an empty one (the current user's).
        rootView.post(() -> {
            // Running this after posting lets a navigation that delivers onEventData during
            // creation come first; a still-null userId means none arrived.
            if (userId == null) onEventData(null, null, null);
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateStatusBar();
        }
    }

    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStatusBar();
    }

    /**
     * Each status-bar header has its own back button, and both close the page.
     */
    private void onImgBack1Click(View view) {
        close();
    }

    private void onImgBack2Click(View view) {
        close();
    }

}
