/*
 * Shows an anchored popup listing close options for one drama, such as viewed or unlike, each with
 * its text and icon. A tap reports the chosen key to the backend, dismisses the popup, and then
 * hands the key to the result callback. Show and dismiss are reported through BuyReporter. The
 * view binding is created in onCreate and cleared on dismiss, so it is valid only while the popup
 * is shown.
 */
package com.obbevel.mygold.drama;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.buy.BuyReporter;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.databinding.PopupViewLikeBinding;
import com.obbevel.mygold.dialog.BaseAttachPopupView;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LikePopupView extends BaseAttachPopupView implements Reportable {

    public List<CloseOptionModel> closeOptions;
    public ResultCallback<String> resultCallback;
    public DramaItem drama;

    public LikePopupView(@NonNull Context context, List<CloseOptionModel> closeOptions, DramaItem drama, ResultCallback<String> resultCallback) {
        super(context);
        this.closeOptions = closeOptions;
        this.drama = drama;
        this.resultCallback = resultCallback;
    }

    public PopupViewLikeBinding binding;

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_view_like;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        binding = PopupViewLikeBinding.bind(getPopupImplView());

        // Dismisses at once when there are no options, before any adapter is created.
        if (closeOptions == null || closeOptions.size() == 0) {
            dismiss();
            return;
        }
        adapter = new Adapter(closeOptions);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, i) -> onCloseOptionClick(adapter1, view, i));
    }

    /**
     * Order is report, dismiss, then callback, so the callback runs after the popup has started
     * closing; the index must be valid for closeOptions.
     */
    private void onCloseOptionClick(BaseQuickAdapter adapter1, View view, int i) {
        CloseOptionModel closeOption = closeOptions.get(i);
        reportComment(closeOption.key);
        dismiss();
        if (resultCallback != null) {
            resultCallback.onResult(closeOption.key);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        unregisterEvents();

        // Cleared so the dismissed popup does not keep its views.
        binding = null;
    }

    @Override
    public void onShow() {
        super.onShow();
        registerEvents();
    }

    /**
     * Skips the request when no drama is set; otherwise it sends the drama's id, src and the
     * chosen key. The response and failure handlers are empty, so the outcome is not acted on. The
     * cast requires the popup's context to be an Activity.
     */
    public final void reportComment(String key) {
        if (drama == null) {
            return;
        }

        ReadTimerBackend backend = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);
        backend.commentDrama(drama.id, drama.src, key)
                .enqueue(new ActivityCallback<Void>((Activity) getContext()) {
                    @Override
                    public void handleResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void handleFailure(Call<Void> call, Throwable t) {

                    }
                });
    }

    public void unregisterEvents() {
        BuyReporter.reportDismiss(this);
    }

    public void registerEvents() {
        BuyReporter.reportShow(this);
    }

    public Adapter adapter;

    public class Adapter extends BaseQuickAdapter<CloseOptionModel, BaseViewHolder> {

        public Adapter(@Nullable List<CloseOptionModel> data) {
            super(R.layout.item_like, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, CloseOptionModel item) {
            helper.setText(R.id.tv_item, item.value);
            int icon = 0;
            // Only the keys viewed and unlike have icons; any other key passes 0 to setImage.
            if (TextUtils.equals("viewed", item.key)) {
                icon = R.mipmap.icon_drama_viewed;
            } else if (TextUtils.equals("unlike", item.key)) {
                icon = R.mipmap.icon_drama_unlike;
            }
            LoadImageView loadImageView = helper.getView(R.id.img_icon);
            loadImageView.setImage(icon);
        }
    }
}
