/*
 * Adds, removes and clears disposables on a host's CompositeDisposable, doing nothing when the
 * container or the disposable is null.
 */
package com.obbevel.mygold.utils;

import android.util.Log;

import io.reactivex.disposables.Disposable;

public final class RxDisposeHelper {
    public static void addDisposable(DisposableHost host, Disposable disposable) {
        if (host.getCompositeDisposable() != null && disposable != null) host.getCompositeDisposable().add(disposable);
    }
    public static void removeDisposable(DisposableHost host, Disposable disposable) {
        // CompositeDisposable.remove also disposes the disposable it removes.
        if (host.getCompositeDisposable() != null && disposable != null) host.getCompositeDisposable().remove(disposable);
    }
    public static void clearDisposables(DisposableHost host) {
        Log.i("xxq", "unDispose: ");
        // clear disposes every held disposable but leaves the container usable for later adds.
        if (host.getCompositeDisposable() != null) host.getCompositeDisposable().clear();
    }
}
