// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer).
package com.google.android.exoplayer2.upstream.cache;

import java.io.IOException;

public interface Cache {
    void release() throws CacheException;

    class CacheException extends IOException {
    }
}
