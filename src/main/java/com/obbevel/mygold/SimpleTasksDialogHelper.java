/*
 * Fetches a list of simple tasks from the backend and shows it in a custom dialog with up to four
 * task rows. showSimpleTasks dismisses any dialog held in the static currentDialog, reports a
 * "show" event and enqueues the request. TasksResponseCallback builds the dialog only when the
 * response succeeds with a body and the host activity is still alive; otherwise it shows a
 * network-error toast. DialogViewBinder fills the title, the main button and the task rows and
 * attaches click listeners. Those listeners report each click, dismiss the dialog and post login
 * or navigation events on the default EventBus.
 */
package com.obbevel.mygold;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.TasksServiceBackend;
import com.obbevel.mygold.service.TasksServiceBackend.SimpleTask;
import com.obbevel.mygold.service.TasksServiceBackend.SimpleTasksResponse;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;

import events.LoginRequiredEvent;
import events.NavigateEvent;

import com.kongzue.dialog.v3.CustomDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class SimpleTasksDialogHelper {

    /**
     * This is shared static state across calls. It is set only in handleResponse and cleared only
     * in showSimpleTasks, so after the dialog closes itself it still refers to the dismissed
     * dialog.
     */
    public static CustomDialog currentDialog;

    public static void showSimpleTasks(AppCompatActivity activity) {
        // Only a dialog already stored here is closed; a request still in flight will build its
        // dialog later.
        if (currentDialog != null) {
            currentDialog.doDismiss();
            currentDialog = null;
        }

        Reporter.report(activity.getClass().getName(), "", 0L, 0L, "show", "SimpleTasksDialog", null);

        // The same activity is passed both as the ActivityCallback base and as the host used for
        // toasts and the dialog.
        NetworkHelper.getApiRetrofit().create(TasksServiceBackend.class).getSimpleTasks().enqueue(new TasksResponseCallback(activity, activity));
    }

    private static class TasksResponseCallback extends ActivityCallback<SimpleTasksResponse> {
        /**
         * The host supplies the toast context, the lifecycle check, the dialog's owner and the
         * page name in every report.
         */
        private final AppCompatActivity hostActivity;

        TasksResponseCallback(Activity activity, AppCompatActivity host) {
            super(activity);
            hostActivity = host;
        }

        /**
         * Returns true unconditionally and is passed as the dialog's back-click listener through a
         * method reference.
         */
        public static boolean canDismiss() {
            return true;
        }

        @Override
        public void handleFailure(Call<SimpleTasksResponse> call, Throwable t) {
            ToastUtils.showActivityToast(hostActivity, "网络异常，请稍后再试");
        }

        @Override
        public void handleResponse(Call<SimpleTasksResponse> call, Response<SimpleTasksResponse> response) {
            // A non-2xx status and a null body both fall through to the error toast.
            if (response.isSuccessful() && null != response.body()) {
                SimpleTasksResponse body = response.body();
                // Skips the dialog when the activity is finishing or destroyed, so nothing is
                // attached to a window that is going away.
                if (!hostActivity.isFinishing() && !hostActivity.isDestroyed()) {
                    // Stored in currentDialog so the next showSimpleTasks call can dismiss it.
                    currentDialog = CustomDialog.build(hostActivity, R.layout.dialog_tasks, new DialogViewBinder(this, body))
                            .setOnBackClickListener(TasksResponseCallback::canDismiss)
                            .setCancelable(true);
                    currentDialog.show();
                }
            } else {
                ToastUtils.showActivityToast(hostActivity, "网络异常，请稍后再试");
            }
        }

        /**
         * Keeps the callback only to reach hostActivity for report names, and the response to fill
         * the views.
         */
        private static class DialogViewBinder implements CustomDialog.OnBindView {
            private final TasksResponseCallback callback;
            private final SimpleTasksResponse response;

            DialogViewBinder(TasksResponseCallback callback, SimpleTasksResponse r) {
                this.callback = callback;
                this.response = r;
            }

            @Override
            public void onBind(CustomDialog dialogBuilder, View view) {
                // The close button reports "clickClose" and then dismisses, with no debouncing.
                view.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this, dialogBuilder));

                TextView button = view.findViewById(R.id.button_main);
                button.setText(response.button);
                button.setOnClickListener(new MainButtonClickListener(this, dialogBuilder));

                ((TextView) view.findViewById(R.id.dialog_title)).setText(response.title);

                // There are only four row slots. With 6 tasks, 4 are shown; with 2 tasks, only
                // task_1 and task_2 are made visible and the rest keep their layout visibility.
                // response.tasks must be non-null.
                int[] taskViewIds = {R.id.task_1, R.id.task_2, R.id.task_3, R.id.task_4};

                for (int t = 0; t < taskViewIds.length && t < response.tasks.size(); ++t) {
                    ViewGroup taskView = view.findViewById(taskViewIds[t]);
                    taskView.setVisibility(View.VISIBLE);

                    SimpleTask item = response.tasks.get(t);
                    ((TextView) taskView.findViewById(com.kwad.sdk.R.id.title)).setText(item.title);
                    ((TextView) taskView.findViewById(R.id.progress_text)).setText(item.desc);
                    ((ProgressBar) taskView.findViewById(com.alralin.empay.R.id.progress)).setProgress(item.progress);

                    // Each row's button gets its own listener bound to that row's task.
                    TextView buttonv = taskView.findViewById(R.id.button);
                    buttonv.setText(item.button);
                    buttonv.setOnClickListener(new TaskItemClickListener(this, item, dialogBuilder));

                    // Coin wins over money when both are set. If both are null or empty, neither
                    // view's visibility is changed.
                    if (!Strings.isNullOrEmpty(item.coin)) {
                        taskView.findViewById(R.id.money).setVisibility(View.GONE);
                        taskView.findViewById(R.id.coin).setVisibility(View.VISIBLE);
                        ((TextView) taskView.findViewById(R.id.coin_note)).setText(item.coin);
                    } else if (!Strings.isNullOrEmpty(item.money)) {
                        taskView.findViewById(R.id.money).setVisibility(View.VISIBLE);
                        taskView.findViewById(R.id.coin).setVisibility(View.GONE);
                        ((TextView) taskView.findViewById(R.id.money_note)).setText(item.money);
                    }
                }
            }

            /**
             * Plain listener, so repeated taps each report and dismiss.
             */
            private static class CloseClickListener implements View.OnClickListener {
                private final DialogViewBinder binder;
                private final CustomDialog dialog;

                CloseClickListener(DialogViewBinder binder, CustomDialog dialog) {
                    this.binder = binder;
                    this.dialog = dialog;
                }

                @Override
                public void onClick(View v) {
                    Reporter.report(this.binder.callback.hostActivity.getClass().getName(), "", 0L, 0L, "clickClose", "SimpleTasksDialog", null);
                    this.dialog.doDismiss();
                }
            }

            /**
             * Debounced. It dismisses first; logged-out users get a "clickLogin" report and a
             * LoginRequiredEvent, and logged-in users get only a "clickOk" report.
             */
            private static class MainButtonClickListener extends DebouncedClickListener {
                private final DialogViewBinder binder;
                private final CustomDialog dialog;

                MainButtonClickListener(DialogViewBinder binder, CustomDialog dialog) {
                    this.binder = binder;
                    this.dialog = dialog;
                }

                @Override
                public void onDebouncedClick(View v) {
                    this.dialog.doDismiss();
                    if (!AppServer.hasBaseLogged()) {
                        Reporter.report(this.binder.callback.hostActivity.getClass().getName(), "", 0L, 0L, "clickLogin", "SimpleTasksDialog", null);
                        EventBus.getDefault().post(new LoginRequiredEvent(true));
                    } else {
                        Reporter.report(this.binder.callback.hostActivity.getClass().getName(), "", 0L, 0L, "clickOk", "SimpleTasksDialog", null);
                    }
                }
            }

            /**
             * Debounced, one per task row, holding that row's task for the action and parameter.
             */
            private static class TaskItemClickListener extends DebouncedClickListener {
                private final DialogViewBinder binder;
                private final CustomDialog dialog;
                private final SimpleTask item;

                TaskItemClickListener(DialogViewBinder binder, SimpleTask item, CustomDialog dialog) {
                    this.binder = binder;
                    this.item = item;
                    this.dialog = dialog;
                }

                @Override
                public void onDebouncedClick(View v) {
                    // When logged out, the dialog stays open and only the login event is posted.
                    if (!AppServer.hasBaseLogged()) {
                        Reporter.report(this.binder.callback.hostActivity.getClass().getName(), "", 0L, 0L, "clickLogin2", "SimpleTasksDialog", null);
                        EventBus.getDefault().post(new LoginRequiredEvent(true));
                        return;
                    }

                    // The task's action string is used as the report event name.
                    Reporter.report(this.binder.callback.hostActivity.getClass().getName(), "", 0L, 0L, this.item.action, "SimpleTasksDialog", null);

                    // A "video" action only dismisses. Any other action dismisses and posts a
                    // NavigateEvent carrying the action and param0.
                    if ("video".equals(this.item.action)) {
                        this.dialog.doDismiss();
                    } else {
                        this.dialog.doDismiss();
                        EventBus.getDefault().post(new NavigateEvent(this.item.action, this.item.param0));
                    }
                }
            }
        }
    }
}
