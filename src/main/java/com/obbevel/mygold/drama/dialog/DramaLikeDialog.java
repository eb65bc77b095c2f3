/*
 * A full-screen popup that shows the cover of one randomly chosen drama. onCreate binds the
 * layout, routes clicks on the close and play views to onClick, creates the picker and starts a
 * backend request for requestCount dramas. A successful, non-empty response goes to the picker,
 * which hands a list back to handleDramas, and a random item's cover is then shown. A failed
 * request, a missing body, an empty list or an empty cover URL dismisses the dialog. Show and
 * dismiss are reported through BuyReporter. binding lives from onCreate until beforeDismiss clears
 * it, so late callbacks check it for null.
 */
package com.obbevel.mygold.drama.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.buy.BuyReporter;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.NetworkHelper;
import retrofit2.Response;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.drama.DramaActionListener;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.databinding.DialogDramaLikeBinding;
import com.obbevel.mygold.dialog.BaseFullScreenPopupView;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.service.ReadTimerBackend;

import java.util.List;
import java.util.Random;

public class DramaLikeDialog extends BaseFullScreenPopupView implements ClickActionListener, Reportable {
    /**
     * Set in onCreate and set to null in beforeDismiss; the response callback and onClick test it
     * so they stop once the dialog is closing.
     */
    public DialogDramaLikeBinding binding;
    /**
     * Created in onCreate before loadDramas runs, since the response callback calls it with the
     * fetched list.
     */
    public DramaActionListener picker;
    /**
     * Passed as the third argument of getDramasV4 on each load.
     */
    public int requestCount = 20;

    public DramaLikeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void beforeDismiss() {
        super.beforeDismiss();
        BuyReporter.reportDismiss(this);
        // Cleared after the dismiss report so callbacks that arrive later see null and return
        // early.
        binding = null;
    }

    @Override
    public void beforeShow() {
        super.beforeShow();
        BuyReporter.reportShow(this);
    }

    public final void showCover(String coverUrl) {
        // A null or empty URL closes the dialog rather than leaving a blank cover.
        if (TextUtils.isEmpty(coverUrl)) {
            dismiss();
            return;
        }
        // Rounds the cover corners by 8 converted through DisplayUtils.dip2px before loading the image.
        binding.coverImage.setCornerRadius(DisplayUtils.dip2px(8.0F)).setImage(coverUrl);
    }

    private void loadDramas() {
        // The callback is built with getContext cast to Activity, so the dialog must be created
        // with an Activity context or the cast throws ClassCastException.
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class)
                .getDramasV4("", 0, requestCount, "")
                .enqueue(new ActivityCallback<ReadTimerBackend.GetDramasResV4>((Activity) getContext()) {
                    @Override
                    public void handleResponse(retrofit2.Call<ReadTimerBackend.GetDramasResV4> call, Response<ReadTimerBackend.GetDramasResV4> res) {
                        // The binding check covers a response that arrives after the dialog was
                        // already dismissed.
                        if (!res.isSuccessful() || res.body() == null || binding == null) {
                            dismiss();
                            return;
                        }
                        List<DramaItem> all = res.body().all;
                        if (all == null || all.isEmpty()) {
                            dismiss();
                            return;
                        }
                        // The picker may hand back a different list than it received; handleDramas
                        // works only from what it is given.
                        picker.loadDramas(all, this::handleDramas);
                    }

                    // Picks a random drama from the loaded list and shows its cover.
                    private void handleDramas(List<DramaItem> dramas) {
                        // Index is drawn from the list size, so a shorter list than requested
                        // still shows one of its covers.
                        int index = dramas == null || dramas.isEmpty() ? -1 : new Random().nextInt(dramas.size());
                        // With 20 items nextInt(20) gives 0 to 19, always a valid index; a null or
                        // empty list arrives here with index -1 and closes the dialog.
                        if (dramas == null || dramas.isEmpty() || index >= dramas.size()) {
                            dismiss();
                            return;
                        }
                        showCover(dramas.get(index).coverImgUrl);
                    }

                    @Override
                    public void handleFailure(retrofit2.Call<ReadTimerBackend.GetDramasResV4> call, Throwable t) {
                        // A network failure closes the dialog without showing any cover.
                        dismiss();
                    }
                });
    }

    @Override
    public int getImplLayoutId() {
        // onCreate binds DialogDramaLikeBinding to the popup view, so that view must come from
        // this layout.
        return R.layout.dialog_drama_like;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that arrive after beforeDismiss cleared binding.
        if (binding == null) {
            return;
        }
        if (v == binding.closeImage) {
            // Both branches report the click through BuyReporter, dismiss, then send a Reporter
            // event with the host context's class name, 0L and the elapsed milliseconds.
            BuyReporter.reportEvent(this, "close", "click");
            dismiss();
            Reporter.report(getContext().getClass().getSimpleName(), "DramaLikeDialog", 0L, ElapsedTimer.getElapsedMillis(), "close", "popupAction", null);
        } else if (v == binding.playLayout) {
            // Besides the reports, play only dismisses the dialog.
            BuyReporter.reportEvent(this, "play", "click");
            dismiss();
            Reporter.report(getContext().getClass().getSimpleName(), "DramaLikeDialog", 0L, ElapsedTimer.getElapsedMillis(), "play", "popupAction", null);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Binding comes first because the listener wiring and the later response callback both use
        // it.
        binding = DialogDramaLikeBinding.bind(getPopupImplView());
        bindClickListeners(binding.playLayout, binding.closeImage);

        // The picker must exist before loadDramas, as the response callback calls it.
        picker = new DramaActionListener();
        loadDramas();
    }
}
