// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer).
package com.google.android.exoplayer2.source;

/**
 * Does no looping.
 */
public final class LoopingMediaSource {
    public LoopingMediaSource(ExtractorMediaSource childSource) {
    }
}
