// Stand-in for the Huawei HMS ads SDK: the GlobalApi marker annotation.
package com.huawei.hms.ads.annotation;

public @interface GlobalApi {
}
