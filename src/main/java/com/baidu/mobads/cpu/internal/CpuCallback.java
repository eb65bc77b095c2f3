/*
 * Empty marker interface that declares no methods.
 */
package com.baidu.mobads.cpu.internal;

public interface CpuCallback {
}
