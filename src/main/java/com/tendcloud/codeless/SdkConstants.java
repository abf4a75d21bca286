package com.tendcloud.codeless;

final class SdkConstants {

    /**
     * 可视化埋点配置地址. The system property kate4.server (a base URL ending in "/") points it at
     * another server.
     */
    static final String CODELESS_CONFIG_URL = System.getProperty("kate4.server", "https://conf.analytics.example/") + "codeless/config";
}
