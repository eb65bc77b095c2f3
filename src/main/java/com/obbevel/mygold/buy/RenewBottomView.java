/*
 * Bottom popup that explains a renewal with an HTML title, a main button, an optional tips link
 * and a vertical timeline of date and description nodes. Callers assign instructions, and
 * optionally resultCallback, before the popup is created, because onCreate reads them to fill the
 * views. onCreate creates binding, onClick compares the tapped view with its fields, and onDismiss
 * clears binding after reporting. Showing and dismissing are reported through BuyReporter under
 * this class's simple name.
 */
package com.obbevel.mygold.buy;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.PrivacyWebActivity;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.databinding.DialogRenewBinding;
import com.obbevel.mygold.dialog.BaseBottomPopupView;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.view.BubbleLayout;
import com.obbevel.mygold.view.baseView.ShapeTextView;

import span.SpanBuilder;

import java.util.List;

public class RenewBottomView extends BaseBottomPopupView implements Reportable, ClickActionListener {
    /**
     * Valid from onCreate until onDismiss, which sets it back to null.
     */
    public DialogRenewBinding binding;
    public RenewInstructionsModel instructions;
    /**
     * Receives true only when the main button is pressed; closing the popup never calls it.
     */
    public ResultCallback<Boolean> resultCallback;

    /**
     * Passes a null context to the base popup, so instructions must be assigned before the popup
     * is created.
     */
    protected RenewBottomView() {
        super(null);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        reportDismiss();
        binding = null;
    }

    @Override
    public void onShow() {
        super.onShow();
        reportShow();
    }

    /**
     * key and value become the buttonId and type arguments of BuyReporter.reportEvent.
     */
    public void reportEvent(String key, String value) {
        BuyReporter.reportEvent(this, key, value);
    }

    public void reportDismiss() {
        BuyReporter.reportDismiss(this);
    }

    public void reportShow() {
        BuyReporter.reportShow(this);
    }

    public void bindClickListeners(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_renew;
    }


    @Override
    public void onClick(View v) {
        // Identity checks against the three views registered in onCreate; taps on any other view
        // do nothing.
        if (v == binding.tvClose) {
            reportEvent("close", "click");
            dismiss();
        } else if (v == binding.tvBreatheTextView) {
            // Dismissal is requested before the callback is told true.
            reportEvent("button", "click");
            dismiss();
            if (resultCallback != null) {
                resultCallback.onResult(true);
            }
        } else if (v == binding.tvRenewTips) {
            reportEvent("tips", "click");
            // The tap is always reported, but the agreement page opens only when agreement_url is
            // non-empty, which is then passed as the url extra.
            if (!TextUtils.isEmpty(instructions.agreement_url)) {
                Intent intent = new Intent(getContext(), PrivacyWebActivity.class);
                intent.putExtra("url", instructions.agreement_url);
                getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binding = DialogRenewBinding.bind(getPopupImplView());
        binding.tvBreatheTextView.startBreathe();
        bindClickListeners(binding.tvClose, binding.tvBreatheTextView, binding.tvRenewTips);

        // Title and button text are rendered as HTML; empty values keep the layout's own text.
        if (!TextUtils.isEmpty(instructions.title)) {
            binding.tvTitle.setText(Html.fromHtml(instructions.title));
        }
        if (!TextUtils.isEmpty(instructions.button)) {
            binding.tvBreatheTextView.setText(Html.fromHtml(instructions.button));
        }

        // The adapter uses the items list as its data.
        TimeNodeAdapter timeNodeAdapter = new TimeNodeAdapter(instructions.items);
        binding.nodeList.setAdapter(timeNodeAdapter);
        // Tips text is HTML as well, and the view is hidden entirely when tips is empty.
        if (!TextUtils.isEmpty(instructions.tips)) {
            binding.tvRenewTips.setText(Html.fromHtml(instructions.tips));
            binding.tvRenewTips.setVisibility(View.VISIBLE);
        } else {
            binding.tvRenewTips.setVisibility(View.GONE);
        }

    }

    public static class TimeNodeAdapter extends BaseQuickAdapter<RenewTimeNodeModel, BaseViewHolder> {

        public TimeNodeAdapter(@Nullable List<RenewTimeNodeModel> data) {
            super(R.layout.itme_renew_time_node, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, RenewTimeNodeModel item) {
            // Position drives the styling: node 0 is highlighted, and every later node is dimmed
            // with white_30 text.
            int position = holder.getBindingAdapterPosition();
            holder.setText(R.id.tv_time, SpanBuilder.create().append(item.date).setTextColorRes(position == 0 ? R.color.white : R.color.white_30).build());
            ShapeTextView vCircle1 = holder.getView(R.id.circle_1);
            ShapeTextView vCircle2 = holder.getView(R.id.circle_2);
            View vLineTop = holder.getView(R.id.line_top);
            View vLineBottom = holder.getView(R.id.line_bottom);
            BubbleLayout bubbleLayout = holder.getView(R.id.bl_tips_content);
            TextView tvDesc = holder.getView(com.alralin.empay.R.id.tv_desc);
            // The first description uses a dark color because its bubble gets a filled background
            // below.
            tvDesc.setText(SpanBuilder.create().append(item.desc).setTextColorRes(position == 0 ? R.color.color_232323 : R.color.white_30).build());

            // 第一个节点
            if (position == 0) {
                // First node: filled circle, second circle shown, no line above, line below, and
                // the bubble filled with the same color.
                vCircle1.getHelper().setFillColorResources(R.color.color_E5C6A1).invalidateView();
                vCircle2.setVisibility(View.VISIBLE);
                vLineTop.setVisibility(View.GONE);
                vLineBottom.setVisibility(View.VISIBLE);
                bubbleLayout.setBubbleColor(ContextCompat.getColor(getContext(), R.color.color_E5C6A1));
            } else {
                // Later nodes hide the second circle and make the bubble transparent; the last one
                // drops its bottom line. For example, with three items node 1 shows both lines and
                // node 2 only the top line.
                vCircle2.setVisibility(View.GONE);
                vCircle1.getHelper().setFillColorResources(R.color.color_6878AA).invalidateView();
                bubbleLayout.setBubbleColor(ContextCompat.getColor(getContext(), com.alralin.empay.R.color.transparent));
                if (position == getData().size() - 1) {
                    vLineTop.setVisibility(View.VISIBLE);
                    vLineBottom.setVisibility(View.GONE);
                } else {
                    vLineTop.setVisibility(View.VISIBLE);
                    vLineBottom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
