/*
 * Adds Rx subscription tracking to any class that supplies a CompositeDisposable. Add, remove and
 * clear are passed to RxDisposeHelper, which ignores a null container or disposable.
 */
package com.obbevel.mygold.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public interface DisposableHost {
    CompositeDisposable getCompositeDisposable();

    default void addDisposable(Disposable disposable) {
        RxDisposeHelper.addDisposable(this, disposable);
    }

    default void removeDisposable(Disposable disposable) {
        RxDisposeHelper.removeDisposable(this, disposable);
    }

    default void unDispose() {
        RxDisposeHelper.clearDisposables(this);
    }
}
