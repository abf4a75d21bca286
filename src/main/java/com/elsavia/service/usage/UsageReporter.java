package com.elsavia.service.usage;

/**
 * Receives what ActivityUsageTracker measures; whoever creates the tracker sets it as reporter.
 */
public interface UsageReporter {

    /**
     * Foreground time since the last report, in ms, the tracker's start time, and the records
     * "activity:elapsed:start|..." it was made of.
     */
    void reportUsage(long totalTime, long startTime, String records);

    /**
     * The start time just used; firstTimeCreate when nothing was stored before, idChanged when
     * the stored time was replaced.
     */
    void reportStartTime(long startTime, boolean firstTimeCreate, boolean idChanged);
}
