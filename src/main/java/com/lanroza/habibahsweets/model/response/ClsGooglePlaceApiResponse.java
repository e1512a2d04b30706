/*
 * Keeps only the parts of a place lookup's results list that this model reads. Each result has
 * address components and type tags, and each component has a long name and its own types. Gson
 * ignores every other key in the response.
 */
package com.lanroza.habibahsweets.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsGooglePlaceApiResponse {

    @SerializedName("results")
    @Expose
    private List<ResultsEntity> results;

    public List<ResultsEntity> getResults() {
        return results;
    }

    /**
     * Keys in a result other than these two declared fields are ignored by Gson.
     */
    public static class ResultsEntity {

        @SerializedName("address_components")
        @Expose
        private List<AddressComponentsEntity> address_components;
        @SerializedName("types")
        @Expose
        private List<String> types;

        public List<AddressComponentsEntity> getAddress_components() {
            return address_components;
        }

        public List<String> getTypes() {
            return types;
        }
    }

    /**
     * Each component pairs one long_name with a list of type tags, so a single name can carry
     * several tags.
     */
    public static class AddressComponentsEntity {

        @SerializedName("long_name")
        @Expose
        private String long_name;
        @SerializedName("types")
        @Expose
        private List<String> types;

        public String getLong_name() {
            return long_name;
        }

        public List<String> getTypes() {
            return types;
        }
    }
}
