/*
 * One call starts a request; its callback either reports the result per permission or hands the
 * system request back to the caller.
 */
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import java.util.List;

/**
 * The host's permission service: asks for permissions under a named privacy scene.
 */
public interface ICJPayBPEAService {

    void requestEzPermission(Activity activity, String[] permissions, String scene, PermissionCallback callback);

    interface PermissionCallback {
        /**
         * Granted and denied names arrive in separate lists.
         */
        void onEzPermissionResult(boolean allSuccess, List<String> grantedList, List<String> deniedList);

        /** The service leaves the system request to the caller. */
        void onRequestPermissions();
    }
}
