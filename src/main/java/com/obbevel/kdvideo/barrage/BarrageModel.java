/*
 * Holds one barrage entry: a message string and an avatar string.
 */
package com.obbevel.kdvideo.barrage;

import androidx.annotation.Keep;

@Keep
public class BarrageModel {
    public String message;
    public String avatar;
}
