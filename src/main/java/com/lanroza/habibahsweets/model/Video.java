/*
 * Gson model holding a video's URL and the URL of its thumbnail image, which can also go through
 * Java serialization.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing members stops previously serialized instances from being read.
 */
public class Video implements Serializable
{

    @SerializedName("video_thumbnail_image")
    @Expose
    private String video_thumbnail_image;
    @SerializedName("video_url")
    @Expose
    private String video_url;


    public String getVideoThumbnailImage() {
        return video_thumbnail_image;
    }

    public void setideoThumbnailImage(String video_thumbnail_image) {
        this.video_thumbnail_image = video_thumbnail_image;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public void setVideoUrl(String video_url) {
        this.video_url = video_url;
    }


}
