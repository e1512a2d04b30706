/*
 * Gson target for a totals response. The total_segments array becomes a list of TotalSegment1
 * rows, each with a code, title and value. The extension_attributes object carries
 * max_reward_points. There are only getters, so Gson fills every field by reflection.
 */
package com.lanroza.habibahsweets.Rewardpoints;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTotalsResponse {

    @SerializedName("total_segments")
    @Expose
    private List<TotalSegment1> totalSegment1s;

    @SerializedName("extension_attributes")
    @Expose
    private ExtensionAttributes extensionAttributes;

    public List<TotalSegment1> getTotalSegment1s() {
        return totalSegment1s;
    }

    public ExtensionAttributes getExtensionAttributes() {
        return extensionAttributes;
    }

    public static class TotalSegment1 {

        @SerializedName("code")
        @Expose
        private String code;

        @SerializedName("title")
        @Expose
        private String title;

        /**
         * Boxed Double, so a segment whose JSON lacks a value key reads back as null and must be
         * checked before unboxing.
         */
        @SerializedName("value")
        @Expose
        private Double value;

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public Double getValue() {
            return value;
        }
    }

    public static class ExtensionAttributes {

        /**
         * Also boxed, so an absent max_reward_points key leaves this null rather than 0.
         */
        @SerializedName("max_reward_points")
        @Expose
        private Double maxRewardPoints;

        public Double getMaxRewardPoints() {
            return maxRewardPoints;
        }
    }
}
