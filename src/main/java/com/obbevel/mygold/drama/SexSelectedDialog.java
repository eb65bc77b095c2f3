/*
 * Full-screen dialog that asks the user to pick a gender preference from the model's options, or
 * to skip. onCreate binds the first two options to styled cards and the third to a bottom text,
 * and keeps each option for the click handler. A click sends the option's value, or "jump" for
 * skip, to tracking and to the backend through submitChoice, which then dismisses the dialog. Show
 * and dismiss are reported through BuyReporter; the binding exists only between a successful
 * onCreate and onDismiss.
 */
package com.obbevel.mygold.drama;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.buy.BuyReporter;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.databinding.DialogSelectSexBinding;
import com.obbevel.mygold.dialog.BaseFullScreenPopupView;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.view.baseView.ShapeTextView;

import java.util.List;

import span.SpanBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.shape.ShapeDelegate;

public class SexSelectedDialog extends BaseFullScreenPopupView implements Reportable, ClickActionListener {

    public com.obbevel.mygold.drama.SexDramaModel model;

    public SexSelectedDialog(@NonNull Context context, SexDramaModel model) {
        super(context);

        this.model = model;
    }

    public DialogSelectSexBinding binding;
    public SexDramaModel.Option firstOption;
    public SexDramaModel.Option secondOption;
    public SexDramaModel.Option thirdOption;

    /**
     * Blocks a second submit while a request is in flight; it is cleared when the request either
     * succeeds or fails.
     */
    public boolean submitted;

    public void trackEvent(String itemId, String itemType) {
        BuyReporter.reportEvent(this, itemId, itemType);
    }

    public void unregisterEvents() {
        BuyReporter.reportDismiss(this);
    }

    public void registerEvents() {
        BuyReporter.reportShow(this);
    }

    public void bindClicks(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_select_sex;
    }

    @Override
    public void onDismiss() {
        unregisterEvents();

        binding = null;
    }

    @Override
    public void onShow() {
        super.onShow();
        registerEvents();
    }

    @Override
    public void onClick(View view) {
        // Binding is null after dismiss or when onCreate bailed out on an empty model, so late
        // clicks do nothing.
        if (binding == null) {
            return;
        }

        // Each view maps to its stored option; a tap on a view whose option is missing does
        // nothing.
        if (view == binding.tvJump) {
            submitChoice("jump");
        } else if (view == binding.tvBg1) {
            if (firstOption != null) {
                submitChoice(firstOption.value);
            }
        } else if (view == binding.tvBg2) {
            if (secondOption != null) {
                submitChoice(secondOption.value);
            }
        } else if (view == binding.tvBottom) {
            if (thirdOption != null) {
                submitChoice(thirdOption.value);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The cast requires the dialog's context to be an Activity.
        StatusBarUtils.setLightStatusBar((Activity) getContext(), true);

        // An absent model or an empty option list closes the dialog before binding, so no click
        // listeners are attached.
        if (model == null || model.options == null || model.options.size() == 0) {
            dismiss();
            return;
        }

        binding = DialogSelectSexBinding.bind(getPopupImplView());

        bindClicks(binding.tvJump, binding.tvBg1, binding.tvBg2, binding.tvBottom);

        if (TextUtils.isEmpty(model.jumpText)) {
            binding.tvJump.setVisibility(View.GONE);
        } else {
            binding.tvJump.setVisibility(View.VISIBLE);
            binding.tvJump.setText(model.jumpText);
        }

        binding.tvTitle.setText(model.title);

        // Only indexes 0 to 2 are used: 0 and 1 fill the two cards, 2 fills the bottom text, and
        // any further options are ignored.
        for (int i = 0; i < model.options.size(); i++) {
            SexDramaModel.Option option = model.options.get(i);
            if (i == 0) {
                bindOption(option, i);
                this.firstOption = option;
            } else if (i == 1) {
                bindOption(option, i);
                this.secondOption = option;
            } else if (i == 2) {
                setButton2(option);
                this.thirdOption = option;
            }
        }

        // Consume clicks on the dialog background
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Sets the flag before the request so repeated taps send once, and records the choice with
     * tracking first. The dialog is dismissed right away without waiting for the network result.
     */
    public final void submitChoice(String option) {
        if (submitted) {
            return;
        }

        submitted = true;

        trackEvent(option, "click");
        ReadTimerBackend backend = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);
        backend.reportDramaSex(option).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                submitted = false;
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                submitted = false;
            }
        });

        dismiss();
    }

    /**
     * The third option shows only its desc text, and is hidden with GONE when that text is empty.
     */
    private void setButton2(SexDramaModel.Option option) {
        if (binding == null) {
            return;
        }

        if (TextUtils.isEmpty(option.desc)) {
            binding.tvBottom.setVisibility(View.GONE);
        } else {
            binding.tvBottom.setVisibility(View.VISIBLE);
            binding.tvBottom.setText(option.desc);
        }
    }

    /**
     * Index 0 fills the first card and any other index fills the second. Values female and male
     * get their own fill and text colours; any other value keeps the layout's default colours.
     */
    public final void bindOption(SexDramaModel.Option option, int i) {
        if (option == null || binding == null) {
            return;
        }

        ShapeTextView tvBg;
        TextView tvTitle;
        TextView tvDesc;
        if (i == 0) {
            tvBg = binding.tvBg1;
            tvTitle = binding.tv1Title;
            tvDesc = binding.tv1Desc;
        } else {
            tvBg = binding.tvBg2;
            tvTitle = binding.tv2Title;
            tvDesc = binding.tv2Desc;
        }

        ShapeDelegate delegate = tvBg.getHelper();

        SpanBuilder.Builder titleBuilder = SpanBuilder.create().append(option.desc);
        SpanBuilder.Builder descBuilder = SpanBuilder.create().append(option.subDesc);

        final String value = option.value;
        if (TextUtils.equals("female", value)) {
            delegate.setFillColorResources(R.color.color_F3E2E1).invalidateView();
            titleBuilder.color(R.color.color_C35450);
            descBuilder.color(R.color.color_AB8887);
        } else if (TextUtils.equals("male", value)) {
            delegate.setFillColorResources(R.color.color_DAE4F1).invalidateView();
            titleBuilder.color(R.color.color_314561);
            descBuilder.color(R.color.color_7D8A9C);
        }

        tvTitle.setText(titleBuilder.build());
        tvDesc.setText(descBuilder.build());
    }

}
