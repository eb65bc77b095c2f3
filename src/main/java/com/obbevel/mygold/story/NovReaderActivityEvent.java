/*
 * Event carrying one int state; @Keep shields it from code shrinking.
 */
package com.obbevel.mygold.story;

import androidx.annotation.Keep;

@Keep
public class NovReaderActivityEvent {
    public int state;

    public NovReaderActivityEvent(int state) {
        this.state = state;
    }
}
