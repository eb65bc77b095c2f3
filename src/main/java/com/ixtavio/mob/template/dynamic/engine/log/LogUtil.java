/*
 * Static facade that forwards every log call to one shared Logger, a LogcatLogger unless setLogger
 * replaces it.
 */
package com.ixtavio.mob.template.dynamic.engine.log;

public class LogUtil {

    private static Logger logger = new LogcatLogger();

    /**
     * set the real logger
     * @param logger The Logger use for log
     */
    public static void setLogger(Logger logger){
        // The replacement is global and affects all later calls; passing null makes every later
        // log call throw NullPointerException.
        LogUtil.logger = logger;
    }

    public static void info(String tag, String msg) {
        logger.info(tag,msg);
    }

    public static void warn(String tag, String msg) {
        logger.warn(tag,msg);
    }

    public static void error(String tag, String msg) {
        logger.error(tag,msg);
    }

    public static void debug(String tag, String msg) {
        logger.debug(tag,msg);
    }

    public static void errorWithCause(String tag, String msg, Throwable cause) {
        logger.errorWithCause(tag,msg,cause);
    }

    public static void logError(String tag, Throwable cause) {
        logger.logError(tag,cause);
    }
}
