/*
 * Shared lifecycle for full-screen, non-cancelable CustomDialog popups. show() builds the dialog
 * from layoutId. When CustomDialog creates its view, onDialogCreated stores the root view,
 * forwards show and dismiss to the optional PopupListener, and then lets the subclass bind its
 * views. reportEvent tags analytics events with the concrete subclass name.
 */
package app.lottery.dialog;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.Reporter;

import java.util.Map;

import com.kongzue.dialog.v3.CustomDialog;
import ui.popup2.PopupListener;

/**
 * Base for popup dialogs built through CustomDialog; subclasses supply the layout and bind views in
 * onBindView.
 */
public abstract class BaseDialog implements View.OnClickListener {
    public AppCompatActivity activity;
    public long startTime;
    public int layoutId;
    public PopupListener listener;
    public CustomDialog dialog;
    public View rootView;

    public BaseDialog(AppCompatActivity activity, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    public void show() {
        dialog = CustomDialog.build(activity, layoutId, this::onDialogCreated)
                .setCancelable(false)
                .setFullScreen(true);
        dialog.show();
        reportEvent("doShow", null);
    }

    /**
     * Only valid once onDialogCreated has stored rootView; if called earlier, rootView is still
     * null.
     */
    public <T extends View> T findView(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    public void onDialogCreated(CustomDialog builder, View rootView) {
        // listener is read when the event fires, so a listener set after show() still receives
        // later show and dismiss events.
        builder.setOnShowListener(shownDialog -> {
            if (listener != null) {
                listener.onShow();
            }

        });
        builder.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        // Stored before onBindView so that subclasses can use findView inside it.
        this.rootView = rootView;
        onBindView(builder, rootView);
    }

    public abstract void onBindView(CustomDialog b, View rootView);

    public void reportEvent(String event, Map<String, String> info) {
        // Sends the startTime field and the current ElapsedTimer reading with the event, with
        // getClass().getSimpleName() as the source; for example, a TurntableDialog close reports
        // clickClose under TurntableDialog.
        Reporter.report(
                "",
                "",
                startTime,
                ElapsedTimer.getElapsedMillis(),
                event,
                getClass().getSimpleName(),
                info
        );
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public static PopupListener getListener(BaseDialog baseDialog) {
        return baseDialog.listener;
    }
}
