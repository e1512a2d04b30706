// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer).
package com.google.android.exoplayer2;

import android.content.Context;

public final class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
