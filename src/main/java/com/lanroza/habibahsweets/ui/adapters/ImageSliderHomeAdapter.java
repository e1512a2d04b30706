/*
 * Shows a list of slider entries as image rows in a RecyclerView and turns a tap on an active
 * entry into navigation. Link type "1" opens a product detail screen for the entry's first
 * product. Link type "2" opens a category screen, after looking the category id up first among the
 * top-level categories and then among their children. Two static flags, processClicknew and
 * isvisible2, are shared by every instance and block repeated taps, and each bind sets
 * processClicknew back to true. The adapter also owns one ExoPlayer and a disk cache; when
 * playback ends it releases the player and, after one second, asks HomeFragment to move the slider
 * on.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.OneShop.ProductSliderFragment;
import com.lanroza.habibahsweets.model.OneShop.SliderDetail;
import com.lanroza.habibahsweets.model.response.CategoryList;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.fragments.HomeFragment;
import com.lanroza.habibahsweets.ui.fragments.NestedCategoryFragment;
import com.lanroza.habibahsweets.ui.fragments.SubCategoryFragment;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.OnSwipeTouchListener;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Also receives player state events and the click and swipe callbacks from OnSwipeTouchListener,
 * so it must be registered as a listener for those to arrive here.
 */
public class ImageSliderHomeAdapter extends RecyclerView.Adapter<ImageSliderHomeAdapter.ViewHolder> implements Player.EventListener, OnSwipeTouchListener.OnExoPlayerClick, OnSwipeTouchListener.OnManuallySwipe {


    /**
     * Only releasePlayer and initializePlayerWithCaching write this field; it is null whenever no
     * player is live.
     */
    private SimpleExoPlayer player;
    private Activity mContext;
    private HomeFragment homeFragment;
    private List<SliderDetail> mResources;
    private AppCompatActivity appCompatActivity;
    /**
     * The cache folder, evictor and cache are each created on first use in
     * initializePlayerWithCaching and then reused by later calls on the same adapter.
     */
    private File cacheFolder;
    private SimpleCache cache;
    private OnManuallySwipe onManuallySwipe;
    /**
     * Category tree searched on link-type-2 taps; it must be non-null on that path because the
     * search loop calls size() on it.
     */
    ArrayList<CategoryList> categoryList;
    private LeastRecentlyUsedCacheEvictor cacheEvictor;
    /**
     * Stays null when the constructor gets a null activity, yet setImage and the user-token
     * lookups still read it.
     */
    private MyApplication myApp;
    /**
     * Static, so one adapter's taps affect every other instance; it is set false once a navigation
     * starts and back to true on every bind.
     */
    public static boolean processClicknew = true;
    /**
     * Only ever set to true in this class; while it is true, product taps no longer open the
     * product screen.
     */
    public static boolean isvisible2 = false;

