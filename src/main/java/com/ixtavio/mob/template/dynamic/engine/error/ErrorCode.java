/*
 * Pairs a numeric error code with a message. Four predefined instances cover JSON parsing, a
 * missing template, template parsing and JSON reading. create builds further ones, such as for
 * CODE_GENERIC, which has no predefined instance.
 */
package com.ixtavio.mob.template.dynamic.engine.error;

import androidx.annotation.NonNull;

public class ErrorCode {

    /**
     * These code values are read while the predefined instances below are built, so they must stay
     * declared above them.
     */
    static int CODE_JSON_PARSE = 1001;

    static int CODE_TEMPLATE_NOT_FOUND = 1002;

    static int CODE_TEMPLATE_PARSE = 1003;

    static int CODE_JSON_READ = 1004;

    public static int CODE_GENERIC = 1005;

    public static ErrorCode ERROR_JSON_PARSE = ErrorCode.create(CODE_JSON_PARSE, "json file parse exception!!");

    public static ErrorCode ERROR_TEMPLATE_NOT_FOUND = ErrorCode.create(CODE_TEMPLATE_NOT_FOUND, "template file not exist!!");

    public static ErrorCode ERROR_TEMPLATE_PARSE = ErrorCode.create(CODE_TEMPLATE_PARSE, "parse template file!!!");

    public static ErrorCode ERROR_JSON_READ = ErrorCode.create(CODE_JSON_READ, "read json file failed!!!");

    private int code;

    private String message;

    private ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return "{ code: " + code + " msg = " + message +" }";
    }

    public static ErrorCode create(int code,String message){
        // Each call returns a new object and equals is not overridden, so compare errors with
        // getCode rather than by instance.
        return new ErrorCode(code,message);
    }
}
