package com.gm88.v2.view.video;

import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;

/**
 * Extractor setting used for HLS sources.
 */
public final class HlsConfig {

    public static final HlsExtractorFactory DEFAULT = HlsExtractorFactory.DEFAULT;

    private HlsConfig() {
    }
}
