/*
 * Shows a bottom-sheet list of comments for one piece of content, with their replies, and lets the
 * user post, reply, like and report. onCreateView binds the views and then calls
 * setupRecyclerView, which either shows comments set on the object beforehand or fetches the first
 * page through loadComments. Each list row is a CommentItem whose index picks its layout: 0 for a
 * top-level comment, 1 or 2 for a reply, and 3 for a synthetic "more" row placed after a comment
 * that has replies. Tapping a "more" row calls loadReplies, which inserts a page of replies above
 * it. Posting, replying and reporting share one lazily built CommentDialog2 whose listener inserts
 * accepted comments into both the comments list and the adapter at the same positions.
 */
package com.obbevel.mygold.comment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.CommentItem;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import events.NavigateEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.TextFormatter;

/**
 * The fields below are public and can be set by the creator before the dialog is shown; contentId
 * and ownerId are passed to each input dialog and to navigation events.
 */
public class CommentDialog extends BaseBottomSheetDialog {
    /**
     * Set in onCreateView before setupRecyclerView runs, because that method looks up the close
     * and report buttons through it.
     */
    @Nullable
    public View rootView; 
    public TextView titleView;
    public RecyclerView recyclerView;
    public RelativeLayout noteLayout;
    /**
     * Built in setupRecyclerView. Its rows are kept in the same order as the comments list, so one
     * position index is used for both.
     */
    public QuickAdapter adapter;
    public String contentId;
    public String ownerId;
    /**
     * Set to true when a load-more starts and to false on a refresh; no other code in this class
     * reads it.
     */
    public boolean isLoading = false;
    /**
     * Rows built from the most recent page only: each server item, plus a "more" row after any
     * item with replies. It is cleared for each page.
     */
    public List<CommentItem> displayItems;
    /**
     * Every row held, in adapter order: top-level comments, inserted replies and "more" rows. When
     * it is non-empty before the view is created, those rows are shown without a first fetch.
     */
    public List<CommentItem> comments;
    /**
     * Only the items the server returned for pages, without "more" rows or replies; its first item
     * supplies the total count shown in the title.
     */
    public List<CommentItem> topComments;
    /**
     * True once any comment is held. It stops a refresh from fetching again.
     */
    public boolean hasComments = false;
    /**
     * The row whose like button was last tapped; its like and stars fields are changed in place.
     */
    public CommentItem selectedComment;
    public CommentDialog2 inputDialog; // 评论编辑对话框
    /**
     * Set to 0 by the top-level comment and report inputs, to the row below the tapped row for a
     * reply, and to the "more" row's position when replies are fetched.
     */
    public int replyPosition = 0; // 要回复评论在adapter中的位置
    /**
     * Parsed from the id of the "more" row last tapped; a tap on a different one rebuilds
     * loadedComments before the next reply fetch.
     */
    public int selectedCommentId = 0;  // 当前展开回复的评论id
    /**
     * Created on the first reply response. Its size is the offset for the next reply page.
     */
    public List<CommentItem> loadedComments;  // 已加载的二级评论
    /**
     * Updated from a page's first item and raised by one for each accepted post, so the title
     * changes before any refetch.
     */
    private int totalCount = 0;  // 标题中的评论总数

    /**
     * Returns the display height in pixels less 500; on a screen 2400 px tall this gives 1900.
     */
    @Override
    public int getScreenHeight() {
        //采用屏幕高度减去指定px值
        return getResources().getDisplayMetrics().heightPixels - 500;
    }

    /**
     * bindViews has to run before setupRecyclerView, because the setup uses recyclerView,
     * titleView and noteLayout as well as rootView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_comment, container);
        rootView = view;
        bindViews(view);
        setupRecyclerView();

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The flag set here is cleared again in onStop, so AppServer sees it as true only between
     * resume and stop.
     */
    @Override
    public void onResume() {
        AppServer.setCommentDialog(true);
        super.onResume();
    }

    @Override
    public void onStop() {
        AppServer.setCommentDialog(false);
        super.onStop();
    }

