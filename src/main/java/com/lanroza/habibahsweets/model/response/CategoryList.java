/*
 * A category parsed from a response, with id, name, resized image, description, explore title and
 * a list of ChildernListModel children. Gson fills it and callers only read it.
 */
package com.lanroza.habibahsweets.model.response;

import com.lanroza.habibahsweets.model.ChildernListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets a whole category be passed through Java serialization, provided the child
 * list's elements can be serialized too.
 */
public class CategoryList implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("resized_image")
    @Expose
    private String resized_image;
    @SerializedName("category_description")
    @Expose
    private String category_description;
    @SerializedName("explore_title")
    @Expose
    private String explore_title;
    /**
     * children_data stays null when the key is absent and becomes an empty list when the response
     * sends an empty array, so callers may see either case.
     */
    @SerializedName("children_data")
    @Expose
    private List<ChildernListModel> children_data;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResized_image() {
        return resized_image;
    }

    public String getCategory_description() {
        return category_description;
    }

    public String getExplore_title() {
        return explore_title;
    }

    public List<ChildernListModel> getChildren_data() {
        return children_data;
    }
}
