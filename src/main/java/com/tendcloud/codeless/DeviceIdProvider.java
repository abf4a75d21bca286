package com.tendcloud.codeless;

/**
 * Which application id the SDK reads: each provider names the manifest meta-data key holding it.
 */
final class DeviceIdProvider {

    static final DeviceIdProvider DEFAULT = new DeviceIdProvider("TD_APP_ID");

    final String metaDataKey;

    private DeviceIdProvider(String metaDataKey) {
        this.metaDataKey = metaDataKey;
    }
}