    /**
     * The view ids come from two different R classes; each lookup has to use the class that
     * defines that id.
     */
    public final void bindViews(View view) {
        // 绑定视图
        recyclerView = view.findViewById(R.id.recyclerview);
        titleView = view.findViewById(com.alralin.empay.R.id.tv_title);
        noteLayout = view.findViewById(R.id.note);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Both transactions are queued in order, so the remove runs ahead of the add that
        // super.show commits. Any exception is printed and the dialog is not shown.
        try {
            //在每个add事务前增加一个remove事务
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The report text and the report icon both open the same report input.
     */
    private void onReportClick(View view) {
        showReportInput();
    }

    private void onFeedbackClick(View view) {
        showReportInput();
    }

    /**
     * Opens the input for a new top-level comment. replyPosition is reset to 0 so the shared
     * listener places the result at the top.
     */
    private void showCommentInput(View view) {
        replyPosition = 0;
        // The dialog and its listener are created once, by whichever of the three input paths runs
        // first. Later calls only change its fields, so all paths share this listener.
        if (inputDialog == null) {
            inputDialog = new CommentDialog2(getActivity());
            Window win = inputDialog.getWindow();
            win.getAttributes();
            // Asks for the soft keyboard to be visible when the input window gets focus.
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputDialog.setListener(new CommentDialog2.CommentListener() {

                @Override
                public void onCommentSubmitted(CommentItem comment) {
                    // Only a result whose state is not 4 is inserted into the list and counted.
                    if (comment.state != 4) {
                        // 评论成功
                        if (comments == null) {
                            comments = new LinkedList<>();
                        }
                        // The pre-increment keeps totalCount and the new comment's count the same;
                        // with 12 held, both become 13 and the title reads 13 followed by "条评论".
                        int commentCount = ++totalCount;
                        comment.count = String.valueOf(commentCount);
                        titleView.setText(TextFormatter.formatCountWithDecimal(commentCount) + "条评论");
                        hasComments = true;
                        // A reply (index above 0) goes in at replyPosition in both lists, so the
                        // list and the adapter stay aligned; a top-level comment goes in at 0.
                        if (comment.index > 0) {
                            // 二级评论
                            comments.add(replyPosition, comment);
                            hasComments = true;
                            adapter.addData(replyPosition, comment);
                            recyclerView.scrollToPosition(replyPosition);
                        } else {
                            // 一级评论
                            comments.add(0, comment);
                            hasComments = true;
                            adapter.addData(0, comment);
                            recyclerView.scrollToPosition(0);
                        }


                    }
                }
            });
        }

        // 设置新的参数
        inputDialog.targetId = "0";
        inputDialog.nickname = "0";
        inputDialog.videoId = contentId;
        inputDialog.avatarUrl = ownerId;
        inputDialog.commentType = 0;
        inputDialog.score = 0;
        inputDialog.setHint("留下你的精彩评论吧");
        inputDialog.show();
    }


    /**
     * Needs rootView and the views bound by bindViews. Sets up the list, its click handling and
     * load-more, then shows held comments or fetches the first page.
     */
    public final void setupRecyclerView() {
        ImageView closeButton = rootView.findViewById(com.alralin.empay.R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);

        ImageView reportIcon = rootView.findViewById(com.alralin.empay.R.id.iv_report);
        TextView reportButton = rootView.findViewById(R.id.tv_report);

        // 创建线性布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 创建adapter
        adapter = new QuickAdapter(null);

        // 添加点击事件
        adapter.addChildClickViewIds(R.id.tv_tonickname);
        adapter.addChildClickViewIds(R.id.iv_head);
        adapter.addChildClickViewIds(R.id.tv_nickname);
        adapter.addChildClickViewIds(R.id.likelayout);
        adapter.addChildClickViewIds(com.alralin.empay.R.id.tv_content);
        adapter.addChildClickViewIds(R.id.tv_time);
        adapter.addChildClickViewIds(R.id.tv_reply); // 回复
        adapter.addChildClickViewIds(R.id.more_group); // 查看更多

        // 设置adapter
        recyclerView.setAdapter(adapter);

        // 设置加载模式
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setFooterWithEmptyEnable(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        // 设置空页面
        adapter.setEmptyView(R.layout.list_item_empty);

        // 参数初始化
        replyPosition = 0;
        selectedCommentId = 0;

        if (topComments != null) {
            topComments.clear();
        }
        if (displayItems != null) {
            displayItems.clear();
        }
        if (loadedComments != null) {
            loadedComments.clear();
        }

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position is an adapter data position, which matches the same index in
                // comments.
                CommentItem item = (CommentItem) adapter.getItem(position);

                // The avatar and reply-target name close the dialog and post a navigation event
                // with the comment author's uid. When isDuoduoVersion() is true only the uid is
                // sent; otherwise ownerId and contentId go with it.
                if (view.getId() == R.id.tv_tonickname || view.getId() ==  R.id.iv_head) {
                    dismiss();
                    if (AppServer.isDuoduoVersion()) {
                        // 多多版
                        String toNavigtateString = "user_home";
                        EventBus.getDefault().post(new NavigateEvent(toNavigtateString, item.fromuid));
                    } else {
                        String toNavigtateString = "profile";
                        EventBus.getDefault().post(new NavigateEvent(toNavigtateString, item.fromuid, ownerId, contentId));
                    }

                } else if (view.getId() ==  com.alralin.empay.R.id.tv_content
                        || view.getId() == R.id.tv_nickname
                        || view.getId() == R.id.tv_time
                        || view.getId() == R.id.tv_reply) {
                    // A reply is inserted just below the tapped row; tapping row 4 places the new
                    // reply at 5.
                    replyPosition = position + 1;
                    if (inputDialog == null) {
                        inputDialog = new CommentDialog2(getActivity());
                        Window win = inputDialog.getWindow();
                        win.getAttributes();
                        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        inputDialog.setListener(new CommentDialog2.CommentListener() {

                            @Override
                            public void onCommentSubmitted(CommentItem comment) {
                                if (comment.state != 4) {
                                    // 评论成功
                                    if (comments == null) {
                                        comments = new LinkedList<>();
                                    }
                                    int commentCount = ++totalCount;
                                    comment.count = String.valueOf(commentCount);
                                    titleView.setText(TextFormatter.formatCountWithDecimal(commentCount) + "条评论");
                                    hasComments = true;
                                    if (comment.index > 0) {
                                        // 二级评论
                                        comments.add(replyPosition, comment);
                                        hasComments = true;
                                        CommentDialog.this.adapter.addData(replyPosition, comment);
                                        recyclerView.scrollToPosition(replyPosition);
                                    } else {
                                        // 一级评论
                                        comments.add(0, comment);
                                        hasComments = true;
                                        CommentDialog.this.adapter.addData(0, comment);
                                        recyclerView.scrollToPosition(0);
                                    }


                                }
                            }
                        });
                    }

                    // The reply targets the tapped comment's author. When rowid is empty or "0"
                    // the item's own id is sent as nickname, otherwise rowid; for example, rowid
                    // "0" and id "57" send "57".
                    inputDialog.targetId = item.fromuid;
                    if (item.rowid.equals("") || item.rowid.equals("0")) {
                        inputDialog.nickname = item.id;
                    } else {
                        inputDialog.nickname = item.rowid;
                    }

                    inputDialog.videoId = contentId;
                    inputDialog.avatarUrl = ownerId;
                    // Replying to a reply row (index 1 or 2) sends type 2; replying to any other
                    // row sends type 1.
                    if (item.index == 1 || item.index == 2) {
                        inputDialog.commentType = 2;
                    } else {
                        inputDialog.commentType = 1;
                    }

                    inputDialog.score = 0;
                    inputDialog.setHint("回复 @"+item.fromnickname + "：");
                    inputDialog.show();
                } else if (view.getId() == R.id.more_group) {  // 更多
                    // item.id must be numeric or parseInt throws. Switching to another comment
                    // resets the reply offset to the replies already shown above its "more" row.
                    if (selectedCommentId != Integer.parseInt(item.id)) {
                        if (loadedComments != null) {
                            loadedComments.clear();
                            // Walks upward from the row above "more" and stops at the parent
                            // top-level row. With the parent at 4, replies at 5 and 6 and "more"
                            // at 7, two rows are collected, so the fetch starts at 2. While
                            // loadedComments is null, the offset stays 0.
                            for (int i = position - 1; i >= 0 && ((CommentItem) adapter.getItem(i)).index != 0; i--) {
                                loadedComments.add((CommentItem) adapter.getItem(i));
                            }
                        }
                    }
                    // Replies are inserted at the "more" row's own position, which pushes that row
                    // down below them.
                    selectedCommentId = Integer.parseInt(item.id);
                    replyPosition = position;
                    loadReplies(item.id);

                } else if (view.getId() == R.id.likelayout) {
                    // The like is shown at once; the request is sent afterwards. On a failed
                    // request only a toast is shown and the local change stays.
                    IconFontTextView likeState = view.findViewById(R.id.likestate);
                    TextView likeCount = view.findViewById(R.id.tv_likecount);

                    selectedComment = (CommentItem)adapter.getItem(position);
                    // A null or empty stars value counts as 0, and a negative value is raised to
                    // 0; "5" gives 5.
                    int likes = Strings.isNullOrEmpty(selectedComment.stars) ? 0 : Integer.valueOf(selectedComment.stars);
                    if (likes < 0) {
                        likes = 0;
                    }

                    // The selected flag on the icon view decides whether to unlike or like.
                    // Unliking a comment with stars "5" shows 4; liking it shows 6.
                    if (likeState.selected == true) {
                        likeState.selected = false;
                        selectedComment.like = 0;
                        likes--;
                        likeCount.setText(TextFormatter.formatCountWithDecimal(likes));
                        likeState.setTextColor(Color.rgb(220, 220, 222));
                        likeCount.setTextColor(Color.rgb(220, 220, 222));
                        Call<Void> ret = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).unLike(selectedComment.id, "", 0L);
                        ret.enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (!response.isSuccessful()) {
                                    ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                                }
                            }
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                            }
                        });
                    } else {
                        likeState.selected = true;
                        selectedComment.like = 1;
                        likes++;
                        likeCount.setText(TextFormatter.formatCountWithDecimal(likes));
                        likeCount.setTextColor(Color.rgb(254, 45, 86));
                        likeState.setTextColor(Color.rgb(254, 45, 86));
                        Call<Void> ret = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).like(selectedComment.id, "", 0L);
                        ret.enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (!response.isSuccessful()) {
                                    ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                                }
                            }
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                ToastUtils.showToast(getContext(), "网络异常，请稍后再试");
                            }
                        });
                    }
                    // Writes the new count back so that convert shows it when the row is bound
                    // again.
                    selectedComment.stars = String.valueOf(likes);
                }
            }
        });

        // Each load-more request asks for the page after the top-level comments already held.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(0, true);
            }
        });

        if (comments != null && comments.size() > 0) {
            hasComments = true;
        } else {
            hasComments = false;
        }

        // With no held comments, the first page is fetched through the load-more path. Otherwise
        // the held rows are shown, and the first one's count string sets the total in the title.
        if (comments == null || comments.isEmpty()) {
            // 加载评论
            loadComments(0, true);
        } else {
            CommentItem first = comments.get(0);
            totalCount = Integer.valueOf(first.count);
            titleView.setText(TextFormatter.formatCountWithDecimal(totalCount) + "条评论");
            adapter.addData(comments);
        }

        // The note bar opens the top-level comment input.
        reportButton.setOnClickListener(this::onReportClick);
        reportIcon.setOnClickListener(this::onFeedbackClick);
        noteLayout.setOnClickListener(this::showCommentInput);
    }

    /**
     * Opens the shared input in report mode: type 0, targets "0" and score 4 against contentId. A
     * result still goes through the shared listener, which inserts it only when its state is not
     * 4.
     */
    public final void showReportInput() {
        replyPosition = 0;
        if (inputDialog == null) {
            inputDialog = new CommentDialog2(getActivity());
            Window win = inputDialog.getWindow();
            win.getAttributes();
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputDialog.setListener(new CommentDialog2.CommentListener() {

                @Override
                public void onCommentSubmitted(CommentItem comment) {
                    if (comment.state != 4) {
                        // 评论成功
                        if (comments == null) {
                            comments = new LinkedList<>();
                        }
                        int commentCount = ++totalCount;
                        comment.count = String.valueOf(commentCount);
                        titleView.setText(TextFormatter.formatCountWithDecimal(commentCount) + "条评论");
                        hasComments = true;
                        if (comment.index > 0) {
                            // 二级评论
                            comments.add(replyPosition, comment);
                            hasComments = true;
                            adapter.addData(replyPosition, comment);
                            recyclerView.scrollToPosition(replyPosition);
                        } else {
                            // 一级评论
                            comments.add(0, comment);
                            hasComments = true;
                            adapter.addData(0, comment);
                            recyclerView.scrollToPosition(0);
                        }
                    }
                }
            });
        }

        // 设置新的参数
        inputDialog.targetId = "0";
        inputDialog.nickname = "0";
        inputDialog.videoId = contentId;
        inputDialog.avatarUrl = ownerId;
        inputDialog.commentType = 0;
        inputDialog.score = 4;
        inputDialog.setHint("请具体说明问题，我们会及时处理");
        inputDialog.show();
    }

    public final void loadReplies(String commentId) {
        // The reply offset is the number of replies already loaded for the expanded comment, so
        // tapping "more" again fetches the next 10. The more_group handler refills this list from
        // the reply rows shown above the "more" row whenever a different comment is expanded.
        int start = 0;
        if (loadedComments == null) {
            start = 0;
        } else {
            start = loadedComments.size();
        }

        // Uses the same list endpoint as loadComments, keyed by the comment id rather than the
        // content id, with a page size of 10.
        Call<List<CommentItem>> ret = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).getCommentList(commentId, start, 10);
        if (ret != null) {
            final Call<List<CommentItem>> retAgain = ret;
            retAgain.enqueue(new ActivityCallback<List<CommentItem>>(getActivity()) {
                // 添加错误处理
                @Override
                public void handleFailure(Call<List<CommentItem>> call, Throwable t) {
                    // A call that failed with an IOException whose message is "Canceled" is
                    // ignored without a toast; every other failure shows its message.
                    if (!(t instanceof IOException) || !"Canceled".equals(t.getMessage())) {
                        ToastUtils.showToast(CommentDialog.this.getActivity(), "网络异常：" + t.getMessage());
                    }
                }

                @Override
                public void handleResponse(Call<List<CommentItem>> call, Response<List<CommentItem>> response) {
                    // The page is inserted at replyPosition in comments and in the adapter, which
                    // pushes the "more" row down by the page size.
                    if (response.isSuccessful() && response.body() != null) {
                        if (loadedComments == null) {
                            loadedComments = new LinkedList<>();
                        }

                        loadedComments.addAll(response.body());
                        comments.addAll(replyPosition, response.body());
                        adapter.addData(replyPosition, response.body());
                        // A full page of 10 leaves the "more" row so the user can tap again. A
                        // shorter page means no replies are left, so the "more" row is removed.
                        if (!response.body().isEmpty() && response.body().size() >= 10) {

                        } else {
                            // With an empty page nothing was inserted, so the "more" row is still
                            // at replyPosition.
                            if (response.body().isEmpty()) {
                                // 没有更多回复，移除查看更多项目
                                adapter.remove(replyPosition);
                                comments.remove(replyPosition);
                            } else {
                                // After a short page the "more" row sits just past the new rows;
                                // with replyPosition 7 and 3 replies, it is at 10. It is removed
                                // only if that row really has index 3.
                                CommentItem moreItem = adapter.getItem(replyPosition + response.body().size());
                                if (moreItem != null && moreItem.index == 3) {
                                    adapter.remove(replyPosition + response.body().size());
                                    comments.remove(replyPosition + response.body().size());
                                }
                            }
                        }
                    } else {
                        // 处理失败
                        adapter.getLoadMoreModule().loadMoreFail();
                        ToastUtils.showToast(CommentDialog.this.getActivity(), "网络异常：" + response.message());
                    }
                }
            });
        }
    }

    public final void loadComments(int start, boolean loadMore) {
        // Once any comments are held (preloaded or posted), a refresh does not fetch them again
        // and just ends load-more; a load-more fetches the page after them.
        if (hasComments && !loadMore) {
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }

        // A load-more sets isLoading and a refresh clears it; this does not stop a request from
        // being sent.
        if (loadMore && !isLoading) {
            isLoading = true;
        }

        if (!loadMore) {
            isLoading = false;
        }

        final boolean isRefresh = !loadMore;
        // A refresh always starts at 0. A load-more pages by the count of top-level comments held
        // (received, preloaded or posted), not by the rows shown, because the synthetic "more"
        // rows and expanded replies are not part of the server's list.
        int offset = 0;
        // For example, held rows of top, more, reply and top give an offset of 2.
        if (!isRefresh && comments != null) {
            for (CommentItem held : comments) {
                if (held.index == 0) {
                    offset++;
                }
            }
        }
        Call<List<CommentItem>> ret = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).getCommentList(contentId, offset, 10);
        if (ret != null) {
            final Call<List<CommentItem>> retAgain = ret;
            retAgain.enqueue(new ActivityCallback<List<CommentItem>>(getActivity()) {

                @Override
                public void handleResponse(Call<List<CommentItem>> call, Response<List<CommentItem>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // A refresh replaces all three lists; a load-more keeps them and only
                        // creates any that are still null.
                        if (isRefresh) {
                            comments = new LinkedList<>();
                            displayItems = new LinkedList<>();
                            topComments = new LinkedList<>();
                        } else {
                            if (comments == null) {
                                comments = new LinkedList<>();
                            }
                            if (displayItems == null) {
                                displayItems = new LinkedList<>();
                            }
                            if (topComments == null) {
                                topComments = new LinkedList<>();
                            }
                        }

                        // Cleared so that only this page's rows are appended to comments and the
                        // adapter below.
                        displayItems.clear();
                        for (int i = 0; i < response.body().size(); i++) {
                            CommentItem item = response.body().get(i);
                            displayItems.add(item);

                            // 更多项目
                            if (item.replycount > 0) {
                                CommentItem moreItem = new CommentItem();
                                moreItem.id = item.id;
                                moreItem.rowid = item.rowid;
                                moreItem.fromuid=item.fromuid;
                                moreItem.touid=item.touid;
                                moreItem.vid=item.vid;
                                moreItem.replycount = 0;
                                moreItem.index = 3;
                                displayItems.add(moreItem);
                            }
                        }

                        // comments gets the display rows, including "more" rows, while topComments
                        // gets only the server items; the load-more offset is counted from the
                        // index-0 rows in comments.
                        comments.addAll(displayItems);
                        topComments.addAll(response.body());
                        // The total in the title is read from the count field of the first item in
                        // topComments.
                        if (topComments.size() > 0) {
                            CommentItem first = topComments.get(0);
                            totalCount = Integer.valueOf(first.count);
                            titleView.setText(TextFormatter.formatCountWithDecimal(totalCount) + "条评论");
                        }

                        // A refresh replaces the adapter data; a load-more appends the new rows
                        // after those already shown.
                        if (isRefresh) {
                            adapter.setNewData(displayItems);
                        } else {
                            adapter.addData(displayItems);
                        }

                        // 更新加载更多状态
                        if (loadMore) {
                            if (response.body().isEmpty() || response.body().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    } else {
                        // A refresh does not touch the load-more state when it fails; both paths
                        // show the server message.
                        if (!isRefresh) {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }

                        ToastUtils.showToast(CommentDialog.this.getActivity(), "网络异常：" + response.message());
                    }
                }

                // 添加错误处理
                @Override
                public void handleFailure(Call<List<CommentItem>> call, Throwable t) {

                    if (!isRefresh) {
                        // 处理加载更多失败
                        adapter.getLoadMoreModule().loadMoreFail();
                    }

                    if (!(t instanceof IOException) || !"Canceled".equals(t.getMessage())) {
                        ToastUtils.showToast(CommentDialog.this.getActivity(), "网络异常：" + t.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Maps each CommentItem's index to a layout and binds the fields of comment and reply rows; it
     * provides the load-more module used through getLoadMoreModule.
     */
    public static final class QuickAdapter extends BaseDelegateMultiAdapter<CommentItem, BaseViewHolder> implements LoadMoreModule {
        public QuickAdapter(List<CommentItem> data) {
            super(data);
            setMultiTypeDelegate(new BaseMultiTypeDelegate<CommentItem>() {
                @Override
                public int getItemType(List<? extends CommentItem> data, int position) {
                    // The item's index field is used directly as its view type, so it has to be
                    // one of the four types registered below.
                    return data.get(position).index;
                }
            });

            getMultiTypeDelegate()
                    .addItemType(0, R.layout.item_comment)
                    .addItemType(1, R.layout.item_comment_child)
                    .addItemType(2, R.layout.item_comment_child)
                    .addItemType(3, R.layout.item_comment_new_more);
        }


        /**
         * Returning a module here is what makes getLoadMoreModule available on this adapter.
         */
        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        /**
         * Only comment and reply rows (types 0, 1 and 2) are bound here; a "more" row shows its
         * layout unchanged.
         */
        @Override
        public void convert(@NonNull BaseViewHolder holder, CommentItem item) {
            int itemType = holder.getItemViewType();
            if (itemType == 0 || itemType == 1 || itemType == 2) {
                CircleImageView avatar = (CircleImageView) holder.getViewOrNull(R.id.iv_head);
                // The avatar is loaded only when a URL is present.
                if (!item.fromavatar.isEmpty()) {
                    NetworkHelper.getPicasso().load(item.fromavatar).into(avatar);
                }

                // 处理二级评论
                if (item.index == 2) {
                    // 回复的用户
                    holder.setText(R.id.tv_tonickname, item.tonickname);
                    holder.setVisible(R.id.replygroup, true);
                }

                holder.setText(R.id.tv_nickname, item.fromnickname);
                holder.setText(com.alralin.empay.R.id.tv_content, item.comment);

                // A count of zero or below, or a missing one, shows an empty like count rather
                // than "0".
                if (!Strings.isNullOrEmpty(item.stars)) {
                    int likecount = Integer.valueOf(item.stars);
                    if (likecount > 0) {
                        holder.setText(R.id.tv_likecount, TextFormatter.formatCountWithDecimal(likecount));
                    } else {
                        holder.setText(R.id.tv_likecount, "");
                    }
                } else {
                    // 取空字符串
                    holder.setText(R.id.tv_likecount, "");
                }

                // The date string is read as UTC+8 and turned into relative text. If parsing
                // fails, the exception is swallowed and the time text stays empty.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                String text = "";
                try {
                    text=TextFormatter.formatRelativeTime(sdf.parse(item.date).getTime());
                } catch (Exception e) {

                }

                IconFontTextView likeState = (IconFontTextView) holder.getViewOrNull(R.id.likestate);
                // A like value of 1 colours the icon and count with the liked colour and sets the
                // icon's selected flag that the like click handler reads.
                if (item.like == 1) {
                    likeState.selected = true;
                    likeState.setTextColor(Color.rgb(254, 45, 86));
                    holder.setTextColor(R.id.tv_likecount, Color.rgb(254, 45, 86));
                } else {
                    likeState.selected = false;
                    likeState.setTextColor(Color.rgb(220, 220, 222));
                    holder.setTextColor(R.id.tv_likecount, Color.rgb(220, 220, 222));
                }

                holder.setText(R.id.tv_time, text);
            }
        }
    }
}
