package com.obbevel.mygold;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.comment.CircleImageView;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.service.MessageServiceBackend;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;

import events.NavigateEvent;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageFragment extends BaseFragment {
    public View rootView;
    public LinearLayout buttonList;
    public TextView titleView;
    public TextView likeCountView;
    public TextView followCountView;
    public TextView commentCountView;
    public TextView systemCountView;
    public QuickAdapter adapter;
    public RecyclerView recyclerView;
    public String uid;
    public int tabType;
    public List<MessageServiceBackend.MessageRes> messages;
    public boolean loading = false;

    public void showStatusBar() {
        if (isHidden()) {
            return;
        }
        StatusBarUtils.setStatusBarLightMode(getActivity(), true);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public final <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public final void fetchUnreadCounts() {
        Call<MessageServiceBackend.info> call = NetworkHelper.getApiRetrofit().create(MessageServiceBackend.class).getall();
        if (call != null) {
            call.enqueue(new ActivityCallback<MessageServiceBackend.info>(getActivity()) {
                @Override
                public void handleFailure(Call<MessageServiceBackend.info> call, Throwable t) {
                    if (!(t instanceof IOException && ("Canceled".equals(t.getMessage())))) {
                        ToastUtils.showActivityToast(getActivity(), "网络异常：" + t.getMessage());
                    }
                }

                @Override
                public void handleResponse(Call<MessageServiceBackend.info> call, Response<MessageServiceBackend.info> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        MessageServiceBackend.info ret = response.body();

                        if( ret.likecount > 0 ) {
                            likeCountView.setText(ret.likecount + "");
                            likeCountView.setVisibility(View.VISIBLE);
                        }
                        if( ret.followcount > 0 ) {
                            followCountView.setText(ret.followcount + "");
                            followCountView.setVisibility(View.VISIBLE);
                        }
                        if( ret.commentcount > 0 ) {
                            commentCountView.setText(ret.commentcount + "");
                            commentCountView.setVisibility(View.VISIBLE);
                        }
                        if( ret.systemcount > 0 ) {
                            systemCountView.setText(ret.systemcount + "");
                            systemCountView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showActivityToast(getActivity(), "网络异常：" + response.message());
                    }
                }
            });
        }
    }

    public final void fetchMessages(boolean loadMore, int type) {
        if (loadMore && !loading) {
            loading = true;
        }
        Call<List<MessageServiceBackend.MessageRes>> call = null;
        int refresh = !loadMore ? 1 : 0;
        if (!loadMore) {
            loading = false;
        }
        // a refresh starts at offset 0, loading more continues after the items already loaded
        int refresh_pnumber = messages == null ? 0 : messages.size();
        if (refresh == 1) refresh_pnumber = 0;

        if(type == 1) call = NetworkHelper.getApiRetrofit().create(MessageServiceBackend.class).getlikelist(refresh_pnumber,10);
        if(type == 2) call = NetworkHelper.getApiRetrofit().create(MessageServiceBackend.class).getfollowlist(refresh_pnumber,10);
        if(type == 3) call = NetworkHelper.getApiRetrofit().create(MessageServiceBackend.class).getcommentlist(refresh_pnumber,10);
        if(type == 4) call = NetworkHelper.getApiRetrofit().create(MessageServiceBackend.class).getsystemlist(refresh_pnumber,10);
        if (call != null) {
            call.enqueue(new ActivityCallback<List<MessageServiceBackend.MessageRes>>(getActivity()) {
                @Override
                public void handleFailure(Call<List<MessageServiceBackend.MessageRes>> call, Throwable t) {
                    if (loadMore) {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                    if (!(t instanceof IOException && ("Canceled".equals(t.getMessage())))) {
                        ToastUtils.showActivityToast(getActivity(), "网络异常：" + t.getMessage());
                    }
                }

                @Override
                public void handleResponse(Call<List<MessageServiceBackend.MessageRes>> call, Response<List<MessageServiceBackend.MessageRes>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (messages == null) {
                            messages = new LinkedList<>();
                        }
                        if(messages.size() == 0) adapter.setNewData(response.body());
                        else adapter.addData(response.body());
                        messages.addAll(response.body());
                        if (loadMore) {
                            if (response.body().isEmpty() || response.body().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        if(messages.isEmpty()) adapter.setEmptyView(R.layout.user_item_empty);
                    } else {
                        if (loadMore) {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        ToastUtils.showActivityToast(getActivity(), "网络异常：" + response.message());
                    }
                }
            });
        }
    }

    public final void refreshIfAlive() {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            fetchUnreadCounts();
        }
    }

    @Override
    public void onEventData(Object o, Object o1, Object o2) {
        uid = (String) o;
        refreshIfAlive();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, container, false);

        recyclerView = findView(R.id.messagelist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new QuickAdapter();
        adapter.addChildClickViewIds(R.id.iv_head);
        adapter.addChildClickViewIds(R.id.tv_nickname);
        adapter.addChildClickViewIds(com.alralin.empay.R.id.tv_desc);
        adapter.addChildClickViewIds(R.id.tv_date);
        adapter.addChildClickViewIds(R.id.addFollow);
        adapter.addChildClickViewIds(R.id.iv_video);
        recyclerView.setAdapter(adapter);

        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setFooterWithEmptyEnable(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recyclerView.setVisibility(View.GONE);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fetchMessages(true,tabType);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MessageServiceBackend.MessageRes feed = (MessageServiceBackend.MessageRes) adapter.getItem(position);
                if(feed.type == 4) {
                    if(feed.state == 1) {
                        EventBus.getDefault().post(new NavigateEvent("my", true, feed.date));
                        adapter.remove(position);
                    }
                }
                else if (view.getId() == R.id.addFollow) {
                    TextView followView = view.findViewById(R.id.addFollow);
                    if (!feed.uid.isEmpty()) {
                        followView.setEnabled(false);
                        Call<Void> call = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).follow(feed.uid, "", "",  0L);
                        call.enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.isSuccessful()) {
                                    feed.follow = 1;
                                    followView.setBackgroundResource(R.drawable.list_item_task_normal_button_disable);
                                    followView.setText("已关注");
                                    followView.setTextColor(Color.rgb(128,128,128));
                                } else {
                                    ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                                    followView.setEnabled(true);
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                                followView.setEnabled(true);
                            }
                        });
                    }
                } else if(view.getId() == R.id.iv_video) {
                    List<FeedVideoItem> lists = new LinkedList<FeedVideoItem>();
                    FeedVideoItem vi = new FeedVideoItem();
                    vi.author = feed.toauthor;
                    vi.avatar = feed.toavatar;
                    vi.comment = feed.comment;
                    vi.duration = feed.duration;
                    vi.key = feed.key;
                    vi.uid = feed.touid;
                    vi.rid = feed.rid;
                    vi.img = feed.img;
                    vi.sImg = feed.sImg;
                    vi.stars = feed.stars;
                    vi.follow = feed.follow;
                    vi.like = feed.like;
                    vi.video = feed.video;
                    vi.title = feed.title;
                    lists.add(vi);
                    int source = 3;
                    EventBus.getDefault().post(new NavigateEvent("userVideos", ImmutableMap.of("source", source, "uid", uid, "list", lists, "pos", 0, "search","")));
                } else {
                    EventBus.getDefault().post(new NavigateEvent("profile", feed.uid));
                }
            }
        });

        ImageButton btnPlay = findView(com.alralin.empay.R.id.back);
        buttonList = findView(R.id.buttonlist);
        titleView = findView(com.kwad.sdk.R.id.title);
        RelativeLayout btnLikeLayout = findView(R.id.likelayout);
        RelativeLayout btnFollowLayout = findView(R.id.followlayout);
        RelativeLayout btnCommentLayout = findView(R.id.commentlayout);
        RelativeLayout btnMessageLayout = findView(R.id.messagelayout);

        likeCountView = findView(R.id.like);
        followCountView = findView(R.id.follow);
        commentCountView = findView(R.id.comment);
        systemCountView = findView(R.id.system);

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( buttonList.getVisibility() == View.GONE) {
                    titleView.setText("消息");
                    buttonList.setVisibility(View.VISIBLE);
                    loading = false;
                    if (messages != null) {
                        messages.clear();
                    }
                    adapter.setNewData(messages);
                } else {
                    MessageFragment.this.close();
                }
            }
        });
        btnLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.setText("点赞");
                buttonList.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                tabType = 1;
                likeCountView.setVisibility(View.GONE);
                fetchMessages(true,tabType);
            }
        });
        btnFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.setText("关注");
                buttonList.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                tabType = 2;
                followCountView.setVisibility(View.GONE);
                fetchMessages(true,tabType);
            }
        });
        btnCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.setText("评论");
                buttonList.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                tabType = 3;
                commentCountView.setVisibility(View.GONE);
                fetchMessages(true,tabType);
            }
        });
        btnMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.setText("系统通知");
                buttonList.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                tabType = 4;
                systemCountView.setVisibility(View.GONE);
                fetchMessages(true,tabType);
            }
        });

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showStatusBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showStatusBar();
    }

    @Override
    public Payload createPayload() {
        Payload payload = new Payload();
        payload.first = uid;
        return payload;
    }

    public static final class QuickAdapter extends BaseQuickAdapter<MessageServiceBackend.MessageRes, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter() {
            super(R.layout.list_message_item);
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, MessageServiceBackend.MessageRes item) {
            CircleImageView avatar = (CircleImageView)holder.getViewOrNull(R.id.iv_head);
            TextView action = (TextView)holder.getViewOrNull(R.id.addFollow);
            if (!item.avatar.isEmpty()) {
                NetworkHelper.getPicasso().load(item.avatar).into(avatar);
            }
            CircleImageView video = (CircleImageView)holder.getViewOrNull(R.id.iv_video);
            if(!item.sImg.isEmpty()) {
                NetworkHelper.getPicasso().load(item.sImg).into(video);
            }
            holder.setText(R.id.tv_nickname, item.author);
            if(item.type == 1) {
                video.setVisibility(View.VISIBLE);
                action.setVisibility(View.GONE);
                holder.setText(com.alralin.empay.R.id.tv_desc,"点赞了你的作品");
            }
            else if(item.type == 2) {
                video.setVisibility(View.GONE);
                action.setVisibility(View.VISIBLE);
                holder.setText(com.alralin.empay.R.id.tv_desc,"关注了你");
                if (item.follow == 0) {
                    action.setBackgroundResource(R.drawable.list_item_task_normal_button_enable);
                    action.setText("+ 关注");
                    action.setTextColor(Color.rgb(255,255,255));
                    action.setEnabled(true);
                } else {
                    action.setBackgroundResource(R.drawable.list_item_task_normal_button_disable);
                    action.setText("已关注");
                    action.setTextColor(Color.rgb(128,128,128));
                    action.setEnabled(false);
                }
            }
            else if(item.type == 3) {
                video.setVisibility(View.VISIBLE);
                action.setVisibility(View.GONE);
                holder.setText(com.alralin.empay.R.id.tv_desc,"评论了你的作品");
            }
            else if(item.type == 4) {
                video.setVisibility(View.GONE);
                action.setVisibility(View.GONE);
                holder.setText(com.alralin.empay.R.id.tv_desc, item.content);
            }
            holder.setText(R.id.tv_date, item.date);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return createBaseViewHolder(parent, R.layout.list_message_item);
        }
    }
}
