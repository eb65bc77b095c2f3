/*
 * Exposes a native-ad container view from an imported library as the root via getRoot; callers set
 * the public rootView field.
 */
package com.obbevel.mygold.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class ViewShanhuAdSmallBinding implements ViewBinding {
  @NonNull
  public NativeAdContainer rootView;

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }
}
