/*
 * A generic callback interface with one method taking a result of type T.
 */
package com.obbevel.mygold;

public interface ResultCallback<T> {
    void onResult(T result);
}
