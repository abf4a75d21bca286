// Stand-in for TalkingData's codeless hooks (com.tendcloud.dot): not served; plain analytics stand-in that keeps the registered listeners and records nothing outside.
package com.tendcloud.dot;

public class DotSettings {
    /** Whether codeless tracking is on. */
    public static volatile boolean enabled;
}
