/*
 * Gson model for a customer's reward-points record: ids and point counts are parsed as Integer,
 * while the cash value, running totals and notification values are kept as text. No value here is
 * derived from another, so balance, spent points and totals are read exactly as the server sends
 * them. Absent keys leave their fields null.
 */
package com.lanroza.habibahsweets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardResponse {


    /**
     * With Integer fields, Gson fails the whole parse if the server sends a fractional or
     * out-of-range number. A missing or null key only leaves the field null, so unboxing a
     * getter's result needs a null check.
     */
    @SerializedName("reward_id")
    @Expose
    private Integer rewardId;
    @SerializedName("customer_id")
    @Expose
    private Integer customerId;
    @SerializedName("point_balance")
    @Expose
    private Integer pointBalance;
    @SerializedName("point_spent")
    @Expose
    private Integer pointSpent;

    /**
     * Notification values are plain strings, and nothing here checks their format.
     */
    @SerializedName("notification_update")
    @Expose
    private String notificationUpdate;
    @SerializedName("notification_expire")
    @Expose
    private String notificationExpire;

    /**
     * Stored as a String, so a JSON number such as 12.5 is kept as the text "12.5" and any
     * arithmetic needs parsing first.
     */
    @SerializedName("equivalent_cash")
    @Expose
    private String equivalent_cash;
    @SerializedName("total_spent_points")
    @Expose
    private String total_spent_points;
    @SerializedName("total_earned_points")
    @Expose
    private String total_earned_points;

    public String getEquivalent_cash() {
        return equivalent_cash;
    }

    public void setEquivalent_cash(String equivalent_cash) {
        this.equivalent_cash = equivalent_cash;
    }

    public String getTotal_spent_points() {
        return total_spent_points;
    }

    public void setTotal_spent_points(String total_spent_points) {
        this.total_spent_points = total_spent_points;
    }

    public String getTotal_earned_points() {
        return total_earned_points;
    }

    public void setTotal_earned_points(String total_earned_points) {
        this.total_earned_points = total_earned_points;
    }

    public Integer getRewardId() {
        return rewardId;
    }

    public void setRewardId(Integer rewardId) {
        this.rewardId = rewardId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public Integer getPointBalance() {
        return pointBalance;
    }

    public void setPointBalance(Integer pointBalance) {
        this.pointBalance = pointBalance;
    }

    public Integer getPointSpent() {
        return pointSpent;
    }

    public void setPointSpent(Integer pointSpent) {
        this.pointSpent = pointSpent;
    }

    public String getNotificationUpdate() {
        return notificationUpdate;
    }

    public void setNotificationUpdate(String notificationUpdate) {
        this.notificationUpdate = notificationUpdate;
    }

    public String getNotificationExpire() {
        return notificationExpire;
    }

    public void setNotificationExpire(String notificationExpire) {
        this.notificationExpire = notificationExpire;
    }

}
