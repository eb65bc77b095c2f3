/*
 * Empty event type that carries no data; @Keep preserves it.
 */
package com.obbevel.mygold.login;

import androidx.annotation.Keep;

@Keep
public class WxChangeEvent {
}
