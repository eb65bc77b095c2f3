/*
 * Field-less event type; @Keep stops code shrinking from removing it.
 */
package com.obbevel.mygold.event;

import androidx.annotation.Keep;

@Keep
public class InitOtherAdSdkEvent {
}
