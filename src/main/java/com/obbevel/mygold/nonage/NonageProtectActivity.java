/*
 * Shows the entry screen for turning nonage mode on. The open button launches
 * NonagePassWordActivity in set mode only while the agreement checkbox is checked. The checkbox
 * label is spanned text with two clickable parts: the first toggles the checkbox, and the second
 * reports an event and opens the rules page in PrivacyWebActivity. When the password chain returns
 * ACTIVITY_RESULT_CODE after the confirm step saves the password, this screen finishes too.
 */
package com.obbevel.mygold.nonage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.PrivacyWebActivity;
import com.obbevel.mygold.databinding.ActivityNonageBinding;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;

import span.SpanBuilder;

public class NonageProtectActivity extends BaseActivity implements ClickActionListener {

    public ActivityNonageBinding binding;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other outcome leaves this screen open, for example the user backing out of the
        // password screen.
        if (requestCode == NonagePassWordActivity.ACTIVITY_REQUEST_CODE && resultCode == NonagePassWordActivity.ACTIVITY_RESULT_CODE) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        if (binding == null) {
            return;
        }

        if (v == binding.backImage) {
            finish();
        } else if (v == binding.checkboxArea) {
            binding.checkbox.toggle();
        } else if (v == binding.openNonageButton) {

            // Without the check, the button only shows a toast asking the user to agree first.
            if (binding.checkbox.isChecked()) {
                // 勾选后，进入设置密码界面
                NonagePassWordActivity.goToNonagePassWordActivity(NonageProtectActivity.this, NonagePassWordActivity.MODE_SET_PASSWORD);
            } else {
                ToastUtils.showActivityToast(this, "请先同意《儿童个人信息保护规则》");
            }
        }
    }

    public void viewClick(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNonageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewUtils.applyStatusBarPadding(binding.statusBar);
        // Both spans clear the default link underline in updateDrawState, so only the foreground
        // colors mark them.
        SpanBuilder builder = SpanBuilder.create()//
                .append("  同意").setForegroundColor(com.alralin.empay.R.color.black)//
                .setClickSpan(binding.checkboxText, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (binding != null) {
                            binding.checkbox.toggle();
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                })//
                .append("《儿童个人信息保护规则》").setForegroundColor(R.color.dodgerblue)//
                .setClickSpan(binding.checkboxText, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The event is reported before navigating. The page address travels in the
                        // "url" extra.
                        report("child_rule", "showPrivacy", null);

                        Intent intent = new Intent(NonageProtectActivity.this, PrivacyWebActivity.class);
                        intent.putExtra("url", "https://www.company.example/html/protectionofchildren.html");
                        widget.getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }).build();

        binding.checkboxText.setText(builder);

        viewClick(binding.backImage, binding.checkboxArea, binding.openNonageButton);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulled so that the checkbox span's click handler, which tests binding, does nothing
        // after destruction.
        binding = null;
    }
}