    /**
     * Releases the player before the cache, then releases the cache. Any exception from the cache
     * release is printed and swallowed, so callers never see a failure.
     */
    public void clearCacheAndReleasePlayer() {
        // Release the player
        releasePlayer();

        // Release the cache
        if (cache != null) {
            try {
                cache.release();
            } catch (Cache.CacheException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Both activity arguments are kept: mContext supplies the cache directory and player context,
     * while appCompatActivity is cast to MainActivity for navigation.
     */
    public ImageSliderHomeAdapter(AppCompatActivity appCompatActivity, Activity mContext, List<SliderDetail> mResources, HomeFragment homeFragment, OnManuallySwipe onManuallySwipe, ArrayList<CategoryList> categoryList) {
        this.mContext = mContext;
        this.homeFragment = homeFragment;
        this.mResources = mResources;
        this.appCompatActivity = appCompatActivity;
        this.onManuallySwipe = onManuallySwipe;
        this.categoryList = categoryList;
        // On a new instance the player and cache fields are still null here, so this call releases
        // nothing.
        clearCacheAndReleasePlayer();
        if (appCompatActivity != null)
            myApp = (MyApplication) appCompatActivity.getApplicationContext();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_image_slider, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position1) {
        // Re-enables taps each time any row is bound, including rows bound after a previous tap
        // started navigation.
        processClicknew = true;
        // Only entries whose active flag is "1" get a click listener and an image.
        if (mResources.get(position1).getIsActive().equalsIgnoreCase("1")) {
            holder.listItemShoppingImageThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product branch reads the entry at the holder's current adapter position,
                    // but the link type is read at the bound position1 captured when the row was
                    // bound.
                    if (processClicknew) {
                        if (mResources != null && !mResources.isEmpty() && holder.getAdapterPosition() >= 0 && mResources.get(holder.getAdapterPosition()).getProductDetails() != null && !mResources.get(holder.getAdapterPosition()).getProductDetails().isEmpty() && mResources.get(position1).getLinkType().equalsIgnoreCase("1") && mResources.get(holder.getAdapterPosition()).getProductDetails() != null) {
                            Bundle bundle = new Bundle();
                            // Only the first product of the entry is passed on, as a serializable
                            // extra.
                            bundle.putSerializable("product_details", mResources.get(holder.getAdapterPosition()).getProductDetails().get(0));
                            // Opens the product screen only when a top fragment exists, it is not
                            // already the product screen, and no earlier product tap has set
                            // isvisible2. The cast requires the host activity to be MainActivity.
                            if (((MainActivity) appCompatActivity).getCurrentTopFragment() != null && !((MainActivity) appCompatActivity).getCurrentTopFragment().equalsIgnoreCase("product_details_fragment") && !isvisible2) {
                                isvisible2 = true;
                                processClicknew = false;
                                // Configurable products open only when their visibility is not
                                // "1"; all other product types open regardless of visibility.
                                if (mResources.get(holder.getAdapterPosition()).getProductDetails().get(0).getTypeId().equalsIgnoreCase("configurable")) {
                                    if (!mResources.get(holder.getAdapterPosition()).getProductDetails().get(0).getVisibility().equalsIgnoreCase("1")) {
                                        new FragmentHelper().fragmentReplacerWithBundle(appCompatActivity, new ProductSliderFragment(), bundle, "product_details_fragment");
                                    }
                                } else {
                                    new FragmentHelper().fragmentReplacerWithBundle(appCompatActivity, new ProductSliderFragment(), bundle, "product_details_fragment");
                                }

                            }


                        } else if (((MainActivity) appCompatActivity).getCurrentTopFragment() != null && !((MainActivity) appCompatActivity).getCurrentTopFragment().equalsIgnoreCase("sub_category_fragment") && mResources.get(position1).getLinkType().equalsIgnoreCase("2")) {
                            processClicknew = false;
                            Bundle bundle;

                            boolean result = false;
                            // Compares ids case-insensitively and stops at the first match. For
                            // example, a slider category id of "12" that matches a top-level
                            // category with 3 children opens NestedCategoryFragment; with 0
                            // children it adds SubCategoryFragment.
                            for (int i = 0; i < categoryList.size(); i++) {
                                if (categoryList.get(i).getId().equalsIgnoreCase(mResources.get(position1).getCategoryId())) {
                                    result = true;
                                    if (categoryList.get(i).getChildren_data().size() > 0) {
                                        bundle = new Bundle();
                                        bundle.putSerializable("category_Lists", categoryList.get(i));
                                        bundle.putString("Subcategory_thumb_url", categoryList.get(i).getResized_image());
                                        bundle.putString("Subcategory_title", categoryList.get(i).getName());
                                        bundle.putString("SUBCATEGORY_DESC", categoryList.get(i).getCategory_description());
                                        // Fetches the list for the current user token before the
                                        // nested category screen replaces the current one.
                                        MainActivity.getList(appCompatActivity, myApp.getUserToken());
                                        new FragmentHelper().fragmentReplacerWithBundle(appCompatActivity, new NestedCategoryFragment(), bundle, "NestedCategoryFragment");

                                    } else {
                                        bundle = new Bundle();
                                        bundle.putSerializable("SliderPos", categoryList.get(i).getId());
                                        bundle.putString("Subcategory_thumb_url", categoryList.get(i).getResized_image());
                                        bundle.putString("Subcategory_title", categoryList.get(i).getName());
                                        bundle.putString("SUBCATEGORY_DESC", categoryList.get(i).getCategory_description());
                                        // Categories without children are added on top of the
                                        // current fragment rather than replacing it.
                                        new FragmentHelper().fragmentAdderWithBundle(appCompatActivity, new SubCategoryFragment(), bundle, "sub_category_fragment");
                                    }
                                    break;
                                }


                            }

                            // Not a top-level category: look for it among the children
                            if (!result) {
                                // Runs only when no top-level id matched. The inner break leaves
                                // only the inner loop, so the outer loop keeps scanning, and a
                                // child id found under two parents adds a screen for each.
                                for (int i = 0; i < categoryList.size(); i++) {
                                    if (categoryList.get(i).getChildren_data() != null && categoryList.get(i).getChildren_data().size() > 0)
                                        for (int j = 0; j < categoryList.get(i).getChildren_data().size(); j++) {
                                            if (categoryList.get(i).getChildren_data().get(j).getId().equalsIgnoreCase(mResources.get(position1).getCategoryId())) {
                                                bundle = new Bundle();
                                                bundle.putSerializable("SliderPos", categoryList.get(i).getChildren_data().get(j).getId());
                                                // Uses the slider entry's own image, not the child
                                                // category's image, as the thumbnail.
                                                bundle.putString("Subcategory_thumb_url", mResources.get(position1).getImageUrl());
                                                bundle.putString("Subcategory_title", categoryList.get(i).getChildren_data().get(j).getName());
                                                bundle.putString("SUBCATEGORY_DESC", categoryList.get(i).getChildren_data().get(j).getCategory_description());
                                                new FragmentHelper().fragmentAdderWithBundle(appCompatActivity, new SubCategoryFragment(), bundle, "sub_category_fragment");
                                                break;
                                            }


                                        }

                                }
                            }
                        }

                    }
                    // Logs on every tap, including taps that the flags blocked.
                    Log.d("linkedvaluenew","linkedvaluenew"+mResources.get(position1).getLinkType());
                }
            });
            // Loads the entry's image URL through the app's shared image helper.
            Utility.setImage(holder.listItemShoppingImageThumb, myApp, mResources.get(position1).getImageUrl());
        } else {
            // Clearing both the listener and the drawable stops a recycled view from keeping the
            // previous row's picture and tap action.
            holder.listItemShoppingImageThumb.setOnClickListener(null);
            holder.listItemShoppingImageThumb.setImageDrawable(null);
        }
    }

