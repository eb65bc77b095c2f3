/*
 * Error codes for the custom ad source's failure callbacks; GdtCustomerDraw reports LOAD_ERROR
 * when GDT returns no ad or a null error.
 */
package com.obbevel.mygold.ad.gdt;

public class Const {
    /**
     * 自定义广告源加载错误码
     */
    public static int LOAD_ERROR = 40000;

    /**
     * 自定义广告源广告投放错误码
     */
    public static int AD_ERROR = 40001;

    /**
     * 自定义广告源视频缓存错误码
     */
    public static int VIDEO_ERROR = 40002;

    /**
     * 自定义广告源广告渲染错误码
     */
    public static int RENDER_FAIL = 40003;
}
