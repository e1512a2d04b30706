/*
 * Shows one pager page per ImagesSlider entry by inflating a layout with an image and a player
 * view and loading the entry's image URL. Tapping an image opens a product details fragment with
 * the entry's first product detail, gated by a static flag. The adapter also owns one ExoPlayer
 * and one disk cache. initializePlayerWithCaching builds both, and clearCacheAndReleasePlayer
 * tears them down; that teardown runs on construction and whenever any page is destroyed. As the
 * player's listener, the adapter broadcasts an intent carrying the page count when playback ends.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.response.ImagesSlider;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.fragments.ProductDetailsFragment;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.Utility;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class ImageSliderAdapter extends PagerAdapter implements Player.EventListener {


    /**
     * List read by getCount and instantiateItem; positions index straight into it.
     */
    private ArrayList<ImagesSlider> mResources;
    private FragmentActivity mContext;
    private AppCompatActivity appCompatActivity;
    /**
     * Static, so it is shared by every adapter instance. This class only ever sets it to true, so
     * after the first tap further taps do nothing until other code resets it.
     */
    public static boolean isVisible1 = false;
    /**
     * Created by initializePlayerWithCaching, then stopped, released and set to null by
     * clearCacheAndReleasePlayer.
     */
    private SimpleExoPlayer player;

    /**
     * The cache is nulled on each release and rebuilt on the next player setup, while the folder
     * and evictor below are built once and reused.
     */
    private SimpleCache cache;
    private File cacheFolder;
    private LeastRecentlyUsedCacheEvictor cacheEvictor;
    private String status;

    public ImageSliderAdapter(final AppCompatActivity mAppCompatActivity, final FragmentActivity mContext, final ArrayList<ImagesSlider> mResources) {
        this.mContext = mContext;
        this.mResources = mResources;
        this.appCompatActivity = mAppCompatActivity;
        clearCacheAndReleasePlayer();

    }


    /**
     * Nulling each field after release makes repeated calls no-ops. A cache release failure is
     * only printed, and the field is still cleared so the next setup creates a fresh cache.
     */
    private void clearCacheAndReleasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (cache != null) {
            try {
                cache.release();
            }
            catch (Cache.CacheException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            cache = null;
        }

    }


    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page key is the page's root view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Inflated with attachToRoot false because the view is added to the container explicitly
        // just before returning.
        View view = inflater.inflate(R.layout.list_item_image_slider, container, false);
        ImageView loopViewPagerImageView = view.findViewById(R.id.list_item_shopping_image_thumb);
        final PlayerView playerView = view.findViewById(R.id.playerView);

        loopViewPagerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap sets the flag before any checks, so even a tap whose entry has no
                // product details blocks later taps.
                if (!isVisible1) {
                    isVisible1 = true;
                    Bundle bundle = new Bundle();
                    // Only the lower bound is checked; the upper bound relies on the pager never
                    // asking for a position at or beyond getCount.
                    if (mResources != null && !mResources.isEmpty() && position >= 0) {
                        if (mResources.get(position).getProduct_details() != null && !mResources.get(position).getProduct_details().isEmpty()) {
                            // Only the first product detail is passed on, and it must be
                            // Serializable or the cast throws.
                            bundle.putSerializable("product_details", (Serializable) mResources.get(position).getProduct_details().get(0));
                            // Requires the activity to be a MainActivity, and skips the
                            // replacement when the product details fragment is already on top.
                            if (!((MainActivity) appCompatActivity).getCurrentTopFragment().equalsIgnoreCase("product_details_fragment")) {
                                new FragmentHelper().fragmentReplacerWithBundle(
                                        appCompatActivity, new ProductDetailsFragment(),
                                        bundle, "product_details_fragment");
                            }

                        }
                    }
                }
            }
        });

        Utility.setImage(loopViewPagerImageView, mContext, mResources.get(position).getImage_url());

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Removing any page releases the shared player and cache, whichever page they were
        // serving.
        clearCacheAndReleasePlayer();
    }


    /**
     * Returns the video length in milliseconds from the entry's video_file metadata, using an
     * empty header map. Any failure, including a missing duration that makes parseLong throw,
     * reaches the caller unwrapped.
     */
    private long getVideoDuration(int position, ArrayList<ImagesSlider> imageList) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(imageList.get(position).getVideo_file(), new HashMap<String, String>());
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = Long.parseLong(time);
            retriever.release();
            return duration;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown without the
        // compiler demanding a throws clause.
        throw (T) thrown;
    }


    /**
     * Steps run in this order: create the player, attach it to the view, build the cached source,
     * prepare, register the listener, then start playback.
     */
    public void initializePlayerWithCaching(String uri, PlayerView playerView, int position, ArrayList<ImagesSlider> imageList) {
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(
                mContext.getApplicationContext()), new DefaultTrackSelector(), new DefaultLoadControl());
        playerView.setPlayer(player);


        try {
            if (cacheFolder == null) {
                cacheFolder = new File(mContext.getCacheDir(), "media");
            }


            if (cacheEvictor == null) {
                // The limit is 26214400 bytes, which is 25 × 1024 × 1024, or 25 MiB; once it is
                // exceeded, the least recently used entries are evicted.
                cacheEvictor = new LeastRecentlyUsedCacheEvictor(26214400L);
            }


            if (cache == null) {
                cache = new SimpleCache(cacheFolder, cacheEvictor);
            }


            // Reads check the cache first. Missing ranges are fetched over HTTP with the given
            // user agent string and then written into the cache.
            CacheDataSourceFactory factory = new CacheDataSourceFactory(cache, new DefaultHttpDataSourceFactory("ExoplayerDemo"));
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(
                    factory).createMediaSource(Uri.parse(uri));
            new LoopingMediaSource(mediaSource);
            player.prepare(mediaSource);
        }
        catch (Exception e) {
            // Setup failures are only printed; the listener is still added and playback is still
            // requested on the player.
            e.printStackTrace();
        }

        player.addListener(this);
        player.setPlayWhenReady(true);
        // Playback controls stay hidden until the user interacts with the view.
        playerView.setControllerAutoShow(false);
    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only the ready and ended states are handled; buffering and idle fall through silently.
        switch (playbackState) {
            case Player.STATE_READY:
                Log.d("<<<<<<<<<<<<<", "STATE_READY: ");
                break;
            case Player.STATE_ENDED:
                Log.d("<<<<<<<<<<<<<", "STATE_ENDED: ");

                // For example, with 4 slides the broadcast carries VIDEO_ENDED true and DOTS_COUNT
                // 4, taken from getCount.
                Intent intent = new Intent(Constants.VIDEO_READY);
                intent.putExtra(Constants.VIDEO_ENDED, true);
                intent.putExtra(Constants.DOTS_COUNT, getCount());
                mContext.sendBroadcast(intent);
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Logs the call and then asks the pager to refresh its pages.
     */
    public void notifyData() {
        Log.d("????????????????????", "notifyData: ");
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes each data change destroy and rebuild all
        // pages. Each destroy also releases the player and cache.
        return POSITION_NONE;
    }

}
