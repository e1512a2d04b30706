/*
 * Gson model that pairs a slot day's index with its day label. The Integer index is null when its
 * key is missing, so unboxing it needs a check.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SlotDay {

    @Expose
    @SerializedName("slotDayIndex")
    private Integer slotDayIndex;

    public Integer getSlotDayIndex() {
        return slotDayIndex;
    }

    public void setSlotDayIndex(Integer slotDayIndex) {
        this.slotDayIndex = slotDayIndex;
    }

    @Expose
    @SerializedName("day")
    private String day;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }


}
