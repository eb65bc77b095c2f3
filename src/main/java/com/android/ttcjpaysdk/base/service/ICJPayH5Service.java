/*
 * One call is enough, since the builder carries every setting of the page.
 */
package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;

/** The host's opener of the cashier's H5 pages. */
public interface ICJPayH5Service {
    void startH5(H5ParamBuilder builder);
}
