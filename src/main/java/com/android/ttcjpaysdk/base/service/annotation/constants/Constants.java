/*
 * Holds fully qualified type names and generated-class name fragments as plain strings, so other
 * code can match annotations and types by name without loading those classes.
 */
package com.android.ttcjpaysdk.base.service.annotation.constants;

public class Constants {
    /**
     * Fully qualified name of the service interface, kept as text.
     */
    public static final String CJPAY_ISERVICE = "com.android.ttcjpaysdk.base.service.ICJPayService";

    public static final String ANNOTATION_ROUTER_TYPES = "com.android.ttcjpaysdk.base.service.annotation.CJPayRouter";
    /**
     * Prefix joined with a further name to form router registration class names.
     */
    public static final String ROUTER_REG_FILE_PREFIX_NAME = "CJPayRouter$$";

    public static final String ANNOTATION_TYPES = "com.android.ttcjpaysdk.base.service.annotation.CJPayService";
    public static final String CJPAY_SERVICE_PACKAGENAME = "com.android.ttcjpaysdk.base.service";
    public static final String CJPAY_SERVICE_CLASSNAME = "CJPayService$$Index";
    /**
     * Suffix appended to a class name, unlike the standalone index name above.
     */
    public static final String CJPAY_SERVICE_SUFFIX = "$$CJPayService$$Index";

    public static final String ANNOTATION_KEEP_TYPES = "com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired";
    /**
     * Suffix appended to a class name for data index classes.
     */
    public static final String CJPAY_DATA_SUFFIX = "$$CJPayData$$Index";
    /**
     * Platform and library type names, compared as strings rather than class references.
     */
    public static final String CJPAY_ACTIVITY = "android.app.Activity";
    public static final String CJPAY_FRAGMENT = "androidx.fragment.app.Fragment";
    public static final String CJPAY_SERIALIZABLE = "java.io.Serializable";
    public static final String CJPAY_WEAK_REF = "java.lang.ref.WeakReference";

}
