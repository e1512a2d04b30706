/*
 * Shows one image or video full screen, chosen by the launching intent: isVideo picks the video
 * view, otherwise the image view is used, and the imagename extra gives the location in both
 * cases.
 */
package com.lanroza.habibahsweets.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lanroza.habibahsweets.R;

public class fullscreen_activity extends AppCompatActivity {
    private ImageView ivFullscreen;
    private VideoView videoFullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws; the
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen);
        ivFullscreen = findViewById(R.id.ivFullscreen);
        videoFullscreen = findViewById(R.id.videoFullscreen);

        String imageName = getIntent().getStringExtra("imagename");
        // isVideo defaults to false, so an intent that lacks it shows an image.
        if (getIntent().getBooleanExtra("isVideo", false)) {
            // The other view is hidden so only one is shown, and playback starts right after the
            // URI is set.
            ivFullscreen.setVisibility(View.GONE);
            videoFullscreen.setVisibility(View.VISIBLE);
            videoFullscreen.setVideoURI(Uri.parse(imageName));
            videoFullscreen.start();
        } else {
            videoFullscreen.setVisibility(View.GONE);
            ivFullscreen.setVisibility(View.VISIBLE);
            // Glide loads asynchronously, and the load is tied to this activity's lifecycle.
            Glide.with(this).load(imageName).into(ivFullscreen);
        }
    }
}
