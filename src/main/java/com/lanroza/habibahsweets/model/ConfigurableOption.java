/*
 * Read-only Gson mapping of a configurable attribute: its id, label, type and the list of
 * selectable Option values. The class is Serializable, but Java serialization of an instance only
 * succeeds at runtime if every Option element in the list is Serializable as well.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanroza.habibahsweets.model.response.Option;

import java.io.Serializable;
import java.util.List;

public class ConfigurableOption implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("options")
    @Expose
    private List<Option> options;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public List<Option> getOptions() {
        return options;
    }
}
