/*
 * A full-screen popup offering to unlock a drama, filled from a TryUnlockDramaRes result: the
 * title, button labels, two descriptions, an image chosen by an icon code, and either a text or an
 * icon close control. Exposure is tracked on creation and each click is reported through
 * BuyReporter before the DialogActionListener is told. The main button calls onDialogDisplayed
 * without dismissing. Either close control dismisses and calls onActionSelected: -2 for the icon,
 * unlockRes.action for the text. Every dismissal also calls onDialogShown.
 */
package com.obbevel.mygold.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.buy.BuyReporter;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.dialog.BaseFullScreenPopupView;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

import app.ads.ExposureTracker;
import callbacks.DialogActionListener;

public class DramaUnlockView extends BaseFullScreenPopupView implements Reportable {
    /**
     * Read throughout onCreate, so it must be non-null by then.
     */
    public ReadTimerBackend.TryUnlockDramaRes unlockRes;
    public String title;
    public DialogActionListener listener;

    public String coverUrl;

    public DramaUnlockView(@NonNull Context context, String title, String coverUrl, ReadTimerBackend.TryUnlockDramaRes unlockRes, DialogActionListener listener) {
        super(context);
        this.title = title;
        this.unlockRes = unlockRes;
        this.coverUrl = coverUrl;
        this.listener = listener;
    }

    /**
     * Fires on every dismissal, including those started by the close controls, so those clicks
     * reach both onDialogShown and onActionSelected.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        if (listener != null) {
            listener.onDialogShown(this);
        }
    }

    /**
     * Passes this popup as the Reportable source, with the given action and content.
     */
    public void trackClick(String action, String content) {
        BuyReporter.reportEvent(this, action, content);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_unlock_drama;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ExposureTracker.track(this);


        TextView tv_dialog_title = findViewById(R.id.tv_dialog_title);
        TextView tv_desc1 = findViewById(R.id.tv_desc1);
        TextView tv_desc2 = findViewById(R.id.tv_desc2);
        TextView tv_bt = findViewById(R.id.tv_bt);
        ImageView img_red_bg = findViewById(R.id.img_red_bg);
        View img_cover_box = findViewById(R.id.img_cover_box);
        ImageView img_cover = findViewById(R.id.img_cover);
        tv_dialog_title.setText(title);

        tv_bt.setText(unlockRes.button);

        tv_desc1.setText(unlockRes.title);

        // Codes 0 to 2 show a fixed image in img_red_bg and hide the cover box; code 3 shows the
        // cover box and loads coverUrl with Glide. Any other code leaves both views as the layout
        // sets them.
        if (unlockRes.icon == 0) {
            img_red_bg.setVisibility(View.VISIBLE);
            img_cover_box.setVisibility(View.GONE);
            img_red_bg.setImageDrawable(getResources().getDrawable(R.mipmap.home_img_dailycash));
        } else if (unlockRes.icon == 1) {
            img_cover_box.setVisibility(View.GONE);
            img_red_bg.setVisibility(View.VISIBLE);
            img_red_bg.setImageDrawable(getResources().getDrawable(R.mipmap.energy));
        } else if (unlockRes.icon == 2) {
            img_red_bg.setVisibility(View.VISIBLE);
            img_cover_box.setVisibility(View.GONE);
            img_red_bg.setImageDrawable(getResources().getDrawable(R.mipmap.common_pop_img_notice));

        } else if (unlockRes.icon == 3) {
            img_red_bg.setVisibility(View.GONE);
            img_cover_box.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(coverUrl).into(img_cover);
        }

        // desc is parsed as HTML, so markup in it renders as styled text.
        tv_desc2.setText(Html.fromHtml(unlockRes.desc));

        // This button does not dismiss; the listener decides what follows.
        tv_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                trackClick("unlock", "click");
                if (listener != null) {
                    listener.onDialogDisplayed(DramaUnlockView.this);
                }
            }
        });

        TextView tv_dialog_close = findViewById(R.id.tv_dialog_close);
        LoadImageView dialog_close = findViewById(R.id.img_dialog_close);

        // A non-empty button2 shows the text close control and hides the icon; otherwise only the
        // icon is shown.
        if (!TextUtils.isEmpty(unlockRes.button2)) {
            tv_dialog_close.setVisibility(View.VISIBLE);
            tv_dialog_close.setText(unlockRes.button2);
            dialog_close.setVisibility(View.GONE);
        } else {
            tv_dialog_close.setVisibility(View.GONE);
            dialog_close.setVisibility(View.VISIBLE);
        }

        dialog_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                trackClick("cancel", "click");

                if (listener != null) {
                    listener.onActionSelected(-2);
                }
            }
        });

        tv_dialog_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                // The report action carries the server's action code; for example, action 3 is
                // reported as "cancel_3" and passed to onActionSelected as 3.
                trackClick("cancel_" + unlockRes.action, "click");

                if (listener != null) {
                    listener.onActionSelected(unlockRes.action);
                }
            }
        });
    }
}
