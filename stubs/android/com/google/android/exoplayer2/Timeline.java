// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer).
package com.google.android.exoplayer2;

public final class Timeline {
}
