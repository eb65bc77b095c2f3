/*
 * Plain key/value pair whose fields @Keep preserves against code shrinking.
 */
package com.obbevel.mygold.drama;

import androidx.annotation.Keep;

@Keep
public class CloseOptionModel {
    public String key;
    public String value;
}
