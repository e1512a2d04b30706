/*
 * Gson model for one time slot, holding its id, quantity, booked flag and time label.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SlotsInfo {

    @Expose
    @SerializedName("slotId")
    private Integer slotId;
    /**
     * qty and slotBooked are primitives, so a missing key leaves 0 and false rather than null, and
     * an explicit false cannot be told from a missing flag. slotId is an Integer and stays null
     * instead.
     */
    @Expose
    @SerializedName("qty")
    private long qty;

    @Expose
    @SerializedName("slotBooked")
    private boolean slotBooked;

    @Expose
    @SerializedName("time")
    private String time;

    public Integer getSlotId() {
        return slotId;
    }

    public void setSlotId(Integer slotId) {
        this.slotId = slotId;
    }

    public long getQty() {
        return qty;
    }

    public boolean getSlotBooked() {
        return slotBooked;
    }

    public void setSlotBooked(boolean slotBooked) {
        this.slotBooked = slotBooked;
    }

    public void setQty(long qty) {
        this.qty = qty;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
