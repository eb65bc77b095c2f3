// Stand-in for the Kuaishou ads SDK: KsImage.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
