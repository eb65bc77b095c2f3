package com.obbevel.mygold.utils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Implemented by objects that own a CompositeDisposable; may return null, which RxDisposeHelper
 * tolerates.
 */
public interface DisposableHost {
    CompositeDisposable getCompositeDisposable();
}
