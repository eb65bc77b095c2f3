// Stand-in for Baidu's content ad kinds (com.baidu.mobads.cpu.api.CPUAdType).
package com.baidu.mobads.cpu.api;

/**
 * Has no constants, unlike Baidu's enum.
 */
public enum CPUAdType {}
