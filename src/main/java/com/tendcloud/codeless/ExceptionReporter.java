package com.tendcloud.codeless;

/**
 * SDK-internal failures are reported to the SDK log and never thrown to the app.
 */
final class ExceptionReporter {

    static void report(Throwable t) {
        CodelessLogger.error(t);
    }
}
