/*
 * Serializable data holder for one slider item. It holds IDs, a title, an image URL, an optional
 * video file, the category or product it links to, timestamps and a list of product details. All
 * values are plain strings except the video-play flag and the product list, and accessors read and
 * replace them with no checks.
 */
package com.lanroza.habibahsweets.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ImagesSlider implements Serializable {

    private String category_id;

    private String link_type;

    /**
     * Starts as an empty string rather than null, as does category_name, so their getters return a
     * non-null value until a setter replaces it; null can still be set.
     */
    private String category_is_anchor = "";

    private String category_name = "";

    /**
     * Starts false and changes only through setVideoPlay; isVideoPlay and setVideoPlay follow
     * JavaBeans naming for a boolean property called videoPlay.
     */
    private boolean isVideoPlay = false;

    private String video_file;

    private String slider_type;

    private String slider_item_id;

    private String title;

    private String slider_id;

    private String image_url;

    /**
     * Kept as a string rather than a boolean; this class does not interpret it.
     */
    private String is_active;

    /**
     * Both timestamps are stored as unparsed strings.
     */
    private String creation_time;

    private String update_time;


    private String product_id;

    /**
     * Serializing this object writes the list too, which works only if every
     * ProductsListByCategory element is itself serializable.
     */
    private ArrayList<ProductsListByCategory> product_details;





    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getCategory_is_anchor() {
        return category_is_anchor;
    }

    public void setCategory_is_anchor(String category_is_anchor) {
        this.category_is_anchor = category_is_anchor;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean isVideoPlay() {
        return isVideoPlay;
    }

    public void setVideoPlay(boolean videoPlay) {
        isVideoPlay = videoPlay;
    }

    public String getVideo_file() {
        return video_file;
    }

    public void setVideo_file(String video_file) {
        this.video_file = video_file;
    }

    public String getSlider_type() {
        return slider_type;
    }

    public void setSlider_type(String slider_type) {
        this.slider_type = slider_type;
    }

    public String getSlider_item_id() {
        return slider_item_id;
    }

    public void setSlider_item_id(String slider_item_id) {
        this.slider_item_id = slider_item_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlider_id() {
        return slider_id;
    }

    public void setSlider_id(String slider_id) {
        this.slider_id = slider_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }



    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }


    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public ArrayList<ProductsListByCategory> getProduct_details() {
        return product_details;
    }

    public void setProduct_details(ArrayList<ProductsListByCategory> product_details) {
        this.product_details = product_details;
    }
}
