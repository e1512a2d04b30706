// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer): a player that keeps its media source, play/pause state and listeners, and plays nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * prepare() leaves the state at STATE_BUFFERING for good, so listeners hear only play/pause
 * changes, never the ready or ended states ExoPlayer reports.
 */
public final class SimpleExoPlayer implements Player {
    private final List<EventListener> listeners = new ArrayList<>();
    private ExtractorMediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    SimpleExoPlayer() {
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        this.mediaSource = mediaSource;
        playbackState = STATE_BUFFERING;
    }

    public ExtractorMediaSource getMediaSource() {
        return mediaSource;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public List<EventListener> getListeners() {
        return listeners;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void stop() {
        mediaSource = null;
        playbackState = STATE_IDLE;
    }

    public void release() {
        stop();
        listeners.clear();
    }
}
