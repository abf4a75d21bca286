package com.tendcloud.codeless;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One background thread for the SDK's storage and network work, so it runs in order.
 */
final class CodelessExecutor {

    static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
}
