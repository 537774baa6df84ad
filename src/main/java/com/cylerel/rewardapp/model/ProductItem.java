/*
 * A plain holder for a product: name, image, detail, amount and originalAmount as strings. id can
 * be set but has no getter, so it cannot be read back.
 */
package com.cylerel.rewardapp.model;

/**
 * Amounts stay text, so any comparison or arithmetic needs parsing by the caller.
 */
public class ProductItem {

    private String id;
    private String name;
    private String image;
    private String detail;
    private String amount;
    private String originalAmount;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }
}
