package com.bytedance.sdk.empay.proguard.ui;

/**
 * a placeholder class
 */

public final class EmptyPlaceholder {
}