    /**
     * Tap handling used for player-view clicks. Unlike the bound listener, it leaves
     * processClicknew alone. It opens non-configurable products only when visibility is not "1",
     * and its category branch fills the bundle from the slider entry itself, with no category
     * lookup.
     */
    private void onClick(@NonNull ViewHolder holder) {
        if (mResources != null && !mResources.isEmpty() && holder.getAdapterPosition() >= 0 && mResources.get(holder.getAdapterPosition()).getProductDetails() != null && !mResources.get(holder.getAdapterPosition()).getProductDetails().isEmpty() && mResources.get(holder.getAdapterPosition()).getLinkType().equalsIgnoreCase("1") && mResources.get(holder.getAdapterPosition()).getProductDetails() != null) {
            Bundle bundle = new Bundle();

            bundle.putSerializable("product_details", mResources.get(holder.getAdapterPosition()).getProductDetails().get(0));
            if (((MainActivity) appCompatActivity).getCurrentTopFragment() != null && !((MainActivity) appCompatActivity).getCurrentTopFragment().equalsIgnoreCase("product_details_fragment") && !isvisible2) {
                isvisible2 = true;
                if (mResources.get(holder.getAdapterPosition()).getProductDetails().get(0).getTypeId().equalsIgnoreCase("configurable")) {
                    if (!mResources.get(holder.getAdapterPosition()).getProductDetails().get(0).getVisibility().equalsIgnoreCase("1")) {
                        new FragmentHelper().fragmentReplacerWithBundle(appCompatActivity, new ProductSliderFragment(), bundle, "product_details_fragment");
                    }
                } else {
                    if (!mResources.get(holder.getAdapterPosition()).getProductDetails().get(0).getVisibility().equalsIgnoreCase("1")) {
                        new FragmentHelper().fragmentReplacerWithBundle(appCompatActivity, new ProductSliderFragment(), bundle, "product_details_fragment");
                    }
                }
            }
        } else if (((MainActivity) appCompatActivity).getCurrentTopFragment() != null && !((MainActivity) appCompatActivity).getCurrentTopFragment().equalsIgnoreCase("sub_category_fragment") && holder.getAdapterPosition() >= 0 && mResources.get(holder.getAdapterPosition()).getLinkType().equalsIgnoreCase("2")) {
            // Fetches the list with the user token before the sub-category screen is added.
            MainActivity.getList(appCompatActivity, myApp.getUserToken());
            Bundle bundle = new Bundle();
            bundle.putSerializable("SliderPos",
                    mResources.get(holder.getAdapterPosition()).getCategoryId());
            bundle.putString("Subcategory_thumb_url",
                    mResources.get(holder.getAdapterPosition()).getImageUrl());
            bundle.putString("Subcategory_title",
                    mResources.get(holder.getAdapterPosition()).getTitle());
            bundle
                    .putString("SUBCATEGORY_DESC",
                            mResources.get(holder.getAdapterPosition()).getCategory_description());
            new FragmentHelper().fragmentAdderWithBundle(appCompatActivity,
                    new SubCategoryFragment(), bundle, "sub_category_fragment");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView shows nothing instead of failing.
        if (mResources != null) {
            return mResources.size();
        } else {
            return 0;
        }
    }

    /**
     * This and the other empty callbacks satisfy Player.EventListener; only onPlayerStateChanged
     * acts on events.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Of all playback states, only the end of playback triggers any work; READY is only logged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_ENDED:
                // Releases the player at once; the next video needs a new call to
                // initializePlayerWithCaching.
                releasePlayer();
                // When video playback ends, call swipeRecyclerView() to swipe to the next item
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the one-second delay, the slider is advanced through HomeFragment,
                        // which receives true and the current row count, if a fragment was given.
                        if (homeFragment != null) {
                            homeFragment.swipeRecyclerView(true, getItemCount());
                        }
                    }
                }, 1000);
                break;
            case Player.STATE_IDLE:
                break;
            case Player.STATE_READY:
                Log.d("<<<<<<<<<<<<<", "STATE_READY: ");
                break;
            default:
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
     * Holds the views inflated from list_item_image_slider; binding here sets only the image view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView listItemShoppingImageThumb;
        private PlayerView playerView;
        private TextViewCustomBold listItemShoppingNow;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            listItemShoppingImageThumb = itemView.findViewById(R.id.list_item_shopping_image_thumb);
            playerView = itemView.findViewById(R.id.playerView);
            listItemShoppingNow = itemView.findViewById(R.id.list_item_shopping_now);
        }
    }

    /**
     * Stops, releases and then nulls the player, so a second call finds null and does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;

        }

    }

    /**
     * Builds a new player, attaches it to the given view, and plays the URI through a disk cache.
     * It registers this adapter as listener, so the end of playback reaches onPlayerStateChanged.
     */
    public void initializePlayerWithCaching(String uri, PlayerView playerView) {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext.getApplicationContext());
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, new DefaultTrackSelector(), new DefaultLoadControl());
        playerView.setPlayer(player);
        try {
            if (cacheFolder == null) {
                // The media folder sits inside the app's cache directory.
                cacheFolder = new File(mContext.getCacheDir(), "media");
            }
            if (cacheEvictor == null) {
                // 25 * 1024 * 1024 = 26,214,400 bytes; once cached media passes this size, the
                // least recently used data is evicted.
                cacheEvictor = new LeastRecentlyUsedCacheEvictor(25 * 1024 * 1024); // 25MB
            }

            if (cache == null) {
                // Create the cache instance
                cache = new SimpleCache(cacheFolder, cacheEvictor);
            }
            // Create the data source factory for caching
            CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(cache, new DefaultHttpDataSourceFactory("ExoplayerDemo"));
            // Create the media source factory for caching
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(cacheDataSourceFactory).createMediaSource(Uri.parse(uri));
            LoopingMediaSource loopingMediaSource = new LoopingMediaSource(mediaSource);
            // Prepare the player with the media source
            player.prepare(mediaSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions while building the cache or the media source are only printed, and the player
        // is still started even if prepare was never reached.
        player.addListener(this);
        // Start playback
        player.setPlayWhenReady(true);
        // Both controller calls keep playback controls hidden on the player view.
        playerView.setControllerAutoShow(false);
        playerView.setUseController(false);
    }

    /**
     * Swaps in the new list and rebinds every row, which also resets processClicknew through
     * onBindViewHolder.
     */
    public void setmResources(List<SliderDetail> mResources) {
        this.mResources = mResources;
        notifyDataSetChanged();


    }

    /**
     * Player-view clicks go to the private onClick routine, not to the listener set in
     * onBindViewHolder.
     */
    @Override
    public void onExoPlayerClick(ViewHolder holder) {
        onClick(holder);
    }

    /**
     * Passes a manual swipe on to the host's listener, if one was given; with none, the swipe is
     * ignored.
     */
    @Override
    public void onManuallySwipe() {
        if (onManuallySwipe != null)
            onManuallySwipe.onManuallySwipe();
    }


    /**
     * Implemented by the host to hear about manual swipes on the slider.
     */
    public interface OnManuallySwipe {
        void onManuallySwipe();
    }
}
