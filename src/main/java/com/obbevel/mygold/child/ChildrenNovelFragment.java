/*
 * Shows a grid of novels for the children's mode and opens one as a local text file. The list is
 * fetched once through Retrofit and handed to ChildrenNovelAdapter with setList. A tap resolves a
 * local path from the novel's url; an existing file opens directly, otherwise c.a runs behind a
 * loading popup and its callbacks open the detail screen or show an error toast. The exit button
 * hands off to NonagePassWordActivity.
 */
package com.obbevel.mygold.child;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.commonsdk.biz.proguard.ph.b;
import com.bytedance.sdk.commonsdk.biz.proguard.ph.c;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisplayUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.rh.d0;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.NetworkHelper;
import retrofit2.Call;
import retrofit2.Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.databinding.FragmentChildrenBinding;
import com.obbevel.mygold.nonage.NonagePassWordActivity;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ItemDecoration.GridSpaceItemDecoration2;

import java.io.File;
import java.util.List;

public class ChildrenNovelFragment extends BaseFragment implements ClickActionListener {
    public FragmentChildrenBinding binding;
    public ChildrenNovelAdapter novelAdapter;
    /**
     * Reassigned on each download start; both download callbacks dismiss whichever popup it holds
     * at that moment.
     */
    public BasePopupView loadingPopup;

    @Override
    public void onVisible() {
        super.onVisible();
        StatusBarUtils.setStatusBarLightMode(getActivity(), true);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // The response callback writes into novelAdapter, so onViewCreated must already have
        // created it.
        loadNovelList();
    }

    /**
     * 加载小说列表
     */
    private void loadNovelList() {
        // The call is enqueued asynchronously; ActivityCallback receives getActivity() and the
        // overridden handlers below receive the result.
        Call<List<ChildNovelModel>> call = NetworkHelper.getApiRetrofit()
                .create(ReadTimerBackend.class)
                .getNovelList();
        call.enqueue(new ActivityCallback<List<ChildNovelModel>>(getActivity()) {
            @Override
            public void handleResponse(Call<List<ChildNovelModel>> call, Response<List<ChildNovelModel>> response) {
                // Only a successful HTTP response replaces the list, and its body is passed to
                // setList as is; an unsuccessful response or handleFailure leaves the items
                // already shown.
                if (response != null && response.isSuccessful()) {
                    novelAdapter.setList(response.body());
                }
            }

            @Override
            public void handleFailure(Call<List<ChildNovelModel>> call, Throwable t) {
            }
        });
    }

    /**
     * 处理小说点击事件
     * @param novel 被点击的小说对象
     */
    public final void handleNovelClick(final ChildNovelModel novel) {
        // A null novel or empty url does nothing. The value from d0.h is used both as the
        // existence check and as the path handed to the detail screen, so a file left there by an
        // earlier tap opens without waiting.
        if (novel != null && !TextUtils.isEmpty(novel.url)) {
            // 获取文件路径
            final String filePath = d0.h(Application.get(), novel.url, "txt");
            // 检查文件是否已存在
            File file = new File(filePath);
            if (file.exists()) {
                // 文件已存在，直接打开
                openNovelDetail(novel.title, filePath);
            } else {
                // 文件不存在，需要下载
                loadingPopup = new XPopup.Builder(getContext()).asLoading("正在加载中").show();
                // 下载文件
                c.a(novel.url, filePath, new b() {
                    // Progress is ignored; the popup only shows the fixed loading text until
                    // completion or error.
                    @Override
                    public void a(int progress, int total) {

                    }

                    @Override
                    public void onComplete() {
                        // 下载完成后打开文件
                        loadingPopup.dismiss();
                        // The callback can arrive after the fragment is detached, and the detail
                        // screen needs a context to start, so it is skipped then; the popup is
                        // still dismissed first.
                        if (getContext() != null) {
                            openNovelDetail(novel.title, filePath);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Dismissing here keeps the popup from staying up after a failure; the
                        // error string from the callback becomes the toast text.
                        loadingPopup.dismiss();
                        // 下载失败，显示错误信息
                        ToastUtils.showToast(getContext(), error);
                    }
                });
            }
        }
    }

    /**
     * 跳转到小说详情页面
     * @param filePath 文件路径
     */
    public final void openNovelDetail(String title, String filePath) {
        // The extra keys filePath and title must match the ones NovelDetailActivity reads in
        // onCreate.
        Intent intent = new Intent(getContext(), NovelDetailActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("title",title);
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only exitChildButton is registered with this listener, in onViewCreated.
        if (v == binding.exitChildButton) {
            NonagePassWordActivity.goToNonagePassWordActivity(getActivity(), 3);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned root view itself.
        binding = FragmentChildrenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置标题栏内边距
        ViewUtils.setTopMargin(binding.titleText, (int) (ViewUtils.getStatusBarHeight(getContext()) + DisplayUtils.dip2px(15.0F)));

        // 初始化 Adapter
        novelAdapter = new ChildrenNovelAdapter();
        // The adapter is attached empty here; items appear when the list request in onFirstVisible
        // succeeds.
        binding.recyclerView.setAdapter(novelAdapter);
        // 设置网格间距
        GridSpaceItemDecoration2 itemDecoration = new GridSpaceItemDecoration2(
                DisplayUtils.dip2px(10.0F), false);
        itemDecoration.setHeaderFooterCount(0, 0);
       binding.recyclerView.addItemDecoration(itemDecoration);
        // 底部添加一个固定高度的空 TextView 作为留白
        TextView fakeBottomItem = new TextView(getContext());
        ViewUtils.setLayoutSize(fakeBottomItem, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(20.0F));
        novelAdapter.addFooterView(fakeBottomItem);

        // 设置点击事件
        novelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's data list, so the clicked ChildNovelModel is
                // passed on.
                handleNovelClick(novelAdapter.getItem(position));
            }
        });

        ViewClickBinder.bindClickListener(this, binding.exitChildButton);
    }
}
