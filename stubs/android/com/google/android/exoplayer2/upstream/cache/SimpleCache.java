// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer): a media cache (nothing is ever cached).
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
    }

    @Override
    public void release() throws CacheException {
    }
}
