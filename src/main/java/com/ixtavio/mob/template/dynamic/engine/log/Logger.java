/*
 * Declares a log sink with one method per level, plus two error forms: one with a message and
 * cause, and one with only the cause.
 */
package com.ixtavio.mob.template.dynamic.engine.log;

/**
 * Where the template engine's log lines go; LogUtil forwards to one of these.
 */
public interface Logger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void errorWithCause(String tag, String msg, Throwable cause);

    void logError(String tag, Throwable cause);
}
