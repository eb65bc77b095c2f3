/*
 * A generic callback interface that receives one result of type T.
 */
package com.obbevel.mygold;

public interface ActivityResultCallback<T> {
    void onActivityResult(T result);
}
