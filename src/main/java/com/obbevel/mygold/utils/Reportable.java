package com.obbevel.mygold.utils;

/**
 * 页面打点
 */

public interface Reportable {
}
