// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer).
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public final class CacheDataSourceFactory {
    public CacheDataSourceFactory(Cache cache, DefaultHttpDataSourceFactory upstreamFactory) {
    }
}
