/*
 * A plain holder for one reward history entry: amount, remarks, date, time and type as strings.
 * time can be set but has no getter, so RewardHistoryAdapter shows only the date.
 */
package com.cylerel.rewardapp.model;

public class RewardItem {

    private String amount;
    private String remarks;
    private String date;
    private String time;
    private String type;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
