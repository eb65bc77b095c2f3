/*
 * Ties an event-bus subscription and analytics reports to a fragment's lifecycle and hidden state,
 * and adds helpers to add, show, hide and remove child fragments through the child fragment
 * manager. It registers on the bus at attach, start, resume and whenever it is shown. It
 * unregisters at stop and when hidden unless keepRegistered is set, and unconditionally in
 * onDestroy. startTime is reset each time the fragment becomes visible, and every report sends the
 * span from startTime to the current elapsed time. Subclasses can hook onEventData and onLogin,
 * and owners learn of closing through CloseListener.
 */
package com.obbevel.mygold.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obbevel.mygold.base.VisibilityFragment;
import com.obbevel.mygold.utils.ActivityChecker;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.EventBusUtil;
import com.obbevel.mygold.utils.Reporter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import events.LoginEvent;

public class BaseFragment extends VisibilityFragment {
    /**
     * Elapsed-clock mark of when the fragment last became visible; set at construction, then reset
     * in onStart and onHiddenChanged, and used as the start of every reported span.
     */
    public long startTime = ElapsedTimer.getElapsedMillis();
    public CloseListener closeListener;
    public String type;
    /**
     * When true, hiding or stopping leaves the bus subscription in place; onDestroy still
     * unregisters.
     */
    public boolean keepRegistered = false;

    private void registerBus() {
        EventBusUtil.registerEventBus(this);
    }

    private void unregisterBus() {
        EventBusUtil.unregisterEventBus(this);
    }


    public String getType() {
        return type;
    }

    /**
     * Null is ignored; an already added fragment, or a destroyed child manager, goes to
     * showChildFragment, which itself returns early on a destroyed manager, so nothing happens
     * then. Otherwise f is added to contentId tagged with its simple class name.
     */
    public void addChildFragment(Fragment f, int contentId) {
        if (f == null) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (f.isAdded() || fragmentManager.isDestroyed()) {
            showChildFragment(f);
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(contentId, f, f.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();

            // Runs the commit synchronously so f is attached when this method returns, unlike show
            // and hide, which stay queued.
            fragmentManager.executePendingTransactions();
        }
    }

    public void onEventData(Object action, Object param1, Object param2) {

    }

    /**
     * Does nothing when no listener is set; closing is left entirely to the listener.
     */
    public void close() {
        if (closeListener != null) {
            closeListener.onClose(this);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        registerBus();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Becoming visible resets the timer and registers; becoming hidden unregisters unless
     * keepRegistered is set. Either way the new state is reported under the area
     * "onHiddenChanged".
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startTime = ElapsedTimer.getElapsedMillis();
        }
        if (!hidden) {
            registerBus();
        } else {
            if (!keepRegistered) {
                unregisterBus();
            }
        }
        reportState("onHiddenChanged", hidden ? "hidden" : "visible", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent e) {
    }


    @Override
    public void onPause() {
        super.onPause();
        reportState("onPause", isHidden() ? "hidden" : "visible", null);
    }


    /**
     * Reports and registers only while visible, so a hidden fragment that resumes stays off the
     * bus.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            reportState("onResume", isHidden() ? "hidden" : "visible", null);
            registerBus();
        }
    }

    /**
     * Only a visible start resets the timer and registers, but the state is reported in both
     * cases.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden()) {
            startTime = ElapsedTimer.getElapsedMillis();
            registerBus();
        }
        reportState("onStart", isHidden() ? "hidden" : "visible", null);
    }

    /**
     * The report is sent before unregistering and before super.onStop.
     */
    @Override
    public void onStop() {
        reportState("onStop", isHidden() ? "hidden" : "visible", null);
        if (!keepRegistered) {
            unregisterBus();
        }
        super.onStop();
    }

    public Payload createPayload() {
        return new Payload();
    }

    /**
     * Untyped three-slot holder handed out by createPayload.
     */
    public static class Payload {
        public Object first;
        public Object second;
        public Object third;
    }


    /**
     * Skips null or unadded fragments, a destroyed manager or a dead activity; the hide is
     * committed allowing state loss and applied later, not before returning.
     */
    public void hideChildFragment(Fragment f) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (f == null || !f.isAdded() || fragmentManager == null || fragmentManager.isDestroyed() || !ActivityChecker.isAlive(getActivity())) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(f);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same guards as hideChildFragment, but pending transactions are executed so the removal is
     * complete on return.
     */
    public void removeChildFragment(Fragment f) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (f == null || !f.isAdded() || fragmentManager == null || fragmentManager.isDestroyed() || !ActivityChecker.isAlive(getActivity())) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(f);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }


    /**
     * Uses the caller's page name, whereas reportState uses the runtime class name; both send an
     * empty second field.
     */
    public void report(String page, String area, String action, Map<String, String> params) {
        Reporter.report(page, "", startTime, ElapsedTimer.getElapsedMillis(), area, action, params);
    }

    public void reportState(String area, String action, Map<String, String> params) {
        Reporter.report(getClass().getName(), "", startTime, ElapsedTimer.getElapsedMillis(), area, action, params);
    }


    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setType(String param) {
        this.type = param;
    }

    public interface CloseListener {
        void onClose(BaseFragment fragment);
    }


    public void showChildFragment(Fragment f) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (f == null || !f.isAdded() || fragmentManager == null || fragmentManager.isDestroyed() || !ActivityChecker.isAlive(getActivity())) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(f);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Drops null values and stringifies the rest by concatenation; a null map yields an empty map.
     * Example: {count=3, name=null} becomes {count="3"}.
     */
    public Map<String, String> toStringMap(Map<String, Object> map) {
        Map<String, String> params = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object val = entry.getValue();
                if (val != null) {
                    params.put(entry.getKey(), "" + val);
                }
            }
        }
        return params;
    }
}
